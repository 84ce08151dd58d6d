/*
 * Asks the server whether 24-hour support applies, using a fixed URL with no parameters, and
 * stores the integer flag from the response's data field on the shared Account singleton.
 * parseResponse returns 0 for any successful response and null otherwise, so callers can only tell
 * success from failure.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Account;
import org.json.JSONObject;

import java.util.Map;

public class CheckSupport24HRequest extends Response2 {

    private String url;
    private String tag;

    public CheckSupport24HRequest() {
        super("checkSupport24H", 0, 0);
        tag = "CheckSupport24HEntity";

        url = ApiUrlBuilder.getCheckSupport24HUrl();
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            try {
                int supportFlag = json.getInt("data");
                Account.getInstance().setIsSupport24H(supportFlag);
            } catch (Exception e) {
                AppLogger.logError(tag, e.getMessage());
            }
            // The 0 is returned after the try block, so a missing or non-integer data field is
            // logged but still reported as success, with Account left unchanged.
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
        return "location.ip_location_check";
    }
}
