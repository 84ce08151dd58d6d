/*
 * Sends package_name, sha1Str and fcm_appToken to the push login service in a URL built by
 * ApiUrlBuilder; getParams is null. parseResponse logs the whole reply and, on success, sets the
 * application-wide ZendevoApplication.isInitialized flag and returns 0.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

/**登录google服务
 */
public class PushServerLoginRequest extends Response2 {
    private ApiRequest request;

    public PushServerLoginRequest(String package_name,
                                  String sha1Str,String fcm_appToken) {
        super("PushServerLogin", 0, 0);
        request = ApiUrlBuilder.buildFcmLoginRequest(package_name, sha1Str, fcm_appToken);
    }

    @Override
    public Object parseResponse(org.json.JSONObject response) {
        // response must be non-null, because toString is called before isSuccess checks anything.
        AppLogger.logError("PushServerLoginEntity", "PushServerLoginEntity getResponseValue" +response.toString());
        if (isSuccess(response)) {
            // This static flag is shared across the app. The code here only ever sets it to true,
            // and a failed response leaves it unchanged.
            ZendevoApplication.isInitialized = true;
            return 0;
        } else {
            return null;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "fcm_login";
    }
}
