/*
 * Looks up the rich-media server addresses for a region and stores the returned url and
 * securityUrl on the Account singleton. parseResponse maps the reply to 0 for success, to 40199 or
 * 40198 when errorCode contains those codes, and to null otherwise.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import java.util.Map;

public class RichMediaServerQuery extends Response2 {
    private String endpoint;

    public RichMediaServerQuery(String region) {
        super("GetRichMediaServerEntity", 0, 0);
        this.endpoint = ApiUrlBuilder.getRichMediaServerDomainUrl(region);
    }

    /**
     * Success here means an empty errorCode rather than a Response2.isSuccess check. A body
     * missing errorCode makes getString throw and returns null. Each address is stored only when
     * present, so an absent key keeps the earlier Account value while the log shows it as empty.
     */
    @Override
    public Object parseResponse(JSONObject jsonObject) {
        try {
            if (!(jsonObject == null || TextUtils.isEmpty(jsonObject.toString()))) {
                String errorCode = jsonObject.getString("errorCode");
                if (TextUtils.isEmpty(errorCode)) {
                    String richMediaUrl = "";
                    if (!jsonObject.isNull("url")) {
                        richMediaUrl = jsonObject.getString("url");
                        Account.getInstance().setRichMediaUrl(richMediaUrl);
                    }
                    String richServerSecurityUrl = "";
                    if (!jsonObject.isNull("securityUrl")) {
                        richServerSecurityUrl = jsonObject.getString("securityUrl");
                        Account.getInstance().setSecurityRichMediaUrl(richServerSecurityUrl);
                    }
                    AppLogger.logDebug("GetRichMediaServerEntity", "richMedia url=" + richMediaUrl + "\nsecurityUrl=" + richServerSecurityUrl);
                    return 0;
                } else if (errorCode.contains("40199")) {
                    return 40199;
                } else {
                    if (errorCode.contains("40198")) {
                        return 40198;
                    }
                    return null;
                }
            }
        } catch (Exception e) {
            AppLogger.logError("GetRichMediaServerEntity", e.getMessage());
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.endpoint;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "push.getRichMediaServerInfo";
    }
}
