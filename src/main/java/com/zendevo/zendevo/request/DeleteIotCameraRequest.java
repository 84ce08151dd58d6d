/*
 * Sends the device-delete call for one ivid and reduces the reply to 0 on success or null
 * otherwise; the URL and parameters come from the ApiRequest built in the constructor.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class DeleteIotCameraRequest extends Response2 {

    private String tag = "DeleteIotCameraEntity";

    private ApiRequest config;

    public DeleteIotCameraRequest(String ivid) {
        super("DeleteCameraEntity", 0, 0);
        config = ApiUrlBuilder.deleteIotCamera(ivid);
    }

    @Override
    public Map<String, String> getParams() {
        return config.params;
    }

    @Override
    public Object parseResponse(JSONObject data) {

        try {
            if (null != data && !TextUtils.isEmpty(data.toString())) {
                String errCode = data.getString("errorCode");
                // An empty errorCode and one that merely contains 020041 both count as success;
                // for example, "020041" and "E020041" both return 0.
                if (TextUtils.isEmpty(errCode) || errCode.contains("020041")) {
                    return 0;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            // A missing errorCode throws at getString and also ends in null.
            AppLogger.logError(tag, e.getMessage());
        }
        return null;
    }

    @Override
    public String getUrl() {
        return config.url;
    }


    @Override
    public String getApiName() {
        return "iot_app.delete";
    }

}
