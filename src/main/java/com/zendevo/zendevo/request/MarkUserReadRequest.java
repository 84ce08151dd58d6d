/*
 * Marks a user as read for one device id. The ApiRequest is built once by ApiUrlBuilder, and its
 * url and params are relayed by the getters.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class MarkUserReadRequest extends Response2 {
    private ApiRequest request;

    /**
     * 标记用户已读
     *
     * @param deviceId 设备标识
     */
    public MarkUserReadRequest(String deviceId) {
        super("", 0, 0);
        request = ApiUrlBuilder.markRead(deviceId);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        // Success collapses to 0 and any rejected reply to null, so callers only check for null.
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user.mark_read";
    }
}
