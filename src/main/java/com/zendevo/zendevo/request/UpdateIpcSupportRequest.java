/*
 * Sends the caller's parameter map to the IPC support update call, using the URL and parameters
 * ApiUrlBuilder builds from it. parseResponse logs success or failure and returns 0 or null;
 * getApiName returns null.
 */
package com.zendevo.zendevo.request;

import android.util.Log;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpdateIpcSupportRequest extends Response2 {
    private ApiRequest request;

    public UpdateIpcSupportRequest(HashMap<String, String> params) {
        super("UpdateIPCSupport", 0, 0);
        request = ApiUrlBuilder.buildUpdateIpcSupportRequest(params);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;

    }

    @Override
    public Object parseResponse(JSONObject jr) {
        // Nothing from the reply body is kept; only isSuccess decides the result.
        if (isSuccess(jr)) {
            Log.d("UpdateIPCSupportEntity", "UpdateIPCSupportEntity success");
            return 0;
        } else {
            Log.d("UpdateIPCSupportEntity", "UpdateIPCSupportEntity failed");
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return null;
    }

}
