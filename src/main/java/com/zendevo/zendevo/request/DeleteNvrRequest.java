/*
 * Removes an NVR by its id. The constructor builds the request from nvr.getNVRId(), and
 * parseResponse judges the outcome by the reply's errorCode string instead of Response2.isSuccess.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class DeleteNvrRequest extends Response2 {


    private ApiRequest request;
    private String logTag = "DeleteNVREntity";

    /**
     * nvr must be non-null, because its id is read during construction.
     */
    public DeleteNvrRequest(NVR nvr) {
        super("DeleteStationEntity", 0, 0);
        ApiRequest request = ApiUrlBuilder.buildDeleteNvrRequest(nvr.getNVRId());
        this.request = request;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        try {
            if (resultJson != null && !TextUtils.isEmpty(resultJson.toString())) {
                // getString throws when the "errorCode" key is absent. The catch logs this and
                // returns null, so a reply without that key counts as a failure.
                String errorCode = resultJson.getString("errorCode");
                //errorCode为空或包含'020041'时，视为删除成功
                if (TextUtils.isEmpty(errorCode) || (errorCode.contains("020041"))) {
                    return 0;
                }
            }
        } catch (Exception e) {
            AppLogger.logError(logTag, e.getMessage());
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "user_nvr.del";
    }
}
