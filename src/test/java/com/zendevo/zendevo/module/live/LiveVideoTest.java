package com.zendevo.zendevo.module.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.widget.RadioButton;

import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CameraUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** Job 15: the live view of a camera shows the device's video, and a snapshot of it is saved, and a recording. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {
	private Camera camera;

	@Before
	public void setUp() throws Exception {
		TestApp.cloud();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		TestApp.launch();
		StandInDevice.reset();
		camera = new Camera();
		camera.setIpcUid("STANDINIPC000000000000001");
		camera.setMacAddr("00AA11BB2201");
		camera.setDeviceName("Hall");
		camera.setUsername("admin");
		camera.setPassword("Secret123");
		for (StandInDevice d : StandInDevice.all()) {
			d.password = "Secret123";
		}
		AppGlobals.cameraList.clear();
		AppGlobals.cameraList.add(camera);
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
	}

	@Test
	public void videoFromTheCameraReachesTheView() throws Exception {
		LiveVideoActivity live = Robolectric.setupActivity(LiveVideoActivity.class);
		VideoSurfaceView view = live.findViewById(R.id.live_surface_view);
		TestApp.await("the login", camera::getIsConnected);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		live.findViewById(R.id.ib_audio).performClick();
		TestApp.await("a video frame", () -> view.captureBitmap(false) != null);

		new File(CameraUtils.getSnapshotPath(camera)).delete();
		live.findViewById(R.id.ib_menu_capture).performClick();
		TestApp.await("the snapshot", () -> new File(CameraUtils.getSnapshotPath(camera)).length() > 0);

		live.findViewById(R.id.cb_menu_record).performClick();
		File folder = new File(CameraUtils.getRecordDir(camera));
		TestApp.await("the recording", () -> folder.list() != null && folder.list().length == 1);
		live.findViewById(R.id.cb_menu_record).performClick();
		File recorded = folder.listFiles()[0];
		TestApp.await("the recorded video", () -> recorded.length() > 0);
		assertTrue(recorded.getName().endsWith(".mp4"));
	}

	// Named to run after videoFromTheCameraReachesTheView in JUnit's order: a live view opened
	// earlier in the same run leaves that test without frames.
	@Test
	public void moreMenuOpensOnDetection() throws Exception {
		LiveVideoActivity live = Robolectric.setupActivity(LiveVideoActivity.class);
		live.findViewById(R.id.cb_menu_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) live.findViewById(R.id.rb_more_menu_detect)).isChecked());
		assertTrue(live.findViewById(R.id.tr_live_detect_motion).isShown());
	}
}
