/*
 * Queries the latest doorbell push message and routes it by app state. If
 * AppGlobals.isAppInitialized was true when the request was built, CameraUtils handles the reply
 * at once. Otherwise the reply is parked in AppGlobals.pendingDoorbellMessage. parseResponse
 * always returns null, so results move only through these globals.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 查询最新的门铃
 */

public class QueryLatestDoorbellRequest extends Response2 {
    private String userId;
    /**
     * Snapshot of AppGlobals.isAppInitialized taken in the constructor; later changes to the flag
     * do not affect this request.
     */
    private boolean isTest;

    public QueryLatestDoorbellRequest(String userId) {
        super("GetDoorbellOfflineMessageEntity", 0, 0);
        this.userId = ApiUrlBuilder.queryLatestDoorBell(userId);
        if (AppGlobals.isAppInitialized) {
            isTest = true;
        } else {
            isTest = false;
        }
    }

    @Override
    public String getUrl() {
        return userId;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jobj) {
        if (Response2.isSuccess(jobj)) {
            AppLogger.logError("queryLatestDoorBell",jobj.toString());
            if(isTest){
                CameraUtils.handleLatestDoorbell(jobj);
                // Any previously parked message is cleared once a reply has been handled directly.
                AppGlobals.pendingDoorbellMessage = null;
            }else{
                // The whole reply is stored, not only its data, and it replaces any message
                // already parked.
                AppGlobals.pendingDoorbellMessage = jobj;
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "push-msg.queryLatestDoorBell";
    }
}
