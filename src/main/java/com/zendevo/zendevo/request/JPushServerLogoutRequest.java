/*
 * Logs out from the push server using a key and a secondary key. parseResponse logs the raw reply.
 * On success it clears the process-wide ZendevoApplication.isProcessReady flag and returns 0;
 * otherwise it returns null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

/**
 * 退出登录请求
 */
public class JPushServerLogoutRequest extends Response2 {

    private ApiRequest request;
    public JPushServerLogoutRequest(String key,String sec_key){
        super("JPushServerLogout", 0, 0);
        ApiRequest apiRequest = ApiUrlBuilder.buildJpushLogoutRequest(key,sec_key);
        request = apiRequest;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        // A null reply is logged as the text "null" instead of being dereferenced.
        if (resultJson != null) {
            AppLogger.logDebug("JPushServerLogoutEntity", "getResponseValue:" + resultJson.toString());
        } else {
            AppLogger.logDebug("JPushServerLogoutEntity", "getResponseValue:" + "null");
        }
        Object obj = null;
        if (Response2.isSuccess(resultJson)) {
            // This static flag is cleared only after a confirmed success, so a failed logout
            // leaves it as it was.
            ZendevoApplication.isProcessReady = false;
            obj = 0;
        }
        return obj;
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
        return "jpush_logout";
    }
}
