package com.zendevo.zendevo.module.setting.view;

/**
 * Generic load and save outcome callbacks without any payload.
 */
public interface SettingLoadView {
    void onLoadSucceed();

    void onLoadFailed();

    void onSaveSucceed();
    void onSaveFailed();
}
