package com.zendevo.zendevo.module.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 22: a ringing doorbell call stays on its screen until answered there, and is then answered at the doorbell; the traditional bell type chosen is kept. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellCallTest {
	/**
	 * Rebuilt in setUp for each test; the call screen finds it through the MAC passed in the
	 * intent.
	 */
	private Camera doorbell;

	@Before
	public void setUp() throws Exception {
		TestApp.cloud();
		TestApp.launch();
		// the start's LAN discovery logs a listed camera in again: it must be done before the doorbell is listed
		TestApp.settle();
		// Reset so each test starts from the same device state; the tests ring the first entry of
		// StandInDevice.all().
		StandInDevice.reset();
		doorbell = new Camera();
		doorbell.setIpcUid("STANDINIPC000000000000001");
		doorbell.setMacAddr("00AA11BB2201");
		doorbell.setDeviceName("Door");
		doorbell.setUsername("admin");
		doorbell.setPassword("");
		// Clearing before adding leaves the doorbell as the only camera in the global list.
		AppGlobals.cameraList.clear();
		AppGlobals.cameraList.add(doorbell);
	}

	@Test
	public void aRingingCallStaysOpenUntilItIsAnsweredAndAnsweringOpensTalkAtTheDoorbell() throws Exception {
		// The device is ringing before the call screen opens.
		StandInDevice.all().get(0).ring();
		Intent ring = new Intent(RuntimeEnvironment.getApplication(), DoorbellCallActivity.class)
				.putExtra(IntentKeys.EXTRA_MAC_ADDR, doorbell.getMacAddr());
		DoorbellCallActivity call = Robolectric.buildActivity(DoorbellCallActivity.class, ring).setup().get();
		TestApp.await("the connection", doorbell::getIsConnected);
		TestApp.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the 2 s an ended call stays
		TestApp.settle();
		// A hidden status text and a screen that is not finishing show the ringing call was not
		// ended by itself.
		assertEquals(View.GONE, call.findViewById(R.id.stat_tv).getVisibility());
		assertFalse(call.isFinishing());
		// The query returns 0 on success; the state is 2 before the accept tap, and the test later
		// waits for it to become 1.
		IvyIoInteger state = new IvyIoInteger(0);
		assertEquals(0, EllaRaJNI.doorBellQueryAnswerState(doorbell.getHandlerNO(), state));
		assertEquals(2, state.intValue());

		// Both permissions are granted before the tap, so answering needs no permission result fed
		// in, unlike the next test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		call.findViewById(R.id.ib_call_accept).performClick();
		TestApp.await("the answer", () -> EllaRaJNI.doorBellQueryAnswerState(doorbell.getHandlerNO(), state) == 0
				&& state.intValue() == 1);
	}

	@Test
	public void recordTappedWithoutStoragePermissionStartsARecordingOnceItIsGranted() throws Exception {
		// Mounted storage with registered stats of 1 << 20 blocks, half of them free and
		// available, so the screen sees room to record.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		StandInDevice.all().get(0).ring();
		Intent ring = new Intent(RuntimeEnvironment.getApplication(), DoorbellCallActivity.class)
				.putExtra(IntentKeys.EXTRA_MAC_ADDR, doorbell.getMacAddr());
		ActivityController<DoorbellCallActivity> screen = Robolectric.buildActivity(DoorbellCallActivity.class, ring).setup();
		DoorbellCallActivity call = screen.get();
		TestApp.await("the connection", doorbell::getIsConnected);
		// answered with the microphone allowed and storage refused in the system dialog
		call.findViewById(R.id.ib_call_accept).performClick();
		// The results are given in the order granted, denied, which assumes the request lists the
		// microphone before storage.
		ShadowActivity.PermissionsRequest asked = shadowOf(call).getLastRequestedPermission();
		call.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		TestApp.await("the answer", () -> call.findViewById(R.id.ll_live_video_menu_layout).isShown());

		// Tapping record without storage asks for it again; the single granted result answers that
		// latest request, and the test then waits for the recording detail to show.
		call.findViewById(R.id.cb_menu_record).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		asked = shadowOf(call).getLastRequestedPermission();
		call.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		TestApp.await("the recording", () -> call.findViewById(R.id.rl_recording_detail).isShown());
		screen.pause().stop().destroy(); // its talk would run the next test's clock on
	}

	@Test
	public void leavingATalkingCallReleasesTheMicrophoneOnlyAfterItsLastRead() throws Exception {
		// held switches the hold on, reading counts down once a held read has started, and
		// readReleased reports whether a read ran on a released recorder.
		AtomicBoolean held = new AtomicBoolean();
		CountDownLatch reading = new CountDownLatch(1);
		// once held, a read waits (up to a second) for its sound as a microphone's does
		AtomicBoolean readReleased = TestApp.holdMicrophoneReads(held, reading);
		StandInDevice.all().get(0).ring();
		Intent ring = new Intent(RuntimeEnvironment.getApplication(), DoorbellCallActivity.class)
				.putExtra(IntentKeys.EXTRA_MAC_ADDR, doorbell.getMacAddr());
		ActivityController<DoorbellCallActivity> screen = Robolectric.buildActivity(DoorbellCallActivity.class, ring).setup();
		TestApp.await("the connection", doorbell::getIsConnected);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		screen.get().findViewById(R.id.ib_call_accept).performClick();
		// The hold is switched on only after answering, so the wait below catches a read from the
		// talk.
		held.set(true);
		// Waits until a read is in progress, so the pause below lands in the middle of it.
		TestApp.await("the talk's read", () -> reading.getCount() == 0);
		screen.pause(); // the user leaves the call while the microphone is being read
		assertFalse("a read ran on the released recorder", readReleased.get());
		screen.stop().destroy();
	}

	@Test
	public void theCallsSoundIsPlayed() throws Exception {
		AtomicInteger played = new AtomicInteger();
		// Adds up the bytes written to any AudioTrack; the test passes once at least 3 × 960 bytes
		// have been played.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
		Intent ring = new Intent(RuntimeEnvironment.getApplication(), DoorbellCallActivity.class)
				.putExtra(IntentKeys.EXTRA_MAC_ADDR, doorbell.getMacAddr());
		DoorbellCallActivity call = Robolectric.buildActivity(DoorbellCallActivity.class, ring).setup().get();
		TestApp.await("the connection", doorbell::getIsConnected);
		// Granted before the audio button is tapped.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS);
		call.findViewById(R.id.ib_audio).performClick();
		TestApp.await("the sound", () -> played.get() >= 3 * 960);
	}

	@Test
	public void noBellChosenOnTheTraditionalRingBellScreenIsKeptByTheDoorbell() throws Exception {
		// The test expects 0 from login before opening the screen.
		assertEquals(0, doorbell.login());
		ZendevoApplication.getInstance().putAttribute("global_current_camera", doorbell);
		TraditionalRingBellActivity screen = Robolectric.setupActivity(TraditionalRingBellActivity.class);
		TextView type = screen.findViewById(R.id.ring_bell_type);
		// The screen first shows the type read from the doorbell, the digital one.
		TestApp.await("the get", () -> screen.getString(R.string.seting_digtial).equals(type.getText().toString()));
		screen.findViewById(R.id.ly_ring_bell_type).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Index 2 is chosen, saved in the popup and submitted; the screen finishing is taken as
		// the set being done.
		screen.ringBellTypePopup.setSelectedIndex(2);
		screen.ringBellTypePopup.getContentView().findViewById(R.id.save).performClick();
		screen.findViewById(R.id.submit).performClick();
		TestApp.await("the set", screen::isFinishing);

		// A new screen reads the type again and must show none, proving the doorbell kept the
		// choice.
		TextView shown = Robolectric.setupActivity(TraditionalRingBellActivity.class).findViewById(R.id.ring_bell_type);
		TestApp.await("the get", () -> screen.getString(R.string.none).equals(shown.getText().toString()));
	}
}
