/*
 * Runs the second step of password recovery: it says where a code was sent, counts down until a
 * resend is allowed, and checks the code the user types. The account string taken from the intent
 * picks the route. When CameraUtils.isPhoneNumber accepts it, SMSSDK checks and sends codes.
 * Otherwise CheckActivateCodeRequest and GetActivateCodeRequest go through RequestManager, and
 * responseListener handles their replies by entity name. A code that passes is forwarded with the
 * account to ForgetPwdActivity_3. countDownTimer and timeoutMillis are shared by initControl, both
 * resend paths and onDestroy.
 */
package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.CheckActivateCodeRequest;
import com.zendevo.zendevo.request.GetActivateCodeRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity_2 extends BaseActivity implements View.OnClickListener {
    /**
     * ForgetPwdActivity_2$$ViewBinder assigns every field in these declarations from its own view
     * id, so none of them may be used before ButterKnife.bind in create.
     */
    @BindView(R.id.btn_resend_activate_email)
    Button btn_verify_auth_code, btn_resend_activate_email;
    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView navigate_title, tvEmailPhone, tv_forgetpwd_error_tip;
    @BindView(R.id.btn_navigate_left)
    View navigate_left;
    @BindView(R.id.et_validcode)
    ShareDeviceCodeInput et_validcode;


    /**
     * Tags under which RequestManager files the send and check requests.
     */
    private String getCodeTag = "ForgetPwdTwoGetActiveCode";
    private String checkCodeTag = "ForgetPwdTwoCheckActiveCode";
    /**
     * Holds the latest resend countdown; each successful resend replaces it, and onDestroy cancels
     * it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set on each verify click and passed on to step 3 together with the account.
     */
    private String validCode = null;
    private String email = "";
    /**
     * Resend delay chosen once in initControl: 90000 ms for phone numbers and 120000 ms for email.
     * The same value is reused on every restart of the countdown.
     */
    private long timeoutMillis;

    private void initControl() {
        navigate_title.setText(R.string.forgetpwd_forgetpwd3_title);
        this.navigate_left.setVisibility(View.VISIBLE);
        this.navigate_left.setOnClickListener(this);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent; the later TextUtils.isEmpty checks
        // treat null like an empty string.
        email = intent.getStringExtra("forget_cloud_email");

        // Each edit hides any earlier error and enables verify only while the code field holds
        // text.
        et_validcode.setEditExpandFuncListener(new ShareDeviceCodeInput.EditExpandFuncListener() {
            @Override
            public void onTextChanged() {

                tv_forgetpwd_error_tip.setVisibility(View.INVISIBLE);
                if (TextUtils.isEmpty(et_validcode.getText())) {
                    btn_verify_auth_code.setEnabled(false);
                } else {
                    btn_verify_auth_code.setEnabled(true);
                }
            }
        });
        btn_verify_auth_code.setOnClickListener(this);
        btn_resend_activate_email.setOnClickListener(this);
        // Resend stays disabled until the first countdown finishes.
        btn_resend_activate_email.setEnabled(false);


        // With no account, the locale country picks the wording: country "CN" gets a 90 s delay
        // and the phone text, and any other country gets 120 s and the email text.
        if (TextUtils.isEmpty(email)) {
            String language = getResources().getConfiguration().locale.getCountry();
            if (language.equals("CN")) {
                timeoutMillis = 90000;
                tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_phone);
            } else {
                timeoutMillis = 120000;
                tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_email);
            }
        } else {
            // With an account, a phone number gets the 90 s delay and phone text; anything else is
            // treated as email with 120 s.
            if (CameraUtils.isPhoneNumber(email)) {
                timeoutMillis = 90000;
                tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_phone);
            } else {
                timeoutMillis = 120000;
                tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_email);
            }
        }

        startCountdown(timeoutMillis);

    }

    /**
     * Ticks every 1000 ms and writes the whole seconds left into the resend button, then
     * re-enables the button when time runs out. For example, a tick at 89500 ms shows 89, because
     * integer division drops the fraction.
     */
    private void startCountdown(long timeoutMillis) {
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the update once the binder's unbind has nulled the button field.
                if (btn_resend_activate_email != null) {
                    String text =
                            String.format(getResources().getString(R.string.forgetpwd_resend_activate_email),
                                    millisUntilFinished / 1000 + "");
                    btn_resend_activate_email.setText(text);
                }
            }

            @Override
            public void onFinish() {
                if (btn_resend_activate_email != null) {
                    btn_resend_activate_email.setText(getString(R.string.forgetpwd_resend_activate_email_resend));
                    btn_resend_activate_email.setEnabled(true);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void create() {
        // The activity stays in AppGlobals.loginActivities from create until destroy removes it.
        AppGlobals.loginActivities.add(this);

        setContentView(R.layout.forgetpwd_2);
        // Binding must come before initControl, which reads every bound field.
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.loginActivities.remove(this);
    }

    @Override
    public void onClick(View v) {
        // Every click first clears the toast, the error tip and the keyboard, so a message from an
        // earlier action never remains.
        ToastUtil.cancelToast();
        tv_forgetpwd_error_tip.setVisibility(View.INVISIBLE);
        CameraUtils.hideSoftKeyboard(this);

        switch (v.getId()) {
            case R.id.btn_verify_auth_code:

                // Trimming makes a code of only spaces count as empty.
                validCode = et_validcode.getText().trim();


                if (TextUtils.isEmpty(validCode)) {
                    tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                    tv_forgetpwd_error_tip.setText(R.string.forgetpwd_err_activate_code_null);
                } else {
                    showProgress();


                    // The route chosen here must match the one used to send the code: phone
                    // numbers are checked by SMSSDK, everything else by the server.
                    if (CameraUtils.isPhoneNumber(email)) {
                        SMSSDK.getInstance().checkSmsCodeAsyn(email, validCode, new SmscheckListener() {

                            @Override
                            public void checkCodeSuccess(String phone) {
                                hideProgress("");

                                Map<String, Serializable> map = new HashMap<>();

                                map.put("forget_cloud_email", email);
                                map.put("forget_cloud_validcode", validCode);

                                // The extras use the keys that ForgetPwdActivity_3.create reads
                                // back: forget_cloud_email and forget_cloud_validcode.
                                UiUtils.startActivityWithExtrasAndTransition(ForgetPwdActivity_2.this,
                                        ForgetPwdActivity_3.class, true, map, true);
                            }

                            @Override
                            public void checkCodeFail(int erroCode, String dtails) {
                                hideProgress("");
                                tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                                tv_forgetpwd_error_tip.setText(R.string.forgetpwd_valid_invalid);
                            }
                        });
                    } else {
                        // The server's verdict arrives in responseListener, in onResponseSucceed
                        // or onResponseFailed.
                        CheckActivateCodeRequest r = new CheckActivateCodeRequest(validCode, email);
                        RequestManager.getInstance()
                                .addRequestWithTag(RequestManager.create(responseListener, r).build(), checkCodeTag);
                    }
                }
                break;
            case R.id.btn_resend_activate_email:

                // An empty account makes resend do nothing, not even show progress.
                if (!TextUtils.isEmpty(email)) {
                    showProgress();


                    if (CameraUtils.isPhoneNumber(email)) {

                        // stop once more than 10 SMS codes have been requested
                        AppPrefs appPrefs = new AppPrefs(this);
                        // The stored count rises only in getCodeSuccess, so failed sends do not
                        // use up the limit.
                        if (appPrefs.getSmsCodeAsynCount() > 10) {
                            hideProgress("");

                            tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                            tv_forgetpwd_error_tip.setText(R.string.messages_number_upper_limit);
                            // Returning here leaves onClick after the progress indicator has
                            // already been hidden.
                            return;
                        }
                        SMSSDK.getInstance().getSmsCodeAsyn(email, "1", new SmscodeListener() {

                            @Override
                            public void getCodeSuccess(String phone) {
                                hideProgress("");

                                new AppPrefs(ForgetPwdActivity_2.this).incrementSmsCodeCount();
                                ToastUtil.showLongToast(
                                        R.string.verification_code_has_been_sent_to_your_phone);
                                // A successful resend locks the button again and restarts the
                                // countdown with the same delay chosen in initControl.
                                btn_resend_activate_email.setEnabled(false);
                                startCountdown(timeoutMillis);
                            }

                            @Override
                            public void getCodeFail(int erroCode, String dtails) {
                                hideProgress("");

                                tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                                tv_forgetpwd_error_tip.setText(R.string.forgetpwd_request_valid_err);
                            }
                        });
                    } else {
                        // The email route has no local send limit; its reply is handled in
                        // responseListener.
                        GetActivateCodeRequest r = new GetActivateCodeRequest(email);

                        RequestManager.getInstance()
                                .addRequestWithTag(RequestManager.create(responseListener, r).build(),
                                        getCodeTag);
                    }
                }

                break;

            case R.id.btn_navigate_left:
                onBackPressed();
                break;
        }

    }


    /**
     * Replies are told apart by entity name. For CheckActivateCode, data is a numeric result: 0
     * goes on to step 3, and 1244 and 20060 each show their own tip. Other results hit no case. A
     * successful GetActivateCodeEntity reply locks resend and restarts the countdown, like the SMS
     * path.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponseSucceed(Response2 response, Object data) {
            switch (response.getEntityName()) {
                case "CheckActivateCode":
                    // The cast requires data to be an Integer for this entity.
                    int result = (Integer) data;
                    switch (result) {
                        case 0:
                            hideProgress("");

                            Map<String, Serializable> map = new HashMap<>();

                            map.put("forget_cloud_email", email);
                            map.put("forget_cloud_validcode", validCode);
                            UiUtils.startActivityWithExtrasAndTransition(ForgetPwdActivity_2.this,
                                    ForgetPwdActivity_3.class, true, map, true);
                            break;

                        case 1244:
                            hideProgress("");

                            tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                            tv_forgetpwd_error_tip.setText(R.string.forgetpwd_err_chg_pwd_fail);
                            break;
                        case 20060:
                            hideProgress("");

                            tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                            tv_forgetpwd_error_tip.setText(R.string.forgetpwd_valid_invalid);
                            break;
                    }
                    break;
                case "GetActivateCodeEntity":
                    hideProgress("");

                    ToastUtil.showLongToast(R.string.forget_psw_validcode_notice);
                    btn_resend_activate_email.setEnabled(false);
                    startCountdown(timeoutMillis);

                    break;
            }
        }

        @Override
        public void onResponseFailed(Response2 response, int errCode, String errMsg) {
            // Progress is hidden for every failure before the error code is examined.
            hideProgress("");

            switch (errCode) {

                // Codes 66 and 20062 show the server's own message, but only for the check
                // request.
                case 66:
                case 20062:
                    if(response.getEntityName().equals("CheckActivateCode")){
                        tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        tv_forgetpwd_error_tip.setText(errMsg);
                    }
                    break;
                // For 1244, a failed send shows a toast, while a failed check shows the tip under
                // the input.
                case 1244:

                    if (response.getEntityName().equals("GetActivateCodeEntity")) {
                        ToastUtil.showLongToast(R.string.forgetpwd_request_valid_err);
                    }else if(response.getEntityName().equals("CheckActivateCode")){
                        tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        tv_forgetpwd_error_tip.setText(R.string.forgetpwd_err_chg_pwd_fail);
                    }

                    break;
                // For any other code, an empty errMsg falls back to a stock string; otherwise the
                // server text is shown.
                default:

                    if (response.getEntityName().equals("GetActivateCodeEntity")) {
                        if (TextUtils.isEmpty(errMsg)) {
                            ToastUtil.showLongToast(R.string.forgetpwd_request_valid_err);
                        } else {
                            ToastUtil.showToastText(errMsg);
                        }
                    }else if(response.getEntityName().equals("CheckActivateCode")){
                        tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(errMsg)) {
                            tv_forgetpwd_error_tip.setText(R.string.forgetpwd_err_chg_pwd_fail);
                        }else{
                            tv_forgetpwd_error_tip.setText(errMsg);
                        }

                    }
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the button after the activity is gone.
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
