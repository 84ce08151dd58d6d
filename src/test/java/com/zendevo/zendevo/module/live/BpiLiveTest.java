package com.zendevo.zendevo.module.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.MotionEvent;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.event.BaseStationEventManager;
import com.zendevo.zendevo.module.add.ModifyStationAccountActivity;
import com.zendevo.zendevo.request.AddBaseStationRequest;
import com.zendevo.zendevo.request.CheckFreeServiceRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

/**
 * Job 16: the live view of a battery camera on a new base station shows the station's video of its
 * channel, asks for the station's account, runs the setting wizard and comes back to the video.
 */
@RunWith(RobolectricTestRunner.class)
public class BpiLiveTest {

	/** A new user, signed in, with a new base station on the account as the current station. */
	private static BaseStation newStation(String user) throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest(user, "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), user, "Secret123", EFosCloudZone.COM));
		BaseStation station = TestApp.loggedInStation();
		station.setMacAddr(String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL));
		station.setStationId((String) TestApp.send(new AddBaseStationRequest(station)));
		ZendevoApplication.getInstance().putAttribute("global_current_station", station);
		// The station's event poll thread starts with the manager, which the live view would make, and
		// sleeps between rounds; under Robolectric a sleep only moves the clock on, so it would run the
		// live view's 30 s connect timeout before the first frame: it is made and stopped here, before
		// any live view opens.
		BaseStationEventManager.getInstance().stopPolling();
		return station;
	}

	@Test
	public void aNewStationAsksForItsAccountThenRunsTheWizardBackToItsVideo() throws Exception {
		BaseStation station = newStation("bpilive" + System.nanoTime() + "@example.com");
		BpiInfo bpi = station.getBpiInfos()[0];
		ActivityController<BpiLiveVideoActivity> live = Robolectric.buildActivity(BpiLiveVideoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BpiLiveVideoActivity.class).putExtra("curren_channel", 0)).setup();
		TestApp.await("a video frame", bpi::getIsConnected);

		// The station keeps its factory account: the live view asks for a new one.
		ModifyStationAccountActivity account = Robolectric.buildActivity(ModifyStationAccountActivity.class,
				TestApp.awaitScreen(live.get(), ModifyStationAccountActivity.class)).setup().get();
		live.pause().stop();
		((CommonEditText) account.findViewById(R.id.et_username)).editText.setText("owner");
		((CommonEditText) account.findViewById(R.id.et_password1)).editText.setText("Secret12");
		((CommonEditText) account.findViewById(R.id.et_password2)).editText.setText("Secret12");
		account.findViewById(R.id.btn_modify_save).performClick();
		TestApp.await("the account set", account::isFinishing);
		live.restart().resume();

		Activity step = Robolectric.buildActivity(SettingWizardActivity.class, TestApp.awaitScreen(live.get(), SettingWizardActivity.class)).setup().get();
		live.pause().stop();
		for (Class<? extends Activity> next : List.of(SettingWizardStep2Activity.class, SettingWizardStep3Activity.class, SettingWizardStep4Activity.class)) {
			if (step instanceof SettingWizardStep3Activity) {
				// Step 3 leads to step 4 once its own check of the free service, sent before this one, is answered.
				TestApp.send(new CheckFreeServiceRequest(station.getMacAddr()));
			}
			step.findViewById(R.id.btn_setting_wizard_next).performClick();
			step = Robolectric.buildActivity(next, TestApp.awaitScreen(step, next)).setup().get();
		}
		step.findViewById(R.id.btn_setting_wizard_next).performClick();

		// The last step brings back the live view below, as the manifest's launch mode has it.
		Intent back = TestApp.awaitScreen(step, BpiLiveVideoActivity.class);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, step.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
		live.restart().newIntent(back).resume();
		TestApp.await("the video again", bpi::getIsConnected);
	}

	@Test
	public void fullScreenShowsTheTalkIndicatorAndTheRecordingTimerOverTheVideo() throws Exception {
		BaseStation station = newStation("bpifull" + System.nanoTime() + "@example.com");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
		BpiLiveVideoActivity live = Robolectric.buildActivity(BpiLiveVideoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BpiLiveVideoActivity.class).putExtra("curren_channel", 0)).setup().get();
		TestApp.await("a video frame", station.getBpiInfos()[0]::getIsConnected);

		// The full-screen button asks for landscape; the phone turns, and full screen hides the controls under the video.
		live.findViewById(R.id.ib_full_screen_bpi).performClick();
		RuntimeEnvironment.setQualifiers("+land");
		live.onConfigurationChanged(live.getResources().getConfiguration());
		live.findViewById(R.id.ib_full_screen_talk_bpi).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		TestApp.await("the talk indicator", live.findViewById(R.id.ll_talk_indicator_bpi)::isShown);
		live.findViewById(R.id.cb_full_screen_record_bpi).performClick();
		TestApp.await("the recording timer", live.findViewById(R.id.rl_recording_detail_bpi)::isShown);
	}
}
