package com.zendevo.zendevo.module.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 26: a battery camera's setting (power frequency) changed on its screen is kept by the base station and shown again. */
@RunWith(RobolectricTestRunner.class)
public class BaseStationSettingsTest {

	@Test
	public void bpiPowerFrequencyIsKeptByTheStationAndShownAgain() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		StandInDevice.reset();
		BaseStation station = new BaseStation();
		station.setUid("STANDINBS0000000000000001");
		station.setUser("admin");
		station.setPwd("");
		assertEquals(0, station.login());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BpiPowerFrequencyActivity.class)
				.putExtra("setting_bpi_channel", 0).putExtra("setting_station_handler", station.getSDKHandler());

		BpiPowerFrequencyActivity screen = Robolectric.buildActivity(BpiPowerFrequencyActivity.class, intent).setup().get();
		screen.findViewById(R.id.rl_pf_high).performClick();
		TestApp.await("the set", screen::isFinishing);

		BpiPowerFrequencyActivity again = Robolectric.buildActivity(BpiPowerFrequencyActivity.class, intent).setup().get();
		TestApp.await("the get", () -> again.findViewById(R.id.iv_pf_low).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_pf_high).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.iv_pf_outdoor).getVisibility());
	}
}
