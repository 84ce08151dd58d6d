/*
 * Deletes a camera from the user's account, using a URL and parameters prepared from the camera id
 * at construction. parseResponse looks only at the errorCode field, returning 0 for a delete it
 * accepts and null otherwise.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class DeleteCameraRequest extends Response2 {
    private ApiRequest request;
    private String tag = "DeleteCameraEntity";

    public DeleteCameraRequest(Camera camera) {
        super("DeleteCameraEntity", 0, 0);
        // Only the id is taken from the camera; the Camera object is not kept or changed here.
        this.request = ApiUrlBuilder.buildDeleteDeviceRequest(camera.getId());
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting.del";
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
        String ret = null;
        try {
            if (!(result == null || TextUtils.isEmpty(result.toString()))) {
                // getString throws when errorCode is absent; the catch below logs that and the
                // method returns null.
                ret = result.getString("errorCode");
                // No error code, or error code 020041, counts as a successful delete
                if (TextUtils.isEmpty(ret) || ret.contains("020041")) {
                    return 0;
                }
            }
        } catch (Exception e) {
            AppLogger.logError(this.tag, e.getMessage());
        }
        return null;
    }
}
