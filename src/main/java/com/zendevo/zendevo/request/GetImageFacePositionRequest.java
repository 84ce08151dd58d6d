/*
 * Requests face coordinates for a media id. parseResponse returns the raw "data" value as a string
 * for the caller to parse, 0 when a successful reply has no usable data, and null when the reply
 * fails.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

/**
 * 获取人脸坐标
 */
public class GetImageFacePositionRequest extends Response2 {

    private ApiRequest request;
    private String logTag = "GetImageFacePositionEntity";

    public GetImageFacePositionRequest(String id) {
        super("GetImageFacePositionEntity", 0, 0);
        ApiRequest apiRequest = ApiUrlBuilder.buildGetAiFacePositionRequest(id);
        request = apiRequest;
    }


    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {

        Object obj = null;

        if (Response2.isSuccess(resultJson)) {
            try {
                // isNull is true both for a missing key and for JSON null, so either case skips to
                // obj = 0. An exception while reading also ends at obj = 0, not null.
                if (!resultJson.isNull("data")) {
                    String dataStr = resultJson.getString("data");
                    return dataStr;
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(logTag, e.getMessage());
            }
            obj = 0;
        }
        return obj;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "getFacePositionByMediaId";
    }
}
