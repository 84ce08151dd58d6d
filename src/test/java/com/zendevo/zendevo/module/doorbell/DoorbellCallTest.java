package com.zendevo.zendevo.module.doorbell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 22: a doorbell call answered on its call screen is answered at the doorbell. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellCallTest {
	private Camera doorbell;

	@Before
	public void setUp() throws Exception {
		TestApp.cloud();
		TestApp.launch();
		StandInDevice.reset();
		doorbell = new Camera();
		doorbell.setIpcUid("STANDINIPC000000000000001");
		doorbell.setMacAddr("00AA11BB2201");
		doorbell.setDeviceName("Door");
		doorbell.setUsername("admin");
		doorbell.setPassword("");
		AppGlobals.cameraList.clear();
		AppGlobals.cameraList.add(doorbell);
	}

	@Test
	public void answeringTheCallOpensTalkAtTheDoorbell() throws Exception {
		Intent ring = new Intent(RuntimeEnvironment.getApplication(), DoorbellCallActivity.class)
				.putExtra(IntentKeys.EXTRA_MAC_ADDR, doorbell.getMacAddr());
		DoorbellCallActivity call = Robolectric.buildActivity(DoorbellCallActivity.class, ring).setup().get();
		TestApp.await("the connection", doorbell::getIsConnected);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		call.findViewById(R.id.ib_call_accept).performClick();
		IvyIoInteger answered = new IvyIoInteger(0);
		TestApp.await("the answer", () -> EllaRaJNI.doorBellQueryAnswerState(doorbell.getHandlerNO(), answered) == 0
				&& answered.intValue() == 1);
		assertEquals(1, answered.intValue());
	}
}
