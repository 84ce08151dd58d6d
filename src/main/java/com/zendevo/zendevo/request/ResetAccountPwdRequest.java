/*
 * Resets an account password with a verification code. On a successful reply it writes the user
 * name, a logged-out state and a key derived from the new password into the Account singleton,
 * then saves it to shared preferences.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.DesCryptUtils;

import org.json.JSONObject;

import java.util.Map;

public class ResetAccountPwdRequest extends Response2 {

    private ApiRequest config;

    /**
     * Kept from the constructor because parseResponse runs only after the reply arrives and needs
     * both values then.
     */
    private String userName;
    private String password;

    public ResetAccountPwdRequest(String account, String pwd, String code) {
        super("ResetAccountPwdEntity", 0, 0);
        config = ApiUrlBuilder.resetAccountPwd(account, pwd, code);
        userName = account;
        password = pwd;
    }

    @Override
    public Map<String, String> getParams() {
        return config.params;
    }

    @Override
    public String getUrl() {
        return config.url;
    }

    @Override
    public Object parseResponse(JSONObject data) {

        if (Response2.isSuccess(data)) {
            Account account = Account.getInstance();
            account.setUserName(userName);
            // The account is marked logged out, and only the value DesCryptUtils.hashKey derives
            // from the new password is stored.
            account.setIsLogin(false);
            account.setAutoEncryptKey(DesCryptUtils.hashKey(password));
            // Saved with the application instance only after all three fields are set; a failed
            // reply touches nothing and returns null.
            account.writeSharePreference(ZendevoApplication.getInstance());
        } else {
            return null;
        }
        return 0;
    }

    @Override
    public String getApiName() {
        return "user.resetpwd";
    }
}
