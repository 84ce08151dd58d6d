package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import lib.json.JsonException;
import lib.json.JsonObject;

import java.util.Map;

public class QueryGwDeviceStatusRequest extends Response2 {

    private String url;

    public QueryGwDeviceStatusRequest(String ivid) {
        super("QueryGwDeviceStatusEntity", 0, 0);
        url = ApiUrlBuilder.getGwDeviceStatusUrl(ivid);
    }

    @Override
    public Object parseResponse(JsonObject data) {
        if (Response2.isSuccess(data)) {
            try {
                if (!data.isNull("data")) {
                    JsonObject json = data.getJsonObject("data");
                    return json;
                }
            } catch (JsonException e) {
                e.printStackTrace();
                return null;
            }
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
        return "queryDeviceInfo";
    }
    
}
