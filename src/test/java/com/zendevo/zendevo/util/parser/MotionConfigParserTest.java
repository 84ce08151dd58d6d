/*
 * Tests the motion-detection config of a battery camera on a logged-in base station, through
 * NvrMethodImpl and MotionConfigParser. The first test sets a config with a weekly schedule and
 * three areas, then reads it back and parses it; each call is awaited before the next, so the get
 * sees the finished set. The second test runs the setting wizard's schedule step once for full
 * time and once for closed, and checks that every day of the stored schedule got the matching
 * mask.
 */
package com.zendevo.zendevo.util.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.ImageQuality;
import com.zendevo.zendevo.module.live.BpiLiveVideoActivity;
import com.zendevo.zendevo.module.live.SettingWizardStep3Activity;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A battery camera's motion config (jobs 16, 24, 26): what the app sets on the station reads back
 * the same, and the setting wizard saves its schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionConfigParserTest {

	@Test
	public void configSetOnTheStationParsesBackWithScheduleAndAreas() throws Exception {
		BaseStation station = TestApp.loggedInStation();
		MotionDetectConfig1 sent = new MotionDetectConfig1();
		// Three detection areas: the first covers 100 x 100 and the second is marked invalid by
		// valid[1] = 0.
		sent.linkage = 5;
		sent.triggerInterval = 2;
		sent.x = new int[]{0, 10, 20};
		sent.y = new int[]{0, 5, 6};
		sent.width = new int[]{100, 30, 40};
		sent.height = new int[]{100, 20, 10};
		sent.valid = new int[]{1, 0, 1};
		// One mask per day: day 1 sets bits 16 to 23 and day 6 sets bit 47; every other day is 0.
		long[] week = {0, 0xFF0000L, 0, 0, 0, 0, 1L << 47};
		NvrMethodImpl ops = new NvrMethodImpl();
		// Slot 0 marks that the set finished and slot 1 holds the get result, so the get starts
		// only after the set has been awaited.
		Object[] reply = new Object[2];
		// The get is expected to report the config enabled with sensitivity 3, values passed here
		// as arguments rather than on sent.
		ops.setMotionDetectConfig(station.getSDKHandler(), 0, 3, 1, week, 0, sent, result -> reply[0] = "set");
		TestApp.await("the set", () -> reply[0] != null);
		ops.getMotionDetectConfig(station.getSDKHandler(), 0, result -> reply[1] = result);
		TestApp.await("the get", () -> reply[1] != null);

		// The parser takes the text form of the get result, not the result object.
		MotionDetectConfig1 got = MotionConfigParser.parse(reply[1].toString());
		assertEquals(1, got.isEnable);
		assertEquals(5, got.linkage);
		assertEquals(2, got.triggerInterval);
		assertArrayEquals(week, got.schedules);
		assertArrayEquals(new int[]{1, 0, 1}, got.valid);
		assertArrayEquals(new int[]{0, 10, 20}, got.x);
		// Only some arrays are compared, but all of them must come back in the same area order as
		// sent.
		assertArrayEquals(new int[]{100, 20, 10}, got.height);
		assertEquals(3, got.sensitivity[0]);
	}

	@Test
	public void theSettingWizardSavesTheScheduleOfAStationNeverSetBefore() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		BaseStation station = TestApp.loggedInStation();
		AppGlobals.currentBaseStation = station;
		// Paired by index: full time expects all 48 half-hour bits (0xFFFFFFFFFFFF), and closed
		// expects 0.
		int[] modes = {R.id.rl_full_time, R.id.rl_schedule_close};
		long[] masks = {0xFFFFFFFFFFFFL, 0};
		for (int i = 0; i < modes.length; i++) {
			// A new wizard is built for each mode, each given the high image quality extra.
			SettingWizardStep3Activity wizard = Robolectric.buildActivity(SettingWizardStep3Activity.class,
					new Intent().putExtra(IntentKeys.KEY_IMAGE_QUALITY, ImageQuality.QUALITY_HIGH)).setup().get();
			wizard.findViewById(modes[i]).performClick();
			// Runs the click's posted work before Next is pressed, so the chosen mode is in place.
			shadowOf(Looper.getMainLooper()).idle();
			wizard.findViewById(R.id.btn_setting_wizard_next).performClick();
			// Waits until the wizard moves on to the live video screen, the point at which the
			// schedule is expected to be saved.
			TestApp.awaitScreen(wizard, BpiLiveVideoActivity.class);
			Object[] reply = new Object[1];
			new NvrMethodImpl().getMotionDetectConfig(station.getSDKHandler(), -1, result -> reply[0] = result);
			TestApp.await("the get", () -> reply[0] != null);
			long[] week = new long[7];
			// All seven days should hold the same mask.
			Arrays.fill(week, masks[i]);
			assertArrayEquals(week, MotionConfigParser.parse(reply[0].toString()).schedules);
		}
	}
}
