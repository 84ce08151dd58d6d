package com.zendevo.zendevo.module.setting.view;

/**
 * Failure callbacks for loading and for saving a setting.
 */
public interface SettingCallbackView {
    void onLoadFailed();

    void onSaveFailed();
}
