/*
 * Runs WeChat sign-in in two stages. login checks that WeChat is installed and sends an
 * authorization request. Later, fetchAccessToken reads the code from the static
 * WXEntryActivity.authCode, so that field must already hold the code. It exchanges the code for an
 * access token and openid and chains into fetchUserInfo, which maps the profile JSON into a
 * ThirdLoginInfo for the listener.
 */
package com.zendevo.zendevo.module.login;

import android.app.Activity;

import com.zendevo.zendevo.entity.ThirdLoginInfo;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.WXGetAccessToken;
import com.zendevo.zendevo.request.WxGetUserInfoRequest;
import com.zendevo.zendevo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录类可以实现微信登录
 */
public class WeixinLogin {
    // 微信API引用
    private IWXAPI wxApi;
    // 上下文引用
    private Activity activity;

    /**
     * Registration happens at construction, so login can use wxApi without a separate setup call.
     */
    public WeixinLogin(Activity activity) {
        this.activity = activity;
        registerWxApp();
    }

    /**
     * 获取授权用户信息
     */
    private void fetchUserInfo(final LoginListener listener, String accessToken, String openId) {
        // 获取用户信息
        WxGetUserInfoRequest wxGetUserInfoRequest = new WxGetUserInfoRequest("https://api.weixin.qq.com/sns/", accessToken, openId);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object value) {

                try {
                    // Turns each char of the response into one byte and decodes those bytes as
                    // UTF-8, so text that was read as ISO-8859-1 becomes correct multibyte
                    // characters again, such as a Chinese nickname.
                    JSONObject resJson = new JSONObject(new String(value.toString().getBytes(
                            StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    ThirdLoginInfo thirdLoginInfo = new ThirdLoginInfo();
                    thirdLoginInfo.openid = openId;
                    if (!resJson.isNull("nickname")) {
                        thirdLoginInfo.nickname = resJson.getString("nickname");
                    }
                    // Name is copied from nickname, so both stay null when the nickname key is
                    // missing.
                    thirdLoginInfo.name = thirdLoginInfo.nickname;

                    if (!resJson.isNull("sex")) {
                        String sex = resJson.getString("sex");
                        if (sex != null) {
                            // WeChat sex codes "1" and "2" pass through unchanged; any other value
                            // leaves gender unset.
                            if (sex.equals("1")) {
                                thirdLoginInfo.gender = "1";
                            } else if (sex.equals("2")) {
                                thirdLoginInfo.gender = "2";
                            }
                        }
                    }

                    if (!resJson.isNull("headimgurl")) {
                        thirdLoginInfo.head_img = resJson.getString("headimgurl");
                    }
                    listener.onComplete(thirdLoginInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("网络错误");
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int code, String msg) {
                listener.onError("网络错误");
            }
        }, wxGetUserInfoRequest).build());
    }

    /**
     * The listener must be non-null, since every outcome here and in fetchUserInfo calls it
     * without a check; every failure reports the same network-error text.
     */
    public void fetchAccessToken(final LoginListener listener) {
        WXGetAccessToken wxAccessTokenRequest = new WXGetAccessToken("https://api.weixin.qq.com/sns/", WXEntryActivity.authCode,
                "WX_APP_ID_PLACEHOLDER", "WX_APP_SECRET_PLACEHOLDER", "authorization_code");
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int code, String msg) {
                listener.onError("网络错误");
            }

            @Override
            public void onResponseSucceed(Response2 response, Object value) {
                String access_token = null;
                String openid = null;
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    // getString throws when either key is missing, so a reply without a token ends
                    // in onError and fetchUserInfo is never reached.
                    access_token = jsonObject.getString("access_token");
                    openid = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("网络错误");
                    return;
                }

                fetchUserInfo(listener, access_token, openid);
            }
        }, wxAccessTokenRequest).build());
    }

    /**
     * 注册微信SDK
     */
    public void registerWxApp() {
        // 首先获取IWXAPI
        wxApi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", false);
        // 将应用的appId注册到微信
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * 微信登录
     */
    public void login(final LoginListener listener) {
        // 1.首先判断微信是否存在
        if (!wxApi.isWXAppInstalled()) {
            // A missing WeChat app is reported as a cancel, not as an error.
            listener.onCancel();
            return;
        }
        // 微信已安装，发起微信授权登录
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        // 发送授权
        if (wxApi.sendReq(req)) {
            // A null completion only means the request was handed to WeChat; fetchAccessToken must
            // be called once the code is available.
            listener.onComplete(null);
        } else {
            listener.onError("");
        }
    }

}
