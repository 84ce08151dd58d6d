package com.zendevo.zendevo.module.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;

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

/** Job 23: a camera setting (power frequency) changed on its screen is kept by the camera and shown again. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

	@Before
	public void setUp() {
		AppLaunchState.getInstance().setLaunchState(1);
		StandInDevice.reset();
		Camera camera = new Camera();
		camera.setIpcUid("STANDINIPC000000000000001");
		camera.setMacAddr("00AA11BB2201");
		camera.setUsername("admin");
		camera.setPassword("");
		assertEquals(0, camera.login());
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
	}

	@Test
	public void powerFrequencyIsKeptByTheCameraAndShownAgain() throws Exception {
		CameraPowerFrequencyActivity screen = Robolectric.setupActivity(CameraPowerFrequencyActivity.class);
		screen.findViewById(R.id.rl_pf_outdoor).performClick();
		TestApp.await("the set", screen::isFinishing);

		CameraPowerFrequencyActivity again = Robolectric.setupActivity(CameraPowerFrequencyActivity.class);
		TestApp.await("the get", () -> again.findViewById(R.id.iv_pf_low).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_pf_outdoor).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.iv_pf_high).getVisibility());
	}
}
