package com.zendevo.zendevo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up of full-screen screens: transparent status bar drawn over by the layout.
 */
public class WindowUtils {

	/**
	 * Full screen without a status bar (guide pages).
	 */
	public static void setupWindow(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Transparent status bar with the layout drawn under it.
	 */
	public static void applyStatusBar(Activity activity) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.setStatusBarColor(Color.TRANSPARENT);
	}

	/**
	 * As applyStatusBar, with dark status bar icons on light screens.
	 */
	public static void applyWindowStyle(Activity activity) {
		applyStatusBar(activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = activity.getWindow().getDecorView();
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	/**
	 * Status bar in the colour resource colorRes; lightBar true gives dark icons for a light colour.
	 */
	public static void setStatusBarColor(Activity activity, boolean lightBar, int colorRes) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(activity.getResources().getColor(colorRes));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = window.getDecorView();
			int flags = decor.getSystemUiVisibility();
			decor.setSystemUiVisibility(lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
					: flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	/**
	 * Navigation bar in the colour resource colorRes; lightBar true gives dark buttons for a light colour.
	 */
	public static void applyNavigationBar(Activity activity, boolean lightBar, int colorRes) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setNavigationBarColor(activity.getResources().getColor(colorRes));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			View decor = window.getDecorView();
			int flags = decor.getSystemUiVisibility();
			decor.setSystemUiVisibility(lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
					: flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
	}

	/**
	 * Height of the status bar in pixels, 0 when the system defines none.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
