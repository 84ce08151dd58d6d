/*
 * Sends a device id with flag and level values, using the request from
 * ApiUrlBuilder.buildQueryUserFlagAndLevelRequest, to the UpdateDeviceFaceSettingInfo API. The
 * reply is reduced to 0 when isSuccess accepts it and null otherwise, and no field of the body is
 * read.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class UpdateDeviceFaceSettingRequest extends Response2 {
    private ApiRequest request;

    public UpdateDeviceFaceSettingRequest(String deviceId, int flag, int level) {
        super("UpdateDeviceFaceSettingEntity", 0, 0);
        this.request = ApiUrlBuilder.buildQueryUserFlagAndLevelRequest(deviceId, flag, level);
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
        return "UpdateDeviceFaceSettingInfo";
    }
}
