/*
 * login starts a chain for the chosen platform, and each chain ends in a Listener with
 * userInfoStep true, whose onComplete hands the ThirdLoginInfo to loginToCloud. WeChat and Twitter
 * leave the app for another screen, so their chains go on in onResume. WeChat resumes from
 * WXEntryActivity's static code or denial flag, Twitter from the oauth_verifier attribute. The
 * remaining chain relies on the hosting activity forwarding onActivityResult. loginType is the
 * shared state: it picks the chain, the onResume branch, the cancel message and the cloud zone.
 */
package com.zendevo.zendevo.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.ThirdLoginInfo;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.ThirdPartLogin;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.wxapi.WXEntryActivity;

import java.util.HashMap;

/**
 * 第三方登录: signs in with QQ (1), Weibo (2), WeChat (4) or Twitter (102), then logs in to the cloud
 * with ThirdPartLogin; its answer goes to the login screen's ResponseListener. The platform code
 * and the authorization map are left in the application attributes "ThirdPartyLoginType" and
 * "ThirdLoginInfo" for the verify and binding screens.
 */
public class ThirdLoginController {

    public interface OnLoginSuccessListener {
        /** The platform sign-in succeeded and the cloud login was sent. */
        void onSuccess();
    }

    private final Activity activity;
    private final LoginActivity view;
    private final ResponseListener responseListener;
    private OnLoginSuccessListener loginListener;
    private ThirdPartyLogin platformLogin;
    private WeixinLogin weixinLogin;
    private TwitterOAuthHelper twitterLogin;
    /**
     * Set by login and read later by onResume, Listener.onCancel and loginToCloud.
     */
    private int loginType;
    /**
     * Empty until loginToCloud accepts an openid.
     */
    private String text = "";

    public ThirdLoginController(Activity activity, ResponseListener responseListener, LoginActivity view) {
        this.activity = activity;
        this.view = view;
        this.responseListener = responseListener;
    }

    public void setLoginListener(OnLoginSuccessListener listener) {
        this.loginListener = listener;
    }

    /** The name of the signed-in third-party account (nickname, else its id). */
    public String getText() {
        return text;
    }

    public void login(int type) {
        loginType = type;
        if (type == 4) {
            // Created once and kept, since onResume needs the same instance that started the
            // sign-in.
            if (weixinLogin == null) {
                weixinLogin = new WeixinLogin(activity);
            }
            // The code comes back through WXEntryActivity and is read in onResume.
            weixinLogin.login(new Listener(false));
        } else if (type == 102) {
            if (twitterLogin == null) {
                twitterLogin = new TwitterOAuthHelper(activity);
            }
            // This step answers with the authorization page address, not user data, so onComplete
            // is overridden and never reaches loginToCloud; the chain goes on in onResume.
            twitterLogin.login(new Listener(false) {
                @Override
                public void onComplete(Object result) {
                    Intent intent = new Intent(activity, TwitterLoginWebActivity.class);
                    intent.putExtra("redirectUrl", String.valueOf(result));
                    intent.putExtra("extar_third_web_tittle", "Twitter");
                    activity.startActivity(intent);
                }
            });
        } else {
            // Any code other than 1, 4 and 102 lands in the WeiboLogin branch; a new instance each
            // call, so onActivityResult reaches the latest attempt.
            platformLogin = type == 1 ? new QqLogin() : new WeiboLogin();
            platformLogin.init(activity);
            platformLogin.login(new Listener(false) {
                @Override
                public void onComplete(Object result) {
                    // Sign-in done; the user info fetch is the final step of this chain.
                    platformLogin.fetchUserInfo(new Listener(true));
                }
            });
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // platformLogin is only set in login's last branch, so the WeChat and Twitter chains never
        // depend on this.
        if (platformLogin != null) {
            platformLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
        if (weixinLogin != null && loginType == 4) {
            // The static code is cleared after use so a later onResume does not trade it again.
            if (!TextUtils.isEmpty(WXEntryActivity.authCode)) {
                weixinLogin.fetchAccessToken(new Listener(true));
                WXEntryActivity.authCode = "";
            } else if (WXEntryActivity.authDenied) {
                WXEntryActivity.authDenied = false;
                view.showErrorTipRes(R.string.third_login_authorize_error);
            }
        }
        if (twitterLogin != null && loginType == 102) {
            // A verifier from TwitterLoginWebActivity continues the chain; without one nothing is
            // requested.
            Object verifier = ZendevoApplication.getInstance().takeAttribute("oauth_verifier");
            if (verifier != null) {
                twitterLogin.requestAccessToken(new Listener(true), verifier.toString());
            }
            // Dropped after one resume either way, so the next Twitter login builds a new helper
            // and request token.
            twitterLogin = null;
        }
    }

    private void loginToCloud(ThirdLoginInfo info) {
        // Without an openid there is no account to log in with, so this is shown as an authorize
        // error.
        if (info == null || TextUtils.isEmpty(info.openid)) {
            view.showErrorTipRes(R.string.third_login_authorize_error);
            return;
        }
        // The nickname wins when present: nickname null with openid 123 gives text 123.
        text = TextUtils.isEmpty(info.nickname) ? info.openid : info.nickname;
        HashMap<String, String> params = new HashMap<>();
        params.put("thirdUserId", info.openid);
        // Missing values are sent as empty strings so every key is present.
        params.put("nickname", TextUtils.isEmpty(info.nickname) ? "" : info.nickname);
        params.put("name", TextUtils.isEmpty(info.name) ? "" : info.name);
        params.put("gender", TextUtils.isEmpty(info.gender) ? "" : info.gender);
        params.put("head_img", TextUtils.isEmpty(info.head_img) ? "" : info.head_img);
        params.put("thirdPartyType", String.valueOf(loginType));
        ZendevoApplication.getInstance().putAttribute("ThirdPartyLoginType", loginType);
        ZendevoApplication.getInstance().putAttribute("ThirdLoginInfo", params);
        // Codes above 100 (Twitter, 102) use the COM zone; 1, 2 and 4 use CN.
        String zone = loginType > 100 ? EFosCloudZone.COM.toString() : EFosCloudZone.CN.toString();
        CameraUtils.setCloudZone(EFosCloudZone.getZoneOf(zone));
        // Called before the request is even queued; the cloud's answer arrives later through
        // responseListener.
        if (loginListener != null) {
            loginListener.onSuccess();
        }
        // The request gets a copy of params, not the map stored in the attribute.
        RequestManager.getInstance().addRequest(RequestManager.create(responseListener,
                new ThirdPartLogin(activity, new HashMap<>(params), zone)).build());
    }

    /** Errors show the authorize error; a final step hands the user info on to the cloud login. */
    private class Listener implements LoginListener {
        /**
         * True only for a chain's final step; earlier steps ignore onComplete unless it is
         * overridden.
         */
        private final boolean userInfoStep;

        Listener(boolean userInfoStep) {
            this.userInfoStep = userInfoStep;
        }

        @Override
        public void onError(String errorMessage) {
            view.showErrorTipRes(R.string.third_login_authorize_error);
        }

        @Override
        public void onCancel() {
            // A cancel shows a message only for WeChat, as a missing app; other platforms cancel
            // without a message.
            if (loginType == 4) {
                view.showErrorTipRes(R.string.no_apps_installed);
            }
        }

        @Override
        public void onComplete(Object result) {
            if (userInfoStep) {
                loginToCloud((ThirdLoginInfo) result);
            }
        }
    }
}
