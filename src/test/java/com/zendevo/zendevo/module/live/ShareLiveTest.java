package com.zendevo.zendevo.module.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.cloudstub.CloudStub;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Job 16: a camera another account shared with this user opens in the share live view, which shows
 * its video; holding the talk button opens talk at the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLiveTest {
	private Camera camera;
	private ShareLiveVideoActivity live;

	@Before
	public void setUp() throws Exception {
		TestApp.cloud();
		CloudStub.reset();
		AppLaunchState.getInstance().setLaunchState(1);
		AppGlobals.storageRoot = RuntimeEnvironment.getApplication().getFilesDir() + "/"; // as LoadActivity sets it
		StandInDevice.reset();
		// This matches the password stored on the camera below, so the camera's login to the
		// device can succeed.
		StandInDevice.all().get(0).password = "Secret123";
		TestApp.send(new UserRegRequest("guest@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new UserRegRequest("owner@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "owner@example.com", "Secret123", EFosCloudZone.COM));
		Camera own = new Camera();
		own.setMacAddr(StandInDevice.all().get(0).mac);
		own.setIpcUid(StandInDevice.all().get(0).uid);
		own.setDeviceName("Hall");
		own.setUsername("admin");
		own.setPassword("Secret123");
		TestApp.send(new AddCameraRequest(own, false));
		// The camera is shared with the guest by its MAC; it reaches AppGlobals.cameraList only
		// through the guest's device-list query further down.
		TestApp.send(new ShareToUserRequest("guest@example.com", "Guest", own.getMacAddr(), true, false, 7, ""));

		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "guest@example.com", "Secret123", EFosCloudZone.COM));
		AppGlobals.cameraList.clear();
		TestApp.send(new DeviceListQueryTask());
		// The list was cleared just before the query, so no older entry can sit at index 0 ahead
		// of the shared camera.
		camera = AppGlobals.cameraList.get(0);
		assertEquals(ESharedType.SHARED, camera.getShareType());
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
		live = Robolectric.setupActivity(ShareLiveVideoActivity.class);
	}

	@Test
	public void sharedCameraVideoReachesTheView() throws Exception {
		VideoSurfaceView view = live.findViewById(R.id.live_surface_view);
		TestApp.await("a video frame", () -> view.captureBitmap(false) != null);
	}

	@Test
	public void holdingTalkOpensTalkAtTheCamera() throws Exception {
		TestApp.await("the login", camera::getIsConnected);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		long now = SystemClock.uptimeMillis();
		// The touch goes straight to the button at (10, 10) in its own coordinates, so no
		// hit-testing by window position is involved.
		live.findViewById(R.id.ib_menu_talk).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the finger held down
		// A return of 0 is taken to mean that talk is open on the handle. The 960 zero bytes are
		// only a buffer of that length, and the await repeats the send until it is accepted.
		TestApp.await("talk open at the camera", () -> EllaRaJNI.SendTalkData(camera.getHandlerNO(), new byte[960], 960) == 0);
	}
}
