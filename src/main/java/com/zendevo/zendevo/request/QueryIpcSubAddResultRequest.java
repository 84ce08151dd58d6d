/*
 * Polls the result of a sub-device add task identified by uid and taskId, both built into the URL.
 * parseResponse returns the data object on success. It returns null on failure, on a missing data
 * field, or when data is not an object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class QueryIpcSubAddResultRequest extends Response2 {
    private String url;

    public QueryIpcSubAddResultRequest(String uid, String taskId) {
        super("QueryIpcSubAddResultEntity", 0, 0);
        url = ApiUrlBuilder.getQueryIpcSubAddResultUrl(uid, taskId);
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        JSONObject data = null;
        // The response must be non-null, because it is logged before isSuccess runs.
        AppLogger.logDebug("TAG", "result=" + jsonObject.toString());
        if (isSuccess(jsonObject)) {
            try {
                if (!jsonObject.isNull("data")) {
                    data = jsonObject.getJSONObject("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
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
        return "iot_app.query_ipc_sub_add_result";
    }
}
