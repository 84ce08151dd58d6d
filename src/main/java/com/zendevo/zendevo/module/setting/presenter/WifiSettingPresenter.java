/*
 * Presenter for a camera Wi-Fi settings screen: it reads the current Wi-Fi config, lists and
 * rescans networks, and applies a chosen network through a CameraOps backed by ELLARAMethodImpl,
 * reporting to a WifiSettingView. configWifi is the entry point for applying a network; it checks
 * the device state first and then hands off to connectWifi or setWifiSetting. Callbacks check view
 * when they run, so results after detachView are dropped.
 */
package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.WifiScanResult;
import com.zendevo.zendevo.module.setting.view.WifiSettingView;
import com.ellara.sdk.ipc.DevState;
import com.ellara.sdk.ipc.WifiConfig;
import com.ellara.sdk.ipc.WifiDetail;

/**
 * Title:	Wifi设置页面逻辑
 */

public class WifiSettingPresenter {

    /**
     * Set by attachView and cleared by detachView; read by every callback when it runs.
     */
    private WifiSettingView view;
    private CameraOps service;

    public WifiSettingPresenter() {
        service = new ELLARAMethodImpl();
    }

    /**
     * 绑定视图
     */
    public void attachView(WifiSettingView view) {
        this.view = view;
    }

    /**
     * 释放资源
     */
    public void detachView() {
        view = null;
    }

    /**
     * 发送配置Wifi设备
     */
    public void configWifi(final Camera camera, final WifiDetail detail, final String wifiPsw) {
        if (camera == null) return;
        // If the state is non-null with isWiiConnected equal to 0, connectWifi is used. A null
        // state, any other value, or onFailure uses setWifiSetting instead, while onError stops
        // with onGetDevStateFailed. For example, isWiiConnected 1 goes to setWifiSetting.
        service.getDevState(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                DevState state = (DevState) result;
                if (state != null && state.isWiiConnected == 0) {
                    connectWifi(camera, detail, wifiPsw);
                } else {
                    setWifiSetting(camera, detail, wifiPsw);
                }
            }

            @Override
            public void onFailure() {
                setWifiSetting(camera, detail, wifiPsw);
            }

            @Override
            public void onError(Object result, int error) {
                if (view != null)
                    view.onGetDevStateFailed();
            }
        });
    }

    /**
     * 获取Wifi设置信息
     */
    public void getWifiConfig(final Camera camera) {
        if (camera == null) return;
        service.getWifiConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                WifiConfig wifiConfig = (WifiConfig) result;
                // A null config, or a config without an ssid, ends silently, with neither success
                // nor failure reported.
                if (wifiConfig == null || wifiConfig.ssid == null) return;

                if (view == null) return;

                view.onGetWifiConfigSuccess(wifiConfig);
            }

            @Override
            public void onFailure() {
                if (view == null) return;
                // Failure and error both pass null to the view, so no error detail reaches it.
                view.onGetWifiConfigFailed(null);
            }

            @Override
            public void onError(Object result, int error) {
                if (view == null) return;
                view.onGetWifiConfigFailed(null);
            }
        });
    }

    /**
     * 获取Wifi列表
     */
    public void getWifiList(final Camera camera, int index) {
        if (camera == null) return;
        // index is passed straight to the service; a null scan result is dropped without a report.
        service.getWifiList(camera, index, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                WifiScanResult wifiScanResult = (WifiScanResult) result;
                if (wifiScanResult == null) return;

                if (view == null) return;

                view.onGetWifiListSuccess(wifiScanResult);
            }

            @Override
            public void onFailure() {
                if (view == null) return;
                view.onGetWifiListFailed();
            }

            @Override
            public void onError(Object result, int error) {
                if (view == null) return;
                view.onGetWifiListFailed();
            }
        });
    }

    public void refreshWifiList(final Camera camera) {
        if (camera == null) return;
        // Every outcome, success or not, ends with onRefreshWifiListFinished, so the view can only
        // tell that the refresh ended.
        service.refreshWifiList(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view == null) return;
                view.onRefreshWifiListFinished();
            }

            @Override
            public void onFailure() {
                if (view == null) return;
                view.onRefreshWifiListFinished();
            }

            @Override
            public void onError(Object result, int error) {
                if (view == null) return;
                view.onRefreshWifiListFinished();
            }
        });
    }

    public void setWifiSetting(final Camera camera, final WifiDetail detail, final String wifiPsw) {
        // Needs a non-null detail; connectWifi has no such guard and passes detail on even when it
        // is null.
        if (camera == null || detail == null) return;
        service.setWifiSetting(camera, detail, wifiPsw, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view == null) return;
                view.onSetWifiSuccess();
            }

            @Override
            public void onFailure() {
                if (view == null) return;
                view.onSetWifiFailed();
            }

            @Override
            public void onError(Object result, int error) {
                if (view == null) return;
                view.onSetWifiFailed();
            }
        });
    }

    public void connectWifi(final Camera camera, final WifiDetail detail, final String wifiPsw) {
        if (camera == null) return;
        service.connectWifi(camera, detail, wifiPsw, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view == null) return;
                // The cast unboxes the result, so it must be a non-null Integer whenever a view is
                // attached.
                int status = (int) result;
                // Status 0 reports success and 1 reports pending; 2 and every other value report
                // failure, as do onFailure and onError.
                switch (status) {
                    case 0:
                        view.onConnectWifiSuccess();
                        break;
                    case 1:
                        view.onConnectWifiPending();
                        break;
                    case 2:
                        view.onConnectWifiFailed();
                        break;
                    default:
                        view.onConnectWifiFailed();
                        break;
                }
            }

            @Override
            public void onFailure() {
                if (view == null) return;
                view.onConnectWifiFailed();
            }

            @Override
            public void onError(Object result, int error) {
                if (view == null) return;
                view.onConnectWifiFailed();
            }
        });
    }
}
