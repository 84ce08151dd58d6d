/*
 * Deletes a base station by its station id: the constructor builds the URL and parameters once,
 * and parseResponse judges the reply by its errorCode string instead of calling isSuccess.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONObject;

import java.util.Map;

public class DeleteStationRequest extends Response2 {

	private ApiRequest request;
	private String logTag="DeleteStationEntity";		// TAG

	public DeleteStationRequest( BaseStation bs ) {
		super("DeleteStationEntity", 0, 0);
		request = ApiUrlBuilder.buildDeleteBpiRequest(bs.getStationId());
	}

	@Override
	public Map<String, String> getParams() {
		return request.params;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		try {
			// A null or empty reply is a failure; a reply without an errorCode key makes getString
			// throw, which is logged and also yields null.
			if (result == null || TextUtils.isEmpty(result.toString()))
				return null;

			String errCode = result.getString("errorCode");
			
			// An empty errorCode, or one that contains 020041, counts as success and returns 0;
			// any other code returns null.
			if (TextUtils.isEmpty(errCode))
				return 0;
			else if(errCode.contains("020041"))
				return 0;

		} catch (Exception e) {
			AppLogger.logError(logTag,e.getMessage());
		}
		return null;
	}

	@Override
	public String getUrl() {
		return request.url;
	}

	@Override
	public String getApiName() {
		return "user_bpi.del";
	}
}
