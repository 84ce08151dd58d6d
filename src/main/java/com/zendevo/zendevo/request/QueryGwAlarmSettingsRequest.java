/*
 * Queries a gateway's arm/disarm settings. The gateway id becomes an endpoint string in the
 * constructor, and getUrl serves it with null params. parseResponse logs the data object and
 * returns it.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 查询网关的布撤防设置
 *
 */
public class QueryGwAlarmSettingsRequest extends Response2 {
    /**
     * Holds the endpoint built from the gateway id, not the raw id.
     */
    String gatewayId;
    private String logTag = "QueryGwAlarmSettingsEntity";


    /**
     * 查询网关的布撤防设置
     *
     * @param gatewayId 网关ID
     */
    public QueryGwAlarmSettingsRequest(String gatewayId) {
        super("QueryGwAlarmSettingsEntity", 0, 0);
        this.gatewayId = ApiUrlBuilder.queryGwAlarmSettings(gatewayId);
    }

    @Override
    public Object parseResponse(JSONObject jobj) {
        if (Response2.isSuccess(jobj)) {
            try {
                // Null data, a failed reply or any exception while reading give null. Exceptions
                // are logged under logTag rather than rethrown.
                if (!jobj.isNull("data")) {
                    JSONObject data = jobj.getJSONObject("data");
                    AppLogger.logDebug(logTag, "result=" + data.toString());
                    return data;
                }
            } catch (Exception e) {
                AppLogger.logError(logTag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return gatewayId;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "queryAlarmStatus";
    }
}
