/*
 * Deletes the base face data for one device, keyed by its MAC address; the request is built once
 * in the constructor, and its URL and parameters are served from that object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * @功能描述: 删除人脸基础数据
 */
public class BaseFaceInfoDelete extends Response2 {

    private ApiRequest request;

    public BaseFaceInfoDelete(String macAddr) {
        super("DeleteBaseFaceInfoEntity", 0, 0);
        this.request = ApiUrlBuilder.deleteBaseFaceInfoRequest(macAddr);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // Returns 0 as a success marker; no payload is read from the response.
        if(isSuccess(response)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "queryImageBaseInfo";
    }
}
