/*
 * Removes an account binding and, on a successful reply, refreshes the email, phone and
 * third-party account stored in the Account singleton from the reply's data object.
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

public class UnbindRelationRequest extends Response2 {

    
    private ApiRequest config;

    public UnbindRelationRequest(String account) {
        super("UnbindRelationEntity", 0, 0);
        config = ApiUrlBuilder.unbindRelation(account);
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
        // Success returns 0 even when saveAccountInfo throws, for example on a missing data
        // object; all three fields are read before any setter runs, so such an error leaves the
        // stored account untouched.
        if (Response2.isSuccess(data)) {
            try {
                saveAccountInfo(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return 0;
    }

    /**
     * An absent or null email, phone or thirdAccount becomes an empty string, which clears that
     * value locally rather than keeping the old one.
     */
    private void saveAccountInfo(JSONObject baseJson) throws JSONException {
        String email = "";
        String phone = "";
        String thirdAccount = "";
        //存储邮箱
        JSONObject json = baseJson.getJSONObject("data");
        email = json.isNull("email") ? "" : json.getString("email");
        phone = json.isNull("phone") ? "" : json.getString("phone");
        thirdAccount = json.isNull("thirdAccount") ? "" : json.getString("thirdAccount");

        Account account = Account.getInstance();
        account.setEmail(email);
        account.setBindingphoneNo(phone);
        account.setThirdAccount(thirdAccount);
        // Saved once, after all three setters have run.
        account.writeSharePreference(ZendevoApplication.getInstance());
    }

    @Override
    public String getApiName() {
        return "user.unbind_relation";
    }
}
