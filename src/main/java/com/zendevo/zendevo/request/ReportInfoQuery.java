/*
 * Fetches report information and, on success, returns the whole response JSONObject to the caller.
 * Otherwise it returns null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class ReportInfoQuery extends Response2 {
    /**
     * Built in the constructor with no arguments. getParams adds nothing, so the URL alone defines
     * the request.
     */
    private String endpoint;

    public ReportInfoQuery() {
        super("get_report_info", 0, 0);
        this.endpoint = ApiUrlBuilder.getReportInfoUrl();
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
        return "get_report_info";
    }
}
