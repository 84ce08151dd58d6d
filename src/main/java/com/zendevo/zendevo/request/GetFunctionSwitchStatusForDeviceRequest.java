/*
 * Fetches function switch status for one device. The MAC address becomes an endpoint through
 * ApiUrlBuilder in the constructor, and it is sent with null params. parseResponse hands back the
 * raw data object for callers to read.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFunctionSwitchStatusForDeviceRequest extends Response2 {
    /**
     * Holds the endpoint built from the MAC address, which getUrl returns.
     */
    private String deviceId;

    public GetFunctionSwitchStatusForDeviceRequest(String macAddress) {
        super("get_function_switch_status", 0, 0);
        this.deviceId = ApiUrlBuilder.getDeviceFunctionSwitchStatus(macAddress);
    }

    @Override
    public String getUrl() {
        return deviceId;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jobj) {

        if (Response2.isSuccess(jobj)) {
              try {
                // Returns the data JSONObject unchanged. A failed reply, null data, or data that
                // is not an object (JSONException) yields null.
                if (!jobj.isNull("data")) {
                    JSONObject jsonObject = jobj.getJSONObject("data");
                    return jsonObject;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "get_function_switch_status";
    }
}
