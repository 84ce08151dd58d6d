/*
 * Drives Weibo sign-in through the Weibo SDK. init registers the app with the SDK and creates the
 * SSO handler. login starts authorization and stores the returned token, and the host activity
 * must pass its results to onActivityResult so the handler can finish. fetchUserInfo then uses
 * that stored token to request the profile and map it into a ThirdLoginInfo. The token field is
 * the state these calls share, so they must run in the order init, login, onActivityResult,
 * fetchUserInfo; logout does nothing.
 */
package com.zendevo.zendevo.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.ThirdLoginInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博登录相关,包含微博登录,获取授权后用户信息
 */
public class WeiboLogin implements ThirdPartyLogin {
    /**
     * Set by init and used both to build the API client and to post the token save onto the UI
     * thread.
     */
    private Activity activity;

    /**
     * 微博API
     */
    private WeiboApi weiboApi;
    private SsoHandler ssoHandler;
    /**
     * Filled only by a successful authorization in login; fetchUserInfo reads its uid and falls
     * back to it when the profile request fails.
     */
    private Oauth2AccessToken accessToken;


    /**
     * 登录回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before init the handler is null, so results that arrive then are ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 获取用户信息
     */
    @Override
    public void fetchUserInfo(final LoginListener listener) {
        weiboApi = new WeiboApi(activity, "WEIBO_APP_KEY_PLACEHOLDER", accessToken);
        final ThirdLoginInfo thirdLoginInfo = new ThirdLoginInfo();
        // Parsing the uid needs the token from a completed login; the profile request takes the
        // uid in numeric form.
        final long uid = Long.parseLong(accessToken.getUid());
        weiboApi.requestUserInfo(uid, new RequestListener() {
            @Override
            public void onComplete(String s) {
                // The openid is set before parsing, so the listener still gets the uid when the
                // JSON is malformed and the catch below swallows the error.
                thirdLoginInfo.openid = uid + "";
                AppLogger.logInfo("WeiboLogin", "WeiboLogin.getBasicInfo onComplete result==" + s);
                try {
                    JSONObject resJson = new JSONObject(s);
                    // Each field is copied only when its key is present and not JSON null, so
                    // missing keys leave the entity's defaults.
                    if (!resJson.isNull("screen_name")) {
                        thirdLoginInfo.nickname = resJson.getString("screen_name");
                    }

                    if (!resJson.isNull("name")) {
                        thirdLoginInfo.name = resJson.getString("name");
                    }

                    if (!resJson.isNull("gender")) {
                        String sex = resJson.getString("gender");
                        if (sex != null) {
                            // Maps Weibo gender codes to the app's codes: "m" becomes "1", "f"
                            // becomes "2", and any other value leaves gender unset.
                            if (sex.equals("m")) {
                                thirdLoginInfo.gender = "1";
                            } else if (sex.equals("f")) {
                                thirdLoginInfo.gender = "2";
                            }
                        }
                    }

                    if (!resJson.isNull("profile_image_url")) {
                        thirdLoginInfo.head_img = resJson.getString("profile_image_url");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onComplete(thirdLoginInfo);
                }

            }

            @Override
            public void onWeiboException(WeiboException e) {
                AppLogger.logError("WeiboLogin",
                        "WeiboLogin.getBasicInfo onWeiboException result==" + e.getMessage());
                // With a stored token, the failure is reported as a completion carrying only the
                // openid, but only if the uid is non-empty; with an empty uid no callback fires.
                // Only when there is no token does the listener get onError.
                if (accessToken != null) {
                    if (listener != null && !TextUtils.isEmpty(accessToken.getUid())) {
                        thirdLoginInfo.openid = accessToken.getUid();
                        listener.onComplete(thirdLoginInfo);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 初始化相关
     */
    @Override
    public void init(Activity activity) {
        this.activity = activity;
        // Installs the SDK with the app key, redirect address and scope list on every call, while
        // the handler below is created only once.
        WbSdk.install(activity, new AuthInfo(activity, "WEIBO_APP_KEY_PLACEHOLDER", "http://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        if (ssoHandler == null) {
            ssoHandler = new SsoHandler(activity);
        }
    }

    /**
     * 第三方登录
     */
    @Override
    public void login(final LoginListener listener) {
        // Without a prior init the handler is null, so login does nothing and no listener callback
        // fires.
        if (ssoHandler != null) {
            ssoHandler.authorize(new WbAuthListener() {
                @Override
                public void cancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onFailure(WbConnectErrorMessage errorMessage) {
                    if (listener != null) {
                        listener.onError(errorMessage.getErrorMessage());
                    }
                }

                @Override
                public void onSuccess(final Oauth2AccessToken accessToken) {
                    // The token is stored before the listener is notified, so a listener that
                    // calls fetchUserInfo at once finds it.
                    WeiboLogin.this.accessToken = accessToken;
                    if (listener != null) {
                        // The listener receives the raw token here; profile data comes only from a
                        // later fetchUserInfo.
                        listener.onComplete(accessToken);
                    }

                    // The token is written to storage on the UI thread, and only when the SDK
                    // reports the session as valid.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (WeiboLogin.this.accessToken.isSessionValid()) {
                                // 保存 Token
                                AccessTokenKeeper.writeAccessToken(activity, WeiboLogin.this.accessToken);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void logout() {
    }
}
