package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AddSubDeviceRequest extends Response2 {
    private ApiRequest request;

    public AddSubDeviceRequest(String gatewayId, int deviceType, String subDeviceId, String subDeviceName) {
        super("AddGwSubDeviceEntity", 0, 0);
        this.request = ApiUrlBuilder.buildAddSubDeviceRequest(gatewayId, deviceType, subDeviceId, subDeviceName);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    /**
     * On success, returns the "data" object when present and 0 otherwise, including when data is
     * not an object. null means failure, so callers check for JSONObject, Integer and null.
     */
    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            if (!jsonObject.isNull("data")) {
                try {
                    return jsonObject.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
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
        return "add_sub_device";
    }
}
