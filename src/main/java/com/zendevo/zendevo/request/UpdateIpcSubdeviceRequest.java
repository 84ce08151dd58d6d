/*
 * Sends two MAC addresses, macAddr and deviceMac, to the update-IPC-subdevice endpoint built by
 * ApiUrlBuilder. A reply accepted by Response2.isSuccess gives 0, and anything else gives null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.log.AppLogger;

import java.util.Map;

public class UpdateIpcSubdeviceRequest extends Response2 {
    private ApiRequest requestData;
    private String entityName = "UpdateIpcSubdeviceEntity";

    public UpdateIpcSubdeviceRequest(String macAddr, String deviceMac) {
        super("UpdateIpcSubdeviceEntity", 0, 0);

        requestData = ApiUrlBuilder.buildUpdateIpcSubdeviceRequest(macAddr, deviceMac);
    }

    @Override
    public Map<String, String> getParams() {
        return requestData.params;
    }

    @Override
    public Object parseResponse(org.json.JSONObject jsonObject) {
        // Every reply body is logged at error level. toString is called before any null check, so
        // a null reply throws NullPointerException here and never reaches isSuccess.
        AppLogger.logError(entityName, jsonObject.toString());
        if(Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestData.url;
    }

    @Override
    public String getApiName() {
        return "iot_app.update_ipc_subdevice";
    }
}
