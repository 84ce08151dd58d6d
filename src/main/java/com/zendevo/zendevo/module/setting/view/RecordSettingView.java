package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.util.nvr.HddInfo;
import com.zendevo.zendevo.util.nvr.RecordSetting;

/**
 * Recording settings callbacks; storage info and record settings load and fail independently, with
 * saves and the disk format reporting their own outcome.
 */
public interface RecordSettingView {
    void onHddInfoLoaded(HddInfo hddInfo);

    void onRecordSettingLoaded(RecordSetting setting);


    void onHddInfoLoadFailed();

    void onRecordSettingLoadFailed();

    void onSaveRecordStateSuccess();

    void onSaveRecordStateFailed();

    void onSaveOverwriteSuccess();

    void onSaveOverwriteFailed();

    void onFormatDiskFailed(int errorCode);

    void onFormatDiskSuccess();

}
