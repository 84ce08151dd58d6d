/*
 * Registers a camera with the server. The constructor passes the Camera and the reset flag to
 * ApiUrlBuilder, whose result supplies getUrl and getParams. parseResponse extracts the id of the
 * created entry from the reply.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class AddCameraRequest extends Response2 {

    private ApiRequest request;

    /**
     * The flag is passed unchanged to buildAddDeviceRequest, which decides its effect on the
     * request.
     */
    public AddCameraRequest(Camera camera,boolean isCameraResetTimezoneAndHomeSet) {
        super("AddCamera", 0, 0);
        ApiRequest request = ApiUrlBuilder.buildAddDeviceRequest(camera,isCameraResetTimezoneAndHomeSet);
        this.request = request;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (Response2.isSuccess(resultJson)) {
            try {
                // A missing "data" object or "id" field throws, is logged under a fixed tag and
                // leads to null, the same result as a failed reply.
                JSONObject dataObj = resultJson.getJSONObject("data");
                String channelId = dataObj.getString("id");
                return channelId;
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("AddCameraEntity", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.add";
    }
}
