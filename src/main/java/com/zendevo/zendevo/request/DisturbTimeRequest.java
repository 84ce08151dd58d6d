/*
 * Loads the user's do-not-disturb window (user id, start time, end time and an on/off flag) from a
 * fixed URL with no parameters. parseResponse fills a new UserDisturbTimeInfo field by field,
 * reading each key only when it is present and not JSON null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class DisturbTimeRequest extends Response2 {
    private String path;

    public DisturbTimeRequest() {
        super("get_disturb_time", 0, 0);
        this.path = ApiUrlBuilder.getDisturbTimeUrl();
    }

    @Override
    public String getApiName() {
        return "get_disturb_time";
    }

    @Override
    public String getUrl() {
        return this.path;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (!Response2.isSuccess(result)) {
            return null;
        }
        // A UserDisturbTimeInfo is returned even when "data" is skipped or JSONException is thrown. Fields
        // not yet read keep their defaults, so null comes back only from a failed call.
        UserDisturbTimeInfo rs = new UserDisturbTimeInfo();
        try {
            if (!result.isNull("data")) {
                JSONObject json = result.getJSONObject("data");
                if (!json.isNull("userId")) {
                    rs.userId = json.getString("userId");
                }
                if (!json.isNull("startTime")) {
                    rs.startTime = json.getString("startTime");
                }
                if (!json.isNull("endTime")) {
                    rs.endTime = json.getString("endTime");
                }
                // The flag is stored as a number: 1 gives true and any other number gives false,
                // while an absent key leaves the object's default.
                if (!json.isNull("isOpen")) {
                    boolean isOpen;
                    if (json.getInt("isOpen") == 1) {
                        isOpen = true;
                    } else {
                        isOpen = false;
                    }
                    rs.isOpen = isOpen;
                }
            }
        } catch (JSONException e) {
            // The exception is only printed, and any fields assigned before the failing key stay
            // in the returned object.
            e.printStackTrace();
        }
        return rs;
    }
}
