package com.zendevo.zendevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** What the tests share: the cloud server stand-in, the launcher, and waiting for answers. */
public final class TestApp {
	private static String cloud;

	private TestApp() {
	}

	/**
	 * Starts the cloud server stand-in once and points the app's base URL settings at it: the
	 * default zone's at its base URL, the China zone's at the address it gives that zone.
	 */
	public static synchronized String cloud() {
		if (cloud == null) {
			cloud = CloudStub.start();
		}
		ApiUrlBuilder.defaultBaseUrl = ApiUrlBuilder.baseUrl = cloud;
		ApiUrlBuilder.cnApiBaseUrl = System.getProperty("zendevo.cloud.cnBaseUrl");
		ApiUrlBuilder.pushBaseUrl = ApiUrlBuilder.iotBaseUrl = ApiUrlBuilder.ipcBaseUrl = cloud;
		ApiUrlBuilder.storeBaseUrl = ApiUrlBuilder.shareBaseUrl = cloud;
		return cloud;
	}

	/** Starts the manifest's launcher activity, as the system does, with storage granted. */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
	}

	/** Runs the main looper until the condition holds (Volley answers on it), or fails. */
	public static void await(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * Runs the main looper until the app's own background work is done: nothing runs on its pool
	 * (AppGlobals.threadPool: the start's LAN discovery and the logins it starts again, a screen's
	 * device calls) and nothing posted back waits, seen on two looks in a row.
	 */
	public static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AppGlobals.threadPool;
		int[] quiet = {0};
		await("the app's background work", () -> (quiet[0] = pool.getActiveCount() == 0
				&& shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0) == 2);
	}

	/** A finger taps the view's centre, through the activity as a touch comes; then a second passes. */
	public static void tap(Activity activity, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	/** The next screen that an activity started, by class name. */
	public static String nextScreen(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
	}

	/** Waits until the activity starts the given screen (passing over permission requests); its intent. */
	public static Intent awaitScreen(Activity from, Class<?> screen) throws InterruptedException {
		Intent[] next = new Intent[1];
		await(screen.getSimpleName(), () -> {
			for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
				if (i.getComponent() != null) {
					next[0] = i;
					return true;
				}
			}
			return false;
		});
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Sends a request through RequestManager and returns what its own parseResponse gave. */
	public static Object send(Response2 request) throws InterruptedException {
		final Object[] answer = new Object[2];
		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
			@Override
			public void onResponseSucceed(Response2 response, Object result) {
				answer[0] = result;
				answer[1] = Boolean.TRUE;
			}

			@Override
			public void onResponseFailed(Response2 response, int code, String message) {
				answer[0] = code;
				answer[1] = Boolean.FALSE;
			}
		}, request).build());
		await(request.getApiName(), () -> answer[1] != null);
		if (answer[1] == Boolean.FALSE) {
			throw new AssertionError(request.getApiName() + " failed with " + answer[0]);
		}
		return answer[0];
	}

	/** Registers the user (password Secret123) and logs in on the login screen, as a person does; that screen. */
	public static LoginActivity logIn(String user) throws InterruptedException {
		send(new UserRegRequest(user, "Secret123", "US", "", "", false, "com", false));
		AppLaunchState.getInstance().setLaunchState(1);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CommonEditText) login.findViewById(R.id.ei_username)).editText.setText(user);
		((CommonEditText) login.findViewById(R.id.pi_pwd)).editText.setText("Secret123");
		login.findViewById(R.id.btn_login).performClick();
		await("login", () -> Account.getInstance().getIsLogin());
		return login;
	}

	/** How many devices a device list shows (its pull header aside), -1 before it has its adapter. */
	public static int listed(PullToRefreshListView list) {
		ListView view = list.getRefreshableView();
		return view.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter().getCount() : -1;
	}

	/** Adds a camera of that name to the signed-in account on the server, through the app's own request. */
	public static void addCamera(String name) throws InterruptedException {
		Camera camera = new Camera();
		camera.setMacAddr(String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL));
		camera.setIpcUid(name.toUpperCase() + "00000000000000000000");
		camera.setDeviceName(name);
		camera.setUsername("admin");
		camera.setPassword("");
		send(new AddCameraRequest(camera, false));
	}

	/** Resets the stand-in devices and logs in to the stand-in base station as admin. */
	public static BaseStation loggedInStation() {
		StandInDevice.reset();
		BaseStation station = new BaseStation();
		station.setUid("STANDINBS0000000000000001");
		station.setUser("admin");
		station.setPwd("");
		assertEquals(0, station.login());
		return station;
	}

	/**
	 * Gives recorders a microphone whose reads, once held is set, count down reading and then
	 * wait (up to a second) for their sound as a microphone's do. Returns whether such a read
	 * ended on a released recorder.
	 */
	public static AtomicBoolean holdMicrophoneReads(AtomicBoolean held, CountDownLatch reading) {
		AtomicBoolean readReleased = new AtomicBoolean();
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				if (held.get()) {
					reading.countDown();
					for (int i = 0; i < 1000 && record.getState() != AudioRecord.STATE_UNINITIALIZED; i++) {
						LockSupport.parkNanos(1_000_000);
					}
					readReleased.compareAndSet(false, record.getState() == AudioRecord.STATE_UNINITIALIZED);
				}
				return size;
			}
		});
		return readReleased;
	}
}
