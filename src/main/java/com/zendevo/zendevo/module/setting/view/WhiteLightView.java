/*
 * White light callbacks: mode display, set outcomes, a general error, and a schedule fetch using
 * the infrared schedule config type.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.EWhiteLightMode;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

public interface WhiteLightView {
    void setLightMode(EWhiteLightMode mode);

    void onSetFailed();

    void onSetSuccess();

    void showError();

    void onScheduleFetchFailed();

    void showScheduleConfig(ScheduleInfraledConfig config);
}
