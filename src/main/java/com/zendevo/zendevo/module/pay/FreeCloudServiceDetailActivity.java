/*
 * Shows the details of one free cloud service offer and lets the user either activate it for the
 * matching camera or skip it. create reads a serialized CurrentCloudServcer from the intent, finds
 * the camera with the same MAC address in AppGlobals.cameraList, and fills in the description
 * text. Clicking activate sends an ActiveFreePermission request. On success it starts
 * activateRichMedia and activateCloudRecords, and activateCloudRecords closes the page once its
 * camera settings read finishes. The activity adds itself to AppGlobals.foregroundActivities in
 * create and removes itself in destroy.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.request.ActiveFreePermission;
import com.zendevo.zendevo.request.ActivePermissionRequest;
import com.zendevo.zendevo.request.UserTagUpdate;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.Iterator;

public class FreeCloudServiceDetailActivity extends BaseActivity {
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;
    @BindView(R.id.chk_view)
    CheckedTextView chk_view;
    @BindView(R.id.ly_navigate_righ_skip)
    View ly_navigate_righ_skip;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_free_cloud_service)
    TextView tv_free_cloud_service;

    /**
     * Set in initControl to an ELLARAMethodImpl. It performs the camera settings read and the push
     * config read that gate each activation.
     */
    private CameraOps cameraOps;

    /**
     * Both fields stay null when the intent has no extras, no service, or no camera with the same
     * MAC address. In that case the activate button does nothing unless the checkbox is checked.
     */
    private CurrentCloudServcer currentCloudService;
    private Camera camera;

    /**
     * Must run after ButterKnife.bind, because navigate_title is null before then.
     */
    private void initControl() {
        this.cameraOps = new ELLARAMethodImpl();
        this.navigate_title.setText(R.string.cloud_service_detail_title);
    }

    /**
     * Does nothing unless there is a camera, a non-empty camera MAC and a non-empty activity code
     * str. The progress shown here is hidden in both response callbacks, so a failure only hides
     * it and leaves the page open with no message.
     */
    private void activateFreeService(Camera camera, String str) {
        if (camera == null) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr()) || TextUtils.isEmpty(str)) {
            return;
        }
        AnalyticsTracker.getInstance().logEvent("ActivateFreeCloudService", null, camera);
        showProgress();
        ActiveFreePermission activeFreePermission = new ActiveFreePermission(camera, str);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response2, int statusCode, String errMsg) {
                hideProgress("");
            }

            @Override
            public void onResponseSucceed(Response2 response2, Object result) {
                hideProgress("");
                // Rich media is started first and its result is not awaited. activateCloudRecords
                // may finish the page while the rich media requests are still queued.
                activateRichMedia(camera);
                activateCloudRecords(camera);
            }
        }, activeFreePermission).build());
    }

    @Override
    public void create() {
        setContentView(R.layout.free_cloud_service_detail);
        ButterKnife.bind(this);
        // The contains check keeps this activity from being added to the list more than once.
        if (!AppGlobals.foregroundActivities.contains(this)) {
            AppGlobals.foregroundActivities.add(this);
        }
        initControl();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getSerializable returns null when the key is absent, which leaves both the service
            // and the camera null.
            this.currentCloudService = (CurrentCloudServcer) extras.getSerializable("current_free_cloud_service");
            CurrentCloudServcer currentCloudServcer = this.currentCloudService;
            if (currentCloudServcer != null) {
                // Takes the first camera whose MAC equals the service's MAC. If none matches,
                // camera stays null.
                Iterator<Camera> it = AppGlobals.cameraList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Camera next = it.next();
                    if (next.getMacAddr().equals(this.currentCloudService.getMacAddr())) {
                        this.camera = next;
                        break;
                    }
                }
            }
            if (this.currentCloudService != null) {
                // Chinese wording puts the validity period before the service name.
                String language = ZendevoApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
                // The check uses endsWith on the language code, so every language that does not
                // end in "zh" gets the name first and the period second.
                String string = language.endsWith("zh") ? getString(R.string.free_cloud_service_detail_tip, this.currentCloudService.getValidPeriod(), this.currentCloudService.getServiceName()) : getString(R.string.free_cloud_service_detail_tip, this.currentCloudService.getServiceName(), this.currentCloudService.getValidPeriod());
                this.tv_free_cloud_service.setText(string);
            }
        }
        // The left button is hidden on this page, although it stays bound and its onClick case
        // would still close the page.
        this.btnNavigateLeft.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {
        if (AppGlobals.foregroundActivities.contains(this)) {
            AppGlobals.foregroundActivities.remove(this);
        }
    }

    /**
     * Does nothing, and leaves the page open, when the camera has no grant or its cloud record
     * list is empty. Otherwise it reads the camera settings first. Failure finishes the page, and
     * onError does nothing and keeps it open. Success queues one ActivePermissionRequest per
     * pending grant and then finishes the page.
     */
    public void activateCloudRecords(Camera camera) {
        if (camera == null) {
            return;
        }
        if (camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
            this.cameraOps.getCameraSettings(camera, new CameraCallback() {
                @Override
                public void onFailure() {
                    finish();
                }

                @Override
                public void onError(Object obj, int errorCode) {
                }

                @Override
                public void onSuccess(Object baseObj) {
                    // Example: with three grants where the first and third are pending, the first
                    // request gets the toast listener, the third goes out with a null listener,
                    // and the second is skipped.
                    boolean toastRequested = false;
                    for (CloudRecordService cloudRecordService : camera.getActiveGrant().getCloudRecordServiceList()) {
                        if (IntentKeys.GRANT_STATUS_PENDING.equals(cloudRecordService.get_grantStatus())) {
                            ActivePermissionRequest activePermissionRequest = new ActivePermissionRequest(cloudRecordService.get_grantID(), camera.getMacAddr());
                            // Only the first activation request reports success to the user.
                            if (!toastRequested) {
                                toastRequested = true;
                                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                                    @Override
                                    public void onResponseFailed(Response2 response2, int statusCode, String errMsg) {
                                    }

                                    @Override
                                    public void onResponseSucceed(Response2 response2, Object result) {
                                        ToastUtil.showShortToast(R.string.free_cloud_service_activated_successfully);
                                    }
                                }, activePermissionRequest).build());
                            } else {
                                RequestManager.getInstance().addRequest(RequestManager.create(null, activePermissionRequest).build());
                            }
                        }
                    }
                    // finish runs right after the requests are queued, without waiting for their
                    // responses.
                    finish();
                }
            });
        }
    }

    /**
     * Requires CameraUtils.canActivateRichMedia, getSupportRichMedia equal to 1, and at least one
     * rich media service in the grant. The push config read must succeed before anything is
     * sent. Its failure and error are silent, and this method never closes the page.
     */
    public void activateRichMedia(Camera camera) {
        if (camera == null) {
            return;
        }
        if (!CameraUtils.canActivateRichMedia(camera)) {
            return;
        }
        if (1 == camera.getSupportRichMedia() && camera.getActiveGrant() != null && camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
            this.cameraOps.getPushConfig(camera, new CameraCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onError(Object obj, int errorCode) {
                }

                @Override
                public void onSuccess(Object baseObj) {
                    // The tag update is sent with empty callbacks, so its outcome is ignored. It
                    // is queued ahead of the permission requests below and does not depend on
                    // them.
                    UserTagUpdate userTagUpdate = new UserTagUpdate(camera, 2);
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseFailed(Response2 response2, int statusCode, String errMsg) {
                        }

                        @Override
                        public void onResponseSucceed(Response2 response2, Object result) {
                        }
                    }, userTagUpdate).build());
                    // Uses the same pending filter as the cloud record path, but every request
                    // here has a null listener and shows no toast.
                    for (CloudRecordService cloudRecordService : camera.getActiveGrant().getRichMediaServiceList()) {
                        if (IntentKeys.GRANT_STATUS_PENDING.equals(cloudRecordService.get_grantStatus())) {
                            RequestManager.getInstance().addRequest(RequestManager.create(null, new ActivePermissionRequest(cloudRecordService.get_grantID(), camera.getMacAddr())).build());
                        }
                    }
                }
            });
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activate_free_service:
                // When the checkbox is checked, the activate button skips the offer instead of
                // activating it: it calls CameraUtils.skipFreeCloudService and closes the page.
                if (this.chk_view.isChecked()) {
                    CameraUtils.skipFreeCloudService();
                    finish();
                    return;
                }
                Camera selectedCamera = this.camera;
                // Without both a camera and a service, the click is ignored.
                if (!(selectedCamera == null || this.currentCloudService == null)) {
                    activateFreeService(selectedCamera, this.currentCloudService.getActivityCode());
                    return;
                }
                return;
            case R.id.btn_navigate_left:
                finish();
                return;
            case R.id.chk_view:
                CheckedTextView checkedTextView = this.chk_view;
                // CheckedTextView does not toggle itself on click, so the state is flipped here.
                // The activate case reads the result.
                checkedTextView.setChecked(!checkedTextView.isChecked());
                return;
            case R.id.ly_navigate_righ_skip:
                CameraUtils.skipFreeCloudService();
                finish();
                return;
            case R.id.tv_learn_more:
                // Opens ThirdWebActivity on the unused free service page, using the language code
                // from CameraUtils.getLanguageCode.
                Intent intent = new Intent(this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", ApiUrlBuilder.getUnusedFreeServiceUrl(CameraUtils.getLanguageCode()));
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
