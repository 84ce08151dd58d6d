/*
 * Shows the software version, ivid, MAC address and name of a Gateway read from the application's
 * attribute store under "extra_gateway_entity", and lets the user rename it. create sets the
 * layout and initControl binds the views and fills them from the gateway. Tapping the save layout
 * runs saveDeviceName, which checks the trimmed name, sends a GatewayInfoSet request through
 * RequestManager and, on success, writes the name into the Gateway and closes the screen. destroy
 * cancels any requests filed under queryTag.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.request.GatewayInfoSet;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;

public class GatewayVersionNumActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.tv_gateway_host_version)
    TextView tv_gateway_version_num;

    @BindView(R.id.tv_gateway_ivid)
    TextView tv_gateway_ivid;

    @BindView(R.id.tv_gateway_mac)
    TextView tv_gateway_mac;

    @BindView(R.id.et_gateway_name)
    EditText et_gateway_name;

    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout ly_navigate_rightsave;

    private Gateway gateway;

    /**
     * The tag that destroy passes to RequestManager.cancelRequests.
     */
    private String queryTag = "queryVersionTag";

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_version_num);
        initControl();
    }

    @Override
    public void destroy() {
        RequestManager.getInstance().cancelRequests(queryTag);
    }

    private void initControl() {
        ButterKnife.bind(this);
        // The result is used below without a null check, so the attribute must be set before this
        // screen opens.
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        mNavigateTitle.setText(getString(R.string.gateway_host_version_number));
        tv_gateway_version_num.setText(gateway.getSoftwareVersion());
        ly_navigate_rightsave.setVisibility(View.VISIBLE);
        tv_gateway_ivid.setText(gateway.getIvid());
        tv_gateway_mac.setText(gateway.getMacAddr());
        et_gateway_name.setText(gateway.getDeviceName());
    }


    private void saveDeviceName() {
        // Trimming first makes a name of only spaces count as empty and keeps outer spaces out of
        // the length limit.
        final String deviceName = et_gateway_name.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtil.showLongToast(R.string.camera_list_new_device_name);
            return;
        }
        if (!deviceName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            ToastUtil.showLongToast(R.string.alexa_devicename);
            return;
        }
        showProgress();
        // The gateway is addressed by its ivid, and the new name is the only other non-empty value
        // sent.
        GatewayInfoSet gatewayInfoSet = new GatewayInfoSet(gateway.getIvid(), "", deviceName, null, null);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String msg) {
                hideProgress("");
                // popwindow and ly_include come from BaseActivity; the failure message is shown
                // only when both exist, while the progress is hidden in either case.
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                hideProgress("");
                // The local Gateway takes the new name only after the server accepts it, so on
                // failure it keeps the old one.
                gateway.setDeviceName(deviceName);
                finish();
                // Plays the same slide-out animation as the back button, so leaving after a save
                // looks like leaving by back.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        }, gatewayInfoSet).build());
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_rightsave})
    public void onClick(View view) {
        // Only the two ids listed in @OnClick reach this switch; any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_navigate_rightsave:
                saveDeviceName();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
