/*
 * Sends a grant call for one activity id. ApiUrlBuilder builds the ApiRequest in the constructor,
 * and the getters pass its url and params on unchanged.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class GrantBpiFreeRequest extends Response2 {
    private ApiRequest request;

    /**
     * 授予BPI免费
     */
    public GrantBpiFreeRequest(String activityId) {
        super("GrantBpiFree", 0, 0);
        request = ApiUrlBuilder.grantBpiFree(activityId);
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
        // 0 on a reply Response2.isSuccess accepts and null otherwise; nothing from the body is
        // returned.
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "fcmall.grant_bpi_free";
    }
}
