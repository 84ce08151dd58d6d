/*
 * Fetches the cloud recording list for one device and day, then turns the reply into a list of
 * FosVideo spans. The constructor derives both the query URL and a lower time bound from the same
 * year, month and day. parseResponse drops entries that start before that bound and merges each
 * new entry into the last kept span when they overlap. Some error codes map to their own return
 * values, so callers must check the result's type: an Integer, an empty String, a list, or null.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.EVideoType;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudRecordListRequest extends Response2 {

    private String tag = "GetBpiCloudRecodeListEntity";

    /**
     * Comes from DateUtils.toTimestamp for the requested day and is compared directly with each
     * entry's first value, so both must use the same time unit.
     */
    private long minStartTime;//需要展示的数据最小时间

    private String url;

    public CloudRecordListRequest(String ivid, String token, int y, int m, int d) {
        super("GetBpiCloudRecodeList", 0, 0);
        minStartTime = DateUtils.toTimestamp(y, m, d);
        url = ApiUrlBuilder.getBpiCloudRecordListUrl(ivid, token, y, m, d);
    }

    @Override
    public Object parseResponse(JSONObject data) {

        try {
            if (null != data && !TextUtils.isEmpty(data.toString())) {

                // getString throws when errorCode is absent, which lands in the catch and ends in
                // null.
                String errCode = data.getString("errorCode");
                String failureDetails = data.isNull("failureDetails") ? "" : data.getString("failureDetails");

                AppLogger.logDebug(tag, "cloudVideoList errCode=" + errCode + ";failureDetails=" + failureDetails);
                // 50109 and 50110 both give the Integer 1822, 50102 gives an empty String and
                // 50106 an empty list, so a caller can tell these outcomes apart from a parsed
                // list by type alone.
                if (errCode.equals("50109") || errCode.equals("50110")) {
                    return 1822;
                } else if (errCode.equals("50102")) {
                    return "";
                } else if (errCode.equals("50106")) {
                    return new ArrayList<FosVideo>();
                } else if (TextUtils.isEmpty(errCode) && !data.isNull("recordList")) {

                    // Reached only when errorCode is empty and recordList is present; any other
                    // non-empty code falls through to the final null.
                    List<FosVideo> tempList = new ArrayList<FosVideo>();

                    JSONArray jsonArray = data.getJSONArray("recordList");

                    if (null != jsonArray && jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            FosVideo mFosVideo = new FosVideo();
                            // Each entry is read as a three-element array of start, end and type;
                            // an entry whose start is below minStartTime is skipped before
                            // anything is added.
                            if (jsonArray.getJSONArray(i).length() == 3) {
                                if (jsonArray.getJSONArray(i).getLong(0) < minStartTime)
                                    continue;
                                mFosVideo.setStartTime(jsonArray.getJSONArray(i).getLong(0));
                                mFosVideo.setEndTime(jsonArray.getJSONArray(i).getLong(1));
                                mFosVideo.setVideoType(EVideoType.getCloudVideoType(jsonArray.getJSONArray(i).getInt(2)));
                            }

                            // Only the last kept span is compared, so overlaps are merged only
                            // between neighbours in the order the server sends them.
                            if (tempList.size() == 0) {
                                tempList.add(mFosVideo);
                            } else {
                                FosVideo mLastVideo = tempList.get(tempList.size() - 1);
                                //数据重合处理
                                if (mFosVideo.getStartTime() >= mLastVideo.getStartTime()
                                        && mFosVideo.getStartTime() < mLastVideo.getEndTime())
                                {
                                    // The new start lies inside the last span, so the start is
                                    // kept and the end becomes the later of the two. Example: last
                                    // [100,200] with new [150,250] gives [100,250]; new [150,180]
                                    // also lands here and leaves [100,200].
                                    mLastVideo.setStartTime(mLastVideo.getStartTime());
                                    mLastVideo.setEndTime(mFosVideo.getEndTime() >= mLastVideo.getEndTime() ? mFosVideo.getEndTime() : mLastVideo.getEndTime());

                                } else if (mFosVideo.getStartTime() >= mLastVideo.getStartTime()
                                        && mFosVideo.getEndTime() < mLastVideo.getEndTime()) {
                                    mLastVideo.setStartTime(mFosVideo.getStartTime());
                                    mLastVideo.setEndTime(mLastVideo.getEndTime());

                                } else if (mFosVideo.getStartTime() == mLastVideo.getStartTime()
                                        && mFosVideo.getEndTime() > mLastVideo.getEndTime()) {
                                    mLastVideo.setStartTime(mFosVideo.getStartTime());
                                    mLastVideo.setEndTime(mFosVideo.getEndTime());

                                } else if (mFosVideo.getStartTime() > mLastVideo.getStartTime()
                                        && mFosVideo.getStartTime() < mLastVideo.getEndTime()
                                        && mFosVideo.getEndTime() > mLastVideo.getEndTime()){
                                    mLastVideo.setStartTime(mLastVideo.getStartTime());
                                    mLastVideo.setEndTime(mFosVideo.getEndTime());
                                } else {
                                    // Example: last [100,200] with new [200,300] starts exactly at
                                    // the old end, fails the first test, and is kept as a separate
                                    // span rather than joined.
                                    tempList.add(mFosVideo);
                                }

                            }

                        }
                    }

                    AppLogger.logDebug(tag, "cloudlist-----size------->" + tempList.size());

                    return tempList;
                }
            }
        } catch (Exception e) {
            // Any JSON error, such as a missing key or a non-numeric time, is logged and the
            // method returns null.
            AppLogger.logError(tag, e.getMessage());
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
        return "record.bpi.query";
    }


}
