package com.zendevo.zendevo.module.setting.view;

/**
 * Parameter callbacks; getParams is a request back into the view rather than an outcome.
 */
public interface SettingParamsView {
    void onGetParamsSucceed();

    void onGetParamsFailed();

    void onSetParamsSucceed();

    void onSetParamsFailed();

    void onAlarmServerLoaded(String scAlarmServer);

    void onAlarmServerSaved(String scAlarmServer);

    void onParamsNoPermission();

    void onParamsDeviceOffline();

    void onParamsRequestFailed(int errorCode);

    void onParamsLoadStarted();


    void showMessage(String errorMessage);


    void getParams();
}
