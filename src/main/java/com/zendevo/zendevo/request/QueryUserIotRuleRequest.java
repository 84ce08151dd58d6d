package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.EIOTEventMode;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.entity.IOTRuleCondition;
import com.zendevo.zendevo.entity.IOTRuleExecute;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import e.b.a_2;
import e.b.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取用户设置的规则列表
 */
public class QueryUserIotRuleRequest extends Response2 {
    private String logTag = "QueryUserIOTDeviceDetailEntity";
    private String url;

    public QueryUserIotRuleRequest() {
        super("QueryUserIOTRule", 0, 0);
        this.url = ApiUrlBuilder.getQueryIotRuleUrl();
    }

    @Override
    public Object parseResponse(c_2 resultJson) {
        Object obj = null;
        if (Response2.isSuccess(resultJson)) {
            List<IOTRule> iotRules = new ArrayList<IOTRule>();
            try {
                a_2 dataArray = resultJson.e("data");
                for (int i = 0; i < dataArray.k(); i++) {
                    IOTRule iotRule = new IOTRule();
                    c_2 dataObj = dataArray.f(i);
                    int ruleType = !dataObj.j("ruleType") ? dataObj.d("ruleType") : 0;
                    int status = !dataObj.j("status") ? dataObj.d("status") : 0;
                    String name = !dataObj.j("name") ? dataObj.h("name") : "";
                    String id = !dataObj.j("id") ? dataObj.h("id") : "";
                    String startTime = !dataObj.j("stime") ? dataObj.h("stime") : "";
                    String endTime = !dataObj.j("etime") ? dataObj.h("etime") : "";

                    // 映射数据 start
                    if (!dataObj.j("iotSmartCtrlExe")) {
                        a_2 executeArray = dataObj.e("iotSmartCtrlExe");
                        List<IOTRuleExecute> executeList = iotRule.getIotRuleExecutes();
                        for (int j = 0; j < executeArray.k(); j++) {
                            c_2 iotSmartCtrlExeObj = executeArray.f(j);
                            String ivid = !iotSmartCtrlExeObj.j("ivid") ? iotSmartCtrlExeObj.h("ivid") : "";
                            String deviceName = !iotSmartCtrlExeObj.j("deviceName") ? iotSmartCtrlExeObj.h("deviceName") : "";
                            String productType = !iotSmartCtrlExeObj.j("productType") ? iotSmartCtrlExeObj.h("productType") : "";
                            if (!iotSmartCtrlExeObj.j("exeJson")) {
                                String exeJson = iotSmartCtrlExeObj.h("exeJson");
                                c_2 rspJsonObj2 = new c_2(exeJson);
                                String funcKey = !rspJsonObj2.j("funcKey") ? rspJsonObj2.h("funcKey") : "";
                                int inputValue = !rspJsonObj2.j("inputValue") ? rspJsonObj2.d("inputValue") : 0;
                                String presetName = !rspJsonObj2.j("preset_name") ? rspJsonObj2.h("preset_name") : "";
                                EIOTEventMode iotmode = EIOTEventMode.getIOTEventMode(funcKey, inputValue);
                                if (iotmode != null) {
                                    IOTRuleExecute iotRuleExecute = new IOTRuleExecute(ivid, iotmode, deviceName, presetName, productType);
                                    executeList.add(iotRuleExecute);
                                }
                            }
                        }
                    }
                    if (!dataObj.j("iotSmartCtrlCondition")) {
                        a_2 iotSmartCtrlConditionArray = dataObj.e("iotSmartCtrlCondition");
                        List<IOTRuleCondition> conditionList = iotRule.getIotRuleConditions();
                        for (int j = 0; j < iotSmartCtrlConditionArray.k(); j++) {
                            c_2 iotSmartCtrlConditionObj = iotSmartCtrlConditionArray.f(j);
                            String ivid = !iotSmartCtrlConditionObj.j("ivid") ? iotSmartCtrlConditionObj.h("ivid") : "";
                            String productType = !iotSmartCtrlConditionObj.j("productType") ? iotSmartCtrlConditionObj.h("productType") : "";
                            String funcKey = !iotSmartCtrlConditionObj.j("funcKey") ? iotSmartCtrlConditionObj.h("funcKey") : "";
                            int inputValue = !iotSmartCtrlConditionObj.j("inputValue") ? iotSmartCtrlConditionObj.d("inputValue") : 0;
                            int relationId = !iotSmartCtrlConditionObj.j("relationId") ? iotSmartCtrlConditionObj.d("relationId") : 0;
                            int logicId = !iotSmartCtrlConditionObj.j("logicId") ? iotSmartCtrlConditionObj.d("logicId") : 0;
                            String deviceName = !iotSmartCtrlConditionObj.j("deviceName") ? iotSmartCtrlConditionObj.h("deviceName") : "";
                            EIOTEventMode iotmode = EIOTEventMode.getIOTEventMode(funcKey, inputValue);
                            if (iotmode != null) {
                                IOTRuleCondition iotRuleCondition = new IOTRuleCondition(ivid, iotmode, relationId, logicId, deviceName, productType);
                                conditionList.add(iotRuleCondition);
                            }
                        }
                    }
                    // 映射数据 end

                    iotRule.setRuleType(ruleType);
                    iotRule.setStatus(status);
                    iotRule.setRuleName(name);
                    iotRule.setRuleId(id);
                    iotRule.setOrder(0);
                    iotRule.setStime(startTime);
                    iotRule.setEtime(endTime);
                    iotRules.add(iotRule);
                }
            } catch (Exception e) {
                AppLogger.logError(logTag, e.getMessage());
            }
            obj = iotRules;
        } else {
            return null;
        }

        return obj;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public String getMethod() {
        return "smart_ctrl_app.query_iot_rule";
    }
}
