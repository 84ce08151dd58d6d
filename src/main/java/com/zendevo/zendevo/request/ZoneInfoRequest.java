/*
 * Checks whether an account exists, whether it is activated and which cloud zone it belongs to,
 * using a request built from the user id and a COM/other flag. When the account exists, the raw
 * "data" object is stored as an application attribute under "cn_account" or "com_account". The
 * method returns 0 only when the account is activated and has a zone, and on every other outcome
 * both attributes are removed. Other results are a string resource id describing the problem, or
 * null. getZone exposes the zone read from the last response.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class ZoneInfoRequest extends Response2 {
    private String tag = "ZoneInfoRunnable";
    private ApiRequest request;
    private String zone = "";

    public ZoneInfoRequest(String userId, boolean isComZone) {
        super("GetZoneInfo", 0, 0);
        this.request = ApiUrlBuilder.buildGetUserZoneInfoRequest(userId, isComZone);
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (Response2.isSuccess(result)) {
            try {
                JSONObject json = result.getJSONObject("data");
                if (json.getBoolean("exists")) {
                    int status = json.getInt("status");
                    // Reset before reading so that a response without a zone does not keep one
                    // from an earlier call; getZone then returns null.
                    this.zone = "";
                    if (!json.isNull("zone")) {
                        this.zone = json.getString("zone");
                    }
                    // A null zone, from an empty or absent value, is not equal to CN, so the data
                    // is then stored under "com_account".
                    if (getZone() == EFosCloudZone.CN) {
                        ZendevoApplication.getInstance().putAttribute("cn_account", json);
                    } else {
                        ZendevoApplication.getInstance().putAttribute("com_account", json);
                    }
                    // Both conditions are needed for 0. Status 1 with an empty zone, or any other
                    // status, is reported as not activated, and the attributes just stored are
                    // removed.
                    if (status == 1 && !TextUtils.isEmpty(this.zone)) {
                        return 0;
                    }
                    ZendevoApplication.getInstance().takeAttribute("cn_account");
                    ZendevoApplication.getInstance().takeAttribute("com_account");
                    return Integer.valueOf(R.string.s_account_not_activation);
                }
                ZendevoApplication.getInstance().takeAttribute("cn_account");
                ZendevoApplication.getInstance().takeAttribute("com_account");
                return Integer.valueOf(R.string.forgetpwd_account_not_exists);
            } catch (Exception e) {
                // After this cleanup, control falls through to the end, which removes the
                // attributes again and returns null.
                ZendevoApplication.getInstance().takeAttribute("cn_account");
                ZendevoApplication.getInstance().takeAttribute("com_account");
                AppLogger.logError(this.tag, e.getMessage());
            }
        }
        ZendevoApplication.getInstance().takeAttribute("cn_account");
        ZendevoApplication.getInstance().takeAttribute("com_account");
        return null;
    }

    public EFosCloudZone getZone() {
        // An empty zone, which is also the initial state, gives null instead of passing "" to
        // getZoneOf.
        if (TextUtils.isEmpty(this.zone)) {
            return null;
        }
        return EFosCloudZone.getZoneOf(this.zone);
    }
}
