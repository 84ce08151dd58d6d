/*
 * Posted for open-live results other than 0, 1 and 15. It calls onError on the wrapped callback
 * with the station and that code.
 */
package com.zendevo.zendevo.sdk.impl;

class NotifyFailure implements Runnable {
    final OpenLiveCallback task;
    final Integer result;

    NotifyFailure(OpenLiveCallback task, Integer result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.onError(task.station, result);
    }
}
