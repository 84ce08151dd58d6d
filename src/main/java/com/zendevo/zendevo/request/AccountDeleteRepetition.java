/*
 * Asks the server to delete an account duplicated by the given email and phone; the constructor
 * builds the URL and form parameters once through ApiUrlBuilder, and getUrl and getParams then
 * hand out that same request object's values.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @ClassName: AccountDeleteRepetition
 * @Description: 删除重复的账户
 */
public class AccountDeleteRepetition extends Response2 {

    private ApiRequest request;

    public AccountDeleteRepetition(String email, String phone) {
        super("DeleteAccountForRepetition", 0, 0);
        request = ApiUrlBuilder.deleteAccountForRepetitionRequest(email, phone);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // Success yields the marker 0 rather than any data from the reply; a failed response
        // yields null.
        return isSuccess(response) ? 0 : null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "user.delete_account_for_repetition";
    }
}
