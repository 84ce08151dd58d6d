/*
 * Changes the status of one IoT rule: the constructor builds the URL and parameters from the rule
 * id and integer status, and parseResponse yields Integer 0 on success or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class UpdateIotRuleStatusRequest extends Response2 {
	private ApiRequest request;

	public UpdateIotRuleStatusRequest( String ruleId, int status ) {
		super("UpdateIOTRuleStatus", 0, 0);
		request = ApiUrlBuilder.buildUpdateIotRuleStatusRequest(ruleId, status);
	}

	@Override
	public Map<String, String> getParams() {
		return request.params;
	}

	@Override
	public Object parseResponse( JSONObject result ) {
		// A failed reply passes no error detail to the caller; only null versus 0 is visible.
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
		return "smart_ctrl_app.update_iot_rule_status";
	}

}
