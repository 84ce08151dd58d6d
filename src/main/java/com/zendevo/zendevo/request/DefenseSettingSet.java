/*
 * Sends a defence-setting change for a scene and device, using an ApiRequest that ApiUrlBuilder
 * builds from the ids, password, scenario and defence values.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class DefenseSettingSet extends Response2 {
    /**
     * Built once in the constructor. Its params and url supply getParams and getUrl, so both
     * always describe the same request.
     */
    private ApiRequest request;
    private String tag = "SetDefenseSettingEntity";

    public DefenseSettingSet(String sceneId, String deviceId, String devicePass, int scenario, int defence) {
        super("SetDefenseSettingEntity", 0, 0);
        this.request = ApiUrlBuilder.buildSetDefenseSettingRequest(sceneId, deviceId, devicePass, scenario, defence);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    /**
     * Success is judged by an empty errorCode string rather than Response2.isSuccess. An empty
     * value returns 0 and a non-empty one returns null. A body without errorCode makes getString
     * throw, which is logged and also yields null.
     */
    @Override
    public Object parseResponse(JSONObject jsonObject) {
        try {
            if (!(jsonObject == null || TextUtils.isEmpty(jsonObject.toString()))) {
                if (TextUtils.isEmpty(jsonObject.getString("errorCode"))) {
                    return 0;
                }
            }
        } catch (Exception e) {
            AppLogger.logError(this.tag, e.getMessage());
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return "setDefenseSetting";
    }
}
