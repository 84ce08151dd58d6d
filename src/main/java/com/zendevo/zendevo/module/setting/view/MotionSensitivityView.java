package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;

/**
 * Firmware check and upgrade outcomes, with the firmware info when a newer version is found.
 */
public interface MotionSensitivityView {

    void showLatestVersion();

    void onQueryFailed();

    void onUpgradeStarted();

    void showNotSupported();

    void onUpgradeFailed();

    void showNewFirmware(FirmwareUpgradeInfo info);

}
