/*
 * Lets the user re-enter a device's username and password during the add-device flow; the
 * "device_type" intent extra chooses the texts, the checks and where the credentials go. initView
 * sets the layout, adds the activity to AppGlobals.foregroundActivities and calls initViews, which
 * binds the views with ButterKnife and adapts the texts. On confirm, the input is checked. For an
 * NVR the credentials are stored on the NVR object kept under "add_nvr_type_method_info" and
 * AddFosNVRControl is started. For other types a two-element array is handed back to the caller
 * under "add_device_new_usrpwd". Back, cancel and the left arrow either end the screen with a
 * result or ask through a give-up dialog.
 */
package com.zendevo.zendevo.module.add;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.MessagePopup;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddCameraModifyAccount extends BaseActivity2 implements View.OnClickListener {

    @BindView(R.id.et_add_camera_username)
    CommonEditText et_add_camera_username;

    @BindView(R.id.et_add_camera_password)
    CommonEditText et_add_camera_password;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.tv_add_camera_tip)
    TextView mTvAddCameraTip;

    @BindView(R.id.forget_psw_username)
    TextView forget_psw_username;

    /**
     * Created only when the "show_error_tip" extra is true, so onKeyDown and onStop must check it
     * for null.
     */
    protected MessagePopup errorTipPopup;
    private View includeLayout;
    /**
     * Read from the "device_type" extra and -1 when it is absent; compared against EDeviceType
     * values and against the literal 4 throughout.
     */
    private int deviceType;
    /**
     * Defaults to the TYPE_IPC ordinal; read only by the forget-password branch of onClick, and
     * only for device types not handled there earlier.
     */
    private int addCameraType;

    private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(R.string.setting_security_settings);
        btn_navigate_right.setVisibility(View.GONE);
        includeLayout = this.findViewById(R.id.ly_include);
        addCameraType = this.getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        boolean showErrorTip = this.getIntent().getBooleanExtra("show_error_tip", false);
        deviceType = getIntent().getIntExtra("device_type", -1);
        // Device types other than base station, ring bell, NVR and 4 keep the texts from the
        // layout, apart from the title set above.
        if (deviceType == EDeviceType.BASE_STATION.getValue()) {//add station
            mTvAddCameraTip.setText(getString(R.string.add_station_username_psw_input_note));
            et_add_camera_password.setHint(getString(R.string.basestation_password));
            et_add_camera_username.setHint(getString(R.string.basestation_user_name));
            forget_psw_username.setText(getResources().getString(R.string.add_camera_forget));
        } else if (deviceType == EDeviceType.RINGBELL.getValue()) {
            mTvAddCameraTip.setText(getString(R.string.enter_usrname_tip));
            et_add_camera_username.setHint(getString(R.string.s_device_usrname));
            et_add_camera_password.setHint(getString(R.string.s_device_password));
            navigate_title.setText(R.string.ringbell_modify_account_password_title);
        } else if (deviceType == EDeviceType.NVR.getValue() || deviceType == 4) {
            mTvAddCameraTip.setText(getString(R.string.add_nvr_enter_username_password));
            et_add_camera_username.setText("admin");
            et_add_camera_username.setEnabled(false);
            et_add_camera_password.setHint(getResources().getString(R.string.add_nvr_confirm_psw_hint));
            forget_psw_username.setText(getResources().getString(R.string.add_nvr_forget_password));
        }
        if (showErrorTip) {
            errorTipPopup = new MessagePopup(this);
            // The popup is anchored to the included layout; errorTipPopup keeps a reference so
            // back key and onStop can dismiss it.
            errorTipPopup.showMessage(includeLayout, R.string.user_pwd_is_error);
        }
        // Paint.setFlags replaces all of the paint's flags, so the underline becomes the only one
        // set rather than being added to the others.
        forget_psw_username.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Asks whether to abandon adding the device. The title depends on deviceType, and device type
     * 4 gets the generic camera title.
     */
    private void showGiveUpDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView giveUpBtn = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_title_desc = (TextView) dialog.findViewById(R.id.tv_delete_title);
        // The labels are set against the button ids: delete_ok shows "no" and only closes the
        // dialog, while delete_cancel shows "yes" and leaves the flow.
        giveUpBtn.setText(R.string.s_no);
        cancelBtn.setText(R.string.s_yes);
        if (deviceType == EDeviceType.BASE_STATION.getValue()) {
            tv_title_desc.setText(getString(R.string.add_station_cancel_tittle));
        } else if (deviceType == EDeviceType.NVR.getValue()) {
            tv_title_desc.setText(getString(R.string.add_nvr_give_up_title));
        } else if (deviceType == EDeviceType.RINGBELL.getValue()) {
            tv_title_desc.setText(getString(R.string.add_device_give_up_title));
        } else {
            tv_title_desc.setText(R.string.add_camera_give_up_title);
        }

        giveUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The "yes" button closes the dialog, calls CameraUtils.exitAddFlow and finishes this
        // screen, the same steps for every device type.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (deviceType == EDeviceType.RINGBELL.getValue()) {
                    CameraUtils.exitAddFlow();
                    AddCameraModifyAccount.this.finish();
                } else {
                    CameraUtils.exitAddFlow();
                    AddCameraModifyAccount.this.finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from AddFosNVRControl started with code 4001 ends this screen. takeAttribute is
        // called on the NVR key first, whatever the result code.
        if (requestCode == 4001) {
            ZendevoApplication.getInstance().takeAttribute("add_nvr_type_method_info");
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The same three-way choice as btn_cancel in onClick. NVR takes the NVR attribute and returns
     * RESULT_OK, type 4 returns RESULT_CANCELED, and any other type shows the give-up dialog
     * instead of closing.
     */
    @Override
    public void onBackPressed() {
        if (deviceType == EDeviceType.NVR.getValue()) {
            /*NVR*/
            ZendevoApplication.getInstance().takeAttribute("add_nvr_type_method_info");
            setResult(Activity.RESULT_OK);
            finish();
        } else if (deviceType == 4) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            showGiveUpDialog();
        }
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_cancel, R.id.btn_conn, R.id.forget_psw_username})
    public void onClick(View v) {
        switch (v.getId()) {
            // The left arrow always asks through the dialog, even for NVR and type 4, where back
            // and cancel close the screen at once.
            case R.id.btn_navigate_left:
                showGiveUpDialog();
                break;
            case R.id.btn_cancel:
                if (deviceType == EDeviceType.NVR.getValue()) {
                    ZendevoApplication.getInstance().takeAttribute("add_nvr_type_method_info");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (deviceType == 4) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                } else {
                    showGiveUpDialog();
                }
                break;
            case R.id.btn_conn:
                // Only surrounding whitespace is trimmed, so a name made only of spaces counts as
                // empty and marks the field with an error.
                String username = et_add_camera_username.getText().trim();
                if (TextUtils.isEmpty(username)) {
                    et_add_camera_username.setInputErrorEditStyle(R.string.add_camera_username_empty);
                    return;
                }

                String password = et_add_camera_password.getText().trim();
                // Accepts 1 to 12 characters from letters, digits and the listed punctuation.
                // Spaces, "$", "&", "=", "[" and "]" are rejected. For example "abc 123" fails on
                // its inner space, which trim keeps, and a 13-character password fails on length.
                if (!password.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,12}")) {
                    et_add_camera_password.setInputErrorEditStyle(R.string.live_video_pwd_format_err);
                    return;
                }
                if (deviceType == EDeviceType.NVR.getValue()) {
                    // If no NVR is stored under the key, nothing happens and the screen stays
                    // open. Otherwise the NVR gets the new credentials and is put back under the
                    // same key before AddFosNVRControl starts. Its result is handled in
                    // onActivityResult.
                    NVR nvr = (NVR) ZendevoApplication.getInstance().takeAttribute("add_nvr_type_method_info");
                    if (nvr != null) {
                        nvr.setUserName(username);
                        nvr.setPassword(password);
                        ZendevoApplication.getInstance().putAttribute("add_nvr_type_method_info", nvr);
                        startActivityForResult(new Intent(this, AddFosNVRControl.class), 4001);
                    }
                } else if (deviceType == 4) {
                    // The intent is only handed back to the caller through setResult, so its
                    // target class starts nothing; only the extra is read.
                    Intent i = new Intent(this, AddFosNVRControl.class);
                    // The array is always ordered username, password; the same layout is used for
                    // type 4, ring bell and camera results.
                    String[] usr_pwd = new String[]{username, password};
                    i.putExtra("add_device_new_usrpwd", usr_pwd);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                } else if (deviceType == EDeviceType.RINGBELL.getValue()) {
                    String[] usr_pwd = new String[]{username, password};
                    Intent i = new Intent(AddCameraModifyAccount.this, AddRingbellActivity.class);
                    i.putExtra("add_device_new_usrpwd", usr_pwd);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                } else {
                    String[] usr_pwd = new String[]{username, password};
                    Intent i = new Intent(AddCameraModifyAccount.this, AddCameraControl.class);
                    i.putExtra("add_device_new_usrpwd", usr_pwd);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }

                break;
            // Opens the reset-help screen that fits the device. NVR and type 4 share AddNVRReset,
            // and ring bell goes to AddDeviceReset with the TYPE_RINGBELL ordinal.
            case R.id.forget_psw_username:
                if (deviceType == EDeviceType.BASE_STATION.getValue()) {
                    UiUtils.startActivity(this, AddStationReset.class, false);
                } else if (deviceType == EDeviceType.NVR.getValue() || deviceType == 4) {
                    UiUtils.startActivity(this, AddNVRReset.class, false);
                } else if (deviceType == EDeviceType.RINGBELL.getValue()) {
                    HashMap<String, Serializable> map = new HashMap<>();
                    map.put("add_camera_type", EAddCameraType.TYPE_RINGBELL.ordinal());
                    UiUtils.startActivityWithExtras(this, AddDeviceReset.class, false, map);
                } else {
                    // For camera-type devices only the IPC kind gets AddCameraReset; any other
                    // addCameraType is passed on to AddDeviceReset as "add_camera_type".
                    if (addCameraType == EAddCameraType.TYPE_IPC.ordinal()) {
                        UiUtils.startActivity(this, AddCameraReset.class, false);
                    } else {
                        Map<String, Serializable> map = new HashMap<>();
                        map.put("add_camera_type", addCameraType);
                        UiUtils.startActivityWithExtras(this, AddDeviceReset.class, false, map);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Back dismisses an open error popup, and the key event is still passed on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (errorTipPopup != null && errorTipPopup.isShowing()) {
                errorTipPopup.dismissPopup();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets "admin" again and locks the username field on every resume, for the same types that
        // initViews handles this way.
        if (deviceType == EDeviceType.NVR.getValue() || deviceType == 4) {
            et_add_camera_username.setText("admin");
            et_add_camera_username.setEnabled(false);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the "activity_recreate" flag into every saved state.
        outState.putBoolean("activity_recreate", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (errorTipPopup != null) {
            errorTipPopup.dismissPopup();
        }
    }

    @Override
    public void initView() {
        // finish does not stop this method, so even a recreated instance sets its layout,
        // registers itself and runs initViews before it closes with result -1001.
        if (isRecreated) {
            setResult(-1001);
            finish();
        }
        setContentView(R.layout.add_camera_modifyaccount);
        AppGlobals.foregroundActivities.add(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        // Removes the entry that initView added to AppGlobals.foregroundActivities.
        AppGlobals.foregroundActivities.remove(this);
    }
}
