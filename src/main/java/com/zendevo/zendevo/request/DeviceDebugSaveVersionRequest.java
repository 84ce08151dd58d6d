/*
 * Sends a model, a version and a token to the save-version endpoint built by ApiUrlBuilder. A
 * reply accepted by Response2.isSuccess gives 0, and anything else gives null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

public class DeviceDebugSaveVersionRequest extends Response2 {

    private ApiRequest requestData;

    public DeviceDebugSaveVersionRequest(String model, String version, String token) {
        super("DeviceDebugSaveVersion", 0, 0);

        requestData = ApiUrlBuilder.buildSaveVersionRequest(model, version, token);
    }

    @Override
    public Map<String, String> getParams() {
        return requestData.params;
    }

    @Override
    public Object parseResponse(org.json.JSONObject jsonObject) {
        // The body is logged before the check, or a fixed note is logged when the reply is null.
        AppLogger.logDebug("DeviceDebugSaveVersionEntity", jsonObject != null ? jsonObject.toString() : "return json is null.");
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
        return "device_debug.save_version";
    }
}
