/*
 * Wraps an update-channel-list call for a BaseStation. ApiUrlBuilder builds the url and params
 * once in the constructor, and parseResponse only reports success or failure.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class AddBpiRequest extends Response2 {

    private ApiRequest request;

    public AddBpiRequest(BaseStation baseStation) {
        super("AddBpi", 0, 0);
        ApiRequest request = ApiUrlBuilder.buildUpdateChannelListRequest(baseStation);
        this.request = request;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        // Success yields an empty string, not data, so callers must test for null rather than for
        // content. Any failed reply gives null.
        if (Response2.isSuccess(resultJson)) {
            return "";
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "user_bpi.updateChannelList";
    }
}
