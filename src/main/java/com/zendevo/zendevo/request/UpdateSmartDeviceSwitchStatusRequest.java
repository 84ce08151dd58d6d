package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends a new status value for one assistant type on a device, built from the uid, the status and
 * the type. It returns 0 on success and null otherwise, and ignores the reply body.
 */
public class UpdateSmartDeviceSwitchStatusRequest extends Response2 {

    private ApiRequest requestParams;

    public UpdateSmartDeviceSwitchStatusRequest(String uid, int status, String type) {
        super("UpdateSmartDeviceSwitchStatusEntity", 0, 0);
        // The URL and the parameters both come from this one request, so getUrl and getParams
        // always describe the same call.
        requestParams = ApiUrlBuilder.buildUpdateAlexaGoogleStatusRequest(uid,status,type);
    }

    @Override
    public Map<String, String> getParams() {
        return requestParams.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        boolean ret = isSuccess(result);
        if (ret) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestParams.url;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.update_alexa_and_google_status";
    }
}
