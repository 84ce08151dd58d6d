package com.zendevo.zendevo.module.live;

import android.content.Intent;

import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: the live view of a battery camera on a base station shows the station's video of its channel. */
@RunWith(RobolectricTestRunner.class)
public class BpiLiveTest {

	@Test
	public void channelVideoReachesTheView() throws Exception {
		TestApp.launch();
		StandInDevice.reset();
		BaseStation station = new BaseStation();
		station.setUid("STANDINBS0000000000000001");
		station.setUser("admin");
		station.setPwd("");
		ZendevoApplication.getInstance().putAttribute("global_current_station", station);
		BpiInfo bpi = station.getBpiInfos()[0];
		Robolectric.buildActivity(BpiLiveVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				BpiLiveVideoActivity.class).putExtra("curren_channel", 0)).setup();
		TestApp.await("a video frame", bpi::getIsConnected);
	}
}
