/*
 * Fetches the cloud server settings for the signed-in account and stores them in the shared
 * Account instance. On success, each field of "data" is read with an empty-string default and
 * copied into Account. The push base URL in ApiUrlBuilder is then set from the new url. The
 * account is written to shared preferences at once and saved to the database on the global thread
 * pool. On a failed reply, DatabaseQueries.loadAccount is called with the current user id when one
 * is already held.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

public class GetCloudServerInfoRequest extends Response2 {

    private ApiRequest requestData;

    public GetCloudServerInfoRequest() {
        super("GetCloudServerInfo", 0, 0);

        requestData = ApiUrlBuilder.buildGetCloudServerRequest();
    }

    @Override
    public Object parseResponse(org.json.JSONObject jsonObject) {
        // The response carries the sub token, so its body is not logged
        AppLogger.logError("", "GetCloudServerInfoEntity result received");
        if (Response2.isSuccess(jsonObject)) {
            try {
                // getJSONObject throws if "data" is missing. The catch then returns null, and
                // Account is not touched.
                org.json.JSONObject jb = jsonObject.getJSONObject("data");

                // Each field starts empty, and isNull is true both for an absent key and for JSON
                // null. Either case therefore overwrites the old Account value with an empty
                // string instead of keeping it.
                String userId = "";
                String url = "";
                String securityUrl = "";
                String sendMsgUrl = "";
                String sendMsgUrlSecure = "";
                String securitySendMsgUrl = "";
                String storeUrl = "";
                String securityStoreUrl = "";
                String alexaUrl = "";
                String securityAlexaUrl = "";
                String tag = "";
                String storeTag = "";
                String alexaTag = "";
                String subtoken = "";

                if (!jb.isNull("userId")) {
                    userId = jb.getString("userId");
                }
                if (!jb.isNull("url")) {
                    url = jb.getString("url");
                }
                if (!jb.isNull("securityUrl")) {
                    securityUrl = jb.getString("securityUrl");
                }
                if (!jb.isNull("sendMsgUrl")) {
                    sendMsgUrl = jb.getString("sendMsgUrl");
                }
                if (!jb.isNull("sendMsgUrlSecure")) {
                    sendMsgUrlSecure = jb.getString("sendMsgUrlSecure");
                }
                if (!jb.isNull("securitySendMsgUrl")) {
                    securitySendMsgUrl = jb.getString("securitySendMsgUrl");
                }
                if (!jb.isNull("storeUrl")) {
                    storeUrl = jb.getString("storeUrl");
                }
                if (!jb.isNull("securityStoreUrl")) {
                    securityStoreUrl = jb.getString("securityStoreUrl");
                }
                if (!jb.isNull("alexaUrl")) {
                    alexaUrl = jb.getString("alexaUrl");
                }
                if (!jb.isNull("securityAlexaUrl")) {
                    securityAlexaUrl = jb.getString("securityAlexaUrl");
                }
                if (!jb.isNull("tag")) {
                    tag = jb.getString("tag");
                }
                if (!jb.isNull("storeTag")) {
                    storeTag = jb.getString("storeTag");
                }
                if (!jb.isNull("alexaTag")) {
                    alexaTag = jb.getString("alexaTag");
                }
                if (!jb.isNull("subtoken")) {
                    subtoken = jb.getString("subtoken");
                }


                Account account = Account.getInstance();
                account.setUserId(userId);
                account.setUrl(url);
                // The push URL is read back from the url just stored, so both hold the same value.
                account.setPushURL(account.getUrl());
                account.setSecurityUrl(securityUrl);
                account.setSendMsgUrl(sendMsgUrl);
                account.setSendMsgUrlSecure(sendMsgUrlSecure);
                account.setSecuritySendMsgUrl(securitySendMsgUrl);
                account.setStoreUrl(storeUrl);
                account.setSecurityStoreUrl(securityStoreUrl);
                account.setAlexaUrl(alexaUrl);
                account.setSecurityAlexaUrl(securityAlexaUrl);
                account.setUserTag(tag);
                account.setStoreTag(storeTag);
                account.setAlexaTag(alexaTag);
                account.setSubToken(subtoken);
                // This comes after the Account fields are set, so it takes the url from this
                // reply.
                ApiUrlBuilder.pushBaseUrl = account.getUrl();
                // Preferences are written on the calling thread. The database save is only
                // submitted to the pool, so it may still be running when 0 is returned.
                account.writeSharePreference(ZendevoApplication.getInstance());

                AppGlobals.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseQueries.saveAccount();
                    }
                });

                return 0;
            } catch (Exception e) {
                // An exception from any field or setter leaves the Account fields set before it in
                // place and returns null.
                AppLogger.logError("GetCloudServerInfoEntity", e.getMessage());
            }

            return null;
        } else {
            // The stored account is reloaded only when a user id is already in memory. Both
            // failure paths return null.
            if (!TextUtils.isEmpty(Account.getInstance().getUserId())) {
                DatabaseQueries.loadAccount(Account.getInstance().getUserId());
            }
            return null;
        }

    }

    @Override
    public String getUrl() {
        return requestData.url;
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
