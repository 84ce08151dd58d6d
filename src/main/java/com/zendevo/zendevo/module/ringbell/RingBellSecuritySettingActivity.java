/*
 * Changes the door-bell account after the user proves the current one. The current username and
 * password must equal those held on the stored Ringbell, and the new pair must pass the same
 * username and password rules as the modify-account screen. Submit sends
 * {"account":{"password","user"}} through SetRingBellPropertiesRequest. On success it updates the
 * Ringbell and closes with a slide animation, and on failure it shows set_fail. The text of all
 * five fields is saved and restored across activity recreation.
 */
package com.zendevo.zendevo.module.ringbell;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.request.SetRingBellPropertiesRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ringbell 账号密码设置界面
 */

public class RingBellSecuritySettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_camera_username)
    CommonEditText et_camera_username;

    @BindView(R.id.et_camera_password)
    CommonEditText et_camera_password;

    @BindView(R.id.et_camera_username_new)
    CommonEditText et_camera_username_new;

    @BindView(R.id.et_camera_password_new1)
    CommonEditText et_camera_password_new1;

    @BindView(R.id.et_camera_password_new2)
    CommonEditText et_camera_password_new2;

    /**
     * Read from the application in create. Submit is ignored while it is null, and validateForm
     * compares against its stored credentials.
     */
    Ringbell ringbell;

    private void initControl() {
        // 标题栏设置title
        TextView navigate_title = findViewById(R.id.navigate_title);
        navigate_title.setText(this.getResources().getString(R.string.setting_security_settings));
    }

    /**
     * 校验表单数据
     */
    private boolean validateForm() {
        // The current credentials are compared exactly, with no trimming and case-sensitive. On a
        // mismatch both fields get the error style with 0 as the message id, and the toast appears
        // only when popwindow is non-null.
        if (!ringbell.getUserName().equals(et_camera_username.getText()) || !ringbell.getPassword().equals(et_camera_password.getText())) {
            et_camera_username.setInputErrorEditStyle(0);
            et_camera_password.setInputErrorEditStyle(0);

            if (popwindow != null) {
                ToastUtil.showCustomTipToast(this, getResources().getString(R.string.security_username_password_not_match));
            }
            return false;
        }

        // The new values are not trimmed, so a leading or trailing space makes the format checks
        // below fail.
        String username = et_camera_username_new.getText();
        String pwd1 = et_camera_password_new1.getText();
        String pwd2 = et_camera_password_new2.getText();

        if (username.equals("")) { //用户名不能为空

            et_camera_username_new.requestFocus();
            et_camera_username_new.setInputErrorEditStyle(R.string.activity_ringbell_security_setting_security_input_username);
            return false;

        } else if (!username.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) { // 用户名不能为admin,长度1<=input<=20,不含空格和“\"'/&:

            et_camera_username_new.requestFocus();
            et_camera_username_new.setInputErrorEditStyle(R.string.security_username_tip);
            return false;

        } else if (pwd1.equals("")) { //密码不能为空

            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.activity_ringbell_security_setting_security_input_password);
            return false;

        } else if (!pwd1.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) { // 6<=密码长度<=12
            // ,密码格式:0-9、a-Z以及特殊字符~!@#%^*()_+{}:"|<>?`-;'\,./
            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.live_video_pwd_format_err);
            return false;
        } else if (pwd1.matches("^[0-9]{1,}$") || pwd1.matches("^[a-zA-Z]{1,}$") || pwd1.matches
                ("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {

            // A password made of a single kind of character, such as "12345678", is reported as
            // weak. A mix such as "pass1234" passes.
            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.s_cloud_pw_strength_weak);
            return false;
        } else if (!pwd1.equals(pwd2)) {

            //密码和重复密码不一样
            ToastUtil.showCustomTipToast(this, getResources().getString(R.string.security_password_not_match));
            return false;

        }

        return true;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void create() {

        // 设备对象
        ringbell = (Ringbell) ZendevoApplication.getInstance().getAttribute("extra_ringbell_entity", false);

        setContentView(R.layout.activity_ringbell_security_setting);

        ButterKnife.bind(this);

        initControl();
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_submit:

                // A missing device makes the submit tap do nothing.
                if (ringbell == null)
                    return;

                if (validateForm()) {
                    showProgress();

                    JSONObject account = new JSONObject();
                    JSONObject status = new JSONObject();

                    try {
                        // The values are read again from the fields. They are the strings
                        // validateForm checked only as long as the fields did not change in
                        // between.
                        account.put("password", et_camera_password_new1.getText());
                        account.put("user", et_camera_username_new.getText());
                        status.put("account", account);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgress("");

                        if (popwindow != null)
                            popwindow.showMessage(ly_include, R.string.set_fail);
                        return;
                    }
                    // The request targets the device by its ivid and carries the serialized status
                    // JSON.
                    final SetRingBellPropertiesRequest SetRingBellPropertiesRequest = new SetRingBellPropertiesRequest(ringbell.getIvid(), status.toString());

                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseFailed(Response2 response, int responseCode, String errorString) {
                            hideProgress("");
                            if (popwindow != null)
                                //设置失败
                                popwindow.showMessage(ly_include, R.string.set_fail);

                        }

                        @Override
                        public void onResponseSucceed(Response2 response, Object object) {
                            // The stored credentials are updated only after the device accepts the
                            // change, so later checks of the current credentials compare against
                            // the new pair.
                            ringbell.setUserName(et_camera_username_new.getText());
                            ringbell.setPassword(et_camera_password_new1.getText());
                            hideProgress("");
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }

                    }, SetRingBellPropertiesRequest).build());
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each field's raw text is saved under its own key and read back in
        // onRestoreInstanceState.
        outState.putString("et_camera_username_text", this.et_camera_username.editText.getText().toString());
        outState.putString("et_camera_password_text", this.et_camera_password.editText.getText().toString());
        outState.putString("et_camera_username_new_text", this.et_camera_username_new.editText.getText().toString());
        outState.putString("et_camera_password_new1_text", this.et_camera_password_new1.editText.getText().toString());
        outState.putString("et_camera_password_new2_text", this.et_camera_password_new2.editText.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Uses the bound fields, so the views must already be bound when the state is restored.
        // The previously typed text is written back into each field.
        this.et_camera_username.editText.setText(savedInstanceState.getString("et_camera_username_text"));
        this.et_camera_password.editText.setText(savedInstanceState.getString("et_camera_password_text"));
        this.et_camera_username_new.editText.setText(savedInstanceState.getString("et_camera_username_new_text"));
        this.et_camera_password_new1.editText.setText(savedInstanceState.getString("et_camera_password_new1_text"));
        this.et_camera_password_new2.editText.setText(savedInstanceState.getString("et_camera_password_new2_text"));

    }
}
