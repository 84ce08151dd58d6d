/*
 * Sends a share-user change for an id. parseResponse returns 0 on success and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

/**
 * 修改分享用户
 */
public class ModifyShareUserRequest extends Response2 {

    private ApiRequest request;
    public ModifyShareUserRequest(String id){
        super("", 0, 0);
        // The url and params come from buildDeleteMemberRequest; getApiName only supplies the name
        // of the call.
        ApiRequest apiRequest = ApiUrlBuilder.buildDeleteMemberRequest(id);
        request = apiRequest;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        Object obj = null;
        if (Response2.isSuccess(resultJson)) {
            obj = 0;
        }
        return obj;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "share-user.modify";
    }
}
