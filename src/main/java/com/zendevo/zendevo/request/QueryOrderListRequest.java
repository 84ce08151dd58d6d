package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.AddressInfo;
import com.zendevo.zendevo.entity.OrderInfo;
import com.zendevo.zendevo.util.DateUtils;

import e.b.a_2;
import e.b.c_2;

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
    public Object parseResponse(c_2 jr) {
        try {
            if (isSuccess(jr)) {
                List<OrderInfo> orderInfoArrayList = new ArrayList<OrderInfo>();
                if (!jr.j("tradeOrderList")) {
                    a_2 jrArray = jr.e("tradeOrderList");
                    for (int i = 0; i < jrArray.k(); i++) {
                        c_2 jrItem = jrArray.f(i);
                        int deviceType = 0;
                        if (!jrItem.j("deviceType")) {
                            deviceType = jrItem.d("deviceType");
                        }
                        // Entries with deviceType 1 are left out of the history. An entry without
                        // deviceType counts as 0 and is kept.
                        if (1 == deviceType) {
                            continue;
                        }
                        // Local names are crossed relative to the keys. The reply's tradeOrderNo
                        // becomes the constructor's first argument and its capitalOrderNo the
                        // sixth, the same positions MultiPurchaseRequest uses.
                        String capitalOrderNo = "";
                        if (!jrItem.j("tradeOrderNo")) {
                            capitalOrderNo = jrItem.h("tradeOrderNo");
                        }
                        String amount = "";
                        if (!jrItem.j("amount")) {
                            amount = jrItem.h("amount");
                        }
                        String currency = "";
                        if (!jrItem.j("currency")) {
                            currency = jrItem.h("currency");
                        }
                        int tradeStatus = 0;
                        if (!jrItem.j("tradeStatus")) {
                            tradeStatus = jrItem.d("tradeStatus");
                        }
                        String tradeTime = "";
                        if (!jrItem.j("createTime")) {
                            // createTime is formatted with the pattern yyyy-MM-dd HH:mm:ss. When
                            // it is absent, the time stays empty.
                            tradeTime = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", jrItem.g("createTime"));
                        }
                        String treatProductName = "";
                        if (!jrItem.j("treatProductName")) {
                            treatProductName = jrItem.h("treatProductName");
                        }
                        String tradeOrderNo = "";
                        if (!jrItem.j("capitalOrderNo")) {
                            tradeOrderNo = jrItem.h("capitalOrderNo");
                        }
                        String valid = "";
                        if (!jrItem.j("duration")) {
                            // The reply's duration is what the order stores as its valid value.
                            valid = jrItem.h("duration");
                        }
                        String deviceName = "";
                        if (!jrItem.j("deviceName")) {
                            deviceName = jrItem.h("deviceName");
                        }
                        String type = "";
                        if (!jrItem.j("type")) {
                            type = jrItem.h("type");
                        }
                        String payChannel = "";
                        if (!jrItem.j("payChannel")) {
                            payChannel = jrItem.h("payChannel");
                        }
                        String recurring = "";
                        if (!jrItem.j("recurring")) {
                            recurring = jrItem.h("recurring");
                        }
                        String treatyProductNo = "";
                        if (!jrItem.j("treatyProductNo")) {
                            treatyProductNo = jrItem.h("treatyProductNo");
                        }
                        String ipcMac = "";
                        if (!jrItem.j("ipcMac")) {
                            ipcMac = jrItem.h("ipcMac");
                        }
                        String couponCode = "";
                        if (!jrItem.j("couponCode")) {
                            couponCode = jrItem.h("couponCode");
                        }
                        AddressInfo addressInfo = null;
                        // A shipping address is parsed only for orders of type "1". Other types,
                        // or a type-1 order without shippingAddress, leave the address unset.
                        if ("1".equals(type)) {
                            //Shipping Address
                            if (!jrItem.j("shippingAddress")) {
                                c_2 jrShippingAddress = jrItem.f("shippingAddress");
                                String firstName = "";
                                if (!jrShippingAddress.j("firstName")) {
                                    firstName = jrShippingAddress.h("firstName");
                                }
                                String lastName = "";
                                if (!jrShippingAddress.j("lastName")) {
                                    lastName = jrShippingAddress.h("lastName");
                                }
                                String phone = "";
                                if (!jrShippingAddress.j("phone")) {
                                    phone = jrShippingAddress.h("phone");
                                }
                                String address = "";
                                if (!jrShippingAddress.j("address")) {
                                    address = jrShippingAddress.h("address");
                                }
                                String country = "";
                                if (!jrShippingAddress.j("country")) {
                                    country = jrShippingAddress.h("country");
                                }
                                String city = "";
                                if (!jrShippingAddress.j("city")) {
                                    city = jrShippingAddress.h("city");
                                }
                                String province = "";
                                if (!jrShippingAddress.j("province")) {
                                    province = jrShippingAddress.h("province");
                                }
                                String zipCode = "";
                                if (!jrShippingAddress.j("zipCode")) {
                                    zipCode = jrShippingAddress.h("zipCode");
                                }
                                // Argument order differs from the reply's field order: city,
                                // province and zipCode come before address and country.
                                addressInfo = new AddressInfo(firstName, lastName, phone, city, province, zipCode, address, country);
                            }
                        }
                        OrderInfo orderInfo = new OrderInfo(capitalOrderNo, treatProductName, amount, tradeTime, tradeStatus, tradeOrderNo, currency, deviceName, ipcMac, couponCode);
                        if (addressInfo != null) {
                            orderInfo.setAddressInfo(addressInfo);
                        }
                        // These fields have no constructor slot. They are always set, as empty
                        // strings when the reply omits them.
                        orderInfo.setValid(valid);
                        orderInfo.setType(type);
                        orderInfo.setPayChannel(payChannel);
                        orderInfo.setRecurring(recurring);
                        orderInfo.setTreatyProductNo(treatyProductNo);
                        orderInfoArrayList.add(orderInfo);
                    }
                }
                return orderInfoArrayList;
            }
        } catch (Exception e) {
            // Errors are only logged, then the method falls through to return null.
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
