/*
 * Sends an account's language setting using the URL and params built by ApiUrlBuilder. The stored
 * ApiRequest is the only state, read by getUrl and getParams. parseResponse reads no fields from
 * the body: it returns 0 when isSuccess holds and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

public class SetGatewayLanguageRequest extends Response2 {
    private ApiRequest request;

	public SetGatewayLanguageRequest(String account, String language) {
		super("SetGatewayLanguageEntity", 0, 0);
        request = ApiUrlBuilder.buildUpdateLanguageRequest(account, language);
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
		return "update_language";
	}
}
