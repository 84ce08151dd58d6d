/*
 * Asks the server for service base URLs by key and guid. As a side effect of parsing, it stores
 * them in the shared static fields ApiUrlBuilder.iotBaseUrl and ApiUrlBuilder.ipcBaseUrl. Only the
 * url of the built request is used, since getParams returns null. parseResponse returns 0 on
 * success and null on failure or parse error.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

/**
 * 将JPush服务地址存储到程序中
 */
public class GetCloudFepJPushRequest extends Response2 {
    private ApiRequest request;

    public GetCloudFepJPushRequest(String key, String guid) {
        super("GetCloudFepJPush", 0, 0);
        ApiRequest apiRequest = ApiUrlBuilder.buildGetCloudFepJpushRequest(key, guid);
        request = apiRequest;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        AppLogger.logDebug("GetCloudFepJPushEntity", "GetCloudFepJPushEntity getResponseValue:" + resultJson.toString());

        if (Response2.isSuccess(resultJson)) {
            try {
                JSONObject dataJson = resultJson.getJSONObject("data");
                // Each URL is applied only when its key is present and non-null, so a reply
                // carrying only "securityUrl" leaves iotBaseUrl unchanged.
                if (!dataJson.isNull("url")) {
                    String url = dataJson.getString("url");
                    ApiUrlBuilder.iotBaseUrl = url;
                }

                if (!dataJson.isNull("securityUrl")) {
                    String securityUrl = dataJson.getString("securityUrl");
                    ApiUrlBuilder.ipcBaseUrl = securityUrl;
                }

            } catch (Exception e) {
                // An error after the first assignment still returns null, yet iotBaseUrl may
                // already hold the new value. Callers cannot assume that both URLs changed or that
                // neither did.
                AppLogger.logError("GetCloudFepJPushEntity", e.getMessage());
                return null;
            }
        } else {
            return null;
        }
        return 0;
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
        return "push.get_jpush_url";
    }
}
