/*
 * Screen for a gateway's arming delay. On creation it reads the gateway from the application's
 * shared attributes, asks the server for the current delay and shows it in seconds. Tapping the
 * delay row opens a bottom popup of 0 to 99 seconds, and the chosen index is sent back as the new
 * delay. The field delayTime changes only after the server confirms, and the label is redrawn from
 * it. The other row passes the same gateway on to GatewayDefenseSettingActivity, and both requests
 * carry tags so destroy can cancel them.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.module.doorbell.widget.RingBellTypePopup;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.QueryGwDefenseDelayTimeRequest;
import com.zendevo.zendevo.request.SetDefenseDelayTimeRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网关：布防设置
 */

public class GatewayArmingSettingActivity extends BaseActivity implements View.OnClickListener {

    private String queryTag = "QueryGwDefenseDelayTime";
    private String setTag = "SetGwDefenseDelayTime";
    /**
     * Popup labels where the array index equals the delay in seconds, so index 15 reads "15s".
     */
    private String[] delayOptions;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_gw_arming_delay_time)
    TextView tv_gw_arming_delay_time;

    /**
     * Delay in seconds as last reported or confirmed by the server; it stays 0 until a query
     * answer arrives.
     */
    private int delayTime;
    private Gateway gateway;

    public RingBellTypePopup delayPopup;

    private void initControl() {
        ButterKnife.bind(this);
        // The launching screen must already have stored the gateway under this key; both requests
        // read its ivid.
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        mNavigateTitle.setText(getString(R.string.gateway_arming_settings));
        // The query is asynchronous, so its answer can arrive after the option labels below are
        // built.
        queryDelayTime();
        delayOptions = new String[100];
        for (int i = 0; i < delayOptions.length; i++) {
            delayOptions[i] = i + "s";
        }
    }

    private void queryDelayTime() {
        showProgress();
        QueryGwDefenseDelayTimeRequest request = new QueryGwDefenseDelayTimeRequest(gateway.getIvid());
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 task, Object obj) {
                hideProgress("");
                JSONObject jsList = (JSONObject) obj;
                try {
                    // A missing or JSON-null delayTime leaves the previous value and label
                    // untouched.
                    if (!jsList.isNull("delayTime")) {
                        delayTime = jsList.getInt("delayTime");
                        refreshDelayTimeText();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(Response2 task, int statusCode, String error) {
                hideProgress("");
            }
        }, request).build(), queryTag);
    }

    private void setDelayTime(final int selectDelayTime) {
        showProgress();
        SetDefenseDelayTimeRequest request = new SetDefenseDelayTimeRequest(gateway.getIvid(), selectDelayTime);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object obj) {
                hideProgress("");
                // The chosen value is committed only on success. On failure delayTime keeps the
                // old value and a set_fail message is shown instead.
                delayTime = selectDelayTime;
                refreshDelayTimeText();
            }

            @Override
            public void onResponseFailed(Response2 response, int statusCode, String error) {
                hideProgress("");
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
        }, request).build(), setTag);
    }


    private void showDelayPopup() {
        // The popup is built once and reused; later calls only reset the highlighted row to the
        // current delay.
        if (delayPopup == null) {
            delayPopup = new RingBellTypePopup(this, delayOptions, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delayPopup.dismiss();
                    switch (v.getId()) {
                        case R.id.save:
                            // The selected row index is the delay in seconds, so row 30 sends 30.
                            setDelayTime(delayPopup.getSelectedIndex());
                            break;
                    }
                }
            });
            delayPopup.setTitle(getString(R.string.gateway_arming_delay));
        }
        delayPopup.setSelectedIndex(delayTime);
        delayPopup.showAtLocation((View) findViewById(R.id.ly), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置背景颜色变暗
        delayPopup.setBackgroundAlpha(this, 0.5f);
    }

    private void refreshDelayTimeText() {
        // %s applied to the int gives its decimal form, so 45 renders as "45s".
        tv_gw_arming_delay_time.setText(String.format("%ss", delayTime));
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_arming_setting);
        initControl();
    }

    @Override
    public void destroy() {
        RequestManager.getInstance().cancelRequests(queryTag);
        RequestManager.getInstance().cancelRequests(setTag);
    }

    @OnClick({R.id.btn_navigate_left, R.id.ll_gw_arming_delay, R.id.ll_gw_arming_time})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ll_gw_arming_delay:
                showDelayPopup();
                break;
            case R.id.ll_gw_arming_time:
                Intent intent= new Intent(GatewayArmingSettingActivity.this, GatewayDefenseSettingActivity.class);
                // Stores the gateway under the shared key again because the next screen reads it
                // from there, not from the intent.
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
