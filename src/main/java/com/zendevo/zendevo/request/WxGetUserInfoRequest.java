/*
 * Fetches user information from a URL built from an access token, an open ID and a base url, and
 * returns the whole reply without checking for success.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class WxGetUserInfoRequest extends Response2 {

    private ApiRequest config;

    public WxGetUserInfoRequest(String accessToken, String openID, String url) {
        super("WXGetUserInfoEntity", 0, 0);
        config = ApiUrlBuilder.wxGetUserInfo(accessToken, openID, url);

    }

    @Override
    public Map<String, String> getParams() {
        // The configuration's params are not used; only its URL is.
        return null;
    }

    @Override
    public String getUrl() {
        return config.url;
    }

    @Override
    public Object parseResponse(JSONObject data) {
        // The log text re-reads the reply's ISO-8859-1 bytes as UTF-8, which repairs UTF-8 text
        // that was decoded as Latin-1; the returned object is not re-encoded, and a null reply
        // throws here.
        AppLogger.logError("WXGetUserInfoEntity", "WXGetUserInfoEntity getResponseValue" + new String(data.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        return data;
    }

    @Override
    public String getApiName() {
        return "";
    }
}
