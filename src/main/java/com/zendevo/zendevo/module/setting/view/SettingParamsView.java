package com.zendevo.zendevo.module.setting.view;

/**
 * Base station setting callbacks: firmware, time, delete, restart and parameter results.
 */
public interface SettingParamsView {
    void returnToMain();

    void refreshFirmwareIcon();

    void showDeleteDialog();

    void showDeleteConfirm();

    void showSyncTime(String time);

    void onSyncTimeSuccess(String time);

    void exitPage();

    void showRestartFail();

    void showErrorCode(int errorCode);

    void onParamsLoaded();


    void openLiveIfMatch(String macAddr);


    void showSetFail();
}
