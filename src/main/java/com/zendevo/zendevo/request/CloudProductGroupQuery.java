/*
 * Queries the product-group list for a user id and account type, and turns the JSON into a
 * three-level tree. Groups come from prdGroupList, products from each group's treatyPrdList, and
 * per-currency prices from each product's multiCurrencyTreatyPrdList. parseResponse only gates on
 * Response2.isSuccess and passes the whole object through. The caller must then hand that object
 * to parseProductGroups, which builds CloudProductGroup, CloudProductInfo and CurrencyInfo objects
 * from it.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fetches cloud product groups. parseResponse returns raw JSON, and callers turn it into objects
 * with parseProductGroups.
 */
public class CloudProductGroupQuery extends Response2 {
    /**
     * Holds the URL built in the constructor from the uid and account type, and getUrl returns it
     * unchanged.
     */
    private String endpoint;

    public CloudProductGroupQuery(String uid, int accountType) {
        super("", 0, 0);
        this.endpoint = ApiUrlBuilder.getProductGroupUrl(uid, accountType, -2);
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (Response2.isSuccess(jsonObject)) {
            return jsonObject;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.endpoint;
    }

    /**
     * Any missing array key or wrongly typed value makes an org.json getter throw. The catch then
     * logs the error and returns null for the whole call, so one bad product discards every group
     * already parsed. An empty prdGroupList gives an empty list rather than null.
     */
    public ArrayList<CloudProductGroup> parseProductGroups(JSONObject result) {
        try {
            JSONArray list = result.getJSONArray("prdGroupList");
            ArrayList<CloudProductGroup> productGroups = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject group = list.getJSONObject(i);
                // A missing type becomes 0 and a missing recurring stays "0". recurring is read
                // once per group and later written onto every product in that group.
                int type = !group.isNull("type") ? group.getInt("type") : 0;
                String recurring = "0";

                if (!group.isNull("recurring")) {
                    recurring = group.getString("recurring");
                }

                CloudProductGroup productGroup = new CloudProductGroup();
                productGroup.setType(type);
                String desc = "";
                // The group's name and its desc are both taken from the same "desc" key, falling
                // back to "" when it is null or absent.
                productGroup.setName(!group.isNull("desc") ? group.getString("desc") : desc);
                productGroup.setDesc(!group.isNull("desc") ? group.getString("desc") : desc);
                JSONArray treatyPrdList = group.getJSONArray("treatyPrdList");
                for (int j = 0; j < treatyPrdList.length(); j++) {
                    CloudProductInfo productInfo = new CloudProductInfo();
                    JSONObject productObject = treatyPrdList.getJSONObject(j);
                    // The product's name is read from "desc", while its desc is read from the
                    // "name" key further down. The keys are crossed relative to the setters.
                    productInfo.setName(!productObject.isNull("desc") ? productObject.getString("desc") : desc);
                    // serialNo and validDesc default to "". validDesc is filled from the
                    // "currencyDesc" key, not from a key named validDesc.
                    String serialNo = desc;
                    if (!productObject.isNull("serialNo")) {
                        serialNo = productObject.getString("serialNo");
                    }
                    String validDesc = desc;
                    if (!productObject.isNull("currencyDesc")) {
                        validDesc = productObject.getString("currencyDesc");
                    }

                    // defaultFlag is only set when present, so otherwise the product keeps
                    // whatever value CloudProductInfo starts with.
                    if (!productObject.isNull("defaultFlag")) {
                        productInfo.setDefaultFlag(productObject.getInt("defaultFlag"));
                    }

                    if (!productObject.isNull("name")) {
                        productInfo.setDesc(productObject.getString("name"));
                    }
                    productInfo.setSerialNo(serialNo);
                    productInfo.setValidDesc(validDesc);
                    productInfo.setRecurring(recurring);
                    JSONArray multiCurrencyTreatyPrdList = productObject.getJSONArray("multiCurrencyTreatyPrdList");
                    // Each currency entry yields one CurrencyInfo passed to setCurrencys, with
                    // currency, price and recurringPrice read as strings and "" for null. An empty
                    // list makes no such calls.
                    for (int k = 0; k < multiCurrencyTreatyPrdList.length(); k++) {
                        CurrencyInfo currencyInfo = new CurrencyInfo();
                        JSONObject currencyObject = multiCurrencyTreatyPrdList.getJSONObject(k);
                        currencyInfo.setCurrency(!currencyObject.isNull("currency") ? currencyObject.getString("currency") : desc);
                        currencyInfo.setPrice(!currencyObject.isNull("price") ? currencyObject.getString("price") : desc);
                        currencyInfo.setRecurringPrice(
                                !currencyObject.isNull("recurringPrice") ? currencyObject.getString("recurringPrice") : desc);
                        productInfo.setCurrencys(currencyInfo);
                    }
                    productGroup.setCloudInfos(productInfo);
                }
                productGroups.add(productGroup);
            }
            return productGroups;
        } catch (Exception e) {
            AppLogger.logError("QueryStationCloudProductEntity", e.getMessage());
            return null;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "fcmall.app_prdGroup";
    }
}
