/*
 * Shows why a coupon code was rejected. initControl takes the entered code and the coupon info
 * from the application attribute store. It maps the info's error code to a message, shows the code
 * and, when present, the plan name. For error code 883426 it also opens a dialog that offers to
 * open a plan payment page in ThirdWebActivity.
 */
package com.zendevo.zendevo.module.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CouponCodeInfo;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.util.CameraUtils;

public class CouponErrorActivity extends BaseActivity implements
        View.OnClickListener {

    @BindView(R.id.tv_coupon_error_tip)
    TextView tv_coupon_error_tip;
    @BindView(R.id.tv_coupon_code_error_value)
    TextView tv_coupon_code_error_value;
    @BindView(R.id.tv_coupon_code_plan_value)
    TextView tv_coupon_code_plan_value;
    @BindView(R.id.tv_coupon_code_cost_value)
    TextView tv_coupon_code_cost_value;

    @BindView(R.id.ly_conpon_plan)
    View ly_conpon_plan;
    @BindView(R.id.ly_conpon_cost)
    View ly_conpon_cost;

    /**
     * Falls back to verify_coupon_code_error for null info and for any code not listed; 883422 and
     * 883426 share the used-by-other message.
     */
    private int getErrorMessageId(CouponCodeInfo couponCodeInfo) {
        int stringId = R.string.verify_coupon_code_error;
        if (couponCodeInfo == null) {
            return stringId;
        }

        switch (couponCodeInfo.errorCode) {
            case 883404:
                stringId = R.string.coupon_code_has_been_expired;
                break;
            case 883403:
                stringId = R.string.coupon_code_has_been_used;
                break;
            case 883405:
                stringId = R.string.coupon_code_amount_invalid;
                break;
            case 883406:
                stringId = R.string.coupon_code_type_invalid;
                break;
            case 883401:
                stringId = R.string.coupon_code_is_not_exist;
                break;
            case 883410:
                stringId = R.string.coupon_code_code_invalid;
                break;
            case 883422:
                stringId = R.string.coupon_code_used_by_other;
                break;
            case 883402:
                stringId = R.string.coupon_code_is_not_activate;
                break;
            case 883421:
                stringId = R.string.coupon_code_unreg_app;
                break;
            case 883426:
                stringId = R.string.coupon_code_used_by_other;
                break;
            default:
                break;
        }
        return stringId;
    }

    /**
     * The dialog's views are read after setContentView, so findViewById can find them. OK opens
     * the payment page without dismissing the dialog; Cancel only dismisses it.
     */
    private void showUnpaidDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView title = (TextView) dialog.findViewById(R.id.tv_delete_title);

        ok.setText(R.string.my_plan_order_payment);
        cancel.setText(R.string.s_cancel);
        title.setText(R.string.coupon_code_uesd_unpaid);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current camera is read when OK is clicked, not when the dialog is built. Its
                // name, MAC and OEM code go into the plan URL together with the user token.
                Camera camera = ((Camera) ZendevoApplication.getInstance()
                        .getAttribute(IntentKeys.KEY_CURRENT_CAMERA,
                                false));

                Intent orderPaymentIntent = new Intent(
                        CouponErrorActivity.this, ThirdWebActivity.class);
                orderPaymentIntent.putExtra("redirectUrl", ApiUrlBuilder
                        .getMyPlanUrl(CameraUtils.getUserToken(), camera.getDeviceName(), camera.getMacAddr(), camera.getOemCode()));
                startActivity(orderPaymentIntent);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initControl() {

        TextView txtTitle = (TextView) findViewById(R.id.navigate_title);
        txtTitle.setText(R.string.slide_cloud_server);

        // Both values are taken once. The code from coupon_code is shown first, and is replaced by
        // couponCodeInfo.couponCode when that is non-empty.
        String couponCode = (String) ZendevoApplication.getInstance()
                .takeAttribute("coupon_code");
        CouponCodeInfo couponCodeInfo = (CouponCodeInfo) ZendevoApplication
                .getInstance().takeAttribute("coupon_code_info");

        // getErrorMessageId also handles null info, so the tip text is set even when no coupon
        // info is stored.
        tv_coupon_error_tip.setText(getResources().getString(
                getErrorMessageId(couponCodeInfo)));
        tv_coupon_code_error_value.setText(couponCode);

        if (couponCodeInfo != null) {
            if (!TextUtils.isEmpty(couponCodeInfo.couponCode)) {
                tv_coupon_code_error_value.setText(couponCodeInfo.couponCode);
            }
            // The plan row is shown only when serialName is non-empty.
            if (!TextUtils.isEmpty(couponCodeInfo.serialName)) {
                ly_conpon_plan.setVisibility(View.VISIBLE);
                tv_coupon_code_plan_value.setText(couponCodeInfo.serialName);
            }
            // Code 883426 gets both the used-by-other message and the payment dialog.
            if (couponCodeInfo.errorCode == 883426) {
                showUnpaidDialog();
            }
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.coupon_error_activity);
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

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
    }
}
