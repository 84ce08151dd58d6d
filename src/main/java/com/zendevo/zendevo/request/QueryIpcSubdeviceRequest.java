package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.SmokeSensor;

import e.b.c_2;

import java.util.Map;

/**
 * Fills the given SmokeSensor in place. The sensor must not be null, since its ivid builds the
 * URL.
 */
public class QueryIpcSubdeviceRequest extends Response2 {
	
	private String ividKey;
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
	public Object parseResponse(c_2 result) {
		AppLogger.logDebug("TAG", "result="+result.toString());
		// Returns 0 after copying and null otherwise. Fields set before an exception stay on the
		// sensor.
		if (isSuccess(result)) {
			if(result.j("data"))
			return null;
			try {
				c_2 data = result.f("data");
				// A field is written only when the check on its key returns false, so other fields
				// keep their previous values.
				if(data.j("createTime")==false)
				sensor.setCreateTime(data.g("createTime"));
				if(data.j("userId")==false)
				sensor.setUserId(data.g("userId"));
				if(data.j("deviceBaseInfo")==false) {
					c_2 deviceBaseInfo = new c_2(data.h("deviceBaseInfo"));
					if(deviceBaseInfo.j("deviceName")==false)
					sensor.setDeviceName(deviceBaseInfo.h("deviceName"));
					if(deviceBaseInfo.j("uid")==false)
					sensor.setUid(deviceBaseInfo.h("uid"));
					if(deviceBaseInfo.j("online")==false)
					sensor.setOnline(1 == deviceBaseInfo.d("online") ? true : false);
					if(deviceBaseInfo.j("parentDeviceName")==false)
					sensor.setParentDeviceName(deviceBaseInfo.h("parentDeviceName"));
					if(deviceBaseInfo.j("key")==false)
					sensor.setKey(deviceBaseInfo.h("key"));
					if(deviceBaseInfo.j("productType")==false)
					sensor.setProductType(deviceBaseInfo.h("productType"));
					if(deviceBaseInfo.j("parentDeviceMac")==false)
					sensor.setParentDeviceMac(deviceBaseInfo.h("parentDeviceMac"));
					if(deviceBaseInfo.j("lastMsgTime")==false)
					sensor.setLastMsgTime(deviceBaseInfo.h("lastMsgTime"));
					if(deviceBaseInfo.j("lastMsgType")==false)
					sensor.setLastMsgType(deviceBaseInfo.h("lastMsgType"));
					if(deviceBaseInfo.j("invalid")==false)
					sensor.setInvalid(deviceBaseInfo.d("invalid"));
					if(deviceBaseInfo.j("alarming")==false) {
						// Both flags are cleared first, so a code missing from the latest list
						// turns its flag off.
						sensor.setLowBatteryAlarm(false);
						sensor.setSmokeAlarm(false);
						String alarming = deviceBaseInfo.h("alarming");
						if (!TextUtils.isEmpty(alarming)) {
							String[] strs = alarming.split(",");
							if (strs != null) {
								for (int i = 0; i < strs.length; i++) {
									// Codes are comma separated, e.g. "1706,2906" sets both flags.
									if ("1706".equals(strs[i]))
										sensor.setSmokeAlarm(true);
									if ("2906".equals(strs[i]))
										sensor.setLowBatteryAlarm(true);
								}
							}
						}
					}
				}
				
				if(data.j("ivid")==false)
				sensor.setIvid(data.h("ivid"));
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		return null;
	}
	
}
