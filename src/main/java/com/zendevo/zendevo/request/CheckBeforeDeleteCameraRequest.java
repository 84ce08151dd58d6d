/*
 * Asks the server whether a camera may be deleted before it is removed. The constructor turns the
 * device's MAC address into an endpoint through ApiUrlBuilder, getUrl serves it with null params,
 * and parseResponse maps the reply to a numeric status.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBeforeDeleteCameraRequest extends Response2 {
    /**
     * Holds the endpoint built from the MAC address, not the address itself; getUrl returns it as
     * is.
     */
    String macAddress;
    private String logTag = "DeleteCheckEntity";

    /**
     * 删除设备之前先调服务器验证可能删除
     * @param device 设备
     */
    public CheckBeforeDeleteCameraRequest(BaseDevice device) {
        super("DeleteCameraCheckEntity", 0, 0);
        this.macAddress = ApiUrlBuilder.checkBeforeDelete(device.getMacAddr());
    }

    @Override
    public Object parseResponse(JSONObject jobj) {

        try {
            // An empty errorCode means the check passed and 0 is returned. Otherwise
            // failureDetails is logged and the code is parsed, so "12" gives 12. A null reply, a
            // missing key or a non-numeric code falls through to null.
            if (null != jobj && !TextUtils.isEmpty(jobj.toString())) {

                String errorCode = jobj.getString("errorCode");
                if (TextUtils.isEmpty(errorCode)) {
                    return 0;
                } else {
                    AppLogger.logError(logTag, jobj.getString("failureDetails"));
                    return Integer.parseInt(errorCode);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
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
        return "fcmall.check_before_delete";
    }
}
