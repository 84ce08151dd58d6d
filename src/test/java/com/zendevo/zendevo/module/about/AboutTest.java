package com.zendevo.zendevo.module.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 35: the about screen's update check marks a newer app version that the cloud announces, and
 * its do-not-disturb time is kept between the about screen and its own.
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
	public void theDoNotDisturbTimeGoesToItsScreenAndBack() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("quiet@example.com", "Secret123", "US", "", "", false, "", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "quiet@example.com", "Secret123", EFosCloudZone.COM));
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		TextView status = about.findViewById(R.id.tv_setting_diturb_status);
		TestApp.await("the saved time", () -> about.getString(R.string.s_off).contentEquals(status.getText()));

		for (boolean on : new boolean[]{true, false}) {
			about.findViewById(R.id.rl_disturb_time).performClick();
			Intent opened = shadowOf(about).getNextStartedActivity();
			ReportDisturbTimeActivity report = Robolectric.buildActivity(ReportDisturbTimeActivity.class, opened).setup().get();
			WheelView from = report.findViewById(R.id.wv_from);
			WheelView to = report.findViewById(R.id.wv_to);
			assertEquals(!on, ((ToggleButton) report.findViewById(R.id.tb_report_disturb_enable)).isChecked());
			assertEquals(on ? 0 : 22, from.getCurrentItem());
			assertEquals(on ? 0 : 7, to.getCurrentItem());
			report.findViewById(R.id.tb_report_disturb_enable).performClick();
			TestApp.await("the switch saved", () -> report.findViewById(R.id.bt_report_disturb_confirm).isEnabled());
			from.setCurrentItem(22);
			to.setCurrentItem(7);
			report.findViewById(R.id.bt_report_disturb_confirm).performClick();
			TestApp.await("the time saved", report::isFinishing);
			shadowOf(about).receiveResult(opened, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
			assertEquals(about.getString(on ? R.string.s_on : R.string.s_off), status.getText().toString());
		}
	}
}
