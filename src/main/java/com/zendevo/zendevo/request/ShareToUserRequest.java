/*
 * Adds a share user with display name, email and permission settings. All seven constructor
 * arguments go to ApiUrlBuilder.addShareUser, and the getters relay the url and params it builds.
 * parseResponse reduces the reply to a success flag.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

public class ShareToUserRequest extends Response2 {
    private ApiRequest request;

    /**
     * 分享用户
     * @param userId1       分享号
     * @param remarkName1   分享号名
     * @param email         邮箱
     * @param readOnly      是否只读
     * @param isFull        是否全部可操作
     * @param auth          权限码
     * @param userId2       名称
     */
    public ShareToUserRequest(String userId1, String remarkName1, String email,
                              boolean readOnly, boolean isFull, int auth, String userId2) {
        super("ShareToUserEntity", 0, 0);
        // Arguments are forwarded in constructor order, so readOnly, isFull and auth reach the
        // builder exactly as given, with no checks made here.
        request = ApiUrlBuilder.addShareUser(userId1, remarkName1, email, readOnly, isFull, auth, userId2);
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
        // 0 marks success and null anything else; the reply body is not read.
        if (Response2.isSuccess(jsonObject)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "share-device.add-shareuser";
    }
}
