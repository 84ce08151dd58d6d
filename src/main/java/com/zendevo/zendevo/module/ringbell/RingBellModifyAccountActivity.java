/*
 * Lets the user set a new username and password on the door-bell device that the application
 * stored under "extra_ringbell_entity". create loads that device, sets the layout and binds the
 * views. Pressing save runs validateInputs and then sends a SetRingBellPropertiesRequest for the
 * device's ivid, with the account as JSON. On success the local Ringbell gets the new credentials
 * and its reset status is cleared, then ZendevoRingBellActivity opens and this screen closes. On
 * failure a set_fail message is shown.
 */
package com.zendevo.zendevo.module.ringbell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
 * 用于修改门铃的账号和密码
 */
public class RingBellModifyAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loaded in create. submitAccount calls getIvid on it without a null check, so it must be
     * present before save is pressed.
     */
    Ringbell ringbell;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.et_username)
    CommonEditText et_username;
    @BindView(R.id.et_password1)
    CommonEditText et_password1;
    @BindView(R.id.et_password2)
    CommonEditText et_password2;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    /**
     * Set true in onResume and false in onStop.
     */
    private boolean resumed = false;

    /**
     * The bound fields stay null until ButterKnife.bind runs, so it has to come before the title
     * and the right button are used.
     */
    private void initControl() {
        ButterKnife.bind(this);

        navigate_title.setText(R.string.ringbell_modify_account_password_title);
        // 不显示右边栏
        btn_navigate_right.setVisibility(View.GONE);

    }

    private void submitAccount() {

        if (validateInputs()) {

            resumed = true;

            showProgress();

            // The values are trimmed just as validateInputs trimmed them, so the text that is sent
            // is the text that was checked.
            final String username = et_username.getText().trim();
            final String password = et_password1.getText().trim();
            if (resumed) {
                JSONObject account = new JSONObject();
                JSONObject status = new JSONObject();

                // If building the JSON fails, the spinner is hidden, the failure message is shown
                // and the method returns without sending anything.
                try {
                    account.put("password", password);
                    account.put("user", username);
                    status.put("account", account);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    hideProgress("");

                    if (popwindow != null)
                        popwindow.showMessage(ly_include, R.string.set_fail);
                    return;
                }
                // The body takes the form {"account":{"password":...,"user":...}}. For example,
                // user "door_1" with password "abc123" becomes
                // {"account":{"password":"abc123","user":"door_1"}}.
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
                        // Runs only after the device accepts the change. The entered username and
                        // password are stored and the reset status is cleared before
                        // ZendevoRingBellActivity opens and this screen closes.
                        ringbell.setUserName(username);
                        ringbell.setPassword(password);
                        ringbell.setResetStatus(false);
                        hideProgress("");
                        Intent intent = new Intent(RingBellModifyAccountActivity.this, ZendevoRingBellActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }, SetRingBellPropertiesRequest).build());
            }
        }

    }

    /**
     * The checks run in order, and only the first failing one reports, through a toast and
     * sometimes by focusing a field. The method returns true only when every check passes.
     */
    private boolean validateInputs() {
        String username = et_username.getText().trim();
        String password1 = et_password1.getText().trim();
        String password2 = et_password2.getText().trim();

        if (username.equals("")) {
            et_username.requestFocus();
            ToastUtil.showShortToast(R.string.activity_ringbell_security_setting_security_input_username);
        } else if (!username.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
            et_username.requestFocus();
            ToastUtil.showShortToast(R.string.security_username_tip);
        } else if (password1.equals("")) {
            et_password1.requestFocus();
            ToastUtil.showShortToast(R.string.activity_ringbell_security_setting_security_input_password);
        } else if (!password1.equals(password2)) {
            et_password1.requestFocus();
            ToastUtil.showShortToast(R.string.register_err_pwd_diffrent);
        } else if (!password1.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            ToastUtil.showShortText(""
                    + getResources().getString(
                    R.string.live_video_pwd_format_err));
        } else if (password1.matches("^[0-9]{1,}$")
                || password1.matches("^[a-zA-Z]{1,}$")
                || password1.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            ToastUtil.showShortText(getResources().getString(R.string.s_cloud_pw_strength_weak));
        } else {

            return true;
        }
        return false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        // 设备对象
        ringbell = (Ringbell) ZendevoApplication.getInstance().getAttribute("extra_ringbell_entity", false);
        setContentView(R.layout.ringbell_modify_account);

        initControl();
    }

    @Override
    public void onBackPressed() {
        // Cancels any pending validation toast so it does not stay on screen after the user
        // leaves.
        ToastUtil.cancelToast();
        super.onBackPressed();
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Only the two ids wired by the view binder are handled, and any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_modify_save:
                submitAccount();
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }
}
