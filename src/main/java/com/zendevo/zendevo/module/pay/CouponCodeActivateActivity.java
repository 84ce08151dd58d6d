/*
 * Runs the confirm-order screen that applies a coupon code to the current camera. initControl
 * takes the coupon info from the application attribute store and fills the labels. The activate
 * click sends an ActivateCouponCodeGrant request. On error code 0, grantListener sends a grant
 * query; when that succeeds, queryCloudServiceStatus logs into the camera and starts two cloud
 * activations. Every path ends in finishWithResult, which puts the coupon info back in the store
 * and opens CouponCodeResultActivity with a result code and a message id.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.AmountInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CouponCodeInfo;
import com.zendevo.zendevo.network.ActivationCallback;
import com.zendevo.zendevo.network.CloudGrantActivator;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.request.ActivateCouponCodeGrant;
import com.zendevo.zendevo.request.QueryIpcValidGrantRequest;

public class CouponCodeActivateActivity extends BaseActivity implements
        View.OnClickListener {

    @BindView(R.id.tv_coupon_code_activate)
    TextView tv_coupon_code_activate;
    @BindView(R.id.tv_cloud_service_activate)
    TextView tv_cloud_service_activate;
    @BindView(R.id.tv_cost_activate)
    TextView tv_cost_activate;
    @BindView(R.id.tv_valid_activate)
    TextView tv_valid_activate;
    @BindView(R.id.tv_camera_activate)
    TextView tv_camera_activate;
    @BindView(R.id.btn_coupon_code_activate)
    Button btn_coupon_code_activate;

    /**
     * Set in initControl and read by onClick for its amount list and id; finishWithResult stores
     * it back under the same key.
     */
    private CouponCodeInfo couponCodeInfo;
    /**
     * Assigned only inside initControl's non-null, non-empty coupon branch, so onClick's camera !=
     * null check also guarantees that couponCodeInfo is set.
     */
    private Camera camera;
    /**
     * Completion flags for the two activations in queryCloudServiceStatus; the result screen opens
     * only when the callback that arrives second finds the other flag already set.
     */
    private boolean firstStepDone = false;
    private boolean secondStepDone = false;

    private void initControl() {
        TextView txtTitle = (TextView) findViewById(R.id.navigate_title);
        txtTitle.setText(R.string.cloud_product_confirm_order);

        couponCodeInfo = (CouponCodeInfo) ZendevoApplication.getInstance()
                .takeAttribute("coupon_code_info");
        // With no coupon info, or an empty amount list, the labels stay unset and camera stays
        // null, so the activate button does nothing.
        if (couponCodeInfo != null) {
            if (couponCodeInfo.amoutListMap.size() == 0) {
                return;
            }

            tv_coupon_code_activate.setText(couponCodeInfo.couponCode);
            tv_cloud_service_activate.setText(couponCodeInfo.serialName + "");

            tv_valid_activate.setText(couponCodeInfo.currencyDesc);

            camera = (Camera) ZendevoApplication.getInstance().getAttribute(
                    IntentKeys.KEY_CURRENT_CAMERA, false);

            if (camera != null && !TextUtils.isEmpty(camera.getDeviceName())) {
                tv_camera_activate.setText(camera.getDeviceName());
            }
        }
    }

    /**
     * Runs only after the coupon was accepted and the grant query succeeded, so every outcome here
     * reports result 0, including login failure and login error.
     */
    private void queryCloudServiceStatus() {
        new ELLARAMethodImpl().login(camera, new CameraCallback() {

            @Override
            public void onSuccess(Object obj) {
                CloudGrantActivator activator = new CloudGrantActivator();
                activator.activateCloudRecord(camera, new ActivationCallback() {

                    @Override
                    public void onSuccess() {
                        // Success and failure both mark the step as done. Example: if rich media
                        // answers first, secondStepDone becomes true but firstStepDone is still
                        // false, so nothing happens until the cloud-record callback sets
                        // firstStepDone and sees secondStepDone.
                        firstStepDone = true;
                        if (secondStepDone) {
                            finishWithResult(0, R.string.code_is_activate);
                        }
                    }

                    @Override
                    public void onFailure() {
                        firstStepDone = true;
                        if (secondStepDone) {
                            finishWithResult(0, R.string.code_is_activate);
                        }
                    }
                });

                activator.activateRichMedia(camera, new ActivationCallback() {

                    @Override
                    public void onSuccess() {
                        secondStepDone = true;
                        if (firstStepDone) {
                            finishWithResult(0, R.string.code_is_activate);
                        }
                    }

                    @Override
                    public void onFailure() {
                        secondStepDone = true;
                        if (firstStepDone) {
                            finishWithResult(0, R.string.code_is_activate);
                        }
                    }
                });

            }

            @Override
            public void onFailure() {
                finishWithResult(0, R.string.code_is_activate);
            }

            @Override
            public void onError(Object obj, int code) {
                finishWithResult(0, R.string.code_is_activate);
            }
        });
    }

    /**
     * Chosen in onClick as the first amount whose currency equals defaultCurrency; it stays null
     * when none matches, and it is never reset between clicks.
     */
    private AmountInfo selectedAmount;

    /**
     * Serves both requests; the response's entity name tells which step is answering.
     */
    ResponseListener grantListener = new ResponseListener() {

        @Override
        public void onResponseSucceed(Response2 response, Object obj) {

            // Without a camera the response is ignored, and no result screen is opened.
            if (camera == null) {
                return;
            }

            if (response.getEntityName().equals("activatecouponcodegrant")) {
                // An activation response whose payload is not an Integer is ignored.
                if (obj instanceof Integer) {
                    int errorCode = (Integer) obj;
                    // Code 0 means the coupon was accepted, so the next request queries the
                    // camera's grant and reuses this same listener.
                    if (errorCode == 0) {

                        QueryIpcValidGrantRequest request = new QueryIpcValidGrantRequest(
                                camera);
                        RequestManager.getInstance().addRequest(
                                RequestManager.create(grantListener, request)
                                        .build());

                    } else {
                        // Non-zero codes open the failure screen with result -1. 883401 to 883404
                        // each pick their own message; any other code uses s_login_fail.
                        switch (errorCode) {
                            case 883401:
                                finishWithResult(-1,
                                        R.string.coupon_code_is_not_exist);
                                break;
                            case 883402:
                                finishWithResult(-1,
                                        R.string.coupon_code_is_not_activate);
                                break;
                            case 883403:
                                finishWithResult(-1,
                                        R.string.coupon_code_has_been_used);
                                break;
                            case 883404:
                                finishWithResult(-1,
                                        R.string.coupon_code_has_been_expired);
                                break;
                            default:
                                finishWithResult(-1, R.string.s_login_fail);
                                break;
                        }
                    }
                }
            } else if (response.getEntityName().equals("QueryIpcValidGrant")) {
                // The grant query succeeded, so go on to camera login and the two activations.
                queryCloudServiceStatus();
            }
        }

        @Override
        public void onResponseFailed(Response2 response, int code, String msg) {
            if (response.getEntityName().equals("activatecouponcodegrant")) {
                finishWithResult(-1, R.string.s_login_fail);

            }// 优惠券激活失败
            else if (response.getEntityName().equals("QueryIpcValidGrant")) {
                // A failed grant query still reports success, because the coupon was already
                // activated by the earlier request.
                finishWithResult(0, R.string.code_is_activate);
            }
        }
    };

    /**
     * Stores couponCodeInfo back so the result screen can take it under coupon_code_info. Result 0
     * means success and -1 means failure. This activity is not finished here.
     */
    private void finishWithResult(int result, int stringId) {
        hideProgress(0);
        ZendevoApplication.getInstance().putAttribute("coupon_code_info",
                couponCodeInfo);
        Intent intent = new Intent(CouponCodeActivateActivity.this,
                CouponCodeResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("stringid", stringId);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    @Override
    public void create() {
        // The order matters: the layout must exist before bind, and bind must run before
        // initControl, which writes to the bound TextViews.
        setContentView(R.layout.coupon_code_activate_activity);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;

            case R.id.btn_coupon_code_activate:
                if (camera != null) {
                    camera.set_open_cloud(-1);
                    // Example: with defaultCurrency "USD" and amounts [EUR, USD], the loop stops
                    // at index 1 and selects the USD entry.
                    for (int i = 0; i < couponCodeInfo.amoutListMap.size(); i++) {

                        if (couponCodeInfo.defaultCurrency
                                .equals(couponCodeInfo.amoutListMap.get(i).currency)) {
                            selectedAmount = couponCodeInfo.amoutListMap.get(i);
                            break;
                        }
                    }

                    // Without a matching amount, no request is sent and no progress is shown.
                    if (selectedAmount != null) {
                        showProgress();
                        ActivateCouponCodeGrant grant = new ActivateCouponCodeGrant(
                                couponCodeInfo.id, camera.getMacAddr(),
                                selectedAmount.currency);

                        RequestManager.getInstance().addRequest(
                                RequestManager.create(grantListener, grant)
                                        .build());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds nothing beyond the superclass; the screen is set up in create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }
}
