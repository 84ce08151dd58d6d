/*
 * Fetches the properties of one ring-bell device and writes them into the Ringbell passed to the
 * constructor. That object supplies the ivid for the URL and also receives the parsed fields, so
 * the caller's own instance is updated in place and returned. Each field is set only when present
 * and not JSON null, so a missing field keeps whatever value the Ringbell already held. A failed
 * reply, a missing data object or a caught JSON error gives null, but fields set before an error
 * stay applied.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Ringbell;

import org.json.JSONObject;

import java.util.Map;

public class RingBellPropertiesRequest extends Response2 {

    /**
     * The caller's own instance, held from construction until parseResponse fills it.
     */
    private Ringbell ringBell;


    private String tag = "getRingBellPropertiesEntity";
    private String url;

    public RingBellPropertiesRequest(Ringbell ringbell) {
        super("getRingBellPropertiesEntity", 0, 0);
        url = ApiUrlBuilder.getRingBellPropertiesUrl(ringbell.getIvid());
        ringBell = ringbell;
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
    public Object parseResponse(JSONObject data) {
        //响应中含设备账号密码,不输出原始内容
        AppLogger.logDebug(tag, "result received");
        if (Response2.isSuccess(data)) {
            try {
                if (!data.isNull("data")) {
                    JSONObject json = data.getJSONObject("data");

                    // appVersion and sysVersion are nested under a version object and each is
                    // optional.
                    if (!json.isNull("version")) {
                        JSONObject jsonObject = json.getJSONObject("version");
                        if (null != jsonObject) {
                            if (!jsonObject.isNull("appVersion")) {
                                ringBell.setVersion_appVersion(jsonObject.getString("appVersion"));
                            }
                            if (!jsonObject.isNull("sysVersion")) {
                                ringBell.setVersion_sysVersion(jsonObject.getString("sysVersion"));
                            }
                        }
                    }

                    if(!json.isNull("resetStatus")){
                        // Integer flags treat only 1 as true; for example, 0 or 2 sets false. The
                        // same rule applies to online.
                        ringBell.setResetStatus(json.getInt("resetStatus")==1);
                    }

                    if (!json.isNull("deviceName")) {
                        ringBell.setDeviceName(json.getString("deviceName"));
                    }
                    if (!json.isNull("resetStatus")) {
                        ringBell.setResetStatus(json.getInt("resetStatus") ==1);
                    }
                    if(!json.isNull("online")){
                        ringBell.setOnline(json.getInt("online")==1);
                    }
                    if (!json.isNull("nightlight_switch")) {
                        // Night-light and prompt-light values are stored as raw ints, not
                        // converted to booleans like resetStatus and online.
                        ringBell.setNightlight_switch(json.getInt("nightlight_switch"));
                    }
                    if (!json.isNull("nightlight_schedule")) {
                        // Schedule fields are optional one by one; for example, if only startHour
                        // and endHour arrive, the stored minutes stay as they were.
                        JSONObject JSON = json.getJSONObject("nightlight_schedule");
                        if (null != JSON) {
                            if (!JSON.isNull("enable")) {
                                ringBell.setNightlight_schedule_enable(JSON.getInt("enable"));
                            }
                            if (!JSON.isNull("startHour")) {
                                ringBell.setNightlight_schedule_startHour(JSON.getInt("startHour"));
                            }
                            if (!JSON.isNull("startMin")) {
                                ringBell.setNightlight_schedule_startMin(JSON.getInt("startMin"));
                            }
                            if (!JSON.isNull("endHour")) {
                                ringBell.setNightlight_schedule_endHour(JSON.getInt("endHour"));
                            }
                            if (!JSON.isNull("endMin")) {
                                ringBell.setNightlight_schedule_endMin(JSON.getInt("endMin"));
                            }
                        }
                    }

                    if (!json.isNull("promptlight_enable")) {
                        ringBell.setPromptlight_enable(json.getInt("promptlight_enable"));
                    }

                    //wifi_signal 0-100 映射为 1-4 级
                    if(!json.isNull("wifi_signal")){

                        // Example: 25 gives level 1, 26 gives 2, 75 gives 3 and 76 gives 4; a
                        // value below 0 or above 100 matches no branch and leaves the previous
                        // wifi status unchanged.
                        int wifi_signal = json.getInt("wifi_signal");
                        if(wifi_signal>=0 && wifi_signal<=25 ){
                            ringBell.setWifiStatus(1);
                        }else if(25<wifi_signal && wifi_signal<=50 ){
                            ringBell.setWifiStatus(2);
                        }else if(50<wifi_signal &&wifi_signal<=75){
                            ringBell.setWifiStatus(3);
                        }else if(75<wifi_signal &&wifi_signal<=100){
                            ringBell.setWifiStatus(4);
                        }
                    }

                    if(!json.isNull("ring_setting")) {
                        // Ring volume and ring time are copied as given.
                        JSONObject jsonObj = json.getJSONObject("ring_setting");
                        if(null != jsonObj ) {
                            if(!jsonObj.isNull("volume")) {
                                ringBell.setRing_setting_volume(jsonObj.getInt("volume"));
                            }
                            if(!jsonObj.isNull("time")) {
                                ringBell.setRing_setting_time(jsonObj.getInt("time"));
                            }
                        }
                    }

                    if(!json.isNull("account")) {
                        // The device account name and password are copied onto the Ringbell, so
                        // the returned object carries those credentials.
                        JSONObject jsonObj = json.getJSONObject("account");
                        if(null != jsonObj ) {
                            if(!jsonObj.isNull("user")) {
                                ringBell.setUserName(jsonObj.getString("user"));
                            }
                            if(!jsonObj.isNull("password")) {
                                ringBell.setPassword(jsonObj.getString("password"));
                            }
                        }
                    }

                    // Returns the same Ringbell that was passed in, now updated.
                    return ringBell;
                }
            } catch (Exception e) {
                // For example, a non-integer wifi_signal throws here; fields set earlier remain on
                // the object even though null is returned.
                AppLogger.logError(tag, e.getMessage());
            }
        }

        return null;
    }

    @Override
    public String getApiName() {
        return "iot_app.get_dev_properties";
    }

}
