/*
 * Sets how long the defense alarm plays for a camera, sending the MAC and duration through
 * ApiUrlBuilder's parameters. parseResponse does not use isSuccess. It returns 0 only when the
 * reply holds an "errorCode" whose value is empty, and null otherwise.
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
 * 设置告警播放时长
 */
public class SetDefenseAlarmDurationRequest extends Response2 {
    private ApiRequest request;
    private String logTag = "SetDefenseAlarmDurationEntity";

    public SetDefenseAlarmDurationRequest(String mac, int defenceDuration) {
        super("SetDefenseAlarmDurationEntity", 0, 0);
        request = ApiUrlBuilder.buildSetDefenseAlarmDurationRequest(mac, defenceDuration);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jr) {
        try {
            if (jr != null && !TextUtils.isEmpty(jr.toString())) {
                // getString throws when "errorCode" is absent, which the catch turns into a logged
                // error and a null result.
                String errorCode = jr.getString("errorCode");
                if (TextUtils.isEmpty(errorCode)) {
                    return 0;
                }

            }
        } catch (Exception e) {
            AppLogger.logError(logTag, e.getMessage());
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "setDefenseAlarmDuration";
    }
}
