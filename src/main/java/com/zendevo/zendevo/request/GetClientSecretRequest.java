/*
 * Fetches a client certificate secret for a client id and secret key through a URL with no params
 * map. On success, parseResponse packs data.certSecret and data.sha256 into a CertSecret.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class GetClientSecretRequest extends Response2 {

    private String logTag = "GetClientSecretEntity";
    private String url;

    public GetClientSecretRequest(String clientID, String secretKey) {
        super("GetClientSecret", 0, 0);
        this.url = ApiUrlBuilder.getClientSecretUrl(clientID, secretKey);
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {

        CertSecret cert = null;
        // There are three outcomes. A failed reply returns null at once. A success whose data
        // lacks either field throws, is logged, and reaches the final return with cert still null.
        // A complete reply returns the filled CertSecret.
        if (Response2.isSuccess(resultJson)) {
            try {
                JSONObject dataObj = resultJson.getJSONObject("data");
                String certSecret = dataObj.getString("certSecret");
                String sha256 = dataObj.getString("sha256");
                cert = new CertSecret();
                cert.setCertSecret(certSecret);
                cert.setSha256(sha256);
                return cert;
            } catch (Exception e) {
                AppLogger.logError(logTag, e.getMessage());
            }
        } else {
            return null;
        }

        return cert;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "file_download.get_client_secret";
    }
}
