/*
 * Lists the members a user's devices are shared with, fetched from a URL built from the given user
 * id with no parameters. Each element of the response's "data" array becomes a Member holding the
 * shared user's id, nickname, username and invite status, in the order the server sends them.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryFamilyMemberRequest extends Response2 {
    private String path;

    public QueryFamilyMemberRequest(String userId) {
        super("", 0, 0);
        this.path = ApiUrlBuilder.getFamilyMemberListUrl(userId);
    }

    @Override
    public String getApiName() {
        return "share-user.list";
    }

    @Override
    public String getUrl() {
        return this.path;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (!Response2.isSuccess(result)) {
            return null;
        }
        try {
            // When data is null or absent, the empty list is still returned. An empty result
            // therefore comes back as an empty List and a failure as null.
            List<Member> list = new ArrayList<>();
            if (!result.isNull("data")) {
                JSONArray datas = result.getJSONArray("data");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject data = datas.getJSONObject(i);
                    // Missing text fields become "" and a missing inviteStatus becomes 0, so an
                    // incomplete entry still yields a Member.
                    String sharedNickname = "";
                    if (!data.isNull("sharedNickname")) {
                        sharedNickname = data.getString("sharedNickname");
                    }
                    String sharedUsername = "";
                    if (!data.isNull("sharedUsername")) {
                        sharedUsername = data.getString("sharedUsername");
                    }
                    String sharedUserId = "";
                    if (!data.isNull("sharedUserId")) {
                        sharedUserId = data.getString("sharedUserId");
                    }
                    int inviteStatus = 0;
                    if (!data.isNull("inviteStatus")) {
                        inviteStatus = data.getInt("inviteStatus");
                    }
                    list.add(new Member(sharedUserId, sharedNickname, sharedUsername, inviteStatus));
                }
            }
            return list;
        } catch (Exception e) {
            // A malformed element discards the whole list built so far; the method returns null
            // rather than the partial list.
            AppLogger.logError("QueryFamilyMemberEntity", e.getMessage());
            return null;
        }
    }
}
