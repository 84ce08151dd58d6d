package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;

import e.b.a_2;
import e.b.c_2;

import java.util.Map;

public class QueryIpcValidGrantRequest extends Response2 {

	private String url;						// url
	private String logTag = "QueryIpcValidGrantEntity";			// TAG
	private Camera camera;

	/**
	 * camera must not be null, since its MAC address builds the URL and the grant is stored back
	 * on it.
	 */
	public QueryIpcValidGrantRequest( Camera camera) {
		super("QueryIpcValidGrant", 0, 0);
		url = ApiUrlBuilder.getDevValidGrantUrl(camera.getMacAddr());
		this.camera=camera;
	}

	@Override
	public Object parseResponse(c_2 result) {
		if(Response2.isSuccess(result))
		try {

			a_2 data = result.e("data");
			ActiveGrant grant = new ActiveGrant();
			for (int i = 0; i < data.k(); i++) {
				c_2 json = data.f(i);
				String grantId = json.j("grantId") ? "" : json.h("grantId");
				String grantStatus = json.j("grantStatus") ? "" : json.h("grantStatus");
				String permissionCode = json.j("permissionCode") ? "" : json.h("permissionCode");
				String permissionName = json.j("permissionName") ? "" : json.h("permissionName");
				String permissionValue = json.j("permissionValue") ? "" : json.h("permissionValue");
				String userTag = json.j("userTag") ? "" : json.h("userTag");
				String stramId = json.j("streamId") ? "" : json.h("streamId");
				String belongServer = json.j("belongServer") ? "" : json.h("belongServer");
				CloudRecordService cloudRecordService = new CloudRecordService(grantId, permissionCode, permissionName, permissionValue, grantStatus, userTag, belongServer);

				// Codes starting with P or A go to the rich media list, and codes starting with S
				// go to the cloud record list along with their stream id. Empty or other codes are
				// skipped.
				if (!TextUtils.isEmpty(permissionCode)) {
					if (permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
						grant.setRichMediaServiceList(cloudRecordService);
					} else if (permissionCode.startsWith("S")) {
						grant.setCloudRecordServiceList(cloudRecordService);
						grant.setStramId(stramId);
					}
				}
				// The same grant object is set on every pass. An empty data array leaves the
				// camera untouched yet still returns 0.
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
