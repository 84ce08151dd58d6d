/*
 * Cancels sharing for the given shared-account id through an ApiRequest from ApiUrlBuilder. It
 * returns 0 when the reply passes Response2.isSuccess and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class ShareCancel extends Response2 {
    /**
     * Built once in the constructor, and its params and url feed getParams and getUrl.
     */
    private ApiRequest request;

    public ShareCancel(String sharedAccountId) {
        super("", 0, 0);
        this.request = ApiUrlBuilder.buildCancelSharedCameraRequest(sharedAccountId);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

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
        return "share-device.cancel-sharedCamera";
    }
}
