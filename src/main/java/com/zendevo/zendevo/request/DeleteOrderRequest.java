/*
 * Deletes one order using the URL and parameters produced by
 * ApiUrlBuilder.buildDeleteOrderRequest. parseResponse returns 0 when isSuccess accepts the reply
 * and null otherwise, so a null check is all callers need.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class DeleteOrderRequest extends Response2 {
    private ApiRequest request;

    public DeleteOrderRequest(String orderId) {
        super("", 0, 0);
        this.request = ApiUrlBuilder.buildDeleteOrderRequest(orderId);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            // No field of the body is read; 0 serves only as a success marker.
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return "fcmall.deleteOrder";
    }
}
