/*
 * Adds one IoT rule: the constructor has ApiUrlBuilder build the URL and parameter map from the
 * rule string, and getUrl and getParams return them unchanged.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class AddIotRuleRequest extends Response2 {
	private ApiRequest request;

	public AddIotRuleRequest( String rule ) {
		super("AddIOTRule", 0, 0);
		request = ApiUrlBuilder.buildAddIotRuleRequest(rule);
	}

	@Override
	public Map<String, String> getParams() {
		return request.params;
	}

	@Override
	public Object parseResponse( JSONObject result ) {
		// Integer 0 marks success; any failed reply yields null and carries no error detail.
		if (isSuccess(result))
			return 0;
		else
			return null;
	}

	@Override
	public String getUrl() {
		return request.url;
	}

	@Override
	public String getApiName() {
		return "smart_ctrl_app.add_iot_rule";
	}

}
