/*
 * Posted to the main handler once a station's local data is removed; calls the delete task's
 * onSuccess callback.
 */
package com.zendevo.zendevo.module.setting.presenter;

class DeleteCompleteTask implements Runnable {
    final StationDeleteTask val$runnable;

    DeleteCompleteTask(StationDeleteTask runnable) {
        this.val$runnable = runnable;
    }

    @Override
    public void run() {
        this.val$runnable.val$stationDeleteCallback.onSuccess();
    }
}
