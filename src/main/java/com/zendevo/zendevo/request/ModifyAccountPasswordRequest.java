/*
 * Changes the account password: the constructor builds the URL and parameters from the old and new
 * passwords, and parseResponse maps the reply's errorCode to a result.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

/**
 * 修改密码
 */
public class ModifyAccountPasswordRequest extends Response2 {
	private ApiRequest request;
	private String logTag = "ModifyAccountPasswordEntity";			// TAG

	public ModifyAccountPasswordRequest(String oldPassword, String newPassword) {
		super("modify_account_password", 0, 0);
		request = ApiUrlBuilder.buildModifyAccountPasswordRequest(oldPassword, newPassword);
	}

	@Override
	public Map<String, String> getParams() {
		return request.params;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		try {
			if (result == null || TextUtils.isEmpty(result.toString()))
				return null;

			String errCode = result.getString("errorCode");

			// An empty errorCode returns 0, and code 20030 comes back as the Integer 20030,
			// distinct from both success and null. Any other numeric code returns null; a
			// non-numeric code makes parseInt throw, which is logged and also gives null.
			if (TextUtils.isEmpty(errCode))
				return 0;
			else if (Integer.parseInt(errCode) == 20030)
				return 20030;

		} catch (Exception e) {
			AppLogger.logError(logTag, e.getMessage());
		}
		return null;
	}

	@Override
	public String getUrl() {
		return request.url;
	}

	@Override
	public String getApiName() {
		return "user.modify_password";
	}

}
