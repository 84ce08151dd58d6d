package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;

/**
 * Playback list callbacks; an empty record list is reported apart from a load failure.
 */
public interface PlaybackListView {
    void onNvrPlaybackInfoLoaded(NVRSDPlayBackInfo sdCardParamData);
    void onGetNvrPlaybackInfoFailed();
    void onPlaybackNoPermission();
    void onPlaybackDeviceOffline();
    void onNvrRecordListEmpty();
    void onNvrPlaybackOpened();
    void onNvrPlaybackOpenFailed() ;

    void onPlaybackLoginFailed();

    void onSdCardError();

    void onSdCardMissing();
}
