package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;

/**
 * NVR playback callbacks: list, playback start, playback commands, pause and resume, and seeks.
 */
public interface PlaybackListView {
    void onPlaybackListLoaded(NVRSDPlayBackInfo sdCardParamData);
    void onPlaybackListLoadFailed();
    void onPlaybackCommandSuccess();
    void onPlaybackCommandFailed();
    void onPlaybackStartFailed();
    void onPlaybackStarted();
    void onSeekFailed() ;

    void onPlaybackResumed();

    void onPlaybackPaused();

    void onSeekSuccess();
}
