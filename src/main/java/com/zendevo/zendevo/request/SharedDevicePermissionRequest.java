/*
 * Fetches the shared-device permission for accessToken from serverHost and returns the raw data
 * field as a string. The URL is built once in the constructor, and getParams is null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

public class SharedDevicePermissionRequest extends Response2 {
	private String url;

	public SharedDevicePermissionRequest(String serverHost, String accessToken) {
		super("GetSharedDevicePermissionEntity", 0, 0);
		url = ApiUrlBuilder.getSharedDevicePermissionUrl(serverHost, accessToken);
	}

	@Override
	public Object parseResponse(org.json.JSONObject result) {
		// result must be non-null, because it is logged before isSuccess is checked.
		AppLogger.logDebug("TAG", "result="+result.toString());
		if (isSuccess(result)) {
			try {
				// A missing or JSON null data field gives null. getString returns an object or
				// array value as JSON text, which the caller must parse.
				if (!result.isNull("data")) {
					String ret = result.getString("data");
					return ret;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getApiName() {
		return "share-device.getSharedDevicePermission";
	}
}
