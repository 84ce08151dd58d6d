package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;

/**
 * Firmware upgrade callbacks: version check results, upgrade progress and outcome; only
 * updateDownloadProgress carries a number.
 */
public interface MotionSettingView {

    void showLatestVersion();

    void onUpgradeFailed();

    void showNotSupported();

    void onBatteryInfoLoaded();

    void onUpgrading();

    void onUpgradeStarted();

    void onUpgradePending();

    void onFirmwareChanged();

    void onUpgradeError();

    /**
     * Receives the firmware info when a newer version is found.
     */
    void showNewFirmware(FirmwareUpgradeInfo info);

    void updateDownloadProgress(int progress);
}
