/*
 * Asks whether the smart AI service is supported, stores the boolean from data on the Account
 * singleton, and persists Account through writeSharePreference with the application instance.
 * parseResponse returns that boolean on success, and null when the request fails or data is null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Account;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetSupportSmartAiRequest extends Response2 {

    private String url;

    public GetSupportSmartAiRequest() {
        super("GetSupportSmartAiEntity", 0, 0);

        url = ApiUrlBuilder.getSupportSmartAiUrl();
    }

    @Override
    public Object parseResponse(JSONObject json) {
        AppLogger.logDebug("TAG", "result=" + json.toString());

        if (isSuccess(json) && !json.isNull("data")) {
            boolean data = false;
            try {
                // If data is not a boolean, getBoolean throws, the stack trace is printed, Account
                // is neither changed nor saved, and false is still returned.
                data = json.getBoolean("data");
                Account account = Account.getInstance();
                account.setSupportSmartService(data);
                account.writeSharePreference(ZendevoApplication.getInstance());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data;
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
        return "fcmall.user_zone_support_smart_ai";
    }
}
