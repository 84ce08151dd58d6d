/*
 * Handles the answer to the sleep-state query that CameraLoginCallback sends after a login, and
 * reaches the presenter and target camera through that callback. A failure shows the permission
 * error on the view. A success stores the mapped state on the camera, then either shows the sleep
 * screen for SLEEP or continues with checkPermission followed by loadProductInfo.
 */
package com.zendevo.zendevo.module.live.presenter;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.entity.EAlexaState;

class AlexaStateCallback implements CameraCallback {

    final CameraLoginCallback loginCallback;

    AlexaStateCallback(CameraLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onFailure() {
        if (null != loginCallback.presenter.view) {
            loginCallback.presenter.view.updateCloudCamera(loginCallback.targetCamera, R.string.fs_setup_permission_err);
        }
    }

    @Override
    public void onSuccess(Object param) {
        // The param is unboxed as an int, so the SDK must answer with an Integer.
        int state = (int) param;
        loginCallback.targetCamera.setAlexaState(EAlexaState.getElexaState(state));
        if (loginCallback.targetCamera.getAlexaState() == EAlexaState.SLEEP) {
            if (null != loginCallback.presenter.view) {
                loginCallback.presenter.view.showAlexaSleep(loginCallback.targetCamera);
            }
        } else {
            loginCallback.presenter.checkPermission(loginCallback.targetCamera);
            loginCallback.presenter.loadProductInfo(loginCallback.targetCamera);
        }
    }

    @Override
    public void onError(Object param, int errorCode) {
    }
}
