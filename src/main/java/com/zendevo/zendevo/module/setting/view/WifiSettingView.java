/*
 * Wi-Fi setup callbacks for the scan list, current config, setting and connecting; connecting also
 * has a pending outcome, and a config read failure still receives a WifiConfig.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.WifiScanResult;
import com.ellara.sdk.ipc.WifiConfig;

public interface WifiSettingView {
    void onGetWifiListSuccess(WifiScanResult result);

    void onGetWifiConfigSuccess(WifiConfig wifiConfig);

    void onSetWifiSuccess();

    void onConnectWifiPending();

    void onGetWifiConfigFailed(WifiConfig config);

    void onRefreshWifiListFinished();

    void onGetWifiListFailed();

    void onConnectWifiSuccess();

    void onSetWifiFailed();

    void onGetDevStateFailed();

    void onConnectWifiFailed();
}
