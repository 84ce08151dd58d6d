/*
 * First step of password recovery: the user enters an address or phone number and asks for a
 * verification code. onClick validates the input into email, then AccountZoneChecker resolves the
 * account. An error info value shows a message and may open AccountResendActivity; otherwise an
 * address goes to GetActivateCodeRequest and a phone number to the SMSSDK code request, which a
 * stored send count limits. Either success opens ForgetPwdActivity_2 with the input under
 * forget_cloud_email, and the screen stays registered in AppGlobals.loginActivities while it
 * lives.
 */
package com.zendevo.zendevo.module.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscodeListener;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.request.GetActivateCodeRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity_1 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_email)
    CommonEditText et_email;
    @BindView(R.id.btn_validatecode)
    Button btn_validatecode;
    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView tv_forgetpwd_error_tip;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_left)
    View navigate_left;
    /**
     * Set by checkEmailInput on each request click and read by the asynchronous callbacks, which
     * run after the click handler has returned.
     */
    private String email;

    /**
     * Also the tag under which the activate-code request is queued.
     */
    private String logTag = "ForgetOneGetActiveCodeTag";
    /**
     * 获取验证码请求回调接口
     */
    ResponseListener resetCallback = new ResponseListener() {

        @Override
        public void onResponseSucceed(Response2 response, Object obj) {
            hideProgress("");
            String api = response.getEntityName();
            switch (api) {
                case "GetActivateCodeEntity":
                    Map<String, Serializable> extras = new HashMap<String, Serializable>();
                    extras.put("forget_cloud_email", email);
                    UiUtils.startActivityWithExtrasAndTransition(ForgetPwdActivity_1.this, ForgetPwdActivity_2.class, false, extras, true);
                    clearErrorTip();
                    break;
            }


        }

        @Override
        public void onResponseFailed(Response2 response, int errorCode, String message) {
            hideProgress("");
            // Passes the server message on, and handleRequestError shows it for most codes.
            handleRequestError(errorCode, message);
        }
    };

    private void initControl() {
        navigate_title.setText(R.string.login_forgot_password);
        navigate_left.setVisibility(View.VISIBLE);
        navigate_left.setOnClickListener(this);
        String username = getIntent().getStringExtra("forget_pwd_username");
        // Prefills the field from the caller's forget_pwd_username extra when that extra is
        // present and non-empty.
        if (username != null && !TextUtils.isEmpty(username)) {
            et_email.setText(username);
        }
        btn_validatecode.setOnClickListener(this);
        // The button starts enabled only when prefilled text exists. After that the focus listener
        // decides: it enables the button whenever the field gains focus, even with the field
        // empty, and disables it on focus loss.
        if (TextUtils.isEmpty(et_email.getText())) {
            btn_validatecode.setEnabled(false);
        } else {
            btn_validatecode.setEnabled(true);
        }
        et_email.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                clearErrorTip();
                if (!hasFocus) {
                    btn_validatecode.setEnabled(false);
                } else {
                    btn_validatecode.setEnabled(true);
                }
            }

            @Override
            public void onExpandAction() {

            }

            @Override
            public void onTextChanged(String query) {

            }
        });
    }

    /**
     * Every branch marks the field as in error. Codes 66, 20010 and 20080 show the server message.
     * 1244 shows a local message chosen by network availability. The default does the same only
     * when message is empty; otherwise it shows the server message.
     */
    private void handleRequestError(int errorCode, String message) {
        switch (errorCode) {
            case 66:
                et_email.showErrorState();
                showErrorTip(message);
                break;
            case 1244:
                if (CameraUtils.isNetworkAvailable(this)) {
                    et_email.showErrorState();
                    showErrorTip(getString(R.string.forgetpwd_request_valid_err));
                } else {
                    et_email.showErrorState();
                    showErrorTip(getString(R.string.register_network_exception));
                }
                break;
            case 20010:
            case 20080:
                et_email.showErrorState();
                showErrorTip(message);
                break;
            default:
                et_email.showErrorState();
                if (TextUtils.isEmpty(message)) {
                    if (CameraUtils.isNetworkAvailable(this)) {
                        showErrorTip(getString(R.string.forgetpwd_request_valid_err));
                    } else {
                        showErrorTip(getString(R.string.register_network_exception));
                    }
                } else {
                    showErrorTip(message);
                }
                break;
        }
    }

    /**
     * 检测输入的邮箱是否有效
     */
    private boolean checkEmailInput() {
        // Stores the trimmed input in email as a side effect, even when validation fails. Accepts
        // an address matching the regex or a phone number per CameraUtils.isPhoneNumber; an input
        // with no @ that isPhoneNumber rejects shows account_format_is_incorrect.
        email = et_email.getText().trim();
        if (TextUtils.isEmpty(email)) {
            et_email.showErrorState();
            showErrorTip(getString(R.string.register_email_is_null));
            return false;
        } else {
            if (email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*") || CameraUtils.isPhoneNumber(email)) {
                return true;
            } else {
                et_email.showErrorState();
                showErrorTip(getString(R.string.account_format_is_incorrect));
            }
        }
        return false;
    }

    /**
     * 显示错误码
     */
    private void showErrorTip(String errorTip) {
        // Empty text is ignored. So handleRequestError(code, "") from onCheckFailed marks the
        // field for codes 66, 20010 and 20080 but shows no message, while 1244 and unlisted codes
        // show a local one.
        if (TextUtils.isEmpty(errorTip)) {
            return;
        }
        if (tv_forgetpwd_error_tip != null) {
            tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
            tv_forgetpwd_error_tip.setText(errorTip);
        }
    }

    /**
     * 清空错误提示
     */
    private void clearErrorTip() {
        // The field's error state is cleared only when the tip view exists.
        if (tv_forgetpwd_error_tip != null) {
            tv_forgetpwd_error_tip.setVisibility(View.GONE);
            et_email.clearErrorState();
        }
    }

    @Override
    public void create() {
        AppGlobals.loginActivities.add(this);
        setContentView(R.layout.forgetpwd_1);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.loginActivities.remove(this);
    }

    @Override
    public void onClick(View v) {
        // Every click first cancels any toast and clears the old message and the keyboard.
        ToastUtil.cancelToast();
        clearErrorTip();
        CameraUtils.hideSoftKeyboard(this);
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.btn_validatecode:
                if (checkEmailInput()) {
                    // Progress stays visible until a branch below calls hideProgress; on the
                    // activate-code path resetCallback hides it.
                    showProgress();
                    new AccountZoneChecker(new AccountZoneChecker.ZoneCallback() {
                        @Override
                        public void onZoneResolved(EFosCloudZone zone, int info) {

                            // info values 0 and 2 let the request go ahead; any other value is
                            // used as a string resource id for the message. When a zone is also
                            // returned, AccountResendActivity opens with the input and zone under
                            // register_email and register_zone.
                            if (info != 0 && info != 2) {
                                hideProgress("");
                                et_email.showErrorState();
                                showErrorTip(getString(info));
                                if (zone != null) {
                                    Map<String, Serializable> extras = new HashMap<>();
                                    extras.put("register_email", email);
                                    extras.put("register_zone", zone.toString());
                                    UiUtils.startActivityWithExtrasAndTransition(ForgetPwdActivity_1.this, AccountResendActivity.class, false, extras, true);
                                    clearErrorTip();
                                }
                            } else {
                                // The same regex as checkEmailInput splits the cases: a matching
                                // address takes the server request, and anything else, meaning a
                                // phone number that passed checkEmailInput, takes the SMS path.
                                if (email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
                                    GetActivateCodeRequest request = new GetActivateCodeRequest(email);
                                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(resetCallback, request).build(), logTag);
                                } else {
                                    int send_count = new AppPrefs(ForgetPwdActivity_1.this).getSmsCodeAsynCount();
                                    // Blocks once the stored count is 10 or more. Each successful
                                    // SMS send calls incrementSmsCodeCount, and when the count
                                    // reaches 10 the next click stops here with
                                    // messages_number_upper_limit.
                                    if (send_count > 10 || send_count == 10) {
                                        hideProgress("");
                                        showErrorTip(getString(R.string.messages_number_upper_limit));
                                        return;
                                    }
                                    // The input is passed as the phone number; the second argument
                                    // is passed as it stands.
                                    SMSSDK.getInstance().getSmsCodeAsyn(email, "1", new SmscodeListener() {

                                        @Override
                                        public void getCodeSuccess(String result) {
                                            hideProgress("");
                                            AppPrefs appPrefs = new AppPrefs(ForgetPwdActivity_1.this);
                                            //获取验证码次数不得超过上限
                                            appPrefs.incrementSmsCodeCount();

                                            Map<String, Serializable> extras = new HashMap<String, Serializable>();
                                            extras.put("forget_cloud_email", email);
                                            UiUtils.startActivityWithExtrasAndTransition(ForgetPwdActivity_1.this, ForgetPwdActivity_2.class, false, extras, true);
                                            clearErrorTip();

                                        }

                                        @Override
                                        public void getCodeFail(int errorCode, String errorMessage) {
                                            hideProgress("");
                                            et_email.showErrorState();

                                            // The SDK's errorCode and errorMessage are not shown;
                                            // every failure uses the same local message.
                                            showErrorTip(getString(R.string.forgetpwd_request_valid_err));
                                        }

                                    });
                                }
                            }
                        }

                        @Override
                        public void onCheckFailed(int errorCode) {
                            hideProgress("");
                            // Passes an empty message, so handleRequestError falls back to its
                            // local messages.
                            handleRequestError(errorCode, "");
                        }
                    }).requestZones(email);

                }
                break;
        }
    }
}
