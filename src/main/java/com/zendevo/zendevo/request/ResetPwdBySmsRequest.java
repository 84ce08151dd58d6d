/*
 * Sends an SMS-based password reset with the account and new password, returning 0 on a successful
 * reply and null otherwise; no payload is read and no local state changes.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class ResetPwdBySmsRequest extends Response2 {

    private ApiRequest config;

    public ResetPwdBySmsRequest(String account, String pwd) {
        super("ResetPwdBySms", 0, 0);
        config = ApiUrlBuilder.resetPwdBySms(account, pwd);
    }

    @Override
    public Map<String, String> getParams() {
        return config.params;
    }

    @Override
    public String getUrl() {
        return config.url;
    }

    @Override
    public Object parseResponse(JSONObject data) {
        if (Response2.isSuccess(data)) {
            return 0;
        } else {
            return null;
        }
    }

    @Override
    public String getApiName() {
        return "user.reset_pwd_by_sms";
    }
}
