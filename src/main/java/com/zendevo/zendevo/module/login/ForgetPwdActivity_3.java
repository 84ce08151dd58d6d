/*
 * Finishes password recovery: it reads the new password twice, checks it locally, and sends a
 * reset request. The account and code come from ForgetPwdActivity_2 as intent extras. A phone
 * account sends ResetPwdBySmsRequest without the code; any other account sends
 * ResetAccountPwdRequest with it. On success, responseListener stores the encrypted account name,
 * clears the saved password, marks it changed and moves to LoginActivity.
 */
package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.ResetAccountPwdRequest;
import com.zendevo.zendevo.request.ResetPwdBySmsRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DesCryptUtils;
import com.zendevo.zendevo.util.UiUtils;

public class ForgetPwdActivity_3 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_pwd2)
    CommonEditText et_pwd1, et_pwd2;
    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView navigate_title, tv_forgetpwd_error_tip;
    @BindView(R.id.btn_navigate_left)
    View navigate_left;
    @BindView(R.id.btn_chgpwd)
    Button btn_chgpwd;

    private String resetRequestTag = "ForgetPwdThreeResetAccount";
    private String validCode = null;
    private String email = "";

    /**
     * The checks run in order and stop at the first failure: empty, mismatch, then allowed
     * characters with length 6 to 50, then strength. For example, "abc12" fails the length check,
     * "abcdef" fails strength as letters only, and "abc123" passes.
     */
    private boolean validatePasswordInput() {
        String password = et_pwd1.getText().trim();
        String confirmPassword = et_pwd2.getText().trim();

        if (TextUtils.isEmpty(password)) {
            et_pwd1.showErrorState();
            showError(R.string.password_regex);
            return false;
        }

        if (!password.equals(confirmPassword)) {
            et_pwd1.showErrorState();
            showError(R.string.register_err_pwd_diffrent);
            return false;
        }

        if (!password.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}")) {
            et_pwd2.showErrorState();
            showError(R.string.password_regex);
            return false;
        }

        // passwords made of only digits, only letters or only symbols are too weak
        if (password.matches("^[0-9]{1,}$") || password.matches("^[a-zA-Z]{1,}$") || password.matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            et_pwd1.showErrorState();
            showError(R.string.s_cloud_pw_strength_weak);
            return false;
        }

        return true;
    }

    private void initControl() {
        navigate_title.setText(R.string.forgetpwd_forgetpwd3_title);
        this.navigate_left.setVisibility(View.VISIBLE);
        this.navigate_left.setOnClickListener(this);

        // Limits typing in the first field to 50 characters, which is the regex's upper length
        // bound.
        InputFilter[] filter = new InputFilter[]{new InputFilter.LengthFilter(50)};
        et_pwd1.editText.setFilters(filter);

        btn_chgpwd.setOnClickListener(this);

        et_pwd1.setText("");

        et_pwd1.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public void onFocusChanged(boolean isFocused) {

            }

            @Override
            public void onExpandAction() {

            }
        });

        et_pwd2.setText("");
        et_pwd2.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public void onFocusChanged(boolean isFocused) {

            }

            @Override
            public void onExpandAction() {

            }
        });
    }

    private void showError(int msgID) {
        if (tv_forgetpwd_error_tip != null) {
            tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
            tv_forgetpwd_error_tip.setText(msgID);
        }
    }

    /**
     * Clears both fields' error marks, but only while the tip view is still bound.
     */
    private void clearError() {
        if (tv_forgetpwd_error_tip != null) {
            et_pwd1.clearErrorState();
            et_pwd2.clearErrorState();
            tv_forgetpwd_error_tip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void create() {
        AppGlobals.loginActivities.add(this);

        Intent intent = getIntent();
        // These keys are the ones ForgetPwdActivity_2 writes; validCode is null if the extra is
        // absent.
        email = intent.getStringExtra("forget_cloud_email");
        validCode = intent.getStringExtra("forget_cloud_validcode");
        setContentView(R.layout.forgetpwd_3);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.loginActivities.remove(this);
    }

    @Override
    public void onClick(View v) {
        ToastUtil.cancelToast();
        // Old error marks are cleared before validating, so only the current failure is shown.
        clearError();

        CameraUtils.hideSoftKeyboard(this);

        switch (v.getId()) {
            case R.id.btn_chgpwd:
                if (validatePasswordInput()) {
                    showProgress();

                    // The phone route sends only the account and new password; the code was
                    // already checked by SMSSDK in step 2.
                    if (CameraUtils.isPhoneNumber(email)) {
                        String newPwd = et_pwd1.getText().trim();
                        ResetPwdBySmsRequest r = new ResetPwdBySmsRequest(email, newPwd);
                        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, r).build(), resetRequestTag);
                    } else {
                        String newPwd = et_pwd1.getText().trim();
                        ResetAccountPwdRequest r = new ResetAccountPwdRequest(email, newPwd, validCode);
                        RequestManager.getInstance()
                                .addRequestWithTag(RequestManager.create(responseListener, r).build(), resetRequestTag);
                    }

                }
                break;
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
        }

    }


    /**
     * Every success reply is handled the same way, whichever request it answers. The stored
     * password is set to empty, and an application attribute is set that the login screen can
     * read.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponseSucceed(Response2 response, Object data) {
            hideProgress("");

            new AppPrefs(ForgetPwdActivity_3.this).setCloudUsername(DesCryptUtils.encrypt(email));
            new AppPrefs(ForgetPwdActivity_3.this).setCloudPwd("");
            new AppPrefs(ForgetPwdActivity_3.this).setPasswordChanged(true);

            ZendevoApplication.getInstance().putAttribute("is_from_forget_pwd_to_login", true);
            UiUtils.startActivityWithTransition(ForgetPwdActivity_3.this, LoginActivity.class, true, true);

        }

        // Only the GetActivateCodeEntity and ResetAccountPwdEntity names lead to a toast. Code
        // 1244 always uses a stock string, while other codes prefer the server's errMsg when it is
        // not empty.
        @Override
        public void onResponseFailed(Response2 response, int errCode, String errMsg) {
            hideProgress("");

            switch (errCode) {
                case 1244:

                    if (response.getEntityName().equals("GetActivateCodeEntity")) {
                        ToastUtil.showLongToast(R.string.forgetpwd_request_valid_err);
                    }else if(response.getEntityName().equals("ResetAccountPwdEntity")){
                        ToastUtil.showLongToast(R.string.forgetpwd_err_chg_pwd_fail);
                    }

                    break;
                default:

                    if (response.getEntityName().equals("GetActivateCodeEntity")) {
                        if (TextUtils.isEmpty(errMsg)) {
                            ToastUtil.showLongToast(R.string.forgetpwd_request_valid_err);
                        } else {
                            ToastUtil.showToastText(errMsg);
                        }
                    }else if(response.getEntityName().equals("ResetAccountPwdEntity")){

                        if (TextUtils.isEmpty(errMsg)) {
                            ToastUtil.showLongToast(R.string.forgetpwd_err_chg_pwd_fail);
                        }else{
                            ToastUtil.showToastText(errMsg);
                        }

                    }
                    break;
            }

        }
    };


}
