/*
 * Delivers a failed login to the callback held by a LoginTask, passing that task's station and the
 * nonzero code that login returned.
 */
package com.zendevo.zendevo.sdk.impl;

class LoginErrorTask implements Runnable {
    final LoginTask task;
    final int result;

    LoginErrorTask(LoginTask task,int result) {
        this.task=task;
        this.result=result;
    }

    @Override
    public void run() {
        task.callback.onError(task.station, result);
    }
}
