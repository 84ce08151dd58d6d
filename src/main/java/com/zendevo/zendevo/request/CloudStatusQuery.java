/*
 * Asks the cloud-permission service whether a device has bought cloud storage, and records the
 * answer on the BaseDevice given to the constructor. parseResponse writes an open-cloud state of
 * -1, 0 or 1 and the server time. For a purchase it also writes the plan code and end time.
 * Callers read the outcome from the device, and the return value only says whether a successful
 * reply was handled.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class CloudStatusQuery extends Response2 {
    private BaseDevice deviceInfo;
    private String     tag = "GetCloudServerOpen";
    /**
     * Holds the request URL built from the device's MAC address in the constructor, and getUrl
     * returns it.
     */
    private String     encodedMac;

    public CloudStatusQuery(BaseDevice device) {
        super("GetCloudServerOpen", 0, 0);
        this.deviceInfo = device;
        this.encodedMac = ApiUrlBuilder.getCloudServerOpenUrl(device.getMacAddr(), true);
    }

    /**
     * Keeps the text after the last "-" and removes every "DAYS". For example, "X-30DAYS" becomes
     * "30". A value with no "-" keeps all its text, since lastIndexOf gives -1 and the substring
     * starts at 0.
     */
    private String trimDaysSuffix(String value) {
        return value.substring(value.lastIndexOf("-") + 1, value.length()).replace("DAYS", "");
    }

    @Override
    public Object parseResponse(JSONObject json) {
        try {
            // Reset to -1 first, so if a getter throws before a branch sets the state, the device
            // stays at -1 and null is returned.
            this.deviceInfo.set_open_cloud(-1);
            // sysDate defaults to 0 and is written before the success check, so even a failed
            // reply updates CvrSysTime.
            long sysDate = !json.isNull("sysDate") ? json.getLong("sysDate") : 0;
            this.deviceInfo.setCvrSysTime(sysDate);
            if (Response2.isSuccess(json)) {
                JSONArray data = json.getJSONArray("data");
                if (data != null && data.length() > 0) {
                    // Only the last element of "data" is examined, and earlier entries are
                    // ignored.
                    JSONObject jsonObject = new JSONObject(data.get(data.length() - 1).toString());
                    // A missing grantStatus defaults to "1". Any status differing from
                    // IntentKeys.GRANT_STATUS_NONE takes the purchased branch and sets state 0.
                    String status = !jsonObject.isNull("grantStatus") ? jsonObject.getString("grantStatus") : "1";

                    if (!IntentKeys.GRANT_STATUS_NONE.equals(status)) {//0购买
                        this.deviceInfo.set_open_cloud(0);
                        BaseDevice baseDevice = this.deviceInfo;
                        AppLogger.logDebug(this.tag, baseDevice.getDeviceName() + "购买了云存储");
                        String permissionCode = "";
                        if (!jsonObject.isNull("permissionCode")) {
                            permissionCode = jsonObject.getString("permissionCode");
                        }
                        String endtime = "";
                        if (!jsonObject.isNull("endTime")) {
                            // endTime is appended to an empty string, so a value of 123 becomes
                            // "123". The string stays "" when the key is absent.
                            endtime = endtime + jsonObject.getLong("endTime");
                        }

                        if (!TextUtils.isEmpty(permissionCode)) {
                            permissionCode = trimDaysSuffix(permissionCode);
                        }
                        if (!TextUtils.isEmpty(endtime)) {
                            AppLogger.logDebug(this.tag, "endtime--> " + endtime);
                        }

                        this.deviceInfo.setCvrType(permissionCode);
                        this.deviceInfo.setCvrEndTime(endtime);
                    } else {
                        this.deviceInfo.set_open_cloud(1);
                    }
                    return 0;
                }
                // An empty "data" array marks the device as not purchased (1) and still returns 0
                // as a handled reply.
                this.deviceInfo.set_open_cloud(1);
                BaseDevice baseDevice2 = this.deviceInfo;
                AppLogger.logDebug(this.tag, baseDevice2.getDeviceName() + "没有购买云存储");
                return 0;
            }
            // A non-success reply also sets state 1 but returns null, unlike the empty-data case.
            this.deviceInfo.set_open_cloud(1);
        } catch (Exception e) {
            AppLogger.logError(this.tag, e.getMessage());
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.encodedMac;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "permission.query_group";
    }
}
