/*
 * Submits extra gateway information, namely serial number, node lists, key and binding arrays,
 * through an ApiRequest built by ApiUrlBuilder.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GatewayInfoSet extends Response2 {
    /**
     * Built once in the constructor, and its url and params serve getUrl and getParams.
     */
    private ApiRequest request;

    public GatewayInfoSet(String sn, String nodeList, String key, JSONArray bindInfo, JSONArray nodeListA) {
        super("set_gateway_info", 0, 0);
        this.request = ApiUrlBuilder.buildAddGwExtraInfoRequest(sn, nodeList, key, bindInfo, nodeListA);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    /**
     * Only success is reported, as 0. Anything else gives null, and the response body is
     * discarded.
     */
    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (Response2.isSuccess(jsonObject)) {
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
        return "add_gw_extra_info";
    }
}
