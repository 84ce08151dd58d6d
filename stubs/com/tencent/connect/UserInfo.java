// Stand-in for the QQ connect SDK's com.tencent.connect.UserInfo: reads the profile of the
// signed-in stand-in QQ account (see Tencent) and answers in the QQ API's JSON form.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token == null || token.getAccessToken() == null || token.getOpenId() == null) {
            main.post(() -> listener.onError(new UiError(100030, "not signed in", "no access token")));
            return;
        }
        final JSONObject info = new JSONObject();
        try {
            info.put("ret", 0);
            info.put("msg", "");
            info.put("nickname", "QQ" + token.getOpenId().substring(0, 6));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onComplete(info));
    }
}
