package com.zendevo.zendevo.module.cloudvideo;

/**
 * Callback interface for player events.
 */
public interface PlayerCallback {

    void onCompletion();
    void onStart();

    void onPause();

    /**
     * 视频准备就绪
     */
    void onPrepared();

    /**
     * 播放进度回调
     * @param currentPosition 当前播放位置
     * @param duration 总时长
     */
    void onProgressChanged(int currentPosition, int duration);

    /**
     * Called for player errors and for exceptions thrown while resuming.
     */
    void onError();
}
