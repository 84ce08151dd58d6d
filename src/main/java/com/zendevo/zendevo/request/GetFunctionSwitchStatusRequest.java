/*
 * Fetches function switch status without any device argument. The endpoint is built once by
 * ApiUrlBuilder in the constructor and sent with null params, and parseResponse returns the
 * reply's data object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFunctionSwitchStatusRequest extends Response2 {

    private String endpoint;

    public GetFunctionSwitchStatusRequest() {
        super("get_function_switch_status", 0, 0);
        endpoint = ApiUrlBuilder.getFunctionSwitchStatus();
    }

    @Override
    public String getUrl() {
        return endpoint;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jobj) {

        if (Response2.isSuccess(jobj)) {
            try {
                // Returns the data JSONObject as is. Failure, a null data value, or a data value
                // that is not an object (JSONException) all give null.
                if (!jobj.isNull("data")) {
                    JSONObject jsonObject = jobj.getJSONObject("data");
                    return jsonObject;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "function_switch.get_function_switch_status";
    }
}
