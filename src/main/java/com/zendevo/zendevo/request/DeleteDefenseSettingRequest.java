/*
 * Deletes one system defense setting by its int key. ApiUrlBuilder turns the key into an endpoint
 * string in the constructor, getUrl serves it with null params, and parseResponse reports success
 * as 0 and anything else as null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 删除系统布防模式
 *
 */
public class DeleteDefenseSettingRequest extends Response2 {
    /**
     * Despite its name this holds the built endpoint string, not the numeric key passed in.
     */
    private String settingKey;


    /**
     * 删除系统布防模式
     *
     * @param settingKey 防御设置KEY
     */
    public DeleteDefenseSettingRequest(int settingKey) {
        super("DeleteDefenseSettingEntity", 0, 0);
        this.settingKey = ApiUrlBuilder.deleteDefenseSetting(settingKey);
    }

    @Override
    public Object parseResponse(JSONObject jobj) {
        if (Response2.isSuccess(jobj)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return settingKey;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "deleteDefenseSetting";
    }
}
