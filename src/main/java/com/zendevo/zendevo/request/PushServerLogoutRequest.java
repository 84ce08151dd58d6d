/*
 * Logs the user out of the push server for a given user id and token, and on success clears the
 * ZendevoApplication.isInitialized flag. Only the URL of the built request is handed out;
 * getParams supplies no map.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class PushServerLogoutRequest extends Response2 {

    /**
     * Built in the constructor from the user id and the token.
     */
    private ApiRequest requestParams;

    public PushServerLogoutRequest(String userId ,String apnsToken) {
        super("PushServerLogout", 0, 0);
        requestParams = ApiUrlBuilder.buildFcmLogoutRequest(userId,apnsToken);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The response is logged even when it is null, and that null is still passed to
        // isSuccess.
        String debugInfo = "";
        if( result != null ) {
            debugInfo += "getResponseValue:" + result.toString();
            AppLogger.logDebug("PushServerLogoutEntity", debugInfo);
        }else {
            debugInfo += "getResponseValue:null";
            AppLogger.logDebug("PushServerLogoutEntity", debugInfo);
        }
        boolean ret = isSuccess(result);
        if (ret) {
            // Clearing the flag is the only state change, and it happens only on success.
            ZendevoApplication.isInitialized = false;
            // 0 marks success; null means the reply was rejected.
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestParams.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "fcm_logout";
    }
}
