/*
 * Redeems a coupon code, which the builder puts into the request URL when the object is
 * constructed; no body parameters are sent.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class CouponRedeemRequest extends Response2 {
    private String path;

    public CouponRedeemRequest(String code) {
        super("coupon_redeeem", 0, 0);
        this.path = ApiUrlBuilder.getCouponRedeemUrl(code);
    }

    @Override
    public String getApiName() {
        return "coupon.receiveCoupon";
    }

    @Override
    public String getUrl() {
        return this.path;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // Success is reported as the Integer 0 and any other outcome as null; the response data
        // itself is never read.
        if (Response2.isSuccess(result)) {
            return 0;
        }
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
