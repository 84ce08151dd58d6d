/*
 * Checks gateway screens against the cloud stub: the host language, the alarm phone numbers, the
 * arming times, the accessories scanner and deleting a gateway. Most tests register and log in an
 * account, add a gateway to get its ivid, then open screens that read the gateway from the
 * "extra_gateway_entity" attribute. When a screen starts another, the test takes the started
 * intent from the shadow, builds the next screen from it and passes its result back by hand.
 * Helpers add arming times through the add, repeat and mode screens, read the list as shown or as
 * held by its adapter, and drag the list so that a row is reused before the cloud answers.
 */
package com.zendevo.zendevo.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GwArmingTimeInfo;
import com.zendevo.zendevo.request.AddGatewayRequest;
import com.zendevo.zendevo.request.DefenseSettingSet;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zxing.activity.DeviceCaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 27: a gateway setting (host language) changed on its screen is kept by the cloud and shown
 * again, and so are the alarm phone numbers and the arming times; the accessories screen's add
 * button opens the scanner for a new sensor.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySettingsTest {

	/**
	 * Stores a new gateway holding only the given ivid under the attribute the screens read, and
	 * returns it. Calling it before each screen means the screen starts from the ivid alone, so
	 * what it shows comes from the cloud and not from an earlier screen's object.
	 */
	private static Gateway gateway(String ivid) {
		Gateway gateway = new Gateway();
		gateway.setIvid(ivid);
		ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
		return gateway;
	}

	@Test
	public void hostLanguageIsKeptByTheCloudAndShownAgain() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.cloud();
		TestApp.send(new UserRegRequest("gateway@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "gateway@example.com", "Secret123", EFosCloudZone.COM));
		// The add request's answer is a JSON object, and its "ivid" names the gateway in every
		// later call.
		String ivid = ((JSONObject) TestApp.send(new AddGatewayRequest("00AA11BB2204", 1))).getString("ivid");

		gateway(ivid);
		GatewayLanguageActivity screen = Robolectric.setupActivity(GatewayLanguageActivity.class);
		// Waits until the first query's answer has cleared the cn mark before German is picked, so
		// the click comes after that answer is shown.
		TestApp.await("the first query", () -> screen.findViewById(R.id.iv_host_lan_cn).getVisibility() == View.GONE);
		screen.findViewById(R.id.rl_host_lan_de).performClick();
		TestApp.await("the set", screen::isFinishing);

		gateway(ivid);
		GatewayLanguageActivity again = Robolectric.setupActivity(GatewayLanguageActivity.class);
		// The reopened screen must show the de mark and not the en mark once its own query is
		// answered.
		TestApp.await("the query", () -> again.findViewById(R.id.iv_host_lan_de).getVisibility() == View.VISIBLE
				&& again.findViewById(R.id.iv_host_lan_en).getVisibility() == View.GONE);
	}

	@Test
	public void twoAlarmNumbersShowAgainOnReopening() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.cloud();
		TestApp.send(new UserRegRequest("gwcalls@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "gwcalls@example.com", "Secret123", EFosCloudZone.COM));
		gateway(((JSONObject) TestApp.send(new AddGatewayRequest("00AA11BB2206", 1))).getString("ivid"));
		GatewayAlarmSettingActivity alarms = Robolectric.setupActivity(GatewayAlarmSettingActivity.class);

		// The alarm screen's click starts the phone screen, and the test builds that screen here
		// from the intent the click started.
		alarms.findViewById(R.id.ll_alarm_phone_num).performClick();
		GatewayAlarmPhoneSettingActivity screen = Robolectric.buildActivity(GatewayAlarmPhoneSettingActivity.class,
				shadowOf(alarms).getNextStartedActivity()).setup().get();
		((EditText) screen.findViewById(R.id.et_area_code_1)).setText("1");
		((EditText) screen.findViewById(R.id.et_phone_number_1)).setText("5551234");
		((EditText) screen.findViewById(R.id.et_area_code_2)).setText("44");
		((EditText) screen.findViewById(R.id.et_phone_number_2)).setText("2079460000");
		screen.findViewById(R.id.ly_navigate_rightsave).performClick();
		TestApp.await("the save", screen::isFinishing);

		alarms.findViewById(R.id.ll_alarm_phone_num).performClick();
		GatewayAlarmPhoneSettingActivity again = Robolectric.buildActivity(GatewayAlarmPhoneSettingActivity.class,
				shadowOf(alarms).getNextStartedActivity()).setup().get();
		// Waits on the last field that was filled in, then checks the other three, which come from
		// the same answer.
		TestApp.await("the numbers", () -> "2079460000".equals(((EditText) again.findViewById(R.id.et_phone_number_2)).getText().toString()));
		assertEquals("1", ((EditText) again.findViewById(R.id.et_area_code_1)).getText().toString());
		assertEquals("5551234", ((EditText) again.findViewById(R.id.et_phone_number_1)).getText().toString());
		assertEquals("44", ((EditText) again.findViewById(R.id.et_area_code_2)).getText().toString());
	}

	@Test
	public void accessoriesScreenOpensTheScannerForANewSensor() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		gateway("IVIDGATEWAY0001");
		GatewayAccessoriesSettingActivity screen = Robolectric.setupActivity(GatewayAccessoriesSettingActivity.class);
		screen.findViewById(R.id.ly_comment_right).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click, in this test or the next, once the looper has run
		Intent scan = shadowOf(screen).getNextStartedActivity();
		assertEquals(DeviceCaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scanner must be asked for an accessory code, passed as the enum's ordinal, along
		// with the gateway's ivid.
		assertEquals(ECaptureType.CAPTURE_GATEWAY_ACCESSORIES_IMEI.ordinal(), scan.getIntExtra("capture_type", -1));
		assertEquals("IVIDGATEWAY0001", scan.getStringExtra("extra_gateway_ivid"));
	}

	/** Adds an arming time on the add screen: its time, the days picked on the repeat screen and the mode picked on the mode screen. */
	private static void addArmingTime(GatewayDefenseSettingActivity list, int hour, int minute, int mode, int... days) throws Exception {
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes a click only once the looper has run since the last one
		list.findViewById(R.id.bt_arming_time_add).performClick();
		GatewayDefenseAddActivity add = Robolectric.buildActivity(GatewayDefenseAddActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		((WheelView) add.findViewById(R.id.wv_hour)).setCurrentItem(hour);
		((WheelView) add.findViewById(R.id.wv_minute)).setCurrentItem(minute);
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.ll_gw_arming_time_repeat).performClick();
		Intent asked = shadowOf(add).getNextStartedActivity();
		GatewayDefenseRepeatActivity repeat = Robolectric.buildActivity(GatewayDefenseRepeatActivity.class, asked).setup().get();
		ListView week = repeat.findViewById(R.id.lv_armimg_repeat);
		// Days are picked by row position, from 0 for Sunday to 6 for Saturday. For example, 1 to
		// 5 come back as "Mon Tue Wed Thu Fri", and 5 and 6 as "Fri Sat".
		for (int day : days) {
			// getChildAt reaches only rows that are laid out, so a day whose row lies below the
			// list's edge would be passed with a null view.
			week.performItemClick(week.getChildAt(day), day, day);
		}
		shadowOf(Looper.getMainLooper()).idle();
		repeat.findViewById(R.id.btn_navigate_left).performClick();
		// The repeat screen returns through its back button, and its code and intent are handed to
		// the add screen by hand.
		shadowOf(add).receiveResult(asked, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.ll_gw_arming_time_host_mode).performClick();
		asked = shadowOf(add).getNextStartedActivity();
		GatewayDefenseModeActivity modes = Robolectric.buildActivity(GatewayDefenseModeActivity.class, asked).setup().get();
		ListView modeList = modes.findViewById(R.id.lv_armimg_mode);
		// The mode is also a row position: 0 comes back as the disarming text and 2 as the home
		// mode text.
		modeList.performItemClick(modeList.getChildAt(mode), mode, mode);
		shadowOf(Looper.getMainLooper()).idle();
		modes.findViewById(R.id.btn_navigate_left).performClick();
		shadowOf(add).receiveResult(asked, shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.ly_navigate_rightsave).performClick();
		// The save is counted as done once the add screen is finishing.
		TestApp.await("the save", add::isFinishing);
	}

	/** The arming list's rows as shown: each row's time, then its mode and days. */
	private static String armingTimes(GatewayDefenseSettingActivity list) {
		// Reads only the rows laid out as child views and not every adapter item, so a row
		// scrolled out of view is left out. Each row gives "time week|", for example "07:30 "
		// followed by the mode text and ", Mon Tue Wed Thu Fri |".
		ListView rows = list.findViewById(R.id.lv_gw_arming_time);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			shown.append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_arming_time)).getText()).append(' ')
					.append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_arming_week)).getText()).append('|');
		}
		return shown.toString();
	}

	@Test
	public void twoArmingTimesShowAgainAndDeletingOneLeavesTheOther() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.cloud();
		TestApp.send(new UserRegRequest("gwarming@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "gwarming@example.com", "Secret123", EFosCloudZone.COM));
		String ivid = ((JSONObject) TestApp.send(new AddGatewayRequest("00AA11BB2207", 1))).getString("ivid");
		gateway(ivid);
		GatewayDefenseSettingActivity list = Robolectric.setupActivity(GatewayDefenseSettingActivity.class);
		// Adds 07:30 with mode 0 on Monday to Friday, then 22:15 with mode 2 on Friday and
		// Saturday.
		addArmingTime(list, 7, 30, 0, 1, 2, 3, 4, 5);
		addArmingTime(list, 22, 15, 2, 5, 6);

		gateway(ivid);
		GatewayDefenseSettingActivity again = Robolectric.setupActivity(GatewayDefenseSettingActivity.class);
		// Each expected row is the time, the mode text, a comma and the day names; the rows are
		// expected in time order, 07:30 before 22:15.
		String weekdays = "07:30 " + again.getString(R.string.gateway_arm_status_disarming_low_case) + ", Mon Tue Wed Thu Fri |";
		String weekend = "22:15 " + again.getString(R.string.gateway_arm_status_home_mode_low_case) + ", Fri Sat |";
		TestApp.await("the two times", () -> (weekdays + weekend).equals(armingTimes(again)));
		// findViewById returns the first delete button in the list's view tree, which belongs to
		// the 07:30 row, so the 22:15 time must be the one left.
		again.findViewById(R.id.lv_gw_arming_time).findViewById(R.id.tv_arming_time_delete).performClick();
		TestApp.await("the delete", () -> ((ListView) again.findViewById(R.id.lv_gw_arming_time)).getAdapter().getCount() == 1);

		// A new entity and screen check that the cloud kept the delete, not just the adapter.
		gateway(ivid);
		GatewayDefenseSettingActivity last = Robolectric.setupActivity(GatewayDefenseSettingActivity.class);
		TestApp.await("the other time", () -> weekend.equals(armingTimes(last)));
	}

	/** Opens the arming list of a new gateway that has eight arming times, 01:00 to 08:00, all turned on. */
	private static GatewayDefenseSettingActivity eightArmingTimes(String user, String mac) throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.cloud();
		TestApp.send(new UserRegRequest(user, "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), user, "Secret123", EFosCloudZone.COM));
		String ivid = ((JSONObject) TestApp.send(new AddGatewayRequest(mac, 1))).getString("ivid");
		// Hours 1 to 8 give "01:00" to "08:00"; the "0" prefix is right only because every hour
		// here has a single digit.
		for (int hour = 1; hour <= 8; hour++) {
			TestApp.send(new DefenseSettingSet(ivid, "0" + hour + ":00", "1", 0, 1));
		}
		gateway(ivid);
		GatewayDefenseSettingActivity list = Robolectric.setupActivity(GatewayDefenseSettingActivity.class);
		// Waits for all eight items and for the first shown row to be 01:00, so the list is in
		// place before any touch.
		TestApp.await("the eight times", () -> ((ListView) list.findViewById(R.id.lv_gw_arming_time)).getAdapter().getCount() == 8
				&& armingTimes(list).startsWith("01:00 "));
		return list;
	}

	/** A finger drags the arming list up by its height, with no answer from the cloud taken meanwhile: the first row is recycled for a later time. */
	private static void dragListUp(GatewayDefenseSettingActivity list) {
		ListView rows = list.findViewById(R.id.lv_gw_arming_time);
		int[] at = new int[2];
		// The drag starts 10 pixels above the list's bottom and makes ten equal moves of (height -
		// 20) / 10, ending 10 pixels below the list's top. For a 400-pixel list at y, that is
		// moves of 38 pixels from y + 390 to y + 10. The events are dispatched through the
		// activity, which passes them down to the list.
		rows.getLocationInWindow(at);
		float x = at[0] + rows.getWidth() / 2f;
		float bottom = at[1] + rows.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
		for (int step = 1; step <= 10; step++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, bottom - step * (rows.getHeight() - 20) / 10f, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, at[1] + 10, 0));
		// Checks that the drag really reused the first row for a later time; without this, the
		// tests would not cover an answer that arrives for a reused row.
		assertFalse("the first row now shows a later time", armingTimes(list).startsWith("01:00 "));
	}

	/** The arming list's times in order, each with its flag. */
	private static String armingFlags(GatewayDefenseSettingActivity list) {
		ListView rows = list.findViewById(R.id.lv_gw_arming_time);
		StringBuilder kept = new StringBuilder();
		// Reads adapter items rather than views, so every time counts, whether shown or scrolled
		// away; each item gives "runTime=flag ".
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			GwArmingTimeInfo info = (GwArmingTimeInfo) rows.getAdapter().getItem(i);
			kept.append(info.getRunTime()).append('=').append(info.getFlag()).append(' ');
		}
		return kept.toString();
	}

	@Test
	public void aDeletedArmingTimeLeavesTheListThoughItsRowScrolledAwayBeforeTheAnswer() throws Exception {
		GatewayDefenseSettingActivity list = eightArmingTimes("gwscroll@example.com", "00AA11BB2210");
		ListView rows = list.findViewById(R.id.lv_gw_arming_time);
		// The delete is clicked on row 0 (01:00) and the list is dragged before the answer is
		// taken, so the answer arrives while that row's view shows another time. 01:00 must still
		// be the time removed.
		rows.getChildAt(0).findViewById(R.id.tv_arming_time_delete).performClick();
		dragListUp(list);
		TestApp.await("the delete", () -> rows.getAdapter().getCount() == 7);
		assertEquals("02:00=1 03:00=1 04:00=1 05:00=1 06:00=1 07:00=1 08:00=1 ", armingFlags(list));
	}

	@Test
	public void anArmingTimeTurnedOffIsTheOneOffThoughItsRowScrolledAwayBeforeTheAnswer() throws Exception {
		GatewayDefenseSettingActivity list = eightArmingTimes("gwtoggle@example.com", "00AA11BB2211");
		ListView rows = list.findViewById(R.id.lv_gw_arming_time);
		// Here the 01:00 row's switch is clicked before the drag; only 01:00 may come back with
		// flag 0, and every other time keeps 1.
		rows.getChildAt(0).findViewById(R.id.tb_arming_enable).performClick();
		dragListUp(list);
		TestApp.await("the switch", () -> armingFlags(list).contains("=0"));
		assertEquals("01:00=0 02:00=1 03:00=1 04:00=1 05:00=1 06:00=1 07:00=1 08:00=1 ", armingFlags(list));
	}

	@Test
	@Config(qualifiers = "+land")
	public void aTimeEditedInLandscapeKeepsTheDayBelowTheWeekListsEdge() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		gateway("IVIDGATEWAY0002");
		// The time being edited has the days "0,6", Sunday and Saturday, at 22:15; only those two
		// fields are checked here.
		GatewayDefenseAddActivity add = Robolectric.buildActivity(GatewayDefenseAddActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GatewayDefenseAddActivity.class).putExtra("extra_arming_time_info", new GwArmingTimeInfo("0,6", "22:15", 1, 2, 7))).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.ll_gw_arming_time_repeat).performClick();
		Intent asked = shadowOf(add).getNextStartedActivity();
		GatewayDefenseRepeatActivity repeat = Robolectric.buildActivity(GatewayDefenseRepeatActivity.class, asked).setup().get();
		ListView week = repeat.findViewById(R.id.lv_armimg_repeat);
		// In landscape only six rows fit, so Saturday's row at position 6 has no view. Its tick
		// must be kept all the same.
		assertEquals("Saturday's row is below the edge", 6, week.getChildCount());
		// Monday (position 1) is added and the back key returns the result. The expected
		// "SunMonSat" keeps Sunday and Saturday, adds Monday and lists the days in week order.
		week.performItemClick(week.getChildAt(1), 1, 1);
		repeat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(add).receiveResult(asked, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
		assertEquals("SunMonSat", ((TextView) add.findViewById(R.id.tv_gw_arming_time_repeat)).getText().toString());
	}

	@Test
	public void aGatewayDeletedWithTheBoxLeftUntickedKeepsItsAlarmMessages() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.cloud();
		TestApp.send(new UserRegRequest("gwdelete@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "gwdelete@example.com", "Secret123", EFosCloudZone.COM));
		gateway(((JSONObject) TestApp.send(new AddGatewayRequest("00AA11BB2209", 1))).getString("ivid")).setMacAddr("00AA11BB2209");
		// An alarm push of type 1 for the gateway's mac is stored before the delete, and the last
		// check counts it.
		CameraUtils.handlePushMessage(new JSONObject().put("msgId", "1").put("macAddr", "00AA11BB2209").put("msgType", 1).toString(),
				false, false, RuntimeEnvironment.getApplication());
		GatewaySettingActivity screen = Robolectric.setupActivity(GatewaySettingActivity.class);

		TestApp.tap(screen, screen.findViewById(R.id.tv_gateway_delete));
		Dialog first = ShadowDialog.getLatestDialog();
		// The box is ticked and the dialog cancelled; that tick must not carry over into the next
		// dialog, as the check on the second dialog shows.
		first.findViewById(R.id.checkBox_delete_file).performClick();
		first.findViewById(R.id.delete_cancel).performClick();
		TestApp.tap(screen, screen.findViewById(R.id.tv_gateway_delete));
		Dialog second = ShadowDialog.getLatestDialog();
		assertFalse(((CheckedTextView) second.findViewById(R.id.checkBox_delete_file)).isChecked());
		// Confirming with the box unticked deletes the gateway and returns to the main screen, but
		// its alarm messages must stay.
		second.findViewById(R.id.delete_ok).performClick();
		TestApp.awaitScreen(screen, MainActivity.class);
		TestApp.settle();
		assertEquals("the gateway's alarm messages", 1, DatabaseQueries.queryAlarms("00AA11BB2209", 1).size());
	}
}
