package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import e.b.b_2;
import e.b.c_2;

import java.util.Map;

/**
 * Reads the user's disturb time settings.
 */
public class DisturbTimeRequest extends Response2 {
    private String path;

    public DisturbTimeRequest() {
        super("get_disturb_time", 0, 0);
        this.path = ApiUrlBuilder.getDisturbTimeUrl();
    }

    @Override
    public String getApiMethod() {
        return "get_disturb_time";
    }

    @Override
    public String getUrl() {
        return this.path;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Object parseResponse(c_2 result) {
        if (!Response2.isSuccess(result)) {
            return null;
        }
        // A UserDisturbTimeInfo is returned even when "data" is skipped or b_2 is thrown. Fields
        // not yet read keep their defaults, so null comes back only from a failed call.
        UserDisturbTimeInfo rs = new UserDisturbTimeInfo();
        try {
            if (!result.j("data")) {
                c_2 json = result.f("data");
                if (!json.j("userId")) {
                    rs.userId = json.h("userId");
                }
                if (!json.j("startTime")) {
                    rs.startTime = json.h("startTime");
                }
                if (!json.j("endTime")) {
                    rs.endTime = json.h("endTime");
                }
                // isOpen is set only when its key is read. A value of 1 means true and any other
                // number means false.
                if (!json.j("isOpen")) {
                    boolean z;
                    if (json.d("isOpen") == 1) {
                        z = true;
                    } else {
                        z = false;
                    }
                    rs.isOpen = z;
                }
            }
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return rs;
    }
}
