package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import e.b.a_2;
import e.b.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the members shared by userId as Member objects.
 */
public class QueryFamilyMemberRequest extends Response2 {
    private String path;

    public QueryFamilyMemberRequest(String userId) {
        super("", 0, 0);
        this.path = ApiUrlBuilder.getFamilyMemberListUrl(userId);
    }

    @Override
    public String getApiMethod() {
        return "share-user.list";
    }

    @Override
    public String getUrl() {
        return this.path;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * Returns an empty list when "data" is skipped, and null on a failed call. Any exception also
     * returns null, so one bad entry discards the whole list.
     */
    @Override
    public Object parseResponse(c_2 result) {
        if (!Response2.isSuccess(result)) {
            return null;
        }
        try {
            List<Member> list = new ArrayList<>();
            if (!result.j("data")) {
                a_2 datas = result.e("data");
                for (int i = 0; i < datas.k(); i++) {
                    c_2 data = datas.f(i);
                    // Missing string fields become "" and a missing inviteStatus becomes 0, so
                    // every entry yields a Member.
                    String sharedNickname = "";
                    if (!data.j("sharedNickname")) {
                        sharedNickname = data.h("sharedNickname");
                    }
                    String sharedUsername = "";
                    if (!data.j("sharedUsername")) {
                        sharedUsername = data.h("sharedUsername");
                    }
                    String sharedUserId = "";
                    if (!data.j("sharedUserId")) {
                        sharedUserId = data.h("sharedUserId");
                    }
                    int inviteStatus = 0;
                    if (!data.j("inviteStatus")) {
                        inviteStatus = data.d("inviteStatus");
                    }
                    // Member takes the id first, then the nickname, then the username, which
                    // differs from the order the fields are read above.
                    list.add(new Member(sharedUserId, sharedNickname, sharedUsername, inviteStatus));
                }
            }
            return list;
        } catch (Exception e) {
            AppLogger.logError("QueryFamilyMemberEntity", e.getMessage());
            return null;
        }
    }
}
