/*
 * Fetches the cloud product catalogue and turns it into CloudProductGroup objects held in
 * AppGlobals.cloudProductGroups. parseResponse only checks success and returns the raw JSON.
 * parseProductGroups must be called separately with an object holding prdGroupList; it rebuilds
 * the global list, reading the filters at that moment. Each group holds its products, and each
 * product its per-currency prices. Non-CRV groups come first in server order, then CRV groups in
 * server order.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryCloudProductGroupRequest extends Response2 {

    /**
     * When 0, groups with type 1 are dropped; any other value keeps them. Both filters start at 0
     * and change only through their setters.
     */
    private int typeFilter;

    /**
     * When 0, groups with free set to 1 are dropped, in the same way as typeFilter.
     */
    private int freeFilter;

    private String url;

    public QueryCloudProductGroupRequest(String productType, int type, int free) {
        super("QueryCloudProductGroupEntity", 0, 0);

        url = ApiUrlBuilder.getQueryCloudProductGroupUrl(productType, type, free);
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            // The whole response is returned unparsed; building the groups is left to
            // parseProductGroups.
            return json;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "fcmall.app_prdGroup";
    }

    public void parseProductGroups(JSONObject json) {
        // The global list is cleared first, so if parsing throws partway it keeps only the non-CRV
        // groups added before the error, and the CRV groups gathered in list are lost.
        AppGlobals.cloudProductGroups.clear();
        List<CloudProductGroup> list = new ArrayList<>();
        try {
            JSONArray ja = json.getJSONArray("prdGroupList");
            // These flags record whether a CRV group and a non-CRV group have been seen yet, so at
            // most one group of each kind is marked first. For isCrv values 0, 1, 0, 1, only the
            // first two groups are marked.
            int isExitTypeTrue = 0;
            int isExitTypeFalse = 0;
            for (int i = 0; i < ja.length(); i++) {

                JSONObject jo = ja.getJSONObject(i);
                int type = 0;
                if (!jo.isNull("type")) {
                    type = jo.getInt("type");
                }
                // recurring is read at group level, defaults to "0", and is copied to every
                // product in the group.
                String recurring = "0";
                if (!jo.isNull("recurring")) {
                    recurring = jo.getString("recurring");
                }

                // Filtered groups are skipped before any first flag is set, so a dropped group can
                // never be the one marked first.
                if (typeFilter == 0 && 1 == type) {
                    continue;
                }

                int free = 0;
                if (!jo.isNull("free")) {
                    free = jo.getInt("free");
                }

                if (freeFilter == 0 && 1 == free) {
                    continue;
                }

                CloudProductGroup group = new CloudProductGroup();
                group.setType(type);
                group.setFreeType(free);

                String name = "";
                if (!jo.isNull("desc")) {
                    name = jo.getString("desc");
                }
                group.setName(name);

                String desc = "";
                if (!jo.isNull("desc")) {
                    desc = jo.getString("desc");
                }
                group.setDesc(desc);

                int isCrv = 0;
                if (!jo.isNull("isCrv")) {
                    isCrv = jo.getInt("isCrv");
                }

                if (isExitTypeTrue == 0 && 1 == isCrv) {
                    group.setFirst(true);
                    isExitTypeTrue = 1;
                }

                if (isExitTypeFalse == 0 && 1 != isCrv) {
                    group.setFirst(true);
                    isExitTypeFalse = 1;
                }

                group.setCrv(1 == isCrv);

                // getJSONArray throws when treatyPrdList, or multiCurrencyTreatyPrdList below, is
                // missing, which aborts the whole parse through the outer catch.
                JSONArray infos = jo.getJSONArray("treatyPrdList");
                for (int j = 0; j < infos.length(); j++) {
                    CloudProductInfo info = new CloudProductInfo();
                    JSONObject info_jo = infos.getJSONObject(j);
                    // name is reused for the product's own desc and reset to empty first, so a
                    // product without desc does not inherit the group's text.
                    name = "";
                    if (!info_jo.isNull("desc")) {
                        name = info_jo.getString("desc");
                    }
                    info.setName(name);

                    String serialNo = "";
                    if (!info_jo.isNull("serialNo")) {
                        serialNo = info_jo.getString("serialNo");
                    }

                    String validDesc = "";
                    if (!info_jo.isNull("currencyDesc")) {
                        validDesc = info_jo.getString("currencyDesc");
                    }

                    if (!info_jo.isNull("defaultFlag")) {
                        info.setDefaultFlag(info_jo.getInt("defaultFlag"));
                    }

                    info.setSerialNo(serialNo);
                    info.setValidDesc(validDesc);
                    info.setRecurring(recurring);

                    JSONArray cur_array = info_jo.getJSONArray("multiCurrencyTreatyPrdList");
                    for (int k = 0; k < cur_array.length(); k++) {
                        CurrencyInfo currencyInfo = new CurrencyInfo();
                        JSONObject cur_jo = cur_array.getJSONObject(k);
                        String currency = "";
                        if (!cur_jo.isNull("currency")) {
                            currency = cur_jo.getString("currency");
                        }
                        currencyInfo.setCurrency(currency);

                        String price = "";
                        if (!cur_jo.isNull("price")) {
                            price = cur_jo.getString("price");
                        }
                        currencyInfo.setPrice(price);

                        String recurringPrice = "";
                        if (!cur_jo.isNull("recurringPrice")) {
                            recurringPrice = cur_jo.getString("recurringPrice");
                        }
                        currencyInfo.setRecurringPrice(recurringPrice);

                        String originPrice = "";
                        if (!cur_jo.isNull("originPrice")) {
                            originPrice = cur_jo.getString("originPrice");
                        }
                        currencyInfo.setOriginPrice(originPrice);
                        info.setCurrencys(currencyInfo);
                    }
                    group.setCloudInfos(info);
                }
                // CRV groups are appended after all other groups
                if (group.isCrv()) {
                    // CRV groups wait in list and are appended after the loop; for example, server
                    // order A (CRV), B, C (CRV) becomes B, A, C.
                    list.add(group);
                } else {
                    AppGlobals.cloudProductGroups.add(group);
                }
            }
            AppGlobals.cloudProductGroups.addAll(list);
        } catch (Exception e) {
            AppLogger.logError("QueryCloudProductGroupEntity", e.getMessage());
        }
    }

    /**
     * The filters are read only inside parseProductGroups, so they must be set before it is called
     * to take effect.
     */
    public void setTypeFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public void setFreeFilter(int freeFilter) {
        this.freeFilter = freeFilter;
    }
}
