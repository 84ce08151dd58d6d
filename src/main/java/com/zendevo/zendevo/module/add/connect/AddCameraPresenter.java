/*
 * Runs the add-camera workflow, from the launching Intent through login and device queries to
 * registration with the account server, reporting each outcome to a CameraAddCallback view. The
 * constructor builds targetCamera from Intent extras. begin, or one of the start*Task methods once
 * network configuration finishes, picks a login strategy (addStep) and calls checkMigration, which
 * leads to loginCamera. After login, public entry points such as startAdd, queryGrants,
 * addCameraToList and renameCamera carry the camera forward: startAdd fills in UID, DDNS, ports
 * and device and product info, then either posts an AddCameraRequest or registers an ivid and
 * polls the cloud. Shared state includes retryCount, progress, isHandlerOnline, currentCamera, the
 * static generatedPassword and the global AppGlobals.cameraList.
 */
package com.zendevo.zendevo.module.add.connect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.log.BehaviorLogUploader;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.sdk.impl.ProductInfoHelper;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.ECameraType;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.AddOutdoorReset;
import com.zendevo.zendevo.module.add.CameraLoginPresenter;
import com.zendevo.zendevo.module.add.LanLoginPresenter;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.zendevo.zendevo.module.add.view.CameraAddCallback;
import com.zendevo.zendevo.module.add.view.CameraSelectListener;
import com.zendevo.zendevo.request.ActivePermissionRequest;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.DeviceListQueryTask;
import com.zendevo.zendevo.request.DeviceStorageQuery;
import com.zendevo.zendevo.request.GetCurrentCloudServerRequest;
import com.zendevo.zendevo.request.GetIotDeviceConfigRequest;
import com.zendevo.zendevo.request.MigratedUidRequest;
import com.zendevo.zendevo.request.QueryAddIotDeviceInfoRequest;
import com.zendevo.zendevo.request.QueryIpcValidGrantRequest;
import com.zendevo.zendevo.request.UpdateDeviceNameRequest;
import com.zendevo.zendevo.request.UserTagUpdate;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.DDNSConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.P2PInfo;
import com.ellara.sdk.ipc.PortInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.WifiConfig;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.DiscoveryNode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance serves one add attempt: the constructor fixes targetCamera and addDeviceType, and
 * begin resets only addControl, startTime and useManualFlow, so retryCount and progress carry over
 * if begin is called again.
 */
public class AddCameraPresenter
{


    /**
     * 摄像机操作接口。
     */
    private CameraOps cameraService;
    /**
     * Receives every result of the workflow; loginCamera also casts it to Activity to launch
     * AddOutdoorReset, so on those branches the implementation must be an Activity or the cast
     * throws ClassCastException.
     */
    private CameraAddCallback view;
    /**
     * Set by begin and may be null; used to block back navigation after a server failure, to read
     * the scanTimeOut extra, to run code on the UI thread and to send the EZLinkService stop
     * broadcast.
     */
    private AddCameraControl addControl;
    /**
     * The three network-configuration tasks stay null until their start*Task method runs; they are
     * kept only so stopTasks can cancel whichever ones exist.
     */
    private MtkEzlinkConnector ezLinkTask;
    private CooeeSmartConfig apLinkTask;
    private ElianSmartConfig smartLinkTask;
    /**
     * Counts retries from both login errors and device-query failures, measured against
     * addStep.getMaxRetryCount(); any value above zero makes checkMigration hand the camera to the
     * view instead of logging in again. Only the constructor resets it.
     */
    private int retryCount;
    /**
     * Login strategy: LanLoginPresenter when the camera was found on the local network,
     * CameraLoginPresenter otherwise. It must be set before retryAdd or the login error branches
     * run, because both read its retry budget.
     */
    private CameraSelectListener addStep;
    /**
     * Built in the constructor and completed by begin from discovery data; the cloud polling
     * runnable and renameCamera always act on this object, not on the camera passed through
     * callbacks.
     */
    private Camera targetCamera;
    /**
     * Set to true only on the addDeviceType 2 search path, and passed to view.onResult whenever
     * onAddFailed runs.
     */
    private boolean discoveryRunning = false;
    /**
     * Taken from the "add_device_type" extra, 0 if absent; values 1, 2, 6, 7 and 8 change
     * behaviour here, and the value is also sent with behaviour logs and to view.onCameraStatus.
     */
    private int addDeviceType;
    /**
     * Highest percentage reported so far; the stages at 10, 20, 40 and 60 report only when
     * progress is still below their value, so a retry that repeats a stage does not move the bar
     * backwards.
     */
    private int progress;
    /** 启动时间。 */
    private long startTime;
    /**
     * True when EllaRaJNI.CheckHandle returns 11 for the login handle; it is passed to
     * AddCameraRequest, lets polling keep waiting on code 20042, and is cleared by both failure
     * helpers.
     */
    private boolean isHandlerOnline = false;
    /**
     * Set by addCamera and registerIvid; renameCamera does nothing until this camera has a
     * non-empty id.
     */
    private Camera currentCamera;
    /**
     * Kept only when the cloud server query reports FREE_SERVICE; renameCamera then offers it to
     * the view.
     */
    private CurrentCloudServcer currentCloudServer;
    /**
     * 密码。
     */
    private static String generatedPassword = "";
    private boolean useManualFlow = false;



    /**
     * Filled by fetchDevServerInfo from the "devServerInfo" object; if that step does not run or
     * the fields are absent they stay null and 0, and registerIvid passes them to setSmtpConfig as
     * they are.
     */
    private String devServerHost = null;
    private int devServerPort = 0;

    /**
     * Acts only when the camera has an active grant with at least one cloud record service. After
     * getCameraSettings succeeds it queues one ActivePermissionRequest, with no listener, per
     * entry whose status equals GRANT_STATUS_ACTIVE; for example, three entries with two active
     * ones give two requests. Failure and error callbacks do nothing.
     */
    private void cancelCloudRecordGrants(final Camera camera)
    {
        if (camera == null)
        {
            return;
        }
        if ((camera.getActiveGrant() != null)
                && (camera.getActiveGrant().getCloudRecordServiceList().size() > 0))
        {
            cameraService.getCameraSettings(camera, new CameraCallback()
            {
                @Override
                public void onSuccess(Object obj)
                {
                    // The service list is read again inside the callback, so it reflects the
                    // camera's grant at the moment getCameraSettings answers.
                    List<CloudRecordService> cloudRecordServices = camera.getActiveGrant().getCloudRecordServiceList();
                    for (CloudRecordService records : cloudRecordServices)
                    {
                        if (IntentKeys.GRANT_STATUS_ACTIVE.equals(records.get_grantStatus()))
                        {
                            ActivePermissionRequest grantRequest = new ActivePermissionRequest(records.get_grantID(), camera.getMacAddr());
                            RequestManager.getInstance().addRequest(RequestManager.create(null, grantRequest).build());
                        }
                    }
                }

                @Override
                public void onFailure()
                {
                }

                @Override
                public void onError(Object result, int errorCode)
                {
                }
            });
        }
    }

    /**
     * Decides how a logged-in camera reaches the device list. Each success or failure callback
     * ends in addCameraToList, while the onError callbacks do nothing, so on that path the camera
     * is not added here.
     */
    private void prepareRichMedia(final Camera camera)
    {
        if (camera == null)
        {
            return;
        }
        // Cameras without user-tag support skip every device query and are added at once.
        if (!CameraUtils.supportsUserTag(camera))
        {
            addCameraToList(camera);
        }
        else if ((1 == camera.getSupportRichMedia()) && (camera.getActiveGrant() != null)
                && (camera.getActiveGrant().getRichMediaServiceList().size() > 0))
        {
            // Rich-media cameras with at least one rich-media service in their active grant read
            // the push config first, then tag the user and activate grants.
            cameraService.getPushConfig(camera, new CameraCallback()
            {
                @Override
                public void onSuccess(Object obj)
                {
                    // The tag value 2 is the same value applySupportFlags stores in hasusertag for
                    // cameras that support user tags.
                    UserTagUpdate updateRequest = new UserTagUpdate(camera, 2);
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener()
                    {
                        @Override
                        public void onResponseSucceed(Response2 response, Object obj)
                        {

                        }

                        @Override
                        public void onResponseFailed(Response2 response, int errorCode,
                                                     String errMsg)
                        {

                        }
                    }, updateRequest).build());

                    // Each rich-media service whose grant status equals GRANT_STATUS_ACTIVE gets
                    // its own ActivePermissionRequest, queued without a listener.
                    List<CloudRecordService> records = camera.getActiveGrant().getRichMediaServiceList();
                    for (CloudRecordService record : records)
                    {
                        if (IntentKeys.GRANT_STATUS_ACTIVE.equals(record.get_grantStatus()))
                        {
                            ActivePermissionRequest grantRequest = new ActivePermissionRequest(record.get_grantID(), camera.getMacAddr());
                            RequestManager.getInstance().addRequest(RequestManager.create(null, grantRequest).build());
                        }
                    }
                    // The camera is added right after the requests are queued; nothing waits for
                    // their responses.
                    addCameraToList(camera);
                }

                @Override
                public void onFailure()
                {
                    addCameraToList(camera);
                }

                @Override
                public void onError(Object result, int errorCode)
                {
                }
            });
        }
        else
        {
            // Other user-tag cameras read the video state first; on success a tag update is queued
            // without a listener, and the camera is added on both success and failure.
            cameraService.getVideoState(camera, new CameraCallback()
            {
                @Override
                public void onSuccess(Object obj)
                {
                    UserTagUpdate updateRequest = new UserTagUpdate(camera, 2);
                    RequestManager.getInstance().addRequest(RequestManager.create(null, updateRequest).build());
                    addCameraToList(camera);
                }

                @Override
                public void onFailure()
                {
                    addCameraToList(camera);
                }

                @Override
                public void onError(Object result, int errorCode)
                {
                }
            });
        }
    }

    /**
     * Registers the camera with the account server through AddCameraRequest, passing whether the
     * login handle was online. Success replaces any list entry with the same MAC and moves on to
     * the cloud server query; failure codes are sorted into the different view outcomes below.
     */
    private void addCamera(final Camera camera, boolean onLine)
    {
        this.currentCamera = camera;
        AddCameraRequest request = new AddCameraRequest(camera, onLine);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener()
        {
            @Override
            public void onResponseSucceed(Response2 response, Object obj)
            {
                // Elapsed time is measured from the startTime given to begin.
                BehaviorLogUploader.reportAddDeviceSuccess(addDeviceType, camera, System.currentTimeMillis() - startTime);
                // The server result becomes the camera id, which renameCamera later needs through
                // currentCamera.
                camera.setId(obj.toString());
                // MACs are compared in lower case under Locale.US, so the device locale cannot
                // change the comparison. Only the first match is removed; the loop breaks right
                // after remove because iterating further would throw
                // ConcurrentModificationException.
                for (Camera mCamera : AppGlobals.cameraList)
                {
                    String macAddr = mCamera.getMacAddr();
                    if (macAddr.toLowerCase(Locale.US).equals(camera.getMacAddr().toLowerCase(Locale.US)))
                    {
                        cameraService.releaseCamera(mCamera, null);
                        AppGlobals.cameraList.remove(mCamera);
                        break;
                    }
                }
                // The view hears of the removed entry before the cloud query is sent; the query
                // answers later and only updates currentCloudServer.
                view.onCameraRemoved(camera);
                queryCloudService(camera);
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errMsg)
            {
                // Once the server has rejected the add, going back from the control screen is
                // blocked.
                if (addControl != null)
                {
                    addControl.canGoBack = false;
                }
                switch (errorCode)
                {
                    case 1244:
                        onAddFailed(camera, errorCode);
                        break;
                    // Codes 1401 and 20042 show the repeat-add tip through view.onError instead of
                    // the generic view.onResult.
                    case 1401:
                    case 20042:
                        showAddFailure(camera, R.string.add_camera_setup_add_repeat_tip, errorCode);
                        break;
                    // Code 20040 does not fail the add: the device session is closed, the cloud
                    // server is queried, the naming or Wi-Fi step is shown, and an existing list
                    // entry with the same MAC is refreshed.
                    case 20040:
                        disconnectCamera(camera);
                        queryCloudService(camera);
                        // The naming panel opens unless the camera reports a non-null Wi-Fi config
                        // with an empty SSID, in which case view.onCameraFound is called instead.
                        if (CameraUtils.needsWifiCheck(camera))
                        {
                            cameraService.getWifiConfig(camera, new CameraCallback()
                            {
                                @Override
                                public void onSuccess(Object result)
                                {
                                    WifiConfig config = (WifiConfig) result;
                                    if ((config == null) || (!TextUtils.isEmpty(config.ssid)))
                                    {
                                        view.showNamingPanel(100);
                                        return;
                                    }
                                    view.onCameraFound(camera);
                                }

                                @Override
                                public void onFailure()
                                {
                                    view.showNamingPanel(100);
                                }

                                @Override
                                public void onError(Object result, int errorCode)
                                {
                                    view.showNamingPanel(100);
                                }
                            });
                        }
                        else
                        {
                            view.showNamingPanel(100);
                        }
                        // The matching list entry keeps its place in the list; after its session
                        // is released it takes the fresh handle, credentials, device info, product
                        // info and permission from this login.
                        for (Camera mCamera : AppGlobals.cameraList)
                        {
                            String macAddr = mCamera.getMacAddr();
                            if (macAddr.toLowerCase(Locale.US).equals(camera.getMacAddr().toLowerCase(Locale.US)))
                            {
                                cameraService.releaseCamera(mCamera, new CameraCallback()
                                {
                                    @Override
                                    public void onSuccess(Object result)
                                    {
                                        mCamera.setHandlerNO(camera.getHandlerNO());
                                        mCamera.setUsername(camera.getUsername());
                                        mCamera.setPassword(camera.getPassword());
                                        if (camera.getDeviceInfo() != null)
                                        {
                                            mCamera.setDeviceInfo(camera.getDeviceInfo());
                                        }
                                        if (camera.getProductAllInfo() != null)
                                        {
                                            mCamera.setProductAllInfo(camera.getProductAllInfo());
                                        }
                                        mCamera.setPermission(camera.getPermission());
                                        // The new camera takes the existing entry's id; since
                                        // currentCamera is this camera, renameCamera has an id
                                        // only after this release succeeds.
                                        camera.setId(mCamera.getId());
                                    }

                                    @Override
                                    public void onFailure()
                                    {
                                    }

                                    @Override
                                    public void onError(Object result, int errorCode)
                                    {
                                    }
                                });
                                break;
                            }
                        }
                        break;
                    // Code 30041 runs the normal failure path and then also tells the view about a
                    // timeout.
                    case 30041:
                        onAddFailed(camera, errorCode);
                        view.onTimeout();
                        break;
                    default:
                        onAddFailed(camera, errorCode);
                        break;

                }
            }
        }, request).build());
    }

    /**
     * Common failure path: releases the device session and logs the elapsed time under the step
     * "AddCamera" when a camera is given, clears isHandlerOnline, and always calls view.onResult,
     * even for a null camera.
     */
    private void onAddFailed(Camera camera, int errorCode)
    {
        if (camera != null)
        {
            cameraService.releaseCamera(camera, null);
            BehaviorLogUploader.reportAddDevice(addDeviceType, camera, "AddCamera", errorCode, System.currentTimeMillis() - startTime);
        }
        isHandlerOnline = false;
        view.onResult(discoveryRunning);
    }

    /**
     * Same as onAddFailed, except the view gets a string resource through onError, so it can show
     * a specific reason.
     */
    private void showAddFailure(Camera camera, int id, int errorcode)
    {
        if (camera != null)
        {
            cameraService.releaseCamera(camera, null);
            BehaviorLogUploader.reportAddDevice(addDeviceType, camera, "AddCamera", errorcode, System.currentTimeMillis() - startTime);
        }
        isHandlerOnline = false;
        view.onError(id);
    }

    /**
     * Asks the server for the camera's device configuration of kind "mqtt" to learn the device
     * server address and the camera's ivid. Whether the response parses, fails to parse or the
     * request fails, view.onCameraStatus is called, so the login flow always goes on.
     */
    private void fetchDevServerInfo(final Camera camera)
    {
        GetIotDeviceConfigRequest configRequest = new GetIotDeviceConfigRequest(camera.getIpcUid(), "mqtt");
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener()
        {
            @Override
            public void onResponseSucceed(Response2 response, Object objData)
            {
                try
                {
                    org.json.JSONObject data = (org.json.JSONObject) objData;
                    // A JSONException from a field of the wrong type skips the rest of the parsing
                    // but keeps whatever fields were already stored.
                    if (!data.isNull("devServerInfo"))
                    {
                        org.json.JSONObject servInfo = data.getJSONObject("devServerInfo");
                        if (!servInfo.isNull("ipOrHost"))
                        {
                            devServerHost = servInfo.getString("ipOrHost");
                        }
                        if (!servInfo.isNull("port"))
                        {
                            devServerPort = servInfo.getInt("port");
                        }
                    }
                    // A non-empty ivid later sends queryDevInfo and queryProductInfo to
                    // registerIvid instead of addCamera.
                    if (!data.isNull("ivid"))
                    {
                        String ivid = data.getString("ivid");
                        camera.setIvid(ivid);
                    }
                }
                catch (org.json.JSONException e)
                {
                    e.printStackTrace();
                }
                view.onCameraStatus(camera, addDeviceType);
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errMsg)
            {
                view.onCameraStatus(camera, addDeviceType);
            }
        }, configRequest).build());
    }

    /**
     * An empty UID returns null without a lookup, which begin treats as not found on the local
     * network.
     */
    private DiscoveryNode findDiscoveryNode(String uid)
    {
        if (!TextUtils.isEmpty(uid))
        {
            return cameraService.findNode(uid);
        }
        return null;
    }

    /**
     * Starts from the first piece of data the camera lacks and lets each query chain into the
     * next. For example, a camera with a UID but no DDNS goes queryDdns, applyDdnsConfig,
     * getPortInfo and then queryDevInfo.
     */
    private void dispatchAddMethod(Camera camera)
    {
        if (TextUtils.isEmpty(camera.getIpcUid()))
        {
            queryP2pUid(camera);
        }
        else if (TextUtils.isEmpty(camera.getDdns()))
        {
            queryDdns(camera);
        }
        else
        {
            queryDevInfo(camera);
        }
    }

    /**
     * Sets the global cloudQueryStarted flag before sending. A success with FREE_SERVICE status is
     * kept for renameCamera and turns off the stored free-service list option for the current
     * user; other statuses and failures change nothing.
     */
    private void queryCloudService(Camera camera)
    {
        IntentKeys.cloudQueryStarted = true;
        GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener()
        {
            @Override
            public void onResponseSucceed(Response2 response, Object obj)
            {
                CurrentCloudServcer cloudServcer = (CurrentCloudServcer) obj;
                if (cloudServcer.getStatus() == ECloudServiceStatus.FREE_SERVICE)
                {
                    currentCloudServer = cloudServcer;
                    AppPrefs appConfig = new AppPrefs(ZendevoApplication.getInstance());
                    appConfig.setEnableListFreeService(Account.getInstance().getUserName(), false);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errMsg)
            {

            }
        }, request).build());
    }

    /**
     * Builds the target camera from Intent extras; no network or device call is made until begin.
     */
    public AddCameraPresenter(CameraAddCallback view, Intent intent)
    {
        this.view = view;
        cameraService = new ELLARAMethodImpl();
        retryCount = 0;
        progress = 0;
        // The password is static, so it is reset here to keep a value generated for an earlier add
        // from carrying into this one.
        generatedPassword = "";
        addDeviceType = intent.getIntExtra("add_device_type", 0);
        targetCamera = new Camera();
        String add_device_uid = intent.getStringExtra("add_device_uid");
        // The login defaults to user "admin" with an empty password unless the UID pattern check
        // below replaces the password.
        targetCamera.setUsername("admin");
        targetCamera.setPassword(generatedPassword);
        if (!TextUtils.isEmpty(add_device_uid))
        {
            targetCamera.setIpcUid(add_device_uid);
            // Both patterns need an all-alphanumeric UID of at least 24 characters whose 23rd
            // character is 8, 9, A or B, or C, D, E or F, in either case. For example, a
            // 24-character UID with 'b' in position 23 gets a password derived from the UID, while
            // one with '7' there keeps the empty password.
            if (add_device_uid.matches("^[0-9A-Za-z]{22}[89AaBb][0-9A-Za-z]+$")
                    || add_device_uid.matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$"))
            {
                generatedPassword = IvyCryptoJni.generatePassword(add_device_uid);
                AppLogger.logDebug("", "有感无感设备");
                targetCamera.setPassword(generatedPassword);
            }
        }
        // Types 6, 7 and 8 carry the address in extras; a missing port extra becomes 88.
        if (addDeviceType == 6)
        {
            targetCamera.setIp(intent.getStringExtra("add_device_ip"));
            targetCamera.setIpPort(intent.getIntExtra("add_device_ipport", 88));
        }
        else if (addDeviceType == 7)
        {
            targetCamera.setDdns(intent.getStringExtra("add_device_ddns"));
            targetCamera.setDdnsPort(intent.getIntExtra("add_device_ddnsport", 88));
        }
        else if (addDeviceType == 8)
        {
            targetCamera.setMacAddr(intent.getStringExtra("add_device_mac"));
            targetCamera.setIp(intent.getStringExtra("add_device_ip"));
            targetCamera.setIpPort(intent.getIntExtra("add_device_ipport", 88));
        }
    }

    /**
     * Reads the camera's DDNS settings and hands them to applyDdnsConfig; failure and error both
     * use up one retry through retryAdd.
     */
    private void queryDdns(Camera camera)
    {
        if (camera == null)
        {
            return;
        }
        cameraService.getDdnsConfig(camera, new CameraCallback()
        {
            @Override
            public void onSuccess(Object obj)
            {
                DDNSConfig config = (DDNSConfig) obj;
                applyDdnsConfig(config, camera);
            }

            @Override
            public void onFailure()
            {
                retryAdd(camera);
            }

            @Override
            public void onError(Object result, int errorCode)
            {
                retryAdd(camera);
            }
        });
    }

    /**
     * Reads device info, rejects one OEM code, and then picks where product data comes from. After
     * product data, support flags and the 60% step, the camera goes to registerIvid if it has an
     * ivid, otherwise to addCamera.
     */
    private void queryDevInfo(Camera camera)
    {
        if (camera == null)
        {
            return;
        }
        cameraService.getDevInfo(camera, new CameraCallback()
        {
            @Override
            public void onSuccess(Object obj)
            {
                DevInfo info = (DevInfo) obj;
                if (info == null)
                {
                	retryAdd(camera);
                	return;
                }
                // Error code -104 is what the behaviour log records for this rejection.
                if(info.oemCode.equals("6069")){// 该OEM的产品暂不支持
                    showAddFailure(camera, R.string.add_nosupport_ipc, -104);
                }else {
                    // The MAC reported by the device replaces any MAC from the Intent or
                    // discovery, and it is what later list matching uses.
                    applyDevInfo(info, camera);
                    if (info.firmwareVer.matches("(\\d{2,}|[2-9])\\.\\d+\\.\\d+\\.\\d+(_[pP]\\d+)?"))
                    {
                        queryProductInfo(camera);
                    }
                    else
                    {
                        // Older firmware gets its ProductAllInfo from a local lookup by product
                        // name instead of asking the device.
                        String modelName = camera.getProductName();
                        ProductAllInfo productAllInfo = ProductInfoHelper.getProductAllInfo(modelName);
                        camera.setProductAllInfo(productAllInfo);
                        applySupportFlags(camera);
                        if (progress < 60)
                        {
                            view.onProgress(60, R.string.s_add_device);
                            progress = 60;
                        }
                        if (!TextUtils.isEmpty(camera.getIvid()))
                        {
                            registerIvid(camera);
                        }
                        else
                        {
                            addCamera(camera, isHandlerOnline);
                        }
                    }
                }
            }

            @Override
            public void onFailure()
            {
                retryAdd(camera);
            }

            @Override
            public void onError(Object result, int errorCode)
            {
                retryAdd(camera);
            }
        });
    }

    /**
     * Returns 2 for outdoor products, 1 when the account country code is in the list below, and 0
     * otherwise; updateRegion passes the result to setPowerFrequency.
     */
    private int resolveRegionFlag(@NonNull ProductAllInfo info)
    {
        if (info.outdoorFlag == 1)
        {
            return 2;
        }
        // Both sides are upper-cased under Locale.US, so an account country code of "kr" matches
        // "KR" and gives 1, while "FR" gives 0.
        String[] americas = {"US", "BR", "CA", "CO", "CR", "GT", "JP", "KR", "MX", "PA", "PE", "PH", "SA", "SR", "TW", "VE"};
        for (int i = 0; i < americas.length; i++)
        {
            if (americas[i].toUpperCase(Locale.US).equals(Account.getInstance().getCountryCode().toUpperCase(Locale.US)))
            {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Fetches the P2P UID from the device, then continues exactly like dispatchAddMethod minus the
     * UID step; a null result or any failure uses up a retry.
     */
    private void queryP2pUid(Camera camera)
    {
        if (camera == null)
        {
            return;
        }
        cameraService.getP2PInfo(camera, new CameraCallback()
        {
            @Override
            public void onSuccess(Object obj)
            {
                P2PInfo p2pInfo = (P2PInfo) obj;
                if (p2pInfo == null)
                {
                	retryAdd(camera);
                	return;
                }
                // p2p UID
                camera.setIpcUid(p2pInfo.uid);
                // With the UID known, the camera goes to the DDNS step only when it has no DDNS
                // yet.
                if (TextUtils.isEmpty(camera.getDdns()))
                {
                    queryDdns(camera);
                }
                else
                {
                    queryDevInfo(camera);
                }
            }

            @Override
            public void onFailure()
            {
                retryAdd(camera);
            }

            @Override
            public void onError(Object result, int errorCode)
            {
                retryAdd(camera);
            }
        });
    }

    /**
     * Used for firmware that matched the version pattern: the device's own ProductAllInfo is
     * applied and the flow continues as in the local-table branch of queryDevInfo. A null result
     * ends this step without further calls.
     */
    private void queryProductInfo(Camera camera)
    {
        if (camera == null)
        {
            return;
        }
        cameraService.getProductAllInfo(camera, new CameraCallback()
        {

            @Override
            public void onSuccess(Object obj)
            {
                ProductAllInfo info = (ProductAllInfo) obj;
                if (info != null)
                {
                    camera.setProductAllInfo(info);
                    applySupportFlags(camera);
                    if (progress < 60)
                    {
                        view.onProgress(60, R.string.s_add_device);
                        progress = 60;
                    }
                    if (!TextUtils.isEmpty(camera.getIvid()))
                    {
                        registerIvid(camera);
                    }
                    else
                    {
                        addCamera(camera, isHandlerOnline);
                    }
                }
            }

            @Override
            public void onFailure()
            {
                retryAdd(camera);
            }

            @Override
            public void onError(Object result, int errorCode)
            {
                retryAdd(camera);
            }
        });
    }

    /**
     * Called from every device-query failure and from startAdd for cameras without admin
     * permission.
     */
    private void retryAdd(Camera camera)
    {
        // The current login step's getMaxRetryCount() serves as the retry budget, so addStep must
        // already be set before any retry. Each retry goes back through checkMigration with
        // retryCount above zero, which hands the camera to the view instead of logging in again.
        // Once the budget is used up, the add fails with -101.
        if (retryCount >= addStep.getMaxRetryCount())
        {
            onAddFailed(camera, -101);
        }
        else
        {
            retryCount++;
            checkMigration(camera);
        }
    }

    /**
     * Start of the current polling window, set by startPolling; the runnable compares elapsed time
     * against 100000 ms.
     */
    private long pollStartTime;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so it
     * must be built on a Looper thread, and the polling runnable runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Polls the server until it confirms that the device registered through registerIvid was
     * added, then replaces any list entry with the same MAC just as addCamera does, but without
     * setting an id or querying the cloud server.
     */
    private Runnable queryCloudRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            // The query always uses targetCamera's ivid, whichever camera object registerIvid was
            // given.
            QueryAddIotDeviceInfoRequest request = new QueryAddIotDeviceInfoRequest(targetCamera.getIvid());
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener()
            {

                @Override
                public void onResponseSucceed(Response2 response, Object data)
                {
                    for (Camera mCamera : AppGlobals.cameraList)
                    {
                        String macAddr = mCamera.getMacAddr();
                        if (macAddr.toLowerCase(Locale.US).equals(targetCamera.getMacAddr().toLowerCase(Locale.US)))
                        {
                            cameraService.releaseCamera(mCamera, null);
                            AppGlobals.cameraList.remove(mCamera);
                            break;
                        }
                    }
                    view.onCameraRemoved(targetCamera);
                }

                @Override
                public void onResponseFailed(Response2 response, int errorCode, String errMsg)
                {
                    // Another poll is posted 2000 ms later while under 100 s have passed and the
                    // code is 30001, or is 20042 with an online handle. For example, a 30001 at 40
                    // s triggers another try near 42 s, while a 30001 after 101 s ends in
                    // onAddFailed.
                    if (((System.currentTimeMillis() - pollStartTime) < 100000 && (errorCode == 30001 || (errorCode == 20042 && isHandlerOnline))))
                    {
                        handler.postDelayed(queryCloudRunnable, 2000);
                    }
                    else
                    {
                        // Once the window closes or another code arrives, 20042 shows the reset
                        // tip and every other code goes through onAddFailed.
                        if (errorCode == 20042)
                        {
                            showAddFailure(targetCamera, R.string.add_iot_reset_tip, errorCode);
                        }
                        else
                        {
                            onAddFailed(targetCamera, errorCode);
                        }
                    }
                }

            }, request).build());
        }
    };

    /**
     * Resets the 100 s window and runs the first poll on the next Handler turn, not after a delay.
     */
    private void startPolling()
    {
        pollStartTime = System.currentTimeMillis();
        handler.post(queryCloudRunnable);
    }

    /**
     * Refreshes the device list and then checks the global list for the camera's MAC. When it is
     * found, the Wi-Fi check decides between the naming panel and view.onCameraFound; when it is
     * missing, the add fails with -103. A failed refresh calls nothing.
     */
    private void checkAddedCamera(final Camera camera)
    {
        if (camera != null)
        {
            DeviceListQueryTask listQueryTask = new DeviceListQueryTask();
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener()
            {

                @Override
                public void onResponseSucceed(Response2 response, Object obj)
                {
                    boolean succeed = false;
                    // Same case-insensitive, Locale.US MAC comparison used when replacing entries
                    // in addCamera.
                    for (Camera mCamera : AppGlobals.cameraList)
                    {
                        String macAddr = mCamera.getMacAddr();
                        if (macAddr.toLowerCase(Locale.US).equals(camera.getMacAddr().toLowerCase(Locale.US)))
                        {
                            succeed = true;
                            break;
                        }
                    }
                    if (succeed)
                    {
                        if (CameraUtils.needsWifiCheck(camera))
                        {
                            cameraService.getWifiConfig(camera, new CameraCallback()
                            {
                                @Override
                                public void onSuccess(Object result)
                                {
                                    WifiConfig config = (WifiConfig) result;
                                    if ((config == null) || (!TextUtils.isEmpty(config.ssid)))
                                    {
                                        view.showNamingPanel(100);
                                        return;
                                    }
                                    view.onCameraFound(camera);
                                }

                                @Override
                                public void onFailure()
                                {
                                    view.showNamingPanel(100);
                                }

                                @Override
                                public void onError(Object result, int errorCode)
                                {
                                    view.showNamingPanel(100);
                                }
                            });
                        }
                        else
                        {
                            view.showNamingPanel(100);
                        }
                    }
                    else
                    {
                        onAddFailed(camera, -103);
                    }
                }

                @Override
                public void onResponseFailed(Response2 response, int errorCode, String errMsg)
                {

                }

            }, listQueryTask).build());
        }
    }

    /**
     * Takes the factory DDNS name when ddnsServer is 0 and the configured host name otherwise;
     * when that name is empty the port query is skipped and device info is read directly.
     */
    private void applyDdnsConfig(DDNSConfig config, final Camera camera)
    {
        if (config != null)
        {
            if (config.ddnsServer == 0)
            {
                camera.setDdns(config.factoryDDNS);
            }
            else
            {
                camera.setDdns(config.hostName);
            }
            if (!TextUtils.isEmpty(camera.getDdns()))
            {
                // Ports are read only for cameras with a DDNS name; a null PortInfo ends the chain
                // here, while failure and error use up a retry.
                cameraService.getPortInfo(camera, new CameraCallback()
                {
                    @Override
                    public void onSuccess(Object obj)
                    {
                        PortInfo portInfo = (PortInfo) obj;
                        if (portInfo != null)
                        {
                            applyPortInfo(portInfo, camera);
                            queryDevInfo(camera);
                        }
                    }

                    @Override
                    public void onFailure()
                    {
                        retryAdd(camera);
                    }

                    @Override
                    public void onError(Object result, int errorCode)
                    {
                        retryAdd(camera);
                    }
                });
            }
            else
            {
                queryDevInfo(camera);
            }
        }
    }

    /**
     * Copies device-reported identity onto the camera; the OEM code check in queryDevInfo has
     * already run on the same info.
     */
    private void applyDevInfo(DevInfo info, Camera camera)
    {
        camera.setDeviceInfo(info);
        camera.setProductName(info.productName);
        camera.setDeviceName(info.devName);
        camera.setMacAddr(info.mac);
        camera.setOemCode(info.oemCode);
    }

    /**
     * Fills only ports that are still zero or negative, so values from the Intent (default 88) or
     * discovery are kept. For example, a type 7 camera keeps DDNS port 88 but takes webPort for an
     * unset IP port.
     */
    private void applyPortInfo(PortInfo info, Camera camera)
    {
        if (info != null)
        {
            if (camera.getIpMediaPort() <= 0)
            {
                camera.setIpMediaPort(info.mediaPort);
            }
            if (camera.getDdnsPort() <= 0)
            {
                camera.setDdnsPort(info.webPort);
            }
            if (camera.getIpPort() <= 0)
            {
                camera.setIpPort(info.webPort);
            }
        }
    }

    /**
     * Stores user-tag support as 2 or 0 and copies the rich-media and storage flags from
     * CameraUtils; prepareRichMedia later checks supportRichMedia for the value 1.
     */
    private void applySupportFlags(Camera camera)
    {
        if (CameraUtils.supportsUserTag(camera))
        {
            camera.setHasusertag(2);
        }
        else
        {
            camera.setHasusertag(0);
        }
        camera.setSupportRichMedia(CameraUtils.supportsRichMedia(camera));
        camera.setSupportStore(CameraUtils.supportsStore(camera));
    }

    /**
     * Sends the account open ID, the camera's ivid and the device server address to the camera
     * through setSmtpConfig, then starts cloud polling; any failure ends the add with code -1.
     */
    private void registerIvid(Camera camera)
    {
        this.currentCamera = camera;
        // A final alias lets the anonymous callback report failures for the same camera object.
        final Camera curCamera = camera;
        cameraService.setSmtpConfig(camera.getHandlerNO(), Account.getInstance().getOpenID(), camera.getIvid(), devServerHost, devServerPort, new CameraCallback()
        {
            @Override
            public void onSuccess(Object obj)
            {
                startPolling();
            }

            @Override
            public void onFailure()
            {
                onAddFailed(curCamera, -1);
            }

            @Override
            public void onError(Object result, int errorCode)
            {
                onAddFailed(curCamera, -1);
            }
        });
    }

    /**
     * Entry point after login. A camera without ADMIN permission goes straight to retryAdd, which
     * either hands it back to the view through checkMigration or fails with -101 once the budget
     * is used up; admin cameras start collecting device data.
     */
    public void startAdd(Camera camera)
    {
        if (camera == null)
        {
            return;
        }
        if (camera.getPermission() != ECameraPermission.ADMIN)
        {
            retryAdd(camera);
        }
        else
        {
            dispatchAddMethod(camera);
        }
    }

    /**
     * Logs in through addStep and reports the result: on success the view gets the camera's
     * status, possibly after fetchDevServerInfo; on error the code picks a message, a reset screen
     * or a retry.
     */
    public void loginCamera(final Camera camera)
    {
        if (progress < 20)
        {
            view.onProgress(20, R.string.add_camera_ipc_logining);
            progress = 20;
        }
        // Without a login strategy the add fails at once with -103.
        if (addStep == null)
        {
            onAddFailed(camera, -103);
        }
        else
        {
            addStep.login(camera, new CameraCallback()
            {
                @Override
                public void onSuccess(Object obj)
                {
                    // The strategy returns the logged-in camera as the result; a null result
                    // leaves the flow waiting with no view callback.
                    Camera selected = (Camera) obj;
                    if (selected != null)
                    {
                        if (progress < 40)
                        {
                            view.onProgress(40, R.string.add_camera_ipc_logining);
                            progress = 40;
                        }
                        // Records whether the login handle is online; this value goes to
                        // AddCameraRequest and to the polling retry rule.
                        isHandlerOnline = (11 == EllaRaJNI.CheckHandle(selected.getHandlerNO()));
                        // UIDs for which CameraUtils.needsServerInfo is true first fetch the
                        // device server address and ivid; the others report their status straight
                        // away.
                        if (!CameraUtils.needsServerInfo(selected.getIpcUid()))
                        {
                            view.onCameraStatus(selected, addDeviceType);
                        }
                        else
                        {
                            fetchDevServerInfo(selected);
                        }
                    }
                }

                @Override
                public void onFailure()
                {
                }

                @Override
                public void onError(Object obj, int errorCode)
                {
                    Camera selected = (Camera) obj;
                    switch (errorCode)
                    {
                        // Code 3 with a UID whose 23rd character is C to F opens the outdoor reset
                        // screen only when the 21st character is A, 2 or 3 and the 23rd is also in
                        // 4, 6, 8, A, C, E, so in practice C or E; other such UIDs get the
                        // repeat-add tip.
                        case 3:
                            if ((selected != null) && !TextUtils.isEmpty(selected.getIpcUid())
                                    && selected.getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$"))
                            {
                                if (selected.getIpcUid().matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$")
                                        && selected.getIpcUid().matches("^[0-9A-Za-z]{22}[468AaCcEe][0-9A-Za-z]+$"))
                                {
                                    Map<String, Serializable> map = new HashMap<>();
                                    // The reset screen gets the UID of the camera passed to
                                    // loginCamera and add type 4.
                                    map.put("add_device_uid", camera.getIpcUid());
                                    map.put("add_device_type", 4);
                                    UiUtils.startActivityWithExtras((Activity) view, AddOutdoorReset.class, true, map);
                                }
                                else
                                {
                                    showAddFailure(selected, R.string.add_camera_setup_add_repeat_tip, errorCode);
                                }
                            }
                            else if (selected != null)
                            {
                                // For code 3 with other UIDs, the session is released and the view
                                // is told the camera was added.
                                cameraService.releaseCamera(selected, new CameraCallback()
                                {
                                    @Override
                                    public void onSuccess(Object result)
                                    {
                                        view.onCameraAdded(selected);
                                    }

                                    @Override
                                    public void onFailure()
                                    {
                                    }

                                    @Override
                                    public void onError(Object result, int errorCode)
                                    {
                                    }
                                });
                            }
                            break;
                        // Codes 6, 16, 14 and 8 each map to one fixed message and end the add
                        // through showAddFailure.
                        case 6:
                            showAddFailure(selected, R.string.access_deny, errorCode);
                            break;
                        case 16:
                            showAddFailure(selected, R.string.no_permisson, errorCode);
                            break;
                        case 14:
                            showAddFailure(selected, R.string.s_camera_outline, errorCode);
                            break;
                        case 8:
                            showAddFailure(selected, R.string.s_exceed_max_user, errorCode);
                            break;
                        // Code 10 has no handling, so no view callback follows it.
                        case 10:

                            break;
                        // Code 11 and unlisted codes follow the same rule: while the budget lasts,
                        // increment retryCount and call checkMigration, which then calls
                        // view.onCameraUpdated; once it is used up, outdoor-pattern UIDs go to the
                        // reset screen and others fail with the login error code.
                        case 11:
                            if (retryCount >= addStep.getMaxRetryCount())
                            {
                                // This check uses the camera passed to loginCamera, not the one
                                // returned with the error.
                                if (!TextUtils.isEmpty(camera.getIpcUid()) && camera.getIpcUid().matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$")
                                        && camera.getIpcUid().matches("^[0-9A-Za-z]{22}[468AaCcEe][0-9A-Za-z]+$"))
                                {
                                    Map<String, Serializable> map = new HashMap<>();
                                    map.put("add_device_uid", camera.getIpcUid());
                                    map.put("add_device_type", 4);
                                    UiUtils.startActivityWithExtras((Activity) view, AddOutdoorReset.class, true, map);
                                }
                                else
                                {
                                    onAddFailed(selected, errorCode);
                                }

                            }
                            else
                            {
                                retryCount++;
                                // A null camera in the error still uses up a retry but triggers no
                                // further call.
                                if (selected != null)
                                {
                                    checkMigration(selected);
                                }
                            }
                            break;
                        default:
                            if (retryCount >= addStep.getMaxRetryCount())
                            {
                                if (!TextUtils.isEmpty(camera.getIpcUid()) && camera.getIpcUid().matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$")
                                        && camera.getIpcUid().matches("^[0-9A-Za-z]{22}[468AaCcEe][0-9A-Za-z]+$"))
                                {
                                    Map<String, Serializable> map = new HashMap<>();
                                    map.put("add_device_uid", camera.getIpcUid());
                                    map.put("add_device_type", 4);
                                    UiUtils.startActivityWithExtras((Activity) view, AddOutdoorReset.class, true, map);
                                }
                                else
                                {
                                    onAddFailed(selected, errorCode);
                                }
                            }
                            else
                            {
                                retryCount++;
                                if (selected != null)
                                {
                                    checkMigration(selected);
                                }
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Marks IP (type 6) and DDNS (type 7) adds with connect type 1, puts the camera at the front
     * of the global list and confirms it with a device-list refresh.
     */
    public void addCameraToList(Camera camera)
    {
        if (camera != null)
        {
            if ((addDeviceType == 7) || (addDeviceType == 6))
            {
                camera.setConnectType(1);
            }
            AppGlobals.cameraList.add(0, camera);
            checkAddedCamera(camera);
        }
    }

    /**
     * Queues a DeviceStorageQuery without a listener, so its result is not seen here.
     */
    public void unbindCamera(Camera camera)
    {
        if (camera == null)
        {
            return;
        }
        DeviceStorageQuery storageQuery = new DeviceStorageQuery(camera);
        RequestManager.getInstance().addRequest(RequestManager.create(null, storageQuery).build());
    }

    /**
     * Reports to the view whether the camera's Wi-Fi SSID is empty, along with its MAC; a null
     * config or a failed read calls nothing.
     */
    public void checkWifiConfig(final Camera camera)
    {
        if (camera == null)
        {
            return;
        }
        cameraService.getWifiConfig(camera, new CameraCallback()
        {
            @Override
            public void onSuccess(Object obj)
            {
                WifiConfig config = (WifiConfig) obj;
                if (config != null)
                {
                    view.onLoginResult(TextUtils.isEmpty(config.ssid), camera.getMacAddr());
                }
            }

            @Override
            public void onFailure()
            {
            }

            @Override
            public void onError(Object result, int errorCode)
            {
            }
        });
    }

    /**
     * Chooses the login path for targetCamera. A UID found on the local network uses the LAN
     * login; type 1 waits for the view after reporting 10%; type 2 searches the network; other
     * types with a UID, and cameras without one, use CameraLoginPresenter directly.
     */
    public void begin(AddCameraControl addProxy, long startTime)
    {
        this.addControl = addProxy;
        this.startTime = startTime;
        this.useManualFlow = false;
        if (!TextUtils.isEmpty(targetCamera.getIpcUid()))
        {
            DiscoveryNode discoveryNode = findDiscoveryNode(targetCamera.getIpcUid());
            if (discoveryNode != null)//局域网发现
            {
                // Discovery gives the type, MAC, IP and port; the same port is used for both the
                // IP and the DDNS port.
                targetCamera.setDeviceType(ECameraType.getType(discoveryNode.type));
                targetCamera.setMacAddr(discoveryNode.mac);
                targetCamera.setIp(discoveryNode.ip);
                targetCamera.setIpPort(discoveryNode.port);
                targetCamera.setDdnsPort(discoveryNode.port);
                addStep = new LanLoginPresenter();
                checkMigration(targetCamera);
            }
            else if (1 == addDeviceType)
            {
                // Type 1 does not log in here; the view gets the camera through onCameraChecked
                // and decides the next step.
                if (progress < 10)
                {
                    view.onProgress(10, R.string.smart_connecting);
                    progress = 10;
                }
                view.onCameraChecked(targetCamera);
            }
            else if (2 == addDeviceType)
            {
                discoveryRunning = true;
                // This 5% step is reported without updating progress, so later steps still compare
                // against the earlier value.
                view.onProgress(5, R.string.add_camera_ipc_logining);
                if ((addControl != null) && (addControl.getIntent() != null))
                {
                    addControl.canGoBack = false;
                    // When the scan has already timed out, the add fails with -100 on the UI
                    // thread and no search starts.
                    if (addControl.getIntent().getBooleanExtra("scanTimeOut", false))
                    {
                        addControl.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                onAddFailed(targetCamera, -100);
                            }
                        });
                        return;
                    }
                }
                // Searches the network for the UID; a found node supplies address, ports and type
                // before the LAN login.
                WlanDeviceSearch deviceSearch = new WlanDeviceSearch();
                deviceSearch.setUid(targetCamera.getIpcUid());
                deviceSearch.startSearch(new CameraCallback()
                {
                    @Override
                    public void onSuccess(Object obj)
                    {
                        DiscoveryNode discoveryNode = (DiscoveryNode) obj;
                        if ((addControl != null) && (2 == addDeviceType))
                        {

                            // Any running EZLink service is told to stop as soon as the search
                            // answers, whether or not a node came back.
                            addControl.sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
                        }
                        if (discoveryNode != null)
                        {
                            targetCamera.setIpcUid(discoveryNode.uid);
                            targetCamera.setIpPort(discoveryNode.port);
                            targetCamera.setIp(discoveryNode.ip);
                            targetCamera.setDdnsPort(discoveryNode.port);
                            targetCamera.setMacAddr(discoveryNode.mac);
                            // Unlike the first discovery branch, this path also uses the discovery
                            // port as the media port.
                            targetCamera.setIpMediaPort(discoveryNode.port);
                            targetCamera.setDeviceType(ECameraType.getType(discoveryNode.type));
                            addStep = new LanLoginPresenter();
                            checkMigration(targetCamera);
                        }
                    }

                    @Override
                    public void onFailure()
                    {
                        // A failed search ends the add with -102; the onError callback does
                        // nothing.
                        onAddFailed(targetCamera, -102);
                    }

                    @Override
                    public void onError(Object result, int errorCode)
                    {
                    }
                });
            }
            else
            {
                useManualFlow = true;
                addStep = new CameraLoginPresenter();
                checkMigration(targetCamera);
            }
        }
        else
        {
            addStep = new CameraLoginPresenter();
            checkMigration(targetCamera);
        }
    }

    /**
     * 迁移检查
     */
    public void checkMigration(final Camera camera)
    {
        if (camera == null)
        {
            return;
        }

        // On the first pass, UIDs of length 20, or whose 22nd character is Z or z, with no
        // migrated UID yet, ask the server for a migrated UID before login. Every outcome,
        // including a JSON parse error or a failed request, still reaches loginCamera. On a retry
        // the camera goes back to the view through onCameraUpdated instead.
        if (retryCount == 0)
        {
            if (!TextUtils.isEmpty(camera.getIpcUid()) && (camera.getIpcUid().matches("^[0-9A-Za-z]{21}[Zz][0-9A-Za-z]+$") || camera.getIpcUid().length() == 20)
                    && TextUtils.isEmpty(camera.getMigratedUid()))
            {
                AppLogger.logDebug("", "TUTK的设备,获取迁移UID----------->>>>>>>>" + camera.getIpcUid());
                MigratedUidRequest request = new MigratedUidRequest(camera.getIpcUid());
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener()
                {
                    @Override
                    public void onResponseSucceed(Response2 response, Object obj)
                    {
                        try
                        {
                            org.json.JSONObject info = (org.json.JSONObject) obj;
                            if (!info.isNull("data"))
                            {
                                // Only the first entry of the data array is read.
                                org.json.JSONArray dataArray = info.getJSONArray("data");
                                if (dataArray.length() > 0)
                                {
                                    org.json.JSONObject dataInfo = dataArray.getJSONObject(0);
                                    String oldUid = null;
                                    String migratedUid = null;
                                    if (!dataInfo.isNull("oldUid"))
                                    {
                                        oldUid = dataInfo.getString("oldUid");
                                    }
                                    if (!dataInfo.isNull("migratedUid"))
                                    {
                                        migratedUid = dataInfo.getString("migratedUid");
                                    }
                                    // The migrated UID is stored only when the server's old UID
                                    // matches the camera's UID, ignoring case.
                                    if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(migratedUid)
                                            && oldUid.equalsIgnoreCase(camera.getIpcUid()))
                                    {
                                        camera.setMigratedUid(migratedUid);
                                    }
                                }
                            }
                            loginCamera(camera);
                        }
                        catch (org.json.JSONException e)
                        {
                            e.printStackTrace();
                            loginCamera(camera);
                        }
                    }

                    @Override
                    public void onResponseFailed(Response2 response, int errorCode, String errMsg)
                    {
                        loginCamera(camera);
                    }

                }, request).build());
            }
            else
            {
                loginCamera(camera);
            }
        }
        else
        {
            view.onCameraUpdated(camera);
        }
    }

    /**
     * Queries the camera's valid grants; on success both the rich-media step and the cloud-record
     * grant step run, on failure only the rich-media step, so the camera is still added to the
     * list.
     */
    public void queryGrants(final Camera camera)
    {
        if (camera != null)
        {
            QueryIpcValidGrantRequest request = new QueryIpcValidGrantRequest(camera);
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener()
            {

                @Override
                public void onResponseSucceed(Response2 response, Object obj)
                {
                    prepareRichMedia(camera);
                    cancelCloudRecordGrants(camera);
                }

                @Override
                public void onResponseFailed(Response2 response, int errorCode, String errMsg)
                {
                    prepareRichMedia(camera);
                }
            }, request).build());
        }
    }

    /**
     * Cancels only the configuration tasks that were started; tasks never created stay null and
     * are skipped.
     */
    public void stopTasks()
    {
        if (ezLinkTask != null)
        {
            ezLinkTask.abort();
        }
        if (apLinkTask != null)
        {
            apLinkTask.cancelSearch();
        }
        if (smartLinkTask != null)
        {
            smartLinkTask.cancelSearch();
        }
    }

    /**
     * Sends the account sub token to the camera through setHostName with no callback, so the
     * result is not seen.
     */
    public void unsubscribePush(Camera camera)
    {
        if (camera != null)
        {
            cameraService.setHostName(camera.getHandlerNO(), Account.getInstance().getSubToken(), null);
        }
    }

    /**
     * Applies the region flag from resolveRegionFlag through setPowerFrequency with no callback;
     * cameras without ProductAllInfo are left unchanged.
     */
    public void updateRegion(Camera camera)
    {
        if (camera.getProductAllInfo() != null)
        {
            cameraService.setPowerFrequency(camera.getHandlerNO(), null, resolveRegionFlag(camera.getProductAllInfo()));
        }
    }

    public void disconnectCamera(Camera camera)
    {
        if (camera == null)
        {
            return;
        }
        cameraService.disconnectCamera(camera);
    }

    /**
     * Renames the camera on the server, then on the device, and then moves the view to the
     * cloud-server offer or closes the step.
     */
    public void renameCamera(final String name)
    {
        // Needs the server id set by addCamera or by the code 20040 path; without it the call does
        // nothing.
        if ((currentCamera == null) || TextUtils.isEmpty(currentCamera.getId()))
        {
            return;
        }
        UpdateDeviceNameRequest request = new UpdateDeviceNameRequest(currentCamera.getId(), name,
                currentCamera.getIvid());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener()
        {

            @Override
            public void onResponseSucceed(Response2 response, Object obj)
            {

                // Names of 1–20 letters, digits, spaces, underscores or hyphens go through
                // setDevName. On legacy cameras any other name is sent as Unicode, while
                // non-legacy cameras get no device-side rename for such names.
                if (CameraUtils.isLegacyCamera(targetCamera))
                {
                    if (name.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}"))
                    {
                        new ELLARAMethodImpl().setDevName(targetCamera.getHandlerNO(), name, null);
                    }
                    else
                    // other languages
                    {
                        new ELLARAMethodImpl().setDeviceNameUnicode(targetCamera, name, null);
                    }
                }
                else
                {
                    if (name.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}"))
                    {
                        new ELLARAMethodImpl().setDevName(targetCamera.getHandlerNO(), name, null);
                    }
                }
                // The free cloud server is offered only when one was found, the UID does not need
                // server info and face AI support is not 1; otherwise the view is told the step is
                // cancelled.
                if ((currentCloudServer != null) && (!CameraUtils.needsServerInfo(targetCamera.getIpcUid())) && (targetCamera.getSupportFaceAi() != 1))
                {
                    view.onCloudServerSelected(currentCloudServer);
                }
                else
                {
                    view.onCancel();
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errMsg)
            {
                // A failed server rename skips the device-side rename and gives the error code to
                // the view.
                view.onRenameFailed(errorCode);
            }
        }, request).build());
    }

    /**
     * Starts the Cooee configuration with the given Wi-Fi credentials; on success the camera logs
     * in through CameraLoginPresenter, on error the add fails with the task's code, and onFailure
     * does nothing.
     */
    public void startApTask(Context context, String ssid, String psk, String macAddress,
                            final Camera camera)
    {
        apLinkTask = new CooeeSmartConfig(context, new CameraCallback()
        {
            @Override
            public void onSuccess(Object obj)
            {
                addStep = new CameraLoginPresenter();
                checkMigration(camera);
            }

            @Override
            public void onFailure()
            {
            }

            @Override
            public void onError(Object obj, int errorCode)
            {
                onAddFailed(camera, errorCode);
            }
        });
        // The configuration must be set before start, since start begins sending at once.
        apLinkTask.setConfig(macAddress, ssid, psk);
        apLinkTask.start();
    }

    /**
     * Same flow as startApTask using ElianSmartConfig, which also takes the Wi-Fi security type
     * byte.
     */
    public void startSmartLinkTask(Context context, String ssid, String psk, String macAddress,
                                   byte security, final Camera camera)
    {
        smartLinkTask = new ElianSmartConfig(context, new CameraCallback()
        {
            @Override
            public void onSuccess(Object obj)
            {
                addStep = new CameraLoginPresenter();
                checkMigration(camera);
            }

            @Override
            public void onFailure()
            {
            }

            @Override
            public void onError(Object obj, int errorCode)
            {
                onAddFailed(camera, errorCode);
            }
        });
        smartLinkTask.setConfig(macAddress, ssid, psk, security);
        smartLinkTask.start();
    }

    /**
     * 启动EZLink配网
     */
    public void startEzLinkTask(Context context, String ssid, String psk, String macAddress,
                                byte security, final Camera camera)
    {
        // Same flow using MtkEzlinkConnector; the task is kept in ezLinkTask so stopTasks can
        // abort it.
        ezLinkTask = new MtkEzlinkConnector(context, new CameraCallback()
        {
            @Override
            public void onSuccess(Object obj)
            {
                addStep = new CameraLoginPresenter();
                checkMigration(camera);
            }

            @Override
            public void onFailure()
            {
            }

            @Override
            public void onError(Object result, int errorCode)
            {
                onAddFailed(camera, errorCode);
            }

        });
        ezLinkTask.setWifiConfig(macAddress, ssid, psk, security);
        ezLinkTask.start();
    }

}
