/*
 * Sends updated base-station information together with the usePermissionMacs map. It returns 0
 * when isSuccess accepts the reply and null otherwise. The URL and the parameter map both come
 * from one request built in the constructor.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpdateBpiInfoRequest extends Response2 {

    private ApiRequest requestParams;

    public UpdateBpiInfoRequest(BaseStation station, HashMap<String, String> usePermissionMacs) {
        super("", 0, 0);
        requestParams = ApiUrlBuilder.buildUpdateBpiInfoRequest(station,usePermissionMacs);
    }

    @Override
    public Map<String, String> getParams() {
        return requestParams.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        boolean ret = isSuccess(result);
        if (ret) {
            // The reply body is not read; only success matters.
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestParams.url;
    }

    @Override
    public String getApiName() {
        return "user_bpi.updateBpiInfo";
    }
}
