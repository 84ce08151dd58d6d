/*
 * Fetches service base URLs for a user and push token and stores them in static fields of
 * ApiUrlBuilder. Only the URL of the built request is used, because getParams returns null.
 * parseResponse overwrites storeBaseUrl and shareBaseUrl, which are shared with any later code
 * that reads them, and returns 0 on success.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.log.AppLogger;

import org.json.JSONObject;

import java.util.Map;

public class FcmUrlRequest extends Response2 {
    private ApiRequest request;

    public FcmUrlRequest(String userId, String pushToken) {
        super("GetCloudFepPush", 0, 0);
        request = ApiUrlBuilder.buildGetCloudFepPushRequest(userId, pushToken);
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        // The response must be non-null, because it is logged before isSuccess runs.
        AppLogger.logDebug("GetCloudFepPushEntity", "GetCloudFepPushEntity getResponseValue:" + jsonObject.toString());
        if (isSuccess(jsonObject)) {
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                if (!data.isNull("url")) {
                    // Each base URL is replaced only when its key is present, so a missing key
                    // keeps the earlier value.
                    ApiUrlBuilder.storeBaseUrl = data.getString("url");
                }
                if (!data.isNull("securityUrl")) {
                    ApiUrlBuilder.shareBaseUrl = data.getString("securityUrl");
                }
                return 0;
            } catch (Exception e) {
                AppLogger.logError("GetCloudFepPushEntity", e.getMessage());
                return null;
            }
        }
        return null;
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
        return "push.get_fcm_url";
    }
}
