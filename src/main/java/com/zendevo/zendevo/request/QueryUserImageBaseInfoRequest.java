/*
 * Loads the signed-in user's saved face entries and returns them as a list of BaseFaceInfo. Each
 * entry is tagged with the current user id and a local picture path derived from its id. The
 * request has no arguments; the constructor builds its URL and parameters once.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.util.MediaFileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryUserImageBaseInfoRequest extends Response2 {

    private String logTag = "QueryUserImageBaseInfoEntity";

    private ApiRequest requestParams;

    public QueryUserImageBaseInfoRequest() {
        super("QueryUserImageBaseInfoEntity", 0, 0);
        requestParams = ApiUrlBuilder.buildQueryImageBaseInfoRequest();
    }

    @Override
    public Map<String, String> getParams() {
        return requestParams.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {

        boolean ret = isSuccess(result);
        // The list is created up front so that a successful reply always returns a list. It is
        // empty when "data" is null or holds no entries.
        List<BaseFaceInfo> baseFaceInfoList = new ArrayList<>();
        if (ret) {
            try {
                if ( !result.isNull("data") ) {

                    JSONArray array = result.getJSONArray("data");
                    if ( array.length() > 0) {
                        for ( int i = 0; i < array.length(); i++ ) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            BaseFaceInfo baseInfo = new BaseFaceInfo();
                            if ( !jsonObject.isNull("id") ) {
                                // The id must be set before the picture path below, which is
                                // computed from getBaseId().
                                baseInfo.setBaseId( jsonObject.getString("id") );
                            }
                            if ( !jsonObject.isNull("label") ) {
                                baseInfo.setFaceName( jsonObject.getString("label") );
                            }
                            // Every entry gets the current account's user id, not one taken from
                            // the reply.
                            baseInfo.setUserid( Account.getInstance().getUserId() );
                            baseInfo.setPicFilePath( MediaFileUtil.getFaceDetectPath(baseInfo.getBaseId()) );
                            baseFaceInfoList.add(baseInfo);
                        }
                    }
                }
            } catch (Exception e) {
                // Entries added before a failure are kept, so a bad element returns the ones
                // already parsed.
                e.printStackTrace();
                AppLogger.logError(logTag, e.getMessage());
            }
            return baseFaceInfoList;
        }
        // Null means isSuccess rejected the reply.
        return null;
    }

    @Override
    public String getUrl() {
        return requestParams.url;
    }

    @Override
    public String getApiName() {
        return "queryImageBaseInfo";
    }
}
