/*
 * Shows the email address handed over by the registration flow and lets the user ask the server to
 * resend the verification mail. create registers the activity in the shared login list, inflates
 * the layout and binds the views before initControl runs, since initControl writes to the bound
 * views. A click on the resend button sends a tagged request. Success shows a toast and starts a
 * two-minute cooldown that disables the button and counts down in its label; failure turns the
 * error code into a toast. destroy removes the activity from the shared list and stops any running
 * cooldown.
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

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.ResendActivationEmailRequest;
import com.zendevo.zendevo.util.CameraUtils;

public class AccountResendActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_resend_verification)
    Button btn_resend_verification;
    @BindView(R.id.tv_verify_account)
    TextView tv_verify_account;
    @BindView(R.id.btn_navigate_left)
    View navigate_left;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    private String email = "";
    private CountDownTimer countDownTimer;
    private String resendEmailTag = "resend_email_tag";
    private String zone = "";

    @Override
    public void create() {
        // Added here and removed in destroy, so the shared list holds this screen while it is
        // alive.
        AppGlobals.loginActivities.add(this);
        setContentView(R.layout.verify_account_view);
        ButterKnife.bind(this);
        initControl();
    }


    @Override
    public void destroy() {
        AppGlobals.loginActivities.remove(this);
        // The cooldown keeps running while the screen is away; only leaving it for good cancels it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    //     初始化控件
    private void initControl() {
        navigateTitle.setText(R.string.login_login);
        navigate_left.setVisibility(View.VISIBLE);
        navigate_left.setOnClickListener(this);
        Intent intent = getIntent();
        email = intent.getStringExtra("register_email");
        zone = intent.getStringExtra("register_zone");
        btn_resend_verification.setOnClickListener(this);
        tv_verify_account.setText(email);
    }

    private void resendVerificationEmail() {
        // A missing or empty address, including an absent intent extra, makes the click return
        // before any progress is shown.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        showProgress();
        ResendActivationEmailRequest request = new ResendActivationEmailRequest(email, zone);
        // Every resend request carries this same tag value.
        String tag = resendEmailTag;
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response2, int error, String errorMsg) {
                hideProgress("");
                String msg;
                // Error code 1244 and an empty error message both fall back to a connectivity
                // check: a failure toast when the network is up, a network toast when it is down.
                // Code 20012 shows the success toast but, unlike onResponseSucceed, starts no
                // cooldown.
                switch (error) {
                    case 1244:
                        if (CameraUtils.isNetworkAvailable(AccountResendActivity.this)) {
                            ToastUtil.showLongToast(R.string.register_register_fail);
                        } else {
                            ToastUtil.showLongToast(R.string.register_network_exception);
                        }
                        break;
                    case 20012:
                        ToastUtil.showLongToast(R.string.register_register_succ);
                        break;
                    default:
                        msg = errorMsg;
                        if (TextUtils.isEmpty(msg)) {
                            if (CameraUtils.isNetworkAvailable(AccountResendActivity.this)) {
                                ToastUtil.showLongToast(R.string.register_register_fail);
                            } else {
                                ToastUtil.showLongToast(R.string.register_network_exception);
                            }
                        } else {
                            ToastUtil.showShortText(msg);
                        }
                        break;
                }
            }

            @Override
            public void onResponseSucceed(Response2 response2, Object o) {
                hideProgress("");
                ToastUtil.showLongToast(R.string.register_register_succ);
                startCountDown();
            }
        }, request).build(), tag);
    }

    @Override
    public void onClick(View v) {
        // Any toast still on screen is dismissed before the new click is handled.
        ToastUtil.cancelToast();
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;

            case R.id.btn_resend_verification:
                resendVerificationEmail();
                break;
        }
    }

    @Override
    public void onStop() {
        // The progress indicator is hidden whenever the screen stops, whether or not a request is
        // still pending.
        hideProgress("");
        super.onStop();
    }

    private void startCountDown() {
        // Cancelling the previous timer first means only one countdown writes to the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (btn_resend_verification != null) {
            btn_resend_verification.setEnabled(false);
        }
        // 120000 ms in total with 1000 ms ticks, so the label counts down from about 120 in
        // one-second steps; for example, 119500 ms left shows 119 because the division truncates.
        countDownTimer = new CountDownTimer(120000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null checks cover ticks that arrive after the button reference has been
                // cleared.
                if (btn_resend_verification != null) {
                    String coundDownStr = String.format(getResources().getString(R.string.forgetpwd_resend_activate_email), millisUntilFinished / 1000L + "");
                    btn_resend_verification.setText(coundDownStr);
                }
            }

            @Override
            public void onFinish() {
                // Restores the original label and re-enables the button so the user can ask for
                // another resend.
                if (btn_resend_verification != null) {
                    btn_resend_verification.setText(R.string.verify_account_resend_verification);
                    btn_resend_verification.setEnabled(true);
                }
            }
        }.start();
    }
}
