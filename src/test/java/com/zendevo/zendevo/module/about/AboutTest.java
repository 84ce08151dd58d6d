/*
 * Drives the about, app theme, do-not-disturb and Alexa link screens with Robolectric against
 * CloudStub. The version test sets the cloud's announced build through a system property, which
 * tearDown clears. The link tests build the redirect and consent answers by hand and hand them in
 * through delivered, which resolves each link as a browser delivery would. Each test sets the
 * launch state to 1 before it builds a screen, and those that need an account register and log in
 * by request first.
 */
package com.zendevo.zendevo.module.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.Account;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 35: the about screen's update check marks a newer app version that the cloud announces, and
 * its do-not-disturb time is kept between the about screen and its own; the app theme screen marks
 * the theme colour chosen on it; the Alexa link's redirect is caught, and the system hands it to the link screen;
 * a grant code goes back only to the Alexa app's redirect, and a link answer goes on only with the state it was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@After
	public void tearDown() {
		// The property makes the cloud announce that build; left set, later tests in the same run
		// would see it too.
		System.clearProperty("zendevo.cloud.appVersion");
	}

	@Test
	public void aNewerVersionOnTheCloudShowsTheUpdateMark() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		// A fresh AppVersionInfo drops any version an earlier test stored, so this first screen
		// has nothing newer to mark.
		AppGlobals.latestVersionInfo = new AppVersionInfo();
		AboutVersionActivity current = Robolectric.setupActivity(AboutVersionActivity.class);
		TestApp.await("no update mark", () -> current.findViewById(R.id.img_updates_reddot).getVisibility() == View.GONE);

		AppGlobals.latestVersionInfo = new AppVersionInfo();
		// The second screen's check now gets build 999999 from the cloud and stores it in
		// AppGlobals.latestVersionInfo.
		System.setProperty("zendevo.cloud.appVersion", "999999");
		AboutVersionActivity screen = Robolectric.setupActivity(AboutVersionActivity.class);
		// Waiting on the stored build rather than on the dot makes sure the check has answered
		// before the dot is read.
		TestApp.await("the check", () -> "999999".equals(AppGlobals.latestVersionInfo.get_buildVersion()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.img_updates_reddot).getVisibility());
	}

	@Test
	public void aThemeColourChosenOnItsScreenIsMarked() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		AppThemeActivity screen = Robolectric.setupActivity(AppThemeActivity.class);
		screen.findViewById(R.id.fl_block_2).performClick();
		// The second block sets colour mode 1, so the modes count from 0 where the block ids count
		// from 1.
		assertEquals(1, AppGlobals.appSetting.essentialColorMode);
		// Each block shows its mark through its first child view.
		assertEquals(View.VISIBLE, ((ViewGroup) screen.findViewById(R.id.fl_block_2)).getChildAt(0).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) screen.findViewById(R.id.fl_block_1)).getChildAt(0).getVisibility());
		shadowOf(Looper.getMainLooper()).idle(); // lets the click guard open again for the next test
	}

	/** A link as the system delivers it from a browser: the manifest's filters resolve it to the link screen. */
	private static Intent delivered(String link) {
		// A browser adds the browsable category, and MATCH_DEFAULT_ONLY keeps to filters that also
		// carry the default category, so resolution follows the manifest as a real delivery would.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
		assertEquals(AlexaAccountLinkActivity.class.getName(), to.activityInfo.name);
		// Naming the resolved class makes the intent explicit, so buildActivity starts exactly
		// that screen with the link as its data.
		return view.setClassName(to.activityInfo.packageName, to.activityInfo.name);
	}

	@Test
	public void alexaRedirectIsCaughtOnBothWaysOfLinking() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		AppGlobals.isAppInitialized = true;
		AlexaAccountLinkActivity link = Robolectric.setupActivity(AlexaAccountLinkActivity.class);
		// No Alexa app: Amazon's page opens in the app, which hands the redirect on and closes.
		link.findViewById(R.id.link).performClick();
		// With no Alexa package installed, the click starts the in-app web page. Its redirectUrl
		// extra holds the consent URL, and that URL's redirect_uri plus a code and a state is the
		// answer the page would load.
		Intent web = shadowOf(link).getNextStartedActivity();
		String redirect = Uri.parse(web.getStringExtra("redirectUrl")).getQueryParameter("redirect_uri") + "?code=A1&state=S1";
		AccountLinkWebActivity page = Robolectric.buildActivity(AccountLinkWebActivity.class, web).setup().get();
		WebView view = page.findViewById(R.id.webview);
		// True means the web view does not load the redirect itself; the page starts a view of
		// that URL instead and closes.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, redirect));
		assertEquals(redirect, shadowOf(page).getNextStartedActivity().getDataString());
		assertTrue(page.isFinishing());
		// Both the caught redirect and the upgrade link must resolve to the link screen; delivered
		// fails the test otherwise.
		delivered(redirect);
		delivered("https://www.camportal.example/mobile/app_intro/alexa_upgrade?state=S3");

		// The Alexa app's consent sends its redirect back to the link screen; one without a code fails.
		PackageInfo alexa = new PackageInfo();
		// A PackageInfo under this package name makes the Alexa app look installed, so the next
		// click opens the consent URL directly rather than the web page.
		alexa.packageName = "com.amazon.dee.app";
		alexa.versionCode = 866607212;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alexa);
		link.findViewById(R.id.link).performClick();
		Uri consent = shadowOf(link).getNextStartedActivity().getData();
		// This answer carries a state but no code.
		Intent back = delivered(consent.getQueryParameter("redirect_uri") + "?state=S2");
		AlexaAccountLinkActivity returned = Robolectric.buildActivity(AlexaAccountLinkActivity.class, back).setup().get();
		assertEquals(returned.getString(R.string.activity_alexa_account_link_tip1), ((TextView) returned.findViewById(R.id.tv_tip)).getText().toString());
		// The toast is read only after the looper has run what the screen queued.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(returned.getString(R.string.fcmall_trade_order_grant_authorization_faild), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theGrantCodeGoesOnlyToTheAlexaRedirect() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		AppGlobals.isAppInitialized = true;
		// A registered, logged-in account lets the cloud issue a grant code at the end.
		TestApp.send(new UserRegRequest("alexa@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "alexa@example.com", "Secret123", EFosCloudZone.COM));
		// The link carries state S5 and ends at an empty redirect_uri, to which each case appends
		// its own encoded redirect.
		String upgrade = "https://www.camportal.example/mobile/app_intro/alexa_upgrade?state=S5&redirect_uri=";

		// Another page's own redirect: the link fails and nothing is opened.
		AlexaAccountLinkActivity other = Robolectric.buildActivity(AlexaAccountLinkActivity.class,
				delivered(upgrade + Uri.encode("https://other.example/alexa"))).setup().get();
		TestApp.tap(other, other.findViewById(R.id.link));
		// A redirect other than the Alexa app's gets the failure toast, and no activity is
		// started.
		TestApp.await("the failure", () -> other.getString(R.string.fcmall_trade_order_grant_authorization_faild).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(other).getNextStartedActivity());

		// The Alexa app's redirect gets a grant code that links the account.
		AlexaAccountLinkActivity alexa = Robolectric.buildActivity(AlexaAccountLinkActivity.class,
				delivered(upgrade + Uri.encode("https://alexa.amazon.com/spa/skill/account-linking-status.html"))).setup().get();
		TestApp.tap(alexa, alexa.findViewById(R.id.link));
		Intent[] back = new Intent[1];
		// The assignment keeps the first intent the screen starts, which the checks below read.
		TestApp.await("the redirect", () -> (back[0] = shadowOf(alexa).getNextStartedActivity()) != null);
		assertEquals("alexa.amazon.com", back[0].getData().getHost());
		assertEquals("S5", back[0].getData().getQueryParameter("state"));
		// The host, the unchanged S5 state, and CloudStub.linkAlexa accepting the code together
		// show that the code was issued for this redirect.
		assertTrue(CloudStub.linkAlexa(back[0].getData().getQueryParameter("code")));
	}

	@Test
	public void aLinkAnswerGoesOnOnlyWithTheStateTheLinkSent() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		AppGlobals.isAppInitialized = true;
		Account.getInstance().cleanAccountInfo(RuntimeEnvironment.getApplication()); // the cloud then refuses the grant code
		AlexaAccountLinkActivity link = Robolectric.setupActivity(AlexaAccountLinkActivity.class);
		TestApp.tap(link, link.findViewById(R.id.link));
		// The in-app page's redirectUrl carries the state the link screen sent, which is read back
		// below.
		Uri consent = Uri.parse(shadowOf(link).getNextStartedActivity().getStringExtra("redirectUrl"));
		// Code A1 with an empty state value, to which each answer appends its own state.
		String redirect = consent.getQueryParameter("redirect_uri") + "?code=A1&state=";

		// An answer with another state fails at once: no grant code is asked for.
		AlexaAccountLinkActivity forged = Robolectric.buildActivity(AlexaAccountLinkActivity.class, delivered(redirect + "S6")).setup().get();
		// Running the looper lets the S6 answer finish before the toast and the dialog are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(forged.getString(R.string.fcmall_trade_order_grant_authorization_faild), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// The answer with the state sent goes on to ask for one.
		Robolectric.buildActivity(AlexaAccountLinkActivity.class, delivered(redirect + consent.getQueryParameter("state"))).setup();
		assertNotNull(ShadowDialog.getLatestDialog());
		// A count of 2 is the earlier S6 failure plus the cloud's refusal for the cleared account.
		TestApp.await("the cloud's refusal", () -> ShadowToast.shownToastCount() == 2);
	}

	@Test
	public void theDoNotDisturbTimeGoesToItsScreenAndBack() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("quiet@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "quiet@example.com", "Secret123", EFosCloudZone.COM));
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		TextView status = about.findViewById(R.id.tv_setting_diturb_status);
		// A new account starts with the time off, which the status shows once the screen has
		// loaded it.
		TestApp.await("the saved time", () -> about.getString(R.string.s_off).contentEquals(status.getText()));

		// Round one opens with the switch off and both wheels at item 0, turns it on and saves 22
		// to 7, so the status reads on. Round two reopens checked with 22 and 7 kept, turns it
		// off, and the status reads off.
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
			// The confirm button is enabled again once the switch change is saved; the wheels are
			// set only after that.
			TestApp.await("the switch saved", () -> report.findViewById(R.id.bt_report_disturb_confirm).isEnabled());
			from.setCurrentItem(22);
			to.setCurrentItem(7);
			report.findViewById(R.id.bt_report_disturb_confirm).performClick();
			TestApp.await("the time saved", report::isFinishing);
			// receiveResult hands the closed screen's result code and intent to the about screen,
			// which updates its status from them.
			shadowOf(about).receiveResult(opened, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
			assertEquals(about.getString(on ? R.string.s_on : R.string.s_off), status.getText().toString());
		}
	}
}
