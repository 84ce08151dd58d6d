/*
 * Signs a user in to the given cloud zone. The constructor keeps the context and plain credentials
 * and builds the url and params via ApiUrlBuilder. On success, parseResponse records the username
 * on the Account singleton. saveAccount then copies the token fields from "data" into Account,
 * persists it and marks the app as logged in through AppPrefs and AppGlobals. Finally
 * saveCredentials stores the encrypted username and password with remember-password turned on, and
 * 0 is returned only when all of these steps complete.
 */
package com.zendevo.zendevo.request;

import android.content.Context;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.DesCryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class LoginFosCloudRequest extends Response2 {
    /**
     * Needed during parsing to write preferences through Account and AppPrefs.
     */
    private Context context;
    private ApiRequest request;
    private String username;
    /**
     * Kept as plain text so that, after a successful reply, saveAccount can derive a hash key from
     * it and saveCredentials can encrypt it.
     */
    private String password;

    public LoginFosCloudRequest(Context context, String username, String password, EFosCloudZone foscloudZone) {
        super("LoginFosCloud", 0, 0);
        this.context = context;
        this.username = username;
        this.password = password;
        ApiRequest apiRequest = ApiUrlBuilder.buildLoginRequest(username, password, foscloudZone);
        this.request = apiRequest;
    }

    /**
     * Missing or null fields get defaults: empty strings, -1 for expiresIn, "0" for betaStatus and
     * false for firstLogin. A missing "data" object throws JSONException to the caller before any
     * Account field is touched.
     */
    private void saveAccount(JSONObject obj) throws JSONException {
        String openID;
        String AccessToken;
        String RefreshToken;
        int ExpiresIn;
        String BetaStatus;
        String Country;
        String NickName;
        boolean FirstLoginFlag;

        JSONObject data = obj.getJSONObject("data");
        openID = (data.isNull("openId")) ? "" : data.getString("openId");
        AccessToken = (data.isNull("accessToken")) ? "" : data.getString("accessToken");
        RefreshToken = (data.isNull("refreshToken")) ? "" : data.getString("refreshToken");
        // A value that cannot be read as an int throws here, before any setter runs, so Account
        // keeps its earlier tokens.
        ExpiresIn = (data.isNull("expiresIn")) ? -1 : data.getInt("expiresIn");
        BetaStatus = (data.isNull("betaStatus")) ? "0" : data.getString("betaStatus");
        Country = (data.isNull("country")) ? "" : data.getString("country");
        NickName = (data.isNull("nickname")) ? "" : data.getString("nickname");
        FirstLoginFlag = (data.isNull("firstLogin")) ? false : data.getBoolean("firstLogin");

        Account account = Account.getInstance();
        account.setOpenID(openID);
        account.setAccessToken(AccessToken);
        account.setRefreshToken(RefreshToken);
        account.setTokenExpires(ExpiresIn);
        account.setIsLogin(true);
        account.setBetaStatus(BetaStatus);
        account.setNickName(NickName);
        account.setAutoEncryptKey(DesCryptUtils.hashKey(password));
        account.setCountryCode(Country);
        // Persists the in-memory Account only after every field is set, so the stored copy matches
        // this login.
        account.writeSharePreference(context);
        new AppPrefs(context).setHasLoginApp(true);
        AppGlobals.hasLoggedIn = true;
        if (FirstLoginFlag) {
            AnalyticsTracker.getInstance().logEvent("Login_First", null, null);
        }
    }

    private void saveCredentials() {
        String cryptUsername = DesCryptUtils.encrypt(username);
        String cryptPassword = DesCryptUtils.encrypt(password);
        new AppPrefs(context).setCloudUsername(cryptUsername);
        new AppPrefs(context).setCloudPwd(cryptPassword);
        new AppPrefs(context).setCloudRememberPwd(true);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        // The username is set before saveAccount runs. If saveAccount throws, the singleton keeps
        // the new username while the method returns null.
        if (Response2.isSuccess(resultJson)) {
            Account.getInstance().setUserName(username);
            try {
                saveAccount(resultJson);
            } catch (Exception e) {
                AppLogger.logError("LoginFosCloudEntity", e.getMessage());
                // A parse failure returns before saveCredentials, so stored credentials are
                // replaced only after a full account save.
                return null;
            }
            saveCredentials();
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "authorize";
    }
}
