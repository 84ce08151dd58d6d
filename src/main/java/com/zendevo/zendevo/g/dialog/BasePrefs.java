/*
 * Base for preference wrappers that holds the Context it was built with and forwards every typed
 * get and put to PrefsStore. The one-argument getters add defaults of "", -1, 0L and false. They
 * return boxed Integer, Long and Boolean, which unbox automatically when assigned to primitives,
 * as in AppPrefs.getTokenExpires.
 */
package com.zendevo.zendevo.g.dialog;

import android.content.Context;

public abstract class BasePrefs {
    protected Context context;

    public BasePrefs(Context context) {
        this.context = context;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String value) {
        return PrefsStore.getString2(this.context, key, value);
    }

    public void putString(String key, String value) {
        PrefsStore.putString2(this.context, key, value);
    }

    public Integer getInt(String key) {
        return getInt(key, -1);
    }

    public Integer getInt(String key, int value) {
        return PrefsStore.getInt2(this.context, key, value);
    }

    public void putInt(String key, int value) {
        PrefsStore.putInt2(this.context, key, value);
    }

    public Long getLong(String key) {
        return getLong(key, 0L);
    }

    public Long getLong(String key, long value) {
        return PrefsStore.getLong2(this.context, key, value);
    }

    public void putLong(String key, long value) {
        PrefsStore.putLong2(this.context, key, value);
    }

    public Boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public Boolean getBoolean(String key, boolean value) {
        return PrefsStore.getBoolean2(this.context, key, value);
    }

    public void putBoolean(String key, boolean value) {
        PrefsStore.putBoolean2(this.context, key, value);
    }
}
