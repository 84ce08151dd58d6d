/*
 * Sends an email address through the request built by
 * ApiUrlBuilder.buildSendCodeForBindingEmailRequest, posting its URL and parameters. parseResponse
 * reads nothing beyond isSuccess and returns 0 on success and null for any other reply.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class SetBindRelationRequest extends Response2 {
    private ApiRequest request;

    public SetBindRelationRequest(String email) {
        super("SendCodeForBindingEmailEntity", 0, 0);
        this.request = ApiUrlBuilder.buildSendCodeForBindingEmailRequest(email);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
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
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return "user.set_bind_relation";
    }
}
