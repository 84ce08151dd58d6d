/*
 * Asks which of the given devices support a free cloud permission, and flags each matching local
 * device with setSupportSmartFreeCloudService(true). The uids string goes into the URL as given.
 * The answer is applied as a side effect, and the return value only signals success.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.util.CameraUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class ListDeviceDetailRequest extends Response2 {

    private String logTag = "CheckDevicesFreePermissionEntity";

    private String url;

    public ListDeviceDetailRequest(String uids) {
        super("CheckDevicesFreePermissionEntity", 0, 0);
        this.url = ApiUrlBuilder.getFcmallFreePermissionUrl(uids);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        AppLogger.logError(logTag,result.toString());
        boolean ret = isSuccess(result);
        if (ret) {
            try{
                if ( !result.isNull("data") ) {
                    JSONArray jsonArray = result.getJSONArray("data");
                    for ( int i = 0; i < jsonArray.length(); i++ ) {
                        // Each array element is turned into a string and looked up with
                        // CameraUtils.findDevice; ids with no local device are skipped.
                        BaseDevice  device = CameraUtils.findDevice(jsonArray.get(i).toString());
                        if (device != null) {
                            device.setSupportSmartFreeCloudService(true);
                        }
                    }
                }
            }catch (Exception e) {
                // Devices flagged before an exception stay flagged, and the method still returns
                // 0.
                AppLogger.logError(logTag,e.getMessage());
            }
            return 0;
        }

        // Null means the reply was rejected, and no device is changed.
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
        return "fcmall.list_device_detail";
    }
}
