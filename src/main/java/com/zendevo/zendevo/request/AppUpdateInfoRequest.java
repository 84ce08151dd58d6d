/*
 * Fetches the latest app release details from the update-info endpoint and turns the JSON "data"
 * object into an AppVersionInfo. The URL is fixed at construction and no parameters are sent.
 * parseResponse returns the parsed object and also publishes it in AppGlobals.latestVersionInfo,
 * so callers may read either. A failed status, missing data or a JSON error gives null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AppUpdateInfoRequest extends Response2 {
    private String path;

    public AppUpdateInfoRequest() {
        super("getAppUpdateInfo", 0, 0);
        this.path = ApiUrlBuilder.getAppUpdateInfoUrl();
    }

    @Override
    public String getApiName() {
        return "app_update.info";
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
        // The whole response body goes to the error logger with an empty tag, whether or not the
        // call succeeded.
        AppLogger.logError("", result.toString());
        // On a failed call, or when result.isNull("data") holds, this returns null and leaves the
        // stored version info unchanged.
        if (!Response2.isSuccess(result) || result.isNull("data")) {
            return null;
        }
        try {
            JSONObject app = result.getJSONObject("data");
            // Each field keeps its default ("" or 0) when isNull holds for its key, so the object is
            // always built.
            String buildVersion = "";
            if (!app.isNull("buildVersion")) {
                buildVersion = app.getString("buildVersion");
            }
            String packName = "";
            if (!app.isNull("packName")) {
                packName = app.getString("packName");
            }
            String releaseDate = "";
            if (!app.isNull("releaseDate")) {
                releaseDate = app.getString("releaseDate");
            }
            // Read as an int. Only the value 1 becomes true when the object is built below, so 0,
            // 2 or any other number means no forced update.
            int forceUpdate_int = 0;
            if (!app.isNull("forceUpdate")) {
                forceUpdate_int = app.getInt("forceUpdate");
            }
            String title = "";
            if (!app.isNull("title")) {
                title = app.getString("title");
            }
            String description = "";
            if (!app.isNull("description")) {
                description = app.getString("description");
            }
            AppVersionInfo versionInfo = new AppVersionInfo(title, buildVersion, packName, description, releaseDate, forceUpdate_int == 1);
            // Assigned only after every field has been read, so a JSONException part way through
            // (for example a non-numeric forceUpdate) leaves the previous global value in place.
            AppGlobals.latestVersionInfo = versionInfo;
            return versionInfo;
        } catch (JSONException e) {
            AppLogger.logError("", e.getMessage());
            return null;
        }
    }
}
