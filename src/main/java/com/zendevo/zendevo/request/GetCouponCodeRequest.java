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
    public Map<String, String> getHeaders() {
        return request.headers;
    }

    @Override
    public String getApiMethod() {
        return "coupon.getByCouponCode";
    }

    @Override
    public Object parseResponse(e.b.c_2 response) {
        try {
            if (response != null && !response.toString().isEmpty()) {
                CouponCodeInfo couponCodeInfo = new CouponCodeInfo();
                if (!response.j("id")) {
                    couponCodeInfo.id = response.d("id");
                }
                if (!response.j("couponCode")) {
                    couponCodeInfo.couponCode = response.h("couponCode");
                }
                if (!response.j("type")) {
                    couponCodeInfo.type = response.d("type");
                }
                if (!response.j("serialNo")) {
                    couponCodeInfo.serialNo = response.h("serialNo");
                }
                if (!response.j("serialName")) {
                    couponCodeInfo.serialName = response.h("serialName");
                }
                if (!response.j("currencyDesc")) {
                    couponCodeInfo.currencyDesc = response.h("currencyDesc");
                }
                if (!response.j("recurring")) {
                    couponCodeInfo.recurring = response.d("recurring");
                }
                // The "amoutList" value is read as a string and parsed as its own JSON array. A
                // malformed value throws, and then the whole method returns null.
                if (!response.j("amoutList")) {
                    String amoutList = response.h("amoutList");
                    e.b.a_2 array = new e.b.a_2(amoutList);
                    for (int i = 0; i < array.k(); i++) {
                        // An element that is not an e.b.c_2 throws ClassCastException. That is
                        // caught, and null is returned.
                        e.b.c_2 jsonObject = (e.b.c_2) array.a(i);
                        AmountInfo amountInfo = new AmountInfo();
                        if (!jsonObject.j("currency")) {
                            amountInfo.currency = jsonObject.h("currency");
                        }
                        if (!jsonObject.j("amount")) {
                            amountInfo.amount = jsonObject.h("amount");
                        }
                        if (!jsonObject.j("originAmount")) {
                            amountInfo.originAmount = jsonObject
                                    .h("originAmount");
                        }
                        if (!jsonObject.j("recurringPrice")) {
                            amountInfo.recurringPrice = jsonObject
                                    .h("recurringPrice");
                        }
                        couponCodeInfo.amoutListMap.add(amountInfo);
                    }
                }
                if (!response.j("defaultCurrency")) {
                    couponCodeInfo.defaultCurrency = response
                            .h("defaultCurrency");
                }
                if (!response.j("percent")) {
                    couponCodeInfo.percent = response.h("percent");
                }
                // An empty errorCode maps to 0. A non-numeric value throws NumberFormatException,
                // so null is returned and the fields read so far are lost.
                String errcode = response.h("errorCode");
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
