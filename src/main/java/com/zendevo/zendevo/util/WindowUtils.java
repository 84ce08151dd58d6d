package com.zendevo.zendevo.util;

import android.content.Context;

public class WindowUtils {


	// [1] {'void': 1}
	public static void setupWindow(Context arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void applyStatusBar(Activity arg0) {
		// TODO
	}

	// [3] {'bar': 2, None: 1}
	public static bar getStatusBarHeight(Context arg0) {
		return null;
	}

	// [1] {'void': 1}
	public static void applyWindowStyle(Activity arg0) {
		// TODO
	}
}
// callers: AlarmMessageFragment.java DeviceListFragment2.java GuideActivity.java LoginChoiseActivity.java MainActivity.java SmartFragment.java
