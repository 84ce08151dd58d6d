package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.util.nvr.HddInfo;
import com.zendevo.zendevo.util.nvr.RecordSetting;

/**
 * Recording settings callbacks; storage info and record settings load and fail independently, with
 * a separate finish signal.
 */
public interface RecordSettingView {
    void onHddInfoLoaded(HddInfo hddInfo);

    void onRecordSettingLoaded(RecordSetting setting);


    void onGetHddInfoFailed();

    void onGetRecordSettingFailed();

    void onSetRecordSettingSucceed();

    void onSetRecordSettingFailed();

    void onRecordNoPermission();

    void onRecordDeviceOffline();

    void onRecordRequestFailed(int errorCode);

    void onRecordLoadFinished();

}
