/*
 * Lets the user rename a ring bell. The current name is loaded into the text field. Saving checks
 * the trimmed text and sends it to the server only when it differs from the loaded name. On
 * success the local Ringbell takes the new name and the screen closes; on failure a message is
 * shown and the screen stays open. The device comes from the application's attribute store, and
 * saving returns early when it is null.
 */
package com.zendevo.zendevo.module.ringbell;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.SetRingBellPropertiesRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RingBellInfoActivity extends BaseActivity implements View.OnClickListener
{

    @BindView(R.id.et_camera_name)
    EditText et_camera_name;
    Ringbell ringbell;
    /**
     * Starts empty so it has a value even when ringbell is null. It is set from the device in
     * initControl and used to skip saving an unchanged name.
     */
    private String originalName = "";

    private void initControl() {
        findViewById(R.id.ly_navigate_rightsave).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.s_device_name));

        if (ringbell != null) {
            originalName = ringbell.getDeviceName();
            et_camera_name.setText(originalName);
        }
    }

    @Override
    public void create() {
        ringbell = (Ringbell) ZendevoApplication.getInstance().getAttribute("extra_ringbell_entity", false);
        setContentView(R.layout.ringbell_info);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {

    }


    @Override
    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_rightsave})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.btn_navigate_left:
                this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_navigate_rightsave:
                validateAndSave();
                break;
        }
    }

    private void validateAndSave() {
        if (ringbell == null) {
            return;
        }
        final String newname = et_camera_name.getText().toString().trim();
        if (TextUtils.isEmpty(newname)) {
            ToastUtil.showLongToast(R.string.camera_list_new_device_name);
            return;
        }
        // Allows 1 to 20 characters: spaces and other whitespace, ASCII letters and digits, plus,
        // underscore, hyphen, and CJK ideographs from U+4E00 to U+9FA5. For example, "Front Door
        // 2" passes, "Door#2" fails on the #, and a 21-letter name fails on length.
        if (!newname.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            ToastUtil.showLongToast(R.string.alexa_devicename);
            return;
        }
        // An unchanged name closes the screen without sending a request.
        if (!newname.equals(originalName)) {
            updateDeviceName(newname);
        } else {
            finish();
        }
    }

    private void updateDeviceName(final  String newName) {
        showProgress();
        JSONObject jso = new JSONObject();
        // put declares JSONException. On failure the progress is hidden and the failure message
        // shown, and no request is sent.
        try {
            jso.put("deviceName", newName);
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress("");
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return;
        }
        // The JSON body carries only deviceName, and the request is addressed by the device's
        // ivid.
        final SetRingBellPropertiesRequest request = new SetRingBellPropertiesRequest(ringbell.getIvid(), jso.toString());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 request, Object data) {
                // The local Ringbell is updated only after the server accepts the name, so a
                // failed request leaves it unchanged.
                ringbell.setDeviceName(newName);
                hideProgress("");
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onResponseFailed(Response2 request, int code, String message) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }
        }, request).build());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
