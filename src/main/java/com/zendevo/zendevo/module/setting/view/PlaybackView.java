package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsType1;
import com.ivyio.sdk.PlaybackVideoInfo;

/**
 * Playback callbacks; besides outcomes, the view is asked whether it plays back from the SD card.
 */
public interface PlaybackView {
    void onPlaybackOpened(OpenPlaybackArgsType0 argsType0);

    void onPlaybackInfoLoaded(SDPlayBackInfo data);

    void onDownloadStarted();

    void showPlaybackVideo(PlaybackVideoInfo videoInfo,String videoPath);

    void onRecordListLoaded(PlaybackRecordListArgsType1 arg1);

    /**
     * The only method here that returns a value; callers ask the view whether it plays an SD card.
     */
    boolean isSdPlayback();


    void onPlaybackPrepared();

    void onStreamEnded();

    void onDownloadFailed();

    void onPlayStopped();

    void showError();

    void onDeviceStateLoaded();


    void onVideoStart();

    void onRecordCountLoaded(int recordCount);

    void onSeekFailed();

    void onRecordDaysLoaded(int[] monthDays, int year);

    void showLoadError();

    void showPlaybackVideoError(String videoId);

    /**
     * Called when opening fails, with the same argument type as a successful open.
     */
    void onPlaybackOpenError(OpenPlaybackArgsType0 argsType0);
}
