/*
 * Sends the not-yet-active permission query to a fixed URL and reports only whether it succeeded.
 * It returns 0 on success and null otherwise, and does not read the reply's content.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class QueryUserNotGrantRequest extends Response2 {

    private String url;

    public QueryUserNotGrantRequest() {
        super("QueryUserNotGrant", 0, 0);
        // The URL takes no arguments and getParams supplies no map.
        this.url = ApiUrlBuilder.getNotActiveGrantDataUrl();
    }

    @Override
    public Object parseResponse(JSONObject result) {
        boolean ret = isSuccess(result);
        if (ret) {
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
        return "permission.query_user_not_active";
    }
}
