/*
 * Sends a flag that switches the ban-list popup, with the URL and parameters prepared once in the
 * constructor and read back by getUrl and getParams.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * @功能描述 黑名单弹框开关
 */
public class BanlistPopupSwitch extends Response2 {

    private ApiRequest request;

    public BanlistPopupSwitch(int flag) {
        // Unlike most requests here, the name passed to the parent is empty.
        super("", 0, 0);
        request = ApiUrlBuilder.switchBanlistPopupRequest(flag);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // Only the outcome matters: 0 on success, null otherwise; the reply body is not read.
        if(isSuccess(response)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "function_banlist.switch_popup";
    }
}
