/*
 * Registers and logs in a user on the cloud that TestApp.cloud sets up, has CloudStub announce a
 * smoke sensor to that account, then renames it on SensorUpdateNameActivity. A new SmokeSensor
 * holding only the ivid is then filled by QueryIpcSubdeviceRequest to check the name the cloud
 * kept. That same object is handed to SmokeSensorDetailsActivity under "extra_smokesensor_entity",
 * and the test waits until its last state time is set.
 */
package com.zendevo.zendevo.module.smokesensor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.QueryIpcSubAddResultRequest;
import com.zendevo.zendevo.request.QueryIpcSubdeviceRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 32: a smoke sensor named on its naming screen keeps that name in the cloud; its details screen reads its state time. */
@RunWith(RobolectricTestRunner.class)
public class SmokeSensorTest {

	@Test
	public void theNameGivenOnTheScreenIsKept() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("smoke@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "smoke@example.com", "Secret123", EFosCloudZone.COM));
		CloudStub.announceIotDevice("SMOKE0001", "smoke@example.com", "smoke_sensor", "00AA11BB3201", null);
		// Queries the sub-device add result for the announced ivid before any screen opens.
		TestApp.send(new QueryIpcSubAddResultRequest("SMOKE0001", "1"));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorUpdateNameActivity.class).putExtra("ivid", "SMOKE0001");
		SensorUpdateNameActivity screen = Robolectric.buildActivity(SensorUpdateNameActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.et_camera_name)).setText("  Hall-2 ");
		screen.findViewById(R.id.btn_add_gateway_name_commit).performClick();
		// A successful commit goes on to MainActivity.
		TestApp.await("the main screen", () -> MainActivity.class.getName().equals(TestApp.nextScreen(screen)));

		SmokeSensor sensor = new SmokeSensor();
		sensor.setIvid("SMOKE0001");
		TestApp.send(new QueryIpcSubdeviceRequest(sensor));
		assertEquals("Hall-2", sensor.getDeviceName());

		ZendevoApplication.getInstance().putAttribute("extra_smokesensor_entity", sensor);
		Robolectric.buildActivity(SmokeSensorDetailsActivity.class).setup();
		// The details screen must set a last time above 0 on the very object the test put in the
		// attribute.
		TestApp.await("the sensor's state time", () -> sensor.getLastTime() > 0);
	}
}
