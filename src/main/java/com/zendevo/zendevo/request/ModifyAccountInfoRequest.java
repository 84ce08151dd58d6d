/*
 * Updates a user's nickname, email, phone and a type value through the request that ApiUrlBuilder
 * builds from them. parseResponse reads errorCode directly and does not call isSuccess.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.log.AppLogger;

import org.json.JSONObject;

import java.util.Map;

public class ModifyAccountInfoRequest extends Response2 {
    private String logTag = "ModifyAccountInfoEntity";

    private ApiRequest request;

    public ModifyAccountInfoRequest(String nickName, String email, int type, String phone) {
        super("modify_account_info", 0, 0);
        this.request = ApiUrlBuilder.buildModifyAccountInfoRequest(nickName, email, type, phone);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        // An empty errorCode returns 0, code 20013 returns 20013 so the caller can handle it
        // apart, and any other code returns null. A missing errorCode key or a non-numeric code
        // throws, is logged and returns null.
        try {
            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                String errorCode = jsonObject.getString("errorCode");
                if (TextUtils.isEmpty(errorCode)) {
                    return 0;
                }
                if (Integer.parseInt(errorCode) == 20013) {
                    return 20013;
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            AppLogger.logError(this.logTag, e.getMessage());
            return null;
        }
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return "user.modify_user_info";
    }
}
