/*
 * Callbacks for displaying a loaded human detection config and reporting load and save outcomes.
 */
package com.zendevo.zendevo.module.setting.view;

import com.ellara.sdk.ipc.HumanDetectConfig;

public interface HumanDetectView {
    void showHumanDetectConfig(HumanDetectConfig config);

    void showSaveFailed();

    void showLoadFailed();

    void showSaveSucceed();
}
