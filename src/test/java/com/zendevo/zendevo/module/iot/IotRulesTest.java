/*
 * Checks the IoT rule screens under Robolectric against CloudStub: each test registers and logs in
 * a user, stores a rule or device through direct requests, then opens a screen and polls its
 * views. savedRule reads the account's first rule back from the cloud, and saveFromItsScreen
 * reopens a rule in the editor, optionally feeds it a period, and saves it. The period test runs
 * these twice so it can compare what was stored after each save.
 */
package com.zendevo.zendevo.module.iot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.android.volley.RequestQueue;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.EIOTEventMode;
import com.zendevo.zendevo.entity.IOTDeviceFuncDetail;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.request.AddIotRuleRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.QueryIpcSubAddResultRequest;
import com.zendevo.zendevo.request.QueryUserIotRuleRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Job 31: a saved tap-to-run rule is listed under its tab on the rule list (the answer held back until its tabs are up,
 * as on a device); the rule editor's condition picker lists a smoke sensor with its alarm; a rule's period is sent as set.
 */
@RunWith(RobolectricTestRunner.class)
public class IotRulesTest {

	@Test
	public void aSavedTapToRunRuleIsListed() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("rules@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "rules@example.com", "Secret123", EFosCloudZone.COM));
		TestApp.send(new AddIotRuleRequest("{\"name\":\"Night\",\"status\":\"1\",\"order\":\"0\",\"ruleType\":\"1\",\"stime\":\"\","
				+ "\"etime\":\"\",\"iotSmartCtrlCondition\":[],\"iotSmartCtrlExe\":[]}"));

		// Stopping the request manager holds back the queries the rule list sends while being
		// created, until its tabs are laid out.
		RequestManager.stop();
		IOTRuleListActivity screen = Robolectric.setupActivity(IOTRuleListActivity.class);
		Field queue = RequestManager.class.getDeclaredField("queue");
		queue.setAccessible(true);
		((RequestQueue) queue.get(null)).start();
		TestApp.await("the rule list", () -> {
			// The grid is looked up inside the poll, as it may not exist before the tabs are
			// built.
			GridView grid = screen.findViewById(R.id.gv_tap_to_run_rule);
			return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
		});
		GridView grid = screen.findViewById(R.id.gv_tap_to_run_rule);
		assertEquals("Night", ((IOTRule) grid.getAdapter().getItem(0)).getRuleName());
	}

	private static IOTRule savedRule() throws Exception {
		// Each test stores a single rule, so index 0 is that rule.
		return ((List<IOTRule>) TestApp.send(new QueryUserIotRuleRequest())).get(0);
	}

	private static void saveFromItsScreen(IOTRule rule, Intent period) throws Exception {
		IOTRuleManageActivity manage = Robolectric.buildActivity(IOTRuleManageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), IOTRuleManageActivity.class).putExtra("iot_rule_info", rule)).setup().get();
		if (period != null) {
			manage.findViewById(R.id.ll_rule_effective_period).performClick();
			// The picker's result is delivered with the editor's request code, then the main
			// looper is idled so the editor applies the period before saving.
			shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivity(), 4, period);
			shadowOf(Looper.getMainLooper()).idle();
		}
		manage.findViewById(R.id.ly_navigate_save).performClick();
		TestApp.await("the save", manage::isFinishing);
	}

	@Test
	public void theRuleTimeIsSentAsSet() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("ruletime@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "ruletime@example.com", "Secret123", EFosCloudZone.COM));
		TestApp.send(new AddIotRuleRequest("{\"name\":\"Dusk\",\"status\":\"1\",\"order\":\"0\",\"ruleType\":\"2\",\"stime\":\"\",\"etime\":\"\","
				+ "\"iotSmartCtrlCondition\":[{\"ivid\":\"IV1\",\"funcKey\":\"alarm\",\"inputValue\":1}],"
				+ "\"iotSmartCtrlExe\":[{\"ivid\":\"IV1\",\"exeJson\":{\"funcKey\":\"ipc_snap_photo\",\"inputValue\":1}}]}"));

		saveFromItsScreen(savedRule(), new Intent().putExtra("effectiveStartHour", 8).putExtra("effectiveStartMin", 30)
				.putExtra("effectiveEndHour", 18).putExtra("effectiveEndMin", 5));
		// 8:30 to 18:05 comes back zero-padded with seconds, as "08:30:00 18:05:00".
		assertEquals("08:30:00 18:05:00", savedRule().getStime() + " " + savedRule().getEtime());
		// Saving without touching the period must keep the stored times unchanged.
		saveFromItsScreen(savedRule(), null);
		assertEquals("08:30:00 18:05:00", savedRule().getStime() + " " + savedRule().getEtime());
	}

	@Test
	public void theConditionPickerListsASmokeSensorWithItsAlarm() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("picker@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "picker@example.com", "Secret123", EFosCloudZone.COM));
		CloudStub.announceIotDevice("SMOKE0031", "picker@example.com", "smoke_sensor", "00AA11BB3131", null);
		// The sensor is announced under this user, then its add result is queried before the
		// picker opens.
		TestApp.send(new QueryIpcSubAddResultRequest("SMOKE0031", "1"));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IOTDeviceOptionActivity.class).putExtra("upload", true);
		IOTDeviceOptionActivity picker = Robolectric.buildActivity(IOTDeviceOptionActivity.class, intent).setup().get();
		ListView devices = picker.findViewById(R.id.lv_iot_device_list);
		TestApp.await("the devices", () -> devices.getAdapter() != null && devices.getAdapter().getCount() == 1);
		IOTDeviceFuncDetail sensor = (IOTDeviceFuncDetail) devices.getAdapter().getItem(0);
		// The first function of the only listed device must be the smoke alarm.
		assertEquals(EIOTEventMode.SMOKE_ALARM, sensor.getIotDeviceFunctions().get(0).getFuncMode());
	}
}
