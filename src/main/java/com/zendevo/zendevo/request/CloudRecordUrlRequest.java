/*
 * Looks up playback addresses for one recorded cloud clip. The constructor bakes the camera MAC,
 * file name and time into the request URL. On success, parseResponse turns the reply into a
 * CloudVideoURL holding the secure stream URL and the secure I-frame URL.
 */
package com.zendevo.zendevo.request;

import android.util.Log;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.CloudVideoURL;

import org.json.JSONObject;

import java.util.Map;

/**
 * 查询录像播放地址
 */
public class CloudRecordUrlRequest extends Response2 {
    private String requestUrl;
    private String logTag = "GetCloudRecodeURLEntity";

    public CloudRecordUrlRequest(String cameraMac, String fileName, long time) {
        super("GetCloudRecodeURL", 0, 0);
        requestUrl = ApiUrlBuilder.getCloudVideoUrl(cameraMac,fileName,time);
    }

    @Override
    public Object parseResponse(JSONObject jr) {
        if (isSuccess(jr)) {
            try {
                // Each address defaults to an empty string, so a reply missing either key still
                // yields a CloudVideoURL rather than null; null comes back only when isSuccess
                // fails or reading a value throws.
                String secureUrl = "";
                if (!jr.isNull("secureUrl")) {
                    secureUrl = jr.getString("secureUrl");
                }
                String secureIFrameUrl = "";
                if (!jr.isNull("secureIFrameUrl")) {
                    secureIFrameUrl = jr.getString("secureIFrameUrl");
                }
                return new CloudVideoURL(secureUrl, secureIFrameUrl);
            } catch (Exception e) {
                AppLogger.logError(logTag, e.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestUrl;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "record.play";
    }
}
