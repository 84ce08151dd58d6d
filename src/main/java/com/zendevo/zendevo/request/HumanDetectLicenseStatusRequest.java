/*
 * Queries the license status of a device by ivid and license id and returns the integer held
 * directly in the reply's data field.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class HumanDetectLicenseStatusRequest extends Response2 {


    private String tag = "GetHumanDetectLicenseStatusEntity";
    private String url;

    public HumanDetectLicenseStatusRequest(String ivid, String licenseId) {
        super("", 0, 0);
        url = ApiUrlBuilder.getHumanDetectLicenseStatusUrl(ivid, licenseId);

    }


    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Object parseResponse(JSONObject data) {

        if( Response2.isSuccess(data)) {
            try {
               // If data cannot be read as an int, the error is logged and control falls through
               // to return 0, so a returned 0 may be a real status or a parse failure; a failed
               // reply gives null.
               return data.getInt("data");
            } catch (Exception e) {
                AppLogger.logError(tag, e.getMessage());
            }
        } else {
            return null;
        }
        return 0;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "pedestrian_detect.getLicenseStatus";
    }

}
