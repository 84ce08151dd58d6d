package com.zendevo.zendevo.request;

import com.zendevo.zendevo.common.IntentKeys;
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
    private String macAddr;

    /**
     * The camera and its device info must not be null, because both are read here. The MAC is also
     * kept to stamp the parsed result.
     */
    public PopupPurchaseRequest(final Camera camera, IntentKeys.PromotionPosition position) {
        super("popup-purchase.getPopupByProTypeName", 0, 0);
        macAddr = camera.getMacAddr();
        request = ApiUrlBuilder.buildPromotionProductRequest(macAddr, camera.getDeviceInfo().productName,
                camera.getDeviceInfo().oemCode, position);
    }

    @Override
    public Map<String, String> getHeaders() {
        return request.headers;
    }

    @Override
    public String getApiMethod() {
        return "popup-purchase.getPopupByProTypeName_v2";
    }

    /**
     * Builds one CloudProductInfo from top-level response fields. A field that is not read keeps
     * the default declared beside it. If an e.b.b_2 is thrown while reading, it is printed and
     * null is returned, the same as for a non-success response.
     */
    @Override
    public Object parseResponse(e.b.c_2 response) {
        if (isSuccess(response)) {
            try {
                CloudProductInfo info = new CloudProductInfo();

                int forwardType = 0;
                String url = "";
                String page = "";
                if (!response.j("forwardType")) {
                    forwardType = response.d("forwardType");
                }
                info.setForwardType(forwardType);
                // Both forward kinds go through setForwardUrl. Type 2 takes the "url" field and
                // type 1 takes the "page" field. Any other type, including the default 0, leaves
                // the forward URL unset.
                if(2 == forwardType){
                    if(!response.j("url")){
                        url = response.h("url");
                    }
                    info.setForwardUrl(url);
                }else if(1 == forwardType){
                    if(!response.j("page")){
                        page = response.h("page");
                    }
                    info.setForwardUrl(page);
                }


                String downloadUri = "";
                String liveBottomImgUrl = "";
                String productListImgUrl = "";
                if (!response.j("downloadUri")) {
                    downloadUri = response.h("downloadUri");
                }
                // Entries are scanned in order, so if several entries carry key "2" or "3", the
                // last one read wins. "downloadUri" is handled apart from this array.
                if (!response.j("downloadUris")) {
                    e.b.a_2 jsonArray = response.e("downloadUris");
                    for (int i  = 0; i< jsonArray.k(); i++){
                        e.b.c_2 jsonObj = jsonArray.f(i);
                        if(!jsonObj.j("2")){
                            liveBottomImgUrl = jsonObj.h("2");

                        }
                        if(!jsonObj.j("3")){
                            productListImgUrl= jsonObj.h("3");
                        }
                    }
                }


                info.setDownloadUrl(downloadUri);
                info.setLiveBottomImgUrl(liveBottomImgUrl);
                info.setProductListImgUrl(productListImgUrl);

                String recurring = "";
                // These fields default to "0" when absent, while recurring defaults to an empty
                // string.
                String activityCode = "0";
                String activityFlag = "0";
                String serialNO = "0";
                String poppopFlag = "0";
                if (!response.j("recurring")) {
                    recurring = response.h("recurring");
                }
                if (!response.j("activityCode")) {
                    activityCode = response.h("activityCode");
                }
                if (!response.j("activityFlag")) {
                    activityFlag = response.h("activityFlag");
                }
                // The "popupFlag" key feeds poppopFlag.
                if (!response.j("popupFlag")) {
                    poppopFlag = response.h("popupFlag");
                }
                if (!response.j("serialNo")) {
                    serialNO = response.h("serialNo");
                }

                info.setSerialNo(serialNO);
                info.setRecurring(recurring);
                info.setActivityFlag(activityFlag);
                info.setActivityCode(activityCode);
                info.setPopupFlag(poppopFlag);
                // The MAC comes from the constructor's camera, not from the response.
                info.setIpcMac(macAddr);

                String productName = "";
                // "serialName" is stored as the product name.
                if (!response.j("serialName")) {
                    productName = response.h("serialName");
                }
                info.setName(productName);

                String currencyDesc = "";
                // "currencyDesc" is stored through setValidDesc.
                if (!response.j("currencyDesc")) {
                    currencyDesc = response.h("currencyDesc");
                }
                info.setValidDesc(currencyDesc);

                if (!response.j("multiCurrencyTreatyPrdList")) {
                    e.b.a_2 jsonArray = response.e("multiCurrencyTreatyPrdList");
                    for (int i = 0; i < jsonArray.k(); i++) {
                        CurrencyInfo currencyInfo = new CurrencyInfo();
                        e.b.c_2 jsonObject = jsonArray.f(i);
                        String currency = "";
                        String priceS = "";
                        String recurringPrice = "";

                        if (!jsonObject.j("currency")) {
                            currency = jsonObject.h("currency");
                        }
                        currencyInfo.setCurrency(currency);

                        if (!jsonObject.j("price")){
                            priceS = jsonObject.h("price");
                        }
                        currencyInfo.setPrice(priceS);

                        if (!jsonObject.j("recurringPrice")) {
                            recurringPrice = jsonObject.h("recurringPrice");
                        }
                        currencyInfo.setRecurringPrice(recurringPrice);

                        // setCurrencys is called once for each array entry, in array order.
                        info.setCurrencys(currencyInfo);
                    }
                }

                // Start and end times stay 0 when the response does not carry them.
                long endTime=0, startTime=0;
                if (!response.j("startTime")) {
                    startTime = response.g("startTime");

                }
                info.setStartTime(startTime);

                if (!response.j("endTime")) {
                    endTime = response.g("endTime");
                }
                info.setEndTime(endTime);

                return info;
            } catch (e.b.b_2 e) {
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
