/*
 * Renames a device on the server and, once the server confirms, applies the same name to the
 * matching entry in the shared AppGlobals.cameraList. The constructor keeps the id and new name
 * for that later update and builds the request from id, name and uid.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.log.AppLogger;

import org.json.JSONObject;

import java.util.Map;

public class UpdateDeviceNameRequest extends Response2 {
    private String logTag = "UpdateDeviceNameEntity";

    private ApiRequest request;

    private String deviceId;
    private String newName;

    public UpdateDeviceNameRequest(String deviceId, String deviceName, String uid) {
        super("UpdateDeviceName", 0, 0);
        this.deviceId = deviceId;
        this.newName = deviceName;
        AppLogger.logDebug("UpdateDeviceNameEntity", "UpdateDeviceNameEntity----newDevName>" + deviceName);
        this.request = ApiUrlBuilder.buildUpdateNameRequest(deviceId, deviceName, uid);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            // Only the first camera whose id equals deviceId is renamed; with no match the list
            // stays unchanged and 0 is still returned. The local list changes only after success,
            // so a failed rename leaves it as it was.
            for (int i = 0; i < AppGlobals.cameraList.size(); i++) {
                if (AppGlobals.cameraList.get(i).getId().equals(deviceId)) {
                    AppGlobals.cameraList.get(i).setDeviceName(newName);
                    break;
                }
            }
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.update_name";
    }
}
