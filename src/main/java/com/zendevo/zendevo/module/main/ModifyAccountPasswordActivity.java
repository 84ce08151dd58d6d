/*
 * Lets a signed-in user change the cloud account password. create() inflates and binds the layout,
 * then initControl() sets the title and hooks focus and expand events on both new-password fields.
 * On submit, onClick runs validateInputs() and only then sends the old and new passwords in a
 * ModifyAccountPasswordRequest. A zero result wipes stored credentials and cached cameras, opens
 * the login screen and finishes every visible activity. Result 20030 or any other failure leaves
 * the user on the form with a message.
 */
package com.zendevo.zendevo.module.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.request.ModifyAccountPasswordRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DesCryptUtils;
import com.zendevo.zendevo.util.UiUtils;

/**
 * 修改cloud账号密码
 */
public class ModifyAccountPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_account_old_password)
    CommonEditText et_account_old_password;

    @BindView(R.id.et_account_new_password)
    CommonEditText et_account_new_password;

    @BindView(R.id.et_account_reenter_new_password)
    CommonEditText et_account_reenter_new_password;

    /**
     * Must run after ButterKnife.bind, because it dereferences the bound edit texts.
     */
    private void initControl() {
        TextView title = findViewById(R.id.navigate_title);
        title.setText(R.string.modify_account_change_password);

        et_account_new_password.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onTextChanged(String keyword) {}

            // Moving focus on either new-password field clears the error on both, so a mismatch
            // mark set by validateInputs disappears once the user starts correcting.
            @Override
            public void onFocusChanged(boolean focus) {
                et_account_new_password.clearErrorState();
                et_account_reenter_new_password.clearErrorState();
            }

            @Override
            public void onExpandAction() {
                et_account_reenter_new_password.clearErrorState();
            }
        });

        et_account_reenter_new_password.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onTextChanged(String keyword) {}

            @Override
            public void onFocusChanged(boolean focus) {
                et_account_new_password.clearErrorState();
                et_account_reenter_new_password.clearErrorState();
            }

            @Override
            public void onExpandAction() {
                et_account_new_password.clearErrorState();
            }
        });
    }

    @Override
    public void create() {
        setContentView(R.layout.modify_account_password);
        ButterKnife.bind(this);

        initControl();
    }

    @Override
    public void destroy() {

    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_submit_account:
                // When validation fails nothing is sent; validateInputs has already marked the
                // offending field.
                if (validateInputs()) {
                    showProgress();
                    // 输入用户信息
                    String oldPwd = et_account_old_password.getText();
                    String pwd = et_account_new_password.getText();

                    // The old password is not checked locally; a wrong one comes back from the
                    // server as result 20030.
                    ModifyAccountPasswordRequest request = new ModifyAccountPasswordRequest(oldPwd, pwd);
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseSucceed(Response2 r, Object userdata) {
                            hideProgress(0);
                            // userdata is expected to be an Integer result code; any other type
                            // only hides the progress and shows nothing further.
                            if (userdata instanceof Integer) {
                                int headerResult = (int) userdata;
                                if (headerResult == 0) {
                                    // 保存加密后的用户名，清除保存的密码
                                    // 同时清理部分信息
                                    if (!TextUtils.isEmpty(Account.getInstance().getUserName())) {
                                        // The user name is stored encrypted before the per-user
                                        // preference keyed by that name is blanked. Both steps are
                                        // skipped when no user name is known.
                                        new AppPrefs(ModifyAccountPasswordActivity.this).setCloudUsername(DesCryptUtils.encrypt(Account.getInstance().getUserName()));
                                        new AppPrefs(ModifyAccountPasswordActivity.this).setPrefStringByName(Account.getInstance().getUserName(), "");
                                    }
                                    // The saved password is blanked in the same step that turns
                                    // remember-password on, so preferences keep no copy of the old
                                    // password.
                                    new AppPrefs(ModifyAccountPasswordActivity.this).setCloudPwd("");
                                    new AppPrefs(ModifyAccountPasswordActivity.this).setCloudRememberPwd(true);
                                    ZendevoApplication.getInstance().putAttribute("is_from_forget_pwd_to_login", Boolean.TRUE);
                                    // 清除本地缓存的camera信息
                                    CameraUtils.clearCameraCache(null);
                                    // 此处跳转登录页面
                                    UiUtils.startActivity(ModifyAccountPasswordActivity.this, LoginActivity.class, true);

                                    // 关闭其他界面
                                    for (Activity activity : AppGlobals.visibleActivities) {
                                        // The login screen was started just before this loop. Each
                                        // visible activity is then finished and the list emptied,
                                        // so it holds no finished activities before the account
                                        // info is cleaned.
                                        activity.finish();
                                    }
                                    // 清空缓存
                                    AppGlobals.visibleActivities.clear();
                                    // 清空用户信息
                                    Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());

                                }else if (headerResult == 20030) {
                                    // old password error
                                    et_account_old_password.requestFocus();
                                    // Result 20030 keeps the user on the form: focus moves to the
                                    // old-password field, it is marked in error, and a toast
                                    // explains.
                                    et_account_old_password.showErrorState();
                                    ToastUtil.showCustomTipToast(ModifyAccountPasswordActivity.this, getString(R.string.old_password_error));
                                } else {
                                    // Any other nonzero result shows the same generic failure
                                    // message as a transport failure below.
                                    popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                                }
                            }
                        }

                        @Override
                        public void onResponseFailed(Response2 r, int errCode, String errMsg) {
                            // Progress is hidden on every path, success or failure, before any
                            // message appears.
                            hideProgress(0);
                            popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                        }
                    }, request).build());
                    break;
                }
        }
    }

    /**
     * Checks only the new password and its re-entry; the old password is never inspected here.
     */
    private boolean validateInputs() {
        String pwd = et_account_new_password.getText();
        String repwd = et_account_reenter_new_password.getText();

        // The first pattern demands 6 to 50 characters drawn from letters, digits and the listed
        // symbols. The next three reject a password made wholly of digits, wholly of letters or
        // wholly of symbols. So "123456" fails as all digits, "abc" fails the length, and "abc123"
        // passes.
        if (!pwd.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}")
                || pwd.matches("^[0-9]{1,}$")
                || pwd.matches("^[a-zA-Z]{1,}$")
                || pwd.matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            et_account_new_password.requestFocus();
            et_account_new_password.setInputErrorEditStyle(R.string.password_regex);
            return false;
        }

        // Reached only when the format is valid. A mismatch marks the new-password field but puts
        // focus and the message on the re-entry field.
        if (!pwd.equals(repwd)) {
            et_account_new_password.showErrorState();
            et_account_reenter_new_password.requestFocus();
            et_account_reenter_new_password.setInputErrorEditStyle(R.string.register_err_pwd_diffrent);
            return false;
        }

        // Success clears the new-password error mark; the re-entry field's mark is left to the
        // focus listeners.
        et_account_new_password.clearErrorState();
        return true;
    }
}
