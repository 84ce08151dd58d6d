/*
 * Registers a fresh cloud user, signs in, adds a station under a new MAC and makes it the current
 * one. Then it fetches the free-service offer for that station and passes it to the step-4 wizard
 * screen as the "serialinfo" extra. Pressing next must lead to the station's live view, and the
 * station's active grant must then list no cloud-record services.
 */
package com.zendevo.zendevo.module.live;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.Serialinfo;
import com.zendevo.zendevo.request.AddBaseStationRequest;
import com.zendevo.zendevo.request.CheckFreeServiceRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: the setting wizard's last step takes the station's free service and goes on to its live view. */
@RunWith(RobolectricTestRunner.class)
public class SettingWizardTest {

	@Test
	public void theLastStepGoesOnWhenEveryCloudServiceIsActive() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		// The nanosecond stamp keeps this user name from matching any user registered earlier on
		// the same cloud.
		String user = "wizard" + System.nanoTime() + "@example.com";
		TestApp.send(new UserRegRequest(user, "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), user, "Secret123", EFosCloudZone.COM));
		BaseStation station = TestApp.loggedInStation();
		// The low 48 bits of the clock are padded to twelve upper-case hex digits, which gives a
		// MAC-shaped string; for example, 0x1A2B3C4D5E becomes "001A2B3C4D5E".
		station.setMacAddr(String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL));
		TestApp.send(new AddBaseStationRequest(station));
		AppGlobals.currentBaseStation = station;

		// Step 3 hands on the free service offered for the station; the granted service is active at once.
		Intent offer = new Intent().putExtra("serialinfo", (Serialinfo) TestApp.send(new CheckFreeServiceRequest(station.getMacAddr())));
		SettingWizardStep4Activity step4 = Robolectric.buildActivity(SettingWizardStep4Activity.class, offer).setup().get();
		step4.findViewById(R.id.btn_setting_wizard_next).performClick();
		TestApp.awaitScreen(step4, BpiLiveVideoActivity.class);
		assertTrue(station.getActiveGrant().getCloudRecordServiceList().isEmpty());
	}
}
