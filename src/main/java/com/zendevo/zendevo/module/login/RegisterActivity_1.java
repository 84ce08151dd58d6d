/*
 * Runs the first registration step: it collects an account and a password, checks them locally,
 * asks a ZoneChecker about the account, then sends a registration request and moves on to
 * RegisterActivity_2. create binds the views, and initControl reads the RegisterCountry extra,
 * whose zone and the device language decide which terms link is shown. Every click is routed
 * through onClick. On btn_validate, checkEmail and checkPassword fill the email and password
 * fields that requestSmsCode and goToRegisterSecondStep later send, so they must run first.
 * Requests carry the tag field so destroy can cancel them.
 */
package com.zendevo.zendevo.module.login;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscodeListener;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.request.UserRegRequest;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DesCryptUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册,第一步
 */
public class RegisterActivity_1 extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are not private because RegisterActivity_1$$ViewBinder assigns them directly.
     * They stay null until ButterKnife.bind runs in create.
     */
    @BindView(R.id.et_email) CommonEditText et_email;
    @BindView(R.id.et_pwd1) CommonEditText et_pwd1;
    @BindView(R.id.tv_register_error_tip) TextView tv_register_error_tip;
    @BindView(R.id.chk_agree) CheckedTextView chk_agree;

    @BindView(R.id.btn_protocol) TextView btn_protocol;
    @BindView(R.id.btn_protocol_new) TextView btn_protocol_new;
    @BindView(R.id.btn_validate) Button btn_validate;
    @BindView(R.id.navigate_title) TextView navigate_title;
    @BindView(R.id.btn_navigate_left) View navigate_left;
    @BindView(R.id.ll_subscribe_email) LinearLayout ll_subscribe_email;
    @BindView(R.id.chk_subscribe_email_agree) CheckedTextView chk_subscribe_email_agree;
    @BindView(R.id.btn_zendevo_email) TextView btn_zendevo_email;
    @BindView(R.id.btn_privacy_notices) TextView btn_privacy_notices;
    /**
     * One tag groups every request this screen sends, so destroy can cancel all of them with a
     * single call.
     */
    private String tag = "register_1_tag";
    /**
     * Set by checkEmail and checkPassword on each validate click, even when the check fails. These
     * are the values that the SMS request, the registration request and the second-step extras
     * use.
     */
    private String email = null;
    private String password = null;
    /**
     * Copied from registerCountry in initControl. It selects the layout variant and takes part in
     * the email check.
     */
    private String zone = null;
    private RegisterCountry registerCountry;

    public RegisterActivity_1() {
        new ActivityHandler(this);
    }

    /**
     * The order matters: setContentView must come before ButterKnife.bind so the views exist to be
     * found, and initControl comes after bind because it uses the bound fields.
     */
    @Override
    public void create() {
        AppGlobals.loginActivities.add(this);
        setContentView(R.layout.register_1);
        ButterKnife.bind(this);
        initControl();
    }

    /**
     * Cancelling the tagged requests keeps their callbacks from calling hideProgress or showError
     * on a destroyed screen.
     */
    @Override
    public void destroy() {
        AppGlobals.loginActivities.remove(this);
        RequestManager.getInstance().cancelRequests(tag);
    }


    /**
     * Holds the activity only through a WeakReference, so handleMessage returns early once the
     * activity has been collected.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<RegisterActivity_1> activityRef;

        ActivityHandler(RegisterActivity_1 activity) {
            this.activityRef = new WeakReference<RegisterActivity_1>(activity);
        }

        public void handleMessage(Message msg) {
            RegisterActivity_1 activity = activityRef.get();
            if (activity == null)
                return;

            int what = msg.what;
            super.handleMessage(msg);
        }
    }

    /**
     * The null check skips all work when the views are not bound. Otherwise it removes the error
     * styling from both inputs and hides the tip. It runs on every focus change of either input
     * and at the start of every click.
     */
    private void clearErrors() {
        if (tv_register_error_tip != null) {
            et_email.clearErrorState();
            et_pwd1.clearErrorState();
            tv_register_error_tip.setVisibility(View.GONE);
        }
    }

    /**
     * The OK button is relabelled "forgot password" and Cancel is relabelled "login". Both buttons
     * save the encrypted email as the cloud username. Forgot password also puts the plain email
     * under the forget_pwd_username attribute and stays on this screen. Login stores an empty
     * password, sets remember-password on and goes back.
     */
    private void showUsernameExistDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView deleteText = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView cancalText = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);

        deleteText.setText(R.string.login_title_forgot_password);
        cancalText.setText(R.string.login_title_login);
        tv_delete_title.setText(R.string.username_exist);

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ZendevoApplication.getInstance().putAttribute("forget_pwd_username", email);
                new AppPrefs(RegisterActivity_1.this)
                        .setCloudUsername(DesCryptUtils.encrypt(email));
            }
        });

        cancalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                new AppPrefs(RegisterActivity_1.this)
                        .setCloudUsername(DesCryptUtils.encrypt(email));
                new AppPrefs(RegisterActivity_1.this).setCloudPwd("");
                new AppPrefs(RegisterActivity_1.this).setCloudRememberPwd(true);

                onBackPressed();
            }
        });
    }

    private void initControl() {
        // The starting intent must carry a RegisterCountry extra, because its zone is read right
        // away.
        registerCountry = (RegisterCountry) this.getIntent().getSerializableExtra("RegisterCountry");
        zone = registerCountry.getZone();

        navigate_left.setVisibility(View.VISIBLE);
        navigate_left.setOnClickListener(this);
        navigate_title.setText(R.string.register_createAccount_title);
        et_email.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onTextChanged(String input) {

            }

            @Override
            public void onFocusChanged(boolean isShow) {
                clearErrors();
            }

            @Override
            public void onExpandAction() {

            }
        });
        et_pwd1.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onTextChanged(String input) {

            }

            @Override
            public void onFocusChanged(boolean isShow) {
                clearErrors();
            }

            @Override
            public void onExpandAction() {

            }
        });
        // setFlags replaces the paint's whole flag set, so anti-aliasing is listed next to the
        // underline flag to keep it.
        btn_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        btn_protocol_new.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        chk_agree.setOnClickListener(this);
        chk_subscribe_email_agree.setOnClickListener(this);
        btn_protocol.setOnClickListener(this);
        btn_protocol_new.setOnClickListener(this);
        btn_validate.setOnClickListener(this);
        btn_zendevo_email.setOnClickListener(this);
        btn_privacy_notices.setOnClickListener(this);
        btn_zendevo_email.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_privacy_notices.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The subscription row is hidden in both branches. Zone "cn" always shows btn_protocol.
        // Other zones pick the link by device language: a French locale, for example, gives "fr",
        // which shows btn_protocol_new, while "en" or "zh" shows btn_protocol. Both links open the
        // same terms URL in onClick.
        if (zone.equals("cn")) {
            ll_subscribe_email.setVisibility(View.GONE);
            btn_protocol_new.setVisibility(View.GONE);
            btn_protocol.setVisibility(View.VISIBLE);
            et_email.setHint(getString(R.string.email));
        } else {
            ll_subscribe_email.setVisibility(View.GONE);
            et_email.setHint(getString(R.string.email));
            String lang = getResources().getConfiguration().locale.getLanguage();
            if (lang.equals("en") || lang.equals("zh")) {
                btn_protocol_new.setVisibility(View.GONE);
                btn_protocol.setVisibility(View.VISIBLE);
            } else {
                btn_protocol_new.setVisibility(View.VISIBLE);
                btn_protocol.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Trims the input and stores it in email before any check. An empty value fails first. After
     * that, the method returns true only for input that matches the address pattern and that
     * CameraUtils.isPhoneNumber does not accept. Each failure marks the field and shows a message.
     */
    private boolean checkEmail() {
        email = et_email.getText().trim();
        if (TextUtils.isEmpty(email)) {
            et_email.showErrorState();
            showError(R.string.register_email_is_null);
            return false;
        }

        if (!email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*") && !CameraUtils.isPhoneNumber(email)) {
            et_email.showErrorState();
            showError(R.string.account_format_is_incorrect);
            return false;
        }
        // Phone-style input is turned away here for the COM zone, and by the next check in every
        // zone.
        if (CameraUtils.isPhoneNumber(email) && EFosCloudZone.COM.toString().equals(zone)) {
            et_email.showErrorState();
            showError(R.string.account_format_is_incorrect);
            return false;
        }
        if (CameraUtils.isPhoneNumber(email)) {
            et_email.showErrorState();
            showError(R.string.account_format_is_incorrect);
            return false;
        }
        return true;
    }

    /**
     * Trims the input and stores it in password. It must be 6 to 50 characters drawn from letters,
     * digits and the listed symbols, and it must not consist of only one of those groups. For
     * example, "abc12" fails on length, "123456" is rejected as weak because it is all digits, and
     * "abc123" passes.
     */
    private boolean checkPassword() {
        password = et_pwd1.getText().trim();

        if (TextUtils.isEmpty(password)) {
            et_pwd1.showErrorState();
            showError(R.string.input_pwd);
            return false;
        }

        if (!password.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}")) {
            showError(R.string.password_regex);
            return false;
        }

        /** 密码强度 */
        if (password.matches("^[0-9]{1,}$") ||
                password.matches("^[a-zA-Z]{1,}$") ||
                password.matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            et_pwd1.showErrorState();
            showError(R.string.s_cloud_pw_strength_weak);
            return false;
        }
        return true;
    }

    /**
     * Marks the register-to-login path, increments the stored SMS code count, and hands email,
     * zone, password and the country object to RegisterActivity_2 as extras. It runs after a
     * successful request and also for error code 20012.
     */
    private void goToRegisterSecondStep() {
        ZendevoApplication.getInstance().putAttribute("is_from_register_to_login", true);
        new AppPrefs(this).incrementSmsCodeCount();
        Map<String, Serializable> extas = new HashMap<String, Serializable>();
        extas.put("register_email", email);
        extas.put("register_zone", zone);
        extas.put("register_pwd", password);
        extas.put("RegisterCountry", registerCountry);
        UiUtils.startActivityWithExtrasAndTransition(this, RegisterActivity_2.class, false, extas, true);
    }

    /**
     * Phone-style accounts go through the SMS service, with a local limit on the count. All other
     * accounts send a UserRegRequest to the server.
     */
    private void requestSmsCode() {
        if (CameraUtils.isPhoneNumber(email)) {
            int sms_code_count = new AppPrefs(this).getSmsCodeAsynCount();
            // A stored count of 10 or more stops the request. For example, 9 proceeds and 10 shows
            // the limit message.
            if (sms_code_count > 10 || sms_code_count == 10) {
                hideProgress("");
                showError(R.string.messages_number_upper_limit);
                return;
            }
            // The success callback repeats the work of goToRegisterSecondStep and then clears the
            // errors. A failure only hides the progress and shows the request error.
            SMSSDK.getInstance().getSmsCodeAsyn(email, "1",
                    new SmscodeListener() {
                        @Override
                        public void getCodeSuccess(String s) {
                            hideProgress("");

                            ZendevoApplication.getInstance().putAttribute("is_from_register_to_login", true);
                            new AppPrefs(RegisterActivity_1.this).incrementSmsCodeCount();
                            Map<String, Serializable> extas = new HashMap<String, Serializable>();
                            extas.put("register_email", email);
                            extas.put("register_zone", zone);
                            extas.put("register_pwd", password);
                            extas.put("RegisterCountry", registerCountry);
                            UiUtils.startActivityWithExtrasAndTransition(RegisterActivity_1.this, RegisterActivity_2.class, false, extas, true);
                            clearErrors();
                        }

                        @Override
                        public void getCodeFail(int i, String s) {
                            hideProgress("");
                            showError(R.string.forgetpwd_request_valid_err);
                        }
                    });

        } else {
            // The subscription flag is read from its checkbox at the moment of sending, and the
            // country supplies both the code and the zone.
            UserRegRequest userRegRequest = new UserRegRequest(email, password, registerCountry.getCode(), "", "", chk_subscribe_email_agree.isChecked(), registerCountry.getZone(), false);
            ResponseListener callback = new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response, Object returnValue) {
                    hideProgress("");
                    goToRegisterSecondStep();
                }

                @Override
                public void onResponseFailed(Response2 response, int errorCode, String val) {
                    hideProgress("");
                    // Each branch runs after hideProgress. Code 20012 takes the same path as
                    // success, code 1244 shows a long failure toast, and any other code shows the
                    // server's text, or a generic failure message when that text is empty.
                    switch (errorCode) {
                        case 20081: // username already registered
                            showUsernameExistDialog();
                            break;
                        case 20012:
                            goToRegisterSecondStep();
                            break;
                        case 1244:
                            ToastUtil.showLongToast(R.string.register_register_fail);
                            break;
                        default:
                            if (TextUtils.isEmpty(val)) {
                                ToastUtil.showShortToast(R.string.register_register_fail);
                            } else {
                                ToastUtil.showShortText(val);
                            }
                            break;
                    }
                }

            };
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(callback, userRegRequest).build(), tag);
        }
    }

    /**
     * Takes a string resource id. It does nothing when the views are not bound, the same as
     * clearErrors.
     */
    private void showError(int msg) {
        if (tv_register_error_tip != null) {
            tv_register_error_tip.setVisibility(View.VISIBLE);
            tv_register_error_tip.setText(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dismisses any progress indicator when the screen stops being visible, which covers requests
     * that are still pending.
     */
    @Override
    public void onStop() {
        hideProgress("");
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Every click first cancels the current toast, clears the error state and hides the
        // keyboard, and only then dispatches on the view id.
        ToastUtil.cancelToast();
        clearErrors();
        CameraUtils.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.chk_agree:
                // The check state is flipped by hand on each click, and the validate button is
                // enabled only while the terms box is checked.
                chk_agree.setChecked(!chk_agree.isChecked());
                if (chk_agree.isChecked()) {
                    btn_validate.setEnabled(true);
                } else {
                    btn_validate.setEnabled(false);
                }
                break;
            case R.id.chk_subscribe_email_agree:
                chk_subscribe_email_agree.setChecked(!chk_subscribe_email_agree.isChecked());

                break;
            // Both terms links open the same country-specific register URL with the same title.
            case R.id.btn_protocol:
            case R.id.btn_protocol_new:
                Map<String, Serializable> extas = new HashMap<String, Serializable>();
                extas.put("redirectUrl", ApiUrlBuilder.getRegisterUrl(registerCountry));
                extas.put("extar_third_web_tittle", getString(R.string.terms_of_service_tittle));
                UiUtils.startActivityWithExtras(this, ThirdWebActivity.class, false, extas);

                break;
            case R.id.btn_zendevo_email:

                extas = new HashMap<String, Serializable>();
                extas.put("redirectUrl", ApiUrlBuilder.getMailSubscribeUrl(registerCountry));
                extas.put("extar_third_web_tittle", getString(R.string.register_subscribe_email));
                UiUtils.startActivityWithExtras(this, ThirdWebActivity.class, false, extas);
                break;
            case R.id.btn_privacy_notices:
                extas = new HashMap<String, Serializable>();
                extas.put("redirectUrl", ApiUrlBuilder.getPrivacyUrl(registerCountry));
                extas.put("extar_third_web_tittle", getString(R.string.register_privacy_notices));
                UiUtils.startActivityWithExtras(this, ThirdWebActivity.class, false, extas);
                break;
            case R.id.btn_validate:
                // The checks short-circuit, so the password is checked only after the email
                // passes, and at most one error message is shown.
                if (!checkEmail() || !checkPassword()) {
                    return;
                }
                AnalyticsTracker.getInstance().logEvent("Login_CreateAccount", null, null);

                // The progress shown here has to be hidden on every outcome. The callbacks below
                // hide it directly, except the not-found path, which leaves that to requestSmsCode
                // and its callbacks.
                showProgress();
                new ZoneChecker(new ZoneChecker.ZoneResultCallback() {

                    @Override
                    public void onZoneResolved(EFosCloudZone zone, int err) {
                        if (err == 0) {
                            hideProgress("");
                            //账号已存在
                            showError(R.string.username_exist);
                            return;
                        }
                        if (err == 2) {
                            hideProgress("");
                            showError(R.string.username_exist);
                            return;
                        }
                        // err is also compared with string resource ids, so the checker reports
                        // some outcomes as message ids rather than small codes.
                        if (err == R.string.s_account_not_activation) {
                            hideProgress("");
                            showError(R.string.username_exist);
                            return;
                        }
                        // Only a result of account-not-found continues to registration.
                        if (err == R.string.forgetpwd_account_not_exists) {
                            requestSmsCode();
                            return;
                        }
                    }

                    @Override
                    public void onCheckFailed(int err) {
                        hideProgress("");
                        showError(R.string.register_register_fail);
                    }
                }).requestZones(email);

                break;
            case R.id.btn_navigate_left:
                onBackPressed();
                break;

        }
    }



}
