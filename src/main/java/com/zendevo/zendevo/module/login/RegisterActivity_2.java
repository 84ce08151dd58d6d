/*
 * Second registration step. It takes the country, zone, account value and password from its
 * Intent. When the account is a valid email it shows an activation-email panel; otherwise it shows
 * an SMS-code panel. One resend countdown drives both panels' resend buttons. Verifying a code
 * chains three asynchronous steps: the SMSSDK code check, a UserRegRequest, then a
 * LoginFosCloudRequest, after which a server-info request is queued and MainActivity opens. Errors
 * appear in the shared tip view, which each click and each edit of the code input hides again;
 * ButterKnife.bind in create must run before initControl touches any view field.
 */
package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.util.DesCryptUtils;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetCloudServerInfoRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.ResendActivationEmailRequest;
import com.zendevo.zendevo.request.UserRegRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

/**
 * 注册第二步（输入验证码）
 */

public class RegisterActivity_2 extends BaseActivity {
    @BindView(R.id.btn_register_return_login)
    TextView btn_register_return_login;
    @BindView(R.id.btn_resend_regitser_activate_email)
    Button btn_resend_regitser_activate_email;

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_left)
    View navigate_left;
    @BindView(R.id.et_validcode)
    ShareDeviceCodeInput et_validcode;
    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView tv_register2_error_tip;
    @BindView(R.id.btn_verify_auth_code)
    Button btn_verify_auth_code;
    @BindView(R.id.btn_resend_activate_email)
    Button btn_resend_activate_email;
    @BindView(R.id.register2)
    LinearLayout register2;
    @BindView(R.id.register1)
    RelativeLayout register1;

    /**
     * Tag under which the activation-email request is queued in RequestManager.
     */
    private String resendTag = "resend_email_tag";
    private CountDownTimer countDownTimer;
    private String email = null;
    private String password = null;
    private String zone = null;
    private String authCode = null;
    private RegisterCountry registerCountry;
    /**
     * Length of the resend countdown in ms, chosen in initControl from whether the account is a
     * valid email.
     */
    private long countdownMillis;

    /**
     * Tag for the registration request queued after a successful code check.
     */
    private String registerTag = "Register_2_Tag";

    @Override
    public void create() {
        // This must stay paired with the removal in destroy(), or AppGlobals.loginActivities
        // keeps a finished activity.
        AppGlobals.loginActivities.add(this);
        // The layout must be set before ButterKnife.bind, which looks up every annotated view in
        // it.
        this.setContentView(R.layout.register_2);
        ButterKnife.bind(this);

        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.loginActivities.remove(this);
    }

    private void initControl() {
        Intent i = getIntent();
        // All four extras come from the starting Intent; registerCountry is dereferenced later in
        // the code-check callback, so the caller must supply it.
        registerCountry = (RegisterCountry) i.getSerializableExtra("RegisterCountry");
        zone = i.getStringExtra("register_zone");
        email = i.getStringExtra("register_email");
        password = i.getStringExtra("register_pwd");
        // A valid email selects the activation panel with a 90 s countdown; any other value
        // selects the SMS-code panel with 120 s.
        if (CameraUtils.isValidEmail(email)) {
            register2.setVisibility(View.VISIBLE);
            register1.setVisibility(View.GONE);
            countdownMillis = 90 * 1000;
        } else {
            countdownMillis = 120 * 1000;
            register2.setVisibility(View.GONE);
            register1.setVisibility(View.VISIBLE);
        }
        navigate_left.setVisibility(View.VISIBLE);
        navigate_title.setText(R.string.login_login);
        // Both resend buttons start disabled and stay so until the countdown's onFinish enables
        // them.
        btn_resend_regitser_activate_email.setEnabled(false);
        btn_resend_activate_email.setEnabled(false);
        // millisUntilFinished / 1000 truncates, so a tick at 89,999 ms shows "89". The null checks
        // matter because ticks can arrive after the view fields are cleared.
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_resend_regitser_activate_email != null) {
                    // Both buttons get the text even though only one panel is visible; the format
                    // string receives the remaining whole seconds as a string.
                    String str = String.format(getResources()
                            .getString(R.string.forgetpwd_resend_activate_email), millisUntilFinished / 1000 + "");
                    btn_resend_regitser_activate_email.setText(str);
                }
                if (btn_resend_activate_email != null) {
                    String str = String.format(getResources()
                            .getString(R.string.forgetpwd_resend_activate_email), millisUntilFinished / 1000 + "");
                    btn_resend_activate_email.setText(str);
                }
            }

            @Override
            public void onFinish() {
                if (btn_resend_regitser_activate_email != null) {
                    // This is the only place the buttons are re-enabled, after the full
                    // countdownMillis has elapsed.
                    btn_resend_regitser_activate_email.setText(getString(R.string.forgetpwd_resend_activate_email_resend));
                    btn_resend_regitser_activate_email.setEnabled(true);
                }
                if (btn_resend_activate_email != null) {
                    btn_resend_activate_email.setText(getString(R.string.forgetpwd_resend_activate_email_resend));
                    btn_resend_activate_email.setEnabled(true);
                }
            }
        }.start();
        // Typing in the input hides any error tip left from an earlier attempt.
        et_validcode.setEditExpandFuncListener(new ShareDeviceCodeInput.EditExpandFuncListener() {
            @Override
            public void onTextChanged() {
                hideErrorTip();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks and onFinish once the activity is being destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Dismisses any progress indicator left by a pending request when the activity leaves the
        // screen.
        hideProgress("");
        super.onStop();
    }

    @OnClick({R.id.btn_register_return_login, R.id.btn_resend_regitser_activate_email, R.id.btn_navigate_left, R.id.btn_verify_auth_code, R.id.btn_resend_activate_email})
    public void onViewClicked(View view) {
        // Each click first clears any toast, the error tip and the soft keyboard, so feedback from
        // an earlier action does not linger.
        ToastUtil.cancelToast();
        hideErrorTip();
        CameraUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.btn_register_return_login:
                // The account value is stored encrypted as the cloud username.
                new AppPrefs(this).setCloudUsername(DesCryptUtils.encrypt(email));
                new AppPrefs(this).setCloudPwd("");//清理密码
                new AppPrefs(this).setCloudRememberPwd(true);//设置记住密码
                ZendevoApplication.getInstance().putAttribute("is_from_forget_pwd_to_login", true);
                // Account is saved with the user name and a logged-out state before LoginActivity
                // is started.
                Account account = Account.getInstance();
                account.setUserName(email);
                account.setIsLogin(false);
                account.writeSharePreference(this);
                UiUtils.startActivityWithTransition(this, LoginActivity.class, true, true);
                break;
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.btn_verify_auth_code:
                // An empty or all-whitespace code is rejected locally without calling SMSSDK.
                authCode = et_validcode.getText().trim();
                if (TextUtils.isEmpty(authCode)) {
                    tv_register2_error_tip.setVisibility(View.VISIBLE);
                    tv_register2_error_tip.setText(R.string.forgetpwd_err_activate_code_null);
                } else {
                    showProgress();
                    // The code is checked against the same email value that getSmsCodeAsyn sent it
                    // to.
                    SMSSDK.getInstance()
                            .checkSmsCodeAsyn(email, authCode, new SmscheckListener() {
                                @Override
                                public void checkCodeSuccess(String s) {
                                    // Registration uses the country code and zone from
                                    // registerCountry, whereas the login below uses the zone held
                                    // by Account.
                                    final UserRegRequest request = new UserRegRequest(email, password, registerCountry.getCode(), "",
                                            "", false, registerCountry.getZone(), true);
                                    RequestManager.getInstance()
                                            .addRequestWithTag(RequestManager.create(new ResponseListener() {
                                                @Override
                                                public void onResponseSucceed(Response2 response, Object result) {
                                                    // Login runs only after registration succeeds, with
                                                    // the same credentials, so the new account is signed
                                                    // in without passing through the login screen.
                                                    final LoginFosCloudRequest loginRequest = new LoginFosCloudRequest(RegisterActivity_2.this, email, password, Account.getInstance().getZone());
                                                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                                                        @Override
                                                        public void onResponseSucceed(Response2 resp, Object result2) {
                                                            hideProgress("");
                                                            new AppPrefs(ZendevoApplication.getInstance()).setNewThirdPartyLogin(false);
                                                            new AppPrefs(ZendevoApplication.getInstance()).setSpUsername(DesCryptUtils.encrypt(email));
                                                            Account.getInstance()
                                                                    .setUserName(email);
                                                            // The server-info request is queued with no
                                                            // listener, so MainActivity opens without waiting
                                                            // for its outcome.
                                                            GetCloudServerInfoRequest request = new GetCloudServerInfoRequest();
                                                            RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());
                                                            gotoMainActivity();
                                                        }

                                                        @Override
                                                        public void onResponseFailed(Response2 resp, int errorCode, String des) {
                                                            hideProgress("");
                                                            showErrorMessage(des);
                                                        }
                                                    }, loginRequest).build());
                                                }

                                                @Override
                                                public void onResponseFailed(Response2 response, int errorCode, String des) {
                                                    hideProgress("");
                                                    showErrorMessage(des);
                                                }

                                            }, request).build(), registerTag);
                                }

                                @Override
                                public void checkCodeFail(int i, String s) {
                                    hideProgress("");
                                    showErrorTip(R.string.forgetpwd_valid_invalid);
                                }
                            });
                }
                break;
            case R.id.btn_resend_regitser_activate_email:
                // The button is disabled and the shared countdown restarts from full length, so it
                // cannot be pressed again until onFinish.
                btn_resend_regitser_activate_email.setEnabled(false);
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                showProgress();
                resendActivationEmail();
                break;
            case R.id.btn_resend_activate_email:
                AppPrefs appPrefs = new AppPrefs(this);
                int count = appPrefs.getSmsCodeAsynCount();
                // A request is allowed only while the stored count is below 10. E.g. count 9 sends
                // a code; count 10 or more shows the limit message.
                if (count <= 10 && count != 10) {
                    btn_resend_activate_email.setEnabled(false);
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    showProgress();
                    SMSSDK.getInstance().getSmsCodeAsyn(email, "1", new SmscodeListener() {
                        @Override
                        public void getCodeSuccess(String s) {
                            AppPrefs appPrefs = new AppPrefs(RegisterActivity_2.this);
                            // The counter grows only on success, so failed sends do not count
                            // toward the limit of 10.
                            appPrefs.incrementSmsCodeCount();
                            hideProgress("");
                        }

                        @Override
                        public void getCodeFail(int i, String s) {
                            hideProgress("");
                            showErrorTip(R.string.forgetpwd_request_valid_err);
                        }
                    });
                } else {
                    showErrorTip(R.string.messages_number_upper_limit);
                }
                break;
        }
    }


    private void gotoMainActivity() {
        hideProgress("");
        UiUtils.startActivityWithTransition(this, MainActivity.class, true, true);
        CameraUtils.clearUserCache();
    }

    private void resendActivationEmail() {
        // An empty email returns before any request is queued.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        showProgress();
        final ResendActivationEmailRequest request = new ResendActivationEmailRequest(email, zone);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), resendTag);
    }

    /**
     * Shared listener for the activation-email request; every branch hides progress first, and
     * results appear as toasts rather than in the error tip.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponseSucceed(Response2 response, Object result) {
            hideProgress("");
            ToastUtil.showShortToast(R.string.register_register_succ);
        }

        @Override
        public void onResponseFailed(Response2 response, int errorCode, String des) {
            hideProgress("");
            switch (errorCode) {
                // Error code 20012 gets the same toast as a success.
                case 20012:
                    ToastUtil.showShortToast(R.string.register_register_succ);
                    break;
                // For 1244, and for any other code without a description, the toast depends on
                // connectivity: the network message when offline, the generic failure when online.
                case 1244:
                    if (CameraUtils.isNetworkAvailable(RegisterActivity_2.this))
                        ToastUtil.showShortToast(R.string.register_register_fail);
                    else
                        ToastUtil.showShortToast(R.string.register_network_exception);
                    break;
                default:
                    if (TextUtils.isEmpty(des)) {
                        if (CameraUtils.isNetworkAvailable(RegisterActivity_2.this))
                            ToastUtil.showShortToast(R.string.register_register_fail);
                        else
                            ToastUtil.showShortToast(R.string.register_network_exception);
                    } else {
                        // A server-provided description is shown as it is.
                        ToastUtil.showToastText(des);
                    }
                    break;
            }
        }
    };

    /**
     * These helpers check for null because they run from asynchronous callbacks that may arrive
     * after the view field is cleared.
     */
    private void showErrorTip(int resId) {
        if (tv_register2_error_tip != null) {
            tv_register2_error_tip.setVisibility(View.VISIBLE);
            tv_register2_error_tip.setText(resId);
        }
    }

    private void showErrorMessage(String msg) {
        if (tv_register2_error_tip != null) {
            tv_register2_error_tip.setVisibility(View.VISIBLE);
            tv_register2_error_tip.setText(msg);
        }
    }

    private void hideErrorTip() {
        if (tv_register2_error_tip != null) {
            // INVISIBLE rather than GONE keeps the tip's space in the layout, so showing and
            // hiding it does not shift the views around it.
            tv_register2_error_tip.setVisibility(View.INVISIBLE);
        }
    }

}
