/*
 * Sends a properties string to the device identified by uid; the builder prepares the URL and
 * parameters once, at construction. parseResponse returns 0 on success or null otherwise and reads
 * no response data.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class SetRingBellPropertiesRequest extends Response2 {
    private String tag = "SetRingBellPropertiesEntity";
    private ApiRequest request;

    public SetRingBellPropertiesRequest(String uid, String properties) {
        super("SetRingBellPropertiesEntity", 0, 0);
        this.request = ApiUrlBuilder.buildSetDevPropertiesRequest(uid, properties);
    }

    @Override
    public String getApiName() {
        return "iot_app.set_dev_properties";
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The raw response is logged before the status check, so failed responses also appear in
        // the error log.
        AppLogger.logError(this.tag, result.toString());
        if (Response2.isSuccess(result)) {
            return 0;
        }
        return null;
    }
}
