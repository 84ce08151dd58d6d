package com.zendevo.zendevo.module.live;

import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.device.event.DeviceEventManager;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the NVR live view shows the video of the channel the NVR reports. */
@RunWith(RobolectricTestRunner.class)
public class NvrLiveTest {

	@Test
	public void channelVideoReachesTheView() throws Exception {
		TestApp.launch();
		StandInDevice.reset();
		StandInDevice device = StandInDevice.all().get(1);
		device.password = "Secret123";
		NVR nvr = new NVR();
		nvr.setUid(device.uid);
		nvr.setMacAddr(device.mac);
		nvr.setPassword("Secret123");
		AppGlobals.nvrList.clear();
		AppGlobals.nvrList.add(nvr);
		// the device list keeps the NVR logged in and hears its channel list
		device.sendEvent(42020, "{\"rows\":[{\"channel\":0,\"macAddr\":\"00AA11BB2301\",\"isOnline\":1}]}");
		nvr.login();
		DeviceEventManager.getInstance();
		TestApp.await("the channel list", () -> nvr.getNvripcInfos().size() == 1);

		ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
		Robolectric.setupActivity(NVRLiveVideoActivity3.class);
		TestApp.await("a video frame", () -> nvr.getNvripcInfos().get(0).connected);
	}
}
