/*
 * Builds and parses the text and byte formats used while putting a device onto Wi-Fi.
 * getSecurityType reduces a bracketed capability string to a short key. buildWifiConfigCommand
 * maps that key and the password to an AT+WSKEY line. parseDeviceInfo uses isIpAddress and
 * isMacAddress to check ip,mac[,name] replies. buildTransmissionPacket wraps command bytes in a
 * frame that carries an ASCII length, two IDs, a timestamp and a checksum.
 */
package com.zendevo.zendevo.module.add.deviceconfig.codec;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.add.deviceconfig.core.DeviceInfo;
import com.zendevo.zendevo.util.DateUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This codec handles some commands in the protocol
 */
public class WifiCommandCodec {


    /**
     * Check wep key type
     * return "-1" is not wep key
     * return "1" is wep ascii
     * return "2" is wep hex
     */
    public static int getKeyType(String wepKey) {
        if (wepKey == null) {
            return -1;
        }
        // After trimming, surrounding spaces do not count toward the length.
        wepKey = wepKey.trim();
        int keyLen = wepKey.length();
        // Any key of 5 or 13 characters counts as ASCII whatever it contains, so "abcde" gives 1.
        // A hex key must be exactly 10 or 26 hex digits, so a 10-character key containing "g"
        // gives -1.
        if (keyLen == 5 || keyLen == 13) {
            return 1;
        } else if ((keyLen == 10 && wepKey.matches("[0-9A-Fa-f]{10}")) || (keyLen == 26 && wepKey.matches("[0-9A-Fa-f]{26}"))) {
            return 2;
        }
        return -1;
    }

    /**
     * Parse result from socket as 'ip,mac,name'
     */
    public static synchronized DeviceInfo parseDeviceInfo(String val) {
        if (val == null) {
            return null;
        }
        // split drops trailing empty strings, so "ip,mac," yields two fields and no name, while a
        // reply with more than two commas is rejected.
        String[] deviceTypess = val.split(",");
        if (deviceTypess.length < 2 || deviceTypess.length > 3) {
            return null;
        }
        // The MAC must be 12 bare hex digits with no separators, such as "001122AABBCC".
        if (!isIpAddress(deviceTypess[0]) || !isMacAddress(deviceTypess[1])) {
            return null;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setIp(deviceTypess[0]);
        deviceInfo.setMac(deviceTypess[1]);
        if (deviceTypess.length == 3) {
            deviceInfo.setName(deviceTypess[2]);
        }
        return deviceInfo;
    }

    /**
     * The result looks like "AT+WSKEY=OPEN,NONE\r\n", and the carriage return and newline end the
     * command.
     */
    public static String buildWskeyCommand(String authMode, String encrypType) {
        String key = authMode + "," + encrypType;
        return String.format("AT+WSKEY=%s\r\n", key);
    }

    public static String buildWskeyCommandFull(String authMode, String encrypType, String password) {
        String key = authMode + "," + encrypType + "," + password;
        return String.format("AT+WSKEY=%s\r\n", key);
    }

    public static String buildWssidCommand(String ssid) {
        return String.format("AT+WSSSID=%s\r\n", ssid);
    }

    /**
     * This method builds the wifi config string
     *
     * @param security The security type of the ssid
     * @param password The password of the access point
     * @return The wifi config string
     */
    public static String buildWifiConfigCommand(String security, String password) {
        // A null security gives a null type, which matches no branch, so the method returns null.
        String type = getSecurityType(security);
        if ("open,none".equals(type)) {
            return buildWskeyCommand("OPEN", "NONE");
        } else if ("wep".equals(type)) {
            // Any key that getKeyType does not class as ASCII is sent as WEP-H, including invalid
            // keys that return -1.
            if (getKeyType(password) == 1) {
                return buildWskeyCommandFull("SHARED", "WEP-A", password);
            } else {
                return buildWskeyCommandFull("SHARED", "WEP-H", password);
            }
        } else if ("wpa2psk,aes".equals(type)) {
            return buildWskeyCommandFull("WPA2PSK", "AES", password);
        } else if ("wpa2psk,tkip".equals(type)) {
            return buildWskeyCommandFull("WPA2PSK", "TKIP", password);
        } else if ("wpapsk,aes".equals(type)) {
            return buildWskeyCommandFull("WPAPSK", "AES", password);
        } else if ("wpapsk,tkip".equals(type)) {
            return buildWskeyCommandFull("WPAPSK", "TKIP", password);
        }
        return null;
    }

    /**
     * This method builds a packet for wifi config commands
     *
     * @param deviceId deviceId
     * @param uuid     uuid
     * @param data     command data bytes
     * @return A packet bytes
     */
    public static byte[] buildTransmissionPacket(String deviceId, String uuid, byte[] data) {
        // The fixed overhead is 60 bytes: 5 header, 4 length, 12 ID, 12 uuid, 12 zero characters,
        // 12 timestamp and 3 checksum. This assumes deviceId and uuid are 12 bytes each. A 6-byte
        // command gives a 66-byte frame.
        final int FRAME_LEN = 60 + data.length;
        byte[] result = new byte[FRAME_LEN];
        int offsetPostition = 0;
        String head = "+ia2c";
        System.arraycopy(head.getBytes(), 0, result, offsetPostition, head.getBytes().length);
        offsetPostition += head.getBytes().length;
        String len = Integer.toString(FRAME_LEN);//字节长度
        // The length is left-padded with ASCII '0' to four digits, so 66 becomes "0066".
        if (len.length() < 4) {
            for (int i = 0; i < (4 - len.length()); i++) {
                result[offsetPostition] = '0';
                offsetPostition++;
            }
        }
        for (int i = 0; i < len.length(); i++) {
            // Putting "3" in front and parsing as hex turns each decimal digit into its ASCII
            // code, so '6' becomes 0x36.
            result[offsetPostition] = (byte) Integer.parseInt("3" + len.charAt(i), 16);
            offsetPostition++;
        }
        System.arraycopy(deviceId.getBytes(), 0, result, offsetPostition, deviceId.getBytes().length);
        offsetPostition += deviceId.getBytes().length;
        System.arraycopy(uuid.getBytes(), 0, result, offsetPostition, uuid.getBytes().length);
        offsetPostition += uuid.getBytes().length;
        System.arraycopy("000000000000".getBytes(), 0, result, offsetPostition, "000000000000".getBytes().length);
        offsetPostition += "000000000000".getBytes().length;
        // The pattern yields 12 digits, which exactly fill the timestamp slot.
        String timestamp = DateUtils.getCurrentTime("yyMMddHHmmss");
        System.arraycopy(timestamp.getBytes(), 0, result, offsetPostition, timestamp.length());
        offsetPostition += timestamp.length();
        System.arraycopy(data, 0, result, offsetPostition, data.length);
        offsetPostition += data.length;
        int sum = 0;
        // The checksum sums signed bytes over everything except its own 3 slots. The low 8 bits
        // are written as three ASCII decimal digits, so a sum of 4660 gives 4660 & 255 = 52,
        // written "052".
        for (int i = 0; i < (FRAME_LEN - 3); i++) {
            sum += result[i];
        }
        len = Integer.toString(255 & sum);
        if (len.length() < 3) {
            for (int i = 0; i < (3 - len.length()); i++) {
                result[offsetPostition] = '0';
                offsetPostition++;
            }
        }
        for (int i = 0; i < len.length(); i++) {
            result[offsetPostition] = (byte) Integer.parseInt("3" + len.charAt(i), 16);
            offsetPostition++;
        }
        AppLogger.logDebug("", "getTansmissionMsg:" + new String(result));
        return result;
    }

    public static boolean isIpAddress(String ip) {
        // Accepts four dotted decimal octets from 0 to 255. The (?!\d\d\d)\d+ branch covers one-
        // or two-digit values, so "01" passes but "001" and "256" fail.
        Matcher matcher = Pattern.compile("\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b").matcher(ip);
        return matcher.matches();
    }

    public static boolean isMacAddress(String s) {
        // The checks ignore surrounding spaces, but parseDeviceInfo stores the untrimmed field.
        s = s.trim();
        if (s.length() != 12) {
            return false;
        }
        char[] chars = new char[12];
        s.getChars(0, 12, chars, 0);
        for (int i = 0; i < 12; i++) {
            if ((chars[i] < '0' || chars[i] > '9') && ((chars[i] < 'A' || chars[i] > 'F') && (chars[i] < 'a' || chars[i] > 'f'))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 过去SSID的加密类型
     * return "wep";
     * return "wpa2psk,aes";
     * return "wpa2psk,tkip";
     * return "wpapsk,aes";
     * return "wpapsk,tkip";
     * return "open,none";
     */
    public static synchronized String getSecurityType(String capabilities) {
        if (capabilities == null) {
            return null;
        }
        // Turns "[A][B]" into "A;B", so "[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]" becomes
        // "WPA-PSK-TKIP;WPA2-PSK-CCMP;ESS".
        capabilities = capabilities.replace("][", ";");
        capabilities = capabilities.replace("[", "");
        capabilities = capabilities.replace("]", "");
        // WEP anywhere in the string wins over every WPA entry.
        if (capabilities.contains("WEP")) {//WEP加密
            return "wep";
        }
        String[] types = capabilities.split(";");
        int wpa2PskType = -1;
        int wpaPskType = -1;
        // The last matching entry of each kind is kept. WPA2 is tested first because a WPA2 entry
        // also contains "WPA".
        for (int i = 0; i < types.length; ++i) {
            if (types[i].contains("WPA2") && types[i].contains("PSK")) {
                wpa2PskType = i;
            } else if (types[i].contains("WPA") && types[i].contains("PSK")) {
                wpaPskType = i;
            }
        }
        // prefer WPA2-PSK, then fall back to WPA-PSK
        if (wpa2PskType != -1) {
            // A PSK entry with neither CCMP nor TKIP falls through to "open,none" unless the other
            // kind matches. The example above gives "wpa2psk,aes".
            if (types[wpa2PskType].contains("CCMP")) {
                return "wpa2psk,aes";
            } else if (types[wpa2PskType].contains("TKIP")) {
                return "wpa2psk,tkip";
            }
        }
        if (wpaPskType != -1) {
            if (types[wpaPskType].contains("CCMP")) {
                return "wpapsk,aes";
            } else if (types[wpaPskType].contains("TKIP")) {
                return "wpapsk,tkip";
            }
        }

        return "open,none";
    }
}
