package com.zendevo.zendevo.module.setting.view;

public interface ViewCallback {

    /**
     * Rectangles are left, top, width and height, not right and bottom.
     */
    void onPlayRectChanged(int left, int top, int width, int height, int index);

    void onPlayError();

    void onPlayStopped();

    void onPlayPaused();

    void onPlayStarted();

    void onSizeChanged(int left, int top, int width, int height);
}
