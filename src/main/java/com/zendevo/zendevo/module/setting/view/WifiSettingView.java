package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.WifiScanResult;
import com.ellara.sdk.ipc.WifiConfig;

/**
 * Wi-Fi setting callbacks; switchability is reported through two separate methods instead of one
 * boolean.
 */
public interface WifiSettingView {
    void onWifiScanResult(WifiScanResult result);

    void onWifiConfigLoaded(WifiConfig wifiConfig);

    void onWifiSwitchable();

    void onWifiNotSwitchable();

    void onCurrentWifiLoaded(WifiConfig config);

    void showWifiWaiting();

    void onWifiScanFailed();

    void onWifiSetSucceed();

    void onWifiSetFailed();

    void onWifiNoPermission();

    void onWifiDeviceOffline();
}
