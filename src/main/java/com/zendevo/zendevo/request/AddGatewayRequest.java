package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AddGatewayRequest extends Response2 {
    private ApiRequest request;

    public AddGatewayRequest(String gatewayId, int deviceType) {
        super("AddGateway", 0, 0);
        this.request = ApiUrlBuilder.buildAddGwDeviceRequest(gatewayId, deviceType);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    /**
     * On success, returns the "data" object when present and 0 otherwise. A data field that is not
     * an object also falls back to 0 after the stack trace. null means failure, so callers must
     * handle JSONObject, Integer and null.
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
        return "add_gw_device";
    }
}
