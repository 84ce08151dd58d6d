/*
 * Sends a member id and a permission to the share-user modify endpoint built by ApiUrlBuilder. A
 * reply accepted by Response2.isSuccess gives 0, and anything else gives null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

public class ShareUserModifyRequest extends Response2 {

    private ApiRequest requestData;

    public ShareUserModifyRequest(String memberId, String permission) {
        super("", 0, 0);

        // URL and parameters are fixed here, and both getters return parts of this one ApiRequest.
        requestData = ApiUrlBuilder.buildUpdateMemberRequest(memberId, permission);
    }

    @Override
    public Map<String, String> getParams() {
        return requestData.params;
    }

    @Override
    public Object parseResponse(org.json.JSONObject jsonObject) {
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestData.url;
    }

    @Override
    public String getApiName() {
        return "share-user.modify";
    }
}
