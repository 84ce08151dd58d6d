/*
 * Reports a user's do-not-disturb time. ApiUrlBuilder turns the UserDisturbTimeInfo into an
 * ApiRequest in the constructor, and the getters relay its url and params.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class ReportDisturbTimeRequest extends Response2 {
    private ApiRequest request;

    public ReportDisturbTimeRequest(UserDisturbTimeInfo userDisturbInfo) {
        super("user.report_disturb_time", 0, 0);
        request = ApiUrlBuilder.reportDisturbTime(userDisturbInfo);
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
        // 0 on a reply Response2.isSuccess accepts and null on any other; nothing else from the
        // reply is kept.
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "report_disturb_time";
    }
}
