/*
 * Decides whether a camera supports the wifi test and, if it does, whether it uses the new or the
 * old variant. The decision uses the product model number and a firmware value computed from the
 * firmware version string. Certain model bands are always unsupported. Each remaining band has its
 * own firmware window: below the window is UNSOPPORT, inside it is OLDVERSION, above it is
 * NEWVERSION.
 */
package com.zendevo.zendevo.entity;

import com.ellara.sdk.ipc.ProductAllInfo;

/*
   按型号和固件版本判断wifi测试功能的支持状态
 */
public enum EWifiTestState {


    UNSOPPORT(-1),
    NEWVERSION(0),
    OLDVERSION(1);

    private int _state = -1;

    private EWifiTestState(int test_state) {
        _state = test_state;
    }

    /**
     * A null camera returns UNSOPPORT. Otherwise getProductAllInfo and getDeviceInfo are both
     * dereferenced without checks, and a non-numeric version segment makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static EWifiTestState getWifiState(Camera camera) {
        if (camera == null) return EWifiTestState.UNSOPPORT;
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        // Models below 3000 and in 4000–4999 are rejected before the firmware string is read.
        if (productAllInfo.model < 3000 ||
                (productAllInfo.model >= 4000 && productAllInfo.model < 5000)) {
            return EWifiTestState.UNSOPPORT;
        }

        String firmware_ver = camera.getDeviceInfo().firmwareVer;
        if (firmware_ver.contains("_")) {
            firmware_ver = firmware_ver.substring(0, firmware_ver.indexOf("_"));
        }

        // The dot is escaped because split takes a regular expression.
        String[] fm = firmware_ver.split("\\.");
        int fmv_i = 0;

        //固件版本按 第1段*100 + 第3段*10 + 第4段 计算
        if (fm.length == 4) {
            fmv_i = Integer.parseInt(fm[0]) * 100 + Integer.parseInt(fm[2]) * 10 + Integer.parseInt(fm[3]);
        }

        // 3000-series: below 258 is unsupported, 258–263 is old, above 263 is new.
        if (productAllInfo.model >= 3000 && productAllInfo.model < 4000) {
            if (fmv_i < 258) {
                return EWifiTestState.UNSOPPORT;
            } else if (fmv_i > 263) {
                return EWifiTestState.NEWVERSION;
            } else {
                return EWifiTestState.OLDVERSION;
            }
        } else if ((productAllInfo.model >= 5000 && productAllInfo.model < 5094) ||
                (productAllInfo.model >= 5096 && productAllInfo.model < 6000)) {
            // 5000–5999, except 5094 and 5095: the old window is 245–259.
            if (fmv_i < 245) {
                return EWifiTestState.UNSOPPORT;
            } else if (fmv_i > 259) {
                return EWifiTestState.NEWVERSION;
            } else {
                return EWifiTestState.OLDVERSION;
            }
        } else if (productAllInfo.model == 5094 || productAllInfo.model == 5095) {
            // Models 5094 and 5095 use a narrower old window of 247–249.
            if (fmv_i < 247) {
                return EWifiTestState.UNSOPPORT;
            } else if (fmv_i > 249) {
                return EWifiTestState.NEWVERSION;
            } else {
                return EWifiTestState.OLDVERSION;
            }
        } else if (productAllInfo.model >= 6000 && productAllInfo.model < 7000) {
            // 6000-series: the old window is 236–249.
            if (fmv_i < 236) {
                return EWifiTestState.UNSOPPORT;
            } else if (fmv_i > 249) {
                return EWifiTestState.NEWVERSION;
            } else {
                return EWifiTestState.OLDVERSION;
            }
        } else {
            // Models from 7000 up are new regardless of firmware, even when the version did not
            // have four segments.
            return EWifiTestState.NEWVERSION;
        }
    }
}
