package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

/**
 * 查询主机服务权益Entity
 */
public class ValidGrantRequest extends Response2 {
    private String entityName = "QueryStationValidGrantEntity";

    private String url;
    private BaseStation baseStation;

    /**
     * The station supplies the MAC for the URL. It also receives the parsed grants, because its
     * ActiveGrant is changed in place.
     */
    public ValidGrantRequest(BaseStation station){
        super("QueryIpcValidGrant", 0, 0);
        url = ApiUrlBuilder.getDevValidGrantUrl(station.getMacAddr());
        baseStation = station;
    }

    /**
     * On success this returns 0 and writes the grants into the station's ActiveGrant; no list is
     * returned. Any exception returns null and may leave the ActiveGrant partly refilled.
     */
    @Override
    public Object parseResponse(e.b.c_2 response) {
        if (isSuccess(response)) {
            try{
                e.b.a_2 jsonArray = response.e("data");
                // An empty data array leaves the existing grants untouched. Only a non-empty array
                // clears them and refills them.
                if(jsonArray.k() > 0) {
                    ActiveGrant activeGrant = baseStation.getActiveGrant();
                    activeGrant.clear();
                    for(int i = 0; i< jsonArray.k(); i++){
                        e.b.c_2 jsonObject = jsonArray.f(i);
                        String grantId = "";
                        String grantStatus ="";
                        String permissionCode = "";
                        String permissionName = "";
                        String permissionValue = "";
                        String userTag = "";
                        String streamId = "";
                        String belongServer = "";
                        int channelCount = 0;

                        if(!jsonObject.j("grantId")) {
                            grantId = jsonObject.h("grantId");
                        }

                        if(!jsonObject.j("grantStatus")) {
                            grantStatus = jsonObject.h("grantStatus");
                        }

                        if(!jsonObject.j("permissionCode")) {
                            permissionCode = jsonObject.h("permissionCode");
                        }

                        if(!jsonObject.j("permissionName")) {
                            permissionName = jsonObject.h("permissionName");
                        }

                        if(!jsonObject.j("permissionValue")) {
                            permissionValue = jsonObject.h("permissionValue");
                        }

                        if(!jsonObject.j("userTag")) {
                            userTag = jsonObject.h("userTag");
                        }

                        if(!jsonObject.j("streamId")) {
                            streamId = jsonObject.h("streamId");
                        }
                        if(!jsonObject.j("channelCount")) {
                            channelCount = jsonObject.d("channelCount");
                        }

                        if(!jsonObject.j("belongServer")) {
                            belongServer = jsonObject.h("belongServer");
                        }

                        // streamId is not passed into CloudRecordService. It is kept only on the
                        // ActiveGrant, and only for "S" codes.
                        CloudRecordService crs = new CloudRecordService(grantId, permissionCode, permissionName, permissionValue,
                                grantStatus, userTag, channelCount, belongServer);


                        // The first letter of the permission code picks the list. "P" or "A" go to
                        // rich media, and "S" goes to cloud record together with its stream id. An
                        // empty code or any other prefix is dropped.
                        if(!TextUtils.isEmpty(permissionCode)){
                            if(permissionCode.startsWith("P") || permissionCode.startsWith("A")){
                                activeGrant.setRichMediaServiceList(crs);
                            }else if(permissionCode.startsWith("S")){
                                activeGrant.setCloudRecordServiceList(crs);
                                // This is called for every "S" entry, in array order.
                                activeGrant.setStramId(streamId);
                            }
                        }
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(entityName, e.getMessage());
                return null;
            }
            return 0;
        } else {
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getApiMethod() {
        return "permission.query_ipc";
    }
}
