/*
 * Reports a login that returned 0 by calling onSuccess with the camera on the handler's thread. A
 * null callback is skipped.
 */
package com.zendevo.zendevo.module.add;

class LoginSuccessCallback implements Runnable {
    final LoginRunnable runnable;

    LoginSuccessCallback(LoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable.callback != null) {
            runnable.callback.onSuccess(runnable.camera);
        }
    }
}
