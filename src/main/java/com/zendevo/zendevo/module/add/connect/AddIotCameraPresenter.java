/*
 * Adds one camera to the account. The constructor fills a target Camera from Intent extras.
 * start() chooses a login helper from LAN discovery, a QR-code LAN search or direct login, and
 * attemptAdd logs in on the first try while later tries go to the view. startAdd fills in a
 * missing P2P UID, DDNS host, ports, device info and product info through chained camera-SDK
 * callbacks. registerCamera then pushes the account config to the device before pollTask polls the
 * server. retryCount, progress, loginHelper and pendingCamera are shared across these callbacks,
 * and the AP, Wi-Fi and BLE setup methods rejoin the flow through attemptAdd.
 */
package com.zendevo.zendevo.module.add.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.log.BehaviorLogUploader;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.sdk.impl.ProductInfoHelper;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.ECameraType;
import com.zendevo.zendevo.module.add.AddIotCameraActivity;
import com.zendevo.zendevo.module.add.CameraLoginPresenter;
import com.zendevo.zendevo.module.add.LanLoginPresenter;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.zendevo.zendevo.module.add.view.CameraAddCallback;
import com.zendevo.zendevo.module.add.view.CameraSelectListener;
import com.zendevo.zendevo.request.DeviceListQueryTask;
import com.zendevo.zendevo.request.QueryAddIotDeviceInfoRequest;
import com.zendevo.zendevo.request.UpdateDeviceNameRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.DDNSConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.P2PInfo;
import com.ellara.sdk.ipc.PortInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.DiscoveryNode;

import java.util.Iterator;
import java.util.Locale;

public class AddIotCameraPresenter {
    /**
     * Set by start(). pollTask stops rescheduling once this activity reports isDestroyed, and the
     * QR-code branch reads its Intent and sets canGoBack.
     */
    private AddIotCameraActivity addActivity;
    /**
     * Read from the "iot_device_add_method" extra, default 0. Value 2 takes the LAN-search branch
     * in start(), and 6, 7 and 8 copy address extras in the constructor. Values 6 and 7 also set
     * connect type 1 in addToCameraList, and the value is sent with the behaviour log.
     */
    private int addMethod;
    /**
     * Sent with each server poll in pollTask, and copied onto targetCamera when non-empty.
     */
    private String ivid;
    private Camera targetCamera;
    private CameraOps cameraService;
    /**
     * Counts the retries used so far and is never reset after construction. Once it is non-zero,
     * attemptAdd sends the camera to onCameraUpdated instead of logging in. Reaching
     * loginHelper.getMaxRetryCount() ends the add.
     */
    private int retryCount;
    private boolean handleReady;
    /**
     * Chosen by start() or a setup callback: LanLoginPresenter when the device was found on the
     * LAN, CameraLoginPresenter otherwise. retryAttempt and the login error handler read its retry
     * limit without a null check, so it has to be set before either of them runs.
     */
    private CameraSelectListener loginHelper;
    /**
     * Holds the camera last handed to registerCamera; setCameraName renames it through its server
     * id and ivid.
     */
    private Camera pendingCamera;
    private CooeeSmartConfig apSetupTask;
    private ElianSmartConfig wifiSetupTask;
    private MtkEzlinkConnector bleSetupTask;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the presenter. pollTask reschedules itself through it.
     */
    private Handler handler = new Handler();
    /**
     * Becomes true only in the QR-code search branch. finishWithError passes it to onResult, which
     * tells the view whether a LAN search was started.
     */
    private boolean scanPending = false;

    /**
     * Highest step already shown (0, 20, 40 or 60). Each onProgress call is guarded by progress <
     * step, so a retry does not show the same step again. The 5 shown before a LAN search is not
     * stored here.
     */
    private int progress;
    private CameraAddCallback addView;


    /**
     * Set true only when a UID is known, no LAN node matches it and the add method is not 2.
     */
    private boolean directAddMode = false;
    /**
     * Taken from the iot_device_ip and iot_device_port extras. registerCamera passes them to
     * setSmtpConfig, separately from the address stored on targetCamera.
     */
    private String deviceIp = "";
    private int devicePort = 0;
    /**
     * Set by startPolling. pollTask keeps retrying only while less than 100000 ms have passed
     * since then.
     */
    private long scanStartTime;
    /**
     * Given to start(); reportFailure logs the milliseconds elapsed since this time.
     */
    private long startTime;
    /**
     * Static, so one value is shared by every presenter. The constructor resets it to an empty
     * string and replaces it with a UID-derived password only for the matching UID patterns.
     */
    private static String generatedPassword = "";
    // 轮询服务器，直到设备添加完成或超时
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Polling ends once the screen is destroyed.
            if (AddIotCameraPresenter.this.addActivity != null && AddIotCameraPresenter.this.addActivity.isDestroyed()) {
                return;
            }
            // Each poll builds a fresh request for the device id and queues it on the shared
            // RequestManager.
            QueryAddIotDeviceInfoRequest request = new QueryAddIotDeviceInfoRequest(AddIotCameraPresenter.this.ivid);
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response, Object data) {
                    // On success, any existing list entry with the same MAC is released and
                    // removed before the view gets onCameraRemoved. MACs are compared lower-cased
                    // in Locale.US. The loop breaks right after remove, so the for-each iterator
                    // is never advanced over the modified list. Both MACs must be non-null.
                    for (Camera deviceCamera : AppGlobals.cameraList) {
                        String macAddr = deviceCamera.getMacAddr();
                        Locale locale = Locale.US;
                        if (macAddr.toLowerCase(locale).equals(AddIotCameraPresenter.this.targetCamera.getMacAddr().toLowerCase(locale))) {
                            AddIotCameraPresenter.this.cameraService.releaseCamera(deviceCamera, null);
                            AppGlobals.cameraList.remove(deviceCamera);
                            break;
                        }
                    }
                    AddIotCameraPresenter.this.addView.onCameraRemoved(AddIotCameraPresenter.this.targetCamera);
                }

                @Override
                public void onResponseFailed(Response2 response, int errorCode, String message) {
                    // Only error 30001 inside the 100-second window schedules another poll 2
                    // seconds later. Example: 30001 at 98 s after startPolling polls again, while
                    // 30001 at 101 s, or any other code, ends with finishWithError(-1). This
                    // bounds the loop to roughly 50 polls.
                    if (System.currentTimeMillis() - AddIotCameraPresenter.this.scanStartTime < 100000 && errorCode == 30001) {
                        AddIotCameraPresenter.this.handler.postDelayed(AddIotCameraPresenter.this.pollTask, 2000);
                    } else {
                        AddIotCameraPresenter.this.finishWithError(AddIotCameraPresenter.this.targetCamera, -1);
                    }
                }
            }, request).build());
        }
    };


    /**
     * Builds targetCamera from Intent extras: UID, ivid, server IP and port, username "admin", and
     * a password that stays empty unless the UID matches one of two patterns. Add methods 6, 7 and
     * 8 also copy an IP, a DDNS host or a MAC, with a port that defaults to 88 when the extra is
     * absent.
     */
    public AddIotCameraPresenter(CameraAddCallback addIotCameraView, Intent time) {
        this.addView = addIotCameraView;
        this.cameraService = new ELLARAMethodImpl();
        this.retryCount = 0;
        this.progress = 0;
        // Reset here because the field is static, so without this it would carry a password set by
        // an earlier presenter into this camera.
        this.generatedPassword = "";

        this.addMethod = time.getIntExtra("iot_device_add_method", 0);
        this.targetCamera = new Camera();

        String iotDeviceUid = time.getStringExtra("iot_device_uid");
        this.ivid = time.getStringExtra("iot_device_ivid");
        this.deviceIp = time.getStringExtra("iot_device_ip");
        this.devicePort = time.getIntExtra("iot_device_port", 0);
        this.targetCamera.setUsername("admin");
        this.targetCamera.setPassword(this.generatedPassword);
        if (!TextUtils.isEmpty(iotDeviceUid)) {
            this.targetCamera.setIpcUid(iotDeviceUid);
            // 这两类 UID 的设备密码由 UID 生成
            if (iotDeviceUid.matches("^[0-9A-Za-z]{22}[89AaBb][0-9A-Za-z]+$") || iotDeviceUid.matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$")
            ) {
                this.generatedPassword = IvyCryptoJni.generatePassword(iotDeviceUid);
                AppLogger.logDebug("", "有感无感设备");
                this.targetCamera.setPassword(this.generatedPassword);
            }
        }

        if (!TextUtils.isEmpty(this.ivid)) {
            this.targetCamera.setIvid(this.ivid);
        }
        if (this.addMethod == 6) {
            this.targetCamera.setIp(time.getStringExtra("add_device_ip"));
            this.targetCamera.setIpPort(time.getIntExtra("add_device_ipport", 88));
        } else if (this.addMethod == 7) {
            this.targetCamera.setDdns(time.getStringExtra("add_device_ddns"));
            this.targetCamera.setDdnsPort(time.getIntExtra("add_device_ddnsport", 88)); // 默认为88端口
        } else if (this.addMethod == 8) {
            this.targetCamera.setMacAddr(time.getStringExtra("add_device_mac"));
            this.targetCamera.setIp(time.getStringExtra("add_device_ip"));
            this.targetCamera.setIpPort(time.getIntExtra("add_device_ipport", 88));
        }
    }

    /**
     * Common end for failures: releases the camera's SDK resources when there is a camera, then
     * calls onResult with scanPending.
     */
    private void finishWithError(Camera camera, int errorCode) {
        if (camera != null) {
            this.cameraService.releaseCamera(camera, null);
        }
        this.addView.onResult(this.scanPending);
    }

    /**
     * Ends the add with a message for the user. res is a string resource for onError, and
     * errorCode goes only into the behaviour log along with the time elapsed since start(). A null
     * camera skips both the release and the log but still shows the message.
     */
    private void reportFailure(Camera camera, int res, int errorCode) {
        if (camera != null) {
            this.cameraService.releaseCamera(camera, null);
            BehaviorLogUploader.reportAddDevice(this.addMethod, camera, "AddCamera", errorCode, System.currentTimeMillis() - this.startTime);
        }
        this.addView.onError(res);
    }

    /**
     * Returns null without querying the SDK when the id is empty.
     */
    private DiscoveryNode findNode(String id) {
        if (!TextUtils.isEmpty(id)) {
            return this.cameraService.findNode(id);
        }
        return null;
    }

    // 依次补全 P2P UID、DDNS 和设备信息
    private void resolveAddress(Camera camera) {
        // Each step starts at the first missing field. Example: a known UID with an empty DDNS
        // goes to resolveDdns, then port info, then fetchDeviceInfo. When UID and DDNS are both
        // known, it skips straight to fetchDeviceInfo.
        if (TextUtils.isEmpty(camera.getIpcUid())) {
            this.resolveP2pUid(camera);
        } else if (TextUtils.isEmpty(camera.getDdns())) {
            this.resolveDdns(camera);
        } else {
            this.fetchDeviceInfo(camera);
        }
    }

    /**
     * Reads the device's DDNS configuration; a failure or an error costs one retry through
     * retryAttempt.
     */
    private void resolveDdns(Camera lanCamera) {
        if (lanCamera != null) {
            this.cameraService.getDdnsConfig(lanCamera, new CameraCallback() {
                @Override
                public void onSuccess(Object responseData) {
                    DDNSConfig ddnsConfig = (DDNSConfig) responseData;
                    AddIotCameraPresenter.this.applyDdnsConfig(ddnsConfig, lanCamera);
                }

                @Override
                public void onFailure() {
                    AddIotCameraPresenter.this.retryAttempt(lanCamera);
                }

                @Override
                public void onError(Object errorData, int result) {
                    AddIotCameraPresenter.this.retryAttempt(lanCamera);
                }
            });
        }
    }

    /**
     * Reads the device info and decides how product info is obtained before registering. A null
     * result or an SDK failure costs a retry. oemCode "6069" ends the add with add_nosupport_ipc
     * and code -104 before anything is applied.
     */
    private void fetchDeviceInfo(Camera lanCamera) {
        if (lanCamera != null) {
            this.cameraService.getDevInfo(lanCamera, new CameraCallback() {
                @Override
                public void onSuccess(Object responseData) {
                    DevInfo devInfo = (DevInfo) responseData;
                    if (devInfo == null) {
                        AddIotCameraPresenter.this.retryAttempt(lanCamera);
                    } else if (devInfo.oemCode.equals("6069")) {
                        AddIotCameraPresenter.this.reportFailure(lanCamera, R.string.add_nosupport_ipc, -104);
                    } else {
                        // Copies the product name, device name, MAC and OEM code from the device
                        // onto the camera before the version check below.
                        AddIotCameraPresenter.this.applyDeviceInfo(devInfo, lanCamera);
                        // 固件主版本号不低于 2 时从设备读取产品信息
                        if (devInfo.firmwareVer.matches("(\\d{2,}|[2-9])\\.\\d+\\.\\d+\\.\\d+(_[pP]\\d+)?")) {
                            AddIotCameraPresenter.this.fetchProductInfo(lanCamera);
                        } else {
                            String productName = lanCamera.getProductName();
                            lanCamera.setProductAllInfo(ProductInfoHelper.getProductAllInfo(productName));
                            AddIotCameraPresenter.this.applyCapabilities(lanCamera);
                            // Same 60 step as the device-read path, so both branches show one
                            // "adding" stage before registerCamera.
                            if (AddIotCameraPresenter.this.progress < 60) {
                                AddIotCameraPresenter.this.addView.onProgress(60, R.string.s_add_device);
                                AddIotCameraPresenter.this.progress = 60;
                            }

                            AddIotCameraPresenter.this.registerCamera(lanCamera);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    AddIotCameraPresenter.this.retryAttempt(lanCamera);
                }

                @Override
                public void onError(Object errorData, int result) {
                    AddIotCameraPresenter.this.retryAttempt(lanCamera);
                }
            });
        }
    }

    /**
     * Reads the P2P UID and stores it on the camera. It then continues with DDNS or with device
     * info, depending on whether a DDNS host is already known.
     */
    private void resolveP2pUid(Camera lanCamera) {
        if (lanCamera != null) {
            this.cameraService.getP2PInfo(lanCamera, new CameraCallback() {
                @Override
                public void onSuccess(Object responseData) {
                    P2PInfo p2pInfo = (P2PInfo) responseData;
                    if (p2pInfo == null) {
                        AddIotCameraPresenter.this.retryAttempt(lanCamera);
                        return;
                    }
                    lanCamera.setIpcUid(p2pInfo.uid);
                    if (TextUtils.isEmpty(lanCamera.getDdns())) {
                        AddIotCameraPresenter.this.resolveDdns(lanCamera);
                    } else {
                        AddIotCameraPresenter.this.fetchDeviceInfo(lanCamera);
                    }
                }

                @Override
                public void onFailure() {
                    AddIotCameraPresenter.this.retryAttempt(lanCamera);
                }

                @Override
                public void onError(Object errorData, int result) {
                    AddIotCameraPresenter.this.retryAttempt(lanCamera);
                }
            });
        }
    }

    /**
     * Reads full product info from the device. A null result ends the chain here with no view
     * callback, while a failure or an error costs a retry.
     */
    private void fetchProductInfo(Camera lanCamera) {
        if (lanCamera != null) {
            this.cameraService.getProductAllInfo(lanCamera, new CameraCallback() {
                @Override
                public void onSuccess(Object responseData) {
                    ProductAllInfo allInfo = (ProductAllInfo) responseData;
                    if (allInfo != null) {
                        lanCamera.setProductAllInfo(allInfo);
                        AddIotCameraPresenter.this.applyCapabilities(lanCamera);
                        if (AddIotCameraPresenter.this.progress < 60) {
                            AddIotCameraPresenter.this.addView.onProgress(60, R.string.s_add_device);
                            AddIotCameraPresenter.this.progress = 60;
                        }

                        AddIotCameraPresenter.this.registerCamera(lanCamera);
                    }
                }

                @Override
                public void onFailure() {
                    AddIotCameraPresenter.this.retryAttempt(lanCamera);
                }

                @Override
                public void onError(Object errorData, int result) {
                    AddIotCameraPresenter.this.retryAttempt(lanCamera);
                }
            });
        }
    }

    /**
     * Used by the QR-code branch when the Intent already reports a scan timeout; ends the add with
     * -100.
     */
    private void onScanTimeout() {
        this.finishWithError(this.targetCamera, -100);
    }

    private void retryAttempt(Camera camera) {
        // loginHelper must be set before this runs. Example: if getMaxRetryCount() returns 2, two
        // retries are made and the third failure ends with -101.
        if (this.retryCount >= this.loginHelper.getMaxRetryCount()) {
            this.finishWithError(camera, -101);
        } else {
            ++this.retryCount;
            // With retryCount now above zero, attemptAdd hands the camera to the view through
            // onCameraUpdated instead of logging in again.
            this.attemptAdd(camera);
        }

    }

    private void startPolling() {
        // The timestamp is set before the first post, so the 100-second window in pollTask counts
        // from this moment.
        this.scanStartTime = System.currentTimeMillis();
        this.handler.post(this.pollTask);
    }

    /**
     * Refreshes the device list on the server, then looks for this camera's MAC in
     * AppGlobals.cameraList as the list stands when the response arrives. addToCameraList inserts
     * the camera at index 0 just before calling this. A match opens the naming panel, and no match
     * ends with -103. A request failure passes the server code to finishWithError.
     */
    private void checkCameraExists(Camera camera) {
        if (camera != null) {
            DeviceListQueryTask request = new DeviceListQueryTask();
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response, Object data) {
                    boolean found = false;
                    Iterator<Camera> iterator = AppGlobals.cameraList.iterator();

                    // The outer loop runs only once. A match breaks out to showNamingPanel(100),
                    // while a miss returns after -103.
                    while (true) {
                        while (iterator.hasNext()) {
                            Camera listCamera = iterator.next();
                            String macAddr = listCamera.getMacAddr();
                            Locale locale = Locale.US;
                            if (macAddr.toLowerCase(locale).equals(camera.getMacAddr().toLowerCase(locale))) {
                                found = true;
                                break;
                            }
                        }

                        if (found) break;
                        AddIotCameraPresenter.this.finishWithError(camera, -103);
                        return;
                    }
                    AddIotCameraPresenter.this.addView.showNamingPanel(100);
                }

                @Override
                public void onResponseFailed(Response2 response, int errorCode, String message) {
                    AddIotCameraPresenter.this.finishWithError(camera, errorCode);
                }
            }, request).build());
        }
    }

    private void applyDdnsConfig(DDNSConfig ddnsConfig, Camera camera) {
        if (ddnsConfig != null) {
            // ddnsServer 0 selects the factory DDNS name; any other value selects the user-set
            // host name.
            if (ddnsConfig.ddnsServer == 0) {
                camera.setDdns(ddnsConfig.factoryDDNS);
            } else {
                camera.setDdns(ddnsConfig.hostName);
            }

            // An empty DDNS skips the port lookup and goes straight to device info. A null
            // PortInfo below ends the chain without a callback.
            if (!TextUtils.isEmpty(camera.getDdns())) {
                this.cameraService.getPortInfo(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object responseData) {
                        PortInfo portInfo = (PortInfo) responseData;
                        if (portInfo != null) {
                            AddIotCameraPresenter.this.applyPortInfo(portInfo, camera);
                            AddIotCameraPresenter.this.fetchDeviceInfo(camera);
                        }
                    }

                    @Override
                    public void onFailure() {
                        AddIotCameraPresenter.this.retryAttempt(camera);
                    }

                    @Override
                    public void onError(Object errorData, int result) {
                        AddIotCameraPresenter.this.retryAttempt(camera);
                    }
                });
            } else {
                this.fetchDeviceInfo(camera);
            }
        }
    }

    private void applyDeviceInfo(DevInfo devInfo, Camera camera) {
        camera.setDeviceInfo(devInfo);
        camera.setProductName(devInfo.productName);
        camera.setDeviceName(devInfo.devName);
        camera.setMacAddr(devInfo.mac);
        camera.setOemCode(devInfo.oemCode);
    }

    /**
     * Fills only ports that are not yet positive, so values from the Intent or the discovery node
     * win. Example: with ipPort 88 and ddnsPort 0, ipPort keeps 88 and the DDNS port takes
     * webPort. webPort fills both web ports, and mediaPort fills the media port.
     */
    private void applyPortInfo(PortInfo portInfo, Camera camera) {
        if (portInfo != null) {
            if (camera.getIpMediaPort() <= 0) {
                camera.setIpMediaPort(portInfo.mediaPort);
            }

            if (camera.getDdnsPort() <= 0) {
                camera.setDdnsPort(portInfo.webPort);
            }

            if (camera.getIpPort() <= 0) {
                camera.setIpPort(portInfo.webPort);
            }
        }
    }

    /**
     * hasusertag is stored as 2 or 0, never 1, based on CameraUtils.hasUserTag. Rich-media and
     * storage support also come from CameraUtils.
     */
    private void applyCapabilities(Camera camera) {
        if (CameraUtils.hasUserTag(camera)) {
            camera.setHasusertag(2);
        } else {
            camera.setHasusertag(0);
        }
        camera.setSupportRichMedia(CameraUtils.supportsRichMedia(camera));
        camera.setSupportStore(CameraUtils.isSupportStore(camera));
    }

    // 向服务器添加设备
    private void registerCamera(Camera lanCamera) {
        // Remembered so setCameraName can rename this camera later. setSmtpConfig receives the
        // login handle, the account OpenID, the ivid and the Intent's IP and port. Success starts
        // server polling; a failure ends with -1 and an error ends with the SDK result.
        this.pendingCamera = lanCamera;
        this.cameraService.setSmtpConfig(lanCamera.getHandlerNO(), Account.getInstance().getOpenID(), lanCamera.getIvid(), this.deviceIp, this.devicePort, new CameraCallback() {
            @Override
            public void onSuccess(Object responseData) {
                AddIotCameraPresenter.this.startPolling();
            }

            @Override
            public void onFailure() {
                AddIotCameraPresenter.this.finishWithError(lanCamera, -1);
            }

            @Override
            public void onError(Object errorData, int result) {
                AddIotCameraPresenter.this.finishWithError(lanCamera, result);
            }
        });
    }

    /**
     * Public entry to the address and info chain after login. A null camera is ignored. A camera
     * without ADMIN permission costs a retry instead of being queried, which reaches the view
     * through onCameraUpdated or ends with -101.
     */
    public void startAdd(Camera camera) {
        if (camera == null) {
            return;
        }
        if (camera.getPermission() != ECameraPermission.ADMIN) {
            this.retryAttempt(camera);
            return;
        }
        this.resolveAddress(camera);
    }

    public void loginCamera(Camera camera) {
        // Login is step 20 and a successful login is step 40. Without a login helper the add ends
        // at once with -103.
        if (this.progress < 20) {
            this.addView.onProgress(20, R.string.add_camera_ipc_logining);
            this.progress = 20;
        }
        if (this.loginHelper == null) {
            this.finishWithError(camera, -103);
        } else {
            this.loginHelper.login(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object responseData) {
                    // This local shadows the method parameter; the camera returned by the helper
                    // is what gets checked and handed to the view.
                    Camera camera = (Camera) responseData;
                    if (camera != null) {
                        if (AddIotCameraPresenter.this.progress < 40) {
                            AddIotCameraPresenter.this.addView.onProgress(40, R.string.add_camera_ipc_logining);
                            AddIotCameraPresenter.this.progress = 40;
                        }

                        // handleReady records whether CheckHandle returns 11 for the new handle.
                        // The view then gets the camera together with addMethod.
                        AddIotCameraPresenter.this.handleReady = 11 == EllaRaJNI.CheckHandle(camera.getHandlerNO());
                        AddIotCameraPresenter.this.addView.onCameraStatus(camera, AddIotCameraPresenter.this.addMethod);
                    }
                }

                @Override
                public void onError(Object errorData, int result) {
                    Camera failedCamera = (Camera) errorData;
                    switch (result) {
                        case 3:
                            // Only a UID whose 23rd character is C to F is reported as a repeat
                            // add. Any other non-null camera goes through releaseCamera and
                            // reaches onCameraAdded only if that call succeeds. A null camera gets
                            // neither.
                            if (failedCamera != null && !TextUtils.isEmpty(failedCamera.getIpcUid()) && failedCamera.getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$")) {
                                AddIotCameraPresenter.this.reportFailure(failedCamera, R.string.add_camera_setup_add_repeat_tip, result);
                            } else if (failedCamera != null) {
                                AddIotCameraPresenter.this.cameraService.releaseCamera(failedCamera, new CameraCallback() {
                                    @Override
                                    public void onSuccess(Object responseData) {
                                        AddIotCameraPresenter.this.addView.onCameraAdded(failedCamera);
                                    }

                                    @Override
                                    public void onFailure() {
                                    }

                                    @Override
                                    public void onError(Object errorData, int result) {
                                    }
                                });
                            }
                            break;
                        case 6:
                            // Codes 6, 8, 14 and 16 each end the add with their own message
                            // through reportFailure, which also logs the code.
                            AddIotCameraPresenter.this.reportFailure(failedCamera, R.string.access_deny, result);
                            break;
                        case 8:
                            AddIotCameraPresenter.this.reportFailure(failedCamera, R.string.s_exceed_max_user, result);
                            break;
                        case 10:
                            // 不做处理
                            break;
                        case 11:
                            // Code 11 and the default case share one retry rule. The add fails
                            // once retryCount reaches loginHelper.getMaxRetryCount(). Otherwise a
                            // retry is counted and attemptAdd runs again, which now goes to
                            // onCameraUpdated. A null camera still uses up a retry.
                            if (AddIotCameraPresenter.this.retryCount >= AddIotCameraPresenter.this.loginHelper.getMaxRetryCount()) {
                                AddIotCameraPresenter.this.finishWithError(failedCamera, result);
                            } else {
                                ++AddIotCameraPresenter.this.retryCount;
                                if (failedCamera != null) {
                                    AddIotCameraPresenter.this.attemptAdd(failedCamera);
                                }
                            }
                            break;
                        case 14:
                            AddIotCameraPresenter.this.reportFailure(failedCamera, R.string.s_camera_outline, result);
                            break;
                        case 16:
                            AddIotCameraPresenter.this.reportFailure(failedCamera, R.string.no_permisson, result);
                            break;
                        default:
                            if (AddIotCameraPresenter.this.retryCount >= AddIotCameraPresenter.this.loginHelper.getMaxRetryCount()) {
                                AddIotCameraPresenter.this.finishWithError(failedCamera, result);
                            } else {
                                ++AddIotCameraPresenter.this.retryCount;
                                if (failedCamera != null) {
                                    AddIotCameraPresenter.this.attemptAdd(failedCamera);
                                }
                            }
                    }

                }

                // A bare failure from the login helper produces no callback here.
                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * Inserts the camera at the front of the shared list, giving methods 6 and 7 connect type 1,
     * then checks it against the server's device list.
     */
    public void addToCameraList(Camera camera) {
        if (camera != null) {
            if (this.addMethod == 7 || this.addMethod == 6) {
                camera.setConnectType(1);
            }

            AppGlobals.cameraList.add(0, camera);
            this.checkCameraExists(camera);
        }
    }

    public void start(AddIotCameraActivity addActivity, long startTime) {
        this.addActivity = addActivity;
        this.startTime = startTime;
        this.directAddMode = false;
        // A known UID is first looked up among discovered LAN nodes. A hit copies the type, MAC,
        // IP and port from the node, using the same port for the IP and DDNS ports, and logs in
        // through LanLoginPresenter.
        if (!TextUtils.isEmpty(this.targetCamera.getIpcUid())) {
            DiscoveryNode node = this.findNode(this.targetCamera.getIpcUid());
            if (node != null) {
                this.targetCamera.setDeviceType(ECameraType.getType(node.type));
                this.targetCamera.setMacAddr(node.mac);
                this.targetCamera.setIp(node.ip);
                this.targetCamera.setIpPort(node.port);
                this.targetCamera.setDdnsPort(node.port);
                this.loginHelper = new LanLoginPresenter();
                this.attemptAdd(this.targetCamera);
            } else if (2 == this.addMethod) {
                // 二维码添加：局域网内尚未发现设备，先搜索
                this.scanPending = true;
                this.addView.onProgress(5, R.string.add_camera_ipc_logining);
                // While the search runs the user cannot go back. If the Intent's scanTimeOut flag
                // is already set, the timeout is reported on the UI thread and no search is
                // started.
                if (this.addActivity != null && this.addActivity.getIntent() != null) {
                    this.addActivity.canGoBack = false;
                    if (this.addActivity.getIntent().getBooleanExtra("scanTimeOut", false)) {
                        this.addActivity.runOnUiThread(() -> {
                            this.onScanTimeout();
                        });
                        return;
                    }
                }
                // Searches the LAN for the UID. Any success result sends the EZLink stop broadcast
                // when the activity is set. A non-null node then replaces the address fields,
                // including the media port, and logs in over the LAN, while a null node does
                // nothing further. A failure ends with -102, and an error is ignored.
                WlanDeviceSearch searchLanDeviceTask = new WlanDeviceSearch();
                searchLanDeviceTask.setUid(this.targetCamera.getIpcUid());
                searchLanDeviceTask.startSearch(new CameraCallback() {
                    @Override
                    public void onSuccess(Object responseData) {
                        DiscoveryNode node = (DiscoveryNode) responseData;
                        if (AddIotCameraPresenter.this.addActivity != null && 2 == AddIotCameraPresenter.this.addMethod) {
                            AddIotCameraPresenter.this.addActivity.sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
                        }

                        if (node != null) {
                            AddIotCameraPresenter.this.targetCamera.setIpcUid(node.uid);
                            AddIotCameraPresenter.this.targetCamera.setIpPort(node.port);
                            AddIotCameraPresenter.this.targetCamera.setIp(node.ip);
                            AddIotCameraPresenter.this.targetCamera.setDdnsPort(node.port);
                            AddIotCameraPresenter.this.targetCamera.setMacAddr(node.mac);
                            AddIotCameraPresenter.this.targetCamera.setIpMediaPort(node.port);
                            AddIotCameraPresenter.this.targetCamera.setDeviceType(ECameraType.getType(node.type));
                            AddIotCameraPresenter.this.loginHelper = new LanLoginPresenter();
                            AddIotCameraPresenter.this.attemptAdd(AddIotCameraPresenter.this.targetCamera);
                        }
                    }

                    @Override
                    public void onFailure() {
                        AddIotCameraPresenter.this.finishWithError(AddIotCameraPresenter.this.targetCamera, -102);
                    }

                    @Override
                    public void onError(Object errorData, int result) {
                    }
                });
            } else {
                // The UID is known but not on the LAN, and this is not a QR-code add, so login
                // goes through CameraLoginPresenter directly.
                this.directAddMode = true;
                this.loginHelper = new CameraLoginPresenter();
                this.attemptAdd(this.targetCamera);
            }
        } else {
            // No UID at all, so there is nothing to discover and login is attempted directly.
            this.loginHelper = new CameraLoginPresenter();
            this.attemptAdd(this.targetCamera);
        }
    }

    // 首次直接登录，重试时交由界面处理
    public void attemptAdd(Camera camera) {
        if (camera == null) {
            return;
        }
        if (this.retryCount == 0) {
            this.loginCamera(camera);
        } else {
            this.addView.onCameraUpdated(camera);
        }
    }

    /**
     * Cancels whichever provisioning tasks were started; tasks that were never created stay null
     * and are skipped. pollTask is not removed from the handler here. It stops rescheduling only
     * once the activity reports destroyed.
     */
    public void release() {
        if (this.bleSetupTask != null) {
            this.bleSetupTask.abort();
        }

        if (this.apSetupTask != null) {
            this.apSetupTask.cancelSearch();
        }

        if (this.wifiSetupTask != null) {
            this.wifiSetupTask.cancelSearch();
        }

    }

    /**
     * Starts AP provisioning with CooeeSmartConfig, configured with ssid, prefix and id before
     * start. Success logs in the given camera through CameraLoginPresenter. An error ends the add
     * with the task's result, and a bare failure is ignored.
     */
    public void startApSetup(Context context, String prefix, String id, String ssid, Camera camera) {
        this.apSetupTask = new CooeeSmartConfig(context, new CameraCallback() {
            @Override
            public void onSuccess(Object responseData) {
                AddIotCameraPresenter.this.loginHelper = new CameraLoginPresenter();
                AddIotCameraPresenter.this.attemptAdd(camera);
            }

            @Override
            public void onError(Object errorData, int result) {
                AddIotCameraPresenter.this.finishWithError(camera, result);
            }

            @Override
            public void onFailure() {
            }
        });
        this.apSetupTask.setConfig(ssid, prefix, id);
        this.apSetupTask.start();
    }

    /**
     * Same flow as startApSetup, using ElianSmartConfig, which also takes the Wi-Fi channel.
     */
    public void startWifiSetup(Context context, String prefix, String id, String ssid, byte channel, Camera camera) {
        this.wifiSetupTask = new ElianSmartConfig(context, new CameraCallback() {
            @Override
            public void onSuccess(Object responseData) {
                AddIotCameraPresenter.this.loginHelper = new CameraLoginPresenter();
                AddIotCameraPresenter.this.attemptAdd(camera);
            }

            @Override
            public void onError(Object errorData, int result) {
                AddIotCameraPresenter.this.finishWithError(camera, result);
            }

            @Override
            public void onFailure() {
            }
        });
        this.wifiSetupTask.setConfig(ssid, prefix, id, channel);
        this.wifiSetupTask.start();
    }

    /**
     * Same flow again, using MtkEzlinkConnector configured through setWifiConfig with the channel;
     * release() aborts it.
     */
    public void startBleSetup(Context context, String prefix, String id, String ssid, byte channel, Camera camera) {
        this.bleSetupTask = new MtkEzlinkConnector(context, new CameraCallback() {
            @Override
            public void onSuccess(Object responseData) {
                AddIotCameraPresenter.this.loginHelper = new CameraLoginPresenter();
                AddIotCameraPresenter.this.attemptAdd(camera);
            }

            @Override
            public void onError(Object errorData, int result) {
                AddIotCameraPresenter.this.finishWithError(camera, result);
            }

            @Override
            public void onFailure() {
            }
        });
        this.bleSetupTask.setWifiConfig(ssid, prefix, id, channel);
        this.bleSetupTask.start();
    }

    public void setCameraName(String name) {
        // Does nothing unless registerCamera has stored a camera that has a server id. The server
        // rename comes first. onRenameFailed reports its error code, and on success the view gets
        // onCancel whether or not the device itself was renamed.
        if (this.pendingCamera != null && !TextUtils.isEmpty(this.pendingCamera.getId())) {
            UpdateDeviceNameRequest request = new UpdateDeviceNameRequest(this.pendingCamera.getId(), name, this.pendingCamera.getIvid());
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseFailed(Response2 response, int errorCode, String message) {
                    AddIotCameraPresenter.this.addView.onRenameFailed(errorCode);
                }

                @Override
                public void onResponseSucceed(Response2 response, Object data) {
                    // 名称符合设备要求时同步到设备
                    if (name.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                        ELLARAMethodImpl ellaRaMethodImpl = new ELLARAMethodImpl();
                        ellaRaMethodImpl.setDevName(AddIotCameraPresenter.this.targetCamera.getHandlerNO(), name, null);
                    }

                    AddIotCameraPresenter.this.addView.onCancel();
                }
            }, request).build());
        }
    }
}
