package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;

/**
 * Motion setting callbacks; onFailed has no payload, while onOperationFailed carries an error
 * code.
 */
public interface MotionSettingView {

    void onMotionSaveSucceed();

    void onMotionSaveFailed();

    void onFailed();

    void onMotionNoPermission();

    void onFirstParamsLoaded();

    void onMotionLevelLoaded();

    void onMotionLevelFailed();

    void onSecondParamsLoaded();

    void onUpgradeInfoChecked();

    /**
     * Receives the firmware info when motion settings require an upgrade.
     */
    void onMotionUpgradeRequired(FirmwareUpgradeInfo info);

    void onOperationFailed(int errorCode);
}
