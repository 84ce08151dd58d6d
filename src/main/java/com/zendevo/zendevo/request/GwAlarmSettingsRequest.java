/*
 * Sends an arm or disarm command to a gateway. The gateway id and op string go straight to
 * ApiUrlBuilder, whose ApiRequest supplies the url and params that getUrl and getParams relay.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 布/撤防
 *
 */
public class GwAlarmSettingsRequest extends Response2 {
    private ApiRequest request;


    /**
     * 布撤防
     * @param gatewayId 网关ID
     * @param op on：布防，off：撤防
     */
    public GwAlarmSettingsRequest(String gatewayId, String op) {
        super("GwAlarmSettingsEntity", 0, 0);
        request = ApiUrlBuilder.gwAlarmSettings(gatewayId, op);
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
        // No payload is read back: 0 signals a reply Response2.isSuccess accepts, and null means
        // anything else.
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "alarm_settings";
    }
}
