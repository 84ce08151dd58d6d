/*
 * Static reads and writes of typed values in one private SharedPreferences file, which every
 * BasePrefs subclass shares. A null context falls back to the application instance, so callers
 * need not hold a context. Reads catch any exception and return a fixed fallback of "", 0, 0L or
 * false instead of the caller's default. Writes use apply, so the new value is visible to reads at
 * once and is persisted to disk asynchronously; writes do not catch exceptions.
 */
package com.zendevo.zendevo.g.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendevo.zendevo.ZendevoApplication;

public class PrefsStore {
    public static String getString2(Context context, String key, String defValue) {
        try {
            return getPrefs(context).getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns "" rather than defValue, so a caller's own default, such as "0" in
            // getBetaStatus, is lost on failure.
            return "";
        }
    }

    public static void putString2(Context context, String key, String value) {
        getEditor(context).putString(key, value).apply();
    }

    public static int getInt2(Context context, String key, int value) {
        try {
            return getPrefs(context).getInt(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void putInt2(Context context, String key, int value) {
        getEditor(context).putInt(key, value).apply();
    }

    public static long getLong2(Context context, String key, long value) {
        try {
            return getPrefs(context).getLong(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static void putLong2(Context context, String key, long value) {
        getEditor(context).putLong(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key, boolean value) {
        try {
            return getPrefs(context).getBoolean(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        if (context == null) {
            // Mode 0 is Context.MODE_PRIVATE; getSharedPreferences returns the same cached
            // instance for a given name, so repeated calls share one object.
            return ZendevoApplication.getInstance().getSharedPreferences("espsmart2k", 0);
        }
        return context.getSharedPreferences("espsmart2k", 0);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        if (context == null) {
            return getPrefs(ZendevoApplication.getInstance()).edit();
        }
        return getPrefs(context).edit();
    }
}
