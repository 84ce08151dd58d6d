/*
 * Screen for linking the current account to external login providers and for removing those links.
 * Tapping a row opens a confirm dialog to unbind when the row's status text reads the unbind
 * string; otherwise it starts that provider's SDK login. Each successful login ends in
 * bindThirdAccount, which posts the provider profile to the server and, on success, redraws the
 * rows from the list held by Account in refreshBindingStatus. The loginType field tells the
 * dialog, the bind request and their response handlers which provider is in use, so it must be set
 * before any of them run. WeChat and Twitter logins finish outside this activity and continue in
 * onResume, which picks up results left in static or application-level storage.
 */
package com.zendevo.zendevo.module.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ThirdLoginInfo;
import com.zendevo.zendevo.module.login.LoginListener;
import com.zendevo.zendevo.module.login.QqLogin;
import com.zendevo.zendevo.module.login.ThirdPartyLogin;
import com.zendevo.zendevo.module.login.TwitterLoginWebActivity;
import com.zendevo.zendevo.module.login.TwitterOAuthHelper;
import com.zendevo.zendevo.module.login.WeiboLogin;
import com.zendevo.zendevo.module.login.WeixinLogin;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.SetBindRelationRequest2;
import com.zendevo.zendevo.request.UnbindRelationRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ThirdPartyAccountActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.qq_name)
    TextView qqName;
    @BindView(R.id.qq_binding)
    TextView qqBinding;
    @BindView(R.id.qq_image)
    ImageView qqImage;
    @BindView(R.id.wx_name)
    TextView wxName;
    @BindView(R.id.wx_binding)
    TextView wxBinding;
    @BindView(R.id.wx_image)
    ImageView wxImage;
    @BindView(R.id.wb_name)
    TextView wbName;
    @BindView(R.id.wb_binding)
    TextView wbBinding;
    @BindView(R.id.wb_image)
    ImageView wbImage;
    @BindView(R.id.third_party_account_cn)
    LinearLayout thirdPartyAccountCn;
    @BindView(R.id.fb_name)
    TextView fbName;
    @BindView(R.id.fb_binding)
    TextView fbBinding;
    @BindView(R.id.fb_image)
    ImageView fbImage;
    @BindView(R.id.tw_name)
    TextView twName;
    @BindView(R.id.tw_binding)
    TextView twBinding;
    @BindView(R.id.tw_image)
    ImageView twImage;
    @BindView(R.id.third_party_account_com)
    LinearLayout thirdPartyAccountCom;
    @BindView(R.id.ly_qq)
    RelativeLayout ly_qq;
    @BindView(R.id.ly_wb)
    RelativeLayout ly_wb;
    @BindView(R.id.ly_wx)
    RelativeLayout ly_wx;
    @BindView(R.id.ly_fb)
    RelativeLayout ly_fb;
    @BindView(R.id.ly_tw)
    RelativeLayout ly_tw;

    /**
     * Built on the first unbind request and reused after that; its confirm handler reads loginType
     * when clicked, so one dialog serves every provider.
     */
    private CustomDialog unbindDialog;
    /**
     * The QQ and Weibo handlers are created on the first login attempt and reused later;
     * onActivityResult forwards results only to the handlers that exist.
     */
    private ThirdPartyLogin qqLoginHandler;
    private ThirdPartyLogin weiboLoginHandler;
    /**
     * Non-null only while a Twitter flow is under way: loginWithTwitter sets it, and it is cleared
     * on error, on cancel, or once the access token yields login info. onResume uses its presence
     * to tell that a web login may have returned.
     */
    private TwitterOAuthHelper twitterLoginHandler;
    /**
     * Never cleared, so once it is created every onResume checks WXEntryActivity's static fields
     * for a pending result.
     */
    private WeixinLogin wechatLoginHandler;
    /**
     * 微博的授权信息
     */
    private Oauth2AccessToken weiboToken;
    /**
     * 绑定请求参数
     */
    private HashMap<String, String> bindParams;
    // 标记当前是哪个第三方登录
    LoginType loginType;

    /**
     * Views must be bound before initControl runs, because it sets visibility and text on the
     * bound fields.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_third_party_account);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ and Weibo SDK logins report back through this activity's result callback, so each
        // non-null handler receives every result.
        if (null != qqLoginHandler) {
            qqLoginHandler.onActivityResult(requestCode, resultCode, data);
        }
        if (null != weiboLoginHandler) {
            weiboLoginHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both checks run on every resume, not only on returns from a login, so each one guards on its
     * handler having been created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wechatLoginHandler != null) {
            // A non-empty authCode means WXEntryActivity received an authorization since the last
            // check. It is exchanged for login info and then cleared so that a later resume does
            // not exchange it again.
            if (!TextUtils.isEmpty(WXEntryActivity.authCode)) {
                wechatLoginHandler.fetchAccessToken(new LoginListener() {
                    @Override
                    public void onError(String e) {
                        ToastUtil.showLongToast(R.string.third_login_authorize_error);
                        hideProgress("");
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showLongToast(R.string.third_login_authorize_error);
                        hideProgress("");
                    }

                    @Override
                    public void onComplete(Object obj) {
                        if (null != obj) {
                            bindThirdAccount((ThirdLoginInfo) obj);
                        }
                    }
                });
                WXEntryActivity.authCode = "";
            } else if (WXEntryActivity.authDenied) {
                ToastUtil.showLongToast(R.string.third_login_authorize_error);
                hideProgress("");
                WXEntryActivity.authDenied = false;
            }
        }
        if (twitterLoginHandler != null) {
            // The verifier that the web login left in the application object. A null here ends the
            // flow with an error and clears the handler, so later resumes do nothing for Twitter
            // until the next login.
            Object twAuth = ZendevoApplication.getInstance().takeAttribute("oauth_verifier");
            if (twAuth != null) {
                twitterLoginHandler.requestAccessToken(new LoginListener() {
                    @Override
                    public void onError(String e) {
                        hideProgress("");
                        twitterLoginHandler = null;
                        ToastUtil.showLongToast(R.string.third_login_authorize_error);
                    }

                    @Override
                    public void onCancel() {
                        hideProgress("");
                        twitterLoginHandler = null;
                        ToastUtil.showLongToast(R.string.third_login_authorize_error);
                    }

                    @Override
                    public void onComplete(Object obj) {
                        if (obj != null) {
                            twitterLoginHandler = null;
                            bindThirdAccount((ThirdLoginInfo) obj);
                        }
                    }
                }, twAuth.toString());
            } else {
                hideProgress("");
                twitterLoginHandler = null;
                ToastUtil.showLongToast(R.string.third_login_authorize_error);
            }
        }
    }

    /**
     * The row's status text decides the action, because it equals the unbind string only after
     * updateBindButton has marked that row bound. loginType is set before either branch because
     * the dialog and the bind callbacks read it later.
     */
    @OnClick({R.id.btn_navigate_left, R.id.ly_qq, R.id.ly_wb, R.id.ly_wx, R.id.ly_fb, R.id.ly_tw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left: // 返回
                finish();
                break;
            case R.id.ly_qq: // QQ绑定与解绑
                loginType = LoginType.QQ;
                if (getString(R.string.unbind).equals(qqBinding.getText().toString())) {
                    showUnbindDialog();
                } else {
                    loginWithQq();
                }
                break;
            case R.id.ly_wb: // 微博绑定与解绑
                loginType = LoginType.SINA;
                if (getString(R.string.unbind).equals(wbBinding.getText().toString())) {
                    showUnbindDialog();
                } else {
                    loginWithWeibo();
                }
                break;
            case R.id.ly_wx: // 微信绑定与解绑
                loginType = LoginType.WX;
                if (getString(R.string.unbind).equals(wxBinding.getText().toString())) {
                    showUnbindDialog();
                } else {
                    loginWithWeChat();
                }
                break;
            case R.id.ly_tw: // Twitter绑定与解绑
                loginType = LoginType.TW;
                if (getString(R.string.unbind).equals(twBinding.getText().toString())) {
                    showUnbindDialog();
                } else {
                    loginWithTwitter();
                }
                break;
        }
    }


    /**
     * Provider of the current flow. The unbind dialog and bindThirdAccount map it to the server
     * type codes QQ 1, SINA 2, WX 4 and TW 102, and refreshBindingStatus reads the same codes
     * back.
     */
    enum LoginType {
        QQ, SINA, WX, TW
    }

    /**
     * 请求QQ用户信息
     */
    private void requestQqUserInfo() {
        // Runs only after a QQ login completes. The handler is logged out on every outcome, on
        // success after bindThirdAccount has started.
        if (null != qqLoginHandler) {
            qqLoginHandler.fetchUserInfo(new LoginListener() {
                @Override
                public void onError(String e) {
                    hideProgress("");
                    ToastUtil.showLongToast(R.string.third_login_authorize_error);
                    if (qqLoginHandler != null) {
                        qqLoginHandler.logout();
                    }
                }

                @Override
                public void onCancel() {
                    hideProgress("");
                    ToastUtil.showLongToast(R.string.third_login_authorize_error);
                    if (qqLoginHandler != null) {
                        qqLoginHandler.logout();
                    }
                }

                @Override
                public void onComplete(Object obj) {
                    if (null != obj) {
                        bindThirdAccount((ThirdLoginInfo) obj);
                    }
                    if (qqLoginHandler != null) {
                        qqLoginHandler.logout();
                    }
                }
            });
        }
    }

    /**
     * 请求微博用户信息
     */
    private void requestWeiboUserInfo() {
        // Same sequence as the QQ version; it runs after loginWithWeibo has stored the token and
        // logs the handler out on every outcome.
        if (null != weiboLoginHandler) {
            weiboLoginHandler.fetchUserInfo(new LoginListener() {
                @Override
                public void onError(String e) {
                    hideProgress("");
                    ToastUtil.showLongToast(R.string.third_login_authorize_error);
                    if (weiboLoginHandler != null) {
                        weiboLoginHandler.logout();
                    }
                }

                @Override
                public void onCancel() {
                    hideProgress("");
                    ToastUtil.showLongToast(R.string.third_login_authorize_error);
                    if (weiboLoginHandler != null) {
                        weiboLoginHandler.logout();
                    }
                }

                @Override
                public void onComplete(Object obj) {
                    if (null != obj) {
                        bindThirdAccount((ThirdLoginInfo) obj);
                    }
                    if (weiboLoginHandler != null) {
                        weiboLoginHandler.logout();
                    }
                }
            });
        }
    }

    /**
     * Progress is shown before the SDK starts and is hidden on every failure path; on success it
     * stays visible through the user-info and bind requests. A cancel hides it without a toast,
     * unlike an error.
     */
    private void loginWithQq() {
        showProgress();
        if (null == qqLoginHandler) {
            qqLoginHandler = new QqLogin();
            qqLoginHandler.init(this);
        }
        qqLoginHandler.login(new LoginListener() {
            @Override
            public void onError(String e) {
                hideProgress("");
                if (qqLoginHandler != null) {
                    qqLoginHandler.logout();
                }
                ToastUtil.showLongToast(R.string.third_login_authorize_error);
            }

            @Override
            public void onCancel() {
                hideProgress("");
                if (qqLoginHandler != null) {
                    qqLoginHandler.logout();
                }
            }

            @Override
            public void onComplete(Object obj) {
                requestQqUserInfo();
            }
        });
    }

    /**
     * A Twitter login first produces a URL. onComplete opens TwitterLoginWebActivity on it, and
     * the flow continues in onResume when this activity returns to the front.
     */
    private void loginWithTwitter() {
        showProgress();
        if (twitterLoginHandler == null) {
            twitterLoginHandler = new TwitterOAuthHelper(this);
        }
        twitterLoginHandler.login(new LoginListener() {
            @Override
            public void onError(String e) {
                hideProgress("");
                twitterLoginHandler = null;
                ToastUtil.showLongToast(R.string.third_login_authorize_error);
            }

            @Override
            public void onCancel() {
                hideProgress("");
                twitterLoginHandler = null;
                ToastUtil.showLongToast(R.string.third_login_authorize_error);
            }

            @Override
            public void onComplete(Object obj) {
                // The extras carry the URL from the login result and the screen title.
                Map<String, Serializable> map = new HashMap<>();
                map.put("redirectUrl", obj.toString());
                map.put("extar_third_web_tittle", "Twitter");
                UiUtils.startActivityWithExtras(ThirdPartyAccountActivity.this, TwitterLoginWebActivity.class, false, map);
            }
        });
    }

    /**
     * Same shape as the QQ flow, except that the access token from a successful login is stored in
     * weiboToken before the user info is fetched.
     */
    private void loginWithWeibo() {
        showProgress();
        if (null == weiboLoginHandler) {
            weiboLoginHandler = new WeiboLogin();
            weiboLoginHandler.init(this);
        }
        weiboLoginHandler.login(new LoginListener() {
            @Override
            public void onError(String e) {
                hideProgress("");
                if (weiboLoginHandler != null) {
                    weiboLoginHandler.logout();
                }
                ToastUtil.showLongToast(R.string.third_login_authorize_error);
            }

            @Override
            public void onCancel() {
                hideProgress("");
                ToastUtil.showLongToast(R.string.third_login_authorize_error);
                if (weiboLoginHandler != null) {
                    weiboLoginHandler.logout();
                }
            }

            @Override
            public void onComplete(Object obj) {
                weiboToken = (Oauth2AccessToken) obj;
                requestWeiboUserInfo();
            }
        });
    }

    /**
     * The dialog and its listeners are created only once. The listeners reach loginType through
     * the activity, so they act on whichever row was tapped most recently.
     */
    private void showUnbindDialog() {
        if (null == unbindDialog) {
            CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
            builder.setLayout(R.layout.dialog_unbinding);
            // Width is 320 dp converted to pixels, for example 640 px at density 2.0; the height
            // of -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT.
            int w = (int) (320 * getResources().getDisplayMetrics().density);
            builder.setSize(w, -2);
            builder.setCancelable(false);
            unbindDialog = builder.build();
            this.unbindDialog.setViewClickListener(R.id.tv_force_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unbindDialog.dismiss();
                }
            });
            this.unbindDialog.setViewClickListener(R.id.tv_force_upgrade_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unbindDialog.dismiss();
                    // Uses the same type codes as bindThirdAccount; if loginType has not been set,
                    // the type stays empty.
                    String type = "";
                    if (loginType == LoginType.QQ) {
                        type = "1";
                    } else if (loginType == LoginType.SINA) {
                        type = "2";
                    } else if (loginType == LoginType.WX) {
                        type = "4";
                    } else if (loginType == LoginType.TW) {
                        type = "102";
                    }
                    showProgress();
                    UnbindRelationRequest request = new UnbindRelationRequest(type);
                    // On failure the server's description is shown and the rows stay unchanged. On
                    // success only the affected row is reset locally to its plain name and bind
                    // text, without rereading Account.
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseFailed(Response2 request, int errorNo, String errorDesc) {
                            hideProgress("");
                            ToastUtil.showShortText(errorDesc);
                        }

                        @Override
                        public void onResponseSucceed(Response2 request, Object result) {
                            hideProgress("");
                            if (loginType == LoginType.QQ) {
                                qqName.setText(R.string.qq);
                                updateBindButton(qqBinding, false);
                            } else if (loginType == LoginType.SINA) {
                                wbName.setText(R.string.wei_bo);
                                updateBindButton(wbBinding, false);
                            } else if (loginType == LoginType.WX) {
                                wxName.setText(R.string.wx);
                                updateBindButton(wxBinding, false);
                            } else if (loginType == LoginType.TW) {
                                twName.setText(R.string.twitter);
                                updateBindButton(twBinding, false);
                            }
                        }
                    }, request).build());
                }
            });
        }
        // The isShowing check keeps a second tap on a row from showing the dialog twice.
        if (!this.unbindDialog.isShowing()) {
            this.unbindDialog.show();
        }
    }

    /**
     * Chooses one of two row groups based on CameraUtils.isComVersion, hides each provider row
     * whose AppGlobals flag is off, then sets the title and draws the initial binding state.
     */
    private void initControl() {
        if (CameraUtils.isComVersion()) {
            thirdPartyAccountCn.setVisibility(View.GONE);
            thirdPartyAccountCom.setVisibility(View.VISIBLE);
        } else {
            thirdPartyAccountCn.setVisibility(View.VISIBLE);
            thirdPartyAccountCom.setVisibility(View.GONE);
        }

        if (AppGlobals.isQqLoginEnabled) {
            ly_qq.setVisibility(View.VISIBLE);
        } else {
            ly_qq.setVisibility(View.GONE);
        }
        if (AppGlobals.isTwitterLoginEnabled) {
            ly_tw.setVisibility(View.VISIBLE);
        } else {
            ly_tw.setVisibility(View.GONE);
        }
        if (AppGlobals.isWeiboLoginEnabled) {
            ly_wb.setVisibility(View.VISIBLE);
        } else {
            ly_wb.setVisibility(View.GONE);
        }
        if (AppGlobals.isWeChatLoginEnabled) {
            ly_wx.setVisibility(View.VISIBLE);
        } else {
            ly_wx.setVisibility(View.GONE);
        }
        navigateTitle.setText(R.string.third_party_account);
        refreshBindingStatus();
    }

    /**
     * 绑定第三方账号
     */
    public void bindThirdAccount(ThirdLoginInfo loginInfo) {
        // bindParams is replaced on every call, so it holds only the latest attempt. An empty
        // openid stops before any request is sent and only hides the progress.
        bindParams = new HashMap<>();
        if (TextUtils.isEmpty(loginInfo.openid)) {
            hideProgress("");
            return;
        }
        // Null or empty fields are sent as empty strings so that every key is present in the
        // request.
        bindParams.put("thirdUserId", TextUtils.isEmpty(loginInfo.openid) ? "" : loginInfo.openid);
        bindParams.put("nickname", TextUtils.isEmpty(loginInfo.nickname) ? "" : loginInfo.nickname);
        bindParams.put("name", TextUtils.isEmpty(loginInfo.name) ? "" : loginInfo.name);
        bindParams.put("gender", TextUtils.isEmpty(loginInfo.gender) ? "" : loginInfo.gender);
        bindParams.put("head_img", TextUtils.isEmpty(loginInfo.head_img) ? "" : loginInfo.head_img);
        // The type code comes from loginType, so it names whichever row started the flow.
        if (loginType == LoginType.QQ) {
            bindParams.put("thirdPartyType", "1");
        } else if (loginType == LoginType.SINA) {
            bindParams.put("thirdPartyType", "2");
        } else if (loginType == LoginType.WX) {
            bindParams.put("thirdPartyType", "4");
        } else if (loginType == LoginType.TW) {
            bindParams.put("thirdPartyType", "102");
        }
        SetBindRelationRequest2 request = new SetBindRelationRequest2(bindParams);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 request, int errorNo, String errorDesc) {
                hideProgress("");
                String thirdName = "";
                if (loginType == LoginType.QQ) {
                    thirdName = getString(R.string.qq);
                } else if (loginType == LoginType.SINA) {
                    thirdName = getString(R.string.wei_bo);
                } else if (loginType == LoginType.WX) {
                    thirdName = getString(R.string.wx);
                } else if (loginType == LoginType.TW) {
                    thirdName = getString(R.string.twitter);
                }
                // Error 20084 shows the localized message with ## replaced by the provider name
                // taken from loginType; any other error shows the server's own text.
                if (errorNo == 20084) {
                    ToastUtil.showToastText(getString(R.string.binding_failed_third_party_account_has_been_bound).replace("##", thirdName));
                } else {
                    ToastUtil.showToastText(errorDesc);
                }
            }

            @Override
            public void onResponseSucceed(Response2 request, Object result) {
                hideProgress("");
                // Success redraws every row from Account instead of changing only the row that was
                // bound.
                refreshBindingStatus();
            }
        }, request).build());
        AppLogger.logError("ThirdPartyAccountActivity", "授权信息" + bindParams.toString());
    }

    /**
     * 刷新绑定状态
     */
    public void refreshBindingStatus() {
        // Every row is first reset to unbound with its plain name, so a provider missing from the
        // stored list ends up unbound. Each entry in the JSON array then marks its own row bound.
        String thirdAccount = Account.getInstance().getThirdAccount();
        updateBindButton(qqBinding, false);
        updateBindButton(wxBinding, false);
        updateBindButton(wbBinding, false);
        updateBindButton(fbBinding, false);
        updateBindButton(twBinding, false);
        qqName.setText(R.string.qq);
        wxName.setText(R.string.wx);
        wbName.setText(R.string.wei_bo);
        fbName.setText(R.string.facebook);
        twName.setText(R.string.twitter);
        // An empty string or "[]" skips parsing, which leaves all rows unbound.
        if (!TextUtils.isEmpty(thirdAccount) && !"[]".equals(thirdAccount)) {
            try {
                JSONArray jsonAccount = new JSONArray(thirdAccount);
                for (int i = 0; i < jsonAccount.length(); i++) {
                    // Entries that are not objects, or that have a null thirdType, are skipped
                    // without changing any row.
                    JSONObject thirdData = jsonAccount.optJSONObject(i);
                    if (null == thirdData) {
                        continue;
                    }
                    String thirdAccountStr;
                    if (thirdData.isNull("thirdType")) {
                        continue;
                    }
                    // thirdType arrives as a string and is parsed as a number. For example "102"
                    // gives 102 and selects the Twitter row; a code that matches no branch leaves
                    // every row as it was.
                    int thirdType = Integer.parseInt(thirdData.getString("thirdType"));
                    if (thirdData.isNull("name")) {
                        thirdAccountStr = "";
                    } else {
                        thirdAccountStr = thirdData.getString("name");
                    }
                    // A non-empty name is appended in parentheses after the provider string, so a
                    // name x on the QQ row reads as the qq string followed by (x). An empty name
                    // shows the plain provider string.
                    if (thirdType == 1) {
                        updateBindButton(qqBinding, true);
                        if (!TextUtils.isEmpty(thirdAccountStr)) {
                            qqName.setText(getString(R.string.qq) + "(" + thirdAccountStr + ")");
                        } else {
                            qqName.setText(R.string.qq);
                        }

                    } else if (thirdType == 2) {
                        updateBindButton(wbBinding, true);
                        if (!TextUtils.isEmpty(thirdAccountStr)) {
                            wbName.setText(getString(R.string.wei_bo) + "(" + thirdAccountStr + ")");
                        } else {
                            wbName.setText(getString(R.string.wei_bo));
                        }

                    } else if (thirdType == 4) {
                        updateBindButton(wxBinding, true);
                        if (!TextUtils.isEmpty(thirdAccountStr)) {
                            wxName.setText(getString(R.string.wx) + "(" + thirdAccountStr + ")");
                        } else {
                            wxName.setText(getString(R.string.wx));
                        }
                    } else if (thirdType == 101) {
                    } else if (thirdType == 102) {
                        updateBindButton(twBinding, true);
                        if (!TextUtils.isEmpty(thirdAccountStr)) {
                            twName.setText(getString(R.string.twitter) + "(" + thirdAccountStr + ")");
                        } else {
                            twName.setText(getString(R.string.twitter));
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed list is logged and the loop stops; rows already handled stay bound
                // and the rest keep their reset state.
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新绑定按钮状态
     */
    @SuppressLint("ResourceAsColor")
    public void updateBindButton(TextView tv, boolean isShowUnbind) {
        // The text set here is what onViewClicked compares. Bound rows show the unbind text in a
        // theme colour, light when themeStyle is 0 and dark otherwise. Unbound rows show the bind
        // text in the colour parsed from variableColorNor; Color.parseColor throws
        // IllegalArgumentException if that string is not a valid colour.
        if (isShowUnbind) {
            tv.setText(R.string.unbind);
            tv.setTextColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_text_style_6 : R.color.dark_text_style_6));
        } else {
            tv.setText(R.string.go_to_bind);
            tv.setTextColor(Color.parseColor(AppGlobals.appSetting.variableColorNor));
        }
    }

    /**
     * 微信登录
     */
    public void loginWithWeChat() {
        // onComplete is empty because the WeChat result comes back through WXEntryActivity's
        // static fields and is handled in onResume. Cancel shows the no-apps-installed message
        // instead of the authorize error.
        showProgress();
        if (null == wechatLoginHandler) {
            wechatLoginHandler = new WeixinLogin(this);
        }
        wechatLoginHandler.login(new LoginListener() {
            @Override
            public void onError(String e) {
                ToastUtil.showLongToast(R.string.third_login_authorize_error);
                hideProgress("");
            }

            @Override
            public void onCancel() {
                ToastUtil.showLongToast(R.string.no_apps_installed);
                hideProgress("");
            }

            @Override
            public void onComplete(Object obj) {
            }
        });
    }
}
