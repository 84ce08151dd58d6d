/*
 * Base for Weibo API calls: it holds the context, account name and OAuth token, and sends requests
 * through the SDK's asynchronous runner.
 */
package com.zendevo.zendevo.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 微博接口请求基类
 */
public abstract class WeiboRequestBase {
    protected Context context;
    protected String accountName;
    protected Oauth2AccessToken accessToken;

    public WeiboRequestBase(Context context, String accountName, Oauth2AccessToken accessToken) {
        this.context = context;
        this.accountName = accountName;
        this.accessToken = accessToken;
    }

    protected void sendRequest(String url, WeiboParameters params, String httpMethod, RequestListener requestListener) {
        // If the token is missing, the url or method is empty, or params or the listener is null,
        // nothing is sent and the listener is never called; otherwise the token is added to the
        // caller's params under access_token.
        if (null != accessToken && !TextUtils.isEmpty(url) && null != params && !TextUtils.isEmpty(httpMethod) && null != requestListener) {
            params.put("access_token", this.accessToken.getToken());
            AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(context);
            weiboRunner.requestAsync(url, params, httpMethod, requestListener);
        }
    }
}
