/*
 * Calls ELLARAMethodImpl against the camera that StandInDevice provides, collecting each reply in
 * an Outcome callback. setUp resets the device and logs in, and each test then writes and reads a
 * setting, starts an upgrade or has a command refused. Outcome.await idles the main looper until a
 * callback has set a code, so every call is followed by await before its result is read.
 */
package com.zendevo.zendevo.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellara.sdk.ipc.DevSystemTime;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.entity.Camera;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A camera logged in through ELLARAMethodImpl, a setting kept, a refused command. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLayerTest {
	private final ELLARAMethodImpl ops = new ELLARAMethodImpl();
	private Camera camera;

	/**
	 * Collects one reply: code stays null until a callback runs, then holds 0 for success, the
	 * device's error code, or -1 for failure.
	 */
	private static final class Outcome implements CameraCallback {
		Object result;
		Integer code;

		@Override
		public void onSuccess(Object result) {
			this.result = result;
			code = 0;
		}

		@Override
		public void onError(Object result, int errorCode) {
			this.result = result;
			code = errorCode;
		}

		@Override
		public void onFailure() {
			code = -1;
		}

		Outcome await() throws InterruptedException {
			// Polls at most 500 times with 10 ms sleeps, about five seconds; a call with no reply
			// returns with code still null, which fails the caller's assert.
			for (int i = 0; i < 500 && code == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			return this;
		}
	}

	@Before
	public void setUp() throws Exception {
		StandInDevice.reset();
		camera = new Camera();
		camera.setIpcUid("STANDINIPC000000000000001");
		camera.setMacAddr("00AA11BB2201");
		camera.setDeviceName("Hall");
		camera.setUsername("admin");
		camera.setPassword("");
		Outcome login = new Outcome();
		ops.login(camera, login);
		assertEquals(Integer.valueOf(0), login.await().code);
		// Login hands back the same Camera object it was given.
		assertSame(camera, login.result);
		// A handler number above 0 is required before any other call.
		assertTrue(camera.getHandlerNO() > 0);
	}

	@Test
	public void aSettingWrittenIsReadBack() throws Exception {
		assertEquals(Integer.valueOf(0), setVolume(37).code);
		Outcome read = new Outcome();
		ops.getAudioVolume(camera, read);
		assertEquals(Integer.valueOf(0), read.await().code);
		// The value read back is the 37 written, as an Integer.
		assertEquals(37, read.result);
	}

	private Outcome setVolume(int volume) throws InterruptedException {
		Outcome set = new Outcome();
		ops.setAudioVolume(camera, volume, set);
		return set.await();
	}

	@Test
	public void theDateFormatChosenOnSyncTimeIsKeptByTheClock() throws Exception {
		Outcome set = new Outcome();
		// Sets the date format to 2 and reads it back in the DevSystemTime from getSystemTime.
		ops.setDateFormat(camera, 2, set);
		assertEquals(Integer.valueOf(0), set.await().code);
		Outcome read = new Outcome();
		ops.getSystemTime(camera, read);
		assertEquals(2, ((DevSystemTime) read.await().result).dateFormat);
	}

	@Test
	public void aFirmwareUpgradeStartsWithRetZero() throws Exception {
		Outcome start = new Outcome();
		ops.startFirmwareUpgrade(camera, "aHR0cDovL2Z3", start);
		// The start reply is a JSONObject whose "ret" is the string "0".
		assertEquals("0", ((JSONObject) start.await().result).getString("ret"));
	}

	@Test
	public void aRefusedCommandReachesOnErrorWithTheDevicesCode() throws Exception {
		// Only the Camera object's password changes, so the device refuses the change with
		// ERR_USR_OR_PWD.
		camera.setPassword("not-the-password");
		Outcome change = new Outcome();
		ops.changeUserNameAndPassword(camera, "owner", "Secret123", change);
		assertEquals(Integer.valueOf(StandInDevice.ERR_USR_OR_PWD), change.await().code);
		// The refused change leaves the camera's user name as "admin".
		assertEquals("admin", camera.getUsername());

		Outcome go = new Outcome();
		// A preset name the device does not know gets ERR_FAILED.
		ops.goToPresetPoint(camera.getHandlerNO(), "nowhere", go);
		assertEquals(Integer.valueOf(StandInDevice.ERR_FAILED), go.await().code);
	}
}
