/*
 * Extracts sensor entries from a CGI text reply by plain substring search for tags, without an XML
 * parser. It requires a non-empty CGI_Result section and copies the result tag. It then scans tags
 * dev0 to dev15, splitting each non-empty body into id, type and name for a SensorModel.
 */
package com.zendevo.zendevo.util;

import android.text.TextUtils;
import android.util.Log;

import com.zendevo.zendevo.entity.SensorModel;
import com.zendevo.zendevo.entity.SensorsModel;

public class SensorResponseParser {
    /**
     * 解析CGI返回的传感器列表消息
     *
     * @param response CGI的返回值
     */
    public static SensorsModel parseSensors(String response) {

        if (TextUtils.isEmpty(response)) {
            return null;
        }
        SensorsModel sensorsModel = new SensorsModel();
        try {
            String cgiResult = null;
            // indexOf uses only the first occurrence of each tag. A missing or empty CGI_Result
            // section returns null.
            if (response.contains("<CGI_Result>") && response.contains("</CGI_Result>")) {
                cgiResult = response.substring(response.indexOf("<CGI_Result>") + "<CGI_Result>".length(), response.indexOf("</CGI_Result>"));
            }

            if (TextUtils.isEmpty(cgiResult)) {
                return null;
            }

            String result = null;
            // The result tag is searched in the whole response, not only inside the CGI_Result
            // body.
            if (response.contains("<result>") && response.contains("</result>")) {
                result = response.substring(response.indexOf("<result>") + "<result>".length(), response.indexOf("</result>"));
                sensorsModel.result = result;
            }

            String startTag = null;
            String endTag = null;
            // Only tags dev0 through dev15 are read. A tag pair with nothing between the tags is
            // skipped by the position check.
            for (int i = 0; i < 16; i++) {
                startTag = "<dev"+i+">";
                endTag = "</dev"+i+">";
                if(response.contains(startTag) && response.contains(endTag) && response.indexOf(startTag) + startTag.length() != response.indexOf(endTag)){
                    String sensorString = response.substring(response.indexOf(startTag) + startTag.length(), response.indexOf(endTag));
                    if(!TextUtils.isEmpty(sensorString)) {
                        //解析单个传感器，传感器id、类型、名称用%2B分隔

                        String[] sensorStringArr = sensorString.split("%2B");
                        // For example, a body of 5%2B3%2BDoor splits into id 5, type 3 and name
                        // Door. A body with four or more parts is still added, but with no fields
                        // set.
                        if (sensorStringArr.length >= 0 && !(sensorStringArr.length == 1 && TextUtils.isEmpty(sensorStringArr[0]))) {
                            //封装数据
                            SensorModel sensorModel = new SensorModel();
                            if(sensorStringArr.length == 1 && !TextUtils.isEmpty(sensorStringArr[0])){
                                sensorModel.sensorId = sensorStringArr[0];
                            }

                            if(sensorStringArr.length == 2 && !TextUtils.isEmpty(sensorStringArr[1])){
                                sensorModel.sensorId = sensorStringArr[0];
                                // A non-numeric type throws NumberFormatException, which the outer
                                // catch handles. That stops the scan and returns the sensors found
                                // so far.
                                sensorModel.sensorType = Integer.parseInt(sensorStringArr[1]);
                            }

                            if(sensorStringArr.length == 3 && !TextUtils.isEmpty(sensorStringArr[2])){
                                sensorModel.sensorId = sensorStringArr[0];
                                sensorModel.sensorType = Integer.parseInt(sensorStringArr[1]);
                                sensorModel.sensorName = sensorStringArr[2];
                            }
                            sensorsModel.sensorModelList.add(sensorModel);
                        }
                    }
                }
            }
            Log.e("dsadsad",sensorsModel.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sensorsModel;
    }
}
