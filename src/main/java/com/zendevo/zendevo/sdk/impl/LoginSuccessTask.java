/*
 * Delivers a successful login to the LoginTask's callback, passing only the station that logged
 * in.
 */
package com.zendevo.zendevo.sdk.impl;

class LoginSuccessTask implements Runnable {

    final LoginTask task;

    LoginSuccessTask(LoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onSuccess(task.station);
    }
}
