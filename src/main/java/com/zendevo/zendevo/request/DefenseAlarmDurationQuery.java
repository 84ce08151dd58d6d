/*
 * Asks the server for a device's defence alarm duration, identified by the MAC in the URL built at
 * construction, and returns it as an Integer. No form parameters are sent.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * @功能描述:查询布防时长
 */
public class DefenseAlarmDurationQuery extends Response2 {

    private String apiPath;
    private String logTag = "QueryDefenseAlarmDurationEntity";

    public DefenseAlarmDurationQuery(String mac) {
        super("QueryDefenseAlarmDurationEntity", 0, 0);
        apiPath = ApiUrlBuilder.queryDefenseAlarmDurationUrl(mac);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if(isSuccess(response)) {
            try {
                if(!response.isNull("data")) {
                    // getInt also accepts a numeric string, so "30" gives 30; non-numeric text
                    // throws and is caught below.
                    int data = response.getInt("data");
                    AppLogger.logDebug(logTag, "result=" + data);
                    return data;
                }
            }
            catch(Exception e) {
                AppLogger.logError(logTag, e.getMessage());
            }
        }
        // Reached on a failed reply, a null "data" field, or a parse error after it has been
        // logged.
        return null;
    }

    @Override
    public String getUrl() {
        return apiPath;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "queryDefenseAlarmDuration";
    }
}
