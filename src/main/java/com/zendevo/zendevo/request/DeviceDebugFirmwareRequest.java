/*
 * Asks for the newest firmware download link for a debug device, identified by its MAC.
 * parseResponse first logs the raw reply. It returns the "downloadUri" string on success, an empty
 * string when that key is null or absent, and null when the call fails or "data" cannot be read.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

/**
 * 获取调试设备最新固件下载链接
 */
public class DeviceDebugFirmwareRequest extends Response2 {
    private ApiRequest request;

    public DeviceDebugFirmwareRequest(String mac) {
        super("DeviceDebugFirmware", 0, 0);
        request = ApiUrlBuilder.buildGetFirmwareRequest(mac);
    }

    @Override
    public Object parseResponse(JSONObject jr) {
        AppLogger.logDebug("DeviceDebugGetFirmwareEntity", jr != null ? jr.toString() : "return json is null.");
        if (isSuccess(jr)) {
            try {
                JSONObject jrData = jr.getJSONObject("data");
                // The empty string lets callers tell a successful reply with no link apart from
                // the null of a failed call.
                if (jrData.isNull("downloadUri"))
                    return "";
                return jrData.getString("downloadUri");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("DeviceDebugGetFirmwareEntity", e.getMessage());
                return null;
            }
        }
        return null;
    }


    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "device_debug.app_get_firmware";
    }
}
