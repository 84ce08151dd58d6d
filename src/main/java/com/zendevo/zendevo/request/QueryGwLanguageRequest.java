/*
 * Queries the language setting of a gateway device by ivid and returns the reply's data field as a
 * String.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class QueryGwLanguageRequest extends Response2 {

    private String tag = "QueryGwLanguageEntity";
    private String url;

    public QueryGwLanguageRequest(String ivid) {
        super("QueryGwLanguageEntity", 0, 0);
        url = ApiUrlBuilder.getGwLanguageUrl(ivid);
    }

    @Override
    public Object parseResponse(JSONObject data) {
        if (Response2.isSuccess(data)) {
            try {
                if (!data.isNull("data")) {
                    // Every other path, whether a failed reply, an absent or null data field, or a
                    // caught exception, ends in null, so null alone does not show which case
                    // occurred.
                    String result = data.getString("data");
                    AppLogger.logDebug(tag, "result=" + result);
                    return result;
                }
            } catch (Exception e) {
                AppLogger.logError(tag, e.getMessage());
            }
        } else {
            return null;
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
        return "queryLanguage";
    }
}
