/*
 * Drives the alarm and motion-detection setting screens under Robolectric against a camera that
 * setUp logs in and stores as the application's current camera. Each test either writes a setting
 * straight to the camera through EllaRaJNI or a doCGI command and opens a screen to see it, or
 * changes it on a screen and opens a fresh screen to read it back. Some tests log the camera out
 * first, so the save is refused, and then check the failure popup and the unchanged value.
 * openMotionSchedule, endMondayAtNoon, tapMonday and touch share the gesture path into the week
 * table and its time-range dialog. Every asynchronous step is followed by TestApp.await on a
 * visible condition before the test goes on.
 */
package com.zendevo.zendevo.module.setting.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/**
 * Job 24: an alarm setting (recording duration) changed on its screen is kept by the camera and
 * shown again; the alarm screen shows the camera's detection and alarm sound; the motion screen's
 * detection schedule keeps a day's range on the camera and warns of an empty week.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsTest {

	@Before
	public void setUp() {
		AppLaunchState.getInstance().setLaunchState(1);
		// Resets StandInDevice before every test, so settings one test writes do not carry into
		// the next.
		StandInDevice.reset();
		Camera camera = new Camera();
		camera.setIpcUid("STANDINIPC000000000000001");
		camera.setMacAddr("00AA11BB2201");
		camera.setUsername("admin");
		camera.setPassword("");
		// Login must return 0; the handler number it leaves on the camera is what every later
		// EllaRaJNI and doCGI call addresses.
		assertEquals(0, camera.login());
		ProductAllInfo info = new ProductAllInfo();
		// The product info is fetched and set on the camera before any screen is created.
		assertEquals(0, EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), 3000, info));
		camera.setProductAllInfo(info);
		// Tests read the camera back under this same key with getAttribute.
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
	}

	@Test
	public void recordingDurationIsKeptByTheCameraAndShownAgain() throws Exception {
		AlarmRecordingDurationActivity screen = Robolectric.setupActivity(AlarmRecordingDurationActivity.class);
		// Ten seconds being checked is the camera's value before any change; clicking sixty saves
		// it, and the screen finishing marks the end of the set.
		TestApp.await("the first get", () -> ((RadioButton) screen.findViewById(R.id.rb_secs_10)).isChecked());
		screen.findViewById(R.id.rb_secs_60).performClick();
		TestApp.await("the set", screen::isFinishing);

		// A second, freshly created screen shows sixty only if the value came back from the camera
		// and not from the first screen's views.
		AlarmRecordingDurationActivity again = Robolectric.setupActivity(AlarmRecordingDurationActivity.class);
		TestApp.await("the get", () -> ((RadioButton) again.findViewById(R.id.rb_secs_60)).isChecked());
		assertFalse(((RadioButton) again.findViewById(R.id.rb_secs_10)).isChecked());
	}

	@Test
	public void theAlarmScreenShowsTheCamerasMotionDetectionAndAlarmSound() throws Exception {
		Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		// Runs once with on = 1 and once with on = 0. The same value sets both motion enable and
		// AlarmToneType, so 1 expects "on" with the custom sound and 0 expects "off" with the
		// default warning sound.
		for (int on = 1; on >= 0; on--) {
			MotionDetectConfig motion = new MotionDetectConfig();
			motion.enable = on;
			assertEquals(0, EllaRaJNI.SetMotionDetectConfig(camera.getHandlerNO(), motion));
			EllaRaJNI.doCGI(camera.getHandlerNO(), "cmd=setAlarmTone&AlarmToneType=" + on);
			AlarmDetectionActivity screen = Robolectric.setupActivity(AlarmDetectionActivity.class);
			// The hidden progress dialog marks the end of the screen's loads.
			TestApp.await("the loads", () -> !screen.connectionProgress.isShowing());
			assertEquals(screen.getString(on == 1 ? R.string.s_on : R.string.s_off),
					((TextView) screen.findViewById(R.id.tv_motion_detection_status)).getText().toString());
			assertEquals(screen.getString(on == 1 ? R.string.alarm_sound_custom_alarm_sound : R.string.alarm_sound_default_warning_sound),
					((TextView) screen.findViewById(R.id.tv_alarm_sound)).getText().toString());
		}
	}

	@Test
	public void aDaysMotionScheduleIsKeptByTheCameraShownAgainAndAnEmptyWeekIsWarnedOf() throws Exception {
		AlertCycleActivity2 schedule = openMotionSchedule();
		// Monday's all-day range is cut to end at noon before the confirm click saves the week.
		endMondayAtNoon(schedule);
		schedule.findViewById(R.id.tv_confirm_ipc).performClick();
		TestApp.await("the save", () -> !schedule.connectionProgress.isShowing());
		// Closes the first schedule so the next one is built from the camera's saved config.
		schedule.finish();

		AlertCycleActivity2 again = openMotionSchedule();
		// Monday's end time, read on the reopened screen, must be the saved noon.
		tapMonday(again.findViewById(R.id.sche_tab_ipc));
		assertEquals("12:00", ((TextView) again.findViewById(R.id.tv_end_time)).getText().toString());
		// Clearing empties the whole week, which the test sees as Monday's end falling to 00:00.
		again.findViewById(R.id.tv_schedule_clean_ipc).performClick();
		TestApp.await("the cleared week", () -> "00:00".equals(((TextView) again.findViewById(R.id.tv_end_time)).getText().toString()));
		// Confirming a week with no range shows a dialog instead of saving, titled with the
		// alarm-off warning.
		again.findViewById(R.id.tv_confirm_ipc).performClick();
		Dialog warning = ShadowDialog.getLatestDialog();
		TestApp.await("the warning", warning::isShowing);
		assertEquals(again.getString(R.string.alarm_off_warning_signal),
				((TextView) warning.findViewById(R.id.tv_delete_title)).getText().toString());
	}

	@Test
	public void aClearedWeekShowsOnlyTheDayGivenATimeAfter() throws Exception {
		AlertCycleActivity2 schedule = openMotionSchedule();
		// Starts from a cleared week, so every day holds only a 00:00-00:00 range.
		schedule.findViewById(R.id.tv_schedule_clean_ipc).performClick();
		View table = schedule.findViewById(R.id.sche_tab_ipc);
		tapMonday(table);
		schedule.findViewById(R.id.tv_start_time).performClick(); // its one range, 00:00-00:00
		Dialog times = ShadowDialog.getLatestDialog();
		View range = times.findViewById(R.id.rc_schdule_time);
		TestApp.await("the time dialog", () -> range.getWidth() > 0);
		// Down and up both land at half the bar's width, which on a bar for the whole day is noon.
		touch(range, range.getWidth() / 2f, range.getHeight() / 2f, range.getWidth() / 2f); // its end to noon
		times.findViewById(R.id.tv_schedule_time_confirm).performClick();
		// A one-element array lets the anonymous Canvas below count.
		int[] ranges = {0};
		// The table draws onto a Canvas whose drawRect only counts calls; with the week cleared,
		// one counted rectangle means Monday alone shows a range.
		table.draw(new Canvas(Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				if (top > 0) ranges[0]++; // a day's range, not the background
			}
		});
		assertEquals(1, ranges[0]);
	}

	/** The motion screen, loaded with detection on, opens its detection schedule. */
	private static AlertCycleActivity2 openMotionSchedule() throws Exception {
		IntelligentDetectionActivity motion = Robolectric.setupActivity(IntelligentDetectionActivity.class);
		TestApp.await("the motion config", () -> !motion.connectionProgress.isShowing());
		// Turns detection on only when it is off, since a second click would turn it back off.
		if (!((ToggleButton) motion.findViewById(R.id.tb_detection)).isChecked()) {
			motion.findViewById(R.id.tb_detection).performClick();
		}
		TestApp.await("detection on", () -> motion.findViewById(R.id.ll_alert_setting).isShown());
		// With detection on, the schedule line must not read as closed.
		assertNotEquals(motion.getString(R.string.schedule_close), ((TextView) motion.findViewById(R.id.tv_schedule_time)).getText().toString());
		motion.findViewById(R.id.rl_schedule).performClick();
		// The intent that TestApp.awaitScreen takes from the motion screen builds the schedule
		// screen, so it gets whatever extras that click sent.
		AlertCycleActivity2 schedule = Robolectric.buildActivity(AlertCycleActivity2.class,
				TestApp.awaitScreen(motion, AlertCycleActivity2.class)).setup().get();
		// Finished here so the next openMotionSchedule starts its own motion screen.
		motion.finish();
		return schedule;
	}

	/** Opens the editor on Monday's row of a schedule's week table. */
	public static void tapMonday(View table) {
		// Touches the middle of the width at three fourteenths of the height and lifts there; for
		// a table 700 high that is y = 150.
		touch(table, table.getWidth() / 2f, table.getHeight() * 3 / 14f, table.getWidth() / 2f);
	}

	/** A finger put down at (x, y), moved to toX and lifted. */
	public static void touch(View view, float x, float y, float toX) {
		// All three events carry down and event times of 0 and go straight to the view's
		// dispatchTouchEvent. With a single MOVE, the view sees one jump from x to toX.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void savingTheCrossLineKeepsTheCamerasTriggerInterval() throws Exception {
		Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		// Sets the cross line on the camera with a trigger interval of 10, the value the screen
		// must not overwrite.
		EllaRaJNI.doCGI(camera.getHandlerNO(), "cmd=setCrossLineDetectConfig&isEnable=1&triggerInterval=10"
				+ "&startX=1000&startY=8000&endX=9000&endY=2000&arrowStartX=5000&arrowStartY=5000&arrowEndX=1000&arrowEndY=2000");
		// Two rounds, each through a new screen, so the interval must survive two saves.
		for (int save = 0; save < 2; save++) {
			com.zendevo.zendevo.module.setting.CrossLineDetectionActivity screen =
					Robolectric.setupActivity(com.zendevo.zendevo.module.setting.CrossLineDetectionActivity.class);
			TestApp.await("the load", () -> ((RadioButton) screen.findViewById(R.id.crossing_from_a_to_b)).isChecked());
			View line = screen.findViewById(R.id.crossLine_view);
			// Draws the line view onto a bitmap once before the save click.
			line.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(line.getWidth(), line.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
			screen.findViewById(R.id.save_area).performClick();
			TestApp.await("the save", screen::isFinishing);
		}
		String config = EllaRaJNI.doCGI(camera.getHandlerNO(), "cmd=getCrossLineDetectConfig");
		// 17 is the length of "<triggerInterval>", so the substring is the text between the tags;
		// the whole config is the failure message.
		assertEquals(config, "10", config.substring(config.indexOf("<triggerInterval>") + 17, config.indexOf("</triggerInterval>")));
	}

	@Test
	public void aMotionScheduleOpenedAgainShowsTheSameDays() throws Exception {
		Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		MotionDetectConfig motion = new MotionDetectConfig();
		motion.enable = 1;
		// Seven values, one per day, each filled with 48 set bits for a full day. Monday's 24 low
		// bits cover half of those 48, which the test reads as 00:00-12:00.
		motion.schedule = new long[7]; // the camera's week starts on Monday
		java.util.Arrays.fill(motion.schedule, (1L << 48) - 1);
		motion.schedule[0] = (1L << 24) - 1; // Monday 00:00-12:00
		assertEquals(0, EllaRaJNI.SetMotionDetectConfig(camera.getHandlerNO(), motion));
		AlertCycleActivity2 schedule = openMotionSchedule();
		tapMonday(schedule.findViewById(R.id.sche_tab_ipc));
		assertEquals("12:00", ((TextView) schedule.findViewById(R.id.tv_end_time)).getText().toString());
		// Leaves with the back button, without confirming any change.
		schedule.findViewById(R.id.btn_navigate_left).performClick();

		// Created directly rather than through the motion screen; Monday must still read 12:00
		// from the camera's config.
		AlertCycleActivity2 again = Robolectric.setupActivity(AlertCycleActivity2.class);
		tapMonday(again.findViewById(R.id.sche_tab_ipc));
		assertEquals("12:00", ((TextView) again.findViewById(R.id.tv_end_time)).getText().toString());
	}

	@Test
	public void leavingTheCrossLineWithANewDirectionOffersToSaveIt() throws Exception {
		Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		EllaRaJNI.doCGI(camera.getHandlerNO(), "cmd=setCrossLineDetectConfig&isEnable=1&triggerInterval=10"
				+ "&startX=1000&startY=8000&endX=9000&endY=2000&arrowStartX=5000&arrowStartY=5000&arrowEndX=1000&arrowEndY=2000");
		com.zendevo.zendevo.module.setting.CrossLineDetectionActivity screen =
				Robolectric.setupActivity(com.zendevo.zendevo.module.setting.CrossLineDetectionActivity.class);
		TestApp.await("the load", () -> ((RadioButton) screen.findViewById(R.id.crossing_from_a_to_b)).isChecked());
		screen.findViewById(R.id.crossing_from_b_to_a).performClick();
		// After the direction changes, back offers to save instead of closing; the screen not
		// finishing confirms it stays open.
		screen.findViewById(R.id.btn_navigate_left).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		TestApp.await("the exit dialog", exit::isShowing);
		assertEquals(screen.getString(R.string.the_edit_save_tip), ((TextView) exit.findViewById(R.id.title)).getText().toString());
		assertEquals(screen.getString(R.string.save), ((TextView) exit.findViewById(R.id.tv_confirm)).getText().toString());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aScheduleTheCameraRefusesIsNeitherKeptNorShownAsSaved() throws Exception {
		Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		AlertCycleActivity2 schedule = openMotionSchedule();
		endMondayAtNoon(schedule);
		// Logged out after the edit, so only the save meets the refusal.
		camera.logout(); // the camera now refuses the save
		schedule.findViewById(R.id.tv_confirm_ipc).performClick();
		TestApp.await("the refused save", () -> !schedule.connectionProgress.isShowing());
		assertSetFailShown(schedule);
		// The camera's own Monday value keeps all 48 bits, and the table still shows 24:00 after
		// the refusal.
		assertEquals((1L << 48) - 1, camera.getDetectConfig().getMotionDetectConfig().schedule[0]); // Monday, all day
		tapMonday(schedule.findViewById(R.id.sche_tab_ipc));
		assertEquals("24:00", ((TextView) schedule.findViewById(R.id.tv_end_time)).getText().toString());
	}

	@Test
	public void aSensitivityTheCameraRefusesIsNotShownAsKeptWhenOpenedAgain() throws Exception {
		Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		IntelligentDetectionActivity motion = Robolectric.setupActivity(IntelligentDetectionActivity.class);
		TestApp.await("the motion config", () -> !motion.connectionProgress.isShowing());
		motion.findViewById(R.id.item_sensitivity).performClick();
		AlertSensitivityActivity screen = Robolectric.buildActivity(AlertSensitivityActivity.class,
				TestApp.awaitScreen(motion, AlertSensitivityActivity.class)).setup().get();
		// Middle is the camera's sensitivity before any change.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_sensitivity_middle_check).getVisibility()); // the camera's
		camera.logout(); // the camera now refuses the save
		// Choosing high starts a save that the logged-out camera refuses.
		screen.findViewById(R.id.rl_sensitivity_high).performClick();
		TestApp.await("the refused save", () -> !screen.connectionProgress.isShowing());
		screen.findViewById(R.id.btn_navigate_left).performClick();
		TestApp.await("the back", screen::isFinishing);

		// A new screen must show middle again, not the refused high.
		AlertSensitivityActivity again = Robolectric.setupActivity(AlertSensitivityActivity.class);
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_sensitivity_middle_check).getVisibility());
		assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_sensitivity_high_check).getVisibility());
	}

	@Test
	public void aTriggerIntervalTheCameraRefusesIsToldOnItsScreen() throws Exception {
		Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		IntelligentDetectionActivity motion = Robolectric.setupActivity(IntelligentDetectionActivity.class);
		TestApp.await("the motion config", () -> !motion.connectionProgress.isShowing());
		motion.findViewById(R.id.item_triggered_interval).performClick();
		TriggerIntervalActivity screen = Robolectric.buildActivity(TriggerIntervalActivity.class,
				TestApp.awaitScreen(motion, TriggerIntervalActivity.class)).setup().get();
		camera.logout(); // the camera now refuses the save
		// Choosing sixty seconds starts the save that is then refused.
		screen.findViewById(R.id.rb_secs_60).performClick();
		TestApp.await("the refused save", () -> !screen.connectionProgress.isShowing());
		assertSetFailShown(screen);
	}

	/** Opens Monday's one range, all day, drags its end to noon and confirms it. */
	private static void endMondayAtNoon(AlertCycleActivity2 schedule) throws Exception {
		// Endpoints of Monday's one range run over the whole width, as the cleared-week test shows
		// with half the width for noon.
		tapMonday(schedule.findViewById(R.id.sche_tab_ipc));
		schedule.findViewById(R.id.tv_start_time).performClick(); // its one range, all day
		Dialog times = ShadowDialog.getLatestDialog();
		View range = times.findViewById(R.id.rc_schdule_time);
		TestApp.await("the time dialog", () -> range.getWidth() > 0);
		// Pressed at the right edge, the range's end, and dragged to half the width; width / 2 is
		// integer division, widened to float.
		touch(range, range.getWidth(), range.getHeight() / 2f, range.getWidth() / 2); // its end to noon
		times.findViewById(R.id.tv_schedule_time_confirm).performClick();
	}

	/** The screen's message popup tells that the save failed. */
	private static void assertSetFailShown(Activity screen) {
		// Runs main-looper work due within a second, so a popup posted with a delay is showing
		// before the check.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup != null && popup.isShowing());
		assertEquals(screen.getString(R.string.set_fail),
				((TextView) popup.getContentView().findViewById(R.id.tv_popup_message)).getText().toString());
	}
}
