/*
 * Requests a password-reset code for the given email address. ApiUrlBuilder supplies both the URL
 * and the parameter map in one ApiRequest, which getUrl and getParams read from. parseResponse
 * carries no data back, returning 0 on success and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import org.json.JSONObject;

import java.util.Map;

public class GetActivateCodeRequest extends Response2 {

    private ApiRequest request;

    public GetActivateCodeRequest(String email) {
        super("GetActivateCodeEntity", 0, 0);

        request = ApiUrlBuilder.getActivateCodeRequest(email);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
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
        return "user.gen_resetpwd_code";
    }
}
