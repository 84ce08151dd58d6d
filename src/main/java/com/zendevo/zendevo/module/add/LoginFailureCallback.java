/*
 * Delivers a failed login on the presenter's handler thread. It passes the camera and the nonzero
 * result to onError, and a null callback is skipped.
 */
package com.zendevo.zendevo.module.add;

class LoginFailureCallback implements Runnable {
    final LoginRunnable runnable;
    final int errorCode;

    LoginFailureCallback(LoginRunnable runnable, int errorCode) {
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
