/*
 * Single callback that hands the loaded sensors model to the view.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.SensorsModel;

public interface SensorsView {
    void onSensorsLoaded(SensorsModel sensorsModel);
}
