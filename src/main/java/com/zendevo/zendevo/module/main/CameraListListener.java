package com.zendevo.zendevo.module.main;

import android.os.Handler;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.IpcDevice;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.ArrayList;

/**
 * Every method is abstract, so an implementer must supply all eighteen, including any it leaves
 * empty.
 */
public interface CameraListListener {
    public void updateCurrentNum(int currentNum);

    public void onNvrSelected(NVR nvr);

    public void setLoading(boolean isLoading);

    public void onCameraSelected(Camera camera);

    public void onDeviceAction(BaseDevice device);

    public void onIpcDevicesChanged(ArrayList<IpcDevice> devices);

    public void updateDeviceLists(ArrayList<BaseDevice> list, ArrayList<IpcDevice> ipcList, Handler handler);

    public void onStreamManage();

    public void handleBaseStation(BaseStation baseStation);

    public void onFlashlight();

    public void onAlarm();

    public void updateDeviceList(ArrayList<BaseDevice> list);

    public void setShowLoading(boolean showLoading);

    public void updateData(ArrayList<BaseDevice> dataInfoList, Handler handler);

    public void onUnbindDevice();

    public void onStartService();

    public void onRefreshFailed(int errorCode, String description, PullToRefreshListView listView);

    public void onRefreshList(PullToRefreshListView listView);
}
