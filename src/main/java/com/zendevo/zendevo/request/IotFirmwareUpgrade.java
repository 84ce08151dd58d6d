/*
 * Asks the server to upgrade the firmware of an IoT node. The device type, firmware code and
 * target node serial are folded into the URL in the constructor, and getParams returns null, so
 * the URL carries everything the call needs. parseResponse logs the raw reply and returns 0 if
 * isSuccess accepts it, otherwise null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class IotFirmwareUpgrade extends Response2 {
    private String tag = "IotFirmwareUpgradeEntity";
    private String url;

    public IotFirmwareUpgrade(String deviceType, String firmwareCode, String targetNodeSn) {
        super("iot_firmware_upgrade", 0, 0);
        url= ApiUrlBuilder.getIotFirmwareUpgradeUrl(deviceType,firmwareCode,targetNodeSn);
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        AppLogger.logError(tag, jsonObject.toString());

        if (isSuccess(jsonObject)) {
          return 0;
        }
        return null;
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
        return "iot_app.app_iot_firmware_upgrade";
    }
}
