/*
 * Sends a push-close request for the device with the given MAC. ApiUrlBuilder prepares the URL and
 * parameters in one ApiRequest, which getUrl and getParams read from. parseResponse reports only
 * success as 0 or failure as null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import org.json.JSONObject;

import java.util.Map;

public class SetPushCloseRequest extends Response2 {

    private ApiRequest request;

    public SetPushCloseRequest(String mac) {
        super("SetPushCloseEntity", 0, 0);

        request = ApiUrlBuilder.getSetPushCloseRequest(mac);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "push.close";
    }
}
