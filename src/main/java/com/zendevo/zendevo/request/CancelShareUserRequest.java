/*
 * Describes one cancel-share-user call. The constructor asks ApiUrlBuilder for an ApiRequest for
 * the given share user and shared id. getUrl and getParams only relay that request's url and
 * params, and parseResponse turns the reply into a plain success flag.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class CancelShareUserRequest extends Response2 {
    private ApiRequest request;

    /**
     * 取消分享用户
     *
     * @param shareUser 用户
     * @param sharedId  id
     */
    public CancelShareUserRequest(String shareUser, String sharedId) {
        super("", 0, 0);
        request = ApiUrlBuilder.cancelShareUser(shareUser, sharedId);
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
        // Returns the Integer 0 when Response2.isSuccess accepts the reply and null otherwise, so
        // callers tell success from failure by a null check; the body is not read.
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "share-user.cancel";
    }
}
