/*
 * Screen where the user enters the verification code sent to an email address or phone number, to
 * bind it to the account. initControl reads the flow type and target account from application
 * attributes, picks the countdown length and labels, and starts a timer that keeps the resend
 * button disabled until it ends. The email flow resends and checks the code through the app's own
 * bind requests. The phone flow sends and checks codes through the JPush SMS SDK, with sends
 * capped by a stored count, and submits the bind request only after a successful SMS check.
 */
package com.zendevo.zendevo.module.main;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.SetBindRelationRequest;
import com.zendevo.zendevo.request.SetBindRelationRequest2;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱/手机验证码输入
 */
public class AccountValidCodeActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_email_phone)
    TextView tvEmailPhone;
    @BindView(R.id.et_validcode)
    ShareDeviceCodeInput etValidcode;
    @BindView(R.id.btn_verify_auth_code)
    Button btnVerifyAuthCode;
    @BindView(R.id.btn_resend_activate_email)
    Button btn_resend_activate_email;
    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView tvErrorTip;
    //是否是邮箱绑定流程
    private boolean isBindEmail = true;
    /**
     * Used only as parameter keys in the bind request map.
     */
    private static final String EXTRA_USER_PHONE_KEY = "phone";
    private static final String EXTRA_USER_EMAIL_KEY = "email";
    /**
     * 邮箱或手机
     */
    private String targetAccount = "";
    private CountDownTimer countDownTimer;
    /**
     * 超时时间
     */
    private long timeoutMillis;

    private void initControl() {
        // 判断邮箱绑定流程还是手机绑定流程
        Object isBindingMailBox = ZendevoApplication.getInstance().getAttribute("isbingemil", false);
        // A null attribute keeps the email default.
        if (isBindingMailBox != null) {
            isBindEmail = (boolean) isBindingMailBox;
        }

        Object registaccout = ZendevoApplication.getInstance().getAttribute("register_email", false);
        if (registaccout != null) {
            targetAccount = (String) registaccout;
        }

        if (isBindEmail) {
            navigateTitle.setText(R.string.email);
            tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_email);
            timeoutMillis = 120 * 1000;
        } else {
            timeoutMillis = 90 * 1000;
            navigateTitle.setText(R.string.phone_number);
            tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_phone);
        }

        // The button starts disabled because a code has just been sent; the timer's onFinish
        // enables it again.
        btn_resend_activate_email.setEnabled(false);
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {

            @Override
            public void onFinish() {
                // Checked for null because the timer can still fire after the bound field has been
                // cleared.
                if (btn_resend_activate_email != null) {
                    btn_resend_activate_email.setText(AccountValidCodeActivity.this
                            .getString(R.string.forgetpwd_resend_activate_email_resend));
                    btn_resend_activate_email.setEnabled(true);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_resend_activate_email != null) {
                    String format = AccountValidCodeActivity.this.getResources().getString(
                            R.string.forgetpwd_resend_activate_email);
                    // Shows whole seconds left; for example, 119500 ms remaining becomes 119.
                    String text = String.format(format, millisUntilFinished / 1000 + "");
                    btn_resend_activate_email.setText(text);
                }
            }

        };
        // resendCode calls start on this same timer to count down again from the full timeout.
        countDownTimer.start();

        // 验证码输入框回调时去掉错误提示
        etValidcode.setEditExpandFuncListener(new ShareDeviceCodeInput.EditExpandFuncListener() {
            @Override
            public void onTextChanged() {
                hideErrorTip();
            }
        });
    }

    private void showErrorResId(int errorResId) {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(errorResId);
        }
    }

    private void showErrorText(String errorText) {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(errorText);
        }
    }

    private void hideErrorTip() {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_account_valid_code);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        // Removes this screen from the foreground list and cancels the timer, so ticks stop once
        // the screen is gone.
        AppGlobals.foregroundActivities.remove(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * 重新发送邮箱或手机验证码
     */
    public void resendCode() {
        // In the email flow, the button is disabled and the timer restarted before the request is
        // sent, whatever its outcome; a failure shows the server message.
        if (isBindEmail) {// 邮箱绑定流程
            btn_resend_activate_email.setEnabled(false);
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            showProgress();
            SetBindRelationRequest setBindRelationRequest = new SetBindRelationRequest(targetAccount);

            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response, Object o) {
                    hideProgress("");
                    ToastUtil.showLongToast(R.string.forget_psw_validcode_notice);
                }

                @Override
                public void onResponseFailed(Response2 response, int errorCode, String msg) {
                    hideProgress("");

                    showErrorText(msg);
                }
            }, setBindRelationRequest).build());

        } else {// 手机绑定流程
            int sendCount = new AppPrefs(this).getSmsCodeAsynCount();
            // The phone flow stops at 10 or more sends: with a stored count of 10, it shows the
            // limit message without disabling the button or restarting the timer.
            if (sendCount > 10 || sendCount == 10) {
                showErrorResId(R.string.messages_number_upper_limit);
                return;
            }
            btn_resend_activate_email.setEnabled(false);
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            showProgress();
            SMSSDK.getInstance().getSmsCodeAsyn(targetAccount, "1", new SmscodeListener() {

                @Override
                public void getCodeFail(int errCode, String errMsg) {
                    showErrorResId(R.string.forgetpwd_request_valid_err);
                    hideProgress("");
                }

                @Override
                public void getCodeSuccess(String uuId) {
                    AppPrefs appPrefs = new AppPrefs(AccountValidCodeActivity.this);
                    // Only successful sends are counted, so failed attempts do not use up the
                    // limit.
                    appPrefs.incrementSmsCodeCount();

                    hideProgress("");
                    ToastUtil.showLongToast(R.string.verification_code_has_been_sent_to_your_phone);
                }
            });
        }
    }

    /**
     * 验证手机或邮箱验证码
     */
    public void verifyCode() {
        final String code = etValidcode.getText();
        // Empty input stops here with an error and sends nothing.
        if (TextUtils.isEmpty(code)) {
            showErrorResId(R.string.forgetpwd_err_activate_code_null);
            return;
        }
        // In the email flow, the bind request itself checks the code, sending the address under
        // the email key along with passCode.
        if (isBindEmail) {
            showProgress();
            Map<String, String> params = new HashMap<>();
            params.put(EXTRA_USER_EMAIL_KEY, targetAccount);
            params.put("passCode", code);
            SetBindRelationRequest2 setBindRelationRequest2 = new SetBindRelationRequest2(params);

            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response, Object o) {
                    hideProgress("");
                    finishWithSuccess();
                }

                @Override
                public void onResponseFailed(Response2 response, int errorCode, String msg) {
                    hideProgress("");
                    showErrorText(msg);

                }
            }, setBindRelationRequest2).build());

        } else {
            showProgress();
            // The phone flow checks the code with the SMS SDK first; the progress indicator stays
            // shown until the bind request below finishes.
            SMSSDK.getInstance().checkSmsCodeAsyn(targetAccount, code, new SmscheckListener() {

                @Override
                public void checkCodeFail(int errCode, String errMsg) {
                    hideProgress("");
                    showErrorResId(R.string.forgetpwd_valid_invalid);

                }

                @Override
                public void checkCodeSuccess(String uuid) {

                    // After a passed SMS check, the phone number and code go out with the bind
                    // request, whose success closes the screen.
                    Map<String, String> params = new HashMap<>();
                    params.put(EXTRA_USER_PHONE_KEY, targetAccount);
                    params.put("passCode", code);
                    SetBindRelationRequest2 setBindRelationRequest2 = new SetBindRelationRequest2(params);


                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseSucceed(Response2 response, Object o) {
                            hideProgress("");
                            finishWithSuccess();
                        }

                        @Override
                        public void onResponseFailed(Response2 response, int errorCode, String msg) {
                            hideProgress("");
                            showErrorText(msg);

                        }
                    }, setBindRelationRequest2).build());


                }
            });
        }
    }


    @OnClick({R.id.btn_navigate_left, R.id.btn_verify_auth_code, R.id.btn_resend_activate_email})
    public void onViewClicked(View view) {
        // Any click hides the previous error before acting.
        hideErrorTip();
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_verify_auth_code:
                verifyCode();
                break;
            case R.id.btn_resend_activate_email:
                resendCode();
                break;
            default:
                break;
        }
    }

    /**
     * Calls takeAttribute on the flow-flag and account keys that initControl reads, then notifies
     * CameraUtils before closing.
     */
    public void finishWithSuccess() {
        ZendevoApplication.getInstance().takeAttribute("isbingemil");
        ZendevoApplication.getInstance().takeAttribute("register_email");

        CameraUtils.notifyAccountBound();
        finish();
    }
}
