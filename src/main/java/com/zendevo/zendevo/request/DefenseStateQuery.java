/*
 * Queries the last known defence state for the given identifier and returns the response's "data"
 * array unparsed for the caller to read.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class DefenseStateQuery extends Response2 {
    /**
     * Holds the full URL that ApiUrlBuilder derived from the constructor argument, not the raw
     * argument itself.
     */
    private String path;
    private String tag = "DeviceDefenseStateEntity";

    public DefenseStateQuery(String path2) {
        super("DeviceDefenseStateEntity", 0, 0);
        this.path = ApiUrlBuilder.getDeviceDefenseStateUrl(path2);
    }

    /**
     * The JSONArray under "data" is returned only on success. A null or absent "data", a non-array
     * value that makes getJSONArray throw, or a failed reply all give null.
     */
    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (Response2.isSuccess(jsonObject)) {
            try {
                if (!jsonObject.isNull("data")) {
                    JSONArray result = jsonObject.getJSONArray("data");
                    AppLogger.logDebug(this.tag, "result=" + result);
                    return result;
                }
            } catch (Exception e) {
                AppLogger.logError(this.tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.path;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "deviceStatusLastTime";
    }
}
