/*
 * Adds a base station: connect, read the device info JSON into the station, check admin
 * permission, query the factory state, optionally confirm the MAC by LAN search, then register the
 * station with the cloud. initSession must run first; it stores the station, add type and start
 * time and builds the event listener that loginStationDevice registers. registerStationAddress,
 * queryStationInfo and bindStationToCloud are public and not called from inside this class;
 * bindStationToCloud ends by adding the station to the global list and refreshing the device list.
 * The event listener rebuilds per-channel camera info from video-state events and saves changed
 * data on a background thread. Failures go through onAddFinished, which clears event state,
 * disconnects unless the result is 1, and passes the result to the view.
 */
package com.zendevo.zendevo.module.add.connect;

import android.text.TextUtils;
import android.util.Base64;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.bpi.BpiStatusListener;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.log.BehaviorLogUploader;
import com.zendevo.zendevo.network.ActivationCallback;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.CloudGrantManager;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.DevInfoModel;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;
import com.zendevo.zendevo.event.BaseStationEventManager;
import com.zendevo.zendevo.event.EmptyEventListener;
import com.zendevo.zendevo.event.NvrNodeHolder;
import com.zendevo.zendevo.module.add.AddStationWlanSearch;
import com.zendevo.zendevo.module.add.view.CameraAddListener;
import com.zendevo.zendevo.request.AddBaseStationRequest;
import com.zendevo.zendevo.request.DeviceListQueryTask;
import com.zendevo.zendevo.request.DeviceStorageQuery;
import com.zendevo.zendevo.request.ValidGrantRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.nvr.NVR_Node;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 添加基站的控制器
 */
public class AddStationPresenter {
    private String logTag = "AddBaseStationPresenter";
    private BaseStation station;
    private BaseStationOps stationApi;
    /**
     * Last reported percentage; a step reports only when below its own value, then overwrites the
     * field.
     */
    private int progress = 0;
    /**
     * Supplied by initSession; behavior reports subtract it from the current time to get elapsed
     * milliseconds.
     */
    private long startTime;
    private int addType;
    private CameraAddListener view;
    private EmptyEventListener eventListener;

    public AddStationPresenter(CameraAddListener view) {
        this.view = view;
        stationApi = new NvrMethodImpl();
    }

    /**
     * Inserts at index 0, but only when the station is not already in the list. The refresh and
     * success report run in both cases.
     */
    private void addStationLocally(BaseStation station) {
        if (!CameraUtils.isDeviceAdded(station)) {
            AppGlobals.baseStationList.add(0, station);
        }
        reportStationAdded(station);
    }

    private void removeStationLocally(BaseStation station) {
        stationApi.disconnectStation(station);
        AppGlobals.baseStationList.remove(station);
    }

    /**
     * Result 1 keeps the station connected; 0, 2 or any string resource id disconnects it. Event
     * state is cleared first in every case.
     */
    private void onAddFinished(int result) {
        BaseStationEventManager.getInstance().clearStation(station);
        BaseStationEventManager.getInstance().removeListener(eventListener);

        if (result != 1) {
            stationApi.disconnectStation(station);
        }
        view.onAddResult(result);
    }

    //将设备id添加到云端，判断逻辑在ResponseListener里面自行处理
    private void addStationToCloud() {
        AddBaseStationRequest request = new AddBaseStationRequest(station);

        // The cloud request's success data is cast to String and treated as the station's cloud
        // id.
        RequestManager.getInstance().addRequest(RequestManager.create(
                new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response, Object data) {
                        AppLogger.logDebug(logTag, "添加到云成功------------------------->>>>>>>>>>>");
                        onCloudIdReceived((String) data);
                    }

                    @Override
                    public void onResponseFailed(Response2 response, int result, String errorMsg) {
                        AppLogger.logDebug(logTag, "添加失败---------------------->>>>>>>>>errorCode=" + result);
                        switch (result) {
                            case 1244:
                                onAddFinished(R.string.s_err_add_device);
                                break;
                            case 1401:
                            case 20042:
                                onAddFinished(R.string.station_has_been_added);
                                break;
                            case 20040:
                            case 20045:
                                // 20040 and 20045 reuse the id of a local station with the same
                                // MAC when one exists, and otherwise report that it already
                                // exists.
                                BaseStation s = findStationByMac(station.getMacAddr());
                                if (s != null) {
                                    //已经存在，认为添加成功，直接更新为正确的id即可
                                    onCloudIdReceived(s.getStationId());
                                    // The old entry is disconnected and removed after its id has
                                    // been given to the current station. The return then skips the
                                    // BPI deletion and failure report below.
                                    removeStationLocally(s);
                                    return;
                                } else {
                                    onAddFinished(R.string.station_already_exists);
                                }
                                break;
                            case 30041:
                                onAddFinished(2);
                                break;
                            default:
                                onAddFinished(R.string.s_err_add_device);
                                break;
                        }

                        //添加失败也要删除bpi信息
                        DatabaseQueries.deleteBpisByStation(station.getMacAddr(), Account.getInstance().getUserName());
                        BehaviorLogUploader.reportAddDevice(addType, station, "addCameraToServer", result, System.currentTimeMillis() - startTime);
                    }
                },
                request
        ).build());
    }

    /**
     * Cloud success ends here with onComplete rather than onAddResult. Event state is cleared, but
     * the station is not disconnected.
     */
    private void onCloudIdReceived(String camerId) {
        if (progress < 60) {
            view.onProgressChanged(60, R.string.s_add_device);
        }
        progress = 60;
        station.setStationId(camerId);
        view.onComplete();
        BaseStationEventManager.getInstance().clearStation(station);
        BaseStationEventManager.getInstance().removeListener(eventListener);
    }

    //局域网搜索，判断是否能找到该设备的mac
    private void searchStationOnLan() {
        // compactValidNodes returns how many leading entries of devs are checked. MACs are
        // compared case-insensitively and only when both are non-empty, so a station without a MAC
        // is never found and gets the guide tip.
        stationApi.discoverStations(10, new NvrNodeHolder() {
            @Override
            public void updateNodes(int searchCount, Integer validCount, NVR_Node[] devs) {
                int deviceCount = AddStationWlanSearch.compactValidNodes(devs);
                boolean contains = false;
                for (int i = 0; i < deviceCount; i++) {
                    NVR_Node dev = devs[i];
                    if (!TextUtils.isEmpty(dev.mac) && !TextUtils.isEmpty(station.getMacAddr())) {
                        //将返回的mac全部转换为小写，然后进行比较
                        if (station.getMacAddr().toLowerCase(Locale.US).equals(dev.mac.toLowerCase(Locale.US))) {
                            contains = true;
                            break;
                        }
                    }
                }

                if (!contains) {
                    onAddFinished(R.string.add_device_guide_tip);
                } else {
                    addStationToCloud();
                }

            }
        });

    }

    //根据设备返回的状态决定先局域网搜索还是直接添加到云端
    private void loginStation() {
        if (null != station) {
            // Does nothing when no station is set, so no result reaches the view.
            stationApi.getFactoryState(station.getSDKHandler(), new BaseStationCallback() {
                @Override
                public void onSuccess(Object message) {
                    int result = Integer.parseInt(message.toString());
                    // && binds tighter than ||. State 0 always searches the LAN; -3 does so only
                    // for user "admin" with an empty password. For example, -3 with password "x"
                    // goes straight to the cloud, as does any other state.
                    if (result == 0 || result == -3 && ("admin".equals(station.getUser()) && "".equals(station.getPwd()))) {
                        searchStationOnLan();
                    } else {
                        addStationToCloud();
                    }
                }

                @Override
                public void onFailure(Object message, int result) {
                    // Without a factory state, only the admin-with-empty-password test decides
                    // between LAN search and going straight to the cloud.
                    if ("admin".equals(station.getUser()) && "".equals(station.getPwd())) {
                        searchStationOnLan();
                    } else {
                        addStationToCloud();
                    }
                }

                @Override
                public void onError(Object message, int result) {
                    onAddFinished(R.string.add_device_guide_tip);
                }

            });
        }
    }

    //检查权限和登录
    private void checkPermissionAndLogin() {
        // Only ADMIN permission continues; any other value ends the add before progress reaches
        // 40.
        if (station.getPermission() != ECameraPermission.ADMIN) {
            onAddFinished(R.string.no_permisson);
            return;
        }

        if (progress < 40) {
            view.onProgressChanged(40, R.string.add_camera_ipc_logining);
        }
        progress = 40;

        loginStation();
    }

    //刷新设备列表，成功后上报添加成功
    private void reportStationAdded(BaseStation s) {
        // A refresh success calls onCancel and logs the success; a refresh failure goes through
        // onAddFinished and disconnects the station.
        if (s != null) {
            DeviceListQueryTask request = new DeviceListQueryTask();
            RequestManager.getInstance().addRequest(RequestManager.create(
                    new ResponseListener() {
                        @Override
                        public void onResponseSucceed(Response2 response, Object data) {
                            view.onCancel();
                            BehaviorLogUploader.reportAddDeviceSuccess(addType,
                                    s,
                                    System.currentTimeMillis() - startTime);
                        }

                        @Override
                        public void onResponseFailed(Response2 response, int result, String errorMsg) {
                            onAddFinished(R.string.s_err_add_device);
                        }
                    }, request).build());
        }

    }

    //绑定设备
    public void registerStationAddress() {
        stationApi.setQuietUpgradeConfig(station.getSDKHandler(), Account.getInstance().getUserId(), 1, ApiUrlBuilder.baseUrl.substring(ApiUrlBuilder.baseUrl.indexOf("https://") + "https://".length()), null);
    }

    //登录设备
    public void loginStationDevice() {
        if (progress < 5) {
            view.onProgressChanged(5, R.string.add_camera_ipc_logining);
        }
        progress = 5;
        //先添加监听
        BaseStationEventManager.getInstance().addListener(eventListener);
        BaseStationEventManager.getInstance().switchStation(station);
        stationApi.connectStation(station, new BaseStationCallback() {
            @Override
            public void onSuccess(Object result) {
                if (progress < 20) {
                    view.onProgressChanged(20, R.string.add_camera_ipc_logining);
                }
                progress = 20;

                //获取设备信息
                stationApi.getDevInfo(station.getSDKHandler(), new BaseStationCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result == null) {
                            return;
                        }
                        // A JSONException skips the remaining fields, but the MAC check after the
                        // catch still runs. A MAC stored before the error therefore still lets the
                        // add go on.
                        try {
                            JSONObject json = (JSONObject) result;
                            if (!json.isNull("channels")) {
                                station.setChannelCount(json.getInt("channels"));
                            }
                            if (!json.isNull("mac")) {
                                station.setMacAddr(json.getString("mac"));
                            }
                            DevInfoModel model = new DevInfoModel();
                            model.result = "";
                            if (!json.isNull("devName")) {
                                // Decodes the Base64 name and builds the String with the platform
                                // default charset.
                                String name = new String(Base64.decode(json.getString("devName"), Base64.DEFAULT));//名称信息有可能存在乱码情况执行转码操作
                                station.setDeviceName(name);
                                model.devName = name;
                            }

                            if (!json.isNull("productName")) {
                                model.productType = json.getString("productName");
                            }

                            if (!json.isNull("firmwareVersion")) {
                                model.firmwareVersion = json.getString("firmwareVersion");
                            }

                            if (!json.isNull("hardwareVersion")) {
                                model.hardwareVersion = json.getString("hardwareVersion");
                            }
                            station.setDevInfo(model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(station.getMacAddr())) {
                            checkPermissionAndLogin();
                        } else {
                            onAddFinished(R.string.manual_ddns_ip_get_station_dev_fail);
                        }
                    }

                    @Override
                    public void onFailure(Object result, int error) {
                        onAddFinished(R.string.manual_ddns_ip_get_station_dev_fail);
                    }

                    @Override
                    public void onError(Object result, int error) {

                    }

                });
            }

            @Override
            public void onFailure(Object o, int error) {

            }

            @Override
            public void onError(Object obj, int error) {
                // Errors 3, 8 and 7 release the station before finishing; 16 and other codes do
                // not. Every error here then sends the "LoginIpc" behavior report.
                if (error == 3) {
                    stationApi.releaseStation(station);
                    onAddFinished(0);
                } else if (error == 8) {
                    stationApi.releaseStation(station);
                    onAddFinished(R.string.exceed_max_user);
                } else if (error == 16) {
                    onAddFinished(R.string.access_deny);
                } else if (error == 7) {//设备已被锁定,创建或者登入设备会出现该问题.表现为用户多次登入密码不对.用户被锁住
                    stationApi.releaseStation(station);
                    onAddFinished(R.string.user_is_locked);
                } else {
                    onAddFinished(R.string.login_fail);
                }
                BehaviorLogUploader.reportAddDevice(addType, station, "LoginIpc", error, System.currentTimeMillis() - startTime);
            }
        });
    }

    /**
     * Fire-and-forget storage query with no listener; does nothing when no station is set.
     */
    public void queryStationInfo() {
        if (station == null) {
            return;
        }

        DeviceStorageQuery request = new DeviceStorageQuery(station);
        RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());
    }

    public BaseStation findStationByMac(String macAddress) {
        return CameraUtils.getStationByMac(macAddress);
    }

    /**
     * Must run before loginStationDevice, which registers the listener built here.
     */
    public void initSession(BaseStation station, int addType, long startTime) {
        this.startTime = startTime;
        this.station = station;
        this.addType = addType;
        eventListener = new EmptyEventListener() {
            @Override
            public void onVideoStateChanged(EventVideoStateCHG event, byte[] data, String callerId) {
                super.onVideoStateChanged(event, data, callerId);
                AppLogger.logDebug("onNVREventVideoStateCHG", "data=" + new String(data));
                final BaseStation current = AddStationPresenter.this.station;
                if (event == null || current == null) {
                    return;
                }
                String oldMd5 = BpiStatusListener.buildBpiSignature(current.getBpiInfos());
                int camCount = 0;
                for (int i = 0; i < current.getChannelCount(); i++) {
                    if (current.getBpiInfos()[i] == null) {
                        current.getBpiInfos()[i] = new BpiInfo();
                    }
                    if (event.mac[i] != null) {
                        // An enabled channel reporting a MAC other than the stored one marks the
                        // station as needing a BPI update; trimmed values are compared.
                        if (!current.getBpiInfos()[i].getMacAddr().trim().equals(event.mac[i].trim()) && event.enCh[i] == 1) {
                            current.setNeedUpdateBpiInfo(true);
                        }
                    }

                    if (event.enCh[i] == 0) { //IPC通道有没有启用
                        current.getBpiInfos()[i].setOnline(-1);
                        current.getBpiInfos()[i].setChannel(i);
                        current.getBpiInfos()[i].setUserId(Account.getInstance().getUserName());
                        current.getBpiInfos()[i].setStation_mac(current.getMacAddr());
                    } else {
                        camCount++;

                        current.getBpiInfos()[i].setOnline(event.state[i]);

                        current.getBpiInfos()[i].setMacAddr(event.mac[i]);
                        current.getBpiInfos()[i].setChannel(i);
                        current.getBpiInfos()[i].setDeviceName(event.name[i]);
                        current.getBpiInfos()[i].setWifi_level(event.wifiLevel[i]);
                        current.getBpiInfos()[i].getBatteryInfo().setLevel(event.battery_level[i]);
                        current.getBpiInfos()[i].getBatteryInfo().setStatus(event.power_status[i]);
                        current.getBpiInfos()[i].setTemperature(event.temperature[i]);
                        current.getBpiInfos()[i].setUserId(Account.getInstance().getUserName());
                        current.getBpiInfos()[i].setStation_mac(current.getMacAddr());
                    }
                }

                String newMd5 = BpiStatusListener.buildBpiSignature(current.getBpiInfos());
                // The database write and list notification run only when the signature changed and
                // the station is not yet in the device list; they run on the shared thread pool.
                if (!newMd5.equals(oldMd5) && !CameraUtils.isDeviceAdded(current)) {
                    AppGlobals.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.logDebug(logTag, "需要更新数据库");
                            //当列表更新的时候需要更新数据库和表格
                            DatabaseQueries.updateBpis(current.getBpiInfos(), Account.getInstance().getUserName());
                            CameraUtils.notifyDeviceListChanged();
                        }
                    });

                }
                //实时设置摄像机数量
                current.setDeviceCount(camCount);
            }

        };
    }


    /**
     * Every path ends in addStationLocally, whether the grant request succeeds or fails and
     * whether rich media activation succeeds or fails. activateCloudRecord starts right after
     * activateRichMedia without waiting for its callback.
     */
    public void bindStationToCloud() {
        if (station == null) {
            return;
        }
        ValidGrantRequest request = new ValidGrantRequest(station);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                CloudGrantManager c2cGrantManager = new CloudGrantManager();
                //无论成功或失败都在本地添加该基站
                c2cGrantManager.activateRichMedia(station, true, new ActivationCallback() {
                    @Override
                    public void onSuccess() {
                        addStationLocally(station);
                    }

                    @Override
                    public void onFailure() {
                        addStationLocally(station);
                    }
                });
                c2cGrantManager.activateCloudRecord(station, null);
            }

            @Override
            public void onResponseFailed(Response2 response, int result, String errorMsg) {
                addStationLocally(station);
            }
        }, request).build());
    }
}
