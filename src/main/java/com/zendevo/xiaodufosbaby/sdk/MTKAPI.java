/*
 * Loads the native MTKConnection library once, when the class is first initialized. It exposes
 * three static native smart-connection calls.
 */
package com.zendevo.xiaodufosbaby.sdk;

import com.zendevo.zendevo.log.AppLogger;

public class MTKAPI {
    private static final String TAG = "MTKAPI";

    static {
        try {
            System.loadLibrary("MTKConnection");
        } catch (Exception e) {
            AppLogger.logError(TAG, "loadLibrary MTKConnection fail:" + e.getMessage());
        }
    }

    public static native int InitSmartConnection();

    /**
     * Credentials go in as strings, arr_ip as raw bytes and mode as one byte; the int result comes
     * from native code.
     */
    public static native int StartSmartConnection(String str_ssid, String str_pwd, byte[] arr_ip, String str_message, byte mode);

    public static native int StopSmartConnection();
}
