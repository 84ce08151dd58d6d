/*
 * Fetches the user's secure server details and stores the Alexa URLs and tag on the Account
 * singleton. On success, the values go onto the account, pushBaseUrl is refreshed from the
 * account, preferences are written and a database save is queued on the shared thread pool. On
 * failure, a background reload of the account from the database is queued instead. The caller gets
 * 0 for success and null otherwise.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import java.util.Map;

/**
 * 获取云端服务器
 */
public class CloudServerInfoRequest extends Response2 {
    private ApiRequest request;

    public CloudServerInfoRequest(String userID) {
        super("GetCloudServerInfo", 0, 0);
        request = ApiUrlBuilder.buildGetSecureServerRequest(userID);
    }

    @Override
    public Object parseResponse(JSONObject jr) {
        String resultJson = "GetCloudServerInfoByAreaEntity" + " resultJson" + jr.toString();
        AppLogger.logError("", resultJson);
        if (isSuccess(jr)) {
            try {
                // getJSONObject throws when "data" is missing or not an object, and the catch
                // returns null before any account field is touched.
                JSONObject jrData = jr.getJSONObject("data");
                String alexaUrl = "";
                if (!jrData.isNull("alexaUrl")) {
                    alexaUrl = jrData.getString("alexaUrl");
                }
                String securityAlexaUrl = "";
                if (!jrData.isNull("securityAlexaUrl")) {
                    securityAlexaUrl = jrData.getString("securityAlexaUrl");
                }
                String alexaTag = "";
                if (!jrData.isNull("alexaTag")) {
                    alexaTag = jrData.getString("alexaTag");
                }

                Account account = Account.getInstance();
                account.setAlexaUrl(alexaUrl);
                account.setSecurityAlexaUrl(securityAlexaUrl);
                account.setAlexaTag(alexaTag);
                // Assigned after the three setters and before the preference write; the value
                // comes from account.getUrl(), not directly from this reply.
                ApiUrlBuilder.pushBaseUrl = account.getUrl();
                account.writeSharePreference(ZendevoApplication.getInstance());
                // The database save runs off the calling thread, so it may still be pending when
                // parseResponse has already returned 0.
                AppGlobals.threadPool.submit(new Runnable() {
                    public void run() {
                        DatabaseQueries.saveAccount();
                    }
                });
            } catch (Exception e) {
                AppLogger.logError("GetCloudServerInfoByAreaEntity", e.getMessage());
                return null;
            }
        } else {
            // With no user id there is nothing to reload, so the failure just returns null.
            if (!TextUtils.isEmpty(Account.getInstance().getUserId())) {
                // Reload userinfo when return json is failure.
                AppGlobals.threadPool.submit(new Runnable() {
                    public void run() {
                        DatabaseQueries.loadAccount(Account.getInstance().getUserId());
                    }
                });
            }
            return null;
        }
        return 0;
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
        return "center.get_secure_serverInfo";
    }
}
