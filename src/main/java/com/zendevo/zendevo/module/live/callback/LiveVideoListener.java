package com.zendevo.zendevo.module.live.callback;

import android.graphics.Bitmap;

import com.zendevo.zendevo.entity.basestation.BaseStation;

/**
 * Callbacks a live-video screen receives: connection and stream state, account screens to open,
 * recording, talk and audio state, frame rendering, and snapshot or recording saves.
 */
public interface LiveVideoListener {
    void onLiveStopped(BaseStation baseStation);

    void openAccountConfirm(String macAddress);

    void showTalkVolume(int volume);

    void onStreamOpened(int sdkHandle);

    void showConnecting(String title);

    void onRecordingStopped();

    void showNetFlowSpeed();

    void toggleRecordingIcon();

    void renderFrame(byte[] data, int length);

    void onRecordingStarted();

    void openSettingWizard();

    void onAudioStopped();

    void onTalkStopped();

    void onAudioStarted();

    void openModifyStationAccount(String macAddress);

    void onConnectFailed(int messageResId);

    void onTalkStarted();

    void showSnapshot(Bitmap screenshotBmp);

    void saveSnapshot(String filePath, Bitmap screenshotBmp);

    void saveRecording(String filePath, byte[] data2, int width, int height);

    void onStationConnected(BaseStation mBaseStation);
}
