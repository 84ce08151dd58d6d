package com.zendevo.zendevo.module.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 25: an NVR channel's motion detection switched on its screen is kept by the NVR and shown again. */
@RunWith(RobolectricTestRunner.class)
public class NVRSettingsTest {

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
		AppLaunchState.getInstance().setLaunchState(1);
		StandInDevice.reset();
		NVR nvr = standInNvr();
		NVRMotionDetectionSetingActivity screen = Robolectric.setupActivity(NVRMotionDetectionSetingActivity.class);
		TestApp.await("the first get", () -> nvr.getMotionDetectConfig() != null);
		shadowOf(Looper.getMainLooper()).idle();
		ToggleButton detection = screen.findViewById(R.id.tb_detection);
		assertEquals(false, detection.isChecked());
		detection.performClick();
		TestApp.await("the set", () -> screen.findViewById(R.id.ll_alert_setting).getVisibility() == View.VISIBLE);

		NVR fresh = standInNvr();
		NVRMotionDetectionSetingActivity again = Robolectric.setupActivity(NVRMotionDetectionSetingActivity.class);
		TestApp.await("the get", () -> fresh.getMotionDetectConfig() != null
				&& ((ToggleButton) again.findViewById(R.id.tb_detection)).isChecked());
	}

	@Test
	public void wirelessSwitchIsKeptByTheNvrAndShownAgain() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		StandInDevice.reset();
		NVR nvr = standInNvr();
		assertEquals(0, nvr.login());
		NVRWirelessActivity screen = Robolectric.setupActivity(NVRWirelessActivity.class);
		TestApp.await("the first get", () -> screen.channel == 1);
		ToggleButton wireless = screen.findViewById(R.id.tb_wireless);
		assertEquals(false, wireless.isChecked());
		wireless.performClick();
		TestApp.await("the set", () -> screen.wifiEnabled == 1);

		NVRWirelessActivity again = Robolectric.setupActivity(NVRWirelessActivity.class);
		TestApp.await("the get", () -> ((ToggleButton) again.findViewById(R.id.tb_wireless)).isChecked());
	}
}
