/*
 * Fetches the phone, email and third-party account bound to the current user, writes them into the
 * shared Account singleton and persists it. Only a URL is built in the constructor, and getParams
 * returns null, so no parameters are added here. parseResponse logs the raw reply and, on success,
 * hands it to saveBindRelation.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBindRelation extends Response2 {
    private String tag = "GetBindRelationEntity";
    private String url;

    public GetBindRelation() {
        super("GetBindRelationEntity", 0, 0);
        url = ApiUrlBuilder.getBindRelationUrl();
    }


    @Override
    public Object parseResponse(JSONObject response) {
        AppLogger.logError(tag, response.toString());
        if (isSuccess(response)) {
            try {
                saveBindRelation(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Success returns 0 even if saveBindRelation throws. In that case the Account is left
            // unchanged, because every field is read before any setter runs.
            return 0;
        }
        return null;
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
        return "user.get_bind_relation";
    }


    /**
     * A missing or null field becomes an empty string, so a binding absent on the server clears
     * the stored value instead of keeping the old one.
     */
    private void saveBindRelation(JSONObject all) throws JSONException {
        JSONObject result = all.getJSONObject("data");
        String phone = "";
        if (!result.isNull("phone")) {
            phone = result.getString("phone");
        }
        String thirdAccount = "";
        if (!result.isNull("thirdAccount")) {
            thirdAccount = result.getString("thirdAccount");
        }
        String email = "";
        if (!result.isNull("email")) {
            email = result.getString("email");
        }
        Account account = Account.getInstance();
        account.setBindingphoneNo(phone);
        account.setEmail(email);
        account.setThirdAccount(thirdAccount);
        account.writeSharePreference(ZendevoApplication.getInstance());
    }

}
