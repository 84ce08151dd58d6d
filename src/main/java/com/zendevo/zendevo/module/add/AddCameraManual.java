/*
 * Lets the user add a camera by entering a UID, a DDNS host and port, or an IP address and port,
 * one mode at a time, chosen with a radio group. Touching a field selects its mode, and each mode
 * change runs setInputMode, which records the mode, clears and disables the inputs and the connect
 * button, then re-enables the chosen mode's fields. A connect click reaches onClick through the
 * bound listener and runs submitInput. That method validates the current mode's fields, fills an
 * extras map and opens either the device-type selection screen or AddCameraControl. A RESULT_OK
 * for request 100004 closes this screen with the same result.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddCameraManual extends BaseActivity2 implements View.OnClickListener,
        CommonEditText.EditExpandFuncListener {

    @BindView(R.id.rg_add_camera_manual)
    RadioGroup rg_add_camera_manual;

    @BindView(R.id.et_add_camera_manual_uid)
    CommonEditText et_add_camera_manual_uid;

    @BindView(R.id.et_add_camera_manual_ddns)
    CommonEditText et_add_camera_manual_ddns;

    @BindView(R.id.et_add_camera_manual_ddnsport)
    CommonEditText et_add_camera_manual_ddnsport;

    @BindView(R.id.et_add_camera_manual_ip)
    CommonEditText et_add_camera_manual_ip;

    @BindView(R.id.et_add_camera_manual_ipport)
    CommonEditText et_add_camera_manual_ipport;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.tv_add_camera_manaul_example)
    TextView tv_add_camera_manaul_example;

    @BindView(R.id.tv_add_camera_manaul_title)
    TextView tv_add_camera_manaul_title;

    @BindView(R.id.ll_add_camera_manaul_example)
    LinearLayout ll_add_camera_manaul_example;

    @BindView(R.id.btn_manual_conn)
    Button btn_manual_conn;

    // 选中的输入模式, 默认为UID模式
    private int checkedRadioId = R.id.rb_add_camera_manual_uid;

    /**
     * submitInput sets this to 5, 6 or 7 for UID, IP or DDNS input and sends it as
     * add_device_type. It stays -1 until the first valid submission.
     */
    private int deviceType = -1;

    /******************************************************
     *******************Input Validation*******************
     ******************************************************/

    @Override
    public void onTextChanged(String text) {
    }

    /**
     * CommonEditText reports a flag through this callback, and the flag becomes the connect
     * button's enabled state. The null check covers calls that arrive before binding or after
     * unbinding.
     */
    @Override
    public void onFocusChanged(boolean enabled) {
        if (btn_manual_conn != null) {
            btn_manual_conn.setEnabled(enabled);
        }
    }

    private boolean isNotEmpty(String input) {
        return !TextUtils.isEmpty(input);
    }

    private boolean isValidIp(String input) {
        return !TextUtils.isEmpty(input)
                && input.matches("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");
    }

    /**
     * Empty or non-numeric text returns false, and so does anything below 1 or above 65535. Text too large
     * for an int also fails, because the parse exception is caught.
     */
    private boolean isValidPort(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        try {
            int port = Integer.parseInt(input);
            return port > 0 && port <= 65535;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Requires at least 20 characters, all ASCII letters or digits. A 19-character UID or one
     * containing a dash fails, while longer UIDs pass here and are checked further by CameraUtils.
     */
    private boolean isValidUid(String text) {
        return !TextUtils.isEmpty(text)
                && text.matches("[a-zA-Z0-9]{20,}");
    }

    /**
     * Each mode checks its fields in order and returns at the first bad one after marking that
     * field with an error message. In that case no screen opens and the map is discarded.
     */
    private void submitInput() {
        Map<String, Serializable> parms = new HashMap<>();
        switch (checkedRadioId) {
            case R.id.rb_add_camera_manual_ddns:
                String ddns = et_add_camera_manual_ddns.getText();
                if (ddns.contains("http://")) {
                    ddns = ddns.replace("http://", "");
                }
                if (!isNotEmpty(ddns)) {
                    et_add_camera_manual_ddns.setInputErrorEditStyle(R.string.add_camera_manual_ddns_error);
                    return;
                }
                String ddnsPort = et_add_camera_manual_ddnsport.getText();
                if (!isValidPort(ddnsPort)) {
                    et_add_camera_manual_ddnsport.setInputErrorEditStyle(R.string.add_camera_manual_port_error);
                    return;
                }
                parms.put("add_device_ddns", ddns);
                // parseInt cannot throw here, because isValidPort returns true only after parsing
                // this same text.
                parms.put("add_device_ddnsport", Integer.parseInt(ddnsPort));
                deviceType = 7;
                AnalyticsTracker.getInstance().logEvent("Manual_DDNS", null, null);
                break;
            case R.id.rb_add_camera_manual_ip:
                String ip = et_add_camera_manual_ip.getText();
                if (ip.contains("http://")) {
                    ip = ip.replace("http://", "");
                }
                if (!isValidIp(ip)) {
                    et_add_camera_manual_ip.setInputErrorEditStyle(R.string.add_camera_manual_ip_error);
                    return;
                }
                String ipPort = et_add_camera_manual_ipport.getText();
                if (!isValidPort(ipPort)) {
                    et_add_camera_manual_ipport.setInputErrorEditStyle(R.string.add_camera_manual_port_error);
                    return;
                }
                parms.put("add_device_ip", ip);
                parms.put("add_device_ipport", Integer.parseInt(ipPort));
                deviceType = 6;
                AnalyticsTracker.getInstance().logEvent("Manual_IP", null, null);
                break;
            case R.id.rb_add_camera_manual_uid:
                String uid = et_add_camera_manual_uid.getText();
                if (!isValidUid(uid)) {
                    et_add_camera_manual_uid.setInputErrorEditStyle(R.string.add_camera_manual_uid_error);
                    return;
                }
                // A well-formed UID can still be refused by CameraUtils. In that case the field
                // shows a not-supported message instead of the format error.
                if (!CameraUtils.isUidSupported(uid)) {
                    et_add_camera_manual_uid.setInputErrorEditStyle(R.string.s_qr_code_not_support);
                    return;
                }
                deviceType = 5;
                // The first matching check wins, in doorbell, floodlight, spotlight order, and any
                // other UID is sent as the IPC type. The enum ordinal, not the enum, goes into the
                // extras.
                if (CameraUtils.isDoorbellUid(et_add_camera_manual_uid.getText())){
                    parms.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
                }else if (CameraUtils.isFloodlightUid(et_add_camera_manual_uid.getText())){
                    parms.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
                }else if (CameraUtils.isSpotlightUid(et_add_camera_manual_uid.getText())){
                    parms.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal());
                } else {
                    parms.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                }
                parms.put("add_device_uid", et_add_camera_manual_uid.getText());
                AnalyticsTracker.getInstance().logEvent("Manual_UID", null, null);
                break;
        }
        parms.put("add_device_type", deviceType);
        // The selection screen opens for DDNS and IP input, or for a UID whose trimmed text is
        // exactly 20 characters, and only while CameraUtils.shouldShowDeviceTypeSelect() holds.
        // Otherwise AddCameraControl opens. For example, with that flag true, a 20-character UID
        // goes to selection, but a 24-character UID goes straight to AddCameraControl.
        if ((et_add_camera_manual_uid.getText().trim().length() == 20 || deviceType == 6 ||
                deviceType == 7) && CameraUtils.shouldShowDeviceTypeSelect()) {
            UiUtils.startActivityWithExtras(AddCameraManual.this, AddSelectDeviceTypeActivity.class, false, parms);
        } else {
            UiUtils.startActivityWithExtras(AddCameraManual.this, AddCameraControl.class, false, parms);
        }
    }

    @Override
    public void initView() {
        // The layout must be set before initViews, because ButterKnife.bind looks up views in it.
        // The activity is then added to AppGlobals.foregroundActivities, and releaseResources
        // removes it.
        setContentView(R.layout.add_camera_manual);
        initViews();
        AppGlobals.foregroundActivities.add(this);
    }

    private void initViews() {
        // Binding fills every @BindView field and hooks the connect and back buttons to onClick.
        // The calls below rely on those fields being non-null.
        ButterKnife.bind(this);
        navigate_title.setText(R.string.add_camera_manual_type);
        btn_navigate_right.setVisibility(View.GONE);

        rg_add_camera_manual.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setInputMode(checkedId);
            }
        });

        et_add_camera_manual_uid.setEditExpandFuncListener(this);
        // Touching a field checks its radio button, which runs setInputMode through the listener
        // above. RadioGroup reports only a change of selection, so touching a field of the mode
        // already chosen keeps its text.
        et_add_camera_manual_uid.setEditActionDownListener(new CommonEditText.EditActionDownListener() {
            @Override
            public void onActionDown() {
                rg_add_camera_manual.check(R.id.rb_add_camera_manual_uid);
            }
        });
        et_add_camera_manual_ddns.setEditExpandFuncListener(this);
        et_add_camera_manual_ddns.setEditActionDownListener(new CommonEditText.EditActionDownListener() {
            @Override
            public void onActionDown() {
                rg_add_camera_manual.check(R.id.rb_add_camera_manual_ddns);
            }
        });
        et_add_camera_manual_ip.setEditExpandFuncListener(this);
        et_add_camera_manual_ip.setEditActionDownListener(new CommonEditText.EditActionDownListener() {
            @Override
            public void onActionDown() {
                rg_add_camera_manual.check(R.id.rb_add_camera_manual_ip);
            }
        });
    }

    /**
     * 设置输入模式
     *
     * @param checkedId 选中的输入模式
     */
    private void setInputMode(int checkedId) {
        // Stored first so that submitInput and onExpandAction work on the same mode the user now
        // sees.
        checkedRadioId = checkedId;
        // 所有输入都默认不可编辑并重置内容
        et_add_camera_manual_uid.setEnabled(false);
        et_add_camera_manual_uid.setText("");
        et_add_camera_manual_ddns.setEnabled(false);
        et_add_camera_manual_ddns.setText("http://");
        et_add_camera_manual_ddnsport.setEnabled(false);
        et_add_camera_manual_ddnsport.setText("");
        et_add_camera_manual_ip.setEnabled(false);
        et_add_camera_manual_ip.setText("http://");
        et_add_camera_manual_ipport.setEnabled(false);
        et_add_camera_manual_ipport.setText("");
        // The connect button is disabled on every mode change, and onFocusChanged is the only
        // place that enables it again.
        btn_manual_conn.setEnabled(false);

        // 将选中的输入框置为可编辑状态
        switch (checkedId) {
            // Each port field is enabled together with its address field. An id outside these
            // three cases leaves every field disabled.
            case R.id.rb_add_camera_manual_uid:
                et_add_camera_manual_uid.setEnabled(true);
                et_add_camera_manual_uid.setFocusable(true);
                break;
            case R.id.rb_add_camera_manual_ddns:
                et_add_camera_manual_ddns.setEnabled(true);
                et_add_camera_manual_ddnsport.setEnabled(true);
                et_add_camera_manual_ddns.setFocusable(true);
                break;
            case R.id.rb_add_camera_manual_ip:
                et_add_camera_manual_ip.setEnabled(true);
                et_add_camera_manual_ipport.setEnabled(true);
                et_add_camera_manual_ip.setFocusable(true);
                break;
        }
    }

    /**
     * 输入方式示例提示
     */
    @Override
    public void onExpandAction() {
        // Shows the format title and sample for the mode in checkedRadioId. For any other value
        // nothing changes, and nothing in this class hides the panel again.
        switch (checkedRadioId) {
            case R.id.rb_add_camera_manual_uid:
                ll_add_camera_manaul_example.setVisibility(View.VISIBLE);
                tv_add_camera_manaul_title.setText(R.string.add_camera_manual_uid_format);
                tv_add_camera_manaul_example.setText(R.string.add_camera_input_camera_example_uid);
                break;
            case R.id.rb_add_camera_manual_ddns:
                ll_add_camera_manaul_example.setVisibility(View.VISIBLE);
                tv_add_camera_manaul_title.setText(R.string.add_camera_manual_ddns_format);
                tv_add_camera_manaul_example.setText(R.string.add_camera_input_camera_example_ddns);
                break;
            case R.id.rb_add_camera_manual_ip:
                ll_add_camera_manaul_example.setVisibility(View.VISIBLE);
                tv_add_camera_manaul_title.setText(R.string.add_camera_manual_ip_format);
                tv_add_camera_manaul_example.setText(R.string.add_camera_input_camera_example_ip);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request code 100004 closes this screen, passing RESULT_OK back to
        // the screen that started it. Every result still reaches the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100004) {
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // The ids come from the debounced listeners set up by the view binder, and any other id is
        // ignored.
        int i = view.getId();
        if (i == R.id.btn_navigate_left) {
            finish();
        } else if (i == R.id.btn_manual_conn) {
            submitInput();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void releaseResources() {
        // Undoes the registration made in initView, so this activity does not stay in the shared
        // foregroundActivities collection after its resources are released.
        AppGlobals.foregroundActivities.remove(this);
    }
}
