package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.EInfraLedMode;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

/**
 * Infrared LED callbacks; mode and schedule config have separate load and failure hooks.
 */
public interface InfraLedView {
    void onInfraLedModeLoaded(EInfraLedMode EInfraLedMode);

    void onLightModeGetFailed();

    void onLightModeSetSucceed();

    void onLightModeSetFailed();

    void onScheduleConfigFailed();

    void onScheduleConfigLoaded(ScheduleInfraledConfig config);
}
