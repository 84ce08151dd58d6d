/*
 * Runs a one-click rule by its id through an ApiRequest from ApiUrlBuilder. It returns 0 when the
 * reply passes Response2.isSuccess and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class TapToRunExecute extends Response2 {
    /**
     * Built once from the rule id, and it supplies both the parameters and the URL of the call.
     */
    private ApiRequest request;

    public TapToRunExecute(String ruleId) {
        super("Execute_tap_to_run", 0, 0);
        this.request = ApiUrlBuilder.buildExecuteTapToRunRequest(ruleId);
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
        return "smart_ctrl_app.execute_one_click";
    }
}
