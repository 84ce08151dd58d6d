/*
 * Reads and writes a camera's detection settings (motion, face, pedestrian, detection area and
 * alarm record time) and passes each outcome to a bound DetectSettingView. Device settings go
 * through a CameraOps command service, and account-side data goes through RequestManager requests;
 * the answers come back asynchronously in callbacks. The presenter holds shared state: the
 * attached view, which every callback checks for null, and the face and pedestrian configs cached
 * by the load methods. The set methods need those caches, so loadFaceDetectConfig must succeed
 * before saveFaceDetectConfig, and loadPedestrianConfig before the pedestrian setters. Enabling
 * pedestrian detection on the AHYT type can start a private chain: license state, then sensor
 * info, then a server license request, then writing the license to the device, then reporting "3"
 * or "4" to the server.
 */
package com.zendevo.zendevo.module.setting.presenter;

import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.DeviceFaceSetting;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.entity.EPedestrianDetectType;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.view.DetectSettingView;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetDeviceFaceSettingRequest;
import com.zendevo.zendevo.request.HumanDetectLicenseRequest;
import com.zendevo.zendevo.request.HumanDetectLicenseStatusRequest;
import com.zendevo.zendevo.request.QueryIpcValidGrantRequest;
import com.zendevo.zendevo.request.UpdateDeviceFaceSettingRequest;
import com.zendevo.zendevo.request.UpdatePedestrianLicenseStatusRequest;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.PedestrianDetectConfig;

import java.util.List;

/**
 * No method returns a result; every outcome reaches the UI only through the view's succeed or
 * failed callbacks, and some paths end without any callback.
 */
public class DetectSettingPresenter {

    /**
     * Assigned by setView and cleared by detachView. A reply that arrives after detach still
     * changes cached state, such as pedestrianConfig or the camera's face status, but it no longer
     * notifies the UI.
     */
    private DetectSettingView view;
    /**
     * Replaced by a new object on each successful getFaceDetectConfig reply. saveFaceDetectConfig
     * returns early while this is null and copies most of its parameters from it.
     */
    private FaceDetectConfig faceConfig;
    /**
     * Set only by loadPedestrianConfig when a non-null config arrives. setPedestrianEnabled and
     * setTrackEnabled change this same object and send it to the device as a whole.
     */
    private PedestrianDetectConfig pedestrianConfig;
    /**
     * Each presenter owns its own ELLARAMethodImpl. Commands address the device either by the
     * camera's handler number or by the Camera object itself.
     */
    private CameraOps commandService = new ELLARAMethodImpl();

    /**
     * 上报结果
     */
    private void reportResult(final Camera camera, String str) {
        // An empty license string from the server means there is nothing to push, so the chain
        // stops here without reporting a status.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Writes the server-issued license to the device, then reports the outcome back to the
        // server: "3" when the device accepts it and "4" on failure. onError reports nothing, so
        // the server gets no status in that case.
        commandService.setHumanDetectLicense(camera
                .getHandlerNO(), str, new CameraCallback() {
            @Override
            public void onSuccess(Object message) {
                reportDetectStatus(camera.getMacAddr(), "3");
            }

            @Override
            public void onFailure() {
                reportDetectStatus(camera.getMacAddr(), "4");
            }

            @Override
            public void onError(Object message, int status) {
            }
        });
    }

    /**
     * 获取sensor信息
     */
    private void loadSensorInfo(final Camera camera) {
        if (camera == null) {
            AppLogger.logDebug("", "camera is null");
            return;
        }
        // Computed before the asynchronous call, so the platform code is fixed when the request
        // starts. sensorType 21 becomes "1" in requestAlarmConfig, and any other value becomes
        // "2".
        final boolean isSensor21 = camera.getProductAllInfo().sensorType == 21;
        // The device reply is expected to be a String holding the sensor info. An empty reply, a
        // failure or an error ends the license chain silently, with no view callback.
        commandService
                .getDetectSensorInfo(camera.getHandlerNO(), new CameraCallback() {
                    @Override
                    public void onSuccess(Object message) {
                        String info = (String) message;
                        if (!TextUtils.isEmpty(info)) {
                            requestAlarmConfig(info, camera, isSensor21 ? "1" : "2");
                        }
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onError(Object message, int status) {

                    }
                });
    }

    /**
     * 请求算法配置的值
     */
    private void requestAlarmConfig(String info, final Camera camera, String
            platform) {
        // All three inputs are sent to the server, so an empty sensor info, MAC or platform code
        // ends the chain without making a request.
        if (TextUtils.isEmpty(info) || TextUtils.isEmpty(camera.getMacAddr())
                || TextUtils
                .isEmpty(platform)) {
            return;
        }
        // The success object is cast to the license string to push to the device. A failed request
        // is ignored, so a license problem never reaches the UI from this path.
        HumanDetectLicenseRequest request = new HumanDetectLicenseRequest(info,
                camera.getMacAddr(), platform);
        RequestManager.getInstance().addRequest(RequestManager.create
                (new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 responseData, Object
                            object) {
                        final String updateStr = (String) object;
                        if (!TextUtils.isEmpty(updateStr)) {
                            reportResult(camera, updateStr);
                        }

                    }

                    @Override
                    public void onResponseFailed(Response2 responseData, int errorCode,
                                                 String msg) {

                    }
                }, request).build());
    }

    /**
     * * 查看算法剩余额度的信息
     */
    private void queryFaceQuota(String mac) {
        // Without a MAC no quota query is sent, which also means the view never gets a pedestrian
        // config callback from loadPedestrianConfig.
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        HumanDetectLicenseStatusRequest request = new HumanDetectLicenseStatusRequest
                (mac, "1");
        // This is the last step of loadPedestrianConfig, so the view hears about the pedestrian
        // config only when this quota query finishes.
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 responseData, int errorCode,
                                         String msg) {
                // A failed quota query is reported as a failure to get the pedestrian config, even
                // though pedestrianConfig was already cached. An errorCode of -1 suppresses the
                // toast; any other code shows the server message.
                if (view != null) {
                    view.onGetPedestrianConfigFailed();
                }
                if (-1 != errorCode) {
                    ToastUtil.showShortText(msg);
                }
            }

            @Override
            public void onResponseSucceed(Response2 responseData, Object object) {
                if (view != null) {
                    // One callback delivers both the Integer quota result and the cached
                    // pedestrianConfig. The cast assumes the request parses its result into an
                    // Integer.
                    view.onGetPedestrianConfigSucceed((Integer) object, pedestrianConfig);
                }
            }
        }, request).build());
    }

    /**
     * 上报人形侦测状态
     *
     * @param camMac
     * @param status（3:更新参数成功、4:更新参数失败）
     */
    private void reportDetectStatus(String camMac, String status) {
        if (TextUtils.isEmpty(camMac) || TextUtils.isEmpty(status)) {
            return;
        }
        // Fire-and-forget: neither outcome is acted on, so a failed status report is neither
        // retried nor shown.
        UpdatePedestrianLicenseStatusRequest request = new
                UpdatePedestrianLicenseStatusRequest(camMac, status);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 responseData, Object object) {
            }

            @Override
            public void onResponseFailed(Response2 responseData, int errorCode,
                                         String msg) {
            }
        }, request).build());
    }

    /**
     * 是否开启人形检测
     *
     * @param isEnable
     */
    public void setPedestrianEnabled(final Camera camera, boolean isEnable) {
        // Does nothing until loadPedestrianConfig has cached a config, so the view gets no
        // callback in that case either.
        if (pedestrianConfig == null) {
            return;
        }
        // Turning detection off also clears tracking, while turning it on leaves isTrackEnable as
        // it was. For example, isEnable=false with isTrackEnable=1 sends isEnable=0 and
        // isTrackEnable=0.
        pedestrianConfig.isEnable = isEnable ? 1 : 0;
        if (!isEnable) {
            pedestrianConfig.isTrackEnable = 0;
        }
        // Only the AHYT detect type checks its license. That check runs alongside the config write
        // below, not before it, so the two replies can arrive in either order. A nonzero state
        // starts the sensor info and license request chain.
        if (CameraUtils.getPedestrianDetectType(camera) == EPedestrianDetectType.AHYT
                .ordinal()) {
            commandService.getPedestrianLicenseState(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object message) {
                    // 返回值非0时，重新获取sensor信息并申请授权
                    if ((int) message != 0) {
                        loadSensorInfo(camera);
                    }
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onError(Object message, int status) {

                }
            });
        }
        // The cached object is already changed before the device answers. On failure or error the
        // cache keeps the new values and the view is told the set failed.
        commandService.setPedestrianDetectConfig(camera.getHandlerNO(), pedestrianConfig,
                new CameraCallback() {
                    @Override
                    public void onSuccess(Object message) {
                        if (view != null) {
                            view.onSetPedestrianConfigSucceed(pedestrianConfig);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (view != null) {
                            view.onSetPedestrianConfigFailed();
                        }
                    }

                    @Override
                    public void onError(Object message, int status) {
                        if (view != null) {
                            view.onSetPedestrianConfigFailed();
                        }
                    }
                });
    }

    /**
     * 开启轨迹
     *
     * @param isTrackEnable
     */
    public void setTrackEnabled(Camera camera, boolean isTrackEnable) {
        // Same precondition as setPedestrianEnabled: a cached config from loadPedestrianConfig is
        // required.
        if (pedestrianConfig == null) {
            return;
        }
        // Only the tracking flag changes. isEnable is sent as cached, so tracking can be requested
        // while detection itself is off.
        pedestrianConfig.isTrackEnable = isTrackEnable ? 1 : 0;
        commandService.setPedestrianDetectConfig(camera.getHandlerNO(), pedestrianConfig,
                new CameraCallback() {
                    @Override
                    public void onSuccess(Object message) {
                        if (view != null) {
                            view.onSetPedestrianConfigSucceed(pedestrianConfig);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (view != null) {
                            view.onSetPedestrianConfigFailed();
                        }
                    }

                    @Override
                    public void onError(Object message, int status) {
                        if (view != null) {
                            view.onSetPedestrianConfigFailed();
                        }
                    }
                });
    }

    /**
     * 绑定界面
     */
    public void setView(DetectSettingView v) {
        // Every later callback reports to this view; replies to requests made before this call
        // also go to it.
        this.view = v;
    }

    /**
     * 解绑界面
     */
    public void detachView() {
        // Callbacks still run after this, but their view calls are skipped by the null checks.
        this.view = null;
    }

    public void loadAlarmRecordConfig(Camera camera) {
        // The reply is parsed as tagged text. The value is the text between the first opening tag
        // and the first closing tag, not a full XML parse.
        commandService.sendCgiCommand(camera, "cmd=getAlarmRecordConfig", new CameraCallback() {
                    @Override
                    public void onSuccess(Object message) {
                        String info = message.toString();
                        AppLogger.logError("", "getAlarmRecordConfig" + info);

                        // Stays 0 when the tag is missing or its content is not an integer, so the
                        // view then shows "0s" rather than an error.
                        int alarmRecordSecs = 0;
                        try {
                            String tmp = null;
                            if (info.contains("<alarmRecordSecs>") && info.contains("</alarmRecordSecs>")) {
                                // For "<alarmRecordSecs>30</alarmRecordSecs>", the substring
                                // starts just after the opening tag and ends at the closing one,
                                // giving "30". The view then receives "30s".
                                tmp = info.substring(info.indexOf("<alarmRecordSecs>") + "<alarmRecordSecs>".length(), info.indexOf("</alarmRecordSecs>"));
                                alarmRecordSecs = Integer.parseInt(tmp);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (view != null) {
                            // Device failure and error are ignored below, so in those cases the
                            // view gets no alarm record time at all.
                            view.onGetAlarmRecordTime(alarmRecordSecs + "s");
                        }

                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onError(Object message, int status) {
                    }
                }
        );
    }

    /**
     * 加载侦测配置
     */
    public void loadDetectConfig(final Camera camera) {
        // Platform selection below reads the product info, so a camera without it gets no load at
        // all, not even the alarm record time.
        if (camera == null) {
            return;
        }
        if (camera.getProductAllInfo() == null) {
            return;
        }

        // SigMstar平台读取侦测区域配置
        if (CameraUtils.isPolygonAreaSupported(camera) && ECameraPlatform.SigMstar ==
                CameraUtils.getCameraPlatform(camera.getProductAllInfo(), true)) {
            // The detection area is only read when polygon areas are supported and the platform is
            // SigMstar. Otherwise showDetectArea is never called from here.
            loadPolygonAreaConfig(camera);
        }

        // Always requested once the checks above pass, independent of which motion config branch
        // runs.
        loadAlarmRecordConfig(camera);

        // When this flag is set it takes precedence over the chip platform, and the config1
        // structure is read.
        if (CameraUtils.usesMotionDetectConfig1(camera)) {
            // On success the view gets the camera's cached config1 from getDetectConfig(), not the
            // callback message, so it relies on the command having updated the camera's cache.
            commandService.getMotionDetectConfig1(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object message) {
                    if (view != null) {
                        view.onGetMotionDetectConfig1Succeed(camera
                                .getDetectConfig().getMotionDetectConfig1());
                    }
                }

                @Override
                public void onFailure() {
                    if (view != null) {
                        view.onGetMotionDetectConfigFailed();
                    }
                }

                @Override
                public void onError(Object message, int status) {
                    if (view != null) {
                        view.onGetMotionDetectConfigFailed();
                    }
                }
            });
        } else {
            // Only Amba and Hisi are handled. For any other chip platform no motion config is
            // requested and the view gets neither a succeed nor a failed callback.
            switch (CameraUtils.getChipPlatform(camera
                    .getProductAllInfo())) {
                case Amba://也用motiondetectconfig1这个结构体
                    commandService.getMotionDetectConfig1(camera, new CameraCallback() {
                        @Override
                        public void onSuccess(Object message) {
                            if (view != null) {
                                view.onGetMotionDetectConfig1Succeed(camera
                                        .getDetectConfig().getMotionDetectConfig1());
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (view != null) {
                                view.onGetMotionDetectConfigFailed();
                            }
                        }

                        @Override
                        public void onError(Object message, int status) {
                            if (view != null) {
                                view.onGetMotionDetectConfigFailed();
                            }
                        }
                    });
                    break;
                case Hisi:
                    // Hisi uses the other motion config structure, read back from the camera's
                    // cache the same way as config1.
                    commandService.getMotionDetectConfig(camera, new CameraCallback() {
                        @Override
                        public void onSuccess(Object message) {
                            if (view != null) {
                                view.onGetMotionDetectConfigSucceed(camera
                                        .getDetectConfig().getMotionDetectConfig());
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (view != null) {
                                view.onGetMotionDetectConfigFailed();
                            }
                        }

                        @Override
                        public void onError(Object message, int status) {
                            if (view != null) {
                                view.onGetMotionDetectConfigFailed();
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 读取人脸侦测配置
     */
    public void loadFaceDetectConfig(final Camera camera) {
        if (camera == null) {
            return;
        }
        // Any reply counts as success and is parsed below. A failure or error is reported as a
        // failed face detect config load.
        commandService.sendCgiCommand(camera, "cmd=getFaceDetectConfig", new CameraCallback() {
                    @Override
                    public void onSuccess(Object message) {
                        // A fresh object on each reply means any tag missing from the reply leaves
                        // that field at the FaceDetectConfig default rather than at the earlier
                        // value.
                        faceConfig = new FaceDetectConfig();
                        String info = message.toString();
                        AppLogger.logError("", "getFaceDetectConfig" + info);

                        // All tags share one try block. If one value is not an integer, the tags
                        // after it are skipped, yet the view still receives the partly filled
                        // config. For example, a bad sensitivity leaves linkage, snapInterval,
                        // triggerInterval, reserve and activeState at their defaults.
                        try {
                            String tmp = null;
                            if (info.contains("<isEnable>") && info.contains("</isEnable>")) {
                                tmp = info.substring(info.indexOf("<isEnable>") + "<isEnable>".length(), info.indexOf("</isEnable>"));
                                faceConfig.isEnable = Integer.parseInt(tmp);
                            }

                            //跟踪使能
                            if (info.contains("<isTrackEnable>") && info.contains("</isTrackEnable>")) {
                                tmp = info.substring(info.indexOf("<isTrackEnable>") + "<isTrackEnable>".length(), info.indexOf("</isTrackEnable>"));
                                faceConfig.isTrackEnable = Integer.parseInt(tmp);
                            }
                            //灵敏度
                            if (info.contains("<sensitivity>") && info.contains("</sensitivity>")) {
                                tmp = info.substring(info.indexOf("<sensitivity>") + "<sensitivity>".length(), info.indexOf("</sensitivity>"));
                                faceConfig.sensitivity = Integer.parseInt(tmp);
                            }
                            if (info.contains("<linkage>") && info.contains("</linkage>")) {
                                tmp = info.substring(info.indexOf("<linkage>") + "<linkage>".length(), info.indexOf("</linkage>"));
                                faceConfig.linkage = Integer.parseInt(tmp);
                            }
                            if (info.contains("<snapInterval>") && info.contains("</snapInterval>")) {
                                tmp = info.substring(info.indexOf("<snapInterval>") + "<snapInterval>".length(), info.indexOf("</snapInterval>"));
                                faceConfig.snapInterval = Integer.parseInt(tmp);
                            }
                            if (info.contains("<triggerInterval>") && info.contains("</triggerInterval>")) {
                                tmp = info.substring(info.indexOf("<triggerInterval>") + "<triggerInterval>".length(), info.indexOf("</triggerInterval>"));
                                faceConfig.triggerInterval = Integer.parseInt(tmp);
                            }
                            if (info.contains("<reserve>") && info.contains("</reserve>")) {
                                tmp = info.substring(info.indexOf("<reserve>") + "<reserve>".length(), info.indexOf("</reserve>"));
                                faceConfig.reserve = Integer.parseInt(tmp);
                            }
                            // activeState is parsed for the view but is not among the fields
                            // saveFaceDetectConfig sends back.
                            if (info.contains("<activeState>") && info.contains("</activeState>")) {
                                tmp = info.substring(info.indexOf("<activeState>") + "<activeState>".length(), info.indexOf("</activeState>"));
                                faceConfig.activeState = Integer.parseInt(tmp);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (view != null) {
                            view.onGetFaceDetectConfigSucceed(faceConfig);
                        }

                    }

                    @Override
                    public void onFailure() {
                        if (view != null) {
                            view.onGetFaceDetectConfigFailed();
                        }
                    }

                    @Override
                    public void onError(Object message, int status) {
                        if (view != null) {
                            view.onGetFaceDetectConfigFailed();
                        }
                    }
                }

        );
    }

    /**
     * 获取人脸侦测配置
     */
    public void loadFaceSetting(final Camera camera) {
        // Both checks stop before any request, and the view gets no callback.
        if (camera == null) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }
        // The first request checks the camera's grants. Its success handler reads the service list
        // from the camera object, not from the response object, so it relies on this request
        // having updated the camera.
        QueryIpcValidGrantRequest request = new QueryIpcValidGrantRequest(camera);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 responseData, int errorCode,
                                         String msg) {
                if (view != null) {
                    view.onGetFaceSettingFailed();
                }
            }

            @Override
            public void onResponseSucceed(Response2 responseData, Object object) {
                boolean isActive = false;
                List<CloudRecordService> list = camera
                        .getActiveGrant().getRichMediaServiceList();
                // 以第一个识别类服务的授权状态为准
                for (CloudRecordService service : list) {
                    String name = service.getBelongServer();
                    if ("REKOGNITION__HUMAN_SEARCH".equals(name) || "REKOGNITION__DETECT_SEARCH".equals(name)
                            || "REKOGNITION__SEARCH".equals(name)) {
                        String status = service.get_grantStatus();
                        isActive = IntentKeys.GRANT_STATUS_ACTIVE.equals(status);
                        break;
                    }
                }
                // Stored on the camera before the second request, so it stays updated even if
                // fetching the device face setting fails.
                camera.setFaceActiveStatus(isActive);
                // The face setting is fetched only after the grant query succeeds, so a failure of
                // either request ends in onGetFaceSettingFailed.
                GetDeviceFaceSettingRequest request = new GetDeviceFaceSettingRequest
                        (camera
                                .getMacAddr());
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseFailed(Response2 responseData, int errorCode,
                                                 String msg) {
                        if (view != null) {
                            view.onGetFaceSettingFailed();
                        }
                    }

                    @Override
                    public void onResponseSucceed(Response2 responseData, Object object) {
                        DeviceFaceSetting result = (DeviceFaceSetting) object;
                        if (view != null) {
                            view.onGetFaceSettingSucceed(result);
                        }
                    }
                }, request).build());
            }
        }, request).build());
    }

    public void loadPolygonAreaConfig(Camera camera) {
        if (camera == null) {
            return;
        }
        // Device failure and error are both ignored, so the view keeps whatever detection area
        // text it had.
        commandService.sendCgiCommand(camera, "cmd=getPolygonAreaConfig", new CameraCallback() {
            @Override
            public void onSuccess(Object message) {
                String info = message.toString();
                AppLogger.logError("", "getPolygonAreaConfig" + info);

                try {
                    // -1 marks a coordinate whose tag is missing, so any missing corner fails the
                    // equality tests below and the area falls through to partial screen. Only
                    // points 0 to 3 and 8 to 11 are read.
                    int x0 = -1, x1 = -1, x2 = -1, x3 = -1, x8 = -1, x9 = -1, x10 = -1, x11 = -1;
                    int y0 = -1, y1 = -1, y2 = -1, y3 = -1, y8 = -1, y9 = -1, y10 = -1, y11 = -1;
                    String tmp;

                    if (info.contains("<X0>") && info.contains("</X0>")) {
                        tmp = info.substring(info.indexOf("<X0>") + "<X0>".length(), info.indexOf("</X0>"));
                        x0 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<X1>") && info.contains("</X1>")) {
                        tmp = info.substring(info.indexOf("<X1>") + "<X1>".length(), info.indexOf("</X1>"));
                        x1 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<X2>") && info.contains("</X2>")) {
                        tmp = info.substring(info.indexOf("<X2>") + "<X2>".length(), info.indexOf("</X2>"));
                        x2 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<X3>") && info.contains("</X3>")) {
                        tmp = info.substring(info.indexOf("<X3>") + "<X3>".length(), info.indexOf("</X3>"));
                        x3 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<X8>") && info.contains("</X8>")) {
                        tmp = info.substring(info.indexOf("<X8>") + "<X8>".length(), info.indexOf("</X8>"));
                        x8 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<X9>") && info.contains("</X9>")) {
                        tmp = info.substring(info.indexOf("<X9>") + "<X9>".length(), info.indexOf("</X9>"));
                        x9 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<X10>") && info.contains("</X10>")) {
                        tmp = info.substring(info.indexOf("<X10>") + "<X10>".length(), info.indexOf("</X10>"));
                        x10 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<X11>") && info.contains("</X11>")) {
                        tmp = info.substring(info.indexOf("<X11>") + "<X11>".length(), info.indexOf("</X11>"));
                        x11 = Integer.parseInt(tmp);
                    }

                    if (info.contains("<Y0>") && info.contains("</Y0>")) {
                        tmp = info.substring(info.indexOf("<Y0>") + "<Y0>".length(), info.indexOf("</Y0>"));
                        y0 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<Y1>") && info.contains("</Y1>")) {
                        tmp = info.substring(info.indexOf("<Y1>") + "<Y1>".length(), info.indexOf("</Y1>"));
                        y1 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<Y2>") && info.contains("</Y2>")) {
                        tmp = info.substring(info.indexOf("<Y2>") + "<Y2>".length(), info.indexOf("</Y2>"));
                        y2 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<Y3>") && info.contains("</Y3>")) {
                        tmp = info.substring(info.indexOf("<Y3>") + "<Y3>".length(), info.indexOf("</Y3>"));
                        y3 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<Y8>") && info.contains("</Y8>")) {
                        tmp = info.substring(info.indexOf("<Y8>") + "<Y8>".length(), info.indexOf("</Y8>"));
                        y8 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<Y9>") && info.contains("</Y9>")) {
                        tmp = info.substring(info.indexOf("<Y9>") + "<Y9>".length(), info.indexOf("</Y9>"));
                        y9 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<Y10>") && info.contains("</Y10>")) {
                        tmp = info.substring(info.indexOf("<Y10>") + "<Y10>".length(), info.indexOf("</Y10>"));
                        y10 = Integer.parseInt(tmp);
                    }
                    if (info.contains("<Y11>") && info.contains("</Y11>")) {
                        tmp = info.substring(info.indexOf("<Y11>") + "<Y11>".length(), info.indexOf("</Y11>"));
                        y11 = Integer.parseInt(tmp);
                    }


                    // The first region's point 0 at (0,0) and point 2 at (10000,10000) count as
                    // full screen. Only these two points are tested, not points 1 and 3.
                    if (x0 == 0 && y0 == 0 && x2 == 10000 && y2 == 10000) {
                        if (view != null) {
                            view.showDetectArea(R.string.detect_area_fullscreen);
                        }
                        return;
                    }

                    // The same full-frame test is applied to the second region, using points 8 and
                    // 10.
                    if (x8 == 0 && y8 == 0 && x10 == 10000 && y10 == 10000) {
                        if (view != null) {
                            view.showDetectArea(R.string.detect_area_fullscreen);
                        }
                        return;
                    }

                    // A quick width and height sum check comes first. For example, with a left
                    // half (x0=0, x2=5000) and a right half (x8=5000, x10=10000), the width sum is
                    // 5000+10000-0-5000=10000, which passes. The exact corner match below then
                    // decides.
                    if ((x2 + x10 - x0 - x8) >= 10000 && (y2 + y10 - y0 - y8) >= 10000) {
                        // 两个区域拼合后覆盖整个画面时视为全屏
                        if ((x0 == 0 && y0 == 0 && x3 == 0 && y3 == 10000 && x9 == 10000 && y9 == 0 && x10 == 10000 && y10 == 10000)
                                || (x8 == 0 && y8 == 0 && x11 == 0 && y11 == 10000 && x1 == 10000 && y1 == 0 && x2 == 10000 && y2 == 10000)) {
                            if (view != null) {
                                view.showDetectArea(R.string.detect_area_fullscreen);
                            }
                            return;
                        }
                    }
                    // Every other shape is partial, including the case where no coordinates were
                    // parsed. A parse exception skips this line too, so the view gets no detection
                    // area text then.
                    if (view != null) {
                        view.showDetectArea(R.string.detect_area_somescreen);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onError(Object message, int status) {
            }
        });
    }

    /**
     * 获取人形侦测配置
     */
    public void loadPedestrianConfig(final Camera camera) {
        if (camera == null) {
            return;
        }
        // The device reply is cached only if it is non-null. The view is notified later, through
        // queryFaceQuota, not here.
        commandService.getPedestrianDetectConfig(camera.getHandlerNO(),
                new CameraCallback() {
                    @Override
                    public void onSuccess(Object message) {
                        // A null config keeps any earlier cache and produces no view callback, so
                        // the screen waits without a result.
                        PedestrianDetectConfig config = (PedestrianDetectConfig) message;
                        if (config != null) {
                            pedestrianConfig = config;
                            // Running the quota query only after caching ensures the view receives
                            // a non-null pedestrianConfig in onGetPedestrianConfigSucceed.
                            queryFaceQuota(camera.getMacAddr());
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (view != null) {
                            view.onGetPedestrianConfigFailed();
                        }
                    }

                    @Override
                    public void onError(Object message, int status) {
                        if (view != null) {
                            view.onGetPedestrianConfigFailed();
                        }
                    }
                });
    }

    /**
     * 设置抓拍模式
     *
     * @param snapMode 抓拍模式
     */
    public void setFaceSnapMode(Camera camera, final int snapMode, int timeMode) {
        if (camera == null) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }
        // A server-side setting keyed by MAC; no device command is sent. timeMode is passed
        // through but does not appear in the success result.
        UpdateDeviceFaceSettingRequest request = new UpdateDeviceFaceSettingRequest(camera
                .getMacAddr(), snapMode, timeMode);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 responseData, int errorCode,
                                         String msg) {
                if (view != null) {
                    view.onSetFaceSnapModeFailed();
                }
            }

            @Override
            public void onResponseSucceed(Response2 responseData, Object object) {
                if (view != null) {
                    // The view only learns whether snapMode equals 1. Any other mode, such as 0 or
                    // 2, reports false.
                    view.onSetFaceSnapModeSucceed(1 == snapMode);
                }
            }
        }, request).build());
    }

    /**
     * 保存人脸识别配置
     *
     * @param enable 是否开启人脸侦测
     */
    public void saveFaceDetectConfig(final Camera camera, final boolean enable, final boolean needSetHeartRate) {
        // Needs faceConfig from an earlier successful loadFaceDetectConfig, since every field
        // except isEnable comes from that cache.
        if (camera == null || faceConfig == null) {
            return;
        }

        // For enable=true with cached isTrackEnable=1 and sensitivity=2, the command begins
        // "cmd=setFaceDetectConfig&isEnable=1&isTrackEnable=1&sensitivity=2". activeState is not
        // sent.
        String cmdStr = "cmd=setFaceDetectConfig&isEnable=" + (enable ? 1 : 0) + "&isTrackEnable=" + faceConfig
                .isTrackEnable + "&sensitivity=" + faceConfig.sensitivity + "&linkage=" + faceConfig.linkage + "&snapInterval="
                + faceConfig.snapInterval + "&triggerInterval=" + faceConfig.triggerInterval + "&reserve=" + faceConfig.reserve;

        commandService.sendCgiCommand(camera, cmdStr, new CameraCallback() {
                    @Override
                    public void onSuccess(Object message) {
                        String str = message.toString();
                        AppLogger.logError("", "setFaceDetectConfig" + str);

                        // The cached isEnable is updated only while a view is attached. A reply
                        // after detach leaves the cache at its old value even though the device
                        // accepted the change.
                        if (view != null) {
                            faceConfig.isEnable = enable ? 1 : 0;
                            // When needSetHeartRate is set, motion detection is also turned on.
                            // The view then gets the motion config callbacks instead of
                            // onSetFaceDetectConfigSucceed, so a face-save success is signalled
                            // only through that second call.
                            if (needSetHeartRate) {
                                setMotionDetectEnabled(camera, true);
                            } else {
                                view.onSetFaceDetectConfigSucceed(faceConfig);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (view != null) {
                            view.onSetFaceDetectConfigFailed();
                        }
                    }

                    @Override
                    public void onError(Object message, int status) {
                        if (view != null) {
                            view.onSetFaceDetectConfigFailed();
                        }
                    }
                }

        );
    }

    /**
     * 设置移动侦测开关
     *
     * @param isEnable 是否开启功能
     */
    public void setMotionDetectEnabled(final Camera camera,
                                       boolean isEnable) {
        // As in loadDetectConfig, the platform choice needs product info, and without it the
        // method returns with no view callback.
        if (camera == null) {
            return;
        }
        if (camera.getProductAllInfo() == null) {
            return;
        }
        // 调整linkage后一并设置
        if (CameraUtils.usesMotionDetectConfig1(camera)) {
            // A missing cached config ends the method silently. The cache has to be filled by an
            // earlier load before this setter can send anything.
            if (camera.getDetectConfig() == null) {
                return;
            }
            if (camera
                    .getDetectConfig().getMotionDetectConfig1() == null) {
                return;
            }
            // The flags and linkage are written into the camera's cached config before the command
            // is sent. A failure puts the three flags back to the values read here.
            final int previousEnable = camera.getDetectConfig().getMotionDetectConfig1().enable;
            final int previousMoveAlarm = camera.getDetectConfig().getMotionDetectConfig1().moveAlarmEnable;
            final int previousPirAlarm = camera.getDetectConfig().getMotionDetectConfig1().pirAlarmEnable;
            // All three flags always get the same value, so enabling also turns on both the move
            // and PIR alarms.
            camera
                    .getDetectConfig().getMotionDetectConfig1().enable = isEnable
                    ? 1 : 0;
            camera
                    .getDetectConfig().getMotionDetectConfig1().moveAlarmEnable = isEnable ? 1 : 0;
            camera
                    .getDetectConfig().getMotionDetectConfig1().pirAlarmEnable = isEnable ? 1 : 0;
            // Linkage is run through adjustLinkage on every call, whether enabling or disabling,
            // and the rollback below does not touch it.
            camera
                    .getDetectConfig().getMotionDetectConfig1().linkage = CameraUtils.adjustLinkage
                    (camera
                            .getDetectConfig().getMotionDetectConfig1().linkage);
            commandService.setMotionDetectConfig1(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object message) {
                    if (view != null) {
                        view.onSetMotionDetectConfig1Succeed(camera
                                .getDetectConfig().getMotionDetectConfig1());
                    }
                }

                @Override
                public void onFailure() {
                    camera.getDetectConfig().getMotionDetectConfig1().enable = previousEnable;
                    camera.getDetectConfig().getMotionDetectConfig1().moveAlarmEnable = previousMoveAlarm;
                    camera.getDetectConfig().getMotionDetectConfig1().pirAlarmEnable = previousPirAlarm;
                    if (view != null) {
                        view.onSetMotionDetectConfigFailed();
                    }
                }

                // Routing errors to onFailure makes both outcomes roll back the three flags and
                // tell the view the set failed.
                @Override
                public void onError(Object message, int status) {
                    onFailure();
                }
            });
        } else {
            // Without the config1 flag, the chip platform picks the structure. Amba and Hisi each
            // save their own previous values for rollback.
            switch (CameraUtils.getChipPlatform(camera
                    .getProductAllInfo())) {
                case Amba://也用motiondetectconfig1这个结构体
                    if (camera.getDetectConfig() == null) {
                        return;
                    }
                    if (camera
                            .getDetectConfig().getMotionDetectConfig1() == null) {
                        return;
                    }
                    // Amba repeats the config1 branch exactly: save three flags, overwrite, adjust
                    // linkage, send, and roll back on failure.
                    final int previousEnable1 = camera.getDetectConfig().getMotionDetectConfig1().enable;
                    final int previousMoveAlarm1 = camera.getDetectConfig().getMotionDetectConfig1().moveAlarmEnable;
                    final int previousPirAlarm1 = camera.getDetectConfig().getMotionDetectConfig1().pirAlarmEnable;
                    camera
                            .getDetectConfig().getMotionDetectConfig1().enable = isEnable
                            ? 1 : 0;
                    camera
                            .getDetectConfig().getMotionDetectConfig1().moveAlarmEnable = isEnable ? 1 : 0;
                    camera
                            .getDetectConfig().getMotionDetectConfig1().pirAlarmEnable = isEnable ? 1 : 0;
                    camera
                            .getDetectConfig().getMotionDetectConfig1().linkage = CameraUtils.adjustLinkage
                            (camera
                                    .getDetectConfig().getMotionDetectConfig1().linkage);

                    commandService.setMotionDetectConfig1(camera, new CameraCallback() {
                        @Override
                        public void onSuccess(Object message) {
                            if (view != null) {
                                view.onSetMotionDetectConfig1Succeed(camera
                                        .getDetectConfig().getMotionDetectConfig1());
                            }
                        }

                        @Override
                        public void onFailure() {
                            camera.getDetectConfig().getMotionDetectConfig1().enable = previousEnable1;
                            camera.getDetectConfig().getMotionDetectConfig1().moveAlarmEnable = previousMoveAlarm1;
                            camera.getDetectConfig().getMotionDetectConfig1().pirAlarmEnable = previousPirAlarm1;
                            if (view != null) {
                                view.onSetMotionDetectConfigFailed();
                            }
                        }

                        @Override
                        public void onError(Object message, int status) {
                            onFailure();
                        }
                    });
                    break;
                case Hisi:
                    if (camera.getDetectConfig() == null) {
                        return;
                    }
                    if (camera.getDetectConfig()
                            .getMotionDetectConfig() == null) {
                        return;
                    }
                    // Hisi applies the same save, overwrite and rollback pattern to the other
                    // motion config structure and sends it with setMotionDetectConfig.
                    final int previousEnable = camera.getDetectConfig().getMotionDetectConfig().enable;
                    final int previousMoveAlarm = camera.getDetectConfig().getMotionDetectConfig().moveAlarmEnable;
                    final int previousPirAlarm = camera.getDetectConfig().getMotionDetectConfig().pirAlarmEnable;
                    camera.getDetectConfig().getMotionDetectConfig().enable = isEnable ? 1 : 0;
                    camera.getDetectConfig().getMotionDetectConfig().moveAlarmEnable = isEnable ? 1 : 0;
                    camera.getDetectConfig().getMotionDetectConfig().pirAlarmEnable = isEnable ? 1 : 0;

                    camera.getDetectConfig().getMotionDetectConfig().linkage = CameraUtils.adjustLinkage
                            (camera.getDetectConfig().getMotionDetectConfig().linkage);

                    commandService.setMotionDetectConfig(camera, new CameraCallback() {
                        @Override
                        public void onSuccess(Object message) {
                            if (view != null) {
                                view.onSetMotionDetectConfigSucceed(camera.getDetectConfig().getMotionDetectConfig());
                            }
                        }

                        @Override
                        public void onFailure() {
                            camera.getDetectConfig().getMotionDetectConfig().enable = previousEnable;
                            camera.getDetectConfig().getMotionDetectConfig().moveAlarmEnable = previousMoveAlarm;
                            camera.getDetectConfig().getMotionDetectConfig().pirAlarmEnable = previousPirAlarm;
                            if (view != null) {
                                view.onSetMotionDetectConfigFailed();
                            }
                        }

                        @Override
                        public void onError(Object message, int status) {
                            onFailure();
                        }
                    });
                    break;
                // Other chip platforms send nothing and produce no view callback, so the switch in
                // the UI is not confirmed or reverted.
                default:

                    break;
            }
        }
    }


}
