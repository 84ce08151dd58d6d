// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler (Weibo sign-in). There is no
// Weibo app here: authorize signs in at once as this install's stand-in Weibo account (a uid kept in
// preferences) with a fresh token valid for 30 days, kept there too for the stand-in's Weibo API
// (AsyncWeiboRunner), and answers on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import java.security.SecureRandom;
import java.util.UUID;

public class SsoHandler {
    private static final long VALID_MS = 30L * 24 * 3600 * 1000;
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(final WbAuthListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (WbSdk.getAuthInfo() == null) {
            main.post(() -> listener.onFailure(new WbConnectErrorMessage("-1", "WbSdk not installed")));
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("weibo_standin", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + (new SecureRandom().nextLong() & 0x7fffffffL));
            prefs.edit().putString("uid", uid).apply();
        }
        final Oauth2AccessToken token = new Oauth2AccessToken(uid, UUID.randomUUID().toString().replace("-", ""),
                System.currentTimeMillis() + VALID_MS);
        prefs.edit().putString("token", token.getToken()).putLong("expires", token.getExpiresTime()).apply();
        main.post(() -> listener.onSuccess(token));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // authorize answers directly, so no result comes back through an activity.
    }
}
