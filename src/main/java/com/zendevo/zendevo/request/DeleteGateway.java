/*
 * Deletes a gateway, identified by its serial number, through the IoT device delete request that
 * ApiUrlBuilder prepares in the constructor. getUrl and getParams serve that prebuilt request.
 * parseResponse returns 0 when isSuccess accepts the reply and null otherwise, so callers tell the
 * outcomes apart only by null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class DeleteGateway extends Response2 {
    private ApiRequest request;

    public DeleteGateway(String gatewaySn) {
        super("DeleteGatewayEntity", 0, 0);
        request = ApiUrlBuilder.buildDeleteIotDeviceRequest(gatewaySn);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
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
        return request.url;
    }

    @Override
    public String getApiName() {
        return "deleteDevice";
    }
}
