/*
 * Asks for firmware upgrade information for a device, using its ivid, hardware version and
 * firmware version, and passes the reply back unparsed.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class IotFirmwareUpgradeQueryRequest extends Response2 {

    private String tag = "IotQueryFirmwareUpgradeEntity";
    private String url;

    public IotFirmwareUpgradeQueryRequest(String ivid, String hardwareVersion, String firmwareVersion) {
        super("query_iot_firmware_upgrade_info", 0, 0);
        url = ApiUrlBuilder.getIotFirmwareUpgradeInfoUrl(ivid, hardwareVersion, firmwareVersion);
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
    public Object parseResponse(JSONObject data) {

        if (Response2.isSuccess(data)) {
            // The whole reply object is returned, not just its data field, so callers read the
            // upgrade details themselves; null marks a failed reply.
            return data;
        } else {
            return null;
        }
    }

    @Override
    public String getApiName() {
        return "iot_app.query_iot_firmware_upgrade_info";
    }
    
}
