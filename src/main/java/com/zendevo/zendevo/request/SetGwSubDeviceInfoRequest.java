/*
 * Sends extra information for a gateway's sub-device, using a URL and parameters built once from
 * the gateway id and the extra info. It returns 0 on success and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class SetGwSubDeviceInfoRequest extends Response2 {

    /**
     * Both getUrl and getParams read this single request.
     */
    private ApiRequest requestParams;

    public SetGwSubDeviceInfoRequest(String gwId, String extraInfo) {
        super("SetGwSubDeviceInfoEntity", 0, 0);
        requestParams = ApiUrlBuilder.buildAddSubExtraInfoRequest(gwId,extraInfo);
    }

    @Override
    public Map<String, String> getParams() {
        return requestParams.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        boolean ret = isSuccess(result);
        if (ret) {
            // Nothing in the reply body is read.
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestParams.url;
    }

    @Override
    public String getApiName() {
        return "add_sub_extra_info";
    }
}
