/*
 * Looks up a uid through a URL-only request. On success the whole response object goes back to the
 * caller, otherwise null, so any field parsing is left to the caller.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class MigratedUidRequest extends Response2 {
    private String url;

    public MigratedUidRequest(String uid) {
        super("getMigratedUid", 0, 0);
        url = ApiUrlBuilder.getMigratedUidUrl(uid);
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            return jsonObject;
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
        return null;
    }
}
