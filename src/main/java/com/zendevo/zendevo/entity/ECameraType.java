/*
 * Gives each stream format both an int code and a lowercase string, and converts between the two
 * through the enum.
 */
package com.zendevo.zendevo.entity;

import java.util.Locale;

/**
 * Type : 摄像头流类型
 */
public enum ECameraType {
    UNKNOW(0, "unknow"), //未知格式
    MJ(1, "mj"), //mjpeg格式
    H264(2, "h264"); //h264格式

    private int _value = 0;
    private String _type = "";

    ECameraType(int value, String type) {
        _value = value;
        _type = type;
    }

    /**
     * Goes through getTypeOf(String), so getCode("MJ") is lowercased to "mj" and returns 1.
     */
    public static int getCode(String type) {
        return getTypeOf(type).value();
    }

    public static String getType(int code) {
        return getTypeOf(code).type();
    }

    /**
     * Unlisted codes fall to H264, so getType(99) returns "h264".
     */
    public static ECameraType getTypeOf(int code) {
        switch (code) {
            case 0:
                return UNKNOW;

            case 1:
                return MJ;

            default:
            case 2:
                return H264;

        }
    }

    public String type() {
        return _type;
    }

    public int value() {
        return _value;
    }

    /**
     * Case is ignored using Locale.US. Unmatched text such as "hevc" becomes H264, and a null
     * argument throws before the switch is reached.
     */
    public static ECameraType getTypeOf(String type) {
        switch (type.toLowerCase(Locale.US)) {
            case "unknow":
                return UNKNOW;

            case "mj":
                return MJ;

            default:
            case "h264":
                return H264;

        }
    }

}
