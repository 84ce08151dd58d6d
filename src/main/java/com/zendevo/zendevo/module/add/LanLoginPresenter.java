/*
 * Starts a LAN-only camera login in the background. login submits a LanLoginRunnable to the shared
 * pool, which calls loginInLan and posts the outcome back through handler on the thread that built
 * this presenter.
 */
package com.zendevo.zendevo.module.add;

import android.os.Handler;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.add.view.CameraSelectListener;
import com.zendevo.zendevo.sdk.impl.CameraCallback;

public class LanLoginPresenter implements CameraSelectListener {
    String loginCameraInLan = "AddCameraLoginCameraInLan";
    Handler handler = new Handler();

    @Override
    public void login(Camera camera, CameraCallback callback) {
        AppGlobals.threadPool.submit(new LanLoginRunnable(this, camera, callback));
    }

    @Override
    public int getMaxRetryCount() {
        // Reported to callers as 4 attempts; no retry loop runs inside this class.
        return 4;
    }
}
