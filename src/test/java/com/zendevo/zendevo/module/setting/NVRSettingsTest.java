/*
 * Tests the NVR settings screens: motion detection, a Monday schedule range, a detection area and
 * the wireless switch. Each test changes a value on one screen, then opens a new screen and checks
 * that it shows the value kept by the NVR. Each screen is set up with no intent, so every test
 * first stores an NVR under the application attribute "global_current_nvr". openFromMotion's
 * detectionOn argument must match what the NVR already holds, so each test calls it with false
 * first and then with true.
 */
package com.zendevo.zendevo.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.NVRCropImageView;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.alert.AlarmSettingsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 25: an NVR channel's motion detection switched on its screen is kept by the NVR and shown
 * again; a day's range saved on its schedule keeps detection on and shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class NVRSettingsTest {

	/**
	 * Builds a new NVR object on each call and puts it under global_current_nvr, replacing the
	 * earlier one. The second half of each test calls it again, so the reopened screen starts from
	 * an object whose settings have not been read yet.
	 */
	private static NVR standInNvr() {
		NVR nvr = new NVR();
		nvr.setUid("STANDINNVR000000000000001");
		nvr.setMacAddr("00AA11BB2202");
		nvr.setUserName("admin");
		nvr.setPassword("");
		ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
		return nvr;
	}

	@Test
	public void motionDetectionIsKeptByTheNvrAndShownAgain() throws Exception {
		// The launch state and StandInDevice are reset at the start of each test, so the order
		// JUnit runs the tests in doesn't change what they start from.
		AppLaunchState.getInstance().setLaunchState(1);
		StandInDevice.reset();
		NVR nvr = standInNvr();
		NVRMotionDetectionSetingActivity screen = Robolectric.setupActivity(NVRMotionDetectionSetingActivity.class);
		// The config is null until the screen's first get fills it. Idling the main looper then
		// runs the UI updates posted from that result before the toggle is read.
		TestApp.await("the first get", () -> nvr.getMotionDetectConfig() != null);
		shadowOf(Looper.getMainLooper()).idle();
		ToggleButton detection = screen.findViewById(R.id.tb_detection);
		// Detection starts off, so the click turns it on. The alert settings section becoming
		// visible marks the end of the set.
		assertEquals(false, detection.isChecked());
		detection.performClick();
		TestApp.await("the set", () -> screen.findViewById(R.id.ll_alert_setting).getVisibility() == View.VISIBLE);

		// The fresh object's config is null, so the wait needs both the get to finish and the
		// toggle to show on.
		NVR fresh = standInNvr();
		NVRMotionDetectionSetingActivity again = Robolectric.setupActivity(NVRMotionDetectionSetingActivity.class);
		TestApp.await("the get", () -> fresh.getMotionDetectConfig() != null
				&& ((ToggleButton) again.findViewById(R.id.tb_detection)).isChecked());
	}

	@Test
	public void aDaysMotionScheduleIsSavedWithDetectionOnAndShownAgain() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		StandInDevice.reset();
		// Switched on before any screen is created, so views behave as they do when a finger
		// drives them.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		NVRScheduleDetectionActivity schedule = openFromMotion(false, R.id.rl_schedule, NVRScheduleDetectionActivity.class);
		AlarmSettingsTest.tapMonday(schedule.findViewById(R.id.sche_tab));
		schedule.findViewById(R.id.tv_start_time).performClick(); // its one range, all day
		Dialog times = ShadowDialog.getLatestDialog();
		View range = times.findViewById(R.id.rc_schdule_time);
		// The touch coordinates below come from the view's size, so they wait until the dialog is
		// laid out. With a width of 0 the drag would not move.
		TestApp.await("the time dialog", () -> range.getWidth() > 0);
		AlarmSettingsTest.touch(range, range.getWidth(), range.getHeight() / 2f, range.getWidth() / 2); // its end to noon
		times.findViewById(R.id.tv_schedule_time_confirm).performClick();
		schedule.findViewById(R.id.tv_confirm).performClick();
		// Lets the confirm's save finish before the screen is closed.
		TestApp.settle();
		schedule.finish();

		// true, because the first half left detection on.
		NVRScheduleDetectionActivity again = openFromMotion(true, R.id.rl_schedule, NVRScheduleDetectionActivity.class);
		AlarmSettingsTest.tapMonday(again.findViewById(R.id.sche_tab));
		assertEquals("12:00", ((TextView) again.findViewById(R.id.tv_end_time)).getText().toString());
	}

	/** The NVR's motion screen, loaded with detection off (new) or on (kept), opens a row's screen (schedule, area) with detection on. */
	private static <T extends Activity> T openFromMotion(boolean detectionOn, int row, Class<T> screen) throws Exception {
		// The returned NVR is not used; the call is only for the new object it puts in place.
		standInNvr();
		NVRMotionDetectionSetingActivity motion = Robolectric.setupActivity(NVRMotionDetectionSetingActivity.class);
		TestApp.settle();
		ToggleButton detection = motion.findViewById(R.id.tb_detection);
		assertEquals(detectionOn, detection.isChecked());
		// The click only happens when detection is off; clicking while it is on would switch it
		// off.
		if (!detectionOn) {
			detection.performClick();
			TestApp.settle();
		}
		// isShown also needs every ancestor to be visible, so it proves the row about to be
		// clicked can be reached.
		assertTrue(motion.findViewById(R.id.ll_alert_setting).isShown());
		motion.findViewById(row).performClick();
		// Robolectric does not launch started activities itself, so the next screen is built from
		// the intent that the row's click started.
		T next = Robolectric.buildActivity(screen, TestApp.awaitScreen(motion, screen)).setup().get();
		motion.finish();
		return next;
	}

	@Test
	public void aDetectionAreaSavedFromTheTopBarOpensAgainAsWideAsDrawn() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		StandInDevice.reset();
		NVRAlarmAreaSettingActivity area = openFromMotion(false, R.id.ly_specify_detect_area, NVRAlarmAreaSettingActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.i_know).performClick(); // the help shown the first time
		NVRCropImageView picture = area.findViewById(R.id.cropImageView);
		AlarmSettingsTest.touch(picture, picture.getWidth(), picture.getHeight(), picture.getWidth() * 2 / 3f); // its right edge in
		// The frame is read before saving, so the reopened screen can be compared with what was
		// drawn.
		RectF drawn = picture.getFrameRect();
		TestApp.tap(area, area.findViewById(R.id.ly_navigate_rightsave));
		// The screen finishing marks the end of the save.
		TestApp.await("the save and close", area::isFinishing);

		NVRAlarmAreaSettingActivity again = openFromMotion(true, R.id.ly_specify_detect_area, NVRAlarmAreaSettingActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		RectF shown = ((NVRCropImageView) again.findViewById(R.id.cropImageView)).getFrameRect();
		// A delta of 0 requires the right edge to come back exactly.
		assertEquals("the area's right edge", drawn.right, shown.right, 0);
	}

	@Test
	public void wirelessSwitchIsKeptByTheNvrAndShownAgain() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		StandInDevice.reset();
		NVR nvr = standInNvr();
		// Unlike the motion tests, this one logs the NVR in and checks for 0 before the wireless
		// screen opens.
		assertEquals(0, nvr.login());
		NVRWirelessActivity screen = Robolectric.setupActivity(NVRWirelessActivity.class);
		// The screen's own fields are read directly; a channel of 1 marks the first get as done.
		TestApp.await("the first get", () -> screen.channel == 1);
		ToggleButton wireless = screen.findViewById(R.id.tb_wireless);
		assertEquals(false, wireless.isChecked());
		wireless.performClick();
		TestApp.await("the set", () -> screen.wifiEnabled == 1);

		NVRWirelessActivity again = Robolectric.setupActivity(NVRWirelessActivity.class);
		TestApp.await("the get", () -> ((ToggleButton) again.findViewById(R.id.tb_wireless)).isChecked());
	}
}
