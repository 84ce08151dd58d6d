/*
 * Requests the open-add-channel endpoint for one product id and returns the response's "data"
 * field as a plain string.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class AddChannelOpen extends Response2 {
    /**
     * Built once in the constructor from the product id. getUrl returns it unchanged, and
     * getParams adds no parameters.
     */
    private String endpoint;

    public AddChannelOpen(String productId) {
        super("OpenAddChannelEntity", 0, 0);
        this.endpoint = ApiUrlBuilder.getOpenAddChannelUrl(productId);
    }

    /**
     * Returns "data" only when Response2.isSuccess accepts the body and "data" is present and not
     * null. A failed response, a missing field or a thrown getString all give null, so callers
     * cannot tell them apart.
     */
    @Override
    public Object parseResponse(JSONObject jsonObject) {
        AppLogger.logDebug("TAG", "result=" + jsonObject.toString());
        if (Response2.isSuccess(jsonObject)) {
            try {
                if (!jsonObject.isNull("data")) {
                    String result = jsonObject.getString("data");
                    AppLogger.logDebug("TAG", "result=" + result);
                    return result;
                }
            } catch (Exception e) {
                AppLogger.logError("TAG", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.endpoint;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "iot_app.open_add_channel";
    }
}
