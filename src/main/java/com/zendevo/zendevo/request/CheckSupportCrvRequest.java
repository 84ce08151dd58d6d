/*
 * Asks the server whether CRV is supported, using a fixed URL with no parameters, and records the
 * integer flag from data on the Account singleton. Unlike the 24-hour check, parseResponse hands
 * the flag itself back on success.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Account;
import org.json.JSONObject;

import java.util.Map;

public class CheckSupportCrvRequest extends Response2 {

    private String url;
    private String tag;

    public CheckSupportCrvRequest() {
        super("checkSupportCrv", 0, 0);

        tag = "CheckSupportCrvEntity";
        url = ApiUrlBuilder.getCheckSupportCrvUrl();
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            try {
                int supportFlag = json.getInt("data");
                Account.getInstance().setIsSupportCrv(supportFlag);
                // A successful read returns the server's flag. If reading data throws, the error
                // is logged and control falls through to return 0, so a caller gets 0 both for an
                // unsupported flag and for an unreadable one, while null means the response failed
                // isSuccess.
                return supportFlag;
            } catch (Exception e) {
                AppLogger.logError(tag, e.getMessage());
            }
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
        return "location.ip_check_iscrv";
    }
}
