/*
 * Requests a payment redirect link for one or more orders, passed together as a single orderIds
 * string, and a payment method. The result is the redirectUrl string on success and null
 * otherwise.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.log.AppLogger;

import org.json.JSONObject;

import java.util.Map;

public class MultiPayUrlRequest extends Response2 {
    private String logTag = "GetMultiPayUrlEntity";

    private ApiRequest request;

    public MultiPayUrlRequest(String orderIds, String payMethod) {
        super("", 0, 0);
        this.request = ApiUrlBuilder.buildAppMultiPayRequest(orderIds, payMethod);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                String errorCode = jsonObject.getString("errorCode");
                // A link is returned only when errorCode is empty and redirectUrl is present. A
                // missing errorCode key throws and is logged, and every other case yields null.
                if (TextUtils.isEmpty(errorCode) && !jsonObject.isNull("redirectUrl")) {
                    return jsonObject.getString("redirectUrl");
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            AppLogger.logError(this.logTag, e.getMessage());
            return null;
        }
    }

    @Override

    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return "fcmall.app_multi_pay";
    }
}
