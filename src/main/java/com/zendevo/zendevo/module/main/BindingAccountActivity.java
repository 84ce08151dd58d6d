/*
 * Binds an email address or phone number to the account. initControl picks the mode from the
 * shared "isbingemil" attribute and relabels the screen to match. A bind click runs
 * validateAccount, then asks ZoneChecker whether the account already exists, and only the
 * not-exists result calls bindAccount. bindAccount either sends a SetBindRelationRequest for email
 * or requests an SMS code for phone, and opens AccountValidCodeActivity on success. Errors from
 * every stage go to the single tvBindingErrorTip label, which is hidden again on focus change and
 * at the start of every click.
 */
package com.zendevo.zendevo.module.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscodeListener;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.module.login.ZoneChecker;
import com.zendevo.zendevo.request.SetBindRelationRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

/**
 * 绑定邮箱/手机号
 */
public class BindingAccountActivity extends BaseActivity {
    /**
     * These fields are package-private rather than private because
     * BindingAccountActivity$$ViewBinder assigns them directly.
     */
    @BindView(R.id.navigate_title)
    TextView navigateTitle;     // 标题
    @BindView(R.id.tv_email_phone)
    TextView tvEmailPhone;      // 文本描述：请输入要绑定的手机号/邮箱
    @BindView(R.id.et_email_phone)
    CommonEditText etEmailPhone;    // 邮箱/手机号输入框
    @BindView(R.id.btn_binding_account)
    Button btnBindingAccount;       // 绑定
    @BindView(R.id.tv_binding_error_tip)
    TextView tvBindingErrorTip;     // 错误提示标签

    /**
     * Defaults to email mode and is overwritten only when the "isbingemil" attribute is non-null.
     */
    private boolean emailMode = true;   // true:邮箱  false:手机号

    @Override
    public void destroy() {
        // Pairs with the add in create, so the activity leaves the shared foreground list when it
        // is destroyed.
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_binding_account);
        AppGlobals.foregroundActivities.add(this);
        // Binding must follow setContentView, so that the views exist, and must precede
        // initControl, which dereferences the bound fields.
        ButterKnife.bind(this);

        initControl();
    }

    /** 控件初始化 */
    private void initControl() {
        Object attr = ZendevoApplication.getInstance().getAttribute("isbingemil", false);
        // The cast assumes the attribute holds a Boolean; any other type throws ClassCastException
        // here.
        if (attr != null) emailMode = (boolean) attr;

        // 设置标题
        if (emailMode) {
            etEmailPhone.setHint(getString(R.string.email));
            navigateTitle.setText(R.string.email);
            tvEmailPhone.setText(R.string.please_enter_the_email_to_bind_your_account);
            btnBindingAccount.setText(R.string.bind_email);
        } else {
            etEmailPhone.setHint(getString(R.string.phone_number));
            navigateTitle.setText(R.string.phone_number);
            tvEmailPhone.setText(R.string.please_enter_the_phone_number_to_bind_your_account);
            btnBindingAccount.setText(R.string.bind_phone_number);
        }

        // Only focus changes act here. Text edits and the expand action are ignored, so an error
        // tip stays visible while the user types until focus moves.
        etEmailPhone.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                // 焦点变化时隐藏错误提示
                hideErrorTip();
            }

            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onExpandAction() {

            }
        });
    }

    /**
     * 验证输入的账号
     *
     * 邮箱：账号为空时提示"邮箱为空"，格式不正确时给出"账号格式不正确"的错误提示
     * 手机号：未通过手机正则验证时，给出提示"账号格式不正确"；发送验证码数量过多提示"发送验证码的数量达到上限"
     *
     * @return 通过为true，失败为false
     */
    private boolean validateAccount() {
        // The checks run in order and stop at the first failure, so only one tip is shown per
        // attempt.
        String account = etEmailPhone.getText();
        if (emailMode) {
            if (TextUtils.isEmpty(account)) {
                showErrorTip(R.string.register_email_is_null);
                return false;
            } else if (!account.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
                showErrorTip(R.string.account_format_is_incorrect);
                return false;
            }
        } else {
            if (TextUtils.isEmpty(account)) {
                // 未输入手机号
                showErrorTip(R.string.register_email_is_null);
                return false;
            }


            if (!CameraUtils.isPhoneNumber(account)) {
                // 未通过手机号校验
                showErrorTip(R.string.account_format_is_incorrect);
                return false;
            }

            // 验证此手机号获取的验证码次数
            AppPrefs prefs = new AppPrefs(this);
            // The per-device SMS counter is checked only in phone mode, because only that path
            // sends codes.
            int requestTimes = prefs.getSmsCodeAsynCount();
            // This is equivalent to requestTimes >= 10. With 9 codes sent the check passes; with
            // 10 or more it blocks. The counter is raised in getCodeSuccess.
            if (requestTimes > 10 || requestTimes == 10) {
                // 发送验证码的数量达到上限
                showErrorTip(R.string.messages_number_upper_limit);
                return false;
            }
        }
        return true;
    }

    /** 显示错误提示 */
    private void showErrorTip(int tipResId) {
        // The label may be null, in which case the tip is silently dropped.
        if (tvBindingErrorTip != null) {
            tvBindingErrorTip.setVisibility(View.VISIBLE);
            tvBindingErrorTip.setText(tipResId);
        }
    }

    /** 显示错误提示 */
    private void showErrorMessage(String tip) {
        if (tvBindingErrorTip != null) {
            tvBindingErrorTip.setVisibility(View.VISIBLE);
            tvBindingErrorTip.setText(tip);
        }
    }

    /** 隐藏错误提示 */
    private void hideErrorTip() {
        if (tvBindingErrorTip != null) tvBindingErrorTip.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_binding_account})
    public void onViewClicked(View view) {
        // Each click first clears any old error and closes the keyboard, so any error raised by
        // this click replaces the previous one.
        hideErrorTip();

        CameraUtils.hideSoftKeyboard(this);
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                // 返回
                finish();
                break;
            case R.id.btn_binding_account:
                // 校验格式后，绑定账号
                if (validateAccount()) {

                    final String account = etEmailPhone.getText();

                    // 查询输入的地址是否注册过
                    showProgress();
                    // The progress indicator stays up across the zone check and, when the account
                    // does not exist, through bindAccount, whose callbacks hide it.
                    ZoneChecker zoneChecker = new ZoneChecker(new ZoneChecker.ZoneResultCallback() {
                        @Override
                        public void onZoneResolved(EFosCloudZone zone, int code) {
                            // Code 0, code 2 and the not-activated code all show the same "already
                            // registered" tip for the current mode. Only the
                            // forgetpwd_account_not_exists code proceeds to bindAccount.
                            if (code == 0) {
                                // 该账号已注册过
                                hideProgress("");
                                if (emailMode) {
                                    // 该邮箱已被注册
                                    showErrorTip(R.string.failed_to_email_already_registered);
                                } else {
                                    // 该手机号码已注册
                                    showErrorTip(R.string.failed_to_bind_phone_number);
                                }
                            } else if (code == 2) {
                                hideProgress("");
                                if (emailMode) {
                                    // 该邮箱已被注册
                                    showErrorTip(R.string.failed_to_email_already_registered);
                                } else {
                                    // 该手机号码已注册
                                    showErrorTip(R.string.failed_to_bind_phone_number);
                                }

                            } else if (code == R.string.s_account_not_activation) {
                                // 该账号需要激活
                                hideProgress("");
                                if (emailMode) {
                                    // 该邮箱已被注册
                                    showErrorTip(R.string.failed_to_email_already_registered);
                                } else {
                                    // 该手机号码已注册
                                    showErrorTip(R.string.failed_to_bind_phone_number);
                                }

                            } else if (code == R.string.forgetpwd_account_not_exists) {
                                // 账号可以注册
                                bindAccount();
                            }
                        }

                        @Override
                        public void onCheckFailed(int code) {
                            // Any check failure shows the generic login-failure text, and the
                            // failure code is not displayed.
                            hideProgress("");
                            showErrorMessage(getString(R.string.s_login_fail));
                        }
                    });
                    zoneChecker.requestZones(account);
                }
                break;
        }
    }

    /** 绑定邮箱/手机号码 */
    public void bindAccount() {
        // Reads the input again at call time, which is the validated text unless it was edited
        // while the zone check ran.
        final String account = etEmailPhone.getText();

        if (emailMode) {
            // 绑定邮箱
            SetBindRelationRequest isBinded = new SetBindRelationRequest(account);
            // On failure the server's message is shown as received. On success the user moves on
            // to code entry and the tip is hidden.
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseFailed(Response2 response, int error, String message) {
                    hideProgress("");

                    showErrorMessage(message);
                }

                @Override
                public void onResponseSucceed(Response2 response, Object o) {
                    hideProgress("");
                    UiUtils.startActivity(BindingAccountActivity.this, AccountValidCodeActivity.class, false);
                    hideErrorTip();
                }
            }, isBinded).build());
        } else {
            // 绑定手机号
            SMSSDK.getInstance().getSmsCodeAsyn(account, "1", new SmscodeListener() {
                @Override
                public void getCodeSuccess(String code) {
                    hideProgress("");
                    AppPrefs prefs = new AppPrefs(BindingAccountActivity.this);
                    // Each successfully sent code raises the counter that validateAccount caps at
                    // 10.
                    prefs.incrementSmsCodeCount();
                    UiUtils.startActivity(BindingAccountActivity.this, AccountValidCodeActivity.class, false);
                    hideErrorTip();
                }

                @Override
                public void getCodeFail(int i, String s) {
                    // The SDK's failure code and text are not shown; a fixed request-failed tip is
                    // used instead.
                    int tipResId = R.string.forgetpwd_request_valid_err;
                    showErrorTip(tipResId);

                    hideProgress("");
                }
            });
        }

        // Runs as soon as the request is started, before any callback, so the attribute holds the
        // account under "register_email" in both email and phone modes.
        ZendevoApplication.getInstance().putAttribute("register_email", account);
    }
}
