/*
 * Requests a secret key for token from serverHost and returns it in a CertSecretHolder. On
 * success, the data object's secretKey goes to setSha256 and pubKey goes to setCertSecret. A parse
 * failure is logged and the holder is returned with whatever was already set. A non-success
 * response gives null. getParams is null, so the URL carries the request.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

public class SecretKeyRequest extends Response2 {
	private String entityName = "GetSecretKeyEntity";
	private String url;

	public SecretKeyRequest(String token, String serverHost) {
		super("getSecretKey", 0, 0);
		url = ApiUrlBuilder.getSecretKeyUrl(token, serverHost);
	}

	@Override
	public Object parseResponse(org.json.JSONObject response) {
		if (isSuccess(response)) {
			CertSecretHolder certSecretHolder = new CertSecretHolder() ;
			try {
				org.json.JSONObject data = response.getJSONObject("data");

				if (!data.isNull("secretKey")) {
					certSecretHolder.setSha256(data.getString("secretKey"));
				}
				if (!data.isNull("pubKey")) {
					certSecretHolder.setCertSecret(data.getString("pubKey"));
				}
			} catch (Exception e) {
				AppLogger.logError(entityName, e.getMessage());
			}
			return certSecretHolder;
		} else {
			return null;
		}
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getApiName() {
		return "file_download.get_secret_key";
	}
}
