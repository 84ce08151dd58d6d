/*
 * Screen that enables human (pedestrian) detection for the current camera. create reads the camera
 * from an application attribute and binds the views. initControl then uses the intent's
 * "direct_event" to choose which action area is shown, and reads an optional detect config and a
 * cloud-service string. The free-activate button starts one of three asynchronous chains. The
 * first queries grants and then sends grant activation requests. The second reads an auth code
 * from the device, requests a license from the server, writes that license to the device, and then
 * calls activateDetection. The third calls activateDetection directly. activateDetection may push
 * the config to the device, then reports license status and opens IntelligentDetectionActivity on
 * success.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EPedestrianDetectType;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.ActivePermissionRequest;
import com.zendevo.zendevo.request.HumanDetectLicenseRequest;
import com.zendevo.zendevo.request.QueryIpcValidGrantRequest;
import com.zendevo.zendevo.request.UpdateDeviceFaceSettingRequest;
import com.zendevo.zendevo.request.UpdatePedestrianLicenseStatusRequest;
import com.zendevo.zendevo.request.UserTagUpdate;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.ellara.sdk.ipc.PedestrianDetectConfig;

/**
 * 开启人形检测页面
 *
 */
public class HumanDetectIntroduceActivity extends BaseActivity {

    /**
     * Bound by the generated ViewBinder. Tapping it opens the zone-specific web page in
     * ThirdWebActivity.
     */
    @BindView(R.id.tv_human_detect_protocol)
    TextView tv_human_detect_protocol;

    @BindView(R.id.btn_human_free_active)
    Button btn_human_free_active;

    /**
     * Container shown in place of the free-activate button when direct_event is
     * EVENT_CLOUD_OPERATE.
     */
    @BindView(R.id.rl_cloud_service_operate)
    View rl_cloud_service_operate;
    /**
     * Device-side implementation used for every camera call on this screen: settings, push config,
     * sensor info, license and detect config.
     */
    private CameraOps cloudService;
    /**
     * From the intent extras. When it is non-null, activateDetection sets isEnable to 1 and sends
     * it to the device before the license status update.
     */
    private PedestrianDetectConfig detectConfig;
    /**
     * Set only for EVENT_CLOUD_SERVICE_ACTIVE. A non-empty value makes the free-activate button
     * take the activateCloudService path.
     */
    private String activeCloudService;
    /**
     * Read from an application attribute in create and may be null. activateCloudService and
     * fetchActivationCode check it before use.
     */
    private Camera camera;

    /**
     * These three values are compared with the "direct_event" extra. Any other value leaves the
     * layout's default visibility.
     */
    private int EVENT_CLOUD_OPERATE = 1;

    private int EVENT_FREE_ACTIVE = 2;

    private int EVENT_CLOUD_SERVICE_ACTIVE = 3;
    /**
     * Selects the type string for submitActivation: "1" when true, otherwise "2". It stays false
     * if the camera or its product info is missing.
     */
    private boolean is21Sensor = false;

    @Override
    public void create() {
        // The camera is read before binding. It must be set before any click handler runs, because
        // every activation path uses it.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.human_detect_introduce_view);
        // Binding must come before initControl, which changes the visibility of the bound button
        // and container.
        ButterKnife.bind(this);
        cloudService = new ELLARAMethodImpl();
        initControl();
        if (null != camera && null != camera.getProductAllInfo()) {
            is21Sensor = camera.getProductAllInfo().sensorType == 21;
        }
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        TextView tv_navigate_right_operate = findViewById(R.id.navigate_title);
        tv_navigate_right_operate.setText(getResources().getString(R.string.human_detect_introduce_title));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 matches none of the events. For
            // example, direct_event 1 hides the free-activate button and shows the cloud
            // container, while 2 or 3 do the reverse.
            int p = bundle.getInt("direct_event");
            if (EVENT_CLOUD_OPERATE == p) {
                btn_human_free_active.setVisibility(View.GONE);
                rl_cloud_service_operate.setVisibility(View.VISIBLE);
            } else if (EVENT_FREE_ACTIVE == p) {
                btn_human_free_active.setVisibility(View.VISIBLE);
                rl_cloud_service_operate.setVisibility(View.GONE);
            } else if (EVENT_CLOUD_SERVICE_ACTIVE == p) {
                activeCloudService = bundle.getString("active_cloud_service");
                btn_human_free_active.setVisibility(View.VISIBLE);
                rl_cloud_service_operate.setVisibility(View.GONE);
            }
            // Read whatever the event value is. It is null when the extra is absent, which sends
            // activateDetection down the path without a config.
            detectConfig = (PedestrianDetectConfig) bundle.getSerializable("human_detect_config");
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_cloud_service_operate, R.id.btn_human_free_active, R.id.tv_human_detect_protocol})
    public void onClick(View view) {
        // One handler for the four bound views, dispatched by view id.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.tv_human_detect_protocol:
                Intent intent = new Intent(HumanDetectIntroduceActivity.this, ThirdWebActivity.class);
                String url = ApiUrlBuilder.getRegisterUrlByZone(CameraUtils.getZone());
                intent.putExtra("redirectUrl", url);
                startActivity(intent);
                break;
            case R.id.btn_cloud_service_operate:
                // The camera is handed over through an application attribute under
                // KEY_CURRENT_CAMERA, since no extras are passed.
                ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, camera);
                UiUtils.startActivityWithExtras(HumanDetectIntroduceActivity.this, CloudServiceProductH5Activity.class, false, null);
                break;
            case R.id.btn_human_free_active:
                // Checked in order: a non-empty cloud-service string first, then whether the
                // detect type equals the AHYT ordinal (fetch the device code), otherwise activate
                // directly with resource type "3".
                if (!TextUtils.isEmpty(activeCloudService)) {
                    activateCloudService(camera);
                } else if (CameraUtils.getPedestrianDetectType(camera) == EPedestrianDetectType.AHYT.ordinal()) {
                    fetchActivationCode();
                } else {
                    activateDetection(camera.getMacAddr(), "3");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base class. Layout and bindings are set up in create.
        super.onCreate(savedInstanceState);
    }

    /**
     * 激活云服务
     */
    public void activateCloudService(Camera camera) {
        // A null camera makes this a no-op, and no request is sent.
        if (camera != null) {
            QueryIpcValidGrantRequest request = new QueryIpcValidGrantRequest(camera);
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response, Object model) {
                    // When the grant query succeeds, both grant routines run one after the other,
                    // and each checks its own service list. On failure, the progress is hidden
                    // with the server's message.
                    cancelRichMediaGrants(camera);
                    cancelRecordGrants(camera);
                }

                @Override
                public void onResponseFailed(Response2 response, int errno, String errmsg) {
                    hideProgress(errmsg);
                }
            }, request).build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 应用存在有效未使用服务包进行激活
     */
    private void cancelRecordGrants(final Camera camera) {
        if (camera == null) {
            return;
        }

        // Continues only when the camera has an active grant with at least one cloud record
        // service entry.
        if (camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {

            // The settings result is not read. Success only triggers the grant requests below.
            cloudService.getCameraSettings(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object resultObject) {
                    boolean is_first_record = false;
                    List<CloudRecordService> list = camera.getActiveGrant().getCloudRecordServiceList();
                    // Each UNUSED entry gets an ActivePermissionRequest, but only the first gets a
                    // listener, which moves on to fetchActivationCode. For example, three unused
                    // grants send three requests, and fetchActivationCode runs once, after the
                    // first one succeeds.
                    for (CloudRecordService item : list) {
                        if (IntentKeys.GRANT_STATUS_UNUSED.equals(item.get_grantStatus())) {
                            final ActivePermissionRequest req = new ActivePermissionRequest(item.get_grantID(),
                                    camera.getMacAddr());
                            if (!is_first_record) {
                                is_first_record = true;
                                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                                    @Override
                                    public void onResponseSucceed(Response2 response, Object model) {
                                        fetchActivationCode();
                                    }

                                    @Override
                                    public void onResponseFailed(Response2 response, int errno,
                                                                 String errmsg) {

                                    }
                                }, req).build());
                            } else {
                                RequestManager.getInstance().addRequest(RequestManager.create(null, req).build());
                            }
                        }
                    }
                    // Progress is hidden right after the requests are queued, without waiting for
                    // their responses.
                    hideProgress("");
                }

                @Override
                public void onError(Object resultObject, int errno) {

                }

                @Override
                public void onFailure() {
                    hideProgress("");
                }
            });
        }
    }

    /**
     * RichMedia 存在有效未使用服务包进行激活
     */
    private void cancelRichMediaGrants(final Camera camera) {
        if (camera == null) {
            return;
        }

        // Three gates in turn: CameraUtils must allow rich media, the camera must report support
        // value 1, and the active grant must list at least one rich media service.
        if (!CameraUtils.canActivateRichMedia(camera)) {
            return;
        }

        if (1 == camera.getSupportRichMedia() && camera.getActiveGrant() != null && camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
            cloudService.getPushConfig(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object resultObject) {
                    // Both callbacks of this tag update are empty, so its result does not affect
                    // the grant requests that follow.
                    UserTagUpdate userTagUpdate = new UserTagUpdate(camera, 2);
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseSucceed(Response2 response, Object model) {
                        }

                        @Override
                        public void onResponseFailed(Response2 response, int errno,
                                                     String errmsg) {
                        }
                    }, userTagUpdate).build());

                    final List<CloudRecordService> list = camera.getActiveGrant().getRichMediaServiceList();
                    for (CloudRecordService item : list) {
                        // Every UNUSED rich media grant gets a request with no listener, so none
                        // of them starts a follow-up step.
                        if (IntentKeys.GRANT_STATUS_UNUSED.equals(item.get_grantStatus())) {
                            final ActivePermissionRequest req = new ActivePermissionRequest(item.get_grantID(),
                                    camera.getMacAddr());
                            RequestManager.getInstance().addRequest(RequestManager.create(null, req).build());
                        }
                    }
                }

                @Override
                public void onError(Object resultObject, int errno) {

                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * 校验激活码有效性
     */
    private void verifyActivationCode(final String code) {
        // Reached with the license id from submitActivation. An empty id ends the chain here.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // Writes the license to the device by handler number. Success reports resource type "3"
        // and onFailure reports "4". onError takes no further step.
        cloudService.setHumanDetectLicense(camera.getHandlerNO(), code, new CameraCallback() {
            @Override
            public void onSuccess(Object resultObject) {
                activateDetection(camera.getMacAddr(), "3");
            }

            @Override
            public void onError(Object resultObject, int errno) {

            }

            @Override
            public void onFailure() {
                activateDetection(camera.getMacAddr(), "4");
            }
        });
    }

    /**
     * 获取人形检测设备授权码
     */
    private void fetchActivationCode() {
        // With a null camera this logs and returns before any progress is shown.
        if (null == camera) {
            AppLogger.logDebug("HumanDetectIntroduceActivity", "camera is null");
            return;
        }
        showProgress();
        cloudService.getDetectSensorInfo(camera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object resultObject) {
                // The device result is cast to String. Only a non-empty code goes on to
                // submitActivation.
                String linkAuthCode = (String) resultObject;
                if (!TextUtils.isEmpty(linkAuthCode)) {
                    // Type is "1" for a sensor type of 21 and "2" for anything else, as computed
                    // in create.
                    submitActivation(linkAuthCode, camera.getMacAddr(), is21Sensor ? "1" : "2");
                }
            }

            @Override
            public void onError(Object resultObject, int errno) {
                dismissProgress();
            }

            @Override
            public void onFailure() {
                dismissProgress();
            }
        });
    }

    /**
     * 提交免费的人形检测的激活
     */
    private void submitActivation(String authCode, String mac, String type) {
        // Any empty argument stops the chain before a request is built.
        if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(mac) || TextUtils.isEmpty(type)) {
            return;
        }
        final HumanDetectLicenseRequest request = new HumanDetectLicenseRequest(authCode, mac, type);

        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object o) {
                // The response model is cast to String and used as the license id. A non-empty id
                // is written to the device next.
                String licenseId = (String) o;
                if (!TextUtils.isEmpty(licenseId)) {
                    verifyActivationCode(licenseId);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errno, String errmsg) {
                // Closes the progress started in fetchActivationCode when the server rejects the
                // license request.
                dismissProgress();
            }
        }, request).build());
    }


    private void dismissProgress() {
        hideProgress("");
    }

    /**
     * 激活人形检测
     */
    private void activateDetection(String macAddr, String resourceType) {
        if (TextUtils.isEmpty(macAddr) || TextUtils.isEmpty(resourceType)) {
            return;
        }
        // A null camera is reported to the user, and the screen closes instead of sending any
        // request.
        if (camera == null) {
            dismissProgress();
            ToastUtil.showShortToast(R.string.activate_failed);
            finish();
            return;
        }
        if (detectConfig != null) {
            // Changes the config object received from the intent so detection is enabled when it
            // is sent.
            detectConfig.isEnable = 1;
            cloudService.setPedestrianDetect(camera.getHandlerNO(), detectConfig, new CameraCallback() {
                @Override
                public void onSuccess(Object resultObject) {
                    // The license status is reported only after the device accepts the config.
                    // Success opens IntelligentDetectionActivity and closes this screen. Failure
                    // only closes it.
                    UpdatePedestrianLicenseStatusRequest request = new UpdatePedestrianLicenseStatusRequest(macAddr, resourceType);
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseSucceed(Response2 response, Object o) {
                            dismissProgress();
                            Intent intent = new Intent(HumanDetectIntroduceActivity.this, IntelligentDetectionActivity.class);
                            startActivity(intent);
                            HumanDetectIntroduceActivity.this.finish();
                        }

                        @Override
                        public void onResponseFailed(Response2 response, int errno, String errmsg) {
                            dismissProgress();
                            HumanDetectIntroduceActivity.this.finish();
                        }
                    }, request).build());

                    // Queued next to the status update with no listener, so its outcome is not
                    // observed.
                    UpdateDeviceFaceSettingRequest request1=new UpdateDeviceFaceSettingRequest(camera.getMacAddr(),0,1);
                    RequestManager.getInstance().addRequest(RequestManager.create(null, request1).build());
                }

                @Override
                public void onError(Object resultObject, int errno) {
                    // When the device rejects the config, only a toast is shown, and no license
                    // status request is sent.
                    ToastUtil.showShortToast(R.string.activate_failed);
                }

                @Override
                public void onFailure() {
                    ToastUtil.showShortToast(R.string.activate_failed);
                }
            });
        } else {
            // Without a config, the status update is sent straight away, with the same success and
            // failure handling as the branch above.
            UpdatePedestrianLicenseStatusRequest request = new UpdatePedestrianLicenseStatusRequest(macAddr, resourceType);
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response, Object o) {
                    dismissProgress();
                    Intent intent = new Intent(HumanDetectIntroduceActivity.this, IntelligentDetectionActivity.class);
                    startActivity(intent);
                    HumanDetectIntroduceActivity.this.finish();
                }

                @Override
                public void onResponseFailed(Response2 response, int errno, String errmsg) {
                    dismissProgress();
                    HumanDetectIntroduceActivity.this.finish();
                }
            }, request).build());
        }

    }

    @Override
    public void destroy() {

    }


}
