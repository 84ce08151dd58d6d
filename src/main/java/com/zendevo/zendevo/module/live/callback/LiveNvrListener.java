/*
 * Callbacks an NVR live screen receives: connecting, connected or failed, stream opening, frames
 * to render, recording start, tick and stop, mirror and flip state, and snapshot or recording
 * saves.
 */
package com.zendevo.zendevo.module.live.callback;

import android.graphics.Bitmap;

import com.zendevo.zendevo.entity.nvr.NVR;
import com.ivyio.sdk.FrameData;

public interface LiveNvrListener {
    void openAccountConfirm(String macAddress);

    void onStreamOpened(int sdkHandle);

    void showConnecting(String title);

    void onRecordingStopped();

    void onLiveStopped(NVR nvr);

    void showNetFlowSpeed();

    void onRecordingTick();

    void onRecordingStarted();

    void showFlip(int flip);

    void renderNvrFrame(FrameData ff);

    void onFirstFrame(Bitmap frame);

    void onNvrConnected(NVR nvr);

    void showMirror(int mirror);

    void openModifyNvrAccount(String macAddress);

    void onConnectFailed(int messageResId);

    void setConnectState(int state);

    void saveNvrSnapshot(String filePath, Bitmap screenshotBmp);

    /**
     * Takes the raw data2 buffer with its width and height, where saveNvrSnapshot takes an already
     * built Bitmap.
     */
    void saveNvrRecording(String filePath, byte[] data2, int width, int height);
}
