/*
 * Reports a LAN login that returned 0 by calling onSuccess with the camera on the handler's
 * thread. A null callback is skipped.
 */
package com.zendevo.zendevo.module.add;

class LanLoginSuccessCallback implements Runnable {
    final LanLoginRunnable runnable;

    LanLoginSuccessCallback(LanLoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable.callback != null) {
            runnable.callback.onSuccess(runnable.camera);
        }
    }
}
