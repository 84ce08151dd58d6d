/*
 * Reads the user's SOS contacts from the server into an array of SosInfo. The result has three
 * meanings: the array when "data" holds at least one entry, -1 when the reply succeeded but "data"
 * is null, empty or unparsable, and null when the reply itself failed.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.SosInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

public class QuerySosRequest extends Response2 {

    private String url;
    private String entityName = "QuerySosEntity";

    public QuerySosRequest() {
        super("querySosInfo", 0, 0);

        url = ApiUrlBuilder.getSosInfoUrl();
    }

    @Override
    public Object parseResponse(org.json.JSONObject jsonObject) {
        if (Response2.isSuccess(jsonObject)) {
            try {
                if (!jsonObject.isNull("data")) {

                    org.json.JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if(jsonArray != null && jsonArray.length() > 0) {
                        // The array is sized to the JSON array and filled at the same indexes, so
                        // server order is kept.
                        SosInfo[] sosInfos = new SosInfo[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            org.json.JSONObject jb = jsonArray.getJSONObject(i);
                            SosInfo info = null;
                            // A missing name or number stays null and a missing id stays -1, so a
                            // partial entry still yields a SosInfo.
                            String name = null;
                            String number = null;
                            int id = -1;
                            if (!jb.isNull("name")) {
                                name = jb.getString("name");
                            }

                            if (!jb.isNull("number")) {
                                number = jb.getString("number");
                            }

                            if (!jb.isNull("id")) {
                                id = jb.getInt("id");
                            }
                            info = new SosInfo(name, number, id);

                            sosInfos[i] = info;
                        }
                        return sosInfos;
                    }
                }

            } catch (Exception e) {
                // The exception is logged and the method falls through to -1, discarding any
                // entries already built.
                AppLogger.logError(entityName, e.getMessage());
            }
            return -1;
        } else {
            return null;
        }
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
        return "user.query_sos_info";
    }
}
