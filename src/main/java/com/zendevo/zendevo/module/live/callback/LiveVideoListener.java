package com.zendevo.zendevo.module.live.callback;

import android.graphics.Bitmap;

import com.zendevo.zendevo.entity.basestation.BaseStation;

/**
 * Callbacks a live-video screen receives: base-station binding, stream and picture settings,
 * lifecycle hooks, frame rendering, and snapshot or recording saves.
 */
public interface LiveVideoListener {
    void onBaseStationBound(BaseStation baseStation);

    void showMessage(String message);

    void setStreamMode(int i);

    void setResolution(int i);

    void showTitle(String title);

    void onStop2();

    void getCurrNetFlowSpeed();

    void onStart2();

    void renderFrame(byte[] data, int length);

    void onPause2();

    void onResume2();

    void switchToPlay();

    void showLoading();

    void hideLoading();

    void showDeviceName(String name);

    void setBrightness(int i);

    void refreshView();

    void showSnapshot(Bitmap screenshotBmp);

    void saveSnapshot(String filePath, Bitmap screenshotBmp);

    void saveRecording(String filePath, byte[] data2, int width, int height);

    void onBaseStationChanged(BaseStation mBaseStation);
}
