/*
 * Asks whether the given user id needs migration and, on success, returns the whole response
 * JSONObject for the caller to inspect. Otherwise it returns null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class MigrationCheck extends Response2 {
    /**
     * URL built from the uid in the constructor. getParams adds nothing, and getApiName supplies
     * null.
     */
    private String endpoint;

    public MigrationCheck(String uid) {
        super("isNeedMigrate", 0, 0);
        this.endpoint = ApiUrlBuilder.getIsNeedMigrateUrl(uid);
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (Response2.isSuccess(jsonObject)) {
            return jsonObject;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.endpoint;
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
