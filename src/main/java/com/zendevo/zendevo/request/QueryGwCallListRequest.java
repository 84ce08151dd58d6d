/*
 * Queries the emergency contact number list that a gateway uses on arm or disarm. The gateway id
 * becomes an endpoint in the constructor, sent with null params, and parseResponse returns the
 * data object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 布/撤防时查询紧急联系人号码列表
 *
 */
public class QueryGwCallListRequest extends Response2 {
    /**
     * Holds the endpoint built from the gateway id, which getUrl returns.
     */
    String gatewayId;
    private String logTag = "QueryGwCallListEntity";


    /**
     * 布/撤防时查询紧急联系人号码列表
     *
     * @param gatewayId 网关ID
     */
    public QueryGwCallListRequest(String gatewayId) {
        super("QueryGwCallListEntity", 0, 0);
        this.gatewayId = ApiUrlBuilder.queryGwCallList(gatewayId);
    }

    @Override
    public Object parseResponse(JSONObject jobj) {
        if (Response2.isSuccess(jobj)) {
            try {
                if (!jobj.isNull("data")) {
                    JSONObject data = jobj.getJSONObject("data");
                    AppLogger.logDebug(logTag, "result=" + data);
                    return data;
                }
            } catch (Exception e) {
                AppLogger.logError(logTag, e.getMessage());
            }
            // Reached on an accepted reply whose data is null or could not be read. It returns 0
            // instead of null, so callers can tell an empty success from a failure.
            return 0;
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
        return "queryAlarmCalls";
    }
}
