package com.zendevo.zendevo.module.login;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 微博用户接口: reads a user's public profile (users/show) with the signed-in token.
 */
public class WeiboApi extends WeiboRequestBase {
    private static final String USERS_SHOW_URL = "https://api.weibo.com/2/users/show.json";

    public WeiboApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    /**
     * The answer is the profile JSON (screen_name, name, gender, profile_image_url, ...).
     */
    public void requestUserInfo(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(accountName);
        params.put("uid", uid);
        sendRequest(USERS_SHOW_URL, params, "GET", listener);
    }
}
