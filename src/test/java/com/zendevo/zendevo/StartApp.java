package com.zendevo.zendevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * The start command (not a test: `mvn test -Dtest=StartApp`): the cloud server stand-in comes up,
 * Robolectric starts the manifest's launcher, and the screen that it opens is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("Cloud server stand-in: " + TestApp.cloud());
		Activity load = TestApp.launch();
		System.out.println("Screen up: " + load.getClass().getName());
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		System.out.println("Screen up: " + TestApp.nextScreen(load));
	}
}
