package com.zendevo.zendevo.module.about;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.AppVersionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 35: the about screen's update check marks a newer app version that the cloud announces; the
 * app theme screen marks the theme colour chosen on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@After
	public void tearDown() {
		System.clearProperty("zendevo.cloud.appVersion");
	}

	@Test
	public void aNewerVersionOnTheCloudShowsTheUpdateMark() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		AppGlobals.latestVersionInfo = new AppVersionInfo();
		AboutVersionActivity current = Robolectric.setupActivity(AboutVersionActivity.class);
		TestApp.await("no update mark", () -> current.findViewById(R.id.img_updates_reddot).getVisibility() == View.GONE);

		AppGlobals.latestVersionInfo = new AppVersionInfo();
		System.setProperty("zendevo.cloud.appVersion", "999999");
		AboutVersionActivity screen = Robolectric.setupActivity(AboutVersionActivity.class);
		TestApp.await("the check", () -> "999999".equals(AppGlobals.latestVersionInfo.get_buildVersion()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.img_updates_reddot).getVisibility());
	}

	@Test
	public void aThemeColourChosenOnItsScreenIsMarked() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		AppThemeActivity screen = Robolectric.setupActivity(AppThemeActivity.class);
		screen.findViewById(R.id.fl_block_2).performClick();
		assertEquals(1, AppGlobals.appSetting.essentialColorMode);
		assertEquals(View.VISIBLE, ((ViewGroup) screen.findViewById(R.id.fl_block_2)).getChildAt(0).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) screen.findViewById(R.id.fl_block_1)).getChildAt(0).getVisibility());
	}
}
