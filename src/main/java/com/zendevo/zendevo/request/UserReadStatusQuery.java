/*
 * Fetches protocol entries for the user, each a protocol type and a URL, and returns them as a
 * list of ProtocolInfo. The URL takes no arguments and is built in the constructor; no form
 * parameters are sent.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.ProtocolInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @功能描述: 读取协议
 */
public class UserReadStatusQuery extends Response2 {

    private String apiPath;
    private String logTag = "GetUserReadStatusEntity";

    public UserReadStatusQuery() {
        // The name given to the parent is empty for this request.
        super("", 0, 0);
        apiPath = ApiUrlBuilder.getUserReadStatusUrl();
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if(isSuccess(response)) {
            try {
                if(!response.isNull("data")) {
                    // An empty "data" array returns this list empty; a missing or null "data"
                    // returns null instead.
                    List<ProtocolInfo> dataInfo = new ArrayList<ProtocolInfo>();
                    JSONArray dataArr = response.getJSONArray("data");
                    for(int i = 0; i < dataArr.length(); i++) {
                        JSONObject data = dataArr.getJSONObject(i);
                        // Absent fields become empty strings, so every array element yields one
                        // entry; for example, an item with only "url" gives a ProtocolInfo with an
                        // empty type.
                        String protocolType = "";
                        String url = "";
                        if(!data.isNull("protocolType")) {
                            protocolType = data.getString("protocolType");
                        }
                        if(!data.isNull("url")) {
                            url = data.getString("url");
                        }
                        // The constructor takes the URL first and the type second.
                        ProtocolInfo dataObj = new ProtocolInfo(url, protocolType);
                        dataInfo.add(dataObj);
                    }
                    return dataInfo;
                }
            }
            catch(Exception e) {
                // A non-object element or a field of the wrong type is logged, and the method
                // returns null.
                AppLogger.logError(logTag, e.getMessage());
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
        return "user.get_read_status";
    }
}
