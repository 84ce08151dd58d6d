package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsType1;
import com.ivyio.sdk.PlaybackVideoInfo;

/**
 * Playback callbacks; besides outcomes, the view is asked to set up the video file.
 */
public interface PlaybackView {
    void onPlaybackOpened(OpenPlaybackArgsType0 argsType0);

    void onSdPlaybackInfoLoaded(SDPlayBackInfo data);

    void initVideoFile();

    void onVideoInfoLoaded(PlaybackVideoInfo videoInfo,String videoPath);

    void onRecordListLoaded(PlaybackRecordListArgsType1 arg1);

    /**
     * The only method here that returns a value; callers ask the view whether playback is active.
     */
    boolean isPlaybackActive();


    void onSdCardMissing();

    void onSdCardError();

    void onOpenPlaybackFailed();

    void onClosePlaybackSucceed();

    void onClosePlaybackFailed();

    void onPlaybackNoPermission();


    void onPlaybackLoginFailed();

    void onPlaybackRequestFailed(int code);

    void onPlaybackDeviceOffline();

    void onRecordSearchResult(int[] result, int size);

    void onRecordSearchFailed();

    void onVideoIdReceived(String videoId);

    /**
     * Called on reopening, with the same argument type as the first open.
     */
    void onPlaybackReopened(OpenPlaybackArgsType0 argsType0);
}
