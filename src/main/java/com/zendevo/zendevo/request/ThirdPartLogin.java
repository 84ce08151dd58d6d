/*
 * Authorizes a user through a third-party login and, when the server says no binding is needed,
 * signs the user in locally. The constructor builds the request from the caller's parameter map
 * and zone name, and keeps the Context and zone for later. parseResponse reads needBind from data
 * and calls saveAccount only when it is the string false. saveAccount fills the Account singleton,
 * writes it to preferences, saves it to the database on the shared thread pool and sets the
 * logged-in flags.
 */
package com.zendevo.zendevo.request;

import android.content.Context;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartLogin extends Response2 {
    /**
     * Used by saveAccount for the preference writes, and held for as long as this request object
     * lives.
     */
    private Context context;
    private ApiRequest request;
    /**
     * Compared by name with EFosCloudZone.CN to choose the account zone. Any other value,
     * including null, selects COM.
     */
    private String zoneName;

    public ThirdPartLogin(Context context, Map<String, String> mMap, String zoneName) {
        super("ThirdPartLoginEntity", 0, 0);
        this.context = context;
        this.zoneName = zoneName;
        request = ApiUrlBuilder.buildThirdPartyAuthorizeRequest(mMap, zoneName);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            try {

                JSONObject result = jsonObject.getJSONObject("data");
                String isNeedWriteAccount = "";
                if (!result.isNull("needBind")) {
                    isNeedWriteAccount = result.getString("needBind");
                }
                // Any value other than exactly false skips saving, including an absent key, which
                // leaves an empty string. The string itself is returned so the caller can tell
                // whether binding is still needed.
                if ("false".equals(isNeedWriteAccount)) {
                    saveAccount(result);
                }
                return isNeedWriteAccount;


            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON failure returns 0, not null, so callers see three outcomes: the needBind
                // string, 0 for a malformed data block, and null for a rejected reply. saveAccount
                // reads every field before touching Account, so a failure there leaves the account
                // unchanged.
                return 0;
            }

        }
        return null;
    }


    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "authorize_for_thirdparty";
    }


    private void saveAccount(JSONObject result) throws JSONException {
        String userId = "";
        if (!result.isNull("userId")) {
            userId = result.getString("userId");
        }

        String username = "";
        if (!result.isNull("username")) {
            username = result.getString("username");
        }

        String openID = "";
        if (!result.isNull("openId")) {
            openID = result.getString("openId");
        }

        String accessToken = "";
        if (!result.isNull("accessToken")) {
            accessToken = result.getString("accessToken");
        }

        String refreshToken = "";
        if (!result.isNull("refreshToken")) {
            refreshToken = result.getString("refreshToken");
        }

        // -1 marks an unknown token lifetime when expiresIn is absent. betaStatus defaults to "0"
        // rather than to an empty string.
        int expiresIn = -1;
        if (!result.isNull("expiresIn")) {
            expiresIn = result.getInt("expiresIn");
        }

        String betaStatus = "0";
        if (!result.isNull("betaStatus")) {
            betaStatus = result.getString("betaStatus");
        }

        String countryCode = "";
        if (!result.isNull("country")) {
            countryCode = result.getString("country");
        }

        String nickName = "";
        if (!result.isNull("nickname")) {
            nickName = result.getString("nickname");
        }

        Account account = Account.getInstance();
        account.setUserId(userId);
        account.setOpenID(openID);
        account.setAccessToken(accessToken);
        account.setRefreshToken(refreshToken);
        account.setTokenExpires(expiresIn);
        account.setIsLogin(true);
        account.setBetaStatus(betaStatus);
        account.setNickName(nickName);
        account.setUserName(username);
        account.setCountryCode(countryCode);
        account.writeSharePreference(context);

        if (EFosCloudZone.CN.toString().equals(zoneName)) {
            account.setZone(EFosCloudZone.CN);
        } else {
            account.setZone(EFosCloudZone.COM);
        }

        // The database save runs asynchronously on the shared pool, so it may still be pending
        // when parseResponse returns.
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                DatabaseQueries.saveAccount();
            }
        });

        new AppPrefs(context).setHasLoginApp(true);

        // These local login flags are set last, after the Account, preference and database steps
        // have been started.
        AppGlobals.hasLoggedIn = true;
    }


}
