/*
 * Checks whether a device is allowed storage and records the answer on the device object. The
 * device's MAC builds the URL in the constructor, and parseResponse reads optional fields from
 * "data", sets the device's allowable flag and returns a code chosen from them.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @ClassName: DeviceStorageQuery
 * @Description: 查询设备存储信息
 */
public class DeviceStorageQuery extends Response2 {

    /**
     * Device whose allowable flag parseResponse updates.
     */
    private BaseDevice device;
    private String apiPath;
    private String logTag = "GetDeviceStorageEntity";

    public DeviceStorageQuery(BaseDevice device) {
        super("GetDeviceStorageEntity", 0, 0);
        this.apiPath = ApiUrlBuilder.getDeviceStorageUrl(device.getMacAddr());
        this.device = device;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if(isSuccess(response)) {
            try {
                // A missing "data" object throws here, so the result is null.
                JSONObject data = response.getJSONObject("data");
                int allowable = 0;
                String ipcMac = "";
                int universalCode = 0;
                int unallowCode = 0;
                if(!data.isNull("ipcMac")) {
                    ipcMac = data.getString("ipcMac");
                }
                if(!data.isNull("allowable")) {
                    allowable = data.getInt("allowable");
                }
                if(!data.isNull("universalCode")) {
                    universalCode = data.getInt("universalCode");
                }
                if(!data.isNull("unallowCode")) {
                    unallowCode = data.getInt("unallowCode");
                }

                // Only the exact value 1 counts as allowed; 0, 2 or a missing field all mark the
                // device as not allowed.
                device.setAllowable(allowable == 1);
                // One return slot carries two meanings: with allowable 1 and unallowCode 5 the
                // result is 5, while with allowable 0 the result is 0 regardless of unallowCode.
                if(1 == allowable) {
                    return unallowCode;
                }
                else {
                    return allowable;
                }
            }
            catch(Exception e) {
                e.printStackTrace();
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
        return "permission.query_storage_info";
    }
}
