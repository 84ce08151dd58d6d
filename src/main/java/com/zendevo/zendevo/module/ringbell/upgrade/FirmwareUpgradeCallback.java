/*
 * Declares the callbacks for a firmware upgrade check: an upgrade link, already on the latest
 * version, failure, starting the upgrade timer, or not supported.
 */
package com.zendevo.zendevo.module.ringbell.upgrade;

import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;

public interface FirmwareUpgradeCallback {

    void onUpgradeLink(IOTFirmwareUpgradeLink iotFirmwareUpgradeLink);

    void onLatestVersion();

    void onUpgradeFailed();

    void startUpgradeTimer();

    void onNotSupported();
}
