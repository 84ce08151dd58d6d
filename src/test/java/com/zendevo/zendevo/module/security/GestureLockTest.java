package com.zendevo.zendevo.module.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.module.security.widget.LockPatternView;
import com.zendevo.zendevo.util.DesCryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: a gesture set twice is stored as its code and opens the lock only when drawn in the same order. */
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
		draw(setView, 0, 1, 2);
		draw(setView, 0, 1, 2, 5);
		draw(setView, 0, 1, 2, 5);
		assertTrue(set.isFinishing());
		AppPrefs prefs = new AppPrefs(set);
		assertTrue(prefs.getPrefStringByName(user).matches("[0-9a-f]{64}"));

		prefs.setCloudUsername(DesCryptUtils.encrypt(user));
		GestureUnlockActivity unlock = Robolectric.buildActivity(GestureUnlockActivity.class).setup().get();
		LockPatternView unlockView = unlock.findViewById(R.id.gesture_unlock_view);
		draw(unlockView, 5, 2, 1, 0);
		assertFalse(unlock.isFinishing());
		draw(unlockView, 0, 1, 2, 5);
		assertTrue(unlock.isFinishing());
	}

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
