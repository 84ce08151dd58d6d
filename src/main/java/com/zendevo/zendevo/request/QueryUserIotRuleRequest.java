/*
 * Fetches the user's IoT automation rules and maps the "data" array into IOTRule objects. The
 * scalar fields of each entry are read with defaults. Its "iotSmartCtrlExe" items become
 * IOTRuleExecute actions, whose specification sits in a nested JSON string, and its
 * "iotSmartCtrlCondition" items become IOTRuleCondition triggers. Both kinds are resolved through
 * EIOTEventMode.getIOTEventMode. A parse error stops the loop but keeps the rules already built.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.EIOTEventMode;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.entity.IOTRuleCondition;
import com.zendevo.zendevo.entity.IOTRuleExecute;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取用户设置的规则列表
 */
public class QueryUserIotRuleRequest extends Response2 {
    private String logTag = "QueryUserIOTDeviceDetailEntity";
    private String url;

    /**
     * Takes no arguments: the URL from getQueryIotRuleUrl has no per-call part, and getParams
     * returns null.
     */
    public QueryUserIotRuleRequest() {
        super("QueryUserIOTRule", 0, 0);
        this.url = ApiUrlBuilder.getQueryIotRuleUrl();
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        Object obj = null;
        if (Response2.isSuccess(resultJson)) {
            // The list is created before parsing, so an exception mid-array still returns the
            // rules completed so far. For example, if the third of five entries has malformed
            // exeJson, the first two rules are returned.
            List<IOTRule> iotRules = new ArrayList<IOTRule>();
            try {
                JSONArray dataArray = resultJson.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    IOTRule iotRule = new IOTRule();
                    JSONObject dataObj = dataArray.getJSONObject(i);
                    // Absent or null scalar fields default to 0 or "", so a rule without "status"
                    // gets status 0.
                    int ruleType = !dataObj.isNull("ruleType") ? dataObj.getInt("ruleType") : 0;
                    int status = !dataObj.isNull("status") ? dataObj.getInt("status") : 0;
                    String name = !dataObj.isNull("name") ? dataObj.getString("name") : "";
                    String id = !dataObj.isNull("id") ? dataObj.getString("id") : "";
                    String startTime = !dataObj.isNull("stime") ? dataObj.getString("stime") : "";
                    String endTime = !dataObj.isNull("etime") ? dataObj.getString("etime") : "";

                    // 映射数据 start
                    if (!dataObj.isNull("iotSmartCtrlExe")) {
                        JSONArray executeArray = dataObj.getJSONArray("iotSmartCtrlExe");
                        // Actions are added directly into the list that getIotRuleExecutes()
                        // returns; no setter follows.
                        List<IOTRuleExecute> executeList = iotRule.getIotRuleExecutes();
                        for (int j = 0; j < executeArray.length(); j++) {
                            JSONObject iotSmartCtrlExeObj = executeArray.getJSONObject(j);
                            String ivid = !iotSmartCtrlExeObj.isNull("ivid") ? iotSmartCtrlExeObj.getString("ivid") : "";
                            String deviceName = !iotSmartCtrlExeObj.isNull("deviceName") ? iotSmartCtrlExeObj.getString("deviceName") : "";
                            String productType = !iotSmartCtrlExeObj.isNull("productType") ? iotSmartCtrlExeObj.getString("productType") : "";
                            // Items without exeJson are skipped. exeJson is a string holding JSON,
                            // so it is parsed a second time, and malformed text throws and ends
                            // the whole rule loop.
                            if (!iotSmartCtrlExeObj.isNull("exeJson")) {
                                String exeJson = iotSmartCtrlExeObj.getString("exeJson");
                                JSONObject rspJsonObj2 = new JSONObject(exeJson);
                                String funcKey = !rspJsonObj2.isNull("funcKey") ? rspJsonObj2.getString("funcKey") : "";
                                int inputValue = !rspJsonObj2.isNull("inputValue") ? rspJsonObj2.getInt("inputValue") : 0;
                                String presetName = !rspJsonObj2.isNull("preset_name") ? rspJsonObj2.getString("preset_name") : "";
                                // An unrecognised funcKey and inputValue pair yields null, and
                                // that item is dropped without failing the rule.
                                EIOTEventMode iotmode = EIOTEventMode.getIOTEventMode(funcKey, inputValue);
                                if (iotmode != null) {
                                    IOTRuleExecute iotRuleExecute = new IOTRuleExecute(ivid, iotmode, deviceName, presetName, productType);
                                    executeList.add(iotRuleExecute);
                                }
                            }
                        }
                    }
                    if (!dataObj.isNull("iotSmartCtrlCondition")) {
                        JSONArray iotSmartCtrlConditionArray = dataObj.getJSONArray("iotSmartCtrlCondition");
                        List<IOTRuleCondition> conditionList = iotRule.getIotRuleConditions();
                        for (int j = 0; j < iotSmartCtrlConditionArray.length(); j++) {
                            JSONObject iotSmartCtrlConditionObj = iotSmartCtrlConditionArray.getJSONObject(j);
                            String ivid = !iotSmartCtrlConditionObj.isNull("ivid") ? iotSmartCtrlConditionObj.getString("ivid") : "";
                            String productType = !iotSmartCtrlConditionObj.isNull("productType") ? iotSmartCtrlConditionObj.getString("productType") : "";
                            String funcKey = !iotSmartCtrlConditionObj.isNull("funcKey") ? iotSmartCtrlConditionObj.getString("funcKey") : "";
                            int inputValue = !iotSmartCtrlConditionObj.isNull("inputValue") ? iotSmartCtrlConditionObj.getInt("inputValue") : 0;
                            // relationId and logicId default to 0 when missing and go to
                            // IOTRuleCondition unchanged.
                            int relationId = !iotSmartCtrlConditionObj.isNull("relationId") ? iotSmartCtrlConditionObj.getInt("relationId") : 0;
                            int logicId = !iotSmartCtrlConditionObj.isNull("logicId") ? iotSmartCtrlConditionObj.getInt("logicId") : 0;
                            String deviceName = !iotSmartCtrlConditionObj.isNull("deviceName") ? iotSmartCtrlConditionObj.getString("deviceName") : "";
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
                    // Order is set to 0 for every rule, whatever position the server returned it
                    // in.
                    iotRule.setOrder(0);
                    iotRule.setStime(startTime);
                    iotRule.setEtime(endTime);
                    // A rule is added only after all its fields and lists are filled, so a partly
                    // parsed rule never appears in the result.
                    iotRules.add(iotRule);
                }
            } catch (Exception e) {
                // The error is only logged, so a JSON error still yields a non-null list. A
                // missing "data" array, for example, gives an empty list. Only a failed reply
                // returns null.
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
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "smart_ctrl_app.query_iot_rule";
    }
}
