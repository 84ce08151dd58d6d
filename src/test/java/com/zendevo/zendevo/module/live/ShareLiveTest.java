package com.zendevo.zendevo.module.live;

import static org.junit.Assert.assertEquals;

import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.DeviceListQueryTask;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.ShareToUserRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: a camera another account shared with this user opens in the share live view, which shows its video. */
@RunWith(RobolectricTestRunner.class)
public class ShareLiveTest {

	@Test
	public void sharedCameraVideoReachesTheView() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		AppGlobals.storageRoot = RuntimeEnvironment.getApplication().getFilesDir() + "/"; // as LoadActivity sets it
		StandInDevice.reset();
		StandInDevice.all().get(0).password = "Secret123";
		TestApp.send(new UserRegRequest("guest@example.com", "Secret123", "US", "", "", false, "", false));
		TestApp.send(new UserRegRequest("owner@example.com", "Secret123", "US", "", "", false, "", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "owner@example.com", "Secret123", EFosCloudZone.COM));
		Camera own = new Camera();
		own.setMacAddr(StandInDevice.all().get(0).mac);
		own.setIpcUid(StandInDevice.all().get(0).uid);
		own.setDeviceName("Hall");
		own.setUsername("admin");
		own.setPassword("Secret123");
		TestApp.send(new AddCameraRequest(own, false));
		TestApp.send(new ShareToUserRequest("guest@example.com", "Guest", own.getMacAddr(), true, false, 7, ""));

		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "guest@example.com", "Secret123", EFosCloudZone.COM));
		AppGlobals.cameraList.clear();
		TestApp.send(new DeviceListQueryTask());
		Camera camera = AppGlobals.cameraList.get(0);
		assertEquals(ESharedType.SHARED, camera.getShareType());
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
		ShareLiveVideoActivity live = Robolectric.setupActivity(ShareLiveVideoActivity.class);
		VideoSurfaceView view = live.findViewById(R.id.live_surface_view);
		TestApp.await("a video frame", () -> view.captureBitmap(false) != null);
	}
}
