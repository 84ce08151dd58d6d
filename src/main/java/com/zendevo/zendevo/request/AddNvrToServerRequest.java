/*
 * Registers an NVR with the server: the constructor builds the URL and parameters from the NVR
 * once, getUrl and getParams return them, and parseResponse pulls the id string from the reply's
 * data object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONObject;

import java.util.Map;

public class AddNvrToServerRequest extends Response2 {
	private ApiRequest request;
	private String logTag="AddNVRToServerEntity"; 								// TAG

	public AddNvrToServerRequest( NVR nvr ) {
		super("AddNVR", 0, 0);
		request = ApiUrlBuilder.buildAddNvrRequest(nvr);
	}

	@Override
	public Map<String, String> getParams() {
		return request.params;
	}

	@Override
	public Object parseResponse( JSONObject result ) {
		// On success this returns data.id as a String; a missing data object or id throws, is
		// logged under logTag and falls through to null, as does a failed reply.
		if (isSuccess(result))
			try {
				return 	result.getJSONObject("data").getString("id");
			}  catch (Exception e) {
			 e.printStackTrace();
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
		return "user_nvr.add";
	}

}
