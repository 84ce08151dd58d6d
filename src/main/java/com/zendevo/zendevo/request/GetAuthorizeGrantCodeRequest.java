/*
 * Requests an authorization grant code for the app. The constructor builds an ApiRequest through
 * ApiUrlBuilder, getUrl and getParams expose it, and parseResponse returns the data field as a
 * String.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAuthorizeGrantCodeRequest extends Response2 {
    private ApiRequest request;

public GetAuthorizeGrantCodeRequest() {
    super("GetAuthorizeGrantCodeEntity", 0, 0);
    request = ApiUrlBuilder.getAuthorizeGrantCode();
}
    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jobj) {
        // Logged at error level with an empty tag, only to trace that a reply arrived; the code
        // itself is not written to the log.
        AppLogger.logError("", "GetAuthorizeGrantCodeEntity result received");
        if (Response2.isSuccess(jobj)) {
            // The data value is returned as a String only for an accepted reply with non-null
            // data. A failed reply, null data or a JSONException all give null.
            if (!jobj.isNull("data")) {
                try {
                    return jobj.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "oauth.authorize_grant_code_for_app";
    }
}
