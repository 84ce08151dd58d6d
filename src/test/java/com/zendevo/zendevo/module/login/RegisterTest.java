/*
 * Checks account registration through the app's own screens against the cloud that TestApp.cloud()
 * prepares before each test. register() walks LocationActivity, RegisterActivity_1,
 * RegisterActivity_2 and back to LoginActivity. At each step TestApp.awaitScreen captures the
 * Intent that was started, and that Intent builds the next activity, so every screen gets the
 * extras its predecessor set. The tests then check the stored account with the app's requests sent
 * through TestApp.send, where a result of 0 counts as success. Two further tests check that a weak
 * password stops on the first screen and that the resend button's 120-second wait survives a stop.
 */
package com.zendevo.zendevo.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;
import com.zendevo.zendevo.request.ZoneInfoRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 2: registering an account from the region choice to the login screen; the activation mail sent again. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Runs before every test, so each one starts from TestApp.cloud() and launch state 1 before
	 * any activity is built.
	 */
	@Before
	public void setUp() {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
	}

	@Test
	public void registeredAccountCanLogIn() throws Exception {
		// The returned login screen must already hold the registered address in its user name
		// field.
		LoginActivity login = register("US", "new@example.com");
		assertEquals("new@example.com", ((CommonEditText) login.findViewById(R.id.ei_username)).editText.getText().toString());
		// A login with the registration password that returns 0 shows the account exists in the
		// com zone.
		assertEquals(0, TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(),
				"new@example.com", "Secret123", EFosCloudZone.COM)));
		// After login, Account holds the ISO code picked in the region list, not the region's
		// name.
		assertEquals("the picked region's ISO code", "US", Account.getInstance().getCountryCode());
	}

	@Test
	public void chinaAccountIsKeptByTheChinaZone() throws Exception {
		register("CN", "china@example.com");
		// With false the lookup for the CN-registered address returns 0, and with true it returns
		// the forgetpwd_account_not_exists string id, so only one of the two lookups finds the
		// account.
		assertEquals(0, TestApp.send(new ZoneInfoRequest("china@example.com", false)));
		assertEquals(R.string.forgetpwd_account_not_exists, TestApp.send(new ZoneInfoRequest("china@example.com", true)));
	}

	/** Picks the region in the list, registers the e-mail with password Secret123, and returns to the login screen. */
	private static LoginActivity register(String region, String email) throws Exception {
		LocationActivity location = Robolectric.setupActivity(LocationActivity.class);
		ListView countries = location.findViewById(R.id.country_list);
		int row = 0;
		// The loop has no bound of its own, so region must be one of the list's codes.
		while (!((RegisterCountry) countries.getItemAtPosition(row)).getCode().equals(region)) {
			row++;
		}
		// A null view with position and id both set to row selects that country the way a tap on
		// the row would.
		countries.performItemClick(null, row, row);
		location.findViewById(R.id.tv_navigate_righ_next).performClick();
		// The Intent the location screen started is reused to build RegisterActivity_1, so the
		// register screen receives whatever country the location screen put in it.
		Intent step1 = TestApp.awaitScreen(location, RegisterActivity_1.class);

		RegisterActivity_1 register = Robolectric.buildActivity(RegisterActivity_1.class, step1).setup().get();
		((CommonEditText) register.findViewById(R.id.et_email)).editText.setText(email);
		((CommonEditText) register.findViewById(R.id.et_pwd1)).editText.setText("Secret123");
		// Both fields are filled here, so the button stays disabled only because chk_agree is
		// unticked.
		assertFalse("no register with the terms unticked", register.findViewById(R.id.btn_validate).isEnabled());
		register.findViewById(R.id.chk_agree).performClick();
		assertTrue(register.findViewById(R.id.btn_validate).isEnabled());
		register.findViewById(R.id.btn_validate).performClick();
		Intent step2 = TestApp.awaitScreen(register, RegisterActivity_2.class);

		RegisterActivity_2 done = Robolectric.buildActivity(RegisterActivity_2.class, step2).setup().get();
		done.findViewById(R.id.btn_register_return_login).performClick();
		// The return button must lead to LoginActivity, and its Intent builds the login screen
		// that the caller inspects.
		Intent next = TestApp.awaitScreen(done, LoginActivity.class);
		return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
	}

	@Test
	public void weakPasswordIsRefusedBeforeAnyRequest() throws Exception {
		// Building RegisterActivity_1 straight from an Intent with a RegisterCountry extra skips
		// the region screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_1.class)
				.putExtra("RegisterCountry", new RegisterCountry("US", "America", "com"));
		RegisterActivity_1 register = Robolectric.buildActivity(RegisterActivity_1.class, intent).setup().get();
		((CommonEditText) register.findViewById(R.id.et_email)).editText.setText("weak@example.com");
		((CommonEditText) register.findViewById(R.id.et_pwd1)).editText.setText("123456");
		register.findViewById(R.id.chk_agree).performClick();
		register.findViewById(R.id.btn_validate).performClick();
		// "123456" is refused on the screen itself: the weak-strength text fills the error tip,
		// and no next activity is started.
		assertEquals(register.getString(R.string.s_cloud_pw_strength_weak),
				((TextView) register.findViewById(R.id.tv_register_error_tip)).getText().toString());
		assertNull(shadowOf(register).peekNextStartedActivity());
	}

	@Test
	public void activationMailIsSentAgainThenTheButtonWaits() throws Exception {
		// The address is registered first, so the resend screen acts on an existing account in the
		// com zone.
		TestApp.send(new UserRegRequest("resend@example.com", "Secret123", "US", "", "", false, "com", false));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountResendActivity.class)
				.putExtra("register_email", "resend@example.com").putExtra("register_zone", EFosCloudZone.COM.toString());
		ActivityController<AccountResendActivity> screen = Robolectric.buildActivity(AccountResendActivity.class, intent).setup();
		AccountResendActivity resend = screen.get();
		Button button = resend.findViewById(R.id.btn_resend_verification);
		button.performClick();
		// The button turning disabled marks the end of the resend, and the latest toast must then
		// be the registration success text.
		TestApp.await("the resend", () -> !button.isEnabled());
		assertEquals(resend.getString(R.string.register_register_succ), ShadowToast.getTextOfLatestToast());

		// the 120 s wait runs on while the user is away from the screen for a while
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
		// The looper is idled for 100 s before the pause, 10 s while stopped and 11 s after
		// resuming, 121 s in all. The button can only be enabled again if the countdown kept
		// running through the stop and was not started over on resume.
		screen.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		screen.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertTrue("the button is back once the 120 s are over", button.isEnabled());
	}
}
