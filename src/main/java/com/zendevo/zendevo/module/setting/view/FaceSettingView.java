package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.model.DeviceEntry;

/**
 * Setting callbacks: config load, config save, name and status results, each with its own
 * failure hook.
 */
public interface FaceSettingView {

    void showNameSucceed();

    void showNameError();


    void showConfigSaveSucceed();

    void showConfigSaveError();

    void showConfig(DeviceEntry deviceEntry);

    void showStatus(int errorCode);

    void showLoadError();

    void showStatusOffline();
}
