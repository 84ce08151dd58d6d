/*
 * Runs one camera login on a pool thread, logging before and after. It posts a success or failure
 * runnable to the presenter's handler, so the caller's callback never runs on the pool.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;

class LoginRunnable implements Runnable {
    final CameraLoginPresenter presenter;
    final Camera camera;
    final CameraCallback callback;

    LoginRunnable(CameraLoginPresenter presenter, Camera camera, CameraCallback callback) {
        this.presenter = presenter;
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppLogger.logDebug(presenter.loginCamera, "loginCamera start." + "\nuid=" + camera.getIpcUid() + "\nhandlerNO=" + camera.getHandlerNO());
        // This call blocks until it returns. Only 0 counts as success; any other value becomes the
        // error code as is.
        int ret = camera.login(true);
        AppLogger.logDebug(presenter.loginCamera, "loginCamera end. result=" + ret);
        if (ret == 0) {
            presenter.handler.post(new LoginSuccessCallback(this));
        } else {
            presenter.handler.post(new LoginFailureCallback(this, ret));
        }
    }
}
