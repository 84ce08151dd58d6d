package com.zendevo.zendevo.module.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SDPlaybackParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the SD-card playback screens (timeline or not) list the camera's recordings of the day. */
@RunWith(RobolectricTestRunner.class)
public class SDPlaybackTest {

	@Before
	public void setUp() throws Exception {
		TestApp.cloud();
		TestApp.launch();
		StandInDevice.reset();
		Camera camera = new Camera();
		camera.setIpcUid("STANDINIPC000000000000001");
		camera.setMacAddr("00AA11BB2201");
		camera.setUsername("admin");
		camera.setPassword("");
		assertEquals(0, camera.login());
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
	}

	@Test
	public void theDaysRecordingsAreListed() throws Exception {
		SDPlayBackTimeLineActivity screen = Robolectric.setupActivity(SDPlayBackTimeLineActivity.class);
		ListView list = screen.findViewById(R.id.lv_sdvideo);
		TestApp.await("the record list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		SDPlaybackParam first = (SDPlaybackParam) list.getAdapter().getItem(0);
		assertEquals(600, first.playbackRecordInfo.endTime - first.playbackRecordInfo.startTime);
	}

	@Test
	public void aCameraWithoutTimelineListsTheDaysRecordingsOfTheTypeChosen() throws Exception {
		SDPlayBackSetting screen = Robolectric.setupActivity(SDPlayBackSetting.class);
		ListView list = screen.findViewById(R.id.lv_sdvideo);
		TextView type = screen.findViewById(R.id.tv_type);
		int[] names = {R.string.sd_playback_all_type, R.string.sd_playback_alert_records};
		int[] types = {2, 1};
		for (int i = 0; i < names.length; i++) {
			type.setText(names[i]);
			screen.findViewById(R.id.iv_search).performClick();
			TestApp.await("the record list", () -> list.getAdapter().getCount() > 0);
			assertEquals(types[i], ((SDPlaybackParam) list.getAdapter().getItem(0)).playbackRecordInfo.recordType);
			assertEquals(View.GONE, screen.findViewById(R.id.tv_no_sdcard).getVisibility());
		}
	}
}
