/*
 * Loads the system message list and converts each JSON item into a MessageSystem. The URL is fixed
 * when the field initializes, and no form parameters are sent. parseResponse fills each field from
 * the item, with a default when it is absent, resolves an optional jump target, and picks a
 * constructor by whether a jump type is present. On a failed reply or any parse error, the result
 * is null.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @ClassName: SystemMessageQuery
 * @Description: 查询系统消息
 */
public class SystemMessageQuery extends Response2 {

    private String logTag = "GetSystemMessageEntity";
    /**
     * Built during field initialization, before the constructor body runs; the URL takes no
     * arguments.
     */
    private String apiPath = ApiUrlBuilder.getSystemMessageUrl();

    public SystemMessageQuery() {
        super("GetSystemMessage", 0, 0);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // toString is called on the reply before the success check, so the response must not be
        // null.
        AppLogger.logError("", response.toString());
        if(isSuccess(response)) {
            // A successful reply with no "data" returns this list empty rather than null.
            List<MessageSystem> result = new ArrayList<MessageSystem>();
            JSONArray data;
            try {
                if(!response.isNull("data")) {
                    // The shared global list is emptied as soon as a successful reply with data
                    // arrives, even if parsing later fails.
                    AppGlobals.systemMessages.clear();
                    data = response.getJSONArray("data");
                    for(int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        // Defaults for absent or JSON-null fields are id "0", numbers 0, and empty
                        // strings for the rest.
                        String id = "0";
                        int valid = 0;
                        String ipcMac = "";
                        String title = "";
                        String dataParam = "";
                        String description = "";
                        String mac = "";
                        String devName = "";
                        String code = "";
                        String jumpTab = "";
                        String jumpUrl = "";
                        String urlLink = "";
                        int type = 0;
                        if(!item.isNull("id")) {
                            id = item.getString("id");
                        }
                        if(!item.isNull("valid")) {
                            valid = item.getInt("valid");
                        }
                        if(!item.isNull("ipcMac")) {
                            ipcMac = item.getString("ipcMac");
                        }
                        if(!item.isNull("title")) {
                            title = item.getString("title");
                        }
                        if(!item.isNull("dataParam")) {
                            dataParam = item.getString("dataParam");
                        }
                        if(!item.isNull("description")) {
                            description = item.getString("description");
                        }
                        if(!item.isNull("mac")) {
                            mac = item.getString("mac");
                        }
                        if(!item.isNull("devName")) {
                            devName = item.getString("devName");
                        }
                        if(!item.isNull("code")) {
                            code = item.getString("code");
                        }
                        if(!item.isNull("type")) {
                            type = item.getInt("type");
                        }
                        if(!item.isNull("url")) {
                            // The item's own "url" becomes urlLink, which is kept separate from
                            // the jump target read from "params".
                            urlLink = item.getString("url");
                        }
                        if(!item.isNull("jumpType")) {
                            jumpTab = item.getString("jumpType");
                        }
                        // Jump parameters are read only when a jump type is present; without one,
                        // any "params" object is ignored.
                        if(!TextUtils.isEmpty(jumpTab)) {
                            if(!item.isNull("params")) {
                                JSONObject params = item.getJSONObject("params");
                                if(params != null) {
                                    if(!params.isNull("url")) {
                                        jumpUrl = params.getString("url");
                                    }
                                    if(!params.isNull("page")) {
                                        // "page" is read after "url", so when both are present the
                                        // page wins; for example, url "a" and page "b" give
                                        // jumpUrl "b".
                                        jumpUrl = params.getString("page");
                                    }

                                }
                            }
                        }
                        MessageSystem msg;
                        // With a jump type, the longer constructor also receives jumpTab and
                        // jumpUrl; the false argument is passed in both forms.
                        if(!TextUtils.isEmpty(jumpTab)) {
                            msg = new MessageSystem(id, valid, ipcMac, title, dataParam, description, mac, devName, code, type,
                                    urlLink, false, jumpTab, jumpUrl);
                        }
                        else {
                            msg = new MessageSystem(id, valid, ipcMac, title, dataParam, description, mac, devName, code, type,
                                    urlLink, false);
                        }
                        result.add(msg);
                    }
                }
            }
            catch(Exception e) {
                // Any exception discards the items parsed so far and returns null.
                e.printStackTrace();
                AppLogger.logError(logTag, e.getMessage());
                return null;
            }

            return result;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return apiPath;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return null;
    }
}
