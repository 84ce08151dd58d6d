/*
 * Removes one camera share identified by shareId, posting the URL and parameters that
 * ApiUrlBuilder prepares for it.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class DeleteSharedCameraRequest extends Response2 {
    private ApiRequest request;

    public DeleteSharedCameraRequest(String shareId) {
        super("", 0, 0);
        this.request = ApiUrlBuilder.buildDeleteSharedCameraRequest(shareId);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        // Success yields 0 and any other reply yields null. No field of the body is read, so the
        // caller learns only whether the delete went through.
        if (isSuccess(jsonObject)) {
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
        return "share-device.delete-sharedCamera";
    }
}
