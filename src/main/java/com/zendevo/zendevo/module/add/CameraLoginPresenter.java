/*
 * Starts a camera login without blocking the calling thread. login hands the camera and callback
 * to a LoginRunnable on the shared thread pool, and that runnable logs under loginCamera and posts
 * its outcome back through handler.
 */
package com.zendevo.zendevo.module.add;

import android.os.Handler;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.add.view.CameraSelectListener;
import com.zendevo.zendevo.sdk.impl.CameraCallback;

public class CameraLoginPresenter implements CameraSelectListener {
    String loginCamera = "AddCameraLoginCamera";
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this presenter, so
     * success and error callbacks run on that thread.
     */
    Handler handler = new Handler();

    @Override
    public void login(Camera camera, CameraCallback callback) {
        AppGlobals.threadPool.submit(new LoginRunnable(this, camera, callback));
    }

    @Override
    public int getMaxRetryCount() {
        // Reported to callers as one attempt; this class itself never retries.
        return 1;
    }
}
