/*
 * Robolectric tests that imitate JPush's notification-received broadcast. Each carries one alarm
 * message as Base64 JSON and is checked end to end: the message is stored with its type, a
 * notification is shown, and the notification's tap intent leads through LoadActivity to the
 * expected screen. setUp logs in a new account and reports the app's process as cached, so the app
 * appears to be in the background. The last test reports it as foreground instead and expects the
 * same outcome.
 */
package com.zendevo.apppush.JPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.OneTouchCallActivity;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.util.CameraUtils;
import com.espsmart2k.espsmart2k.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.Collections;

/** Job 21: a push reaching PushMessageReceiver becomes an alarm message, a notification and its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		CameraUtils.logout(false);
		TestApp.cloud();
		// The nanoTime suffix gives each test its own account.
		String user = "push" + System.nanoTime() + "@example.com";
		TestApp.logIn(user);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		// IMPORTANCE_CACHED makes ActivityManager's process list show the app as not in front.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	/** Delivers a push of one message as JPush does, and returns the screen its notification opens. */
	private String push(String msgId, int msgType) throws Exception {
		// msgType decides the screen in these tests: 1 leads to MainActivity and 17 to
		// OneTouchCallActivity.
		String msg = new JSONObject().put("msgId", msgId).put("macAddr", "00A0B0C0D0F1").put("msgType", msgType)
				.put("time", System.currentTimeMillis()).toString();
		// The message JSON is Base64-encoded and placed under "msg" inside EXTRA_EXTRA; setPackage
		// keeps the broadcast to the app's own receivers.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("msg", Base64.getEncoder().encodeToString(msg.getBytes())).toString()));
		// Runs the receiver's queued main-looper work before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(msgType, DatabaseQueries.queryAlarmById(msgId).getType());
		// The notification is looked up by msgId.hashCode(), which is the id it is expected to be
		// posted under.
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(msgId.hashCode());
		assertNotNull(shown);
		// getSavedIntent returns the intent wrapped by the notification's PendingIntent;
		// LoadActivity is then started with that intent, as a tap would start it.
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class, tap).setup().get();
		return TestApp.nextScreen(load);
	}

	@Test
	public void alarmPushIsStoredNotifiedAndOpensTheAlerts() throws Exception {
		assertEquals(MainActivity.class.getName(), push("9101", 1));
	}

	@Test
	public void doorbellPressOpensTheCallScreen() throws Exception {
		assertEquals(OneTouchCallActivity.class.getName(), push("9102", 17));
	}

	@Test
	public void aPushWhileTheAppIsInFrontStillReachesTheUser() throws Exception {
		// Same process setup as setUp but with IMPORTANCE_FOREGROUND; both message types must
		// still produce a notification and their screens.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		assertEquals(MainActivity.class.getName(), push("9103", 1));
		assertEquals(OneTouchCallActivity.class.getName(), push("9104", 17));
	}
}
