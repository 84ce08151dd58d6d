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
	public Object parseResponse(e.b.c_2 response) {
		if (isSuccess(response)) {
			CertSecretHolder certSecretHolder = new CertSecretHolder() ;
			try {
				e.b.c_2 data = response.f("data");

				// The names cross over: "secretKey" goes into setSha256 and "pubKey" goes into
				// setCertSecret.
				if (!data.j("secretKey")) {
					certSecretHolder.setSha256(data.h("secretKey"));
				}
				if (!data.j("pubKey")) {
					certSecretHolder.setCertSecret(data.h("pubKey"));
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
	public Map<String, String> getHeaders() {
		return null;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getApiMethod() {
		return "file_download.get_secret_key";
	}
}
