/*
 * Fetches the last behavior block id and stores it in AppGlobals.lastActiveTime as a side effect
 * of parsing. The endpoint comes from ApiUrlBuilder with null params. The global changes only when
 * parseResponse sees a successful reply and the read does not throw.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBehaviorLastBlockIdRequest extends Response2 {
    private String endpoint;
    private String logTag = "GetBehaviorLastBlockIdEntity";


    public GetBehaviorLastBlockIdRequest() {
        super("", 0, 0);
        this.endpoint = ApiUrlBuilder.getBehaviorLastBlockId();
    }

    @Override
    public String getUrl() {
        return endpoint;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jobj) {
        if (Response2.isSuccess(jobj)) {
            try {
                // A successful reply with null or missing data stores and returns 0. Otherwise
                // data is read as a string, parsed with Integer.parseInt and widened to long, so
                // "42" gives 42L.
                long result = 0;
                if (!jobj.isNull("data")) {
                    result = Integer.parseInt(jobj.getString("data"));
                }
                AppGlobals.lastActiveTime = result;
                // Returns a boxed Long, whereas the plain success requests return an Integer 0.
                return result;
            } catch (JSONException e) {
                // A JSONException leaves lastActiveTime untouched, because the assignment comes
                // after the read, and null is returned.
                AppLogger.logError(logTag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getApiName() {

        return "user-behavior.get_last_blockId";
    }
}
