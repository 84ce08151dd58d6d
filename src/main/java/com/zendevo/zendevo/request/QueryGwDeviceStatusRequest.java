/*
 * Queries a gateway device's status by ivid and returns the reply's nested data object as it is.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class QueryGwDeviceStatusRequest extends Response2 {

    private String url;

    public QueryGwDeviceStatusRequest(String ivid) {
        super("QueryGwDeviceStatusEntity", 0, 0);
        url = ApiUrlBuilder.getGwDeviceStatusUrl(ivid);
    }

    @Override
    public Object parseResponse(JSONObject data) {
        if (Response2.isSuccess(data)) {
            try {
                // A failed reply, an absent or null data field, or a data value that is not an
                // object all end in null; the caught JSONException returns null directly.
                if (!data.isNull("data")) {
                    JSONObject json = data.getJSONObject("data");
                    return json;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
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
        return "queryDeviceInfo";
    }
    
}
