/*
 * Requests an access token from the given URL, using an app id, secret, authorization code and
 * grant type that ApiUrlBuilder packs into the request. parseResponse does no checking: it logs a
 * fixed message and returns the JSON object exactly as received, possibly null. Deciding success
 * is left to the caller.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class WXGetAccessToken extends Response2 {
    private ApiRequest request;

    public WXGetAccessToken(String appId, String secret, String wxCode, String grantType,
                            String strUrl) {
        super("WXGetAccessTokenEntity", 0, 0);
        request = ApiUrlBuilder.buildGetAccessTokenRequest(appId, secret, wxCode, grantType, strUrl);
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        AppLogger.logError("WXGetAccessTokenEntity", "JPushServerLoginEntity getResponseValue received");
        return jsonObject;
    }


    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
       return null;
    }

    @Override
    public String getApiName() {
        return "";
    }
}
