/*
 * Reports a finished purchase to the server, using an order number and MAC address, and returns
 * the platformProductId from the reply. The constructor builds the URL and params once with
 * ApiUrlBuilder, and getUrl and getParams return them.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

/**
 *商品交易完成后更新订单状态
 */
public class UpdatePurchaseOrderRequest extends Response2 {

	private String entityName = "UpdatePurchaseOrderEntity";
	private ApiRequest request;

	public UpdatePurchaseOrderRequest(String orderNum, String mac){
		super("", 0, 0);
        request = ApiUrlBuilder.buildPurchaseResultRequest(orderNum, mac);
	}

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public String getApiName() {
        return "fcmall.app_purchaseDoPay_result";
    }

    @Override
	public Object parseResponse(org.json.JSONObject response) {
	    // Starts empty, so a successful reply without platformProductId returns "" rather than
	    // null. Null is returned only on failure or exception.
	    String platformProductId="";
		try {
			if (isSuccess(response)) {
				if (!response.isNull("tradeOrderNo")) {
					response.getString("tradeOrderNo");
				}

				if (!response.isNull("platformProductId")) {
					platformProductId = response.getString("platformProductId");
				}

				return platformProductId;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.logError(entityName, e.getMessage());
		}
		return null;
	}

	@Override
	public String getUrl() {
		return request.url;
	}
}
