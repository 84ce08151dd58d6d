/*
 * Sends a smart-device name update for the user identified by userToken and userTag to serverHost.
 * The URL and params come from ApiUrlBuilder. parseResponse checks only isSuccess and returns 0 on
 * success and null otherwise, so no server data reaches the caller.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

/**
 * 修改智能设备的名称
 */
public class UpdateAlexaDeviceNameRequest extends Response2 {
    private ApiRequest request;


	public UpdateAlexaDeviceNameRequest(String serverHost, String userToken, String userTag) {
		super("UpdateAlexaDeviceNameEntity", 0, 0);
        request = ApiUrlBuilder.buildUpdateSmartDeviceNameRequest(serverHost, userToken, userTag);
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
		return "user_ipc_setting_v2_0.update_smart_device_name_and_region";
	}
}
