/*
 * Drives the three forgot-password screens against the cloud stub. Step 1 asks for a code for a
 * registered user, step 2 takes the code, and step 3 sets the new password. Robolectric does not
 * launch started activities by itself, so each next screen is built from the intent that
 * TestApp.awaitScreen returns for the screen before it. The mailed code is read back with
 * CloudStub.lastCode. One test checks that a wrong code is refused and that the right one leads to
 * a working new password. The other types and deletes a digit with key events and checks that the
 * field still takes the code.
 */
package com.zendevo.zendevo.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: a forgotten password reset with the mailed code; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

	@Before
	public void setUp() {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
	}

	@Test
	public void passwordResetWithTheMailedCode() throws Exception {
		TestApp.send(new UserRegRequest("forgot@example.com", "Secret123", "US", "", "", false, "com", false));
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity_1.class)
				.putExtra("forget_pwd_username", "forgot@example.com");
		ForgetPwdActivity_1 first = Robolectric.buildActivity(ForgetPwdActivity_1.class, start).setup().get();
		first.findViewById(R.id.btn_validatecode).performClick();

		ForgetPwdActivity_2 second = Robolectric.buildActivity(ForgetPwdActivity_2.class,
				TestApp.awaitScreen(first, ForgetPwdActivity_2.class)).setup().get();
		// The code widget's first child is the EditText that holds the typed digits.
		EditText code = (EditText) ((ShareDeviceCodeInput) second.findViewById(R.id.et_validcode)).getChildAt(0);
		TextView tip = second.findViewById(R.id.tv_forgetpwd_error_tip);
		// The wrong code can never equal the mailed one: it is "111111" if the stub mailed
		// "000000", and "000000" otherwise.
		code.setText("000000".equals(CloudStub.lastCode("forgot@example.com")) ? "111111" : "000000");
		second.findViewById(R.id.btn_verify_auth_code).performClick();
		TestApp.await("the refusal", () -> tip.getVisibility() == View.VISIBLE);
		assertEquals(second.getString(R.string.forgetpwd_valid_invalid), tip.getText().toString());
		// The correct code goes into the same field after the refusal, so the second press checks
		// that the screen recovers from a wrong attempt.
		code.setText(CloudStub.lastCode("forgot@example.com"));
		second.findViewById(R.id.btn_verify_auth_code).performClick();

		ForgetPwdActivity_3 third = Robolectric.buildActivity(ForgetPwdActivity_3.class,
				TestApp.awaitScreen(second, ForgetPwdActivity_3.class)).setup().get();
		((CommonEditText) third.findViewById(R.id.et_pwd1)).editText.setText("Fresh456");
		((CommonEditText) third.findViewById(R.id.et_pwd2)).editText.setText("Fresh456");
		third.findViewById(R.id.btn_chgpwd).performClick();
		TestApp.awaitScreen(third, LoginActivity.class);
		// A sign-in result of 0 with the new password shows that the reset reached the cloud, not
		// just the screens.
		assertEquals(0, TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(),
				"forgot@example.com", "Fresh456", EFosCloudZone.COM)));
	}

	@Test
	public void codeFieldStillTakesTheMailedCodeAfterATypedDigitIsDeleted() throws Exception {
		TestApp.send(new UserRegRequest("retyped@example.com", "Secret123", "US", "", "", false, "com", false));
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity_1.class)
				.putExtra("forget_pwd_username", "retyped@example.com");
		ForgetPwdActivity_1 first = Robolectric.buildActivity(ForgetPwdActivity_1.class, start).setup().get();
		first.findViewById(R.id.btn_validatecode).performClick();

		ForgetPwdActivity_2 second = Robolectric.buildActivity(ForgetPwdActivity_2.class,
				TestApp.awaitScreen(first, ForgetPwdActivity_2.class)).setup().get();
		View code = second.findViewById(R.id.et_validcode);
		InputMethodManager keyboard = (InputMethodManager) second.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Tapping the field gives it focus and raises the soft keyboard, which the key presses
		// below need.
		TestApp.tap(second, code);
		TestApp.await("the keyboard", shadowOf(keyboard)::isSoftInputVisible);
		// Types a 7 and then deletes it, which leaves the field empty again before the keyboard is
		// closed.
		press(second, "7\b");
		keyboard.hideSoftInputFromWindow(code.getWindowToken(), 0); // the user closes the keyboard
		TestApp.tap(second, code);
		TestApp.await("the keyboard on tapping the emptied code field", shadowOf(keyboard)::isSoftInputVisible);
		// The code is entered as key presses rather than with setText, so it goes through the same
		// key handling as the deleted digit.
		press(second, CloudStub.lastCode("retyped@example.com"));
		TestApp.tap(second, second.findViewById(R.id.btn_verify_auth_code));
		TestApp.awaitScreen(second, ForgetPwdActivity_3.class);
	}

	/** Presses the keyboard's keys: digits, and '\b' for delete. */
	private static void press(Activity screen, String keys) {
		for (char c : keys.toCharArray()) {
			// A digit maps to its key code by its offset from KEYCODE_0; for example, '7' gives
			// KEYCODE_0 + 7, which is KEYCODE_7. Only digits and '\b' give meaningful codes here.
			int key = c == '\b' ? KeyEvent.KEYCODE_DEL : KeyEvent.KEYCODE_0 + c - '0';
			// Each key is sent as a down event followed by an up event, as a real key press is.
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
	}
}
