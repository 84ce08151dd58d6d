package com.zendevo.zendevo.util;

import android.content.Context;

public class DisplayUtils {


	// [1] {None: 1}
	public static Object sp2px(Context arg0, int arg1) {
		return null;
	}
}
// callers: WaveView.java
