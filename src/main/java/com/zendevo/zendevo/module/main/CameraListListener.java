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
    public void showPage(int currentNum);

    public void onNvrLoaded(NVR nvr);

    public void setLoading(boolean isLoading);

    public void showCamera(Camera camera);

    public void onDeviceSelected(BaseDevice device);

    public void showGroupList(ArrayList<IpcDevice> devices);

    public void refreshAllLists(ArrayList<BaseDevice> list, ArrayList<IpcDevice> ipcList, Handler handler);

    public void showProgress();

    public void showBaseStation(BaseStation baseStation);

    public void hideProgress();

    public void showEmpty();

    public void showDeviceList(ArrayList<BaseDevice> list);

    public void setEditMode(boolean showLoading);

    public void refreshDeviceList(ArrayList<BaseDevice> dataInfoList, Handler handler);

    public void onLoadMore();

    public void clearList();

    public void showListMessage(int errorCode, String description, PullToRefreshListView listView);

    public void bindListView(PullToRefreshListView listView);
}
