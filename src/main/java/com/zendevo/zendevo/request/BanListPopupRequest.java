/*
 * Asks the server for the promotion popup switch and records the answer on the shared account. The
 * URL is fixed when the object is built. parseResponse pulls an integer out of "data", stores it
 * on the Account singleton when one exists, and hands it back to the caller as the result.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class BanListPopupRequest extends Response2 {
    private String requestUrl = ApiUrlBuilder.getPromotionSwitchUrl();

    public BanListPopupRequest() {
        super("function_banlist.get_popup", 0, 0);
    }

    @Override
    public Object parseResponse(JSONObject jr) {
        if (isSuccess(jr)) {
            try {
                // A null or absent "data", a failed call or a non-numeric value all end in the
                // final null, and the account keeps its previous setting.
                if (!jr.isNull("data")) {
                    int data = jr.getInt("data");
                    Account mAccount = Account.getInstance();
                    if (mAccount != null) {
                        mAccount.setDisable_promotion_ad(data);
                    }
                    return data;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestUrl;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "function_banlist.get_popup";
    }
}
