package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

/**
 * Removes a deleted station's local traces: media files (only when AppGlobals.isDeleteHistoryFiles),
 * database rows for the current user, and the in-memory list entry. Success is posted to the main
 * thread before release(). An exception calls onFailure on this worker thread when a callback
 * is set.
 */
class StationDeleteTask implements Runnable {
    final BaseStation val$baseStation;
    final StationSettingPresenter.StationDeleteCallback val$stationDeleteCallback;

    StationDeleteTask(StationSettingPresenter presenter,BaseStation baseStation,StationSettingPresenter.StationDeleteCallback stationDeleteCallback) {
        this.val$baseStation = baseStation;
        this.val$stationDeleteCallback = stationDeleteCallback;
    }

    @Override
    public void run() {
        try {
            if (AppGlobals.isDeleteHistoryFiles) {
                MediaFileUtil.deleteBaseStationFiles(this.val$baseStation);
            }
            DatabaseQueries.deleteStation(this.val$baseStation, Account.getInstance().getUserName());
            DatabaseQueries.deleteBpisByStation(this.val$baseStation.getMacAddr(), Account.getInstance().getUserName());
            CameraUtils.notifyDeviceListChanged();
            AppGlobals.baseStationList.remove(this.val$baseStation);
            if (this.val$stationDeleteCallback != null) {
                AppGlobals.mainHandler.post(new DeleteCompleteTask(this));
            }
            this.val$baseStation.release();
        } catch (Exception e) {
            if (this.val$stationDeleteCallback != null) {
                this.val$stationDeleteCallback.onFailure();
            }
        }

    }
}
