/*
 * Fetches the cloud server's current time, stores it on the Account singleton and returns it as a
 * Long.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import java.util.Map;

public class CloudSystemTimeQuery extends Response2 {
    private String endpoint;
    private String tag = "GetCloudSystemTimeEntity";

    public CloudSystemTimeQuery() {
        super("", 0, 0);
        this.endpoint = ApiUrlBuilder.getCloudSystemTimeUrl();
    }

    /**
     * A missing or null "data" gives 0, which is still stored and returned as 0L, overwriting any
     * earlier time. If getLong throws, nothing is stored and null is returned. A non-success reply
     * returns null without touching Account.
     */
    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (Response2.isSuccess(jsonObject)) {
            long sysTime = 0;
            try {
                if (!jsonObject.isNull("data")) {
                    sysTime = 0 + jsonObject.getLong("data");
                }
                Account.getInstance().setServiceSystemTime(sysTime);
                return Long.valueOf(sysTime);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(this.tag, e.getMessage());
            }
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
        return "cloud_system.current_time";
    }
}
