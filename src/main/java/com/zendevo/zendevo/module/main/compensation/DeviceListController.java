/*
 * Keeps the device list screen's data in step with the global device lists in AppGlobals and
 * drives the server requests that run after the list loads. loadDeviceList fetches the list, then
 * onListLoaded rebuilds deviceItems and extraItems through updateLists, starts the base station
 * and NVR event listeners, and fires the account and cloud requests in loadServiceStatus. Results
 * come back through ResponseListener callbacks, and several of them share one ResponseDispatcher
 * keyed by entity name. DeviceHandler turns numeric messages into view actions and renames.
 * updateCertificate and installCertificate form a separate path that downloads, checks and stores
 * the client certificate, sharing the securityKey and certInfo fields between two parallel
 * responses.
 */
package com.zendevo.zendevo.module.main.compensation;

import com.android.volley.Request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.IpcDevice;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.SslHelper;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.event.BaseStationEventManager;
import com.zendevo.zendevo.event.EmptyEventListener;
import com.zendevo.zendevo.device.event.DeviceEventAdapter;
import com.zendevo.zendevo.device.event.DeviceEventManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.EClinetCertStatus;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.NewDevName;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.basestation.EventBpiStatusChg;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.main.CameraListListener;
import com.zendevo.zendevo.module.main.DeviceListFragment2;
import com.zendevo.zendevo.module.main.adapter.AllDeviceHorizenAdapter;
import com.zendevo.zendevo.module.main.adapter.DeviceListAdapter;
import com.zendevo.zendevo.request.CertSecret;
import com.zendevo.zendevo.request.CertSecretHolder;
import com.zendevo.zendevo.request.CheckSupport24HRequest;
import com.zendevo.zendevo.request.CheckSupportCrvRequest;
import com.zendevo.zendevo.request.CloudRecordDateRequest;
import com.zendevo.zendevo.request.CloudSignQuery;
import com.zendevo.zendevo.request.CopyrightContentQuery;
import com.zendevo.zendevo.request.DeleteSharedCameraRequest;
import com.zendevo.zendevo.request.DeviceListQueryTask;
import com.zendevo.zendevo.request.GetClientSecretRequest;
import com.zendevo.zendevo.request.GetCloudRecordListRequest;
import com.zendevo.zendevo.request.GetCloudServerInfoRequest;
import com.zendevo.zendevo.request.GetDeviceDebugListRequest;
import com.zendevo.zendevo.request.GetPushSubscribeStatusRequest;
import com.zendevo.zendevo.request.GetUserStorageRequest;
import com.zendevo.zendevo.request.BanListPopupRequest;
import com.zendevo.zendevo.request.ListDeviceDetailRequest;
import com.zendevo.zendevo.request.MigrationCheck;
import com.zendevo.zendevo.request.QueryUserNotGrantRequest;
import com.zendevo.zendevo.request.QueryUserUsingServiceRequest;
import com.zendevo.zendevo.request.RichMediaServerQuery;
import com.zendevo.zendevo.request.SecretKeyRequest;
import com.zendevo.zendevo.request.SystemMessageQuery;
import com.zendevo.zendevo.request.UpdateDeviceNameRequest;
import com.zendevo.zendevo.request.UpdateStationNameRequest;
import com.zendevo.zendevo.request.UserValidGrantQuery;
import com.zendevo.zendevo.service.DeviceDebugService;
import com.zendevo.zendevo.util.AesUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.RsaUtils;
import com.zendevo.zendevo.util.StringUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zxing.activity.DeviceCaptureActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceListController {
    /**
     * Holds cameras, base stations and NVRs, sorted together, and at times a synthetic
     * EDeviceType.Free item that updateLists keeps and the dispatcher adds or removes. It is
     * public and is passed to the view by reference.
     */
    public ArrayList<BaseDevice> deviceItems = new ArrayList<>();
    /**
     * Holds gateways, smoke sensors and ringbells, rebuilt from the AppGlobals lists on every
     * updateLists or refreshAllLists call.
     */
    public ArrayList<IpcDevice> extraItems = new ArrayList<>();
    private CameraListListener view;
    /**
     * Passed to the view with every device list refresh, and used here to post message 1011 and to
     * hop back from the thread pool in the system message branch.
     */
    public DeviceHandler handler;
    private Activity activity;

    /**
     * Holds the view only through a WeakReference, so a queued message does not keep the view
     * alive. If the view has been collected, handleMessage drops the message before any case runs.
     */
    public static class DeviceHandler extends Handler {
        private WeakReference<CameraListListener> viewRef;

        DeviceHandler(CameraListListener view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message message) {
            // Never set to true, so the scanner activity is always started with false.
            boolean enabled = false;
            final CameraListListener view = this.viewRef.get();
            if (view == null) return;

            super.handleMessage(message);
            // Codes handled: 1011 reloads the lists, 1007 asks to delete a shared camera, 1706
            // renames a base station, 1700 renames a device, 1003 opens the scanner, 1008 and 1009
            // show and hide progress, and 1014 removes a device. Other codes are ignored.
            switch (message.what) {
                case 1011:
                    view.reloadLists(false);
                    break;
                case 1007:
                    Camera camera = (Camera) message.obj;
                    // Only cameras whose share type is SHARED reach the delete confirmation. A
                    // null object or an owned camera is dropped without feedback.
                    if (camera != null && camera.getShareType() == ESharedType.SHARED) {
                        view.confirmDeleteCamera(camera);
                    }
                    break;
                case 1706:
                    Bundle bundle = message.getData();
                    // The sender must put the station under the key "baseStation" and the new name
                    // under "name". A missing station still sends the request but skips the local
                    // rename on success.
                    final BaseStation baseStation = (BaseStation) bundle.getSerializable("baseStation");
                    final String name = bundle.getString("name");
                    view.showProgress();
                    UpdateStationNameRequest request = new UpdateStationNameRequest(baseStation, name);
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseSucceed(Response2 request, Object obj) {
                            // On success the new name is written to the local object, but the
                            // adapter is not refreshed here. The 1700 branch below does refresh
                            // it.
                            if (baseStation != null)
                                baseStation.setDeviceName(name);
                            view.hideProgress();
                        }

                        @Override
                        public void onResponseFailed(Response2 request, int errorId, String error) {
                            view.hideProgress();
                            view.refreshCameraAdapter();
                            // Error code 20216 gets its own message. Every other failure code
                            // shows the generic rename failure text.
                            if (errorId == 20216) {
                                view.showErrorTipRes(R.string.camera_alexa_modification_failed);
                            } else {
                                view.showErrorTipRes(R.string.camera_list_update_dev_name_fail);
                            }
                        }
                    }, request).build());
                    break;
                case 1700:
                    final NewDevName newDevName = (NewDevName) message.obj;
                    if (newDevName != null) {
                        view.showProgress();
                        // The rename request takes the camera's ipcID, the new name and an empty
                        // third argument.
                        UpdateDeviceNameRequest updateDevNameTask = new UpdateDeviceNameRequest(newDevName.ipcID, newDevName.newDevName, "");
                        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                            @Override
                            public void onResponseFailed(Response2 request, int errorId, String error) {
                                view.hideProgress();
                                view.refreshCameraAdapter();
                                if (errorId == 20216) {
                                    view.showErrorTipRes(R.string.camera_alexa_modification_failed);
                                } else {
                                    view.showErrorTipRes(R.string.camera_list_update_dev_name_fail);
                                }
                            }

                            @Override
                            public void onResponseSucceed(Response2 request, Object result) {
                                view.hideProgress();
                                view.refreshCameraAdapter();
                            }
                        }, updateDevNameTask).build());
                    }

                    break;
                case 1003:
                    // This cast requires the listener to be a DeviceListFragment2. Any other
                    // CameraListListener would throw ClassCastException here.
                    UiUtils.startActivity(((DeviceListFragment2) view).getActivity(),
                            DeviceCaptureActivity.class, enabled);
                    break;
                case 1008:
                    view.showProgress();
                    break;
                case 1009:
                    view.hideProgress();
                    break;
                case 1014:
                    BaseDevice device = (BaseDevice) message.obj;
                    if (device != null) {
                        view.removeDevice(device);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The handler and the controller share the same view. The handler keeps it only weakly, while
     * the controller keeps it strongly.
     */
    public DeviceListController(CameraListListener view, Activity activity) {
        this.view = view;
        this.handler = new DeviceHandler(view);
        this.activity = activity;
    }

    // 当前安全秘钥
    private String securityKey;
    // 当前证书信息
    private CertSecret certInfo;

    /**
     * Runs only once both the decrypted key and the certificate info are set. updateCertificate
     * calls it from both of its parallel responses, so whichever response arrives first returns
     * early here and the second one does the install.
     */
    private void installCertificate(Context context) {
        if (TextUtils.isEmpty(securityKey) || certInfo == null) {
            return;
        }
        OutputStream os = null;
        File file = new File(context.getFilesDir().getPath() + File.separator + "zendevo.security");

        try {
            // The downloaded certificate secret is decrypted with the key that came from the
            // secret key response.
            byte[] decrypt = AesUtils.decryptHexToBytes(securityKey, certInfo.getCertSecret());
            AppLogger.logDebug("DeviceFragmentController", "decrypt.length---->>" + decrypt.length);
            // 判断证书安全性
            String sha256 = MediaFileUtil.computeHash(new ByteArrayInputStream(decrypt), "SHA-256");
            // On a hash mismatch the status becomes NEEDCHECK and a toast is shown. Nothing is
            // written, so the existing "zendevo.security" file stays as it was.
            if (!sha256.equals(certInfo.getSha256())) {
                AppGlobals.certStatus = EClinetCertStatus.NEEDCHECK;
                ToastUtil.showShortText(activity.getString(R.string.invalid_certificate));
                return;
            }
            // The file is re-encrypted with the same fixed key string that updateCertificate uses
            // to read it, so the next update can decode what is written here.
            byte[] encrypt = AesUtils.encryptBytesToHex("REPLACE_WITH_SECURITY_FILE_KEY", decrypt).getBytes();
            // FileOutputStream replaces any existing "zendevo.security" in the app's files
            // directory.
            os = new FileOutputStream(file);
            os.write(encrypt);
            // 更新证书时应该将最新证书状态设置为TRUE
            AppGlobals.certStatus = EClinetCertStatus.LATEST;
            // 更换证书成功后应该重新初始化证书
            SslHelper.reloadCertificates();
            CameraUtils.setTwoWayAuth(true);
            AppLogger.logDebug("DeviceFragmentController", "---------------------------->>>>>>>>>>>>更新证书成功,切换为双向");
            RequestManager.getInstance().release();
        } catch (GeneralSecurityException | IOException e) {
            AppGlobals.certStatus = EClinetCertStatus.NEEDCHECK;
            e.printStackTrace();
        } finally {
            try {
                if (null != os) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 显示列表加载错误信息
     */
    private void showListError(int errcode, String errmsg, PullToRefreshListView listView) {
        view.showListMessage(errcode, errmsg, listView);
    }

    /**
     * List 加载完成后将dataview绑定到listview，并更新listview数据
     */
    private void onListLoaded(PullToRefreshListView listView) {
        view.finishRefresh(listView);
        updateLists(true);
        loadServiceStatus();
    }

    /**
     * 启动测试服务
     */
    private void startDebugServices() {
        GetDeviceDebugListRequest request = new GetDeviceDebugListRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 request, int error, String message) {

            }

            @Override
            public void onResponseSucceed(Response2 request, Object result) {
                boolean needDebugService = false;
                for (Camera camera : AppGlobals.cameraList) {
                    // 分享的设备不测试
                    if (camera.getShareType() == ESharedType.SHARED) continue;
                    // 需要测试且测试状态不为2、9的设备才去请求
                    if (camera.isDebug() && camera.getDebugStatus() != 2 && camera.getDebugStatus() != 9) {
                        needDebugService = true;
                        CopyrightContentQuery task = new CopyrightContentQuery(camera);
                        // Sent with a null listener, so its response is not handled here.
                        RequestManager.getInstance().addRequest(RequestManager.create(null, task).build());
                    }
                }
                // The service is started at most once per response, and only if at least one owned
                // camera qualified.
                if (needDebugService) {
                    Intent intent = new Intent(activity, DeviceDebugService.class);
                    activity.startService(intent);
                }
            }
        }, request).build());
    }

    /**
     * Collects owned cameras whose UID needs a migration check and sends them in one
     * MigrationCheck request. UIDs that match the pattern (21 alphanumerics, then Z or z, then at
     * least one more alphanumeric, so 23 or more characters) or that are exactly 20 characters
     * long are sent only while their status is -1. Every other non-empty UID is marked 2 at once.
     * Cameras with share type SHARE or an empty UID are skipped.
     */
    private void migrateCameras() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < AppGlobals.cameraList.size(); i++) {
            Camera camera = AppGlobals.cameraList.get(i);
            if (camera.getShareType() == ESharedType.SHARE || TextUtils.isEmpty(camera.getIpcUid())) {
                continue;
            }
            if (camera.getIpcUid().matches("^[0-9A-Za-z]{21}[Zz][0-9A-Za-z]+$")
                    || camera.getIpcUid().length() == 20) {
                // 如果参数没有被设置，则请求后台获取，否则就过滤掉
                if (camera.getMigratedStatus() == -1) {
                    // Each UID is followed by a comma, so two cameras give "A,B," and that string
                    // is sent as it is.
                    sb.append(camera.getIpcUid()).append(",");
                }
            } else {
                camera.setMigratedStatus(2);
            }
        }
        // If no camera qualified, nothing is sent.
        if (sb.toString().length() > 0) {
            MigrationCheck check = new MigrationCheck(sb.toString());
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 request, Object obj) {
                    try {
                        org.json.JSONObject result = (org.json.JSONObject) obj;
                        if (!result.isNull("data")) {
                            org.json.JSONArray data = result.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                org.json.JSONObject jsonObj = data.getJSONObject(i);
                                // Entries without oldUid, or whose UID matches no local camera,
                                // are skipped.
                                if (jsonObj.isNull("oldUid")) {
                                    continue;
                                }
                                String oldUID = jsonObj.getString("oldUid");
                                Camera camera = CameraUtils.findCameraByUid(oldUID);
                                if (camera == null) {
                                    continue;
                                }
                                int status = -1;
                                if (!jsonObj.isNull("status")) {
                                    status = jsonObj.getInt("status");
                                }
                                int userAuthorized = -1;
                                if (!jsonObj.isNull("userAuthorized")) {
                                    userAuthorized = jsonObj.getInt("userAuthorized");
                                }
                                // status 2 takes priority over userAuthorized. With status 1 and
                                // userAuthorized 1, for example, the camera is marked 1 and
                                // migration starts. A userAuthorized value of -1 (missing) or any
                                // other unlisted value leaves the camera's status as it was.
                                if (status == 2) {
                                    camera.setMigratedStatus(2);
                                } else if (userAuthorized == 0) {
                                    camera.setMigratedStatus(0);
                                } else if (userAuthorized == 2) {
                                    camera.setMigratedStatus(2);
                                } else if (userAuthorized == 1) {
                                    camera.setMigratedStatus(1);
                                    ELLARAMethodImpl methodImpl = new ELLARAMethodImpl();
                                    // Migration is started with the camera's handler number and a
                                    // null second argument.
                                    methodImpl.startMigration(camera.getHandlerNO(), null);
                                }

                            }
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponseFailed(Response2 request, int error, String message) {

                }
            }, check).build());
        }
    }

    /**
     * 清空设备云服务信息
     */
    private void clearCloudServices() {
        // Sets every camera's current cloud service to null. It runs at the end of each
        // updateLists call.
        for (int i = 0; i < AppGlobals.cameraList.size(); i++) {
            Camera camera = AppGlobals.cameraList.get(i);
            camera.setCurrentCloudService(null);
        }
    }

    /**
     * 刷新list列表展示
     */
    private void refreshAdapter() {
        // Both empty: the empty device list is passed on. Only extras: the group view is used.
        // Only devices: the device list is used. Both present: the combined view gets both lists
        // and the handler.
        if (deviceItems.size() == 0 && extraItems.size() == 0) {
            view.refreshDeviceList(deviceItems, handler);
        } else if (deviceItems.size() == 0) {
            view.showGroupList(extraItems);
        } else if (extraItems.size() == 0) {
            view.refreshDeviceList(deviceItems, handler);
        } else {
            view.refreshAllLists(deviceItems, extraItems, handler);
        }
    }

    /**
     * Null means no listener is registered. The start and stop methods below use this to register
     * at most once and to allow registering again after a stop.
     */
    private EmptyEventListener stationListener;

    /**
     * 启动防区盒子事件监听
     */
    private void startStationListener() {
        // Repeated calls create and register the listener only the first time, so updateLists can
        // call this on every reset.
        if (stationListener == null) {
            stationListener = new EmptyEventListener() {
                @Override
                public void onPowerStatusChanged(EventBpiStatusChg eventBpiStatusChg, String deviceMac) {
                    BaseStation baseStation = null;
                    if (!TextUtils.isEmpty(deviceMac)) {
                        baseStation = CameraUtils.findBaseStationByMac(deviceMac);
                    }
                    // Events with a null payload, or from a MAC that matches no known base
                    // station, are ignored.
                    if (eventBpiStatusChg == null || baseStation == null) {
                        return;
                    }
                    view.refreshBaseStationStatus(baseStation);
                }

                @Override
                public void onStateChanged(int updateStatus, int deviceType, byte[] data, String deviceMac) {
                    // A non-zero updateStatus is shown as an upgrade failure. Device type 0 gets
                    // the general message and any other type gets the BPI message. Success and
                    // failure both post 1011 so the lists reload.
                    if (updateStatus != 0) {
                        if (deviceType == 0) {
                            view.showErrorTipRes(R.string.firmware_upgrade_fail);
                        } else {
                            view.showErrorTipRes(R.string.firmware_upgrade_fail_bpi);
                        }
                    }
                    // The message is handled on the looper of the thread that built this
                    // controller, because DeviceHandler uses the default Handler constructor.
                    handler.sendEmptyMessage(1011);
                }

                @Override
                public void onHandleChanged(byte[] data, String deviceMac) {
                    BaseStation baseStation = null;
                    if (!TextUtils.isEmpty(deviceMac)) {
                        baseStation = CameraUtils.findBaseStationByMac(deviceMac);
                    }
                    if (baseStation == null) {
                        return;
                    }
                    view.refreshBaseStationStatus(baseStation);
                }

                @Override
                public void onVideoStateChanged(EventVideoStateCHG eventVideoStateCHG, byte[] data, String deviceMac) {
                    BaseStation baseStation = null;
                    if (!TextUtils.isEmpty(deviceMac)) {
                        baseStation = CameraUtils.findBaseStationByMac(deviceMac);
                    }
                    if (eventVideoStateCHG == null || baseStation == null) {
                        return;
                    }
                    view.refreshBaseStationStatus(baseStation);
                }
            };
            BaseStationEventManager.getInstance().addListener(stationListener);
        }
    }

    /**
     * 资源回收
     */
    public void stopStationListener() {
        // Besides unregistering, this stops polling and releases the shared manager. Clearing the
        // field lets startStationListener register a fresh listener later.
        if (stationListener != null) {
            BaseStationEventManager.getInstance().removeListener(stationListener);
            BaseStationEventManager.getInstance().stopPolling();
            BaseStationEventManager.getInstance().release();
            stationListener = null;
        }
    }

    private DeviceEventAdapter nvrListener;

    /**
     * NVR事件监听
     */
    private void startNvrListener() {
        // Registered once. Each later call with the listener already set does nothing.
        if (nvrListener == null) {
            nvrListener = new DeviceEventAdapter() {
                @Override
                public void onHandleChanged(String macAddr) {
                    // Handle changes from an unknown or empty MAC are ignored. Otherwise the
                    // matching NVR is passed to the view.
                    NVR nvr = null;
                    if (!TextUtils.isEmpty(macAddr)) {
                        nvr = CameraUtils.findNvr(macAddr);
                    }
                    if (nvr == null) {
                        return;
                    }
                    view.onNvrLoaded(nvr);
                }

                @Override
                public void onIpcListUpdated(List<NVRIPCInfo> ipcInfoList, String deviceId) {
                    AppLogger.logError("DeviceFragmentController",
                            "onIPCListEventChg" + deviceId + "  " + ipcInfoList.size());
                    // An IPC list update only clears the view's list. The list itself is not
                    // rebuilt here.
                    view.clearList();
                }
            };
            DeviceEventManager.getInstance().addListener(nvrListener);
        }
    }

    /**
     * 停止NVR事件监听并回收资源
     */
    public void stopNvrListener() {
        // Same order as the station stop: unregister, stop polling, release, then clear the field
        // so the next start registers again.
        if (nvrListener != null) {
            DeviceEventManager.getInstance().removeListener(nvrListener);
            DeviceEventManager.getInstance().stopPolling();
            DeviceEventManager.getInstance().release();
            nvrListener = null;
        }
    }

    /**
     * 更新证书
     */
    public void updateCertificate(final Context context) {
        File file = new File(context.getFilesDir().getPath() + File.separator + "zendevo.security");
        try {
            AppLogger.logDebug("DeviceFragmentController",
                    "------------------------------>>>>>>>>>>>>>>>>>>>>>>>>>>>>>开始更新证书");
            AppGlobals.certStatus = EClinetCertStatus.CHECKING;
            // 先清空
            securityKey = null;
            certInfo = null;
            InputStream is = (file.exists() ? new FileInputStream(file) : context.getResources().getAssets().open("zendevo.security"));
            // 读取文件后解密文件内容
            byte[] encrypt = AesUtils.decryptHexToBytes("REPLACE_WITH_SECURITY_FILE_KEY", MediaFileUtil.readStreamToString(is));
            String sha256 = MediaFileUtil.computeHash(new ByteArrayInputStream(encrypt), "SHA-256");
            // 生成秘钥请求参数
            String sign = StringUtils.md5("1" + Account.getInstance().getAccessToken() + sha256 + "81").toLowerCase(Locale.US);
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseFailed(Response2 request, int error, String message) {
                    // Error code 30093 is treated as the certificate already being current, so
                    // two-way auth is switched on without installing anything. Every other code
                    // sets NEEDCHECK.
                    if (error == 30093) {
                        AppGlobals.certStatus = EClinetCertStatus.LATEST;
                        CameraUtils.setTwoWayAuth(true);
                        AppLogger
                                .logDebug(
                                        "DeviceFragmentController",
                                        "已经是最新证书----------->>>>>>切换为双向");
                    } else {
                        AppLogger.logDebug("DeviceFragmentController", "获取密钥失败");
                        AppGlobals.certStatus = EClinetCertStatus.NEEDCHECK;
                    }
                }

                @Override
                public void onResponseSucceed(Response2 request, Object result) {
                    if (result instanceof CertSecretHolder) {
                        try {
                            CertSecretHolder obj = (CertSecretHolder) result;
                            // The holder's getSha256 value is hex-decoded and passed with
                            // getCertSecret to RsaUtils.decryptHex. ISO8859-1 maps each resulting
                            // byte to exactly one char, so the key keeps the same length as the
                            // decrypted bytes.
                            byte[] bytes = RsaUtils.decryptHex(AesUtils.hexToBytes(obj.getSha256()),
                                    obj.getCertSecret());
                            securityKey = new String(bytes, "ISO8859-1");
                            AppLogger.logDebug("DeviceFragmentController", "密钥----------->>" + securityKey.length());
                            installCertificate(context);
                        } catch (Exception e) {
                            AppGlobals.certStatus = EClinetCertStatus.NEEDCHECK;
                            e.printStackTrace();
                        }
                    }
                }
            }, new SecretKeyRequest(sign, sha256)).build());
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseFailed(Response2 request, int error, String message) {
                    // Same handling as the key response: 30093 means already current, anything
                    // else sets NEEDCHECK.
                    if (error == 30093) {
                        AppGlobals.certStatus = EClinetCertStatus.LATEST;
                        CameraUtils.setTwoWayAuth(true);
                        AppLogger
                                .logDebug(
                                        "DeviceFragmentController",
                                        "已经是最新证书----------->>>>>>切换为双向");
                    } else {
                        AppLogger.logDebug("DeviceFragmentController", "获取密文失败");
                        AppGlobals.certStatus = EClinetCertStatus.NEEDCHECK;
                    }
                }

                @Override
                public void onResponseSucceed(Response2 request, Object result) {
                    if (null != result) {
                        certInfo = (CertSecret) result;
                        installCertificate(context);
                    }
                }
            }, new GetClientSecretRequest(sign, sha256)).build());
        } catch (Exception e) {
            AppGlobals.certStatus = EClinetCertStatus.NEEDCHECK;
            e.printStackTrace();
            // 如果出错就删除掉证书
            if (file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * 查询设备云服务信息
     */
    public void queryCloudServiceStatus() {
        // Returns at once if the global camera list is null or empty.
        ArrayList<Camera> cameras = AppGlobals.cameraList;
        if (cameras == null || cameras.size() <= 0)
            return;

        StringBuilder sb = new StringBuilder();
        for (Camera c : AppGlobals.cameraList) {
            // Every camera's smart free cloud flag is reset to false before the request, including
            // shared cameras.
            c.setSupportSmartFreeCloudService(false);
            if (c.getShareType() != ESharedType.SHARED) {
                sb.append(",").append(c.getMacAddr());
            }
        }
        String deviceMac = sb.toString();

        if (!TextUtils.isEmpty(deviceMac)) {
            // The list is built with a leading comma that is removed here: MACs A and B give
            // ",A,B" and then "A,B". If every camera is shared, the empty string is still sent.
            deviceMac = deviceMac.replaceFirst(",", "");
        }
        ListDeviceDetailRequest car = new ListDeviceDetailRequest(deviceMac);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 request, Object result) {
                // Success only shows the guide dialog. The result is not read here.
                if (view != null) {
                    view.showGuideDialog();
                }
            }

            @Override
            public void onResponseFailed(Response2 request, int error, String message) {

            }
        }, car).build());
    }

    /**
     * 删除设备
     */
    public void deleteCamera(final Camera camera) {
        // Nothing is sent if the camera is null or has no MAC address.
        if (camera != null && !TextUtils.isEmpty(camera.getMacAddr())) {
            DeleteSharedCameraRequest request = new DeleteSharedCameraRequest(camera.getMacAddr());
            RequestManager.CloudRequest cloudRequest = RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 request, Object obj) {
                    // The camera is released and removed from the database on a new thread. At the
                    // same time the callback removes it from the global list and rebuilds the
                    // lists without resetting the listeners.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            camera.release();
                            DatabaseQueries.deleteCamera(camera);
                        }
                    }).start();
                    AppGlobals.cameraList.remove(camera);
                    updateLists(false);
                }

                @Override
                public void onResponseFailed(Response2 request, int error, String message) {

                }
            }, request);
            // The delete is queued with HIGH priority in the Volley queue, ahead of
            // normal-priority requests.
            cloudRequest.setPriority(Request.Priority.HIGH);
            RequestManager.getInstance().addRequest(cloudRequest.build());
        }
    }

    /**
     * 设备列表加载完成后根据当前添加设备状态加载服务，告警推送信息等
     */
    public void loadServiceStatus() {
        // The push subscription status is queried only when at least one camera exists.
        if (AppGlobals.cameraList.size() > 0) {
            GetPushSubscribeStatusRequest request = new GetPushSubscribeStatusRequest();
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseDispatcher(), request).build());
        }

        if (CameraUtils.isCloudCheckEnabled()) {
            // 获取账号下是否支持24小时云服务
            if (null != Account.getInstance() && -2 == Account.getInstance().getIsSupport24H()) {
                CheckSupport24HRequest checkSupport24HRequest = new CheckSupport24HRequest();
                RequestManager.getInstance().addRequest(RequestManager.create(null, checkSupport24HRequest).build());
            }
            // 获取账号下是否支持云录像
            if (null != Account.getInstance() && -2 == Account.getInstance().getIsSupportCrv()) {
                CheckSupportCrvRequest checkSupportCrvRequest = new CheckSupportCrvRequest();
                RequestManager.getInstance().addRequest(RequestManager.create(null, checkSupportCrvRequest).build());
            }
        }
        QueryUserNotGrantRequest task = new QueryUserNotGrantRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseDispatcher(), task).build());
        GetUserStorageRequest gus = new GetUserStorageRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseDispatcher(), gus).build());
        SystemMessageQuery sm = new SystemMessageQuery();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseDispatcher(), sm).build());
        /* CloudSign */
        if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())
                || TextUtils.isEmpty(Account.getInstance().getSubsign())) {
            CloudSignQuery cloudSignQuery = new CloudSignQuery();
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseDispatcher(), cloudSignQuery).build());
        }

        UserValidGrantQuery uvg = new UserValidGrantQuery();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseDispatcher(), uvg).build());

        QueryUserUsingServiceRequest qcs = new QueryUserUsingServiceRequest();
        // This response goes to DateListFetcher, which starts the per-camera cloud date and video
        // fetches.
        RequestManager.getInstance().addRequest(RequestManager.create(new DateListFetcher(this), qcs).build());

        BanListPopupRequest blpr = new BanListPopupRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(null, blpr).build());
    }

    /**
     * 刷新分组列表,并绑定到listview中
     */
    public void refreshAllLists() {
        // Unlike updateLists, this drops any Free item, leaves the listeners alone and does not
        // clear the cloud services.
        DeviceListAdapter.firstLoadPending = true;
        AllDeviceHorizenAdapter.horizontalEnabled = true;

        deviceItems.clear();
        deviceItems.addAll(AppGlobals.cameraList);
        deviceItems.addAll(AppGlobals.baseStationList);
        deviceItems.addAll(AppGlobals.nvrList);
        // The sort uses BaseDevice's natural ordering, so every device type added here must be
        // Comparable through BaseDevice.
        Collections.sort(deviceItems);

        extraItems.clear();
        extraItems.addAll(AppGlobals.gatewayList);
        extraItems.addAll(AppGlobals.smokeSensorList);
        extraItems.addAll(AppGlobals.ringbellList);

        refreshAdapter();
    }

    /**
     * 加载设备列表
     */
    public void loadDeviceList(final PullToRefreshListView listView) {
        final DeviceListQueryTask task = new DeviceListQueryTask();
        // The request is added under the tag "device_list_get_tag". A failure only shows the error
        // on the list view.
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 request, int error, String message) {
                showListError(error, message, listView);
            }

            @Override
            public void onResponseSucceed(Response2 request, Object result) {
                // Order: rebuild the lists and queue the service requests, then start the debug
                // checks, then the migration checks. All of them read the refreshed global camera
                // list.
                onListLoaded(listView);
                startDebugServices();
                migrateCameras();
            }
        }, task).build(), "device_list_get_tag");
    }

    /**
     * 当设备列表数据发生改变的时候作的一些相应处理
     *
     * @param needReset 是否重新查询设备状态
     */
    public void updateLists(boolean needReset) {
        // 保留顶部的限免设备项，再重新填充列表
        if (deviceItems.size() > 0) {
            // An empty list keeps nothing. With [Free, camA] only the Free item survives the
            // clear. The sort below covers the kept item too, so its final position follows
            // BaseDevice's ordering.
            BaseDevice limitDevice = deviceItems.get(0);
            deviceItems.clear();
            if (limitDevice.getType() == EDeviceType.Free) {
                deviceItems.add(limitDevice);
            }
        }
        deviceItems.addAll(AppGlobals.cameraList);
        deviceItems.addAll(AppGlobals.baseStationList);
        deviceItems.addAll(AppGlobals.nvrList);
        Collections.sort(deviceItems);
        extraItems.clear();//每次先清掉数据源
        extraItems.addAll(AppGlobals.gatewayList);
        extraItems.addAll(AppGlobals.smokeSensorList);//添加
        extraItems.addAll(AppGlobals.ringbellList);
        refreshAdapter();
        // With needReset true, the station and NVR listeners are started or stopped depending on
        // whether each global list has entries. Base stations use startPolling, while NVRs use
        // resumePolling.
        if (needReset) {
            DeviceListAdapter.firstLoadPending = true;
            AllDeviceHorizenAdapter.horizontalEnabled = true;
            if (AppGlobals.baseStationList.size() > 0) {
                startStationListener();
                BaseStationEventManager.getInstance().startPolling();
            } else {
                stopStationListener();
            }

            if (AppGlobals.nvrList.size() > 0) {
                startNvrListener();
                // 如果nvr列表中有设备，则开始轮询线程
                DeviceEventManager.getInstance().resumePolling();
            } else {
                stopNvrListener();
            }
        }
        // 清空云服务信息
        clearCloudServices();
    }

    /**
     * One dispatcher is shared by several requests and chooses its branch by entity name. Any
     * failure just calls refreshCameraAdapter.
     */
    private class ResponseDispatcher implements ResponseListener {
        @Override
        public void onResponseFailed(Response2 request, int error, String message) {
            view.refreshCameraAdapter();
        }

        @Override
        public void onResponseSucceed(Response2 request, Object result) {
            // Matches on the request's entity name. Names not listed here are ignored.
            switch (request.getEntityName()) {
                case "GetCloudServerToken":
                    // When the URL and sub token are already known, the cloud server info is not
                    // fetched again. A rich media query may be sent instead, and then the case
                    // ends.
                    if (!TextUtils.isEmpty(Account.getInstance().getUrl())
                            && !TextUtils.isEmpty(Account.getInstance().getSubToken())) {
                        // 如果已获取到subsign而richMediaUrl为空,则请求富文本服务器
                        if ((!TextUtils.isEmpty(Account.getInstance().getSubsign()))
                                && TextUtils.isEmpty(Account.getInstance().getRichMediaUrl())) {
                            for (Camera cam : AppGlobals.cameraList) {
                                if (cam == null || TextUtils.isEmpty(cam.getMacAddr()))
                                    continue;
                                RichMediaServerQuery richMediaServerQuery = new RichMediaServerQuery(cam.getMacAddr());
                                RequestManager.getInstance().addRequest(RequestManager.create(this, richMediaServerQuery).build());
                                // This break leaves the loop, so only the first camera with a MAC
                                // is queried.
                                break;
                            }
                        }

                        break;
                    }
                    // Reached only when the URL or sub token is missing. The server info is
                    // fetched first, and the rich media check runs on its success.
                    GetCloudServerInfoRequest qcs = new GetCloudServerInfoRequest();
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseFailed(Response2 request, int error, String message) {

                        }

                        @Override
                        public void onResponseSucceed(Response2 request, Object result) {
                            // 如果已获取到subsign而richMediaUrl为空,则请求富文本服务器
                            if ((!TextUtils.isEmpty(Account.getInstance().getSubsign()))
                                    && TextUtils.isEmpty(Account.getInstance().getRichMediaUrl())) {
                                for (Camera cam : AppGlobals.cameraList) {
                                    if (cam == null || TextUtils.isEmpty(cam.getMacAddr()))
                                        continue;
                                    RichMediaServerQuery richMediaServerQuery = new RichMediaServerQuery(cam.getMacAddr());
                                    // The rich media response goes to the dispatcher, not to this
                                    // anonymous listener.
                                    RequestManager.getInstance().addRequest(RequestManager.create(ResponseDispatcher.this, richMediaServerQuery).build());
                                    break;
                                }
                            }
                        }
                    }, qcs).build());
                    break;
                case "QueryUserNotGrant":
                case "GetPushSubscribeStatusEntity":
                    view.refreshCameraAdapter();
                    break;
                case "QueryUserValidGrant":
                    queryCloudServiceStatus();
                    view.refreshCameraAdapter();
                    break;
                case "GetSystemMessage":
                    final List messages = (List) result;
                    // The comparison with local data runs on the thread pool. The global message
                    // list and the view are updated back on the handler's thread.
                    AppGlobals.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            final boolean hasNew = MessageSystem.compareToLocalData(messages);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AppGlobals.systemMessages.clear();
                                    AppGlobals.systemMessages.addAll(messages);
                                    view.updateSystemMessageTip(hasNew);
                                }
                            });
                        }
                    });
                    break;
                case "GetHasUnusedFreeService":
                    // 有未使用的免费服务时，在设备列表顶部添加限免设备项
                    if (1 == (int) result) {
                        if (deviceItems.size() > 0 && deviceItems.get(0).getType() != EDeviceType.Free) {
                            BaseDevice limitDevice = new BaseDevice(EDeviceType.Free);
                            deviceItems.add(0, limitDevice);
                            view.showDeviceList(deviceItems);
                        }
                    } else { // 否则，如果原先设备列表最顶部为限免设备项，则移除掉
                        if (deviceItems.size() > 0) {
                            BaseDevice limitDevice = deviceItems.get(0);
                            if (limitDevice.getType() == EDeviceType.Free) {
                                deviceItems.remove(limitDevice);
                                view.showDeviceList(deviceItems);
                            }
                        }
                    }
                    break;
                case "GetRichMediaServerEntity":
                    if (result instanceof Integer) {
                        int errorCode = (int) result;
                        // Error codes 40199 and 40198 trigger a new cloud sign query with no
                        // listener. Other codes, or non-Integer results, do nothing.
                        if (errorCode == 40199 || errorCode == 40198) {
                            CloudSignQuery cloudSignQuery = new CloudSignQuery();
                            RequestManager.getInstance().addRequest(RequestManager.create(null, cloudSignQuery).build());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For each MAC key in AppGlobals.cloudServices, finds the camera and, if its date list exists
     * but is empty, requests its cloud record dates. Each success then fetches that day's cloud
     * video list. One CustomDateCalendar is shared by every camera in a single pass.
     */
    class DateListFetcher implements ResponseListener {
        DateListFetcher(DeviceListController controller) {
        }

        @Override
        public void onResponseFailed(Response2 request, int error, String message) {

        }

        @Override
        public void onResponseSucceed(Response2 request, Object result) {
            CustomDateCalendar dateCalendar = new CustomDateCalendar();
            for (String mac : AppGlobals.cloudServices.keySet()) {
                Camera camera = CameraUtils.findCameraByMac(mac);
                // Unknown MACs and cameras with a null date list are skipped. Only an empty,
                // non-null list triggers a request.
                if (camera == null || camera.getDateList() == null) {
                    continue;
                }
                if (camera.getDateList().size() == 0) {
                    CloudRecordDateRequest c = new CloudRecordDateRequest(camera);
                    RequestManager.getInstance().addRequest(RequestManager.create(new DayVideoRequester(this, camera, dateCalendar), c).build());
                }
            }
        }

        class DayVideoRequester implements ResponseListener {
            final Camera camera;
            final CustomDateCalendar dateCalendar;

            DayVideoRequester(DateListFetcher fetcher, Camera camera, CustomDateCalendar dateCalendar) {
                this.camera = camera;
                this.dateCalendar = dateCalendar;
            }

            @Override
            public void onResponseFailed(Response2 request, int error, String message) {

            }

            @Override
            public void onResponseSucceed(Response2 request, Object result) {
                // The request gets the calendar's year and day and its month minus one, so a
                // calendar month of 3 is sent as 2.
                GetCloudRecordListRequest listRequest = new GetCloudRecordListRequest(
                        this.camera.getMacAddr(), this.dateCalendar.year, this.dateCalendar.month - 1,
                        this.dateCalendar.day);
                RequestManager.getInstance().addRequest(RequestManager.create(new CloudVideoListCallback(this), listRequest).build());
            }

            class CloudVideoListCallback implements ResponseListener {
                final DayVideoRequester requester;

                CloudVideoListCallback(DayVideoRequester requester) {
                    this.requester = requester;
                }

                @Override
                public void onResponseFailed(Response2 request, int error, String message) {

                }

                @Override
                public void onResponseSucceed(Response2 request, Object data) {
                    // Only List results replace the camera's cloud video list. Any other result
                    // leaves the old list in place.
                    if (data instanceof List) {
                        List videos = (List) data;
                        this.requester.camera.setCloudVideoList(videos);
                    }
                }
            }
        }
    }
}
