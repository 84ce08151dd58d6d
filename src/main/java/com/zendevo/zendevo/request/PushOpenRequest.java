/*
 * Registers a push token with the server to turn push delivery on; the constructor builds the URL
 * and parameters, which getUrl and getParams return as they are.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * @类型: PushOpenRequest
 * @功能描述: 开启推送支持
 */
public class PushOpenRequest extends Response2 {

    private ApiRequest request;

    public PushOpenRequest(String token) {
        super("SetPushOpenEntity", 0, 0);
        request = ApiUrlBuilder.pushOpenRequest(token);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // 0 marks success and null marks failure; the reply body is not read.
        return isSuccess(response) ? 0 : null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "push.open";
    }
}
