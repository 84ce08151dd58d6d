/*
 * Checks the account management screens against the cloud that TestApp.cloud() prepares before
 * each test. Each test first registers and signs in its own address through logIn(), so Account is
 * logged in before any screen is built. A test then drives one screen: name, password, phone
 * binding or deletion. It checks the result with a fresh GetAccountInfoRequest, a new login, the
 * screen that opens next, or the state of Account and AppGlobals.
 */
package com.zendevo.zendevo.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.request.GetAccountInfoRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;
import com.zendevo.zendevo.util.MediaFileUtil;

import cn.jpush.sms.SMSSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Job 6: the account's name and password changed on their screens, a phone number bound with the code texted to it,
 * and the account deletion request.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest {

	/**
	 * Registers the address in the com zone with "Secret123" and signs in with that same password.
	 * The password tests rely on it as the old password.
	 */
	private static void logIn(String account) throws Exception {
		TestApp.send(new UserRegRequest(account, "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), account, "Secret123", EFosCloudZone.COM));
	}

	@Before
	public void setUp() {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
	}

	@Test
	public void nicknameIsSavedOnTheServer() throws Exception {
		logIn("name@example.com");
		ModifyAccountNameActivity screen = Robolectric.setupActivity(ModifyAccountNameActivity.class);
		((EditText) screen.findViewById(R.id.et_first_name)).setText("Ann");
		screen.findViewById(R.id.ly_navigate_rightsave).performClick();
		// The screen finishing is taken as the end of the save request.
		TestApp.await("the save", screen::isFinishing);
		// The local nickname is blanked first, so "Ann" can only come back from the server's
		// answer.
		Account.getInstance().setNickName("");
		TestApp.send(new GetAccountInfoRequest());
		assertEquals("Ann", Account.getInstance().getNickName());
	}

	@Test
	public void passwordChangeNeedsTheOldPassword() throws Exception {
		logIn("pwd@example.com");
		ModifyAccountPasswordActivity screen = Robolectric.setupActivity(ModifyAccountPasswordActivity.class);
		((CommonEditText) screen.findViewById(R.id.et_account_old_password)).editText.setText("Guess123");
		((CommonEditText) screen.findViewById(R.id.et_account_new_password)).editText.setText("Fresh456");
		((CommonEditText) screen.findViewById(R.id.et_account_reenter_new_password)).editText.setText("Fresh456");
		screen.findViewById(R.id.btn_submit_account).performClick();
		// The closing progress dialog marks the refused request. No next activity and a still
		// logged-in Account show that a wrong old password changes nothing.
		TestApp.await("the refusal", () -> !screen.connectionProgress.isShowing());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(Account.getInstance().getIsLogin());

		// The camera in cameraList and its saved 8×8 preview file are set up so the test can show
		// that a successful change clears both.
		Camera camera = new Camera();
		camera.setMacAddr("00AA11BB2201");
		AppGlobals.cameraList.add(camera);
		File preview = new File(MediaFileUtil.saveDeviceBitmap(camera, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertTrue(preview.exists());
		((CommonEditText) screen.findViewById(R.id.et_account_old_password)).editText.setText("Secret123");
		// Only the old password changes; both new fields still hold "Fresh456".
		screen.findViewById(R.id.btn_submit_account).performClick();
		TestApp.awaitScreen(screen, LoginActivity.class);
		assertFalse(Account.getInstance().getIsLogin());
		assertTrue(AppGlobals.cameraList.isEmpty());
		assertFalse("the camera's cached preview is still there", preview.exists());
		// A login with "Fresh456" returning 0 shows the server now holds the new password.
		assertEquals(0, TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(),
				"pwd@example.com", "Fresh456", EFosCloudZone.COM)));
	}

	@Test
	public void aWrongNewPasswordIsToldOnItsField() throws Exception {
		logIn("word@example.com");
		ModifyAccountPasswordActivity screen = Robolectric.setupActivity(ModifyAccountPasswordActivity.class);
		CommonEditText fresh = screen.findViewById(R.id.et_account_new_password);
		CommonEditText again = screen.findViewById(R.id.et_account_reenter_new_password);
		fresh.editText.setText("123456");
		// "123456" fails the password rule on the new field before the re-entry field is compared,
		// so the error lands on the new field.
		screen.findViewById(R.id.btn_submit_account).performClick();
		assertEquals(screen.getString(R.string.password_regex), String.valueOf(fresh.editText.getError()));
		// Drains the tasks the click posted on the main looper before the fields are edited again.
		shadowOf(Looper.getMainLooper()).idle();

		fresh.editText.setText("Fresh456");
		again.editText.setText("Fresh457");
		// With a valid new password and a re-entry of "Fresh457", the error moves to the re-entry
		// field. The new field's earlier error is cleared, and no screen is started.
		screen.findViewById(R.id.btn_submit_account).performClick();
		assertEquals(screen.getString(R.string.register_err_pwd_diffrent), String.valueOf(again.editText.getError()));
		assertNull(fresh.editText.getError());
		assertNull(shadowOf(screen).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPhoneNumberIsBoundWithTheTextedCode() throws Exception {
		logIn("phone@example.com");
		// Initialised before the binding screen is built, because that screen sends the code
		// through SMSSDK.
		SMSSDK.getInstance().initSdk(RuntimeEnvironment.getApplication()); // as LoadActivity does
		ZendevoApplication.getInstance().putAttribute("isbingemil", false);
		BindingAccountActivity bind = Robolectric.setupActivity(BindingAccountActivity.class);
		((CommonEditText) bind.findViewById(R.id.et_email_phone)).editText.setText("5550123456");
		bind.findViewById(R.id.btn_binding_account).performClick();
		AccountValidCodeActivity verify = Robolectric.buildActivity(AccountValidCodeActivity.class,
				TestApp.awaitScreen(bind, AccountValidCodeActivity.class)).setup().get();
		((EditText) ((ViewGroup) verify.findViewById(R.id.et_validcode)).getChildAt(0)).setText(SMSSDK.getInstance().sentCode("5550123456"));
		verify.findViewById(R.id.btn_verify_auth_code).performClick();
		TestApp.await("the binding", verify::isFinishing);
		// The phone number must come back from the server in a fresh account fetch, not only from
		// local state.
		TestApp.send(new GetAccountInfoRequest());
		assertEquals("5550123456", Account.getInstance().getPhoneNo());
	}

	@Test
	public void deletionRequestSignsOut() throws Exception {
		logIn("gone@example.com");
		DeleteAccountConfirmActivity confirm = Robolectric.setupActivity(DeleteAccountConfirmActivity.class);
		// The continue button must open DeleteAccountActivity, whose Intent builds the confirming
		// screen.
		confirm.findViewById(R.id.btn_delete_account_continue).performClick();
		DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class,
				TestApp.awaitScreen(confirm, DeleteAccountActivity.class)).setup().get();
		delete.findViewById(R.id.btn_delete_account_confirm).performClick();
		TestApp.awaitScreen(delete, LoginActivity.class);
		// The deletion request ends on LoginActivity with Account logged out.
		assertFalse(Account.getInstance().getIsLogin());
	}
}
