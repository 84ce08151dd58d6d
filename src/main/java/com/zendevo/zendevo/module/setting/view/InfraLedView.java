/*
 * Callbacks for infrared LED results: a mode set success echoes the mode, a schedule read success
 * delivers its config, and other outcomes carry nothing.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.EInfraLedMode;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

public interface InfraLedView {
    void onSetInfraLedModeSuccess(EInfraLedMode mode);

    void onSetScheduleInfraLedFailed();

    void onSetScheduleInfraLedSuccess();

    void onSetInfraLedModeFailed();

    void onGetScheduleInfraLedFailed();

    void onGetScheduleInfraLedSuccess(ScheduleInfraledConfig config);
}
