/*
 * Asks the server for a download link to one cloud recording and pairs it with the recording time.
 * The URL is built from the uid, an optional MAC and the time. parseResponse returns a
 * CloudRecordEntry on success and null otherwise. getParams is null, so nothing is sent as
 * parameters.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.CloudRecordEntry;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.log.AppLogger;

import org.json.JSONObject;

import java.util.Map;

public class CloudRecordDownloadUrlRequest extends Response2 {
    private String logTag = "GetCloudRecodeDownloadURLEntity";

    private String url;
    /**
     * Stored so the returned entry carries the same time that was requested.
     */
    private long recordTime;

    public CloudRecordDownloadUrlRequest(String uid, String macAddr, long time) {
        super("GetCloudRecodeDownloadURL", 0, 0);
        this.url = ApiUrlBuilder.getCloudVideoDownloadUrl(uid, macAddr, time);
        recordTime = time;
    }

    public CloudRecordDownloadUrlRequest(String uid, long time) {
        super("GetCloudRecodeDownloadURL", 0, 0);
        this.url = ApiUrlBuilder.getCloudVideoDownloadUrl(uid, null, time);
        recordTime = time;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            try {
                // A missing secureUrl still yields an entry, with an empty string as the link.
                String secureUrl = "";
                if (!jsonObject.isNull("secureUrl")) {
                    secureUrl = jsonObject.getString("secureUrl");
                }
                return new CloudRecordEntry(secureUrl, recordTime);
            } catch (Exception e) {
                AppLogger.logError(logTag, e.getMessage());
            }
        }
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
        return "record.download";
    }
}
