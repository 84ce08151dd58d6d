/*
 * Cancels an order by its id through an ApiRequest from ApiUrlBuilder, returning 0 when the reply
 * passes Response2.isSuccess and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class OrderCancel extends Response2 {
    /**
     * Holds both the URL and the parameters, so getUrl and getParams read the same request built
     * in the constructor.
     */
    private ApiRequest request;

    public OrderCancel(String orderId) {
        super("", 0, 0);
        this.request = ApiUrlBuilder.buildCancelOrderRequest(orderId);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (Response2.isSuccess(jsonObject)) {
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
        return "fcmall.cancelOrder";
    }
}
