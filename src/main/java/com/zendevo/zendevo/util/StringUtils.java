/*
 * Static string helpers: lenient integer parsing, lowercase hex of bytes, random alphanumeric
 * strings, MD5 hex digests, and escaping of non-ASCII command text before URL encoding. Only md5
 * touches shared state: a lazily created MessageDigest guarded by the class lock through
 * synchronized.
 */
package com.zendevo.zendevo.util;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.Random;

public class StringUtils {

    private static MessageDigest messageDigest;

    /**
     * Returns 0 for null, empty or unparsable input, such as "12a" or a value beyond int range.
     */
    public static int toIntOrZero(String sIntNum) {
        int toIntOrZero = 0;
        if (!TextUtils.isEmpty(sIntNum)) {
            try {
                toIntOrZero = Integer.parseInt(sIntNum);
            } catch (Exception e) {
                toIntOrZero = 0;
            }
        }

        return toIntOrZero;
    }

    public static final String bytesToHex(byte[] b) {

        StringBuffer hexString = new StringBuffer(b.length * 2);

        for (int i = 0; i < b.length; i++) {

            // Pads values below 16 with a leading zero, so 0x0A becomes "0a" and every byte maps
            // to exactly two characters.
            if ((b[i] & 0xFF) < 0x10) {
                hexString.append("0");
            }
            hexString.append(Long.toString(b[i] & 0xFF, 16));
        }
        return hexString.toString();
    }

    public static String randomString(int lens) {
        char[] CHAR = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
                'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
                'u', 'v', 'w', 'x', 'y', 'z', 'A', 'B', 'C', 'D',
                'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
                'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
                'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9'};
        // Draws from 62 letters and digits using java.util.Random. A length of 0 or less returns
        // an empty string.
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < lens; i++) {
            builder.append(CHAR[random.nextInt(CHAR.length)]);
        }
        return builder.toString();
    }

    /**
     * Null or empty input gives an empty string; otherwise the result is 32 hex characters.
     * synchronized stops concurrent calls from mixing their input in the shared digest, which
     * digest() resets. getBytes uses the platform default charset.
     */
    public static final synchronized String md5(String s) {
        String md5 = "";
        if (s == null || s.equals("")) {
            return md5;
        }
        if (null == messageDigest) {
            try {
                messageDigest = MessageDigest
                        .getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        messageDigest.update(s.getBytes());
        md5 = bytesToHex(messageDigest.digest());
        return md5;
    }

    /**
     * 编码小语种cmd
     */
    public static String encodeCommand(String cmd) {
        StringBuilder outBuffer = new StringBuilder(cmd.length());
        Formatter formatter = new Formatter(outBuffer);
        for (char c : cmd.toCharArray()) {
            if (c < 128) {
                outBuffer.append(c);
            } else {
                formatter.format("\\u%04x", (int) c);
            }
        }
        try {
            return URLEncoder.encode(outBuffer.toString(), "UTF-8");
        } catch (Exception e) {
            AppLogger.logError("", "小语种cmd编码失败");
        }
        return "";
    }
}
