/*
 * Fetches a device's current cloud services and returns how many hours the first "S" permission
 * code grants, as an Integer. The URL is built from the uid in the constructor, and parseResponse
 * walks the record list. On a reply that isSuccess rejects, it instead schedules a reload of the
 * signed-in account from the database on the shared thread pool and returns 0.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetCloudServiceHoursRequest extends Response2 {
    /**
     * Used only as the log tag for parse errors.
     */
    private String logTag = "GetCurrentCloudServerEntity";

    private String url;

    public GetCloudServiceHoursRequest(String uid) {
        super("getCurrentService", 0, 0);
        this.url = ApiUrlBuilder.getCurrentServiceUrl(uid);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The result stays 0 whenever no "S" code is found or parsing fails.
        int time = 0;
        boolean ret = isSuccess(result);
        if (ret) {
            try{
                JSONObject object = result.getJSONObject("data");
                JSONArray jsonArray = null;
                if(!object.isNull("recordList")){
                    jsonArray = object.getJSONArray("recordList");
                }
                for(int i = 0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String permissionCode = "";
                    if(!jsonObject.isNull("permissionCode")){
                        permissionCode = jsonObject.getString("permissionCode");
                    }
                    if(!TextUtils.isEmpty(permissionCode)){
                        // Codes starting with "P" or "A" are passed over, as are empty ones, and
                        // the loop moves on to the next record.
                        if(permissionCode.startsWith("P") || permissionCode.startsWith("A")){

                        }else{
                            if(permissionCode.startsWith("S")){
                                // the last "-" separated part holds the duration in days or hours
                                String[] pestr = permissionCode.split("-");
                                // Example: "S-CLOUD-7days" upper-cases its last part to "7DAYS",
                                // giving 7 × 24 = 168; "S-X-48hours" gives 48. A last part with
                                // neither word returns 0. A non-numeric remainder throws, is
                                // logged, and also ends in 0.
                                String str = pestr[pestr.length-1].toUpperCase();
                                if(str.contains("DAYS")){
                                    time = Integer.parseInt(str.replace("DAYS","")) * 24;
                                }else if(str.contains("HOURS")){
                                    time = Integer.parseInt(str.replace("HOURS",""));
                                }
                                // The first matching "S" record decides the result; later records
                                // are not read.
                                return time;
                            }

                        }
                    }

                }
                return time;
            }catch (Exception e) {
                AppLogger.logError(logTag,e.getMessage());
            }
        } else {
            // The reload runs only for a non-empty user id and off the calling thread, and this
            // method does not wait for it.
            if(!TextUtils.isEmpty(Account.getInstance().getUserId())) {
                AppGlobals.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseQueries.loadAccount(Account.getInstance().getUserId());
                    }
                });
            }
            return 0;
        }

        return 0;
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
