/*
 * Runs the cloud-account sign-in screen: it validates the typed account and password, resolves the
 * account's zone with AccountZoneChecker, and sends a LoginFosCloudRequest only when that lookup
 * reports status 0. The answer reaches responseListener, which also serves ThirdLoginController,
 * the helper that handles third-party sign-in and receives onResume and any onActivityResult not
 * meant for unlock. Fingerprint or gesture unlock, started with request codes 1 and 3, feeds the
 * stored encrypted credentials back through the same login path. Dismissing the loading dialog or
 * destroying the activity cancels requests under the loginTag and zoneTag tags.
 */
package com.zendevo.zendevo.module.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ConfigProgressDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableButton01;
import com.zendevo.zendevo.common.userwidget.VariableButton02;
import com.zendevo.zendevo.common.userwidget.VariableTextView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetAccountInfoRequest;
import com.zendevo.zendevo.request.GetCloudServerInfoRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DesCryptUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.util.WindowUtils;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag names handed to RequestManager.cancelRequests, both from the loading dialog's dismiss
     * listener and from destroy.
     */
    private String loginTag = "loginTag";
    private String zoneTag = "getZoneTag";
    /**
     * Credentials of the latest attempt: taken from the text fields on a login tap or decrypted
     * from preferences after an unlock result; the third-party flow also overwrites account with
     * the presenter's text.
     */
    private String account = "";
    private String password = "";
    /**
     * Gate for enabling the login button; the focus listeners set these to the current focus
     * state, while refreshLoginState and fillSavedAccount set them to whether each field is
     * non-empty.
     */
    private boolean usernameValid = false;
    private boolean passwordValid = false;
    /**
     * User for whom unlock was enabled, read from preferences in initControl; the alternative
     * sign-in link is offered only when the username field equals it exactly.
     */
    private String savedUsername = "";

    /**
     * Confirms leaving the app; OK dismisses the dialog and finishes this activity, Cancel only
     * dismisses it.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        tv_ok.setText(R.string.s_ok);
        tv_cancel.setText(R.string.s_cancel);
        tv_title.setText(R.string.s_exit_message);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginActivity.this.finish();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Assigned by LoginActivity$$ViewBinder when ButterKnife.bind runs in create, so these are
     * null before that call and cannot be private.
     */
    @BindView(R.id.ei_username)
    CommonEditText ei_username;
    @BindView(R.id.pi_pwd)
    CommonEditText pi_pwd;
    @BindView(R.id.btn_login)
    VariableButton01 btn_login;
    @BindView(R.id.btn_register)
    VariableButton02 btn_register;
    @BindView(R.id.btn_forget)
    VariableTextView btn_forget;
    @BindView(R.id.tv_login_error_tip)
    TextView tv_login_error_tip;
    @BindView(R.id.tv_login_with_other_way)
    VariableTextView tv_login_with_other_way;

    @BindView(R.id.third_login_com)
    LinearLayout third_login_com;
    @BindView(R.id.third_login_cn)
    LinearLayout third_login_cn;
    /**
     * Created on the first showLoading and reused afterwards, so its dismiss listener is attached
     * only once.
     */
    private ConfigProgressDialog loadingDialog = null;
    /**
     * Third-party login helper; it shares responseListener, so its ThirdPartLoginEntity responses
     * land in the same switch as the password login.
     */
    private ThirdLoginController presenter;

    /**
     * Must run after ButterKnife.bind because it dereferences the bound views. savedUsername is
     * loaded before fillSavedAccount so that a prefilled name matching it can reveal the
     * alternative sign-in link.
     */
    private void initControl() {
        presenter = new ThirdLoginController(this, responseListener, this);
        // When a third-party login reports success, a stale error tip is cleared and the loading
        // dialog stays up until responseListener hides it.
        presenter.setLoginListener(new ThirdLoginController.OnLoginSuccessListener() {
            @Override
            public void onSuccess() {
                if (tv_login_error_tip.isShown()) {
                    tv_login_error_tip.setVisibility(View.GONE);
                }
                showLoading("");
            }
        });
        btn_login.setOnClickListener(this);
        btn_forget.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_login_with_other_way.setOnClickListener(this);
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        savedUsername = appPrefs.getEnableUnlockUser();
        fillSavedAccount();

        // Focus stands in for validity here: gaining focus sets usernameValid true, and losing it
        // sets it false, disables login and hides the alternative sign-in link.
        ei_username.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onFocusChanged(boolean isFocus) {
                usernameValid = isFocus;
                if (isFocus && passwordValid) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                    updateOtherLoginButton(false);
                }
                // The link is re-evaluated against savedUsername only on gaining focus; on losing
                // focus the else branch above has already hidden it.
                if (isFocus) {
                    if (!TextUtils.isEmpty(savedUsername) && savedUsername.equals
                            (ei_username.editText.getText().toString())) {
                        updateOtherLoginButton(true);
                    } else {
                        updateOtherLoginButton(false);
                    }
                }
                hideErrorTip();
            }

            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public void onExpandAction() {

            }
        });
        // Same gating as the username listener, except this one never touches the alternative
        // sign-in link.
        pi_pwd.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onFocusChanged(boolean isFocus) {
                passwordValid = isFocus;
                if (isFocus && usernameValid) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
                hideErrorTip();
            }

            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public void onExpandAction() {

            }
        });
    }

    /**
     * Shows the link only when asked and a method exists: fingerprint when CameraUtils reports it
     * enabled, otherwise gesture, but only if a gesture password is stored under savedUsername as
     * the key; with neither, the link stays hidden. The null check covers calls made before
     * binding.
     */
    private void updateOtherLoginButton(boolean visible) {
        if (tv_login_with_other_way == null) {
            return;
        }
        if (visible) {
            tv_login_with_other_way.setVisibility(View.VISIBLE);
            if (CameraUtils.isFingerprintEnabled()) {
                tv_login_with_other_way.setText(R.string.sign_in_with_fingerprint);
            } else {
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                String gesturePwd = appPrefs.getPrefStringByName(savedUsername);
                if (TextUtils.isEmpty(gesturePwd)) {
                    tv_login_with_other_way.setVisibility(View.GONE);
                } else {
                    tv_login_with_other_way.setText(R.string.sign_in_with_gesture);
                }
            }
        } else {
            tv_login_with_other_way.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the failure code to analytics, then picks the tip: 20010, 30060 and 30061 give the
     * user-or-password message, 30080 its own message, and every other code, 1244, 30010 and 30020
     * included, gives the generic login-failure text.
     */
    private void handleLoginError(int resultCode) {
        Bundle loginFailedExt = new Bundle();
        loginFailedExt.putInt("LoginFailResult", resultCode);
        AnalyticsTracker.getInstance().logEvent("Login_EnterFail", loginFailedExt, null);
        switch (resultCode) {
            case 20010:
            case 30060:
            case 30061:
                showErrorTip(getString(R.string.foscloud_err_userorpwd));
                break;
            case 1244:
            case 30010:
            case 30020:
                showErrorTip(getString(R.string.s_login_fail));
                break;
            case 30080:
                // 账号未激活
                showErrorTip(getString(R.string.s_account_not_activation));
                break;
            default:
                showErrorTip(getString(R.string.s_login_fail));
                break;
        }
    }

    /**
     * Any failure, from the password login or from the presenter, hides the loading dialog, clears
     * the stored account info and shows the mapped error tip.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponseFailed(Response2 response, int errorCode, String errorStatus) {
            hideLoading();
            Account.getInstance().cleanAccountInfo(LoginActivity.this);
            handleLoginError(errorCode);
        }

        @Override
        public void onResponseSucceed(Response2 response, Object data) {
            // Dispatches on the entity name because this one listener serves both the password
            // login and the third-party login.
            switch (response.getEntityName()) {
                case "LoginFosCloud":
                    // Password login succeeded: the third-party flag is cleared, the trimmed
                    // username is re-read from the field and stored both encrypted and in Account,
                    // cloud-server info is requested with no listener, and gotoMain leaves the
                    // screen.
                    new AppPrefs(ZendevoApplication.getInstance()).setNewThirdPartyLogin(false);
                    AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
                    prefs.setSpUsername(DesCryptUtils
                            .encrypt(ei_username.editText.getText().toString().trim()));
                    Account.getInstance().setUserName(ei_username.editText.getText().toString().trim());
                    RequestManager.getInstance().addRequest(RequestManager.create(null, new GetCloudServerInfoRequest()).build());
                    gotoMain();
                    break;
                case "ThirdPartLoginEntity":
                    // data carries the bound status as text; the exact string "false" sets the
                    // third-party flag, opens the main screen and queues server-info and
                    // account-info requests, and any other value opens VerifyAccountActivity.
                    String boundStatus = data.toString();
                    hideLoading();
                    if ("false".equals(boundStatus)) {
                        account = presenter.getText();
                        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                        appPrefs.setNewThirdPartyLogin(true);
                        gotoMain();
                        RequestManager.getInstance().addRequest(RequestManager.create(null, new GetCloudServerInfoRequest()).build());
                        RequestManager.getInstance().addRequest(RequestManager.create(null, new GetAccountInfoRequest()).build());
                    } else {
                        UiUtils.startActivityWithTransition(LoginActivity.this, VerifyAccountActivity.class, false, true);
                    }
                    break;
            }
        }
    };

    /**
     * Resource-id form of showErrorTip; both set visibility only when the tip is not already
     * shown, and both return quietly when the view is not bound.
     */
    public void showErrorTipRes(int id) {
        if (tv_login_error_tip == null) {
            return;
        }
        if (!tv_login_error_tip.isShown()) {
            tv_login_error_tip.setVisibility(View.VISIBLE);
        }
        tv_login_error_tip.setText(id);
    }

    public void showErrorTip(String errorTip) {
        if (tv_login_error_tip == null) {
            return;
        }
        if (!tv_login_error_tip.isShown()) {
            tv_login_error_tip.setVisibility(View.VISIBLE);
        }
        tv_login_error_tip.setText(errorTip);
    }

    public void hideErrorTip() {
        if (tv_login_error_tip != null) {
            tv_login_error_tip.setVisibility(View.GONE);
        }
    }

    /**
     * The dismiss listener cancels both request tags, so every dismissal, including hideLoading
     * after a normal response or in onStop, also cancels whatever is still pending under those
     * tags.
     */
    public void showLoading(String tip) {
        if (loadingDialog == null) {
            loadingDialog = new ConfigProgressDialog(this, false);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener
                    () {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    RequestManager.getInstance().cancelRequests(zoneTag);
                    RequestManager.getInstance().cancelRequests(loginTag);
                }
            });
        }
        loadingDialog.setTipText(tip);
        loadingDialog.show();
    }

    /**
     * themeStyle 0 gives the light status bar, and any other value gives the dark one. The layout
     * is set before ButterKnife.bind, and bind runs before initControl, because each step needs
     * the views from the one before it.
     */
    @Override
    public void create() {
        if (AppGlobals.appSetting.themeStyle == 0) {
            WindowUtils.setStatusBarColor(this, true, R.color.light_main_bg);
        } else {
            WindowUtils.setStatusBarColor(this, false, R.color.dark_main_bg);
        }
        // Registered here and removed in destroy(), so loginActivities holds this activity only
        // while it is alive.
        AppGlobals.loginActivities.add(this);
        setContentView(R.layout.loginactivity);
        ButterKnife.bind(this);
        initControl();
    }

    /**
     * Reverses the registration made in create and cancels requests still pending under both tags.
     */
    @Override
    public void destroy() {
        AppGlobals.loginActivities.remove(this);
        RequestManager.getInstance().cancelRequests(zoneTag);
        RequestManager.getInstance().cancelRequests(loginTag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: fingerprint unlock, 3: gesture unlock
        if (1 == requestCode || 3 == requestCode) {
            // Only result codes 2 and 4 start a login, using credentials decrypted from
            // preferences rather than the text fields; any other result for these two request
            // codes is dropped, and the return keeps them away from the presenter.
            if (2 == resultCode || 4 == resultCode) {
                account = DesCryptUtils.decrypt(new AppPrefs(ZendevoApplication.getInstance()).getCloudUsername());
                password = DesCryptUtils.decrypt(new AppPrefs(ZendevoApplication.getInstance()).getCloudPwd());
                login(account, password);
            }
            return;
        }
        // All other request codes go to the presenter's third-party sign-in.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap first clears the toast, the error tip and the soft keyboard, so feedback from
        // an earlier action does not remain on screen.
        ToastUtil.cancelToast();
        hideErrorTip();
        CameraUtils.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.btn_login:
                account = ei_username.editText.getText().toString().trim();
                password = pi_pwd.editText.getText().toString().trim();
                login(account, password);
                break;
            case R.id.btn_forget:
                Map<String, Serializable> extras = new HashMap();
                // The trimmed username goes along under the key forget_pwd_username.
                extras.put("forget_pwd_username", ei_username.editText.getText().toString().trim());
                UiUtils.startActivityWithExtrasAndTransition(this, ForgetPwdActivity_1.class, false, extras, true);
                break;
            case R.id.btn_register:
                UiUtils.startActivityWithTransition(this, LocationActivity.class, false, true);
                AnalyticsTracker.getInstance().logEvent("Login_Registration", null, null);
                break;
            case R.id.btn_protocol:
                Map<String, Serializable> bundle = new HashMap<>();
                String strUrl = ApiUrlBuilder.getRegisterUrlByZone(CameraUtils.getCurrentZone());
                bundle.put("redirectUrl", strUrl);
                bundle.put("extar_third_web_tittle", getString(R.string.terms_of_service_tittle));
                UiUtils.startActivityWithExtras(this, ThirdWebActivity.class, false, bundle);
                break;
            case R.id.tv_login_with_other_way:
                // Fingerprint wins over gesture, the same order updateOtherLoginButton uses to
                // label the link; request codes 1 and 3 are the ones onActivityResult checks.
                if (CameraUtils.isFingerprintEnabled()) {
                    Intent intent = new Intent(this, FingerprintUnlockActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(this, GestureUnlockActivity.class);
                    startActivityForResult(intent, 3);
                }
                break;
        }
    }

    private void gotoMain() {
        // Hiding the dialog first also fires its dismiss listener, which cancels requests under
        // both tags, before MainActivity opens and CameraUtils.afterLogin runs.
        hideLoading();
        UiUtils.startActivityWithTransition(LoginActivity.this, MainActivity.class, true, true);
        CameraUtils.afterLogin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported as handled; only Back opens the exit dialog, so the activity never
        // closes on Back by default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return true;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts back the field texts that onSaveInstanceState stored under saved_username and
        // saved_password.
        ei_username.editText.setText(savedInstanceState.getString("saved_username"));
        pi_pwd.editText.setText(savedInstanceState.getString("saved_password"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        // Runs on every resume, so flags left by the forget-password or register screens are
        // picked up when the user comes back.
        refreshLoginState();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("saved_username", ei_username.editText.getText().toString());
        outState.putString("saved_password", pi_pwd.editText.getText().toString());
    }

    @Override
    public void onStop() {
        hideLoading();
        super.onStop();
    }

    public void hideLoading() {
        // Does nothing before the first showLoading, since the dialog is created there.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void refreshLoginState() {
        // The country of the configuration locale selects the third-party row and the username
        // hint.
        String country = getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN")) {
            third_login_cn.setVisibility(View.VISIBLE);
            third_login_com.setVisibility(View.GONE);
            ei_username.editText.setHint(getString(R.string.phone_email));
            ei_username.editText.setHint(getString(R.string.email));
        } else {
            third_login_cn.setVisibility(View.GONE);
            third_login_com.setVisibility(View.VISIBLE);
            ei_username.editText.setHint(getString(R.string.email));
        }
        third_login_cn.setVisibility(View.GONE);
        third_login_com.setVisibility(View.GONE);

        // Both flags come from takeAttribute and count as false when absent; if either is true,
        // the saved account is filled back in.
        Object oForget = ZendevoApplication.getInstance().takeAttribute("is_from_forget_pwd_to_login");
        Object oRegister = ZendevoApplication.getInstance().takeAttribute("is_from_register_to_login");
        boolean isForgetToLogin = oForget != null ? (boolean) oForget : false;
        boolean isRegisterToLogin = oRegister != null ? (boolean) oRegister : false;
        if (isForgetToLogin || isRegisterToLogin) {
            fillSavedAccount();
        }
        if (isRegisterToLogin) {
            // After a registration, register_email replaces the username only when register_pwd is
            // also present; the email is read with getAttribute, the password with takeAttribute.
            Object oEmail = ZendevoApplication.getInstance().getAttribute("register_email", false);
            Object oPwd = ZendevoApplication.getInstance().takeAttribute("register_pwd");
            if (oEmail != null && oPwd != null) {
                ei_username.editText.setText((String) oEmail);
            }
        }
        // Recomputed from the field contents, so a restored or prefilled pair enables login; this
        // method only ever enables the button and never disables it.
        usernameValid = !TextUtils.isEmpty(ei_username.editText.getText().toString());
        passwordValid = !TextUtils.isEmpty(pi_pwd.editText.getText().toString());
        if (usernameValid && passwordValid) {
            btn_login.setEnabled(true);
        }
    }

    /**
     * Fills the username with the decrypted stored cloud username and empties the password, so
     * passwordValid comes out false and the button is not enabled here; a name equal to
     * savedUsername reveals the alternative sign-in link.
     */
    private void fillSavedAccount() {
        AppPrefs preferences = new AppPrefs(ZendevoApplication.getInstance());
        String username = preferences.getCloudUsername();
        String decrypt = DesCryptUtils.decrypt(username);
        ei_username.editText.setText(decrypt);
        pi_pwd.editText.setText("");
        usernameValid = !TextUtils.isEmpty(ei_username.editText.getText().toString());
        passwordValid = !TextUtils.isEmpty(pi_pwd.editText.getText().toString());
        if (usernameValid && passwordValid) {
            btn_login.setEnabled(true);
        }
        if (!TextUtils.isEmpty(savedUsername) && savedUsername.equals(ei_username.editText.getText().toString())) {
            updateOtherLoginButton(true);
        }
    }

    private boolean checkUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            showErrorTip(getString(R.string.register_email_is_null));
            return false;
        }

        String regEx = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        if (!(username.matches(regEx)) && (!(CameraUtils.isPhoneNumber(username)))) {
            showErrorTipRes(R.string.account_format_is_incorrect);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only emptiness is checked; any non-empty password goes on to the server.
     */
    private boolean checkPassword(String pwd) {
        boolean isValid = true;
        if (TextUtils.isEmpty(pwd)) {
            showErrorTip(getString(R.string.input_pwd));
            isValid = false;
        }
        return isValid;
    }

    /**
     * A validation failure returns before the loading dialog appears; otherwise the zone lookup
     * runs first and decides whether the login request is sent.
     */
    private void login(final String username, final String pwd) {
        if (!checkUsername(username)) {
            return;
        }
        if (!this.checkPassword(pwd)) {
            return;
        }
        showLoading("");
        final AccountZoneChecker accountChecker = new AccountZoneChecker(new AccountZoneChecker.ZoneCallback() {
            @Override
            public void onZoneResolved(EFosCloudZone zone, int status) {
                // Status 0 sends the login using Account's current zone rather than the zone
                // argument. Status 2 opens AccountsActivity. Any other status is used as a string
                // resource id for the tip, and AccountResendActivity also opens when a zone came
                // back.
                if (status == 0) {
                    LoginFosCloudRequest request = new LoginFosCloudRequest(LoginActivity.this, username, pwd, Account
                            .getInstance().getZone());
                    RequestManager.getInstance().addRequest(RequestManager.create(responseListener, request).build());
                } else if (status == 2) {
                    hideLoading();
                    UiUtils.startActivityWithTransition(LoginActivity.this, AccountsActivity.class, false, true);
                } else {
                    Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
                    hideLoading();
                    showErrorTip(getString(status));
                    if (zone != null) {
                        Map<String, Serializable> extras = new HashMap();
                        extras.put("register_email", ei_username.editText.getText().toString().trim());
                        extras.put("register_zone", zone.toString());
                        UiUtils.startActivityWithExtrasAndTransition(LoginActivity.this, AccountResendActivity.class, false, extras, true);
                    }
                }
            }

            @Override
            public void onCheckFailed(int error) {
                hideLoading();
                handleLoginError(error);
            }
        });
        accountChecker.requestZones(username);
    }
}
