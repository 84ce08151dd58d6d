/*
 * Delivers a failed LAN login on the presenter's handler thread. It passes the camera and the
 * nonzero login result to onError, and a null callback is skipped.
 */
package com.zendevo.zendevo.module.add;

class LanLoginFailureCallback implements Runnable {
    final LanLoginRunnable runnable;
    final int errorCode;

    LanLoginFailureCallback(LanLoginRunnable runnable, int errorCode) {
        this.runnable = runnable;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (runnable.callback != null) {
            runnable.callback.onError(runnable.camera, errorCode);
        }
    }
}
