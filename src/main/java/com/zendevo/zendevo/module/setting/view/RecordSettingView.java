package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.util.nvr.HddInfo;
import com.zendevo.zendevo.util.nvr.RecordSetting;

/**
 * Recording settings callbacks; storage info and record settings load and fail independently, with
 * saves and the disk format reporting their own outcome.
 */
public interface RecordSettingView {
    void onHddInfoLoaded(HddInfo hddInfo);

    void onPortConfigLoaded(RecordSetting setting);


    void onHddInfoLoadFailed();

    void onPortConfigLoadFailed();

    void onSavePortConfigSuccess();

    void onSavePortConfigFailed();

    void onSavePortConfigByIndexSuccess();

    void onSavePortConfigByIndexFailed();

    void onSaveSettingFailed(int errorCode);

    void onSaveSettingSuccess();

}
