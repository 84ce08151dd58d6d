/*
 * Places a purchase order and turns the reply into an OrderInfo. The caller's parameter map goes
 * to ApiUrlBuilder, which yields the URL and the parameters that getUrl and getParams return.
 * parseResponse reads the capital order number and redirect URL from the top level of the reply.
 * It reads the remaining order details from the nested "tradeOrder" object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.OrderInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买接口
 */
public class MultiPurchaseRequest extends Response2 {
    /**
     * Built once in the constructor; getUrl and getParams read its url and params fields.
     */
    private ApiRequest request;
    private String logTag = "MultiPurchaseEntity";

    public MultiPurchaseRequest(HashMap<String, String> purchaseParams) {
        super("", 0, 0);
        //请求商品服务
        request = ApiUrlBuilder.buildPurchaseRequest(purchaseParams);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jr) {
        if (isSuccess(jr)) {
            try {
                // Every field starts at an empty string or 0, so a key missing from the reply
                // leaves a default in the OrderInfo rather than failing the whole parse.
                String capitalOrderNo = "";
                if (!jr.isNull("capitalOrderNo")) {
                    capitalOrderNo = jr.getString("capitalOrderNo");
                }
                String tradeOrderNo = "";
                String treatProductName = "";
                String amount = "";
                String tradeTimeStr = "";
                String currency = "";
                int tradeStatus = 0;
                String deviceName = "";
                String ipcMac = "";
                String couponCode = "";
                // Without a "tradeOrder" object the order carries only the capital order number
                // and the redirect URL, with every other field at its default.
                if (!jr.isNull("tradeOrder")) {
                    JSONObject jrTradeOrder = jr.getJSONObject("tradeOrder");
                    if (!jrTradeOrder.isNull("tradeOrderNo")) {
                        tradeOrderNo = jrTradeOrder.getString("tradeOrderNo");
                    }
                    if (!jrTradeOrder.isNull("amount")) {
                        amount = jrTradeOrder.getString("amount");
                    }
                    if (!jrTradeOrder.isNull("currency")) {
                        currency = jrTradeOrder.getString("currency");
                    }
                    if (!jrTradeOrder.isNull("tradeStatus")) {
                        // getInt throws JSONException on a value it cannot read as a number, which
                        // sends the whole parse to the catch and returns null.
                        tradeStatus = jrTradeOrder.getInt("tradeStatus");
                    }
                    if (!jrTradeOrder.isNull("tradeTime")) {
                        tradeTimeStr = jrTradeOrder.getString("tradeTime");
                    }
                    if (!jrTradeOrder.isNull("treatProductName")) {
                        treatProductName = jrTradeOrder.getString("treatProductName");
                    }
                    if (!jrTradeOrder.isNull("deviceName")) {
                        deviceName = jrTradeOrder.getString("deviceName");
                    }
                    if (!jrTradeOrder.isNull("ipcMac")) {
                        ipcMac = jrTradeOrder.getString("ipcMac");
                    }
                    if (!jrTradeOrder.isNull("couponCode")) {
                        couponCode = jrTradeOrder.getString("couponCode");
                    }

                }
                String redirectURL = "";
                if (!jr.isNull("redirectURL")) {
                    redirectURL = jr.getString("redirectURL");
                }
                // The trade order number goes first and the capital order number sixth, the same
                // argument order QueryOrderListRequest ends up using.
                OrderInfo orderInfo = new OrderInfo(tradeOrderNo, treatProductName, amount, tradeTimeStr, tradeStatus, capitalOrderNo, currency, deviceName, ipcMac, couponCode);
                // The redirect URL is not a constructor argument, so it is attached afterwards.
                orderInfo.set_redirectUrl(redirectURL);
                return orderInfo;
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(logTag, e.getMessage());
                return null;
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
        return "fcmall.app_multi_purchase";
    }

}
