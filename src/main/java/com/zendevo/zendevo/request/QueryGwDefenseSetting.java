/*
 * Queries the defense settings of a gateway by its serial number and hands back the raw data
 * array. The URL is built once in the constructor, and getParams returns null. parseResponse
 * returns the JSONArray without parsing it, so reading the settings is left to the caller.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryGwDefenseSetting extends Response2 {
    private String tag = "QueryGwDefenseSettingEntity";
    private String url;

    public QueryGwDefenseSetting(String gatewaySn) {
        super("QueryGwDefenseSettingEntity", 0, 0);
        url = ApiUrlBuilder.getQueryDefenseSettingUrl(gatewaySn);
    }


    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            try {
                if (!jsonObject.isNull("data")) {
                    JSONArray result = jsonObject.getJSONArray("data");
                    AppLogger.logDebug(tag, "result=" + result.toString());
                    // null comes back when the reply fails isSuccess or has no data. It is also
                    // returned when data is not an array, because getJSONArray throws and the
                    // exception is only logged.
                    return result;
                }
            } catch (Exception e) {
                AppLogger.logError(tag, e.getMessage());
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
        return "queryDefenseSetting";
    }
}
