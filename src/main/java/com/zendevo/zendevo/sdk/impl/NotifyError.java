/*
 * Posted for an open-live result of 1. It calls onFailure on the wrapped callback with the station
 * and that code.
 */
package com.zendevo.zendevo.sdk.impl;

class NotifyError implements Runnable {
    final OpenLiveCallback task;
    final Integer result;

    NotifyError(OpenLiveCallback task, Integer result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.onFailure(task.station, result);
    }
}
