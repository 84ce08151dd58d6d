/*
 * Reads the account's skill-link flag from the server and stores it on the Account singleton. The
 * flag is then persisted to shared preferences and returned as a Boolean.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetSkillEnableStatusRequest extends Response2 {

    private String logTag = "getSkillEnableStatusEntity";

    /**
     * Built when the field is initialized; the URL takes no per-call argument.
     */
    private String url = ApiUrlBuilder.getAlexaSkillEnableStatusUrl();

    public GetSkillEnableStatusRequest() {
        super("getSkillEnableStatusEntity", 0, 0);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        AppLogger.logDebug( logTag,  "result="+result.toString() );
        boolean ret = isSuccess(result);
        // A null or absent "data" returns null and leaves the account unchanged.
        if (ret && !result.isNull("data")) {
            boolean data = false;
            try {
                // If "data" is not a boolean, getBoolean throws before the account is touched and
                // the method returns false.
                data = result.getBoolean("data");
                Account account = Account.getInstance();
                account.setAlexaLink(data);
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
        return "alexa.skillEnableStatus";
    }
}
