/*
 * Sends an audio action for a device: the constructor builds the URL and parameters from the
 * device id and action code, and parseResponse returns an empty String on success or null on
 * failure.
 */
package com.zendevo.zendevo.request;

import android.util.Log;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class SetAudioRequest extends Response2 {
	private ApiRequest request;

	public SetAudioRequest( String deviceId,int action) {
		super("SetAudioEntity", 0, 0);
		request = ApiUrlBuilder.buildSetAudioRequest(deviceId,action);
	}

	@Override
	public Map<String, String> getParams() {
		return request.params;
	}

	@Override
	public Object parseResponse( JSONObject result ) {
		Log.e("SetAudioEntity", result.toString());
		if (isSuccess(result))
			return "";
		else
			return null;
	}

	@Override
	public String getUrl() {
		return request.url;
	}

	@Override
	public String getApiName() {
		// Unlike the other requests here, this one reports no API name and returns null.
		return null;
	}

}
