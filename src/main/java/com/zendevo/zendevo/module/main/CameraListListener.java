/*
 * Declares the callbacks a camera list screen exposes so other code can drive it. They cover
 * showing and hiding progress and reporting errors by string resource. They also deliver loaded
 * devices, NVRs and base-station status, and end pull-to-refresh on a given list view. No call
 * order is fixed here.
 */
package com.zendevo.zendevo.module.main;

import android.os.Handler;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.IpcDevice;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.ArrayList;

public interface CameraListListener {
    public void showErrorTipRes(int tipResId);

    public void onNvrLoaded(NVR nvr);

    public void reloadLists(boolean needReset);

    public void confirmDeleteCamera(Camera camera);

    public void removeDevice(BaseDevice device);

    public void showGroupList(ArrayList<IpcDevice> devices);

    /**
     * Takes the full device list, its IPC subset and a Handler the implementation can post list
     * updates through.
     */
    public void refreshAllLists(ArrayList<BaseDevice> list, ArrayList<IpcDevice> ipcList, Handler handler);

    public void showProgress();

    public void refreshBaseStationStatus(BaseStation baseStation);

    public void hideProgress();

    public void refreshCameraAdapter();

    public void showDeviceList(ArrayList<BaseDevice> list);

    public void updateSystemMessageTip(boolean showTip);

    public void refreshDeviceList(ArrayList<BaseDevice> dataInfoList, Handler handler);

    public void showGuideDialog();

    public void clearList();

    public void showListMessage(int errorCode, String description, PullToRefreshListView listView);

    public void finishRefresh(PullToRefreshListView listView);
}
