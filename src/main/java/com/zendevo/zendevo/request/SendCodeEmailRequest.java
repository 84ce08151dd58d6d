/*
 * Asks the server to email a verification code to the given address, building the request with the
 * fixed type 9 and a null third argument. Success returns an empty string rather than 0, so
 * callers should test for non-null and not for a number.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class SendCodeEmailRequest extends Response2 {
    private ApiRequest request;

    public SendCodeEmailRequest(String email) {
        super("delete_account", 0, 0);
        this.request = ApiUrlBuilder.buildSendCodeEmailRequest(9, email, null);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            return "";
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return "user.send_code_email_request";
    }
}
