/*
 * Shows the outcome of a coupon activation. The outcome comes from the result and stringid extras
 * set by the activation screen, and the coupon details come from the application attribute store.
 * On success, it shows the detail rows and, after a delay, refreshes camera state and moves to
 * MainActivity. On failure, it shows the given message with a suggestion and hides the details.
 * destroy clears the handler so the delayed move cannot run after the screen is gone.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.CouponCodeInfo;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

public class CouponCodeResultActivity extends BaseActivity implements
        View.OnClickListener {

    @BindView(R.id.tv_coupon_activate_fail_suggestion)
    TextView tv_coupon_activate_fail_suggestion;

    @BindView(R.id.tv_coupon_activate_fail)
    TextView tv_coupon_activate_fail;

    @BindView(R.id.tv_coupon_activate_result)
    TextView tv_coupon_activate_result;

    @BindView(R.id.tv_coupon_code_result_activate)
    TextView tv_coupon_code_result_activate;
    @BindView(R.id.tv_cloud_service_result_activate)
    TextView tv_cloud_service_result_activate;
    @BindView(R.id.tv_cost_result_activate)
    TextView tv_cost_result_activate;
    @BindView(R.id.tv_valid_result_activate)
    TextView tv_valid_result_activate;

    @BindView(R.id.ll_coupon_code_result_detail_all)
    View ll_coupon_code_result_detail_all;
    @BindView(R.id.iv_coupon_code_result_img)
    ImageView iv_coupon_code_result_img;

    private CouponCodeInfo couponCodeInfo;

    /**
     * Created when the activity is constructed, and used only for the delayed move to
     * MainActivity; destroy empties its queue.
     */
    private final Handler handler = new Handler();


    /**
     * Only result 0 counts as success. Every other value, including -1 and the -2 default for a
     * missing extra, takes the failure branch.
     */
    private void showResult(int result, int stringId) {
        if (result == 0) {
            iv_coupon_code_result_img.setVisibility(View.VISIBLE);
            iv_coupon_code_result_img.setImageResource(R.drawable.config_ok);
            tv_coupon_activate_result.setText(R.string.code_is_activate);

            tv_coupon_activate_fail.setVisibility(View.GONE);
            tv_coupon_activate_fail_suggestion.setVisibility(View.GONE);
            ll_coupon_code_result_detail_all.setVisibility(View.VISIBLE);
            // After 2000 ms, refreshes camera state and then opens MainActivity;
            // UiUtils.startActivity receives true as its last argument.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CameraUtils.refreshState();
                    UiUtils.startActivity(CouponCodeResultActivity.this, MainActivity.class, true);
                }
            }, 2000);
        } else {
            iv_coupon_code_result_img.setVisibility(View.VISIBLE);
            iv_coupon_code_result_img.setImageResource(R.drawable.config_fail);
            tv_coupon_activate_result.setText(R.string.activate_failed);
            tv_coupon_activate_fail.setVisibility(View.VISIBLE);
            // Only a positive id is used; with the -1 default, the text from the layout stays as
            // it is.
            if (stringId > 0) {
                tv_coupon_activate_fail.setText(getResources().getString(
                        stringId));
            }
            tv_coupon_activate_fail_suggestion.setVisibility(View.VISIBLE);
            ll_coupon_code_result_detail_all.setVisibility(View.GONE);

        }

    }

    private void initControl() {
        TextView txtTitle = (TextView) findViewById(R.id.navigate_title);
        txtTitle.setText(getResources().getString(R.string.slide_cloud_server));

        couponCodeInfo = (CouponCodeInfo) ZendevoApplication.getInstance()
                .takeAttribute("coupon_code_info");

        // With no coupon info, or an empty amount list, the method returns before showResult, so
        // neither the success state nor the failure state is applied.
        if (couponCodeInfo != null) {

            if (couponCodeInfo.amoutListMap.size() == 0) {
                return;
            }

            if (couponCodeInfo != null) {
                tv_coupon_code_result_activate.setText(couponCodeInfo.couponCode);
                tv_cloud_service_result_activate
                        .setText(couponCodeInfo.serialName);
                tv_valid_result_activate.setText(couponCodeInfo.currencyDesc);
            }

            // The defaults -2 and -1 stand for missing extras; -2 makes showResult take the
            // failure branch.
            int result = getIntent().getIntExtra("result", -2);
            int stringId = getIntent().getIntExtra("stringid", -1);

            showResult(result, stringId);
        }

    }

    @Override
    public void create() {
        setContentView(R.layout.coupon_code_result_activity);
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
        // Passing null removes every pending callback and message, including the delayed move to
        // MainActivity.
        handler.removeCallbacksAndMessages(null);
    }
}
