/*
 * Fetches the upgrade products offered for a device serial number and turns a successful reply
 * straight into a list of CloudProductGroup objects. parseResponse checks Response2.isSuccess and
 * then calls the private parseProductGroups. That method walks prdGroupList, each group's
 * treatyPrdList and each product's multiCurrencyTreatyPrdList to build groups, products and
 * per-currency prices.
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

public class UpgradeProductQuery extends Response2 {
    private String endpoint;
    /**
     * Log tag used when parsing throws.
     */
    private String tag = "QueryStationUpgradeProductEntity";

    public UpgradeProductQuery(String sn) {
        super("QueryStationUpgradeProduct", 0, 0);
        this.endpoint = ApiUrlBuilder.getUpgradeProductGroupUrl(sn);
    }

    /**
     * Returns null rather than a partial list if any getter throws, for instance when a group
     * lacks treatyPrdList or a product lacks multiCurrencyTreatyPrdList. An empty prdGroupList
     * gives an empty list.
     */
    private ArrayList<CloudProductGroup> parseProductGroups(JSONObject result) {
        try {
            JSONArray list = result.getJSONArray("prdGroupList");
            ArrayList<CloudProductGroup> productGroups = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject group = list.getJSONObject(i);
                // A missing type becomes 0 and a missing recurring stays "0". recurring is read at
                // group level and copied onto every product of that group.
                int type = !group.isNull("type") ? group.getInt("type") : 0;
                String recurring = "0";

                if (!group.isNull("recurring")) {
                    recurring = group.getString("recurring");
                }

                CloudProductGroup productGroup = new CloudProductGroup();
                productGroup.setType(type);
                String desc = "";
                // Both name and desc of the group come from the "desc" key, falling back to ""
                // when null.
                productGroup.setName(!group.isNull("desc") ? group.getString("desc") : desc);
                productGroup.setDesc(!group.isNull("desc") ? group.getString("desc") : desc);
                JSONArray treatyPrdList = group.getJSONArray("treatyPrdList");
                for (int j = 0; j < treatyPrdList.length(); j++) {
                    CloudProductInfo productInfo = new CloudProductInfo();
                    JSONObject productObject = treatyPrdList.getJSONObject(j);
                    // The product name comes from "desc", while the product desc is set from
                    // "name" a few lines below, crossing the two keys.
                    productInfo.setName(!productObject.isNull("desc") ? productObject.getString("desc") : desc);
                    String serialNo = desc;
                    if (!productObject.isNull("serialNo")) {
                        serialNo = productObject.getString("serialNo");
                    }
                    String validDesc = desc;
                    if (!productObject.isNull("currencyDesc")) {
                        validDesc = productObject.getString("currencyDesc");
                    }

                    // defaultFlag is written only when present, so otherwise CloudProductInfo
                    // keeps its starting value.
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
                    // Each currency object becomes one CurrencyInfo with currency, price and
                    // recurringPrice as strings, "" when null. setCurrencys is called once per
                    // element, and setCloudInfos once per product.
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
            AppLogger.logError(this.tag, e.getMessage());
            return null;
        }
    }

    /**
     * A failed reply gives null. A successful one gives whatever parseProductGroups returns, which
     * is also null on a parse failure, so the result alone cannot tell the two apart.
     */
    @Override
    public Object parseResponse(JSONObject result) {
        if (Response2.isSuccess(result)) {
            return parseProductGroups(result);
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.endpoint;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "fcmall.get_upgrade_list";
    }
}
