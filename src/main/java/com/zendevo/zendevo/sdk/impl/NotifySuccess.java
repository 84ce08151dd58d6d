/*
 * Posted for open-live results 0 and 15. It calls onSuccess on the wrapped callback with the code
 * as its only argument.
 */
package com.zendevo.zendevo.sdk.impl;

class NotifySuccess implements Runnable {
    final OpenLiveCallback task;
    final Integer result;

    NotifySuccess(OpenLiveCallback task, Integer result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.onSuccess(result);
    }
}
