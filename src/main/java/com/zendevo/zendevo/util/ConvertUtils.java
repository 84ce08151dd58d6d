/*
 * Helpers for reading binary digit strings, scaling dip values to pixels, and escaping backslashes
 * and square brackets.
 */
package com.zendevo.zendevo.util;

import android.content.Context;
import android.text.TextUtils;

public class ConvertUtils {
    public static int binaryToInt(String binaryStr) {
        int result = 0;
        // Scans from the last character, giving bit i the weight 1 << i; "101" gives 4 + 1 = 5.
        for (int i = 0; i < binaryStr.length(); i++) {
            // A non-digit character makes parseInt throw; any digit other than 1 adds nothing.
            if (Integer.parseInt(binaryStr.charAt(binaryStr.length() - 1 - i) + "") == 1) {
                result += (1 << i);
            }
        }
        return result;
    }

    public static long binaryToLong(String binaryStr) {
        long result = 0;
        // Each '1' adds 2 raised to its distance from the end, built by repeated doubling; any
        // other character counts as 0.
        for (int i = binaryStr.length() - 1; i >= 0; i--) {
            if (binaryStr.charAt(i) == '1') {
                long weight = 1;
                for (int j = 0; j < binaryStr.length() - i - 1; j++) {
                    weight *= 2;
                }
                result += weight;
            }
        }
        return result;
    }

    public static float dipToPx(int dip, Context context) {
        float density = (context.getResources().getDisplayMetrics()).density;
        // For example, 10 dip at density 2.0 gives 20.0; the result is not rounded.
        return dip * density;
    }

    public static String escapeBrackets(String input) {
        String output = input;
        // Null or empty input is returned as is.
        if (!TextUtils.isEmpty(output)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < output.length(); i++) {
                // Each character is handled once, so the backslashes added here are never escaped
                // again; "a[b]" becomes "a\[b\]".
                if (output.charAt(i) == '\\') {
                    sb.append("\\\\");
                } else if (output.charAt(i) == '[') {
                    sb.append("\\[");
                } else if (output.charAt(i) == ']') {
                    sb.append("\\]");
                } else {
                    sb.append(output.charAt(i));
                }
            }
            output = sb.toString();
        }
        return output;
    }
}
