package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.model.DeviceEntry;

/**
 * Setting callbacks: config load, detect type, name and status results, each with its own
 * failure hook.
 */
public interface FaceSettingView {

    void showNameSucceed();

    void showNameError();


    void showDetectTypeSucceed();

    void showDetectTypeError();

    void showConfig(DeviceEntry deviceEntry);

    void showStatus(int errorCode);

    void showLoadError();

    void showStatusOffline();
}
