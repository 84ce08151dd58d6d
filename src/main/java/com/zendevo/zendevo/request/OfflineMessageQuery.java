/*
 * Fetches offline messages for all devices newer than a given time, which is passed in the URL
 * built at construction. The reply's "data" field holds JSON as a string, which parseResponse
 * parses a second time.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @功能描述:获取离线消息
 */
public class OfflineMessageQuery extends Response2 {

    private String apiPath;
    private String logTag = "GetAllDeviceOfflineMessageEntity";

    public OfflineMessageQuery(long lastTime) {
        super("get_offline_message_all", 0, 0);
        apiPath = ApiUrlBuilder.getAllDeviceOfflineMessageUrl(lastTime);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if(isSuccess(response)) {
            try {
                // A missing "data" key throws here and ends in null.
                String item = response.getString("data");
                if(!TextUtils.isEmpty(item)) {
                    JSONObject obj = new JSONObject(item);
                    // This field is required: a parsed object without "msgList" throws, so the
                    // method returns null rather than an object lacking messages.
                    JSONArray offlineMsgArr = obj.getJSONArray("msgList");
                    AppLogger.logInfo(logTag, "offlineMsgArr.length() = " + offlineMsgArr.length());
                    // Returns the whole parsed object, not just the message array, so any fields
                    // beside "msgList" stay available.
                    return obj;
                }
                else {
                    // An empty "data" string means there is nothing to parse.
                    return null;
                }

            }
            catch(Exception e) {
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
        return "push-msg.queryLatest";
    }

}
