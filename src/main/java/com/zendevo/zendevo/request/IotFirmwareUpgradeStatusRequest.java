/*
 * Queries the firmware upgrade state of one IoT device for a uid, with both values placed in the
 * URL. On success the data object is returned as it is. A failed reply, a missing data field and
 * data that is not an object all give null, so callers cannot tell these cases apart.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.log.AppLogger;

import org.json.JSONObject;

import java.util.Map;

public class IotFirmwareUpgradeStatusRequest extends Response2 {
    private String logTag = "QueryIotFirmwareUpgradeStatusEntity";

    private String url;

    public IotFirmwareUpgradeStatusRequest(String uid, String iotId) {
        super("query_iot_firmware_upgrade_status", 0, 0);
        this.url = ApiUrlBuilder.getIotFirmwareUpgradeStatusUrl(uid, iotId);
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            AppLogger.logDebug(logTag, "result=" + jsonObject.toString());
            try {
                // An error from getJSONObject is only logged, and the method then falls through to
                // null.
                if (!jsonObject.isNull("data")) {
                    return jsonObject.getJSONObject("data");
                }
            } catch (Exception e) {
                AppLogger.logError(logTag, e.getMessage());
            }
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
        return "iot_app.query_iot_firmware_upgrade_status";
    }
}
