package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import e.b.c_2;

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
    public Object parseResponse(c_2 jr) {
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
