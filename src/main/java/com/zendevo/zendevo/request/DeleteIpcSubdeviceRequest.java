/*
 * Deletes an IoT subdevice by ivid, using a URL built by ApiUrlBuilder. No parameter map is sent,
 * because getParams returns null. parseResponse returns 0 on success and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class DeleteIpcSubdeviceRequest extends Response2 {

    private String url;

    public DeleteIpcSubdeviceRequest(String ivid) {
        super("DeleteIpcSubdeviceEntity", 0, 0);
        String urlStr = ApiUrlBuilder.getDeleteIpcSubdeviceUrl(ivid);
        this.url = urlStr;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {

        AppLogger.logDebug("TAG", "result=" + resultJson.toString());

        // The empty success branch falls through to return 0, so only a failed reply returns null.
        if (Response2.isSuccess(resultJson)) {
        } else {
            return null;
        }
        return 0;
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
        return "iot_app.delete_ipc_subdevice";
    }
}
