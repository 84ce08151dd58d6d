/*
 * Fetches signing credentials from the cloud token server and stores them on the shared Account
 * singleton instead of returning them. parseResponse writes subsign, sign and expire as side
 * effects, and returns 0 only when a "data" object was present.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import java.util.Map;

public class CloudSignQuery extends Response2 {
    private String endpoint;
    /**
     * Log tag used for both the debug message and caught exceptions.
     */
    private String tag = "GetCloudServerInfoEntity";

    public CloudSignQuery() {
        super("GetCloudServerToken", 0, 0);
        this.endpoint = ApiUrlBuilder.getCloudTokenServerUrl();
    }

    /**
     * subsign is read from the top level and stored before "data" is checked. A successful body
     * without "data" therefore still updates the subsign, yet the method returns null.
     */
    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (Response2.isSuccess(jsonObject)) {
            try {
                if (!jsonObject.isNull("subsign")) {
                    String subsign = jsonObject.getString("subsign");
                    Account.getInstance().setSubsign(subsign);
                    AppLogger.logDebug(this.tag, "获取subSign成功");
                }

                if (!jsonObject.isNull("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // A missing sign or expire falls back to "", and both are written regardless.
                    // A reply lacking them overwrites previously stored values with empty strings.
                    String sign = "";

                    if (!data.isNull("sign")) {
                        sign = data.getString("sign");
                    }

                    String time = "";
                    if (!data.isNull("expire")) {
                        time = data.getString("expire");
                    }


                    Account.getInstance().setSign(sign);
                    Account.getInstance().setExpire(time);
                    return 0;
                }
            } catch (Exception e) {
                AppLogger.logError(this.tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.endpoint;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "center.getSign";
    }
}
