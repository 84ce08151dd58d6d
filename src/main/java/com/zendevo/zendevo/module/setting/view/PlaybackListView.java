package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;

/**
 * NVR playback callbacks: list, record segments, playback commands, sessions and seeks.
 */
public interface PlaybackListView {
    void onPlaybackListLoaded(NVRSDPlayBackInfo sdCardParamData);
    void onPlaybackListLoadFailed();
    void onPlaybackCommandSuccess();
    void onPlaybackCommandFailed();
    void onRecordSegmentsLoadFailed();
    void onRecordSegmentsLoaded();
    void onSeekFailed() ;

    void onPlaybackSessionStarted();

    void onPlaybackSessionStopped();

    void onSeekSuccess();
}
