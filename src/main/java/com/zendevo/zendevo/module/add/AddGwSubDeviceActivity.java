/*
 * Screen shown after a gateway sub-device is paired, where the user gives it a name. create takes
 * the GatewaySensor from the application's attribute store, shows a success line with its type
 * name, and copies a tag's label into the name field when that tag is checked in the FlowLayout.
 * On commit, the name is trimmed, replaced by a default when empty, and checked against a pattern.
 * It is then sent with the sensor's ivid through RequestManager. Success stores the name on the
 * sensor and closes the screen; failure shows a message in the base class's popup.
 */
package com.zendevo.zendevo.module.add;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.SetGwSubDeviceInfoRequest;

/**
 * 添加网关子设备时，匹配成功后传感器命名页面
 */

public class AddGwSubDeviceActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView        navigate_title;
    @BindView(R.id.tv_add_gw_sub_device_success)
    TextView        tv_add_gw_sub_device_success;
    @BindView(R.id.et_gateway_sub_device_name)
    EditText        et_gateway_sub_device_name;
    @BindView(R.id.fl_gateway_name)
    FlowLayout      fl_gateway_name;

    /**
     * Taken from the application attributes in create. When it is null, the success text stays as
     * laid out and commit returns silently after validation.
     */
    private GatewaySensor gatewaySensor;

    @Override
    public void create() {
        setContentView(R.layout.activity_add_gw_sub_device);

        ButterKnife.bind(this);
        navigate_title.setText(R.string.gateway_add_sub_device);

        // The cast assumes that the attribute stored under this key is a GatewaySensor or null.
        gatewaySensor = (GatewaySensor) ZendevoApplication.getInstance().getAttribute("extra_gateway_sensor", false);
        if (gatewaySensor != null) {
            tv_add_gw_sub_device_success.setText(String.format("%s %s", gatewaySensor.getDeviceTypeName(this), getString(R.string.add_iot_device_success_tip)));
        }

        //设置flowlayout的监听
        fl_gateway_name.setOnCheckChangeListener(checkedView -> {
            setNameFromCheckedView(checkedView);
        });
    }

    /**
     * The cast requires every checked child of the FlowLayout to be a CheckBox. Its label replaces
     * whatever the user had typed.
     */
    private void setNameFromCheckedView(View checkedView){
        et_gateway_sub_device_name.setText(((CheckBox)checkedView).getText().toString());
    }

    @Override
    public void destroy() {

    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_gw_sub_device_name_commit})
    public void onClick(View view) {
        // Both ids arrive here through the generated click bindings; any other id falls to the
        // default case and does nothing.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_gw_sub_device_name_commit:
                commitSubDeviceName();
                break;
            default:
                break;
        }
    }

    private void commitSubDeviceName(){
        // Trimming makes whitespace-only input count as empty, so it gets the default name below.
        String deviceName = et_gateway_sub_device_name.getText().toString().trim();
        if(TextUtils.isEmpty(deviceName)) {
            //设备名称为空时，使用默认名称
            deviceName = getString(R.string.s_my_sensor);
        }
        // Accepts 1 to 20 characters drawn from spaces and other whitespace, digits, ASCII
        // letters, plus, underscore, hyphen and CJK ideographs U+4E00 to U+9FA5. For example,
        // "Living room-2" passes, "Kitchen!" fails on the "!", and a 21-character name fails on
        // length. The default name must also fit this pattern, or it triggers the toast too.
        if (!deviceName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            ToastUtil.showLongToast(R.string.alexa_devicename);
            return;
        }

        // Validation runs before this check, so an invalid name still shows the toast even when no
        // sensor was passed in.
        if (gatewaySensor == null) {
            return;
        }
        // The progress indicator is shown here and hidden in both callbacks, so every path out of
        // the request dismisses it.
        showProgress();
        SetGwSubDeviceInfoRequest setGwSubDeviceInfoRequest = new SetGwSubDeviceInfoRequest(gatewaySensor.getIvid(), deviceName);
        // deviceName is reassigned above, so the anonymous listener cannot capture it; this
        // effectively final copy is what the success callback reads.
        String finalDeviceName = deviceName;
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                hideProgress("");
                // popwindow and ly_include belong to the base activity. The null check keeps a
                // failure from crashing when either one is absent.
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                // The name is written to the local sensor object only after the server accepts it,
                // so a failed request leaves the old name in place.
                gatewaySensor.setDeviceName(finalDeviceName);
                hideProgress("");
                finish();
                // Called right after finish, so the closing screen slides out using these two
                // animations.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

        }, setGwSubDeviceInfoRequest).build());
    }

}
