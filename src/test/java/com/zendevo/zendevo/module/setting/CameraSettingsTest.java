package com.zendevo.zendevo.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.LiveVideoActivity;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.DeviceListQueryTask;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 23: camera settings (power frequency; the rotation, which the camera reports by event) changed on
 * their screens are kept by the camera and shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {
	/**
	 * Logged in by setup and shared with the screens through the current camera attribute; a test
	 * that needs a camera that is not logged in puts its own in that attribute instead.
	 */
	private Camera camera;

	@Before
	public void setUp() {
		AppLaunchState.getInstance().setLaunchState(1);
		StandInDevice.reset();
		camera = new Camera();
		camera.setIpcUid("STANDINIPC000000000000001");
		camera.setMacAddr("00AA11BB2201");
		camera.setUsername("admin");
		camera.setPassword("");
		// Every test expects login to have returned 0 before any screen opens.
		assertEquals(0, camera.login());
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
	}

	@Test
	public void powerFrequencyIsKeptByTheCameraAndShownAgain() throws Exception {
		CameraPowerFrequencyActivity screen = Robolectric.setupActivity(CameraPowerFrequencyActivity.class);
		screen.findViewById(R.id.rl_pf_outdoor).performClick();
		TestApp.await("the set", screen::isFinishing);

		CameraPowerFrequencyActivity again = Robolectric.setupActivity(CameraPowerFrequencyActivity.class);
		// The low mark going GONE shows that the query's answer has been applied; outdoor must
		// then be the only mark shown.
		TestApp.await("the get", () -> again.findViewById(R.id.iv_pf_low).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_pf_outdoor).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.iv_pf_high).getVisibility());
	}

	@Test
	public void aNewCameraAccountReachesTheCloudWhenTheScreenIsLeftBeforeTheCameraAnswers() throws Exception {
		TestApp.cloud();
		// A name made unique with nanoTime gives each run its own account.
		TestApp.logIn("security" + System.nanoTime() + "@example.com");
		// The camera is added to the account, so the device list queries below can return it.
		TestApp.send(new AddCameraRequest(camera, false));
		ActivityController<SecuritySettingActivity> screen = Robolectric.buildActivity(SecuritySettingActivity.class).setup();
		String[] typed = {"admin", "", "user1", "abc123", "abc123"};
		int[] fields = {R.id.et_camera_username, R.id.et_camera_password, R.id.et_camera_username_new,
				R.id.et_camera_password_new1, R.id.et_camera_password_new2};
		for (int i = 0; i < fields.length; i++) {
			((CommonEditText) screen.get().findViewById(fields[i])).editText.setText(typed[i]);
		}
		screen.get().findViewById(R.id.btn_submit).performClick();
		// the user leaves (Home) before the camera's answer is handled
		screen.pause().stop();
		// The entity's user name changes only when the camera's answer is handled, which here
		// happens after the screen has stopped.
		TestApp.await("the camera's answer", () -> "user1".equals(camera.getUsername()));

		// Polls the cloud's device list until it holds the new account. The list is cleared before
		// each query, so get(0) comes from the latest answer. The check fails at i = 50, so there
		// are at most 51 queries with 20 ms sleeps between them.
		for (int i = 0; ; i++) {
			AppGlobals.cameraList.clear();
			TestApp.send(new DeviceListQueryTask());
			Camera kept = AppGlobals.cameraList.get(0);
			if ("user1".equals(kept.getUsername()) && "abc123".equals(kept.getPassword())) {
				break;
			}
			assertTrue("the cloud keeps the old account " + kept.getUsername(), i < 50);
			Thread.sleep(20);
		}
	}

	@Test
	public void rotationSetOnTheAdvancedSettingsIsShownThereAndInTheLiveView() throws Exception {
		ActivityController<CameraAdvancedSettingActivity> screen = Robolectric.buildActivity(CameraAdvancedSettingActivity.class).setup();
		ToggleButton rotation = screen.get().findViewById(R.id.tb_rotation_flip);
		rotation.performClick();
		// the toggle turns on its own click; the camera's event (42021) sets the flip it hides
		ToggleButton flip = screen.get().findViewById(R.id.tb_vertical_flip);
		TestApp.await("the set", () -> !ShadowDialog.getLatestDialog().isShowing() && rotation.isChecked() && flip.isChecked());
		screen.pause().stop().destroy();
		// its event poll ends within one 100 ms wait; opening the live view logs the camera in again
		Thread.sleep(300);

		LiveVideoActivity live = Robolectric.setupActivity(LiveVideoActivity.class);
		View turned = live.findViewById(R.id.ib_rotation);
		// The rotation button must come up selected from the flip the camera kept, then clear
		// after one press.
		TestApp.await("the rotation shown", turned::isSelected);
		turned.performClick();
		TestApp.await("the rotation cleared", () -> !turned.isSelected());
	}

	@Test
	public void sdCardSizesReportedInKbAreShownInGb() throws Exception {
		// the camera reports its card's sizes in KB: 15000000 free of 31000000
		SDCardInfoActivity screen = Robolectric.setupActivity(SDCardInfoActivity.class);
		android.widget.TextView total = screen.findViewById(R.id.tv_sdcard_storage_total);
		TestApp.await("the card's state", () -> total.getText().length() > 0);
		// 31000000 KB / 1024 / 1024 = 29.56, which is shown as 29.6G; likewise 15000000 / 1048576
		// = 14.31, which is shown as 14.3G.
		assertEquals(screen.getString(R.string.sdcard_setting_storage_total) + "29.6G", total.getText().toString());
		assertEquals(screen.getString(R.string.sdcard_setting_storage_available) + "14.3G",
				((android.widget.TextView) screen.findViewById(R.id.tv_sdcard_storage_available)).getText().toString());
	}

	@Test
	public void theSleepToggleFlipsBackWhenTheCameraIsStillLoggingIn() throws Exception {
		// This camera has only its uid set and is not logged in, and it replaces setup's camera as
		// the current one.
		Camera loggingIn = new Camera();
		loggingIn.setIpcUid("STANDINIPC000000000000001");
		ZendevoApplication.getInstance().putAttribute("global_current_camera", loggingIn);
		CameraSettingActivity screen = Robolectric.setupActivity(CameraSettingActivity.class);
		ToggleButton sleep = screen.findViewById(R.id.tb_sleep_switch);
		sleep.performClick();
		// no product info yet: nothing is sent, so the toggle keeps the camera's state
		TestApp.await("the toggle put back", () -> !sleep.isChecked());
	}

	@Test
	public void theFirmwareQueryStillReadsTheCameraAfterTheScreenIsTurned() throws Exception {
		TestApp.cloud();
		ActivityController<IotFirmwareUpgradeActivity> screen = Robolectric.buildActivity(IotFirmwareUpgradeActivity.class).setup();
		// the phone is turned: the screen is made again
		RuntimeEnvironment.setQualifiers("+land");
		screen.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		// Making the remade screen visible and idling the looper lets it finish its layout before
		// the tap.
		screen.visible();
		shadowOf(Looper.getMainLooper()).idle();
		TestApp.tap(screen.get(), screen.get().findViewById(R.id.bt_query_upgrade));
		// no device info yet: it is read from the camera before the query
		TestApp.await("the device info", () -> camera.getDeviceInfo() != null);
		TestApp.settle();
	}

	@Test
	public void leavingAnUpgradeEndsItsProgressBarsAnimation() throws Exception {
		TestApp.cloud();
		// Firmware of type IPC with version parts 2, 4, 0, 1 is published, so the screen has an
		// upgrade to offer.
		CloudStub.publishFirmware("IPC", new JSONObject().put("type", 2).put("id", 7).put("downloadUri", "http://127.0.0.1/fw.bin")
				.put("version1", "2").put("version2", "4").put("version3", "0").put("version4", "1"));
		ActivityController<FirmwareUpgradeActivity> screen = Robolectric.buildActivity(FirmwareUpgradeActivity.class).setup();
		View upgrade = screen.get().findViewById(R.id.btn_upgrade);
		TestApp.await("the new firmware", upgrade::isShown);
		TestApp.tap(screen.get(), upgrade);
		// Waits until some thread is running ProgressUpgrade.run before leaving, so the later
		// check sees the animation end rather than never start.
		TestApp.await("the progress bar's animation", CameraSettingsTest::progressAnimating);
		// the user leaves the upgrade screen by its back button
		TestApp.tap(screen.get(), screen.get().findViewById(R.id.btn_navigate_left));
		assertTrue(screen.get().isFinishing());
		screen.pause().stop().destroy();
		// Once the screen is destroyed, the flicker loop must stop within the wait.
		TestApp.await("the animation's end", () -> !progressAnimating());
	}

	/** Whether a progress bar's flicker loop runs on some thread. */
	private static boolean progressAnimating() {
		// Scans every live thread's stack. The class name must match exactly, so a run method in a
		// nested or anonymous class of ProgressUpgrade would not count.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(ProgressUpgrade.class.getName()) && frame.getMethodName().equals("run")) {
					return true;
				}
			}
		}
		return false;
	}
}
