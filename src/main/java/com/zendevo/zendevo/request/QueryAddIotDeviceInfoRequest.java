package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class QueryAddIotDeviceInfoRequest extends Response2 {

    private String logTag = "QueryAddIotDeviceInfoEntity";

    private String url;

    public QueryAddIotDeviceInfoRequest(String iotId) {
        super("query_add_iot_device_info", 0, 0);
        this.url = ApiUrlBuilder.getQueryAddIotDeviceInfoUrl(iotId);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The null check only guards the log line; the response is still passed to isSuccess.
        if (result != null) {
            AppLogger.logDebug(logTag, "result=" + result.toString());
        }
        boolean ret = isSuccess(result);
        if (ret) {
            try{
                if( !result.isNull("data") ) {
                    JSONObject jsonObject = result.getJSONObject("data");
                    return jsonObject;
                }
            }catch (Exception e) {
                AppLogger.logError(logTag,e.getMessage());
            }
            // Success with a null "data" value, or with a parse error, returns 0 instead of a
            // JSONObject. Callers have to check the type of the result.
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
        return "query_add_iot_device_info";
    }
}
