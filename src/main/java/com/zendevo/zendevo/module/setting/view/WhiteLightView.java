package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.EWhiteLightMode;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

/**
 * White light callbacks; mode and schedule config load and fail separately.
 */
public interface WhiteLightView {
    void onWhiteLightModeLoaded(EWhiteLightMode EWhiteLightMode);

    void onLightModeGetFailed();

    void onLightModeSetSucceed();

    void onLightModeSetFailed();

    void onScheduleConfigFailed();

    void onScheduleConfigLoaded(ScheduleInfraledConfig config);
}
