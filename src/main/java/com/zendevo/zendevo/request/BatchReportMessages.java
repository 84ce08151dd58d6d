/*
 * Reports a batch of message ids with a request timestamp to the user-behavior service, and only
 * checks whether the call succeeded. The constructor builds the request once, and getUrl and
 * getParams serve it. parseResponse maps a reply that isSuccess accepts to 0 and anything else to
 * null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class BatchReportMessages extends Response2 {
    private ApiRequest request;

    public BatchReportMessages(String msgIds, String requestTimestamp) {
        super("", 0, 0);
        request = ApiUrlBuilder.buildBehaviorBatchReportRequest(msgIds, requestTimestamp);

    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if(isSuccess(jsonObject)){
            return 0;
        }
        return  null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "user-behavior.batch_report_messages";
    }
}
