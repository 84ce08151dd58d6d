/*
 * Reads market activity switches and builds a PanicBuyingInfo from the first entry whose
 * switchName is panic_buying. That entry's schedule strings come from its items list, keyed by
 * itemKey. Its products come from the extra list, each becoming a CloudProductInfo with
 * per-currency prices. Missing or null JSON values default to 0 or empty strings; any parse
 * exception is logged and yields null.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;
import com.zendevo.zendevo.entity.PanicBuyingInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetMarketActivityStatusRequest extends Response2 {
	private String url;


	public GetMarketActivityStatusRequest() {
		super("getMarketActivityStatus", 0, 0);
		url = ApiUrlBuilder.getMarketActivityStatusUrl();
	}

	@Override
	public Object parseResponse( JSONObject result ) {

		// A failed reply skips parsing entirely and returns null.
		if (Response2.isSuccess(result)){
			try {
				JSONArray array = result.getJSONArray("data");
				// Entries without a switchName, or with any other name, are skipped; the loop
				// returns at the first match, so later panic_buying entries are never read, and no
				// match gives null.
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					if(obj.isNull("switchName"))
					continue;
					String name=obj.getString("switchName");
					if(name.equals("panic_buying")==false)
					continue;
					PanicBuyingInfo mPanicBuyingInfo = new PanicBuyingInfo();
					mPanicBuyingInfo.setSwitchName(name);
					mPanicBuyingInfo.setSwichStatus(obj.isNull("switchStatus")?0:obj.getInt("switchStatus"));
					mPanicBuyingInfo.setSwitchType(obj.isNull("switchType")?0:obj.getInt("switchType"));
					mPanicBuyingInfo.setSwitchDesc(obj.isNull("switchDesc")?"":obj.getString("switchDesc"));
					mPanicBuyingInfo.setStartTime(obj.isNull("startTime")?0:obj.getLong("startTime"));
					mPanicBuyingInfo.setEndTime(obj.isNull("endTime")?0:obj.getLong("endTime"));

					if(obj.isNull("items")==false){
						JSONArray items = obj.getJSONArray("items");
						// Each value stays empty unless an item with that key and a non-null
						// itemValue appears; a repeated key keeps the last value.
						String cycleValue="";String sDayTime="";String eDayTime="";
						for(int j=0;j<items.length();j++){
							JSONObject o = items.getJSONObject(j);
							if(o.isNull("itemKey"))
							continue;
							String itemKey = o.getString("itemKey");
							if ("cycleValue".equals(itemKey)) {
								if(o.isNull("itemValue")==false)
								cycleValue = o.getString("itemValue");
							} else if("sDayTime".equals(itemKey)){
								if(o.isNull("itemValue")==false)
								sDayTime = o.getString("itemValue");
							}else if("eDayTime".equals(itemKey)){
								if(o.isNull("itemValue")==false)
								eDayTime = o.getString("itemValue");
							}
						}
						mPanicBuyingInfo.setCycleValue(cycleValue);
						mPanicBuyingInfo.setPanicStartTime(sDayTime);
						mPanicBuyingInfo.setPanicEndTime(eDayTime);
					}

					if(obj.isNull("extra")==false){
						JSONArray extras = obj.getJSONArray("extra");
						for(int j=0;j<extras.length();j++){
							CloudProductInfo mCloudProductInfo = new CloudProductInfo();
							JSONObject o = extras.getJSONObject(j);
							int forwardType=0;
							if(o.isNull("forwardType")==false)
							forwardType=o.getInt("forwardType");
							mCloudProductInfo.setForwardType(forwardType);
							
							// forwardType 2 takes the forward URL from url and 1 takes it from
							// page; any other value leaves it unset.
							if(2== forwardType){
								mCloudProductInfo.setForwardUrl(o.isNull("url")?"":o.getString("url"));
							}else if(1== forwardType){
								mCloudProductInfo.setForwardUrl(o.isNull("page")?"":o.getString("page"));
							}
							String downloadUrl = o.isNull("downloadUri")?"":o.getString("downloadUri");
							mCloudProductInfo.setDownloadUrl(downloadUrl);
							String recurring = o.isNull("recurring")?"":o.getString("recurring");
							String serialNo = o.isNull("serialNo")?"":o.getString("serialNo");
							int isDefalut = o.isNull("isDefault")?0:o.getInt("isDefault");
							mCloudProductInfo.setDefaultFlag(isDefalut);
							mCloudProductInfo.setSerialNo(serialNo);
							mCloudProductInfo.setRecurring(recurring);
							mCloudProductInfo.setName(o.isNull("serialName")?"":o.getString("serialName"));
							mCloudProductInfo.setValidDesc(o.isNull("currencyDesc")?"":o.getString("currencyDesc"));
							// Each currency element becomes its own CurrencyInfo and is passed to
							// setCurrencys, with an absent currency, price or recurringPrice
							// stored as an empty string.
							if(o.isNull("multiCurrencyTreatyPrdList")==false){
								JSONArray array2 = o.getJSONArray("multiCurrencyTreatyPrdList");
								for(int k=0;k<array2.length();k++){
									CurrencyInfo mCurrencyInfo = new CurrencyInfo();
									JSONObject o1 = array2.getJSONObject(k);
									mCurrencyInfo.setCurrency(o1.isNull("currency")?"":o1.getString("currency"));
									mCurrencyInfo.setPrice(o1.isNull("price")?"":o1.getString("price"));
									mCurrencyInfo.setRecurringPrice(o1.isNull("recurringPrice")?"":o1.getString("recurringPrice"));
									mCloudProductInfo.setCurrencys(mCurrencyInfo);
								}
							}

							// A product with isDefault 0 is attached only when it has both a
							// serialNo and a downloadUri, while any non-zero isDefault attaches it
							// unconditionally; setCloudProductInfo is called once for each
							// qualifying product, in extra order.
							if (isDefalut == 0){
								if(!TextUtils.isEmpty(serialNo) && !TextUtils.isEmpty(downloadUrl)){
									mPanicBuyingInfo.setCloudProductInfo(mCloudProductInfo);
								}
							}else{
								mPanicBuyingInfo.setCloudProductInfo(mCloudProductInfo);
							}
						}
					}
					return mPanicBuyingInfo;
				}
			} catch (Exception e) {
				// Any JSON type mismatch, such as data not being an array, lands here and the
				// method returns null.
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
