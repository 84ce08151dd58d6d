/*
 * Screen that links a social-platform authorization to an existing account once the user enters a
 * username and password. create inflates the layout and binds the views, then initControl reads
 * the platform type and the authorization map from application attributes; the type sets the icon,
 * hint and zone, and the zone sets isComAccount. On a login click the input is checked locally and
 * a ZoneInfoRequest decides whether binding goes ahead. bindAccount then sends ThirdPartLogin with
 * the authorization map plus the credentials. The activity stays registered in
 * AppGlobals.loginActivities for its lifetime.
 */
package com.zendevo.zendevo.module.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.request.GetAccountInfoRequest;
import com.zendevo.zendevo.request.GetCloudServerInfoRequest;
import com.zendevo.zendevo.request.ThirdPartLogin;
import com.zendevo.zendevo.request.ZoneInfoRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.util.HashMap;

public class BindingAccountsActivtty extends BaseActivity {

    /**
     * Starts empty and is replaced by the application attribute when that attribute is present.
     * bindAccount adds the userName and password entries before sending it.
     */
    private HashMap<String, String> authInfo = new HashMap<>();
    private String logTag = "BindingAccount";
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    /**
     * Trimmed input captured on each login click and read later by bindAccount, which runs from a
     * network callback.
     */
    String username = "";
    String password = "";
    @BindView(R.id.bind_icon)
    ImageView bindIcon;
    @BindView(R.id.bind_name)
    TextView bindName;
    @BindView(R.id.ei_username)
    CommonEditText ei_username;
    @BindView(R.id.pi_pwd)
    CommonEditText pi_pwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_login_error_tip)
    TextView tvErrorTip;
    /**
     * Last focus state reported by each field's listener, read by the other field's listener to
     * decide whether login is enabled.
     */
    private boolean usernameFocused;
    private boolean passwordFocused;
    /**
     * Stays 0 when the attribute is missing, and then no type branch or platform-name lookup
     * matches.
     */
    int loginType;
    boolean isComAccount = false;
    /**
     * Stays empty unless loginType matches a known type. An empty zone leaves isComAccount false
     * and lets phone numbers pass isValidEmail.
     */
    String zone = "";


    private void initControl() {
        //获取授权结果
        Object oLoginType = ZendevoApplication.getInstance().getAttribute("ThirdPartyLoginType", false);
        Object oAuthInfo = ZendevoApplication.getInstance().getAttribute("ThirdLoginInfo", false);
        if (oLoginType != null) {
            // The attribute must hold an Integer; any other type makes this cast throw
            // ClassCastException.
            loginType = (int) oLoginType;
            //初始化图标和文字
            //第三方登录类型：1 QQ，2 微博，4 微信，101 Facebook，102 Twitter
            if (loginType == 1) {
                ei_username.editText.setHint(getString(R.string.phone_email));
                bindIcon.setImageResource(R.drawable.bind_qq);
                bindName.setText(getString(R.string.qq));
                zone = EFosCloudZone.CN.toString();
            } else if (loginType == 2) {
                ei_username.editText.setHint(getString(R.string.phone_email));
                bindIcon.setImageResource(R.drawable.bind_weibo);
                bindName.setText(getString(R.string.wei_bo));
                zone = EFosCloudZone.CN.toString();
            } else if (loginType == 4) {
                ei_username.editText.setHint(getString(R.string.phone_email));
                bindIcon.setImageResource(R.drawable.bind_weixin);
                bindName.setText(getString(R.string.wx));
                zone = EFosCloudZone.CN.toString();
            } else if (loginType == 101) {
                ei_username.editText.setHint(getString(R.string.email));
                bindIcon.setImageResource(R.drawable.bind_facebook);
                bindName.setText(getString(R.string.facebook));
                zone = EFosCloudZone.COM.toString();
            } else if (loginType == 102) {
                zone = EFosCloudZone.COM.toString();
                ei_username.editText.setHint(getString(R.string.email));
                bindIcon.setImageResource(R.drawable.bind_twitter);
                bindName.setText(getString(R.string.twitter));
            }
        }

        if (oAuthInfo != null) {
            authInfo = (HashMap<String, String>) oAuthInfo;
        }

        // Only the COM zone sets isComAccount. CN and the empty zone both leave it false, which
        // makes the ZoneInfoRequest flag true and selects the non_chinese message.
        if (zone.equals(EFosCloudZone.COM.toString())) {
            isComAccount = true;
        }

        navigateTitle.setText(R.string.bind_account);

        ei_username.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                // The button is enabled only when this field gains focus while passwordFocused is
                // true, and losing focus always disables it. The password listener below does the
                // same with the flags swapped.
                usernameFocused = hasFocus;
                if (hasFocus) {
                    if (passwordFocused) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }
                } else {
                    btnLogin.setEnabled(false);
                }

                // Any focus change hides an earlier validation or server message.
                hideErrorTip();
            }

            @Override
            public void onExpandAction() {

            }

            @Override
            public void onTextChanged(String query) {
            }
        });

        pi_pwd.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                passwordFocused = hasFocus;
                if (hasFocus) {
                    if (usernameFocused) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }
                } else {
                    btnLogin.setEnabled(false);
                }

                hideErrorTip();
            }

            @Override
            public void onExpandAction() {

            }

            @Override
            public void onTextChanged(String query) {


            }
        });
    }

    private void navigateToMain() {
        UiUtils.startActivityWithTransition(BindingAccountsActivtty.this, MainActivity.class, true, true);
        CameraUtils.onLoggedIn();
    }

    /**
     * Accepts either an address matching the regex or any input CameraUtils.isPhoneNumber accepts,
     * and writes the reason to the error tip on rejection. A phone number is rejected only when
     * zone is COM: with zone CN or empty it returns true, but with zone COM the same input shows
     * account_format_is_incorrect.
     */
    private boolean isValidEmail(String sEmail) {
        if (TextUtils.isEmpty(sEmail)) {
            showErrorText(getString(R.string.register_email_is_null));
            return false;
        } else if (sEmail.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*") || CameraUtils.isPhoneNumber(sEmail)) {
            //判断手机号是中国地区还是非中国地区-仅china地区可以使用手机号注册
            if (!CameraUtils.isPhoneNumber(sEmail) || !EFosCloudZone.COM.toString().equals(zone)) {
                return true;
            }
            showErrorResId(R.string.account_format_is_incorrect);
            return false;
        } else {
            showErrorResId(R.string.account_format_is_incorrect);
            return false;
        }
    }

    /**
     * Rejects only an empty password, which is already trimmed; no length or character rules
     * apply.
     */
    private boolean isValidPassword(String pwd) {
        boolean result = true;
        if (TextUtils.isEmpty(pwd)) {
            showErrorText(getString(R.string.input_pwd));
            result = false;
        }
        return result;
    }


    /**
     * These helpers and hideErrorTip do nothing while tvErrorTip is null, as it is after unbind.
     */
    private void showErrorResId(int resId) {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(resId);
        }
    }

    private void showErrorText(String text) {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(text);
        }
    }

    private void hideErrorTip() {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.GONE);
        }

    }

    /**
     * Registers in AppGlobals.loginActivities, and destroy removes it again. ButterKnife.bind
     * must run before initControl, which dereferences the bound views.
     */
    @Override
    public void create() {
        AppGlobals.loginActivities.add(this);
        setContentView(R.layout.binding_account);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.loginActivities.remove(this);
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_login})
    public void onViewClicked(View view) {
        // Runs for both buttons, so the old message and the keyboard are cleared before going back
        // or validating.
        hideErrorTip();
        CameraUtils.hideSoftKeyboard(this);
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                this.onBackPressed();
                break;
            case R.id.btn_login:
                username = ei_username.editText.getText().toString().trim();
                password = pi_pwd.editText.getText().toString().trim();
                // && short-circuits, so the password is checked only after the username passes,
                // and at most one message is shown.
                if (isValidEmail(username) && isValidPassword(password)) {

                    showProgress();
                    // The second argument is the negation of isComAccount, so CN and unknown-type
                    // logins send true and COM logins send false.
                    ZoneInfoRequest zoneInfoRequest = new ZoneInfoRequest(username, !isComAccount);
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseSucceed(Response2 response, Object obj) {
                            // obj must be an Integer result code. A result of 0 or the
                            // not-activated string id stops binding and shows the
                            // does_not_support_binding message for the current isComAccount,
                            // naming the platform by loginType. Any other code goes on to
                            // bindAccount, whose callbacks hide the progress.
                            int error = (int) obj;
                            if (error == 0 || error == R.string.s_account_not_activation) {
                                hideProgress("");
                                String name = "";
                                if (loginType == 1) {
                                    name = getString(R.string.qq);
                                } else if (loginType == 2) {
                                    name = getString(R.string.wei_bo);
                                } else if (loginType == 4) {
                                    name = getString(R.string.wx);
                                } else if (loginType == 101) {
                                    name = getString(R.string.facebook);
                                } else if (loginType == 102) {
                                    name = getString(R.string.twitter);
                                }
                                if (isComAccount) {
                                    showErrorText(name + " " + getString(R.string.does_not_support_binding_chinese_zendevo_accounts));
                                } else {
                                    showErrorText(name + " " + getString(R.string.does_not_support_binding_non_chinese_zendevo_accounts));
                                }
                            } else {
                                bindAccount();
                            }
                        }

                        @Override
                        public void onResponseFailed(Response2 response, int errorCode, String message) {
                            // A failed zone lookup does not block binding; it continues to
                            // bindAccount, and the progress stays visible until that request
                            // answers.
                            bindAccount();
                        }
                    }, zoneInfoRequest).build());
                }
                //第三方登录
                break;
        }
    }

    /**
     * Must run after onViewClicked has set username and password. Writes them into authInfo under
     * userName and password, so the map sent with ThirdPartLogin for the current zone holds the
     * platform authorization plus the credentials.
     */
    public void bindAccount() {

        authInfo.put("userName", username);
        authInfo.put("password", password);

        // Logs only the key names of the map, never its values.
        AppLogger.logError(logTag, "授权信息" + authInfo.keySet());
        ThirdPartLogin request = new ThirdPartLogin(this, authInfo, zone);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object obj) {
                hideProgress("");
                // Navigation happens only when the result's string form is exactly "false". Any
                // other successful result just hides the progress and stays on this screen.
                if ("false".equals(obj.toString())) {//用户名登录密码正确登录成功
                    AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                    // The third-party flag is written to preferences before MainActivity starts.
                    appPrefs.setNewThirdPartyLogin(true);
                    navigateToMain();

                    // Both follow-up requests are built with a null listener, so this screen
                    // handles neither result.
                    GetCloudServerInfoRequest serverInfoRequest = new GetCloudServerInfoRequest();
                    RequestManager.getInstance().addRequest(RequestManager.create(null, serverInfoRequest).build());
                    GetAccountInfoRequest accountInfoRequest = new GetAccountInfoRequest();
                    RequestManager.getInstance().addRequest(RequestManager.create(null, accountInfoRequest).build());

                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String message) {
                hideProgress("");
                //账号已经绑定过其他同类社交账号
                if (errorCode == 20083) {
                    // Builds the platform name the same way as the zone-check branch; an unmatched
                    // loginType leaves it empty and the message ends in a space.
                    String name = "";
                    if (loginType == 1) {
                        name = getString(R.string.qq);
                    } else if (loginType == 2) {
                        name = getString(R.string.wei_bo);
                    } else if (loginType == 4) {
                        name = getString(R.string.wx);
                    } else if (loginType == 101) {
                        name = getString(R.string.facebook);
                    } else if (loginType == 102) {
                        name = getString(R.string.twitter);
                    }
                    showErrorText(getString(R.string.failed_to_bindalready_been_bundled_with_another) + " " + name);
                } else {
                    // Any other failure shows the server message unchanged. showErrorText has no
                    // empty check, so an empty message still shows the tip with no text.
                    showErrorText(message);
                }

            }
        }, request).build());
    }

}
