/*
 * Validates a serial number with the server and returns its details as a Serialinfo. The serial
 * number travels in the URL built at construction, and no form parameters are sent. parseResponse
 * reads seven optional fields from "data".
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.basestation.Serialinfo;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类型: ValidSerialQuery
 * @功能描述:验证序列号
 */
public class ValidSerialQuery extends Response2 {

    /**
     * Full request URL, including the serial number.
     */
    private String apiPath;

    public ValidSerialQuery(String serialNo) {
        super("QueryValidSerialEntity", 0, 0);
        apiPath = ApiUrlBuilder.queryValidSerialUrl(serialNo);

    }

    @Override
    public Object parseResponse(JSONObject response) {
        if(isSuccess(response)) {
            try {
                if(!response.isNull("data")) {
                    JSONObject data = response.getJSONObject("data");
                    // Text fields stay null when absent, while the numeric fields default to 0, so
                    // callers must check these strings for null.
                    String tradeOrderNo = !data.isNull("tradeOrderNo") ? data.getString("tradeOrderNo") : null;
                    String serialDesc = !data.isNull("serialDesc") ? data.getString("serialDesc") : null;
                    String grantValue = !data.isNull("grantValue") ? data.getString("grantValue") : null;
                    int channelCount = !data.isNull("channelCount") ? data.getInt("channelCount") : 0;
                    int serviceStatus = !data.isNull("serviceStatus") ? data.getInt("serviceStatus") : 0;
                    // For example, a reply with "capacity" 64 and no "free" gives capacity 64 and
                    // free 0.
                    int capacity = !data.isNull("capacity") ? data.getInt("capacity") : 0;
                    int free = !data.isNull("free") ? data.getInt("free") : 0;

                    // Returned only when "data" is present; a failed reply, missing data or a JSON
                    // error falls through to null.
                    return new Serialinfo(tradeOrderNo, serialDesc, grantValue, channelCount, serviceStatus, capacity, free);
                }
            }
            catch(JSONException e) {
                // Only JSONException is caught. Any other runtime exception propagates to the
                // caller instead of returning null.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return apiPath;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "fcmall.get_valid_serial";
    }

}
