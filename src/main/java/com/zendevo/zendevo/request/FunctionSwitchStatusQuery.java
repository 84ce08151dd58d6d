/*
 * Requests a device's function switch states by MAC and passes the raw reply through. The URL is
 * built once in the constructor, and no form parameters are sent.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @Description 查询功能开关状态
 */
public class FunctionSwitchStatusQuery extends Response2 {

    private String apiPath;

    public FunctionSwitchStatusQuery(String mac) {
        super("user_ipc_setting_v2_0.comparedDevice", 0, 0);
        apiPath = ApiUrlBuilder.getFunctionSwitchStatusUrl(mac);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if(isSuccess(response)) {
            // Hands back the whole response object, so callers read the switch fields themselves;
            // failure gives null.
            return response;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return apiPath;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "function_switch.get_function_switch_status";
    }

}
