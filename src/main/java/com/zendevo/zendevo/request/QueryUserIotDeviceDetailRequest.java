/*
 * Fetches the IoT devices linked to the user and turns each one into an IOTDeviceFuncDetail that
 * holds only the functions the caller may use. The two constructor flags are stored and applied in
 * parseResponse. includeAllFlag keeps every function that has an event mode; otherwise smartCtrl
 * is matched against mainUserFlag. Devices left with no functions are dropped. The URL comes from
 * ApiUrlBuilder and params are null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.EIOTEventMode;
import com.zendevo.zendevo.entity.IOTDeviceFuncDetail;
import com.zendevo.zendevo.entity.IOTDeviceFunction;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询用户所关联IOT设备详情
 */
public class QueryUserIotDeviceDetailRequest extends Response2 {
    private String entityName = "QueryUserIOTDeviceDetailEntity";

    /**
     * Both flags are private with no setters and are read only in parseResponse, so they are fixed
     * when the request is built.
     */
    private boolean mainUserFlag;
    private boolean includeAllFlag;
    private String url;


    /**
     * @param includeAllFlag 是否包含全部输出数据
     * @param mainUserFlag   true主用户账号，false子用户
     */
    public QueryUserIotDeviceDetailRequest(boolean includeAllFlag, boolean mainUserFlag) {
        super("QueryUserIOTDeviceDetail", 0, 0);
        url = ApiUrlBuilder.getQueryUserIotDeviceDetailUrl();
        this.mainUserFlag = mainUserFlag;
        this.includeAllFlag = includeAllFlag;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Object parseResponse(org.json.JSONObject response) {
        if (isSuccess(response)) {
            // The list is created before the try block. A failure part-way through therefore still
            // returns the devices parsed so far rather than null.
            List<IOTDeviceFuncDetail> detailList = new ArrayList<IOTDeviceFuncDetail>();
            try {
                // data must be an array. If it is missing or has another type, the exception is
                // logged and an empty list is returned.
                org.json.JSONArray data = response.getJSONArray("data");
                org.json.JSONObject deviceObj = null;
                org.json.JSONObject iotFuncDetailObj = null;
                org.json.JSONObject funcRangeObj = null;
                for (int i = 0; i < data.length(); i++) {
                    IOTDeviceFuncDetail iotDeviceFuncDetail = new IOTDeviceFuncDetail();

                    deviceObj = data.getJSONObject(i);

                    // Absent or JSON null fields default to empty strings, so the setters never
                    // receive null from this code.
                    String productName = "";
                    String ivid = "";
                    String uid = "";
                    String deviceName = "";
                    String productType = "";

                    if (!deviceObj.isNull("productName")) {
                        productName = deviceObj.getString("productName");
                    }
                    iotDeviceFuncDetail.setProductName(productName);
                    if (!deviceObj.isNull("ivid")) {
                        ivid = deviceObj.getString("ivid");
                    }
                    iotDeviceFuncDetail.setIvid(ivid);
                    if (!deviceObj.isNull("uid")) {
                        uid = deviceObj.getString("uid");
                    }
                    iotDeviceFuncDetail.setUid(uid);

                    if (!deviceObj.isNull("deviceName")) {
                        deviceName = deviceObj.getString("deviceName");
                    }
                    iotDeviceFuncDetail.setDeviceName(deviceName);
                    if (!deviceObj.isNull("productType")) {
                        productType = deviceObj.getString("productType");
                    }
                    iotDeviceFuncDetail.setProductType(productType);

                    //获取功能详情列表
                    if (!deviceObj.isNull("iotFuncDetailList")) {
                        org.json.JSONArray iotDeviceList = deviceObj.getJSONArray("iotFuncDetailList");

                        // Functions are added to the list returned by getIotDeviceFunctions. The
                        // size check after the loop reads the same getter to decide whether to
                        // keep the device.
                        List<IOTDeviceFunction> iotDeviceFunctionList = iotDeviceFuncDetail.getIotDeviceFunctions();


                        for (int j = 0; j < iotDeviceList.length(); j++) {
                            iotFuncDetailObj = iotDeviceList.getJSONObject(j);

                            // These per-function values default to 0 or empty when absent. Every
                            // range entry below shares them.
                            int channelType = 0;
                            int smartCtrl = 0;
                            String funcName = "";
                            String funcKey = "";
                            int dataType = 0;

                            if (!iotFuncDetailObj.isNull("channelType")) {
                                channelType = iotFuncDetailObj.getInt("channelType");
                            }

                            if (!iotFuncDetailObj.isNull("smartCtrl")) {
                                smartCtrl = iotFuncDetailObj.getInt("smartCtrl");
                            }

                            if (!iotFuncDetailObj.isNull("funcName")) {
                                funcName = iotFuncDetailObj.getString("funcName");
                            }

                            if (!iotFuncDetailObj.isNull("funcKey")) {
                                funcKey = iotFuncDetailObj.getString("funcKey");
                            }

                            if (!iotFuncDetailObj.isNull("dataType")) {
                                dataType = iotFuncDetailObj.getInt("dataType");
                            }

                            if (!iotFuncDetailObj.isNull("iotFuncRangeList")) {
                                org.json.JSONArray iotFuncRangeListArr = iotFuncDetailObj.getJSONArray("iotFuncRangeList");

                                // Each range entry, not each function, can produce one
                                // IOTDeviceFunction. A function with three ranges can therefore
                                // add up to three entries.
                                for (int k = 0; k < iotFuncRangeListArr.length(); k++) {
                                    funcRangeObj = iotFuncRangeListArr.getJSONObject(k);
                                    int relationId = 0;
                                    int inputValue = 0;
                                    int logicId = 0;
                                    if (!funcRangeObj.isNull("relationId")) {
                                        relationId = funcRangeObj.getInt("relationId");
                                    }

                                    if (!funcRangeObj.isNull("inputValue")) {
                                        inputValue = funcRangeObj.getInt("inputValue");
                                    }

                                    if (!funcRangeObj.isNull("logicId")) {
                                        logicId = funcRangeObj.getInt("logicId");
                                    }

                                    // The event mode is looked up from funcKey and this range's
                                    // inputValue. When the lookup returns null, the entry is
                                    // skipped.
                                    EIOTEventMode eIOTEventMode = EIOTEventMode.getIOTEventMode(funcKey, inputValue);
                                    if (eIOTEventMode != null) {
                                        IOTDeviceFunction function = new IOTDeviceFunction(smartCtrl, funcName, dataType, ivid, relationId, logicId, eIOTEventMode);
                                        function.setDeviceName(deviceName);
                                        //需要全部功能和只能编辑暂时不对功能进行过滤，
                                        if (includeAllFlag) {
                                            iotDeviceFunctionList.add(function);
                                            //主用户账号或者子用户，需要根据联动权限过滤功能数据
                                        } else {
                                            // With includeAllFlag false, smartCtrl 1 is kept for
                                            // both kinds of account. 2 is kept only when
                                            // mainUserFlag is true, and 3 only when it is false.
                                            // Any other value, including the default 0, is
                                            // dropped. For example, smartCtrl 3 with mainUserFlag
                                            // true is skipped.
                                            if (mainUserFlag && (smartCtrl == 1 || smartCtrl == 2)) {
                                                iotDeviceFunctionList.add(function);
                                            } else if (!mainUserFlag && (smartCtrl == 1 || smartCtrl == 3)) {
                                                iotDeviceFunctionList.add(function);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // A device whose functions were all filtered out or had no event mode never
                    // reaches the result.
                    if (iotDeviceFuncDetail.getIotDeviceFunctions().size() > 0) {
                        detailList.add(iotDeviceFuncDetail);
                    }
                }
            } catch (Exception e) {
                // The error is only logged. The partly filled list is still returned below.
                AppLogger.logError(entityName, e.getMessage());
            }
            return detailList;

        }
        // A non-success response returns null, which callers can tell apart from an empty list.
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getApiName() {
        return "smart_ctrl_app.query_user_device_detail";
    }
}
