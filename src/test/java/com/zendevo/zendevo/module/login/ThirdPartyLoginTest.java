package com.zendevo.zendevo.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.module.main.ThirdPartyAccountActivity;
import com.zendevo.zendevo.request.GetAccountInfoRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 4: QQ sign-in (the sign-in stand-in) asks an unbound QQ account to bind, and opens the China account a
 * QQ account is bound to, whose later calls the cn server answers, also when the app was on the com server.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

	@Before
	public void setUp() {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		Account.getInstance().cleanAccountInfo(RuntimeEnvironment.getApplication());
	}

	private static LoginActivity signInWithQq() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		new ThirdLoginController(login, login.responseListener, login).login(1);
		return login;
	}

	@Test
	public void unboundQqAccountIsAskedToBind() throws Exception {
		TestApp.awaitScreen(signInWithQq(), VerifyAccountActivity.class);
	}

	@Test
	public void qqBoundInAChinaAccountSignsInAndIsAnsweredByTheCnServer() throws Exception {
		TestApp.send(new UserRegRequest("qq@example.com", "Secret123", "CN", "", "", false, "cn", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "qq@example.com", "Secret123", EFosCloudZone.CN));
		ThirdPartyAccountActivity accounts = Robolectric.setupActivity(ThirdPartyAccountActivity.class);
		accounts.findViewById(R.id.ly_qq).performClick();
		TextView qq = accounts.findViewById(R.id.qq_binding);
		TestApp.await("the binding", () -> accounts.getString(R.string.unbind).equals(qq.getText().toString()));
		Account.getInstance().cleanAccountInfo(RuntimeEnvironment.getApplication());
		// an account registered on the phone since then leaves the app on the com server
		TestApp.send(new UserRegRequest("other@example.com", "Secret123", "US", "", "", false, "com", false));

		TestApp.awaitScreen(signInWithQq(), MainActivity.class);
		assertTrue(Account.getInstance().getIsLogin());
		assertEquals("qq@example.com", Account.getInstance().getUserName());
		TestApp.send(new GetAccountInfoRequest());
	}
}
