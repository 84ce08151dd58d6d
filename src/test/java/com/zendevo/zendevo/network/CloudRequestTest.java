/*
 * Sends cloud requests through RequestManager to the server that TestApp.cloud sets up before each
 * test and checks the results as each request class parses them. One test registers, logs in, adds
 * a camera and lists devices into AppGlobals.cameraList. The other logs in with a wrong password
 * through a hand-built listener to see the server's error code reach onResponseFailed.
 */
package com.zendevo.zendevo.network;

import static org.junit.Assert.assertEquals;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.DeviceListQueryTask;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests through RequestManager to the cloud server stand-in, parsed by their own classes. */
@RunWith(RobolectricTestRunner.class)
public class CloudRequestTest {

	@Before
	public void setUp() {
		TestApp.cloud();
	}

	@Test
	public void registerLogInAddAndListDevices() throws Exception {
		TestApp.send(new UserRegRequest("trip@example.com", "Secret123", "US", "", "", false, "com", false));
		// A login answer of 0 is success; the later add and list requests run under this session.
		assertEquals(0, TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(),
				"trip@example.com", "Secret123", EFosCloudZone.COM)));

		Camera camera = new Camera();
		camera.setMacAddr("00A0B0C0D0F1");
		camera.setIpcUid("GARDEN000000000000000000");
		camera.setDeviceName("Garden");
		camera.setUsername("admin");
		camera.setPassword("");
		TestApp.send(new AddCameraRequest(camera, false));

		// Cleared first, so the size checked below counts only what the list query brought.
		AppGlobals.cameraList.clear();
		assertEquals(0, TestApp.send(new DeviceListQueryTask()));
		assertEquals(1, AppGlobals.cameraList.size());
		assertEquals("Garden", AppGlobals.cameraList.get(0).getDeviceName());
		assertEquals("00A0B0C0D0F1", AppGlobals.cameraList.get(0).getMacAddr());
	}

	@Test
	public void wrongPasswordReachesTheFailureCallbackWithTheServerCode() throws Exception {
		TestApp.send(new UserRegRequest("refused@example.com", "Secret123", "US", "", "", false, "com", false));
		// 0 means no callback yet; success writes -1, so the code assert fails if the wrong
		// password is accepted.
		final int[] failed = {0};
		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
			@Override
			public void onResponseSucceed(Response2 response, Object result) {
				failed[0] = -1;
			}

			@Override
			public void onResponseFailed(Response2 response, int code, String message) {
				failed[0] = code;
			}
		}, new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "refused@example.com", "Wrong123",
				EFosCloudZone.COM)).build());
		// Waits until either callback has run.
		TestApp.await("the refusal", () -> failed[0] != 0);
		// 30061 is the code the server returns for this refused login.
		assertEquals(30061, failed[0]);
	}
}
