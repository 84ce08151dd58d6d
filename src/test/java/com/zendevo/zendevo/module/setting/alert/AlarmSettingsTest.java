package com.zendevo.zendevo.module.setting.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RadioButton;
import android.widget.TextView;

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

/**
 * Job 24: an alarm setting (recording duration) changed on its screen is kept by the camera and
 * shown again; the alarm screen shows the camera's detection and alarm sound.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsTest {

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
	public void recordingDurationIsKeptByTheCameraAndShownAgain() throws Exception {
		AlarmRecordingDurationActivity screen = Robolectric.setupActivity(AlarmRecordingDurationActivity.class);
		TestApp.await("the first get", () -> ((RadioButton) screen.findViewById(R.id.rb_secs_10)).isChecked());
		screen.findViewById(R.id.rb_secs_60).performClick();
		TestApp.await("the set", screen::isFinishing);

		AlarmRecordingDurationActivity again = Robolectric.setupActivity(AlarmRecordingDurationActivity.class);
		TestApp.await("the get", () -> ((RadioButton) again.findViewById(R.id.rb_secs_60)).isChecked());
		assertFalse(((RadioButton) again.findViewById(R.id.rb_secs_10)).isChecked());
	}

	@Test
	public void theAlarmScreenShowsTheCamerasMotionDetectionAndAlarmSound() throws Exception {
		Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		ProductAllInfo info = new ProductAllInfo();
		assertEquals(0, EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), 3000, info));
		camera.setProductAllInfo(info);
		for (int on = 1; on >= 0; on--) {
			MotionDetectConfig motion = new MotionDetectConfig();
			motion.enable = on;
			assertEquals(0, EllaRaJNI.SetMotionDetectConfig(camera.getHandlerNO(), motion));
			EllaRaJNI.doCGI(camera.getHandlerNO(), "cmd=setAlarmTone&AlarmToneType=" + on);
			AlarmDetectionActivity screen = Robolectric.setupActivity(AlarmDetectionActivity.class);
			TestApp.await("the loads", () -> !screen.connectionProgress.isShowing());
			assertEquals(screen.getString(on == 1 ? R.string.s_on : R.string.s_off),
					((TextView) screen.findViewById(R.id.tv_motion_detection_status)).getText().toString());
			assertEquals(screen.getString(on == 1 ? R.string.alarm_sound_custom_alarm_sound : R.string.alarm_sound_default_warning_sound),
					((TextView) screen.findViewById(R.id.tv_alarm_sound)).getText().toString());
		}
	}
}
