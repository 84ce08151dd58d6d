/*
 * Runs one LAN login on a pool thread and passes the outcome to the presenter's handler. This way
 * the success or failure callback fires on the handler's thread instead of the pool thread.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;

class LanLoginRunnable implements Runnable {
    final LanLoginPresenter presenter;
    final Camera camera;
    final CameraCallback callback;

    LanLoginRunnable(LanLoginPresenter presenter, Camera camera, CameraCallback callback) {
        this.presenter = presenter;
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppLogger.logDebug(presenter.loginCameraInLan, "loginCamera start." + "\nuid=" + camera.getIpcUid() + "\nhandlerNO=" + camera.getHandlerNO());
        // This call blocks the pool thread. A result of 0 means success; any other value goes on
        // unchanged as the error code, so a result of 3 ends as onError(camera, 3).
        int ret = camera.loginInLan();
        AppLogger.logDebug(presenter.loginCameraInLan, "loginCamera end. result=" + ret);
        if (ret == 0) {
            presenter.handler.post(new LanLoginSuccessCallback(this));
        } else {
            presenter.handler.post(new LanLoginFailureCallback(this, ret));
        }
    }
}
