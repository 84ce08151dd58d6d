/*
 * Updates the user's EDM subscription status together with an ISO code; the URL and parameters are
 * prepared in the constructor and returned unchanged by getUrl and getParams.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * @类型: EdmSubscribeUpdate
 * @功能描述: EDM订阅更新
 */
public class EdmSubscribeUpdate extends Response2 {

    private ApiRequest request;

    public EdmSubscribeUpdate(boolean subscribed, String isoCode) {
        super("UpdateSubscribeStatus", 0, 0);
        request = ApiUrlBuilder.updateSubscribeStatusRequest(subscribed, isoCode);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // An empty string, not 0, signals success here; null means the server reported failure.
        return isSuccess(response) ? "" : null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "user.update_edm_subscribe_status";
    }
}
