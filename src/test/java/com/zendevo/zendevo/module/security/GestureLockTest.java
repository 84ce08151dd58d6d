/*
 * Checks the gesture lock and signing in by fingerprint. The first test draws patterns with
 * made-up touch events on the set screen and checks that the saved value is 64 lowercase hex
 * digits rather than the dots. It then checks that the unlock screen stays open for the reverse
 * order and finishes for the right one. The second test logs an account in against the cloud stub,
 * marks it for unlock, clears the signed-in state and fakes an enrolled finger. It then follows
 * login to the fingerprint screen and hands that screen's result back to login by hand.
 */
package com.zendevo.zendevo.module.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.security.widget.LockPatternView;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;
import com.zendevo.zendevo.util.DesCryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Job 7: a gesture set twice is stored as its code and opens the lock only when drawn in the same order;
 * an enrolled finger signs the saved account in again from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

	@Test
	public void patternSetTwiceIsStoredEncodedAndUnlocksOnlyInItsOrder() {
		String user = "lock@zendevo.test";
		AppLaunchState.getInstance().setLaunchState(1);
		Account.getInstance().setUserName(user);
		Account.getInstance().setIsLogin(true);
		GestureLockSetActivity set = Robolectric.buildActivity(GestureLockSetActivity.class).setup().get();
		LockPatternView setView = set.findViewById(R.id.gesture_set_view);
		// The three-dot draw comes first; the screen is only expected to finish after the two
		// matching four-dot draws that follow it.
		draw(setView, 0, 1, 2);
		draw(setView, 0, 1, 2, 5);
		draw(setView, 0, 1, 2, 5);
		assertTrue(set.isFinishing());
		AppPrefs prefs = new AppPrefs(set);
		// The pattern is kept in prefs under the user's name as 64 lowercase hex digits, so the
		// dot order 0,1,2,5 is not stored as drawn.
		assertTrue(prefs.getPrefStringByName(user).matches("[0-9a-f]{64}"));

		// The user name is saved encrypted before the unlock screen is built, so it is already in
		// place when that screen starts.
		prefs.setCloudUsername(DesCryptUtils.encrypt(user));
		GestureUnlockActivity unlock = Robolectric.buildActivity(GestureUnlockActivity.class).setup().get();
		LockPatternView unlockView = unlock.findViewById(R.id.gesture_unlock_view);
		// These are the same four dots in reverse order. The screen must stay open, so the order
		// of the dots counts and not just which dots are drawn.
		draw(unlockView, 5, 2, 1, 0);
		assertFalse(unlock.isFinishing());
		draw(unlockView, 0, 1, 2, 5);
		assertTrue(unlock.isFinishing());
	}

	@Test
	public void fingerprintSignsTheSavedAccountInAgain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("finger@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(app, "finger@example.com", "Secret123", EFosCloudZone.COM));
		new AppPrefs(app).setEnableUnlockUser("finger@example.com");
		// Clearing the account after the unlock user is saved leaves login with no signed-in user,
		// so only the fingerprint path can sign in.
		Account.getInstance().cleanAccountInfo(app);
		ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
		finger.setIsHardwareDetected(true);
		finger.setHasEnrolledFingerprints(true);

		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.tv_login_with_other_way).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
		shadowOf(login).getNextStartedActivity(); // the same start, off the list awaitScreen reads
		assertEquals(FingerprintUnlockActivity.class.getName(), asked.intent.getComponent().getClassName());
		// The unlock screen is built from the very intent that login asked with, so any extras it
		// carries come along.
		FingerprintUnlockActivity unlock = Robolectric.buildActivity(FingerprintUnlockActivity.class, asked.intent).setup().get();
		finger.authenticationSucceeds();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(unlock.isFinishing());
		// Robolectric does not pass results between activities by itself, so the unlock screen's
		// code and intent are handed to login here. Login should then open the main screen.
		shadowOf(login).receiveResult(asked.intent, shadowOf(unlock).getResultCode(), shadowOf(unlock).getResultIntent());
		TestApp.awaitScreen(login, MainActivity.class);
		assertTrue(Account.getInstance().getIsLogin());
	}

	/**
	 * Draws a pattern on a 3 by 3 grid centred in the view: cell is a third of the shorter side,
	 * and left and top are the margins that centre the grid. Dot d sits at column d % 3 and row d
	 * / 3; for example, dot 5 is at x = left + 2.5 cells and y = top + 1.5 cells. The first dot is
	 * a down event and the rest are moves one millisecond apart, and an up event at 0,0 ends the
	 * stroke.
	 */
	private static void draw(LockPatternView view, int... dots) {
		float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
		float left = (view.getWidth() - cell * 3) / 2f;
		float top = (view.getHeight() - cell * 3) / 2f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < dots.length; i++) {
			float x = left + cell * (dots[i] % 3 + 0.5f);
			float y = top + cell * (dots[i] / 3 + 0.5f);
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.length, MotionEvent.ACTION_UP, 0, 0, 0));
	}
}
