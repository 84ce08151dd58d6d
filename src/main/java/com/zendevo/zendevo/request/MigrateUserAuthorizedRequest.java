/*
 * Reports a uid's authorization value through the request built by
 * ApiUrlBuilder.buildTutkMigrateAuthorizedRequest, sending that request's parameters with its URL.
 * The reply is reduced to success or failure: 0 when isSuccess accepts it and null otherwise, with
 * no response field read.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class MigrateUserAuthorizedRequest extends Response2 {
    private ApiRequest request;

    public MigrateUserAuthorizedRequest(String uid, int authorized) {
        super("migrateUserAuthorized", 0, 0);
        this.request = ApiUrlBuilder.buildTutkMigrateAuthorizedRequest(uid, authorized);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return "tutkMigrate.userAuthorized";
    }
}
