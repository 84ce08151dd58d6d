package com.zendevo.zendevo.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ResetPointList;
import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.util.CameraUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 15: the live view of a camera shows the device's video, and a snapshot of it and a recording
 * reach the album; two PTZ presets are added; turned, it goes full screen and back to its controls.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {
	private Camera camera;

	@Before
	public void setUp() throws Exception {
		TestApp.cloud();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		TestApp.launch();
		// The start's LAN discovery polls for 3 s of real time, and each SystemClock.sleep in it
		// moves the test's clock on: the live view's timers would fire before its first frame.
		TestApp.settle();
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
		// logged in first, as the main screen's device list does: the live view polls the
		// camera's events on the handle it has when it opens
		assertEquals(0, camera.login());
		LiveVideoActivity live = Robolectric.setupActivity(LiveVideoActivity.class);
		VideoSurfaceView view = live.findViewById(R.id.live_surface_view);
		TestApp.await("the login", camera::getIsConnected);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		live.findViewById(R.id.ib_audio).performClick();
		TestApp.await("a video frame", () -> view.captureBitmap(false) != null);

		File album = new File(CameraUtils.getCameraPictureDir(camera));
		live.findViewById(R.id.ib_menu_capture).performClick();
		TestApp.await("the snapshot in the album", () -> album.list() != null && album.list().length == 1 && album.listFiles()[0].length() > 0);

		live.findViewById(R.id.cb_menu_record).performClick();
		File folder = new File(CameraUtils.getRecordDir(camera));
		TestApp.await("the recording", () -> folder.list() != null && folder.list().length == 1
				&& live.findViewById(R.id.rl_recording_detail).getVisibility() == View.VISIBLE);
		live.findViewById(R.id.cb_menu_record).performClick();
		File recorded = folder.listFiles()[0];
		TestApp.await("the recorded video", () -> recorded.length() > 0);
		assertTrue(recorded.getName().endsWith(".mp4"));

		// The camera starts with its edge presets only; each "+" adds the next scene, named from
		// the list the camera reports. "+" is pressed until the scene is on the camera.
		live.findViewById(R.id.cb_menu_ptz).performClick();
		ResetPointList points = new ResetPointList();
		for (String scene : new String[]{"scene01", "scene02"}) {
			TestApp.await(scene, () -> {
				EllaRaJNI.PTZGetPresetPointList(camera.getHandlerNO(), points);
				if (points.pointName != null && Arrays.asList(points.pointName).contains(scene)) {
					return true;
				}
				live.findViewById(R.id.ib_preset_add).performClick();
				return false;
			});
		}
		assertEquals(Arrays.asList("TopMost", "BottomMost", "LeftMost", "RightMost", "scene01", "scene02"), Arrays.asList(points.pointName));
		String added = live.getString(R.string.live_video_preset_add_success);
		TestApp.await("the preset added", () -> added.equals(ShadowToast.getTextOfLatestToast()));

		File snapshot = album.listFiles()[0];
		RollActivity roll = Robolectric.setupActivity(RollActivity.class);
		TestApp.await("the album", () -> roll.getWindow().getDecorView().findViewWithTag("iv_" + snapshot.getAbsolutePath()) != null);
		assertNotNull(roll.getWindow().getDecorView().findViewWithTag("iv_video_icon_" + recorded.getAbsolutePath()));
	}

	@Test
	public void moreMenuOpensOnDetection() throws Exception {
		LiveVideoActivity live = Robolectric.setupActivity(LiveVideoActivity.class);
		live.findViewById(R.id.cb_menu_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) live.findViewById(R.id.rb_more_menu_detect)).isChecked());
		assertTrue(live.findViewById(R.id.tr_live_detect_motion).isShown());
	}

	@Test
	public void landscapeShowsTheVideoFullScreenAndPortraitItsControls() {
		LiveVideoActivity live = Robolectric.setupActivity(LiveVideoActivity.class);
		RuntimeEnvironment.setQualifiers("+land");
		live.onConfigurationChanged(live.getResources().getConfiguration());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View screen = live.findViewById(android.R.id.content);
		View video = live.findViewById(R.id.live_video_frame);
		assertEquals(screen.getWidth(), video.getWidth());
		assertEquals(screen.getHeight(), video.getHeight());

		RuntimeEnvironment.setQualifiers("+port");
		live.onConfigurationChanged(live.getResources().getConfiguration());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, live.findViewById(R.id.ll_live_video_menu_layout).getVisibility());
		assertEquals(View.VISIBLE, live.findViewById(R.id.ly_include).getVisibility());
	}

	@Test
	@Config(qualifiers = "h1000dp") // the cruise modes lie below the switch
	public void aCruiseTheCameraDidNotStartCanBeStartedAgain() throws Exception {
		LiveVideoActivity live = openCruisePanel();
		TestApp.tap(live, live.findViewById(R.id.tb_cruise_switch));
		RadioButton horizontal = live.findViewById(R.id.rb_cruise_horizontal);

		// the camera drops its session: the command fails, and no cruise runs
		IvyIoSdkJni.logout(camera.getHandlerNO());
		TestApp.tap(live, horizontal);
		TestApp.await("the failed cruise unchecked", () -> !horizontal.isChecked());

		IvyIoSdkJni.login(camera.getHandlerNO(), 0);
		TestApp.tap(live, horizontal);
		TestApp.settle();
		assertTrue(horizontal.isChecked());
	}

	@Test
	@Config(qualifiers = "h1000dp") // the cruise modes lie below the switch
	public void aCruiseStoppedByTheSwitchStartsAgainOnItsMode() throws Exception {
		LiveVideoActivity live = openCruisePanel();
		View cruiseSwitch = live.findViewById(R.id.tb_cruise_switch);
		RadioButton horizontal = live.findViewById(R.id.rb_cruise_horizontal);
		TestApp.tap(live, cruiseSwitch);
		TestApp.tap(live, horizontal);
		TestApp.settle();
		assertTrue(horizontal.isChecked());

		// off stops the cruise; on again, the same mode starts it
		TestApp.tap(live, cruiseSwitch);
		TestApp.tap(live, cruiseSwitch);
		TestApp.tap(live, horizontal);
		TestApp.settle();
		assertTrue(horizontal.isChecked());
	}

	@Test
	public void releasingTheTalkButtonReleasesTheMicrophoneOnlyAfterItsLastRead() throws Exception {
		AtomicBoolean held = new AtomicBoolean();
		CountDownLatch reading = new CountDownLatch(1);
		// once held, a read waits (up to a second) for its sound as a microphone's does
		AtomicBoolean readReleased = TestApp.holdMicrophoneReads(held, reading);
		assertEquals(0, camera.login());
		LiveVideoActivity live = Robolectric.setupActivity(LiveVideoActivity.class);
		TestApp.await("the login", camera::getIsConnected);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		View talk = live.findViewById(R.id.ib_menu_talk);
		TestApp.await("the talk button", talk::isEnabled);
		int[] at = new int[2];
		talk.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		// the finger holds the talk button until the microphone is being read
		live.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + talk.getWidth() / 2f, at[1] + talk.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		held.set(true);
		TestApp.await("the talk's read", () -> reading.getCount() == 0);
		long up = SystemClock.uptimeMillis();
		live.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, at[0] + talk.getWidth() / 2f, at[1] + talk.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("a read ran on the released recorder", readReleased.get());
	}

	/** Opens the live screen of a pan/tilt camera and, by finger, its cruise panel. */
	private LiveVideoActivity openCruisePanel() throws Exception {
		StandInDevice.all().get(0).panTilt = true;
		assertEquals(0, camera.login());
		LiveVideoActivity live = Robolectric.setupActivity(LiveVideoActivity.class);
		TestApp.await("the camera's product info", () -> camera.getIsConnected() && camera.getProductAllInfo() != null);
		TestApp.tap(live, live.findViewById(R.id.cb_menu_more));
		TestApp.tap(live, live.findViewById(R.id.rb_more_menu_cruise));
		return live;
	}
}
