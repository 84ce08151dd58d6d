/*
 * Sets how long a shared camera stays shared, sending the MAC and expiry time through the
 * parameters ApiUrlBuilder prepares. parseResponse returns the server's "data" as a Long on
 * success. It returns 0L when reading that value throws, and null when the call fails.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class SetCameraShareExpiretimeRequest extends Response2 {
    private ApiRequest request;

    /**
     * 设置分享摄像头过期时间
     */
    public SetCameraShareExpiretimeRequest(String mac, int expiretime) {
        super("", 0, 0);
        request = ApiUrlBuilder.buildSetupExpireTimeRequest(mac, expiretime);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jr) {
        if (isSuccess(jr)) {
            try {
                // A success without "data" returns 0L, the same value as a parse error, so callers
                // cannot tell those two cases apart.
                long expiretime = 0;
                if (!jr.isNull("data")) {
                    expiretime = jr.getLong("data");
                }
                return expiretime;
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("SetCameraShareExpiretimeEntity", e.getMessage());
                return 0L;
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
        return "share-device.setup-expiretime";
    }
}
