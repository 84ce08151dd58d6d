/*
 * Sends a pedestrian-detection license status for a user, built from the user id and the license
 * string. It returns 0 on success and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class UpdatePedestrianLicenseStatusRequest extends Response2 {

    private ApiRequest requestParams;

    public UpdatePedestrianLicenseStatusRequest(String userId, String license) {
        super("", 0, 0);
        // Built once here; getUrl and getParams both read this one request.
        requestParams = ApiUrlBuilder.buildUpdateLicenseStatusRequest(userId,license);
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
        return "pedestrian_detect.updateLicenseStatus";
    }
}
