/*
 * Changes the hasusertag field of a base station's settings on the server. The constructor wraps
 * the value in a one-entry map, such as "hasusertag" mapped to "1" for usertag 1, and the builder
 * turns that map and the base station into the URL and parameters. Only the status is read from
 * the response, and the BaseStation object is not kept or updated here.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserTagRequest extends Response2 {
    private ApiRequest request;

    public UpdateUserTagRequest(BaseStation baseStation, int usertag) {
        super("UpdateUserTagEntity", 0, 0);
        Map<String, String> fieldsAndValues = new HashMap<>();
        fieldsAndValues.put("hasusertag", "" + usertag);
        this.request = ApiUrlBuilder.buildUpdateBpiInfoRequest(baseStation, fieldsAndValues);
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.update_hasusertag";
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (Response2.isSuccess(result)) {
            return 0;
        }
        return null;
    }
}
