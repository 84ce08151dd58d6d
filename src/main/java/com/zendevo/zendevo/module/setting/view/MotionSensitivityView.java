package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;

/**
 * Sensitivity get and set outcomes, plus an upgrade-required report carrying firmware info.
 */
public interface MotionSensitivityView {

    void onGetSensitivitySucceed();

    void onGetSensitivityFailed();

    void onSetSensitivitySucceed();

    void onFailed();

    void onSetSensitivityFailed();

    void onSensitivityUpgradeRequired(FirmwareUpgradeInfo info);

}
