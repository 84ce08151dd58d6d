/*
 * Looks up a coupon code and copies the top-level response fields into a CouponCodeInfo. The
 * constructor keeps an ApiRequest from ApiUrlBuilder whose url and params are returned by getUrl
 * and getParams. parseResponse copies each present, non-null field, expands amoutList into
 * AmountInfo entries and finishes with errorCode. It does not call isSuccess, so an error reply
 * still yields an object that carries its code. Any exception during parsing is logged and null is
 * returned.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.entity.AmountInfo;
import com.zendevo.zendevo.entity.CouponCodeInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

/**
 * 获取优惠码信息
 */
public class GetCouponCodeRequest extends Response2 {
    private String entityName = "GetCouponCodeEntity";
    private ApiRequest request;

    public GetCouponCodeRequest(final String couponCode) {
        super("getcouponcode", 0, 0);
        request = ApiUrlBuilder.buildGetCouponCodeInfoRequest(couponCode);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public String getApiName() {
        return "coupon.getByCouponCode";
    }

    @Override
    public Object parseResponse(org.json.JSONObject response) {
        try {
            if (response != null && !response.toString().isEmpty()) {
                // Fields that are absent or JSON null keep whatever value CouponCodeInfo starts
                // with.
                CouponCodeInfo couponCodeInfo = new CouponCodeInfo();
                if (!response.isNull("id")) {
                    // getInt accepts a number or a numeric string. A non-numeric value throws, and
                    // then the whole parse returns null.
                    couponCodeInfo.id = response.getInt("id");
                }
                if (!response.isNull("couponCode")) {
                    couponCodeInfo.couponCode = response.getString("couponCode");
                }
                if (!response.isNull("type")) {
                    couponCodeInfo.type = response.getInt("type");
                }
                if (!response.isNull("serialNo")) {
                    couponCodeInfo.serialNo = response.getString("serialNo");
                }
                if (!response.isNull("serialName")) {
                    couponCodeInfo.serialName = response.getString("serialName");
                }
                if (!response.isNull("currencyDesc")) {
                    couponCodeInfo.currencyDesc = response.getString("currencyDesc");
                }
                if (!response.isNull("recurring")) {
                    couponCodeInfo.recurring = response.getInt("recurring");
                }
                if (!response.isNull("amoutList")) {
                    // amoutList is read as text and parsed again. An array value and a string that
                    // holds an array therefore give the same result.
                    String amoutList = response.getString("amoutList");
                    org.json.JSONArray array = new org.json.JSONArray(amoutList);
                    for (int i = 0; i < array.length(); i++) {
                        // An element that is not an org.json.JSONObject throws ClassCastException. That is
                        // caught, and null is returned.
                        org.json.JSONObject jsonObject = (org.json.JSONObject) array.get(i);
                        AmountInfo amountInfo = new AmountInfo();
                        if (!jsonObject.isNull("currency")) {
                            amountInfo.currency = jsonObject.getString("currency");
                        }
                        if (!jsonObject.isNull("amount")) {
                            amountInfo.amount = jsonObject.getString("amount");
                        }
                        if (!jsonObject.isNull("originAmount")) {
                            amountInfo.originAmount = jsonObject
                                    .getString("originAmount");
                        }
                        if (!jsonObject.isNull("recurringPrice")) {
                            amountInfo.recurringPrice = jsonObject
                                    .getString("recurringPrice");
                        }
                        // Entries are appended in array order. amoutListMap is used without a null
                        // check, so CouponCodeInfo must already hold a list there; otherwise the
                        // exception is caught and null is returned.
                        couponCodeInfo.amoutListMap.add(amountInfo);
                    }
                }
                if (!response.isNull("defaultCurrency")) {
                    couponCodeInfo.defaultCurrency = response
                            .getString("defaultCurrency");
                }
                if (!response.isNull("percent")) {
                    couponCodeInfo.percent = response.getString("percent");
                }
                // errorCode is required. Without it getString throws and null is returned, even if
                // every other field parsed.
                String errcode = response.getString("errorCode");
                // An empty code is stored as 0. Otherwise the text is parsed, so "12" becomes 12,
                // and non-numeric text throws NumberFormatException, which is caught and gives
                // null.
                if (TextUtils.isEmpty(errcode)) {
                    couponCodeInfo.errorCode = 0;
                } else {
                    couponCodeInfo.errorCode = Integer.parseInt(errcode);
                }
                return couponCodeInfo;
            }
        } catch (Exception e) {
            AppLogger.logError(entityName, e.getMessage());
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}
