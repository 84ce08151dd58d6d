package com.zendevo.zendevo.module.doorbell.view;

import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;

/** The doorbell firmware screen as its presenter drives it. */
public interface DoorbellFirmwareView {

    /** A newer firmware is available. */
    void onFirmwareInfo(IOTFirmwareUpgradeLink link);

    /** The doorbell runs the latest firmware. */
    void onLatestVersion();

    /** The firmware could not be checked. */
    void onNotSupported();

    /** The upgrade request failed. */
    void onUpgradeFailed();

    /** The upgrade was accepted; the screen waits for it to finish. */
    void startUpgradeTimer();
}
