/*
 * Sends an add-base-station call. The constructor has ApiUrlBuilder build the URL and parameters
 * from a BaseStation, and getUrl and getParams hand them out. parseResponse turns a successful
 * reply into the new station's id string and gives null in every other case.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class AddBaseStationRequest extends Response2 {

    /**
     * Tag under which parse failures in parseResponse are logged.
     */
    private String logTag = "AddBaseStationEntity";
    private ApiRequest request;

    public AddBaseStationRequest(BaseStation baseStation) {
        super("AddBaseStation", 0, 0);
        ApiRequest request = ApiUrlBuilder.buildAddBaseStationRequest(baseStation);
        this.request = request;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (Response2.isSuccess(resultJson)) {
            try {
                // getJSONObject and getString throw if "data" or "id" is missing. The catch logs
                // this and falls through to return null, so callers get the same null as for a
                // failed reply.
                JSONObject dataObj = resultJson.getJSONObject("data");
                String id = dataObj.getString("id");
                return id;
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(logTag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "user_bpi.addBpi";
    }
}
