/*
 * Reports a type and flag pair. Both ints go to ApiUrlBuilder, whose ApiRequest provides the url
 * and params the getters return.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class ReportInfoRequest extends Response2 {
    private ApiRequest request;


    public ReportInfoRequest(int type, int flag) {
        super("report_info", 0, 0);
        request = ApiUrlBuilder.reportInfo(type, flag);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        // A reply Response2.isSuccess accepts gives 0, and anything else gives null.
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "report_info";
    }
}
