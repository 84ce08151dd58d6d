/*
 * Saves a Camera's settings. The constructor builds the url and params via
 * buildUpdateCameraRequest with an empty second argument, and parseResponse returns 0 on success
 * or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class UpdateCameraRequest extends Response2 {

    private ApiRequest request;

    public UpdateCameraRequest(Camera camera) {
        super("UpdateCameraEntity", 0, 0);
        ApiRequest request = ApiUrlBuilder.buildUpdateCameraRequest(camera,"");
        this.request = request;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (resultJson != null) {
            String msg = resultJson.toString();
            // The whole reply is written at error level with an empty tag, even when the call
            // succeeds.
            AppLogger.logError("", "UpdateCameraEntity" + msg);
        }
        if (Response2.isSuccess(resultJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.update";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}
