/*
 * Asks whether a device's production record qualifies for a promotion. The device's MAC address
 * becomes an endpoint in the constructor and is sent with null params. parseResponse packs the
 * reply into a PromotionVisible.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.PromotionVisible;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 查询免费产品
 *
 */
public class QueryValidProductionRequest extends Response2 {
    /**
     * Holds the endpoint built from the MAC address, which getUrl returns.
     */
    String macAddress;
    private String logTag = "VerifyBataUserEntity";


    /**
     * 查询生产合法性
     * @param baseDevice 设备
     */
    public QueryValidProductionRequest(BaseDevice baseDevice) {
        super("", 0, 0);
        macAddress = ApiUrlBuilder.queryIpcValidProduction(baseDevice.getMacAddr());
    }

    @Override
    public Object parseResponse(JSONObject jobj) {

        if (Response2.isSuccess(jobj)) {
            try {
                PromotionVisible promotionVisible = new PromotionVisible();
                // display and free are read from the top level of the reply, not from data, and a
                // null or absent key becomes 0. A non-numeric value makes getInt throw, which is
                // logged and turns the result into null.
                promotionVisible.setDisplay(jobj.isNull("display") ? 0 : jobj.getInt("display"));
                promotionVisible.setFree(jobj.isNull("free") ? 0 : jobj.getInt("free"));
                return promotionVisible;
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(logTag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return macAddress;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "fcmall.query_ipc_valid_production";
    }
}
