/*
 * Shares one device, identified by MAC address, with a user id. ApiUrlBuilder builds the
 * ApiRequest, and its url and params are relayed unchanged.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class ShareDeviceRequest extends Response2 {
    private ApiRequest request;

    /**
     * 分享设备
     *
     * @param macAddress 设备标识
     */
    public ShareDeviceRequest(String macAddress, String userId) {
        super("", 0, 0);
        request = ApiUrlBuilder.shareDevice(macAddress, userId);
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
        // Returns 0 for a reply Response2.isSuccess accepts and null for any other, without
        // reading the body.
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "share-device.share";
    }
}
