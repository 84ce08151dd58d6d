/*
 * Queries the free-service check for one device uid and turns the reply's "data" object into a
 * Serialinfo. The constructor builds the URL once from the uid and getUrl hands it out. getParams
 * supplies no parameter map, and parseResponse reads the reply.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.basestation.Serialinfo;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class CheckFreeServiceRequest extends Response2 {

    /**
     * Fixed at construction, so every call of getUrl returns the same address for the same uid.
     */
    private String url;

    public CheckFreeServiceRequest(String uid) {
        super("CheckFreeService", 0, 0);
        this.url = ApiUrlBuilder.getCheckFreeServiceBpiUrl(uid);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // Only a reply that isSuccess accepts is parsed; any other reply yields null.
        boolean  ret = isSuccess(result);
        if (ret) {
            try {
                // A missing or null "data" skips parsing and falls through to the null return
                // below.
                if ( !result.isNull("data") ) {
                    JSONObject data = result.getJSONObject("data");
                    String tradeOrderNo = null;
                    String serialDesc = null;
                    String grantValue = null;
                    // Each absent or null field keeps these defaults: null for the strings and 0
                    // for the numbers. A reply whose data holds only "free": 3 gives a Serialinfo
                    // with free 3 and everything else empty.
                    int channelCount = 0;
                    int serviceStatus = 0;
                    int capacity = 0;
                    int free = 0;
                    if (!data.isNull("tradeOrderNo")){
                        tradeOrderNo = data.getString("tradeOrderNo");
                    }
                    if (!data.isNull("serialDesc")){
                        serialDesc = data.getString("serialDesc");
                    }
                    if ( !data.isNull("grantValue") ) {
                        grantValue =data.getString("grantValue");
                    }
                    if ( !data.isNull("channelCount") ) {
                        channelCount =data.getInt("channelCount");
                    }
                    if ( !data.isNull("serviceStatus") ) {
                        serviceStatus =data.getInt("serviceStatus");
                    }
                    if ( !data.isNull("capacity") ) {
                        capacity =data.getInt("capacity");
                    }
                    if ( !data.isNull("free") ) {
                        free =data.getInt("free");
                    }

                    Serialinfo serialinfo = new Serialinfo(tradeOrderNo,serialDesc,grantValue,channelCount,serviceStatus,capacity,free);
                    return serialinfo;
                }
            } catch (JSONException e) {
                // A wrong type lands here, such as "data" not being an object or "capacity" not
                // being numeric, and the method then returns null rather than a partial object.
                e.printStackTrace();
            }
            return null;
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
        return "fcmall.check_bpi_free";
    }
}
