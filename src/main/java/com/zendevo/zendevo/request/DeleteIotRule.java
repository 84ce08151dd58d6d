/*
 * Deletes one smart-control IoT rule by its serial number. The constructor has ApiUrlBuilder build
 * the request, and getUrl and getParams return its url and params. parseResponse gives 0 for a
 * reply that isSuccess accepts and null for any other, without reading the data field.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class DeleteIotRule extends Response2 {
    private ApiRequest request;

    public DeleteIotRule(String iotRuleSn) {
        super("DeleteIOTRule", 0, 0);
        request = ApiUrlBuilder.buildDeleteIotRuleRequest(iotRuleSn);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }


    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "smart_ctrl_app.delete_iot_rule";
    }
}
