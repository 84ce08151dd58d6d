/*
 * Renames a base station by passing a deviceName parameter and the station to ApiUrlBuilder, which
 * returns the ApiRequest whose URL and parameters getUrl and getParams hand out. parseResponse
 * returns 0 on success and null otherwise, and does not touch the station object, so its local
 * name is not updated here.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpdateStationNameRequest extends Response2 {

    private ApiRequest request;

    public UpdateStationNameRequest(BaseStation station, String name) {
        super("UpdateStationNameEntity", 0, 0);

        // A fresh map holds just the new name; a null name is stored as is, since HashMap accepts
        // null values.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceName", name);
        request = ApiUrlBuilder.getUpdateStationInfoRequest(station, params);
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
        return "user_bpi.updateBpiInfo";
    }
}
