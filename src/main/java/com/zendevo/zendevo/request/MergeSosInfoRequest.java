/*
 * Sends a phone number with its country code, together with a uid, to the merge-SOS endpoint, all
 * carried in the URL because getParams returns null. parseResponse returns 0 when isSuccess
 * accepts the reply and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class MergeSosInfoRequest extends Response2 {
    private String url;

    public MergeSosInfoRequest(String phoneNumber, String uid, int countryCode) {
        super("mergeSosInfo", 0, 0);
        url = ApiUrlBuilder.getMergeMergeSosInfoUrl(phoneNumber, uid, countryCode);
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            return 0;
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
        return "user.merge_sos_info";
    }
}
