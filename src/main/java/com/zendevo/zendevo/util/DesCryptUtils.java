/*
 * Wraps the native DES string routines of FosCryptJNI. Both directions call initFosCrypt again
 * when AppGlobals.cryptInitResult is non-zero, pass the input length to the native call, and
 * return its output only when it reports a positive result; otherwise, or on an exception, they
 * return an empty string. hashKey takes a 16-character key from an MD5 string.
 */
package com.zendevo.zendevo.util;

import com.fos.crypt.FosCryptJNI;
import com.fos.crypt.StrDesData;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.log.AppLogger;

public class DesCryptUtils {

    private static String logTag = "CodeCipher";

    public static String encrypt(String value) {

        if (AppGlobals.cryptInitResult != 0) {

            ZendevoApplication.getInstance().initFosCrypt();
            AppLogger.logError(logTag, "FosCryptInit result=" + AppGlobals.cryptInitResult);

        }

        String name = "";

        try {

            // A null value is passed through with length 0 instead of failing.
            int len = value == null ? 0 : value.length();

            StrDesData desData = new StrDesData();
            int retenc = FosCryptJNI.FosDesEnCrypt(value, desData, len);

            if (retenc > 0) {

                name = desData.str;

            }
        } catch (Exception e) {

            AppLogger.logError(logTag, "加密失败：" + e.getMessage());

        }

        return name;

    }

    public static String decrypt(String value) {

        if (AppGlobals.cryptInitResult != 0) {

            ZendevoApplication.getInstance().initFosCrypt();
            AppLogger.logError(logTag, "FosCryptInit result=" + AppGlobals.cryptInitResult);

        }

        String name = "";

        try {

            StrDesData desData = new StrDesData();

            // Unlike encrypt, a null value throws NullPointerException here, which the catch turns
            // into a logged empty result.
            int retenc = FosCryptJNI.FosDesDeCrypt(value, desData, value.length());

            if (retenc > 0) {

                name = desData.str;

            }
        } catch (Exception e) {

            AppLogger.logError(logTag, "解密失败：" + e.getMessage());

        }

        return name;

    }

    public static String hashKey(String key) {

        // Keeps the first 16 characters of StringUtils.md5; a shorter string would throw
        // StringIndexOutOfBoundsException.
        return StringUtils.md5(key).substring(0, 16);

    }

}
