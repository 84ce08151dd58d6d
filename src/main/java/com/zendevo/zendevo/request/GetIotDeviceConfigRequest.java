/*
 * Loads a device's configuration by ivid and product type from a URL built by ApiUrlBuilder. On
 * success, parseResponse returns the "data" JSONObject as it is and leaves its interpretation to
 * the caller.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class GetIotDeviceConfigRequest extends Response2 {

    private String logTag = "GetIOTDeviceConfigByIvidEntity";
    private String url;

    public GetIotDeviceConfigRequest(String ivid, String productType) {
        super("GetIOTDeviceConfigByIvidEntity", 0, 0);
        this.url = ApiUrlBuilder.getIotDeviceConfigUrl(ivid, productType);
    }


    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (resultJson != null) {
            AppLogger.logDebug(logTag, "result=" + resultJson.toString());
        }
        // A failed reply returns null, and a success with a data object returns that object.
        // Missing or null data, or data that is not an object (getJSONObject throws), returns 0.
        if (Response2.isSuccess(resultJson)) {
            try {
                if (!resultJson.isNull("data")) {
                    JSONObject dataObj = resultJson.getJSONObject("data");
                    return dataObj;
                }
            } catch (Exception e) {
                AppLogger.logError(logTag, e.getMessage());
            }
        } else {
            return null;
        }

        return 0;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "iot_app.device_config";
    }
}
