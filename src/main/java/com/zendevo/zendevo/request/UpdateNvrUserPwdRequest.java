/*
 * Changes a user's password on an NVR. The NVR, username and password go to ApiUrlBuilder, and
 * this class relays the resulting url and params and reduces the reply to a success flag.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class UpdateNvrUserPwdRequest extends Response2 {
    private ApiRequest request;

    /**
     * 修改NVR用户密码
     *
     * @param nvr      NVR
     * @param username 用户名
     * @param pwd      密码
     */
    public UpdateNvrUserPwdRequest(NVR nvr, String
            username, String pwd) {
        super("UpdateUserpwdForNvrEntity", 0, 0);
        request = ApiUrlBuilder.updateNvrUserPwd(nvr, username, pwd);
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
        // 0 when Response2.isSuccess accepts the reply and null otherwise.
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user_nvr.update";
    }
}
