/*
 * Queries a gateway's arm/disarm delay time. The gateway id is turned into an endpoint by
 * ApiUrlBuilder, and getUrl sends it with null params. parseResponse returns the data object and
 * logs it for debugging.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 查询网关的布撤防延时时间
 *
 */
public class QueryGwDefenseDelayTimeRequest extends Response2 {
    /**
     * Holds the endpoint built from the gateway id, not the id itself.
     */
    String gatewayId;
    private String logTag = "QueryGwDefenseDelayTimeEntity";


    /**
     * 查询网关的布撤防延时时间
     *
     * @param gatewayId 网关ID
     */
    public QueryGwDefenseDelayTimeRequest(String gatewayId) {
        super("QueryGwDefenseDelayTimeEntity", 0, 0);
        this.gatewayId = ApiUrlBuilder.queryGwDefenseDelayTime(gatewayId);
    }

    @Override
    public Object parseResponse(JSONObject jobj) {
        if (Response2.isSuccess(jobj)) {
            try {
                // Returns data only when the reply is accepted and data is non-null. Any exception
                // is caught and logged under logTag, and then null is returned, as it is for a
                // failed reply.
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
        return "queryDefenseDelayTime";
    }
}
