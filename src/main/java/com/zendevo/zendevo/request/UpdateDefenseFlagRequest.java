/*
 * Sends new defense and auto-switch flags, using a request built by ApiUrlBuilder. parseResponse
 * decides success from the reply's errorCode string alone, not from Response2.isSuccess.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

/**
 * 更新布防标志
 */
public class UpdateDefenseFlagRequest extends Response2 {

    private String logTag = "UpdateDefenseFlagEntity";
    private ApiRequest request;

    /**
     * Both ints pass unchanged to buildUpdateDefenseFlagRequest, which determines how they are
     * sent.
     */
    public UpdateDefenseFlagRequest(int defenseFlag,int autoSwitchFlag) {
        super("UpdateDefenseFlagEntity", 0, 0);
        ApiRequest request = ApiUrlBuilder.buildUpdateDefenseFlagRequest(defenseFlag,autoSwitchFlag);
        this.request = request;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        boolean hasSet = false;
        try {
            if (resultJson != null && !TextUtils.isEmpty(resultJson.toString())) {
                // A reply without "errorCode" makes getString throw; the error is logged, hasSet
                // stays false, and the result is null. Any non-empty code, such as "1", also gives
                // null.
                String errorCode = resultJson.getString("errorCode");
                //errorCode为空，则设置成功
                if (TextUtils.isEmpty(errorCode)) {
                    hasSet = true;
                }
            }
        } catch (Exception e) {
            AppLogger.logError(logTag, e.getMessage());
        }
        if (hasSet) {
            return 0;
        }
        return null;
    }


    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "updateDefenseFlag";
    }
}
