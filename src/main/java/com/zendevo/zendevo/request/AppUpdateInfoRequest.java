package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import e.b.b_2;
import e.b.c_2;

import java.util.Map;

/**
 * Fetches the latest app version info, stores it in AppGlobals.latestVersionInfo and returns it.
 */
public class AppUpdateInfoRequest extends Response2 {
    private String path;

    public AppUpdateInfoRequest() {
        super("getAppUpdateInfo", 0, 0);
        this.path = ApiUrlBuilder.getAppUpdateInfoUrl();
    }

    @Override
    public String getApiMethod() {
        return "app_update.info";
    }

    @Override
    public String getUrl() {
        return this.path;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Object parseResponse(c_2 result) {
        AppLogger.logError("", result.toString());
        // On a failed call, or when j("data") holds, this returns null and leaves the stored
        // version info unchanged.
        if (!Response2.isSuccess(result) || result.j("data")) {
            return null;
        }
        try {
            c_2 app = result.f("data");
            // Each field keeps its default ("" or 0) when j holds for its key, so the object is
            // always built.
            String buildVersion = "";
            if (!app.j("buildVersion")) {
                buildVersion = app.h("buildVersion");
            }
            String packName = "";
            if (!app.j("packName")) {
                packName = app.h("packName");
            }
            String releaseDate = "";
            if (!app.j("releaseDate")) {
                releaseDate = app.h("releaseDate");
            }
            // Only forceUpdate == 1 makes the update mandatory. A missing value, 0 or 2 do not.
            int forceUpdate_int = 0;
            if (!app.j("forceUpdate")) {
                forceUpdate_int = app.d("forceUpdate");
            }
            String title = "";
            if (!app.j("title")) {
                title = app.h("title");
            }
            String description = "";
            if (!app.j("description")) {
                description = app.h("description");
            }
            AppVersionInfo versionInfo = new AppVersionInfo(title, buildVersion, packName, description, releaseDate, forceUpdate_int == 1);
            AppGlobals.latestVersionInfo = versionInfo;
            return versionInfo;
        } catch (b_2 e) {
            AppLogger.logError("", e.getMessage());
            return null;
        }
    }
}
