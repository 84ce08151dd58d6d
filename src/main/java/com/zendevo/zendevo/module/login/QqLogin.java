/*
 * Drives QQ sign-in through the Tencent SDK behind the ThirdPartyLogin contract. init must run
 * first: it stores the Activity and creates the Tencent instance that the other methods use, and
 * login dereferences that instance without a null check. login stores the listener and starts
 * authorization with the shared uiListener, which also receives results that the hosting activity
 * forwards through onActivityResult. On success, uiListener copies the token and openid into
 * Tencent before notifying the listener, and fetchUserInfo then reads the profile with that token
 * and maps it into a ThirdLoginInfo.
 */
package com.zendevo.zendevo.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.ThirdLoginInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录帮助类
 */
public class QqLogin implements ThirdPartyLogin {
    /**
     * Cleared when authorization is cancelled; login reads it only when a session is already
     * valid.
     */
    private boolean needsRelogin = false;
    private Tencent tencent;
    private Activity activity;
    private UserInfo userInfo;
    private LoginListener listener;
    /**
     * Shared by tencent.login and onActivityResult, so results from either path reach whichever
     * listener is stored when the callback runs.
     */
    private IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object result) {
            // The token is stored before the listener runs, so a following fetchUserInfo call
            // finds a usable QQ token.
            saveAuthToken((JSONObject) result);
            if (listener != null) {
                listener.onComplete(result);
            }
        }

        @Override
        public void onError(UiError e) {
            if (listener != null) {
                listener.onError(e.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (needsRelogin) {
                needsRelogin = false;
            }
            if (listener != null) {
                listener.onCancel();
            }
        }
    };

    private void startAuthorize() {
        if (tencent == null) {
            return;
        }
        String scope = "all";
        tencent.login(activity, scope, uiListener);
    }

    /**
     * 保存授权信息
     *
     * @param values 授权返回结果
     */
    private void saveAuthToken(JSONObject values) {
        // getString throws when a key is missing; the exception is caught and printed, nothing is
        // stored, and the listener is still told of completion.
        try {
            String access_token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            String openid = values.getString("openid");
            // All three values must be non-empty; otherwise Tencent keeps the token it already
            // had.
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
                tencent.setAccessToken(access_token, expires_in);
                tencent.setOpenId(openid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the activity result to the SDK, which reports the outcome through the same
        // uiListener that login uses.
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    @Override
    public void fetchUserInfo(final LoginListener listener) {
        // Needs a prior successful login, because the UserInfo is built from Tencent's current QQ
        // token.
        this.userInfo = new UserInfo(this.activity, tencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onError(UiError o) {
                AppLogger.logError("QQLogin", "QQLogin.getBasicInfo onError onError result==" + o.errorDetail);
                if (listener != null) {
                    listener.onError(o.errorMessage);
                }
            }

            @Override
            public void onComplete(Object o) {
                AppLogger.logInfo("QQLogin", "QQLogin.getBasicInfo onComplete result==" + o);
                try {
                    // Each field is copied only when it is present and non-null in the JSON, so
                    // absent fields stay at ThirdLoginInfo's defaults.
                    JSONObject json = new JSONObject(o.toString());
                    ThirdLoginInfo thirdLoginInfo = new ThirdLoginInfo();
                    if (tencent != null) {
                        thirdLoginInfo.openid = tencent.getOpenId();
                    }
                    if (!json.isNull("nickname")) {
                        thirdLoginInfo.nickname = json.getString("nickname");
                    }
                    if (!json.isNull("name")) {
                        thirdLoginInfo.name = json.getString("name");
                    }
                    if (!json.isNull("gender")) {
                        String gender = json.getString("gender");
                        if (gender != null) {
                            // 男 becomes 1; any other gender string, including an empty one,
                            // becomes 2.
                            if (gender.equals("男")) {
                                thirdLoginInfo.gender = "1";
                            } else {
                                thirdLoginInfo.gender = "2";
                            }
                        }
                    }
                    if (!json.isNull("figureurl_1")) {
                        thirdLoginInfo.head_img = json.getString("figureurl_1");
                    }
                    if (listener != null) {
                        listener.onComplete(thirdLoginInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        // A parse failure still reports completion, but with null instead of a
                        // ThirdLoginInfo, so callers must handle null.
                        listener.onComplete(null);
                    }
                }
            }

            @Override
            public void onCancel() {
                AppLogger.logError("QQLogin", "QQLogin.getBasicInfo onCancel");
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        // The Tencent instance is created only once; later init calls only replace the Activity.
        if (tencent == null) {
            tencent = Tencent
                    .createInstance("YOUR_QQ_APP_ID", activity);
        }
    }

    @Override
    public void logout() {
        if (tencent != null) {
            tencent.logout(activity);
        }
    }

    @Override
    public void login(LoginListener l) {
        this.listener = l;
        // A valid current session is logged out before authorization starts.
        if (!tencent.isSessionValid()) {
            startAuthorize();
        } else {
            if (needsRelogin) {
                tencent.logout(activity);
                startAuthorize();
            } else {
                tencent.logout(activity);
                startAuthorize();
            }
        }
    }
}
