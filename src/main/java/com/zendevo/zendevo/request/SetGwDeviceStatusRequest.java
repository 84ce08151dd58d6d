/*
 * Sends an integer status for the device with the given MAC address, with token passed to
 * ApiUrlBuilder, which builds the URL and params. No range check on status is made here.
 * parseResponse reduces the reply to 0 on success and null otherwise, so callers learn nothing
 * more.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

/**
 * 更新网关登录、高度、紧急状态Entity
 */
public class SetGwDeviceStatusRequest extends Response2 {
    private ApiRequest request;

	public SetGwDeviceStatusRequest(String token, String mac, int status) {
		super("SetGwDeviceStatusEntity", 0, 0);
        request = ApiUrlBuilder.buildUpdateDeviceStatusRequest(token, mac, status);
	}

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
	public Object parseResponse(org.json.JSONObject response) {
		if (isSuccess(response)) {
			return 0;
		} else {
			return null;
		}
	}

	@Override
	public String getUrl() {
		return request.url;
	}

	@Override
	public String getApiName() {
		return "updateDeviceStatus";
	}
}
