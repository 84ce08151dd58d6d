/*
 * Sends an invite for a share. The shared id and password are handed to ApiUrlBuilder, and this
 * class only relays the resulting url and params.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class InviteShareUserRequest extends Response2 {
    private ApiRequest request;

    /**
     * 邀请分享用户
     *
     * @param sharedId  分享id
     * @param sharePwrd 密码
     */
    public InviteShareUserRequest(String sharedId, String sharePwrd) {
        super("", 0, 0);
        request = ApiUrlBuilder.inviteShareUser(sharedId, sharePwrd);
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
        // Returns 0 when Response2.isSuccess accepts the reply and null otherwise; the reply body
        // is not inspected.
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "share-user.invite";
    }
}
