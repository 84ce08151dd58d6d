/*
 * Sets the power frequency on the station's power frequency screen and reopens that screen to see
 * the kept value. Setup logs in through TestApp, gets a station and stores it as the current
 * station attribute, which both paths use. One test opens the screen for channel 0 with the
 * station's SDK handler. The other reaches it by clicking the row on the station settings screen
 * and building it from the intent that click starts. Each reopen waits for one mark to change
 * before checking the others, because the marks are filled in by an answer that comes later.
 */
package com.zendevo.zendevo.module.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 26: a power frequency changed on its screen, for a battery camera or from the station's settings, is kept by the base station and shown again. */
@RunWith(RobolectricTestRunner.class)
public class BaseStationSettingsTest {

	private BaseStation station;

	@Before
	public void setUp() {
		AppLaunchState.getInstance().setLaunchState(1);
		station = TestApp.loggedInStation();
		ZendevoApplication.getInstance().putAttribute("global_current_station", station);
	}

	@Test
	public void bpiPowerFrequencyIsKeptByTheStationAndShownAgain() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BpiPowerFrequencyActivity.class)
				.putExtra("setting_bpi_channel", 0).putExtra("setting_station_handler", station.getSDKHandler());

		BpiPowerFrequencyActivity screen = Robolectric.buildActivity(BpiPowerFrequencyActivity.class, intent).setup().get();
		screen.findViewById(R.id.rl_pf_high).performClick();
		TestApp.await("the set", screen::isFinishing);

		// Reopened with the same intent, so it reads the same channel and station handler as the
		// set did.
		BpiPowerFrequencyActivity again = Robolectric.buildActivity(BpiPowerFrequencyActivity.class, intent).setup().get();
		// The low mark turning GONE shows that the query's answer has been applied; only then are
		// high and outdoor checked.
		TestApp.await("the get", () -> again.findViewById(R.id.iv_pf_low).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_pf_high).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.iv_pf_outdoor).getVisibility());
	}

	private BpiPowerFrequencyActivity openFromStationSettings() {
		BaseStationSettingActivity settings = Robolectric.setupActivity(BaseStationSettingActivity.class);
		settings.findViewById(R.id.ly_power_frequency).performClick();
		// Builds the screen from the intent that the station settings click started, so it gets
		// whatever extras that screen puts in.
		return Robolectric.buildActivity(BpiPowerFrequencyActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
	}

	@Test
	public void stationPowerFrequencyIsSetFromTheStationSettings() throws Exception {
		// Outdoor is set first, then low, so each round must move the mark away from the previous
		// value, and high must stay off in both rounds.
		for (int row : new int[] {R.id.rl_pf_outdoor, R.id.rl_pf_low}) {
			BpiPowerFrequencyActivity screen = openFromStationSettings();
			screen.findViewById(row).performClick();
			TestApp.await("the set", screen::isFinishing);
			BpiPowerFrequencyActivity again = openFromStationSettings();
			int mark = row == R.id.rl_pf_low ? R.id.iv_pf_low : R.id.iv_pf_outdoor;
			TestApp.await("the get", () -> again.findViewById(mark).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, again.findViewById(R.id.iv_pf_high).getVisibility());
		}
	}
}
