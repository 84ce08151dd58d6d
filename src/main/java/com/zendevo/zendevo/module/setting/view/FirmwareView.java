package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.EFirmwareVersion;

/**
 * Firmware callbacks; current and latest versions load separately, and device checks report
 * boolean flags.
 */
public interface FirmwareView {
    void onCurrentVersionLoaded(EFirmwareVersion version);

    void showMessage(String newVersion);

    void onCheckVersionFailed();

    void onLatestVersionLoaded(EFirmwareVersion version);

    void onUpgradeStarted();

    void onConfiguredStateLoaded(boolean haveBeConfiguredSccmart);

    void onDeviceTypeChecked(boolean is1358Device);

    void onPppoeSupportChecked(boolean isoPppoe);
}
