/*
 * Queries the service grants of a camera by its MAC address and stores them on that Camera.
 * parseResponse sorts each grant entry into one ActiveGrant by the first letter of its
 * permissionCode and attaches that ActiveGrant to the camera.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class QueryIpcValidGrantRequest extends Response2 {

	private String url;						// url
	private String logTag = "QueryIpcValidGrantEntity";			// TAG
	/**
	 * The caller's Camera; parseResponse sets its ActiveGrant instead of returning grant data.
	 */
	private Camera camera;

	public QueryIpcValidGrantRequest( Camera camera) {
		super("QueryIpcValidGrant", 0, 0);
		url = ApiUrlBuilder.getDevValidGrantUrl(camera.getMacAddr());
		this.camera=camera;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		if(Response2.isSuccess(result))
		try {

			JSONArray data = result.getJSONArray("data");
			// One ActiveGrant collects every entry. It is set on the camera inside the loop, so
			// the camera holds this same object however many entries arrive. An empty data array
			// leaves the camera untouched but still returns 0.
			ActiveGrant grant = new ActiveGrant();
			for (int i = 0; i < data.length(); i++) {
				JSONObject json = data.getJSONObject(i);
				String grantId = json.isNull("grantId") ? "" : json.getString("grantId");
				String grantStatus = json.isNull("grantStatus") ? "" : json.getString("grantStatus");
				String permissionCode = json.isNull("permissionCode") ? "" : json.getString("permissionCode");
				String permissionName = json.isNull("permissionName") ? "" : json.getString("permissionName");
				String permissionValue = json.isNull("permissionValue") ? "" : json.getString("permissionValue");
				String userTag = json.isNull("userTag") ? "" : json.getString("userTag");
				String stramId = json.isNull("streamId") ? "" : json.getString("streamId");
				String belongServer = json.isNull("belongServer") ? "" : json.getString("belongServer");
				CloudRecordService cloudRecordService = new CloudRecordService(grantId, permissionCode, permissionName, permissionValue, grantStatus, userTag, belongServer);

				if (!TextUtils.isEmpty(permissionCode)) {
					// Codes starting with P or A go to the rich media list; codes starting with S
					// go to the cloud record list and also pass that entry's streamId to
					// setStramId. Entries with other or empty codes are built but not stored.
					if (permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
						grant.setRichMediaServiceList(cloudRecordService);
					} else if (permissionCode.startsWith("S")) {
						grant.setCloudRecordServiceList(cloudRecordService);
						grant.setStramId(stramId);
					}
				}
				camera.setActiveGrant(grant);
			}
			return 0;
		}catch ( Exception e ) {
			e.printStackTrace();
			AppLogger.logError(logTag,e.getMessage());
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
		return "permission.query_ipc";
	}

}
