package com.zendevo.zendevo.module.doorbell.view;

import com.zendevo.zendevo.entity.Camera;

/** A doorbell live screen as DoorbellPresenter drives it. */
public interface DoorbellView {

    void onCameraConnected(Camera camera);

    void onCameraDisconnected(Camera camera);

    /** Connecting failed; messageRes says why. */
    void onConnectError(Camera camera, int messageRes);

    void onDeviceName(String name);

    void onHandleReady(int handle);

    void onMacBlocked(String mac);

    void onStreamReady();

    void onStreamBusy();

    void onLiveStop();

    void onAudioStart();

    void onAudioStop();

    void onTalkStart();

    void onTalkStop();

    void onRecordStarted();

    void onRecordStopping();

    void onRecordTick();

    void onSnapshotSaved(String path);

    void onVolume(int volume);

    /** volume is -1 when it could not be read. */
    void onVolumeSetting(int volume);

    /** Asks the screen to show the current data rate. */
    void getCurrNetFlowSpeed();
}
