/*
 * Fetches the user's order history and turns it into a list of OrderInfo; the user id is baked
 * into the URL at construction. parseResponse walks "tradeOrderList" and skips entries whose
 * deviceType is 1. It reads each remaining entry's fields with empty-string or zero defaults and
 * adds a shipping address to type "1" entries. It returns the list, and null means the call failed
 * or some entry could not be parsed.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.AddressInfo;
import com.zendevo.zendevo.entity.OrderInfo;
import com.zendevo.zendevo.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 历史订单
 */
public class QueryOrderListRequest extends Response2 {
    private String requestUrl;
    private String logTag = "QueryOrderListEntity";

    public QueryOrderListRequest(String userId) {
        super("", 0, 0);
        requestUrl = ApiUrlBuilder.getQueryHistoryOrderUrl(userId);
    }

    @Override
    public Object parseResponse(JSONObject jr) {
        // The try wraps the whole loop, so one malformed entry discards every order already
        // collected and the method returns null.
        try {
            if (isSuccess(jr)) {
                List<OrderInfo> orderInfoArrayList = new ArrayList<OrderInfo>();
                // A successful reply without "tradeOrderList" returns an empty list rather than
                // null, so callers can tell it apart from a failed call.
                if (!jr.isNull("tradeOrderList")) {
                    JSONArray jrArray = jr.getJSONArray("tradeOrderList");
                    for (int i = 0; i < jrArray.length(); i++) {
                        JSONObject jrItem = jrArray.getJSONObject(i);
                        int deviceType = 0;
                        if (!jrItem.isNull("deviceType")) {
                            deviceType = jrItem.getInt("deviceType");
                        }
                        // Entries with deviceType 1 are left out entirely; a missing deviceType
                        // counts as 0 and the entry is kept.
                        if (1 == deviceType) {
                            continue;
                        }
                        // The JSON "tradeOrderNo" is read into capitalOrderNo, and the JSON
                        // "capitalOrderNo" into tradeOrderNo. With the argument order below, the
                        // first OrderInfo argument is still the reply's trade order number and the
                        // sixth its capital order number, as in MultiPurchaseRequest.
                        String capitalOrderNo = "";
                        if (!jrItem.isNull("tradeOrderNo")) {
                            capitalOrderNo = jrItem.getString("tradeOrderNo");
                        }
                        String amount = "";
                        if (!jrItem.isNull("amount")) {
                            amount = jrItem.getString("amount");
                        }
                        String currency = "";
                        if (!jrItem.isNull("currency")) {
                            currency = jrItem.getString("currency");
                        }
                        // getInt throws on a value it cannot read as a number, which drops the
                        // whole list through the outer catch.
                        int tradeStatus = 0;
                        if (!jrItem.isNull("tradeStatus")) {
                            tradeStatus = jrItem.getInt("tradeStatus");
                        }
                        String tradeTime = "";
                        if (!jrItem.isNull("createTime")) {
                            // createTime is read as a long and formatted by DateUtils with the
                            // given pattern; a missing value leaves the time as an empty string.
                            tradeTime = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", jrItem.getLong("createTime"));
                        }
                        String treatProductName = "";
                        if (!jrItem.isNull("treatProductName")) {
                            treatProductName = jrItem.getString("treatProductName");
                        }
                        String tradeOrderNo = "";
                        if (!jrItem.isNull("capitalOrderNo")) {
                            tradeOrderNo = jrItem.getString("capitalOrderNo");
                        }
                        // The reply's "duration" is what later goes into setValid.
                        String valid = "";
                        if (!jrItem.isNull("duration")) {
                            valid = jrItem.getString("duration");
                        }
                        String deviceName = "";
                        if (!jrItem.isNull("deviceName")) {
                            deviceName = jrItem.getString("deviceName");
                        }
                        String type = "";
                        if (!jrItem.isNull("type")) {
                            type = jrItem.getString("type");
                        }
                        String payChannel = "";
                        if (!jrItem.isNull("payChannel")) {
                            payChannel = jrItem.getString("payChannel");
                        }
                        String recurring = "";
                        if (!jrItem.isNull("recurring")) {
                            recurring = jrItem.getString("recurring");
                        }
                        String treatyProductNo = "";
                        if (!jrItem.isNull("treatyProductNo")) {
                            treatyProductNo = jrItem.getString("treatyProductNo");
                        }
                        String ipcMac = "";
                        if (!jrItem.isNull("ipcMac")) {
                            ipcMac = jrItem.getString("ipcMac");
                        }
                        String couponCode = "";
                        if (!jrItem.isNull("couponCode")) {
                            couponCode = jrItem.getString("couponCode");
                        }
                        AddressInfo addressInfo = null;
                        // Only orders of type "1" look for a shipping address. For any other type,
                        // or when "shippingAddress" is null or missing, addressInfo stays null and
                        // no address is set.
                        if ("1".equals(type)) {
                            //Shipping Address
                            if (!jrItem.isNull("shippingAddress")) {
                                JSONObject jrShippingAddress = jrItem.getJSONObject("shippingAddress");
                                // Each address field defaults to an empty string, so a partial
                                // address still produces an AddressInfo.
                                String firstName = "";
                                if (!jrShippingAddress.isNull("firstName")) {
                                    firstName = jrShippingAddress.getString("firstName");
                                }
                                String lastName = "";
                                if (!jrShippingAddress.isNull("lastName")) {
                                    lastName = jrShippingAddress.getString("lastName");
                                }
                                String phone = "";
                                if (!jrShippingAddress.isNull("phone")) {
                                    phone = jrShippingAddress.getString("phone");
                                }
                                String address = "";
                                if (!jrShippingAddress.isNull("address")) {
                                    address = jrShippingAddress.getString("address");
                                }
                                String country = "";
                                if (!jrShippingAddress.isNull("country")) {
                                    country = jrShippingAddress.getString("country");
                                }
                                String city = "";
                                if (!jrShippingAddress.isNull("city")) {
                                    city = jrShippingAddress.getString("city");
                                }
                                String province = "";
                                if (!jrShippingAddress.isNull("province")) {
                                    province = jrShippingAddress.getString("province");
                                }
                                String zipCode = "";
                                if (!jrShippingAddress.isNull("zipCode")) {
                                    zipCode = jrShippingAddress.getString("zipCode");
                                }
                                // The AddressInfo arguments go names, phone, city, province, zip
                                // code, address, then country, which is not the order the fields
                                // are read in.
                                addressInfo = new AddressInfo(firstName, lastName, phone, city, province, zipCode, address, country);
                            }
                        }
                        OrderInfo orderInfo = new OrderInfo(capitalOrderNo, treatProductName, amount, tradeTime, tradeStatus, tradeOrderNo, currency, deviceName, ipcMac, couponCode);
                        if (addressInfo != null) {
                            orderInfo.setAddressInfo(addressInfo);
                        }
                        // These values are not constructor arguments, so they are applied through
                        // setters after construction.
                        orderInfo.setValid(valid);
                        orderInfo.setType(type);
                        orderInfo.setPayChannel(payChannel);
                        orderInfo.setRecurring(recurring);
                        orderInfo.setTreatyProductNo(treatyProductNo);
                        // Orders keep the reply's order, minus the skipped deviceType 1 entries.
                        orderInfoArrayList.add(orderInfo);
                    }
                }
                return orderInfoArrayList;
            }
        } catch (Exception e) {
            // The error is logged under logTag and execution falls through to return null.
            AppLogger.logError(logTag, e.getMessage());
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestUrl;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "fcmall.queryOrder";
    }
}
