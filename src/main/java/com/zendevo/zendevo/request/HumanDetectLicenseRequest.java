/*
 * Requests a human-detection license for one device through the ApiRequest built in the
 * constructor and returns the license text from the reply's data object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.log.AppLogger;

import org.json.JSONObject;

import java.util.Map;

public class HumanDetectLicenseRequest extends Response2 {


    private String tag = "GetHumanDetectLicenseEntity";

    private ApiRequest config;

    public HumanDetectLicenseRequest(String ivid, String token, String licenseId) {
        super("", 0, 0);
        config = ApiUrlBuilder.getHumanDetectLicense(ivid, token, licenseId);

    }


    @Override
    public Map<String, String> getParams() {
        return config.params;
    }

    @Override
    public String getUrl() {
        return config.url;
    }

    @Override
    public Object parseResponse(JSONObject data) {

        if( Response2.isSuccess(data)) {
            try {
                if(!data.isNull("data")){
                    JSONObject json = data.getJSONObject("data");
                    // An absent or JSON-null license yields an empty String, so null stays
                    // reserved for a failed reply.
                    return !json.isNull("license")?json.getString("license"): "";
                }
            } catch (Exception e) {
                AppLogger.logError(tag, e.getMessage());
            }
        } else {
            return null;
        }
        // Reached when data is absent or null, or when parsing threw; the caller then gets the
        // Integer 0 instead of a String, and must check the type.
        return 0;
    }

    @Override
    public String getApiName() {
        return "pedestrian_detect.license";
    }

}
