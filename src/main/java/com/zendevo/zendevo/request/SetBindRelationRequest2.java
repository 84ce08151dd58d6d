/*
 * Sets the account's binding relations from a caller-supplied parameter map. On success it copies
 * the email, phone and third-party account from the reply's data into the shared Account singleton
 * and writes that to shared preferences.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class SetBindRelationRequest2 extends Response2 {
	private ApiRequest request;

	public SetBindRelationRequest2( Map<String, String> map ) {
		super("SetBindRelationEntity", 0, 0);
		request = ApiUrlBuilder.buildSetBindRelationRequest(map);
	}

	@Override
	public Object parseResponse(JSONObject result) {
		if(Response2.isSuccess(result)) {
			try {
				// A JSONException while saving is only printed and the reply still returns 0.
				// Account is then left unchanged, since every field is read before any setter
				// runs.
				saveBindingInfo(result);
			}catch ( JSONException e ) {
				e.printStackTrace();
			}
			return 0;
		}
		return null;
	}
	
	/**
	 * Missing or null fields are stored as empty strings, overwriting whatever Account held
	 * before.
	 */
	private void saveBindingInfo( JSONObject jsonObj )throws JSONException {
		JSONObject dataObj = jsonObj.getJSONObject("data");
		String email = dataObj.isNull("email") ? "" : dataObj.getString("email");
		String boundPhone = dataObj.isNull("phone") ? "" : dataObj.getString("phone");
		String thirdAccount = dataObj.isNull("thirdAccount") ? "" : dataObj.getString("thirdAccount");
		Account account = Account.getInstance();
		account.setEmail(email);
		account.setBindingphoneNo(boundPhone);
		account.setThirdAccount(thirdAccount);

		account.writeSharePreference(ZendevoApplication.getInstance());
	}

	@Override
	public Map<String, String> getParams() {
		return request.params;

	}

	@Override
	public String getUrl() {
		return request.url;
	}

	@Override
	public String getApiName() {
		return "user.set_bind_relation";
	}

}
