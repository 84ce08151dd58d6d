/*
 * Updates an existing IoT rule: the constructor builds the URL and parameters from the rule id and
 * rule text, and parseResponse yields Integer 0 on success or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class UpdateIotRuleRequest extends Response2 {
	private ApiRequest request;

	public UpdateIotRuleRequest( String ruleId, String rule ) {
		super("UpdateIOTRule", 0, 0);
		// Built only here, so getUrl and getParams return the same request for the life of this
		// instance.
		request = ApiUrlBuilder.buildUpdateIotRuleRequest(ruleId, rule);
	}

	@Override
	public Map<String, String> getParams() {
		return request.params;
	}

	@Override
	public Object parseResponse( JSONObject result ) {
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
		return "smart_ctrl_app.update_iot_rule";
	}

}
