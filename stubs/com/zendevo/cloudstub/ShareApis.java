// Stands in for the product's cloud server: device sharing and family members.
package com.zendevo.cloudstub;

import static com.zendevo.cloudstub.Call.obj;

import org.json.JSONArray;
import org.json.JSONObject;

final class ShareApis {
    static final int NOT_SHARED = 20307;
    static final int MEMBER_NO_ACCOUNT = 20301;
    static final int MEMBER_ALREADY = 20302;
    static final int MEMBER_LIMIT = 20303;
    static final int FAMILY_LIMIT = 10;
    static final long DAY_MS = 24L * 3600 * 1000;

    private ShareApis() {
    }

    static void register() {
        CloudStub.on(ShareApis::setCode, "share-device.share");
        CloudStub.on(ShareApis::info, "share-device.getSharedCamerInfo");
        CloudStub.on(ShareApis::setDays, "share-device.setup-expiretime");
        CloudStub.on(ShareApis::addShareUser, "share-device.add-shareuser");
        CloudStub.on(ShareApis::deleteShareUser, "share-device.delete-shareuser");
        CloudStub.on(ShareApis::leave, "share-device.delete-sharedCamera");
        CloudStub.on(ShareApis::cancelAll, "share-device.cancel-sharedCamera");
        CloudStub.on(ShareApis::permissions, "share-device.getSharedDevicePermission");
        CloudStub.on(ShareApis::invite, "share-user.invite");
        CloudStub.on(c -> Call.arr(c.user().family), "share-user.list");
        CloudStub.on(ShareApis::modifyMember, "share-user.modify");
        CloudStub.on(ShareApis::cancelMember, "share-user.cancel");
    }

    private static Store.Device own(Call c, String macParam) throws Exception {
        return Store.owned(c.user(), c.req(macParam));
    }

    /** The owner turns sharing on with a share code. */
    private static Object setCode(Call c) throws Exception {
        Store.Device d = own(c, "macAddr");
        String code = c.param("shareCode").trim();
        if (code.isEmpty()) {
            throw new Call.Fail(6, "share code missing");
        }
        d.shareCode = code;
        if (d.shareSince == 0) {
            d.shareSince = System.currentTimeMillis();
        }
        return null;
    }

    static long expireTime(Store.Device d) {
        return d.shareDays <= 0 ? 0 : d.shareSince + d.shareDays * DAY_MS;
    }

    private static Object info(Call c) throws Exception {
        Store.Device d = own(c, "macAddr");
        if (d.shareCode.isEmpty() && d.shares.isEmpty()) {
            throw new Call.Fail(NOT_SHARED, "device not shared");
        }
        JSONArray members = new JSONArray();
        for (Store.Share s : d.shares) {
            JSONObject m = member(d.owner, s.user);
            members.put(obj("sharedUserId", s.user.id, "sharedUsername", s.user.username, "sharedNickname",
                    m != null ? m.optString("sharedNickname") : s.name, "days", s.days, "role", s.role,
                    "inviteStatus", s.inviteStatus));
        }
        long expire = expireTime(d);
        long left = expire == 0 ? 0 : Math.max(0, (expire - System.currentTimeMillis() + DAY_MS - 1) / DAY_MS);
        return obj("members", members, "shareCode", d.shareCode, "expireTime", expire == 0 ? "" : String.valueOf(expire),
                "leftDays", left);
    }

    private static Object setDays(Call c) throws Exception {
        Store.Device d = own(c, "macAddr");
        d.shareDays = c.intParam("days", 0);
        d.shareSince = System.currentTimeMillis();
        for (Store.Share s : d.shares) {
            s.days = d.shareDays;
        }
        return expireTime(d);
    }

    /** Shares a device with an account: a family member by userId, or anyone by account (id or e-mail) for period days. */
    private static Object addShareUser(Call c) throws Exception {
        Store.User owner = c.user();
        boolean byAccount = c.params.containsKey("account");
        Store.Device d = own(c, "macAddr");
        Store.User u = Store.find(byAccount ? c.param("account") : c.req("userId"));
        if (u == null) {
            throw new Call.Fail(MEMBER_NO_ACCOUNT, "no such account");
        }
        if (u == owner) {
            throw new Call.Fail(MEMBER_ALREADY, "cannot share with yourself");
        }
        Store.Share s = null;
        for (Store.Share x : d.shares) {
            if (x.user == u) {
                s = x;
            }
        }
        if (s == null) {
            s = new Store.Share();
            s.user = u;
            d.shares.add(s);
        }
        s.role = member(owner, u) != null ? "family" : "stranger";
        s.days = byAccount ? c.intParam("period", d.shareDays) : d.shareDays;
        s.name = c.param("name").isEmpty() ? u.nickname : c.param("name");
        s.inviteStatus = 1;
        if (c.param("permissions").startsWith("{")) {
            s.permissions = c.param("permissions");
        }
        if (d.shareSince == 0) {
            d.shareSince = System.currentTimeMillis();
        }
        return null;
    }

    private static Object deleteShareUser(Call c) throws Exception {
        Store.Device d = own(c, "macAddr");
        Store.User u = Store.find(c.req("userId"));
        d.shares.removeIf(s -> s.user == u);
        return null;
    }

    /** Someone a device was shared with drops it from their list. */
    private static Object leave(Call c) throws Exception {
        Store.User u = c.user();
        Store.Device d = Store.seen(u, c.req("macAddr"));
        d.shares.removeIf(s -> s.user == u);
        return null;
    }

    private static Object cancelAll(Call c) throws Exception {
        Store.Device d = own(c, "macAddr");
        d.shares.clear();
        d.shareCode = "";
        d.shareDays = 0;
        d.shareSince = 0;
        return null;
    }

    /** The caller's shared devices with their owners and roles, as a JSON text. */
    /** A share's permissions: the owner asks for a member (userId), a member for itself (userId empty). */
    private static Object permissions(Call c) throws Exception {
        Store.User u = c.user();
        Store.Device d = Store.device(c.req("macAddr"));
        Store.User member = c.param("userId").isEmpty() ? u : Store.find(c.param("userId"));
        if (d != null && (d.owner == u || member == u)) {
            for (Store.Share s : d.shares) {
                if (s.user == member) {
                    return s.permissions;
                }
            }
        }
        throw new Call.Fail(NOT_SHARED, "device not shared");
    }

    static JSONObject member(Store.User owner, Store.User u) {
        for (JSONObject m : owner.family) {
            if (u.id.equals(m.optString("sharedUserId"))) {
                return m;
            }
        }
        return null;
    }

    /** Invites an account (user name or e-mail) into the family under a name. */
    private static Object invite(Call c) throws Exception {
        Store.User owner = c.user();
        Store.User u = Store.find(c.req("account"));
        if (u == null || u == owner) {
            throw new Call.Fail(MEMBER_NO_ACCOUNT, "no such account");
        }
        if (member(owner, u) != null) {
            throw new Call.Fail(MEMBER_ALREADY, "already a family member");
        }
        if (owner.family.size() >= FAMILY_LIMIT) {
            throw new Call.Fail(MEMBER_LIMIT, "family is full");
        }
        String name = c.param("name").isEmpty() ? u.nickname : c.param("name");
        owner.family.add(obj("sharedUserId", u.id, "sharedUsername", u.username, "sharedNickname", name,
                "inviteStatus", 1));
        return null;
    }

    /** userId + name renames the member; userId alone removes them from the family. */
    private static Object modifyMember(Call c) throws Exception {
        Store.User owner = c.user();
        Store.User u = Store.find(c.req("userId"));
        JSONObject m = u == null ? null : member(owner, u);
        if (m == null) {
            throw new Call.Fail(MEMBER_NO_ACCOUNT, "not a family member");
        }
        if (c.param("name").isEmpty()) {
            removeMember(owner, u);
        } else {
            m.put("sharedNickname", c.param("name"));
        }
        return null;
    }

    /** Stops sharing one device with a member, or (no device named) removes the member. */
    private static Object cancelMember(Call c) throws Exception {
        Store.User owner = c.user();
        Store.User u = Store.find(c.req("userId"));
        if (u == null) {
            throw new Call.Fail(MEMBER_NO_ACCOUNT, "no such account");
        }
        String mac = c.param("macAddr");
        if (mac.isEmpty()) {
            removeMember(owner, u);
        } else {
            Store.owned(owner, mac).shares.removeIf(s -> s.user == u);
        }
        return null;
    }

    private static void removeMember(Store.User owner, Store.User u) {
        owner.family.removeIf(m -> u.id.equals(m.optString("sharedUserId")));
        for (Store.Device d : Store.devices) {
            if (d.owner == owner) {
                d.shares.removeIf(s -> s.user == u);
            }
        }
    }
}
