/*
 * Removes a share user from a parent account. The constructor has ApiUrlBuilder build an
 * ApiRequest, whose url and params getUrl and getParams serve unchanged.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class DeleteShareUserRequest extends Response2 {
    private ApiRequest request;

    /**
     * 删除分享的用户
     */
    public DeleteShareUserRequest(String parent, String shareuser) {
        super("", 0, 0);
        request = ApiUrlBuilder.deleteShareUser(parent, shareuser);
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
        // 0 marks a reply that Response2.isSuccess accepts; every other reply yields null, and the
        // body is never read.
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "share-device.delete-shareuser";
    }
}
