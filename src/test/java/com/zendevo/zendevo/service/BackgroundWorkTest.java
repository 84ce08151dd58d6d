/*
 * Robolectric tests of the app's background work against the cloud and device test doubles. Before
 * each test setUp logs out any earlier session, prepares the cloud, logs in a fresh user and
 * registers one camera with a random MAC, so each test starts with an account that owns exactly
 * one device. main() then opens MainActivity and waits for the device list to hold that camera.
 * Each test drives one worker (the debug-report service, the behavior-report service, the push
 * service, or the event poller) and checks what it produced: the camera's debug status, the log
 * the cloud received, the alerts screen, or a handler message.
 */
package com.zendevo.zendevo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zendevo.apppush.PushService;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.BehaviorLogUploader;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.GetDeviceDebugListRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.StandInDevice;
import com.espsmart2k.espsmart2k.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** Job 36: the background work: DeviceDebugService, UserBehaviorReportService, PushService with the warning-message receivers, EventPollRunnable. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
	/**
	 * Twelve uppercase hex digits made in setUp; main() accepts the device list only when its
	 * single camera has this MAC.
	 */
	private String mac;
	private String user;
	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		// Logs out first so no session left by an earlier test carries into this one.
		CameraUtils.logout(false);
		TestApp.cloud();
		// The nanoTime suffix gives each test its own account address.
		user = "work" + System.nanoTime() + "@example.com";
		login = TestApp.logIn(user);
		Camera camera = new Camera();
		// The mask keeps the low 48 bits, so %012X always gives exactly 12 digits: a masked value
		// of 0xF00000000001 gives "F00000000001", and 0xABC is padded to "000000000ABC".
		mac = String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL);
		camera.setMacAddr(mac);
		camera.setIpcUid("YARD00000000000000000000");
		camera.setDeviceName("Yard");
		camera.setUsername("admin");
		camera.setPassword("");
		// The camera is added in the cloud before MainActivity exists, so the list that main()
		// waits for can contain it.
		TestApp.send(new AddCameraRequest(camera, false));
	}

	@After
	public void tearDown() {
		// Clears the device registry that eventPollRunnableHandsDeviceEventsToItsHandler adds to,
		// so no device outlives its test.
		StandInDevice.reset();
	}

	private MainActivity main() throws InterruptedException {
		// Builds MainActivity from the intent the login screen started, so TestApp.logIn must have
		// started it already.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		TestApp.await("the device list", () -> AppGlobals.cameraList.size() == 1 && mac.equals(AppGlobals.cameraList.get(0).getMacAddr()));
		return main;
	}

	@Test
	public void deviceDebugServiceReportsTheVersionsOfADebugCamera() throws Exception {
		main();
		Camera camera = AppGlobals.cameraList.get(0);
		DevInfo info = new DevInfo();
		info.hardwareVer = "1.2.3";
		info.firmwareVer = "2.3.4";
		camera.setDeviceInfo(info);
		// Debug flag plus status 1 make this camera one the service should report on; the test
		// expects status 3 once the versions set above have been reported.
		camera.setDebug(true);
		camera.setDebugStatus(1);
		ServiceController<DeviceDebugService> service = Robolectric.buildService(DeviceDebugService.class).create();
		// Sends GetDeviceDebugListRequest at most 50 times and stops early once the status reaches
		// 3.
		for (int i = 0; i < 50 && camera.getDebugStatus() != 3; i++) {
			TestApp.send(new GetDeviceDebugListRequest());
		}
		// The service is destroyed before the assertion, so it stops whether or not the status
		// ever reached 3.
		service.destroy();
		assertEquals(3, camera.getDebugStatus());
	}

	@Test
	public void userBehaviorReportServiceDeliversAFullLogFileOnItsTwoMinuteTick() throws Exception {
		MainActivity main = main();
		// Walks the services MainActivity started, in order, until it finds the report service's
		// intent. If none matches, getNextStartedService returns null and the loop fails with a
		// NullPointerException.
		Intent started = shadowOf(main).getNextStartedService();
		while (!started.getComponent().getClassName().equals(UserBehaviorReportService.class.getName())) {
			started = shadowOf(main).getNextStartedService();
		}
		ServiceController<UserBehaviorReportService> service = Robolectric.buildService(UserBehaviorReportService.class, started).create();
		// Logs one action with 16 * 1024 = 16384 characters of content, which the test expects to
		// be enough for the service to upload it.
		BehaviorLogUploader.logUserAction("report", "tick", "x".repeat(16 * 1024));
		// At most 1800 rounds of idling the main looper and sleeping 100 ms, about 180 s in all,
		// which is longer than the two-minute tick.
		for (int i = 0; i < 1800 && CloudStub.behaviorLogs(user) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		service.destroy();
		// The uploaded log is read from the cloud under key "10000" and must contain the target
		// and content fields of the logged action.
		assertTrue(CloudStub.behaviorLogs(user).getString("10000").contains("|evtTarget:report|evtContent:tick|"));
	}

	@Test
	public void pushServiceAlarmReachesTheOpenAlertsList() throws Exception {
		MainActivity main = main();
		// The alerts tab works on the current camera, so it is set before the tab is clicked.
		AppGlobals.currentCamera = AppGlobals.cameraList.get(0);
		main.findViewById(R.id.rb_bottom_bar_alerts).performClick();
		TestApp.await("the empty alerts list", () -> main.findViewById(R.id.ly_view_no_message) != null
				&& main.findViewById(R.id.ly_view_no_message).getVisibility() == View.VISIBLE);
		// Starts the push service with flags 0 and start id 1 while the alerts list is still
		// empty.
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		// Advances main-looper time by 10 * 30 s = 300 s. The real 50 ms sleeps let the service's
		// background threads run between steps.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
			Thread.sleep(50);
		}
		// The alarm is added only after the service has been running, so it can reach the list
		// only through the push path.
		CloudStub.addAlarmMessage(mac, 1);
		TestApp.await("the pushed alarm in the list", () -> {
			// Each poll moves looper time on another 30 s, so any timed fetch keeps firing until
			// the have-message view appears.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
			return main.findViewById(R.id.ly_view_havemessage).getVisibility() == View.VISIBLE;
		});
		service.destroy();
	}

	@Test
	public void eventPollRunnableHandsDeviceEventsToItsHandler() throws Exception {
		StandInDevice device = new StandInDevice(StandInDevice.TYPE_IPC, "EVENTS000000000000000001", mac, "Yard");
		StandInDevice.add(device);
		// Opens an SDK session to the device registered above, using its uid and the admin account
		// with an empty password.
		int handle = EllaRaJNI.create("127.0.0.1", "", device.uid, "admin", "", 88, 0, mac, 0, 0);
		assertEquals(0, EllaRaJNI.Login(handle, new IvyIoInteger(0), 5000));
		// A one-element array, so the anonymous Handler can store the message it receives.
		Message[] got = new Message[1];
		EventPollRunnable poll = new EventPollRunnable();
		poll.setSessionId(handle);
		poll.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1234) {
					// The copy is needed because the Looper recycles the original message after
					// handleMessage returns.
					got[0] = Message.obtain(msg); // the camera's own state events come first, after its login
				}
			}
		});
		// The poller runs on its own thread and hands each event to the handler, which runs it on
		// the main looper.
		new Thread(poll).start();
		device.sendEvent(1234, "motion");
		TestApp.await("the device event", () -> got[0] != null);
		// Stops the poller before the asserts, so its thread does not run on after the test.
		poll.stop();
		assertEquals(1234, got[0].what);
		assertEquals("motion", got[0].obj);
	}
}
