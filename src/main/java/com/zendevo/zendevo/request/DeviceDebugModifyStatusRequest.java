/*
 * Sends a debug-status change for a camera and, once the server confirms it, mirrors the new
 * status onto the Camera object. The constructor builds the URL and parameters from the camera MAC
 * and the status string. parseResponse maps that same status string, not any field of the reply,
 * to an integer debug code.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Locale;
import java.util.Map;

public class DeviceDebugModifyStatusRequest extends Response2 {

    private ApiRequest requestData;
    private Camera camera;
    private String status;

    public DeviceDebugModifyStatusRequest(Camera camera, String status) {
        super("deviceDebugModifyStatus", 0, 0);

        // Kept because parseResponse needs both the camera and the status after the call returns.
        this.camera = camera;
        this.status = status;

        requestData = ApiUrlBuilder.buildAppModifyStatusRequest(camera.getMacAddr(), status);
    }

    @Override
    public Map<String, String> getParams() {
        return requestData.params;
    }

    @Override
    public Object parseResponse(org.json.JSONObject jsonObject) {
        AppLogger.logDebug("DeviceDebugModifyStatusEntity", jsonObject != null ? jsonObject.toString() : "return json is null.");
        // On failure the camera's debug status is left unchanged and null is returned.
        if(!Response2.isSuccess(jsonObject)) {
            return null;
        }

        // Upper-casing with a fixed US locale makes the match case-insensitive and independent of
        // the device locale. So "accepted" and "Accepted" both give 5, while "CHECK_ACCEPTED"
        // gives 6.
        switch (status.toUpperCase(Locale.US)) {
            case "CHECK_ACCEPTED":
                camera.setDebugStatus(6);
                break;
            case "CHECK_INIT":
                camera.setDebugStatus(7);
                break;
            case "CHECK_VERSION":
                camera.setDebugStatus(3);
                break;
            case "UNAUTHORIZED":
                camera.setDebugStatus(0);
                break;
            case "AUTHORIZED":
                camera.setDebugStatus(1);
                break;
            case "REJECTED":
                camera.setDebugStatus(2);
                break;
            case "ACCEPTED":
                camera.setDebugStatus(5);
                break;
            case "INIT":
                camera.setDebugStatus(4);
                break;
            case "CLOSED":
                camera.setDebugStatus(8);
                break;
            case "FEEDBACK":
                camera.setDebugStatus(9);
                break;
            // Any status outside the listed names sets -1.
            default:
                camera.setDebugStatus(-1);
                break;
        }

        // 0 signals that the server accepted the change and the camera was updated.
        return 0;
    }

    @Override
    public String getUrl() {
        return requestData.url;
    }

    @Override
    public String getApiName() {
        return "device_debug.app_modify_status";
    }
}
