/*
 * Fetches the promotion product to pop up for one camera at a given promotion position and turns
 * the reply into a CloudProductInfo. The constructor passes the camera's MAC address, product name
 * and OEM code to ApiUrlBuilder. It also keeps the MAC so that parseResponse can attach it to the
 * result with setIpcMac. getUrl and getParams expose the built request's url and params.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

/**
 * 查询弹出商品Entity
 */
public class PopupPurchaseRequest extends Response2 {
    private ApiRequest request;
    /**
     * Kept from the constructor because parseResponse receives only JSON and has no camera to read
     * the MAC from.
     */
    private String macAddr;

    public PopupPurchaseRequest(final Camera camera, IntentKeys.PromotionPosition position) {
        super("popup-purchase.getPopupByProTypeName", 0, 0);
        // camera and camera.getDeviceInfo() are dereferenced without checks, so both must be
        // non-null here.
        macAddr = camera.getMacAddr();
        request = ApiUrlBuilder.buildPromotionProductRequest(macAddr, camera.getDeviceInfo().productName,
                camera.getDeviceInfo().oemCode, position);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public String getApiName() {
        return "popup-purchase.getPopupByProTypeName_v2";
    }

    /**
     * Builds one CloudProductInfo from top-level response fields. A field that is not read keeps
     * the default declared beside it. If an org.json.JSONException is thrown while reading, it is printed and
     * null is returned, the same as for a non-success response.
     */
    @Override
    public Object parseResponse(org.json.JSONObject response) {
        if (isSuccess(response)) {
            try {
                CloudProductInfo info = new CloudProductInfo();

                // forwardType chooses the forward target. 2 stores url and 1 stores page, both
                // through setForwardUrl. Any other value, including the default 0 when the key is
                // absent, never calls setForwardUrl.
                int forwardType = 0;
                String url = "";
                String page = "";
                if (!response.isNull("forwardType")) {
                    forwardType = response.getInt("forwardType");
                }
                info.setForwardType(forwardType);
                if(2 == forwardType){
                    if(!response.isNull("url")){
                        url = response.getString("url");
                    }
                    info.setForwardUrl(url);
                }else if(1 == forwardType){
                    if(!response.isNull("page")){
                        page = response.getString("page");
                    }
                    info.setForwardUrl(page);
                }


                // downloadUris is an array of objects keyed "2" and "3". A later element that has
                // a key overwrites the earlier value. For example, [{"2":"a"},{"2":"b","3":"c"}]
                // gives bottom image b and list image c.
                String downloadUri = "";
                String liveBottomImgUrl = "";
                String productListImgUrl = "";
                if (!response.isNull("downloadUri")) {
                    downloadUri = response.getString("downloadUri");
                }
                if (!response.isNull("downloadUris")) {
                    org.json.JSONArray jsonArray = response.getJSONArray("downloadUris");
                    for (int i  = 0; i< jsonArray.length(); i++){
                        // An element that is not an object makes getJSONObject throw, and that
                        // ends the whole parse with null.
                        org.json.JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if(!jsonObj.isNull("2")){
                            liveBottomImgUrl = jsonObj.getString("2");

                        }
                        if(!jsonObj.isNull("3")){
                            productListImgUrl= jsonObj.getString("3");
                        }
                    }
                }


                info.setDownloadUrl(downloadUri);
                info.setLiveBottomImgUrl(liveBottomImgUrl);
                info.setProductListImgUrl(productListImgUrl);

                // recurring defaults to an empty string, while the activity, popup and serial
                // fields default to the string "0" when absent.
                String recurring = "";
                String activityCode = "0";
                String activityFlag = "0";
                String serialNO = "0";
                String poppopFlag = "0";
                if (!response.isNull("recurring")) {
                    recurring = response.getString("recurring");
                }
                if (!response.isNull("activityCode")) {
                    activityCode = response.getString("activityCode");
                }
                if (!response.isNull("activityFlag")) {
                    activityFlag = response.getString("activityFlag");
                }
                if (!response.isNull("popupFlag")) {
                    poppopFlag = response.getString("popupFlag");
                }
                if (!response.isNull("serialNo")) {
                    serialNO = response.getString("serialNo");
                }

                info.setSerialNo(serialNO);
                info.setRecurring(recurring);
                info.setActivityFlag(activityFlag);
                info.setActivityCode(activityCode);
                info.setPopupFlag(poppopFlag);
                info.setIpcMac(macAddr);

                String productName = "";
                if (!response.isNull("serialName")) {
                    productName = response.getString("serialName");
                }
                info.setName(productName);

                String currencyDesc = "";
                if (!response.isNull("currencyDesc")) {
                    currencyDesc = response.getString("currencyDesc");
                }
                info.setValidDesc(currencyDesc);

                // Each array element becomes its own CurrencyInfo and is passed to setCurrencys,
                // one call per element in array order. Keys missing inside an element become empty
                // strings.
                if (!response.isNull("multiCurrencyTreatyPrdList")) {
                    org.json.JSONArray jsonArray = response.getJSONArray("multiCurrencyTreatyPrdList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CurrencyInfo currencyInfo = new CurrencyInfo();
                        org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String currency = "";
                        String priceS = "";
                        String recurringPrice = "";

                        if (!jsonObject.isNull("currency")) {
                            currency = jsonObject.getString("currency");
                        }
                        currencyInfo.setCurrency(currency);

                        if (!jsonObject.isNull("price")){
                            priceS = jsonObject.getString("price");
                        }
                        currencyInfo.setPrice(priceS);

                        if (!jsonObject.isNull("recurringPrice")) {
                            recurringPrice = jsonObject.getString("recurringPrice");
                        }
                        currencyInfo.setRecurringPrice(recurringPrice);

                        info.setCurrencys(currencyInfo);
                    }
                }

                // Both times default to 0 when absent. getLong also accepts numeric strings, but
                // non-numeric text throws and the parse returns null.
                long endTime=0, startTime=0;
                if (!response.isNull("startTime")) {
                    startTime = response.getLong("startTime");

                }
                info.setStartTime(startTime);

                if (!response.isNull("endTime")) {
                    endTime = response.getLong("endTime");
                }
                info.setEndTime(endTime);

                return info;
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}
