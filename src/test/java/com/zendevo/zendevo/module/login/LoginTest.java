/*
 * Tests the login flow against the cloud stub. setUp points the app at the stub and clears any
 * stored account, so each test begins signed out. Users are registered directly with requests. The
 * tests then fill the login screen's username and password fields, press login, and wait either
 * for the error tip or for the intent of the next screen. The main and accounts screens are built
 * from the intent that TestApp.awaitScreen returns. The zone tests register a user in the cn zone,
 * or in both zones, and check which server later calls reach and which zone still knows the
 * account.
 */
package com.zendevo.zendevo.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;
import com.zendevo.zendevo.request.ZoneInfoRequest;
import com.zendevo.zendevo.util.CameraUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 3: a wrong password refused on the login screen; a login landing on the main screen; signing out back to the
 * login screen with the account kept; a China account's later calls and its cloud-service page going to the China
 * server; an account held in both zones unified by deleting one.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		// Clearing the stored account keeps an earlier test's sign-in from carrying over into
		// getIsLogin or the login fields.
		Account.getInstance().cleanAccountInfo(RuntimeEnvironment.getApplication());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		TestApp.send(new UserRegRequest("wrong@example.com", "Secret123", "US", "", "", false, "com", false));
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((CommonEditText) login.findViewById(R.id.ei_username)).editText.setText("wrong@example.com");
		((CommonEditText) login.findViewById(R.id.pi_pwd)).editText.setText("Secret124");
		// The typed password differs from the registered one only in its last digit, so the
		// refusal comes from the password and not from an unknown user.
		login.findViewById(R.id.btn_login).performClick();
		TextView tip = login.findViewById(R.id.tv_login_error_tip);
		TestApp.await("the refusal", () -> tip.getVisibility() == View.VISIBLE);
		assertEquals(login.getString(R.string.foscloud_err_userorpwd), tip.getText().toString());
		assertFalse(Account.getInstance().getIsLogin());
	}

	@Test
	public void signOutReturnsToLoginWithTheAccountFilledIn() throws Exception {
		TestApp.send(new UserRegRequest("out@example.com", "Secret123", "US", "", "", false, "com", false));
		// Signing in by request rather than through the screen lets the test start straight on the
		// main screen.
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "out@example.com", "Secret123", EFosCloudZone.COM));
		assertTrue(Account.getInstance().getIsLogin());

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.rb_bottom_bar_mine).performClick();
		TestApp.await("the mine tab", () -> main.findViewById(R.id.ly_sign_out) != null);
		main.findViewById(R.id.ly_sign_out).performClick();
		// Sign-out asks for confirmation in a dialog, and only its OK button carries the sign-out
		// through.
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_ok).performClick();

		assertFalse(Account.getInstance().getIsLogin());
		// The main screen finishing and the login screen's intent together show that sign-out
		// replaced the main screen.
		assertTrue(main.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				TestApp.awaitScreen(main, LoginActivity.class)).setup().get();
		// The username field is filled from the account kept after sign-out, even though the
		// account is no longer signed in.
		assertEquals("out@example.com", ((CommonEditText) login.findViewById(R.id.ei_username)).editText.getText().toString());
	}

	@Test
	public void loginLandsOnTheMainScreen() throws Exception {
		TestApp.send(new UserRegRequest("main@example.com", "Secret123", "US", "", "", false, "com", false));
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((CommonEditText) login.findViewById(R.id.ei_username)).editText.setText("main@example.com");
		((CommonEditText) login.findViewById(R.id.pi_pwd)).editText.setText("Secret123");
		login.findViewById(R.id.btn_login).performClick();
		TestApp.awaitScreen(login, MainActivity.class);
		assertEquals(EFosCloudZone.COM, Account.getInstance().getZone());
	}

	@Test
	public void aChinaAccountIsServedByTheChinaServerAfterSigningIn() throws Exception {
		// Registered in the cn zone, this account lives on the China server rather than the
		// default one.
		TestApp.send(new UserRegRequest("china@example.com", "Secret123", "CN", "", "", false, "cn", false));
		TestApp.cloud(); // the app started on the default (com) server
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((CommonEditText) login.findViewById(R.id.ei_username)).editText.setText("china@example.com");
		((CommonEditText) login.findViewById(R.id.pi_pwd)).editText.setText("Secret123");
		login.findViewById(R.id.btn_login).performClick();
		Intent next = TestApp.awaitScreen(login, MainActivity.class);
		// The camera is added after login but before the main screen is built, so the main
		// screen's camera list can load it.
		TestApp.addCamera("Porch");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		PullToRefreshListView list = main.findViewById(R.id.lv_mycameras);
		TestApp.await("the camera", () -> TestApp.listed(list) == 1);
		// Once the account has signed in, the cloud-service link must be built on the China base
		// URL.
		assertTrue(CameraUtils.getCloudServiceUrl().startsWith(ApiUrlBuilder.cnApiBaseUrl + "/cloud/service?"));
	}

	@Test
	public void accountInBothZonesIsUnifiedByDeletingOne() throws Exception {
		TestApp.send(new UserRegRequest("twice@example.com", "Secret123", "CN", "", "", false, "cn", false));
		// With the same email registered in both zones, login leads to the accounts screen instead
		// of the main screen.
		TestApp.send(new UserRegRequest("twice@example.com", "Secret123", "US", "", "", false, "com", false));
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((CommonEditText) login.findViewById(R.id.ei_username)).editText.setText("twice@example.com");
		((CommonEditText) login.findViewById(R.id.pi_pwd)).editText.setText("Secret123");
		login.findViewById(R.id.btn_login).performClick();
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class,
				TestApp.awaitScreen(login, AccountsActivity.class)).setup().get();
		assertEquals("twice@example.com", ((TextView) accounts.findViewById(R.id.tv_account1)).getText().toString());

		// Choosing the second entry, binding it and confirming the dialog removes the account in
		// the other zone. Idling the main looper after each click runs the posted UI work before
		// the next step.
		accounts.findViewById(R.id.ly_account2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		accounts.findViewById(R.id.btn_binding_account).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_force_upgrade_confirm).performClick();
		TestApp.await("the deletion", accounts::isFinishing);
		// After the unifying step, the query with the flag set finds no such account, while the
		// query without it finds the account, so exactly one zone keeps it.
		assertEquals(R.string.forgetpwd_account_not_exists, TestApp.send(new ZoneInfoRequest("twice@example.com", true)));
		assertEquals(0, TestApp.send(new ZoneInfoRequest("twice@example.com", false)));
	}
}
