/*
 * Receives the result of the login that LiveVideoPresenter.loginAndStart starts, and continues the
 * connection for the camera it was built with. On success it marks the returned camera as
 * connected. It then either queries the sleep state through AlexaStateCallback, when the target
 * camera supports that, or goes straight to checkPermission and loadProductInfo. On error it
 * releases the camera and turns the SDK error code into a connect-failure message on the view.
 */
package com.zendevo.zendevo.module.live.presenter;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CameraUtils;

class CameraLoginCallback implements CameraCallback {

    final LiveVideoPresenter presenter;
    final Camera targetCamera;

    CameraLoginCallback(LiveVideoPresenter presenter, Camera targetCamera) {
        this.presenter = presenter;
        this.targetCamera = targetCamera;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(Object param) {
        Camera cam = (Camera) param;
        if (null == cam) return;
        cam.setIsConnected(true);
        // The support check and the follow-up calls use targetCamera, while the connected flag was
        // set on the camera that came back in param.
        if (CameraUtils.isSupportAlexa(targetCamera)) {
            presenter.cameraService.getAlexaState(targetCamera.getHandlerNO(), new AlexaStateCallback(this));
        } else {
            presenter.checkPermission(targetCamera);
            presenter.loadProductInfo(targetCamera);
        }
    }

    @Override
    public void onError(Object param, int errorCode) {
        Camera cam = (Camera) param;
        if (null == cam) return;
        // An error that arrives after the camera is already marked connected is ignored, so it
        // does not release a working session.
        if (cam.getIsConnected()) {
            return;
        }
        if (null == presenter.view) return;
        // The camera is released before the message is chosen. Codes 2 and 6 share the refused
        // message, and any code not listed falls to the generic login failure.
        presenter.cameraService.releaseCamera(cam, null);
        switch (errorCode) {
            case 2:
                presenter.view.onConnectFailed(cam, R.string.s_err_login_refused);
                break;
            case 3:
                presenter.view.onConnectFailed(cam, R.string.s_err_userorpwd);
                break;
            case 6:
                presenter.view.onConnectFailed(cam, R.string.s_err_login_refused);
                break;
            case 8:
                presenter.view.onConnectFailed(cam, R.string.s_exceed_max_user);
                break;
            case 11:
                presenter.view.onConnectFailed(cam, R.string.s_login_timeout);
                break;
            case 14:
                presenter.view.onConnectFailed(cam, R.string.s_camera_outline);
                break;
            case 16:
                presenter.view.onConnectFailed(cam, R.string.fs_setup_permission_err);
                break;
            default:
                presenter.view.onConnectFailed(cam, R.string.s_login_fail);
                break;
        }
    }
}
