/*
 * Asks for the latest NVR firmware for a product type and current firmware version, both baked
 * into the URL at construction. parseResponse returns the raw reply untouched on success and null
 * otherwise, leaving all interpretation to the caller.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

/**
 * 最新Nvr固件
 */
public class NvrFirmwareLatestRequest extends Response2 {
    private String requestUrl;

    public NvrFirmwareLatestRequest(String productType, String fwVersion) {
        super("NVRFirmwareLatest", 0, 0);
        requestUrl = ApiUrlBuilder.getNvrFirmwareVersionUrl(productType, fwVersion);
    }

    @Override
    public Object parseResponse(JSONObject jr) {
        if (isSuccess(jr)) {
            return jr;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestUrl;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "firmware.nvr-upgrade";
    }
}
