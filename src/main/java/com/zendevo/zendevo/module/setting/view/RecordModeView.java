/*
 * Callbacks for reading and saving the record mode; each success passes back the RecordMode.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.basestation.RecordMode;

public interface RecordModeView {
    void onRecordModeGetFailed();

    void onRecordModeSetFailed();

    void onRecordModeLoaded(RecordMode mode);

    void onRecordModeSaved(RecordMode mode) ;
}
