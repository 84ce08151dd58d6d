/*
 * Queries when a device's cloud storage service expires and turns the reply into a
 * CloudServiceExpiredInfo. The URL, with the MAC and session id embedded, is built once in the
 * constructor; getParams returns null, so all input travels in that URL. parseResponse copies four
 * optional fields from the "data" object and substitutes defaults for any that are absent or null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @Description: 查询云服务到期
 */
public class CloudServiceExpireQuery extends Response2 {

    /**
     * Full request URL, fixed at construction.
     */
    private String apiPath;
    private String logTag = "QueryCloudServiceExpireEntity";

    public CloudServiceExpireQuery(String deviceMac, String sessionId) {
        super("query_store_expire_time", 0, 0);
        apiPath = ApiUrlBuilder.queryCloudServiceExpireUrl(deviceMac, sessionId);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if(isSuccess(response)) {
            try {
                // A successful reply without a "data" object falls through to the final return
                // null, so callers cannot tell it apart from a failure.
                if(!response.isNull("data")) {
                    JSONObject data = response.getJSONObject("data");
                    CloudServiceExpiredInfo expiredInfo = new CloudServiceExpiredInfo();
                    // Defaults used when a field is missing or JSON null are empty strings and
                    // zero times; for example, a reply lacking "leftSeconds" yields leftSeconds 0.
                    String macAddr = "";
                    long expireTime = 0;
                    long leftSeconds = 0;
                    String productName = "";
                    if(!data.isNull("macAddr")) {
                        macAddr = data.getString("macAddr");
                    }
                    expiredInfo.setIpcMac(macAddr);
                    if(!data.isNull("expireTime")) {
                        expireTime = data.getLong("expireTime");
                    }
                    expiredInfo.setExpireTime(expireTime);
                    if(!data.isNull("leftSeconds")) {
                        leftSeconds = data.getLong("leftSeconds");
                    }
                    expiredInfo.setLeftSeconds(leftSeconds);
                    if(!data.isNull("productName")) {
                        productName = data.getString("productName");
                    }
                    expiredInfo.setProductName(productName);

                    return expiredInfo;
                }
            }
            catch(Exception e) {
                // A field of the wrong type, such as non-numeric text in "expireTime", throws, and
                // the whole result becomes null.
                AppLogger.logError(logTag, e.getMessage());
                return null;
            }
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
        return "permission.query_store_expire_time";
    }

}
