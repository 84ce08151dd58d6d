/*
 * Asks the server to resend an account activation email. The constructor passes the user zone and
 * a flag derived from the email to ApiUrlBuilder, and parseResponse logs the reply before judging
 * it.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class ResendActivationEmailRequest extends Response2 {
    private ApiRequest request;

    /**
     * 重发激活邮件
     */
    public ResendActivationEmailRequest(String userZone, String email) {
        super("UserResendEmail", 0, 0);
        // The flag is true only when the email ends with EFosCloudZone.COM.toString(). Only that
        // flag, not the address itself, is passed to ApiUrlBuilder. email must be non-null.
        request = ApiUrlBuilder.resendActivationEmail(userZone, email.endsWith(EFosCloudZone.COM.toString()));
    }


    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        // The raw reply, or the text null, is logged first. Then 0 is returned on a reply
        // Response2.isSuccess accepts and null otherwise.
        if (jsonObject != null) {
            AppLogger.logDebug("AccountResendEmailEntity", "getResponseValue:" + jsonObject.toString());
        } else {
            AppLogger.logDebug("AccountResendEmailEntity", "getResponseValue:null");
        }
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user.resend_activation_email";
    }
}
