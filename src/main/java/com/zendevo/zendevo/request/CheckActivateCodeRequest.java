/*
 * Asks the server whether a reset-password code is valid for ssidAndPwd and turns the answer into
 * a numeric status. The URL is built once by ApiUrlBuilder. getParams returns null, so only
 * request.url is taken from the built request. parseResponse maps a success response to 0, 20060
 * or 1244, or to null.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

/**
 * 管理员帐号验证验证码是否可用Entity
 */
public class CheckActivateCodeRequest extends Response2 {
	private String entityName = "CheckActivateCodeEntity";
    private ApiRequest request;

	public CheckActivateCodeRequest(String ssidAndPwd, String code) {
		super("CheckActivateCode", 0, 0);
        request = ApiUrlBuilder.buildIsResetPwdCodeValidRequest(ssidAndPwd, code);
	}

	@Override
	public Object parseResponse(org.json.JSONObject response) {
		if (isSuccess(response)) {
			try {
				// The data field holds JSON text that is parsed a second time. If data or the yes
				// key is missing, the exception is logged and null is returned.
				String data = response.getString("data");
				if(!TextUtils.isEmpty(data)){
					org.json.JSONObject jsonObject = new org.json.JSONObject(data);
					if(jsonObject.getBoolean("yes")){
						return 0;
					}else{
						return 20060;
					}
				}else{
					return 1244;
				}
			} catch (Exception e) {
				AppLogger.logError(entityName, e.getMessage());
			}
		}
		return null;
	}

	@Override
	public String getUrl() {
		return request.url;
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public String getApiName() {
		return "user.is_resetpwd_code_valid";
	}
}
