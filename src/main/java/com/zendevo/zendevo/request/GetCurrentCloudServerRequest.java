/*
 * Fetches the current cloud service of a device and turns the "data" object into a
 * CurrentCloudServcer. The numeric status is mapped through ECloudServiceStatus.getServiceState,
 * and the AI status and valid period are set after construction. On a reply that isSuccess
 * rejects, it schedules a reload of the signed-in account on the shared thread pool and returns
 * null. The uid is bound into the URL in the constructor, and getParams supplies no parameter map.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class GetCurrentCloudServerRequest extends Response2 {
    /**
     * Used only as the tag for parse-error logs.
     */
    private String logTag = "GetCurrentCloudServerEntity";

    private String url;

    public GetCurrentCloudServerRequest(String uid) {
        super("getCurrentService", 0, 0);
        this.url = ApiUrlBuilder.getCurrentServiceUrl(uid);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        boolean ret = isSuccess(result);
        if (ret) {
            try{
                // getJSONObject throws when "data" is absent or not an object; the catch logs it
                // and the method then returns null.
                JSONObject object = result.getJSONObject("data");
                // Absent or null fields fall back to empty strings and zeros, so data holding only
                // "status" still yields an object.
                String userId = "";
                String macAddr = "";
                String name = "";
                String description = "";
                long startTime = 0;
                long endTime = 0;
                String validPeriod = "";
                String validPeriodVal = "";
                int status = 0;
                int flag = 0;
                String activityCode = "";
                String aiStatus = "";
                if(!object.isNull("userId")){
                    userId = object.getString("userId");
                }
                if(!object.isNull("macAddr")){
                    macAddr = object.getString("macAddr");
                }
                if(!object.isNull("name")){
                    name = object.getString("name");
                }
                if(!object.isNull("description")){
                    description = object.getString("description");
                }
                if(!object.isNull("startTime")){
                    startTime = object.getLong("startTime");
                }
                if(!object.isNull("endTime")){
                    endTime = object.getLong("endTime");
                }
                if(!object.isNull("validPeriod")){
                    validPeriod = object.getString("validPeriod");
                }
                // "validPeriod" is read twice into two variables holding the same text. One goes
                // to the constructor and the other to setValidPeriod.
                if(!object.isNull("validPeriod")){
                    validPeriodVal = object.getString("validPeriod");
                }
                if(!object.isNull("status")){
                    status = object.getInt("status");
                }
                if(!object.isNull("flag")){
                    flag = object.getInt("flag");
                }
                if(!object.isNull("activityCode")){
                    activityCode = object.getString("activityCode");
                }
                if(!object.isNull("aiStatus")){
                    aiStatus = object.getString("aiStatus");
                }
                // A missing "status" passes 0 to getServiceState. aiStatus and the second period
                // copy are applied through setters after the object is built.
                CurrentCloudServcer currentCloudServcer = new CurrentCloudServcer(userId,macAddr,name,description,startTime,endTime,validPeriodVal,
                        ECloudServiceStatus.getServiceState(status),flag,activityCode);
                currentCloudServcer.setAiStatus(aiStatus);
                currentCloudServcer.setValidPeriod(validPeriod);
                return currentCloudServcer;
            }catch (Exception e) {
                AppLogger.logError(logTag,e.getMessage());
            }
        } else {
            if(!TextUtils.isEmpty(Account.getInstance().getUserId())) {
                // The account reload runs asynchronously and only when a user id is known, and the
                // null return does not wait for it.
                AppGlobals.threadPool.submit(() -> DatabaseQueries.loadAccount(Account.getInstance().getUserId()));
            }
            return null;
        }

        // Reached only after an exception during parsing.
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "fcmall.get_current_service";
    }
}
