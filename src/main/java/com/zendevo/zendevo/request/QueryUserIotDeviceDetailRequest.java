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
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Object parseResponse(e.b.c_2 response) {
        if (isSuccess(response)) {
            List<IOTDeviceFuncDetail> detailList = new ArrayList<IOTDeviceFuncDetail>();
            try {
                e.b.a_2 data = response.e("data");
                // These holders are reused across loop passes and reassigned before each use.
                e.b.c_2 deviceObj = null;
                e.b.c_2 iotFuncDetailObj = null;
                e.b.c_2 funcRangeObj = null;
                for (int i = 0; i < data.k(); i++) {
                    IOTDeviceFuncDetail iotDeviceFuncDetail = new IOTDeviceFuncDetail();

                    deviceObj = data.f(i);

                    String productName = "";
                    String ivid = "";
                    String uid = "";
                    String deviceName = "";
                    String productType = "";

                    if (!deviceObj.j("productName")) {
                        productName = deviceObj.h("productName");
                    }
                    iotDeviceFuncDetail.setProductName(productName);
                    if (!deviceObj.j("ivid")) {
                        ivid = deviceObj.h("ivid");
                    }
                    iotDeviceFuncDetail.setIvid(ivid);
                    if (!deviceObj.j("uid")) {
                        uid = deviceObj.h("uid");
                    }
                    iotDeviceFuncDetail.setUid(uid);

                    if (!deviceObj.j("deviceName")) {
                        deviceName = deviceObj.h("deviceName");
                    }
                    iotDeviceFuncDetail.setDeviceName(deviceName);
                    if (!deviceObj.j("productType")) {
                        productType = deviceObj.h("productType");
                    }
                    iotDeviceFuncDetail.setProductType(productType);

                    //获取功能详情列表
                    if (!deviceObj.j("iotFuncDetailList")) {
                        e.b.a_2 iotDeviceList = deviceObj.e("iotFuncDetailList");

                        // Functions are added straight into the detail's own list, so the filter
                        // below decides what the device keeps.
                        List<IOTDeviceFunction> iotDeviceFunctionList = iotDeviceFuncDetail.getIotDeviceFunctions();


                        for (int j = 0; j < iotDeviceList.k(); j++) {
                            iotFuncDetailObj = iotDeviceList.f(j);

                            // A function that is missing fields still goes on with 0 or empty
                            // defaults. An empty funcKey is still passed to getIOTEventMode.
                            int channelType = 0;
                            int smartCtrl = 0;
                            String funcName = "";
                            String funcKey = "";
                            int dataType = 0;

                            if (!iotFuncDetailObj.j("channelType")) {
                                channelType = iotFuncDetailObj.d("channelType");
                            }

                            if (!iotFuncDetailObj.j("smartCtrl")) {
                                smartCtrl = iotFuncDetailObj.d("smartCtrl");
                            }

                            if (!iotFuncDetailObj.j("funcName")) {
                                funcName = iotFuncDetailObj.h("funcName");
                            }

                            if (!iotFuncDetailObj.j("funcKey")) {
                                funcKey = iotFuncDetailObj.h("funcKey");
                            }

                            if (!iotFuncDetailObj.j("dataType")) {
                                dataType = iotFuncDetailObj.d("dataType");
                            }

                            if (!iotFuncDetailObj.j("iotFuncRangeList")) {
                                e.b.a_2 iotFuncRangeListArr = iotFuncDetailObj.e("iotFuncRangeList");

                                for (int k = 0; k < iotFuncRangeListArr.k(); k++) {
                                    funcRangeObj = iotFuncRangeListArr.f(k);
                                    int relationId = 0;
                                    int inputValue = 0;
                                    int logicId = 0;
                                    if (!funcRangeObj.j("relationId")) {
                                        relationId = funcRangeObj.d("relationId");
                                    }

                                    if (!funcRangeObj.j("inputValue")) {
                                        inputValue = funcRangeObj.d("inputValue");
                                    }

                                    if (!funcRangeObj.j("logicId")) {
                                        logicId = funcRangeObj.d("logicId");
                                    }

                                    // Each range entry can make one function. A funcKey and
                                    // inputValue pair with no event mode is skipped.
                                    EIOTEventMode eIOTEventMode = EIOTEventMode.getIOTEventMode(funcKey, inputValue);
                                    if (eIOTEventMode != null) {
                                        IOTDeviceFunction function = new IOTDeviceFunction(smartCtrl, funcName, dataType, ivid, relationId, logicId, eIOTEventMode);
                                        function.setDeviceName(deviceName);
                                        //需要全部功能和只能编辑暂时不对功能进行过滤，
                                        if (includeAllFlag) {
                                            iotDeviceFunctionList.add(function);
                                            //主用户账号或者子用户，需要根据联动权限过滤功能数据
                                        } else {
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
                    // A device whose functions were all filtered out, or which had none, is left
                    // out of the result.
                    if (iotDeviceFuncDetail.getIotDeviceFunctions().size() > 0) {
                        detailList.add(iotDeviceFuncDetail);
                    }
                }
            } catch (Exception e) {
                AppLogger.logError(entityName, e.getMessage());
            }
            return detailList;

        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getApiMethod() {
        return "smart_ctrl_app.query_user_device_detail";
    }
}
