/*
 * Fetches a device's voice-assistant settings and returns them as a map from each entry's "type"
 * to a SmartDeviceConfig. The constructor builds one request from the uid holding both URL and
 * parameters, and getUrl and getParams both read it.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.SmartDeviceConfig;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GetSmartDeviceConfigRequest extends Response2 {

    private ApiRequest requestParams;

    public GetSmartDeviceConfigRequest(String uid) {
        super("GetSmartDeviceConfigEntity", 0, 0);
        requestParams = ApiUrlBuilder.buildGetAlexaGoogleDeviceNameRequest(uid);
    }

    @Override
    public Map<String, String> getParams() {
        return requestParams.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        boolean ret = isSuccess(result);
        if (ret) {
            // On every successful call the whole reply is logged at error level with an empty tag.
            AppLogger.logError( "", result.toString() );
            try {
                Map<String, SmartDeviceConfig> smartDeviceConfigs =  new HashMap<String,SmartDeviceConfig>();;
                // "data" must be an array of objects. A missing array or a non-object element
                // throws, is logged, and the method returns null.
                JSONArray jsonArray = result.getJSONArray("data");
                for ( int i = 0; i < jsonArray.length(); i++  ) {
                    JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                    String macaddr = "";
                    String nickname = "";
                    // Other missing fields default to empty strings and status 0.
                    String region = "";
                    String userId = "";
                    int status = 0;
                    // Entries without a "type" are filed under "alexa".
                    String type = "alexa";
                    if( !jsonObject.isNull("macAddr") ) {
                        macaddr = jsonObject.getString("macAddr");
                    }
                    if( !jsonObject.isNull("nickName") ) {
                        nickname = jsonObject.getString("nickName");
                    }
                    if( !jsonObject.isNull("region") ) {
                        region = jsonObject.getString("region");
                    }
                    if( !jsonObject.isNull("userId") ) {
                        userId = jsonObject.getString("userId");
                    }
                    if( !jsonObject.isNull("status") ) {
                        status = jsonObject.getInt("status");
                    }
                    if( !jsonObject.isNull("type") ) {
                        type = jsonObject.getString("type");
                    }
                    SmartDeviceConfig smartDeviceConfig = new SmartDeviceConfig(nickname, type, region, userId, macaddr, status);
                    // The map is keyed by type, so a later entry with the same type replaces an
                    // earlier one. Two entries without "type" leave only the second, under
                    // "alexa".
                    smartDeviceConfigs.put(type, smartDeviceConfig);
                }
                // An empty "data" array returns an empty map, not null.
                return smartDeviceConfigs;
            } catch (Exception e) {
                AppLogger.logError( "GetSmartDeviceConfigEntity", e.getMessage() );
            }
            return null;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestParams.url;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.get_alexa_google_status";
    }
}
