/*
 * Queries one IPC sub-device by its ivid and writes the reply into the SmokeSensor given to the
 * constructor, rather than returning a new object. The URL is built from sensor.getIvid() at
 * construction. parseResponse copies each non-null field from data and from the nested
 * deviceBaseInfo onto that sensor, then returns 0.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.SmokeSensor;

import org.json.JSONObject;

import java.util.Map;

public class QueryIpcSubdeviceRequest extends Response2 {
	
	private String ividKey;
	/**
	 * The caller's own instance; parseResponse mutates it, so results are read from it after the
	 * request completes.
	 */
	SmokeSensor sensor;
	public QueryIpcSubdeviceRequest( SmokeSensor sensor){
		super("QueryIpcSubdeviceEntity", 0, 0);
		this.sensor=sensor;
		ividKey = ApiUrlBuilder.getQueryIpcSubdeviceUrl(sensor.getIvid());
	}
	
	@Override
	public String getUrl() {
		return ividKey;
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public String getApiName() {
		return "iot_app.query_ipc_subdevice";
	}

	@Override
	public Object parseResponse(JSONObject result) {
		AppLogger.logDebug("TAG", "result="+result.toString());
		if (isSuccess(result)) {
			if(result.isNull("data"))
			return null;
			try {
				JSONObject data = result.getJSONObject("data");
				if(data.isNull("createTime")==false)
				sensor.setCreateTime(data.getLong("createTime"));
				if(data.isNull("userId")==false)
				sensor.setUserId(data.getLong("userId"));
				if(data.isNull("deviceBaseInfo")==false) {
					// The value is taken as a string and parsed again; if it is not valid JSON
					// this throws and the method returns null, but fields already copied stay on
					// the sensor.
					JSONObject deviceBaseInfo = new JSONObject(data.getString("deviceBaseInfo"));
					if(deviceBaseInfo.isNull("deviceName")==false)
					sensor.setDeviceName(deviceBaseInfo.getString("deviceName"));
					if(deviceBaseInfo.isNull("uid")==false)
					sensor.setUid(deviceBaseInfo.getString("uid"));
					if(deviceBaseInfo.isNull("online")==false)
					sensor.setOnline(1 == deviceBaseInfo.getInt("online") ? true : false);
					if(deviceBaseInfo.isNull("parentDeviceName")==false)
					sensor.setParentDeviceName(deviceBaseInfo.getString("parentDeviceName"));
					if(deviceBaseInfo.isNull("key")==false)
					sensor.setKey(deviceBaseInfo.getString("key"));
					if(deviceBaseInfo.isNull("productType")==false)
					sensor.setProductType(deviceBaseInfo.getString("productType"));
					if(deviceBaseInfo.isNull("parentDeviceMac")==false)
					sensor.setParentDeviceMac(deviceBaseInfo.getString("parentDeviceMac"));
					if(deviceBaseInfo.isNull("lastMsgTime")==false)
					sensor.setLastMsgTime(deviceBaseInfo.getString("lastMsgTime"));
					if(deviceBaseInfo.isNull("lastMsgType")==false)
					sensor.setLastMsgType(deviceBaseInfo.getString("lastMsgType"));
					if(deviceBaseInfo.isNull("invalid")==false)
					sensor.setInvalid(deviceBaseInfo.getInt("invalid"));
					// Both alarm flags are cleared first, then set from the comma-separated codes:
					// 1706 sets the smoke alarm and 2906 the low-battery alarm. For example,
					// "1706,2906" sets both, and an empty string leaves both false. When alarming
					// is absent, the flags keep their earlier values.
					if(deviceBaseInfo.isNull("alarming")==false) {
						sensor.setLowBatteryAlarm(false);
						sensor.setSmokeAlarm(false);
						String alarming = deviceBaseInfo.getString("alarming");
						if (!TextUtils.isEmpty(alarming)) {
							String[] strs = alarming.split(",");
							if (strs != null) {
								for (int i = 0; i < strs.length; i++) {
									if ("1706".equals(strs[i]))
										sensor.setSmokeAlarm(true);
									if ("2906".equals(strs[i]))
										sensor.setLowBatteryAlarm(true);
								}
							}
						}
					}
				}
				
				if(data.isNull("ivid")==false)
				sensor.setIvid(data.getString("ivid"));
				// Returns 0 once every present field is copied; an exception is only printed and
				// yields null.
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		return null;
	}
	
}
