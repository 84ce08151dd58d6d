package com.zendevo.zendevo.module.live.callback;

import com.zendevo.zendevo.entity.Camera;

/**
 * Callbacks a camera's live frame receives: connecting, connected or failed, and starting or
 * stopping its display.
 */
public interface LiveCameraListener {
    void onCameraConnected(int handle);

    void showConnecting(String deviceName);

    void stopLiveDisplay(Camera camera);

    void startLiveDisplay(Camera camera);

    void onConnectFailed(int messageResId);
}
