/*
 * Asks the server for the praise status and reduces it to a single Boolean. parseResponse returns
 * true only when the call succeeds, "data.valid" is 1 and "data.userOperation" equals
 * EPraiseServiceStatus.UNPOPPED. It never returns null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.EPraiseServiceStatus;

import org.json.JSONObject;

import java.util.Map;

public class PraiseStatusRequest extends Response2 {

    private String requestUrl;
    private String logTag = "GetPraiseEntity";

    public PraiseStatusRequest() {
        super("GetPraiseEntity", 0, 0);
        requestUrl = ApiUrlBuilder.getPraiseUrl();
    }

    @Override
    public Object parseResponse(JSONObject jr) {
        // Starts at false, so a failed call, a missing "data" object or a parse error all yield
        // false.
        Boolean b = false;
        if (isSuccess(jr)) {
            try {
                JSONObject jrData = jr.getJSONObject("data");
                // A missing "valid" counts as 0, so the answer is false even when userOperation
                // matches.
                int valid = 0;
                if (!jrData.isNull("valid")) {
                    valid = jrData.getInt("valid");
                }
                int userOperation = 0;
                if (!jrData.isNull("userOperation")) {
                    userOperation = jrData.getInt("userOperation");
                }
                if (EPraiseServiceStatus.UNPOPPED.value() == userOperation && valid == 1) {
                    b = true;
                } else {
                    b = false;
                }

                return b;
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(logTag, e.getMessage());
                return b;
            }
        }
        return b;
    }

    @Override
    public String getUrl() {
        return requestUrl;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "adver.getPraise";
    }


}
