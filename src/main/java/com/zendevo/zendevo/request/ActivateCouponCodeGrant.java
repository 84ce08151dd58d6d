/*
 * Sends a coupon-grant request for a customer and turns the server's errorCode into an integer
 * result. The constructor gets a prebuilt ApiRequest from ApiUrlBuilder, and getUrl and getParams
 * hand out its url and params. parseResponse returns 0, the parsed errorCode, or a fixed fallback
 * code.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class ActivateCouponCodeGrant extends Response2 {
    private String tag = "ActivateCouponCodeGrantEntity";
    private ApiRequest request;

    public ActivateCouponCodeGrant(long customer, String couponCodeId, String couponCode) {
        super("activatecouponcodegrant", 0, 0);
        request = ApiUrlBuilder.buildCouponGrantRequest(customer, couponCodeId, couponCode);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        try {
            if ((jsonObject != null) && !TextUtils.isEmpty(jsonObject.toString())) {
                String errorCode = jsonObject.getString("errorCode");
                // An empty errorCode counts as success and gives 0. A non-numeric one makes
                // parseInt throw, which is logged and falls through to the fallback.
                if (TextUtils.isEmpty(errorCode)) return 0;
                return Integer.parseInt(errorCode);
            }
        } catch (Exception e) {
            AppLogger.logError(tag, e.getMessage());
        }
        // Reached on a null response or on any exception, for example when errorCode is absent,
        // since getString throws on a missing key.
        return 883401;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "coupon.couponGrant";
    }
}
