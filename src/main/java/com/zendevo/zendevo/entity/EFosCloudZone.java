/*
 * Cloud zone names with case-insensitive lookup from a string; toString gives back the lowercase
 * name.
 */
package com.zendevo.zendevo.entity;

import java.util.Locale;

public enum EFosCloudZone {
    CN("cn"), COM("com");

    private String _zoneName = "";

    EFosCloudZone(String name) {

        _zoneName = name;
    }

    /**
     * Unknown names return null. Locale.US keeps lowercasing independent of the device language,
     * so "CN" still maps to CN.
     */
    public static EFosCloudZone getZoneOf(String name) {
        EFosCloudZone temp = null;

        switch(name.toLowerCase(Locale.US)) {
            case "cn":
                temp = CN;
                break;
            case "com":
                temp = COM;
               break;
        }

        return temp;
    }

    @Override
    public String toString() {
        return String.valueOf(_zoneName);
    }
}
