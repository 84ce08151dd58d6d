package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import e.b.c_2;

import java.util.Map;

/**
 * 获取调试设备最新固件下载链接
 */
public class DeviceDebugFirmwareRequest extends Response2 {
    private ApiRequest request;

    public DeviceDebugFirmwareRequest(String mac) {
        super("DeviceDebugFirmware", 0, 0);
        request = ApiUrlBuilder.buildGetFirmwareRequest(mac);
    }

    @Override
    public Object parseResponse(c_2 jr) {
        AppLogger.logDebug("DeviceDebugGetFirmwareEntity", jr != null ? jr.toString() : "return json is null.");
        if (isSuccess(jr)) {
            try {
                c_2 jrData = jr.f("data");
                if (jrData.j("downloadUri"))
                    return "";
                return jrData.h("downloadUri");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("DeviceDebugGetFirmwareEntity", e.getMessage());
                return null;
            }
        }
        return null;
    }


    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "device_debug.app_get_firmware";
    }
}
