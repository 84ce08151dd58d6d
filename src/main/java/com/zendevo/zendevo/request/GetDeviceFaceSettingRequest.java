/*
 * Reads a device's face setting for the given MAC and builds a new DeviceFaceSetting from the
 * response's data object. getUrl and getParams both read from the ApiRequest built in the
 * constructor. parseResponse returns the setting only when the response succeeds and carries data,
 * and null in every other case.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.DeviceFaceSetting;
import org.json.JSONObject;

import java.util.Map;

public class GetDeviceFaceSettingRequest extends Response2 {

    private ApiRequest request;

    private String tag;

    public GetDeviceFaceSettingRequest(String mac) {
        super("GetDeviceFaceSettingEntity", 0, 0);

        tag = "GetDeviceFaceSettingEntity";

        request = ApiUrlBuilder.getDeviceFaceSettingRequest(mac);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            try {
                // A successful response with missing or null data falls through to the final
                // return null, so callers cannot tell it apart from a failed request.
                if (!json.isNull("data")) {
                    JSONObject data = json.getJSONObject("data");
                    DeviceFaceSetting setting = new DeviceFaceSetting();
                    // Each field is set only when present and non-null, so absent keys leave
                    // DeviceFaceSetting's own defaults. A level or flag that is not numeric
                    // throws, and the method returns null.
                    if (!data.isNull("userId")) {
                        setting.setUserId(data.getString("userId"));
                    }
                    if (!data.isNull("id")) {
                        setting.setId(data.getString("id"));
                    }
                    if (!data.isNull("level")) {
                        setting.setLevel(data.getInt("level"));
                    }
                    if (!data.isNull("flag")) {
                        setting.setFlag(data.getInt("flag"));
                    }
                    if (!data.isNull("ipcMac")) {
                        setting.setIpcMac(data.getString("ipcMac"));
                    }
                    if (!data.isNull("ctime")) {
                        setting.setCtime(data.getString("ctime"));
                    }
                    return setting;
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(tag, e.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "GetDeviceFaceSettingInfo";
    }


}
