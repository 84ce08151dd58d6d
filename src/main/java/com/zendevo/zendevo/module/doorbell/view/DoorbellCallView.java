package com.zendevo.zendevo.module.doorbell.view;

import com.zendevo.zendevo.entity.Camera;

/** The doorbell call screen as its presenter drives it. */
public interface DoorbellCallView {

    void onCallStateResult(int state);

    void onCallAnswered();

    void onCallEnd();

    void toggleRecordingIndicator();

    void onRecordStarted();

    void onRecordStopped();

    void onRecordFailed();

    void onAudioOpened();

    void onAudioClosed();

    void onVideoOpened(Camera camera);

    void onConnectFailed(Camera camera, int resId);

    void onVideoClosed();

    void onConnected(int handle);

    void onConnecting(String errorType);

    /** Asks the screen to show the current data rate. */
    void getCurrNetFlowSpeed();

    void onTalkClosed();

    void onCameraReady(Camera camera);

    void onCaptureSucceed(String path);

    void onRecordSaved(String name);

    void onCaptureFailed(int errorCode);
}
