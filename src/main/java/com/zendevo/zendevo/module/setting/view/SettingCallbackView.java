package com.zendevo.zendevo.module.setting.view;

/**
 * Minimal success and failure callback for a single setting operation.
 */
public interface SettingCallbackView {
    void onSettingSucceed();

    void onSettingFailed();
}
