package com.zendevo.zendevo.util.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A battery camera's motion config (jobs 24, 26): what the app sets on the station reads back the same. */
@RunWith(RobolectricTestRunner.class)
public class MotionConfigParserTest {

	@Test
	public void configSetOnTheStationParsesBackWithScheduleAndAreas() throws Exception {
		StandInDevice.reset();
		BaseStation station = new BaseStation();
		station.setUid("STANDINBS0000000000000001");
		station.setUser("admin");
		station.setPwd("");
		assertEquals(0, station.login());
		MotionDetectConfig1 sent = new MotionDetectConfig1();
		sent.linkage = 5;
		sent.triggerInterval = 2;
		sent.x = new int[]{0, 10, 20};
		sent.y = new int[]{0, 5, 6};
		sent.width = new int[]{100, 30, 40};
		sent.height = new int[]{100, 20, 10};
		sent.valid = new int[]{1, 0, 1};
		long[] week = {0, 0xFF0000L, 0, 0, 0, 0, 1L << 47};
		NvrMethodImpl ops = new NvrMethodImpl();
		Object[] reply = new Object[2];
		ops.setMotionDetectConfig(station.getSDKHandler(), 0, 3, 1, week, 0, sent, result -> reply[0] = "set");
		TestApp.await("the set", () -> reply[0] != null);
		ops.getMotionDetectConfig(station.getSDKHandler(), 0, result -> reply[1] = result);
		TestApp.await("the get", () -> reply[1] != null);

		MotionDetectConfig1 got = MotionConfigParser.parse(reply[1].toString());
		assertEquals(1, got.isEnable);
		assertEquals(5, got.linkage);
		assertEquals(2, got.triggerInterval);
		assertArrayEquals(week, got.schedules);
		assertArrayEquals(new int[]{1, 0, 1}, got.valid);
		assertArrayEquals(new int[]{0, 10, 20}, got.x);
		assertArrayEquals(new int[]{100, 20, 10}, got.height);
		assertEquals(3, got.sensitivity[0]);
	}
}
