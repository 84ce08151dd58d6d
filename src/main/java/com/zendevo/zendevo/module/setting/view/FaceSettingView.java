package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.model.DeviceEntry;

/**
 * Face setting callbacks; permission and offline failures are reported separately from generic
 * error codes.
 */
public interface FaceSettingView {

    void onGetFaceSucceed();

    void onGetFaceFailed();


    void onSetFaceSucceed();

    void onSetFaceFailed();

    void onDeviceEntryLoaded(DeviceEntry deviceEntry);

    void onFaceRequestFailed(int errorCode);

    void onFaceNoPermission();

    void onFaceDeviceOffline();
}
