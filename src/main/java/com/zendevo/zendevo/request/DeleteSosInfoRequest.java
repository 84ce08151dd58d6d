/*
 * Deletes one SOS info entry by numeric id; all request data is encoded in the URL built at
 * construction, so getParams returns null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class DeleteSosInfoRequest extends Response2 {

	private String ividKey;
	
	public DeleteSosInfoRequest(int id) {
		super("deleteSosInfo", 0, 0);
		ividKey = ApiUrlBuilder.getDeleteSosInfoUrl(id);
	}

	@Override
	public Object parseResponse(JSONObject result) {
		// Integer 0 on success, null on any failed reply.
		return isSuccess(result) ? 0 : null;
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
		return "user.delete_sos_info";
	}

}
