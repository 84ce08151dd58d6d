/*
 * Sends a defense delay time with a token to the endpoint built by ApiUrlBuilder. The reply is
 * turned into 0 for success or null otherwise.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

public class SetDefenseDelayTimeRequest extends Response2 {

    private ApiRequest requestData;
    /**
     * Tag used only in the error log.
     */
    private String entityName = "SetDefenseDelayTimeEntity";

    public SetDefenseDelayTimeRequest(String token, int delayTime) {
        super("SetDefenseDelayTimeEntity", 0, 0);

        requestData = ApiUrlBuilder.buildSetDefenseDelayTimeRequest(token, delayTime);
    }

    @Override
    public Map<String, String> getParams() {
        return requestData.params;
    }

    /**
     * This does not use Response2.isSuccess. A non-null, non-empty response counts as success
     * unless getString("errorCode") yields non-empty text. Any exception, including one from that
     * lookup, gives null.
     */
    @Override
    public Object parseResponse(org.json.JSONObject jsonObject) {
        try {
            if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
                return null;
            }
            // For example, {"errorCode":""} gives 0 and {"errorCode":"E1"} gives null. With {},
            // getString throws for the absent key, so the catch returns null.
            if (!TextUtils.isEmpty(jsonObject.getString("errorCode"))) {
                return null;
            }
            return 0;
        } catch (Exception e) {
            AppLogger.logError(entityName, e.getMessage());
            return null;
        }
    }

    @Override
    public String getUrl() {
        return requestData.url;
    }

    @Override
    public String getApiName() {
        return "setDefenseDelayTime";
    }
}
