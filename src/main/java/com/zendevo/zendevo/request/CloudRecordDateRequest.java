/*
 * Requests the list of days that have cloud recordings for one device and writes the parsed days
 * back onto that device. The two constructors differ only in how the query URL is built: one
 * passes the device MAC alone, the other passes a uid first and the MAC second. parseResponse
 * keeps 8-character day strings as they are, reformats longer ones through DateUtils and drops
 * duplicates, then stores the result with setDateList. When the reply fails or parsing throws, the
 * device is left with an empty list. getParams returns null, so every input travels in the URL.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudRecordDateRequest extends Response2 {
    private String logTag = "GetCloudRecodeDateEntity";

    private String url;

    /**
     * The device is changed by parseResponse: its date list on every path that stores days, and
     * its open-cloud value when the query fails.
     */
    private BaseDevice device;

    public CloudRecordDateRequest(BaseDevice device) {
        super("GetCloudRecodeDate", 0, 0);
        this.device = device;
        this.url = ApiUrlBuilder.getRecordDateUrl(device.getMacAddr(), null);
    }

    public CloudRecordDateRequest(BaseDevice device, String uid) {
        super("GetCloudRecodeDate", 0, 0);
        this.device = device;
        this.url = ApiUrlBuilder.getRecordDateUrl(uid, device.getMacAddr());
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        List<String> dateList = new ArrayList<>();
        if (isSuccess(jsonObject)) {
            try {
                if (!jsonObject.isNull("dateList")) {
                    // A dateList that is present but empty counts as success with no recording
                    // days: the device gets an empty list and 0 is returned before any array
                    // parsing.
                    if (TextUtils.isEmpty(jsonObject.getString("dateList"))) {
                        dateList.clear();
                        device.setDateList(dateList);
                        return 0;
                    }

                    JSONArray dateMap = jsonObject.getJSONArray("dateList");
                    if (dateMap != null && dateMap.length() > 0) {
                        for (int i = 0; i < dateMap.length(); i++) {
                            String date = (String) dateMap.get(i);
                            // An 8-character string is kept unchanged, a longer one is
                            // reformatted, and anything shorter than 8 characters is dropped
                            // without a log.
                            if (date.length() == 8) {
                                if (!dateList.contains(date)) {
                                    dateList.add(date);
                                }
                            } else if (date.length() > 8) {
                                // formatDate can yield an empty string, and such a result is
                                // skipped rather than stored.
                                date = DateUtils.formatDate(date);
                                if (!TextUtils.isEmpty(date) && !dateList.contains(date)) {
                                    dateList.add(date);
                                }
                            }
                        }
                    }
                }

                // When nothing was collected, the device's list is not updated on this path and 0
                // is still returned.
                if (dateList.size() > 0) {
                    for (int i = 0; i < dateList.size(); i++) {
                        String date = dateList.get(i);
                        AppLogger.logDebug(logTag, "最后解析得到的时间为:  " + date);
                        if (!dateList.contains(date)) {
                            dateList.add(date);
                        }
                        device.setDateList(dateList);
                    }
                }

                return 0;
            } catch (Exception e) {
                AppLogger.logError(logTag, e.getMessage());
            }
        } else {
            // On an unsuccessful reply, a device whose open-cloud value is 1 is switched to 10101;
            // any other value is left alone.
            if (device.get_open_cloud() == 1) {
                device.set_open_cloud(10101);
            }
        }
        // Reached after a failed reply or a caught exception; the list is cleared so the device
        // does not keep days from an earlier query, and null signals failure.
        dateList.clear();
        device.setDateList(dateList);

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
        return "record.date.query";
    }
}
