/*
 * Queries the online status of a gateway for a channel id through a URL with no params map. On
 * success, parseResponse returns the "data" value as a string.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class QueryGwOnlineStatusRequest extends Response2 {
    private String logTag = "QueryGwOnlineStatusEntity";
    private String url;

    public QueryGwOnlineStatusRequest(String channelId) {
        super("QueryGwOnlineStatusEntity", 0, 0);
        String urlStr = ApiUrlBuilder.getQueryGwOnlineStatusUrl(channelId);
        url = urlStr;
    }


    @Override
    public Object parseResponse(JSONObject resultJson) {

        // obj stays null on success when data is missing, JSON null or unreadable. Callers
        // therefore get null both for a failed reply and for a success without data.
        Object obj = null;
        if (Response2.isSuccess(resultJson)) {
            try {
                if (!resultJson.isNull("data")) {
                    String dataObj = resultJson.getString("data");
                    obj = dataObj;
                    AppLogger.logDebug(logTag, "result=" + obj);
                }
            } catch (Exception e) {
                String msg = e.getMessage();
                AppLogger.logError(logTag, msg);
            }
        } else {
            return null;
        }
        return obj;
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
        return "queryGwOnlineStatus";
    }
}
