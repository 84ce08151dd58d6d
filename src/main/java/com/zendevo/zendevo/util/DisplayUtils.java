package com.zendevo.zendevo.util;

import android.content.Context;

/**
 * sp to pixel conversion for text sizes.
 */
public class DisplayUtils {

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
