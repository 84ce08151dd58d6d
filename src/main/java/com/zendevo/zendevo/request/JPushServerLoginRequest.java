/*
 * Registers a push token for a user with the server and, on a successful reply, sets the
 * application-wide flag ZendevoApplication.isProcessReady.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class JPushServerLoginRequest extends Response2 {

    private ApiRequest config;

    public JPushServerLoginRequest(String token, String userId, String pushToken) {
        super("JPushServerLogin", 0, 0);
        config = ApiUrlBuilder.jpushServerLogin(token, userId, pushToken);

    }

    @Override
    public Map<String, String> getParams() {
        // Only the URL from the configuration is used; its params are not returned here.
        return null;
    }

    @Override
    public String getUrl() {
        return config.url;
    }

    @Override
    public Object parseResponse(JSONObject data) {
        // data.toString() runs before any check, so a null reply throws here instead of returning
        // null.
        AppLogger.logError("JPushServerLoginEntity", "JPushServerLoginEntity getResponseValue" + data.toString());
        if (Response2.isSuccess(data)) {
            // The flag is only ever set to true in this method, never cleared on failure; success
            // returns 0.
            ZendevoApplication.isProcessReady = true;
        } else {
            return null;
        }
        return 0;
    }

    @Override
    public String getApiName() {
        return "jpush_login";
    }
}
