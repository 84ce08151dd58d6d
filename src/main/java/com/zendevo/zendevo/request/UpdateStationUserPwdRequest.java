/*
 * Updates the user and password stored for a base station. The constructor builds the parameter
 * map itself and then has ApiUrlBuilder wrap it with the station into an ApiRequest. The getters
 * relay its url and params, and parseResponse reports success as 0.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.util.DesCryptUtils;

import java.util.HashMap;

import java.util.Map;

import org.json.JSONObject;

public class UpdateStationUserPwdRequest extends Response2 {
    private ApiRequest request;

    /**
     * 修改基站用户密码
     * @param baseStation 基站
     */
    public UpdateStationUserPwdRequest(BaseStation baseStation) {
        super("UpdateUserpwdForStation", 0, 0);
        // The username is put into the map as is, while the password passes through
        // DesCryptUtils.encrypt first. Both are read from the station object, not given
        // separately.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", baseStation.getUser());
        map.put("password", DesCryptUtils.encrypt(baseStation.getPwd()));
        request = ApiUrlBuilder.updateStationUserPwd(baseStation, map);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        // Returns 0 on a reply Response2.isSuccess accepts and null on any other.
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.update_hasusertag";
    }
}
