package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;
import com.zendevo.zendevo.entity.PanicBuyingInfo;

import e.b.a_2;
import e.b.c_2;

import java.util.Map;

/**
 * Returns a PanicBuyingInfo for the first entry named "panic_buying". It returns null when there
 * is no such entry, on failure, or on an exception.
 */
public class GetMarketActivityStatusRequest extends Response2 {
	private String url;


	public GetMarketActivityStatusRequest() {
		super("getMarketActivityStatus", 0, 0);
		url = ApiUrlBuilder.getMarketActivityStatusUrl();
	}

	@Override
	public Object parseResponse( c_2 result ) {

		if (Response2.isSuccess(result)){
			try {
				a_2 array = result.e("data");
				for (int i = 0; i < array.k(); i++) {
					c_2 obj = array.f(i);
					if(obj.j("switchName"))
					continue;
					String name=obj.h("switchName");
					if(name.equals("panic_buying")==false)
					continue;
					PanicBuyingInfo mPanicBuyingInfo = new PanicBuyingInfo();
					mPanicBuyingInfo.setSwitchName(name);
					// Missing numeric fields default to 0 and missing text to an empty string.
					mPanicBuyingInfo.setSwichStatus(obj.j("switchStatus")?0:obj.d("switchStatus"));
					mPanicBuyingInfo.setSwitchType(obj.j("switchType")?0:obj.d("switchType"));
					mPanicBuyingInfo.setSwitchDesc(obj.j("switchDesc")?"":obj.h("switchDesc"));
					mPanicBuyingInfo.setStartTime(obj.j("startTime")?0:obj.g("startTime"));
					mPanicBuyingInfo.setEndTime(obj.j("endTime")?0:obj.g("endTime"));

					if(obj.j("items")==false){
						a_2 items = obj.e("items");
						String cycleValue="";String sDayTime="";String eDayTime="";
						// Only cycleValue, sDayTime and eDayTime are read. If a key repeats, the
						// later item wins, and absent keys leave an empty string.
						for(int j=0;j<items.k();j++){
							c_2 o = items.f(j);
							if(o.j("itemKey"))
							continue;
							String itemKey = o.h("itemKey");
							if ("cycleValue".equals(itemKey)) {
								if(o.j("itemValue")==false)
								cycleValue = o.h("itemValue");
							} else if("sDayTime".equals(itemKey)){
								if(o.j("itemValue")==false)
								sDayTime = o.h("itemValue");
							}else if("eDayTime".equals(itemKey)){
								if(o.j("itemValue")==false)
								eDayTime = o.h("itemValue");
							}
						}
						mPanicBuyingInfo.setCycleValue(cycleValue);
						mPanicBuyingInfo.setPanicStartTime(sDayTime);
						mPanicBuyingInfo.setPanicEndTime(eDayTime);
					}

					if(obj.j("extra")==false){
						a_2 extras = obj.e("extra");
						for(int j=0;j<extras.k();j++){
							CloudProductInfo mCloudProductInfo = new CloudProductInfo();
							c_2 o = extras.f(j);
							int forwardType=0;
							if(o.j("forwardType")==false)
							forwardType=o.d("forwardType");
							mCloudProductInfo.setForwardType(forwardType);
							
							// forwardType 2 takes the forward target from "url" and 1 from "page".
							// Any other value sets no forward URL.
							if(2== forwardType){
								mCloudProductInfo.setForwardUrl(o.j("url")?"":o.h("url"));
							}else if(1== forwardType){
								mCloudProductInfo.setForwardUrl(o.j("page")?"":o.h("page"));
							}
							String downloadUrl = o.j("downloadUri")?"":o.h("downloadUri");
							mCloudProductInfo.setDownloadUrl(downloadUrl);
							String recurring = o.j("recurring")?"":o.h("recurring");
							String serialNo = o.j("serialNo")?"":o.h("serialNo");
							int isDefalut = o.j("isDefault")?0:o.d("isDefault");
							mCloudProductInfo.setDefaultFlag(isDefalut);
							mCloudProductInfo.setSerialNo(serialNo);
							mCloudProductInfo.setRecurring(recurring);
							mCloudProductInfo.setName(o.j("serialName")?"":o.h("serialName"));
							mCloudProductInfo.setValidDesc(o.j("currencyDesc")?"":o.h("currencyDesc"));
							if(o.j("multiCurrencyTreatyPrdList")==false){
								a_2 array2 = o.e("multiCurrencyTreatyPrdList");
								for(int k=0;k<array2.k();k++){
									CurrencyInfo mCurrencyInfo = new CurrencyInfo();
									c_2 o1 = array2.f(k);
									mCurrencyInfo.setCurrency(o1.j("currency")?"":o1.h("currency"));
									mCurrencyInfo.setPrice(o1.j("price")?"":o1.h("price"));
									mCurrencyInfo.setRecurringPrice(o1.j("recurringPrice")?"":o1.h("recurringPrice"));
									mCloudProductInfo.setCurrencys(mCurrencyInfo);
								}
							}

							// A non-default product is attached only when both serialNo and
							// downloadUrl are present. A default one is always attached.
							if (isDefalut == 0){
								if(!TextUtils.isEmpty(serialNo) && !TextUtils.isEmpty(downloadUrl)){
									mPanicBuyingInfo.setCloudProductInfo(mCloudProductInfo);
								}
							}else{
								mPanicBuyingInfo.setCloudProductInfo(mCloudProductInfo);
							}
						}
					}
					// Returns inside the loop, so later panic_buying entries are ignored.
					return mPanicBuyingInfo;
				}
			} catch (Exception e) {
				// An exception discards any partly built info and yields null.
				AppLogger.logError("GetMarketActivityStatusEntity",e.getMessage());
			}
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
		return "adver.get_market_activities_status";
	}

}
