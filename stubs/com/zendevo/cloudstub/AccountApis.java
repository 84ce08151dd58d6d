// Stands in for the product's cloud server: accounts of each zone, sign-in, codes (a phone's checked with
// the SMS service), bindings, push, user settings and the grant codes Alexa links an account with.
package com.zendevo.cloudstub;

import static com.zendevo.cloudstub.Call.obj;

import cn.jpush.sms.SMSSDK;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AccountApis {
    static final int NO_ACCOUNT = 20010;
    static final int OLD_PASSWORD_WRONG = 20030;
    static final int CODE_INVALID = 20060;
    static final int CODE_TOO_MANY = 20062;
    static final int ACCOUNT_EXISTS = 20081;
    static final int PASSWORD_WRONG = 30061;
    static final long TOKEN_SECONDS = 7 * 24 * 3600;

    private AccountApis() {
    }

    static void register() {
        CloudStub.on(AccountApis::register, "user.regist_v2");
        CloudStub.on(AccountApis::login, "authorize");
        CloudStub.on(AccountApis::thirdPartyLogin, "authorize_for_thirdparty");
        CloudStub.on(c -> info(c.user()), "user.get_user_info");
        CloudStub.on(AccountApis::modifyInfo, "user.modify_user_info");
        CloudStub.on(AccountApis::modifyPassword, "user.modify_password");
        CloudStub.on(c -> issueCode(userOf(c.req("email"))), "user.gen_resetpwd_code");
        CloudStub.on(AccountApis::sendCodeEmail, "user.send_code_email_request");
        CloudStub.on(AccountApis::codeValid, "user.is_resetpwd_code_valid");
        CloudStub.on(AccountApis::resetPassword, "user.resetpwd");
        CloudStub.on(AccountApis::resetBySms, "user.reset_pwd_by_sms");
        CloudStub.on(AccountApis::zone, "user.get_zone_info");
        // accounts are active from registration on, so there is nothing to resend but the check
        CloudStub.on(c -> {
            userOf(c.req("account"));
            return null;
        }, "user.resend_activation_email");
        CloudStub.on(AccountApis::deleteAccount, "user.delete_account_for_repetition");
        CloudStub.on(c -> bindings(c.user()), "user.get_bind_relation");
        CloudStub.on(AccountApis::bind, "user.set_bind_relation");
        CloudStub.on(AccountApis::unbind, "user.unbind_relation");
        CloudStub.on(c -> {
            c.user().subscribeEdm = c.intParam("subscribed", 0);
            return null;
        }, "user.update_edm_subscribe_status");
        CloudStub.on(AccountApis::servers, "center.get_secure_serverInfo");
        CloudStub.on(c -> obj("url", c.base(), "securityUrl", c.base()), "push.get_fcm_url", "push.get_jpush_url");
        CloudStub.on(c -> {
            c.top("url", c.richMediaBase()).top("securityUrl", c.richMediaBase());
            return null;
        }, "push.getRichMediaServerInfo");
        // push registration (the phone's push account) and whether each device's pushes are on
        CloudStub.on(c -> set(pushUser(c), "push", obj("serverUrl", c.param("serverUrl"), "secret", c.param("secret"),
                "account", c.param("account"), "kind", c.api)), "fcm_login", "jpush_login");
        CloudStub.on(c -> set(pushUser(c), "push", null), "fcm_logout", "jpush_logout");
        CloudStub.on(c -> set(c.user(), "push_" + c.req("mac"), false), "push.close");
        CloudStub.on(c -> set(c.user(), "push_" + c.req("macAddr"), true), "push.open");
        CloudStub.on(AccountApis::pushStatus, "push.subscribe_status");
        // user settings
        CloudStub.on(AccountApis::disturbTime, "get_disturb_time");
        CloudStub.on(AccountApis::reportDisturbTime, "report_disturb_time");
        CloudStub.on(c -> {
            sub(c.user(), "reports").put("timeZone", c.param("timeZone")).put("timeOffset", c.param("timeOffset"));
            return null;
        }, "report_info");
        CloudStub.on(c -> sub(c.user(), "reports"), "get_report_info");
        CloudStub.on(AccountApis::sos, "user.query_sos_info");
        CloudStub.on(AccountApis::mergeSos, "user.merge_sos_info");
        CloudStub.on(AccountApis::deleteSos, "user.delete_sos_info");
        CloudStub.on(AccountApis::feedback, "user.feedBackBySendEmail");
        CloudStub.on(c -> obj("valid", 1, "userOperation", c.user().settings.optInt("praise", 0)), "adver.getPraise");
        CloudStub.on(c -> set(c.user(), "praise", 1), "adver.updatePraise");
        CloudStub.on(c -> c.user().settings.optInt("banlistPopup", 0), "function_banlist.get_popup");
        CloudStub.on(c -> set(c.user(), "banlistPopup", c.intParam("flag", 0)), "function_banlist.switch_popup");
        // -1 until a first batch: the client then starts its log files at 10000 (0 means "not asked yet")
        CloudStub.on(c -> c.user().settings.optString("lastActiveTime", "-1"), "user-behavior.get_last_blockId");
        CloudStub.on(c -> {
            Store.User u = c.user();
            sub(u, "behavior").put(c.param("lastActiveTime"), c.param("logs"));
            return set(u, "lastActiveTime", c.param("lastActiveTime"));
        }, "user-behavior.batch_report_messages");
        CloudStub.on(c -> {
            String code = Store.token();
            Store.grantCodes.put(code, c.user());
            return code;
        }, "oauth.authorize_grant_code_for_app");
        CloudStub.on(c -> c.user().settings.optBoolean("alexaLinked", false), "alexa.skillEnableStatus");
        CloudStub.on(c -> System.currentTimeMillis(), "cloud_system.current_time");
        CloudStub.on(c -> 1, "location.ip_location_check");
        CloudStub.on(c -> 0, "location.ip_check_iscrv");
    }

    static Store.User userOf(String account) throws Call.Fail {
        Store.User u = Store.find(account);
        if (u == null) {
            throw new Call.Fail(NO_ACCOUNT, "account does not exist");
        }
        return u;
    }

    /** The user's settings object under key, made on first use. */
    static JSONObject sub(Store.User u, String key) throws Exception {
        JSONObject o = u.settings.optJSONObject(key);
        if (o == null) {
            o = new JSONObject();
            u.settings.put(key, o);
        }
        return o;
    }

    /** The signed-in user, or (push registration before sign-in) the one named by "account". */
    static Store.User pushUser(Call c) throws Exception {
        Store.User u = c.signedIn();
        return u != null ? u : c.param("account").isEmpty() ? c.user() : userOf(c.param("account"));
    }

    static Object set(Store.User u, String key, Object value) throws Exception {
        u.settings.put(key, value);
        return null;
    }

    private static Object register(Call c) throws Exception {
        String name = c.req("username");
        String password = c.req("password");
        if (Store.find(name, c.zone) != null) {
            throw new Call.Fail(ACCOUNT_EXISTS, "user name already registered");
        }
        Store.User u = new Store.User();
        u.id = Store.newId();
        u.zone = c.zone;
        u.username = name.trim();
        u.password = password;
        u.email = c.param("email").isEmpty() && name.contains("@") ? u.username : c.param("email");
        u.phone = c.param("phone");
        u.country = c.param("country");
        u.subscribeEdm = c.intParam("subscribeEdm", 0);
        Store.users.put(Store.userKey(u.zone, u.username), u);
        return obj("userId", u.id, "username", u.username, "country", u.country);
    }

    /** Signs in the account of the zone called (of another zone when the name has none there). */
    private static Object login(Call c) throws Exception {
        Store.User u = Store.find(c.req("username"), c.zone);
        u = u != null ? u : userOf(c.param("username"));
        if (!u.password.equals(c.param("password"))) {
            throw new Call.Fail(PASSWORD_WRONG, "wrong user name or password");
        }
        return session(c, u);
    }

    /** A new session of the zone called; earlier sessions (other phones) stay valid. */
    static JSONObject session(Call c, Store.User u) throws Exception {
        u.token = Store.token();
        u.refreshToken = Store.token();
        Store.tokens.put(Store.session(c.zone, u.token), u);
        JSONObject o = obj("openId", u.id, "userId", u.id, "username", u.username, "accessToken", u.token,
                "refreshToken", u.refreshToken, "expiresIn", TOKEN_SECONDS, "betaStatus", "0",
                "country", u.country, "nickname", u.nickname, "firstLogin", u.firstLogin);
        u.firstLogin = false;
        return o;
    }

    /**
     * Signs in the user bound to the third-party account in the zone called; with userName and password
     * it first binds the third-party account to that user. Unbound and without them: needBind "true".
     */
    private static Object thirdPartyLogin(Call c) throws Exception {
        String third = c.param("thirdUserId").isEmpty() ? "" : c.param("thirdPartyType") + ":" + c.param("thirdUserId");
        if (!c.param("userName").isEmpty()) {
            Store.User u = userOf(c.param("userName"));
            if (!u.password.equals(c.param("password"))) {
                throw new Call.Fail(PASSWORD_WRONG, "wrong user name or password");
            }
            if (!third.isEmpty()) {
                u.thirdAccount = third;
            }
            return session(c, u).put("needBind", "false");
        }
        if (third.isEmpty()) {
            throw new Call.Fail(Call.BAD_PARAM, "missing thirdUserId");
        }
        for (Store.User u : Store.users.values()) {
            if (c.zone.equals(u.zone) && third.equals(u.thirdAccount)) {
                return session(c, u).put("needBind", "false");
            }
        }
        return obj("needBind", "true");
    }

    static JSONObject info(Store.User u) throws Exception {
        return obj("userId", u.id, "username", u.username, "nickname", u.nickname, "name", u.realName,
                "gender", u.gender, "phoneNo", u.phone, "email", u.email, "betaStatus", "0",
                "country", u.country, "ipCountry", u.country, "subscribeEdm", u.subscribeEdm);
    }

    private static Object modifyInfo(Call c) throws Exception {
        Store.User u = c.user();
        if (!c.param("phoneNo").isEmpty()) {
            Store.User other = Store.find(c.param("phoneNo"));
            if (other != null && other != u) {
                throw new Call.Fail(20013, "phone number used by another account");
            }
            u.phone = c.param("phoneNo");
        }
        if (c.params.containsKey("nickname")) {
            u.nickname = c.param("nickname");
        }
        if (c.params.containsKey("name")) {
            u.realName = c.param("name");
        }
        u.gender = c.intParam("gender", u.gender);
        return null;
    }

    private static Object modifyPassword(Call c) throws Exception {
        Store.User u = c.user();
        if (!u.password.equals(c.param("oldPassword"))) {
            throw new Call.Fail(OLD_PASSWORD_WRONG, "old password wrong");
        }
        u.password = c.req("newPassword");
        return null;
    }

    /** Issues a fresh code for the account; a person reads it from mail or SMS, a test from CloudStub.lastCode. */
    static Object issueCode(Store.User u) {
        String code = Store.code();
        for (String k : new String[]{u.username, u.email, u.phone}) {
            if (k != null && !k.isEmpty()) {
                Store.codes.put(Store.key(k), code);
                Store.codeMisses.remove(Store.key(k));
            }
        }
        return null;
    }

    /** A code sent to an e-mail address or phone (to bind it, for example). */
    private static Object sendCodeEmail(Call c) throws Exception {
        String to = c.param("email").isEmpty() ? c.req("phone") : c.param("email");
        Store.codes.put(Store.key(to), Store.code());
        Store.codeMisses.remove(Store.key(to));
        return null;
    }

    /** Checks a code; five misses in a row void it (20062). */
    static void checkCode(String account, String code) throws Call.Fail {
        String k = Store.key(account);
        String issued = Store.codes.get(k);
        if (issued == null) {
            throw new Call.Fail(CODE_INVALID, "verification code invalid");
        }
        if (!issued.equals(code == null ? "" : code.trim())) {
            int misses = Store.codeMisses.merge(k, 1, Integer::sum);
            if (misses >= 5) {
                Store.codes.remove(k);
                throw new Call.Fail(CODE_TOO_MANY, "too many wrong codes");
            }
            throw new Call.Fail(CODE_INVALID, "verification code invalid");
        }
    }

    private static Object codeValid(Call c) throws Exception {
        String account = c.req("account");
        userOf(account);
        boolean yes;
        try {
            checkCode(account, c.param("code"));
            yes = true;
        } catch (Call.Fail f) {
            if (f.code == CODE_TOO_MANY) {
                throw f;
            }
            yes = false;
        }
        return obj("yes", yes).toString();
    }

    private static Object resetPassword(Call c) throws Exception {
        String account = c.req("account");
        Store.User u = userOf(account);
        checkCode(account, c.param("code"));
        Store.codes.remove(Store.key(account));
        u.password = c.req("password");
        return null;
    }

    /** The SMS code was checked by the SMS service before this call. */
    private static Object resetBySms(Call c) throws Exception {
        userOf(c.req("account")).password = c.req("password");
        return null;
    }

    /** The account as registered in the zone called; an account of the other zone does not exist here. */
    private static Object zone(Call c) throws Exception {
        Store.User u = Store.find(c.req("account"), c.zone);
        if (u == null) {
            return obj("exists", false, "status", 0);
        }
        int devices = 0;
        for (Store.Device d : Store.devices) {
            devices += d.owner == u ? 1 : 0;
        }
        return obj("exists", true, "status", 1, "zone", u.zone, "userId", u.id, "username", u.username,
                "country", u.country, "deviceNum", String.valueOf(devices));
    }

    /**
     * Deletes the account named by "account" in the zone whose server is "serverUrl": the app picks
     * it among its zones' accounts on the login screen, before any sign-in, so no access token
     * comes with it.
     */
    private static Object deleteAccount(Call c) throws Exception {
        Store.User u = Store.find(c.req("account"), c.param("serverUrl").endsWith(CloudStub.CN_PATH) ? "cn" : "com");
        if (u == null) {
            throw new Call.Fail(NO_ACCOUNT, "account does not exist");
        }
        Store.users.remove(Store.userKey(u.zone, u.username));
        Store.tokens.values().removeIf(x -> x == u);
        Store.devices.removeIf(d -> d.owner == u);
        for (Store.Device d : Store.devices) {
            d.shares.removeIf(s -> s.user == u);
        }
        return null;
    }

    /** thirdAccount as the app reads it: a list of {thirdType, name}. */
    static JSONObject bindings(Store.User u) throws Exception {
        JSONArray third = new JSONArray();
        if (!u.thirdAccount.isEmpty()) {
            third.put(obj("thirdType", u.thirdAccount.substring(0, u.thirdAccount.indexOf(':')), "name", ""));
        }
        return obj("email", u.email, "phone", u.phone, "thirdAccount", third.toString());
    }

    /**
     * With passCode, binds the e-mail or phone the code was sent to (by the cloud, or for a phone
     * by the SMS service, cn.jpush.sms); "account" alone sends a code there; thirdUserId binds a
     * third-party account.
     */
    private static Object bind(Call c) throws Exception {
        Store.User u = c.user();
        String account = c.param("account");
        String email = account.contains("@") ? account : c.param("email");
        String phone = account.isEmpty() || account.contains("@") ? c.param("phone") : account;
        if (!c.param("thirdUserId").isEmpty()) {
            u.thirdAccount = c.param("thirdPartyType") + ":" + c.param("thirdUserId");
            return bindings(u);
        }
        String target = email.isEmpty() ? phone : email;
        if (target.isEmpty()) {
            throw new Call.Fail(Call.BAD_PARAM, "missing email or phone");
        }
        Store.User other = Store.find(target);
        if (other != null && other != u) {
            throw new Call.Fail(20083, "already bound to another account");
        }
        if (c.param("passCode").isEmpty()) {
            Store.codes.put(Store.key(target), Store.code());
            return null;
        }
        // a phone's code may come from the SMS service, which the cloud asks, as the real one does
        if (!email.isEmpty() || !c.param("passCode").equals(SMSSDK.getInstance().sentCode(phone))) {
            checkCode(target, c.param("passCode"));
        }
        Store.codes.remove(Store.key(target));
        if (email.isEmpty()) {
            u.phone = phone;
        } else {
            u.email = email;
        }
        return bindings(u);
    }

    /** Unbinds the third-party account of the given type ("email" and "phone" unbind those). */
    private static Object unbind(Call c) throws Exception {
        Store.User u = c.user();
        String type = c.req("type");
        if (type.equals("email")) {
            u.email = "";
        } else if (type.equals("phone")) {
            u.phone = "";
        } else if (u.thirdAccount.startsWith(type + ":")) {
            u.thirdAccount = "";
        } else {
            throw new Call.Fail(Call.BAD_PARAM, "nothing bound of that type");
        }
        return bindings(u);
    }

    private static Object servers(Call c) throws Exception {
        Store.User u = c.user();
        String base = c.base();
        return obj("userId", u.id, "url", base, "securityUrl", base, "sendMsgUrl", base, "sendMsgUrlSecure", base,
                "securitySendMsgUrl", base, "storeUrl", base, "securityStoreUrl", base, "alexaUrl", base,
                "securityAlexaUrl", base, "tag", u.id, "storeTag", u.id, "alexaTag", u.id, "subtoken", u.token);
    }

    /** Push subscription of each device MAC asked for (comma separated), default on. */
    private static Object pushStatus(Call c) throws Exception {
        Store.User u = c.user();
        JSONArray a = new JSONArray();
        for (String mac : c.param("macAddrs").split(",")) {
            if (!mac.trim().isEmpty()) {
                a.put(obj("ipcMac", mac.trim(), "subscribed", u.settings.optBoolean("push_" + mac.trim(), true)));
            }
        }
        return a;
    }

    private static Object disturbTime(Call c) throws Exception {
        Store.User u = c.user();
        JSONObject t = u.settings.optJSONObject("disturb");
        return t == null ? obj("userId", u.id, "isOpen", 0) : t;
    }

    private static Object reportDisturbTime(Call c) throws Exception {
        Store.User u = c.user();
        return set(u, "disturb", obj("userId", u.id, "startTime", c.param("startTime"), "endTime", c.param("endTime"),
                "isOpen", c.intParam("isOpen", 0)));
    }

    private static Object sos(Call c) throws Exception {
        return Call.arr(c.user().sos);
    }

    private static Object mergeSos(Call c) throws Exception {
        Store.User u = c.user();
        String number = c.req("phone");
        int id = c.intParam("sequence", -1);
        u.sos.removeIf(s -> s.optInt("id") == id || number.equals(s.optString("number")));
        u.sos.add(obj("id", id >= 0 ? id : Integer.parseInt(Store.newId()), "name", c.param("name"), "number", number));
        return null;
    }

    private static Object deleteSos(Call c) throws Exception {
        int id = c.intParam("sequence", -1);
        c.user().sos.removeIf(s -> s.optInt("id") == id);
        return null;
    }

    /** A support ticket: kept with the user's settings. */
    private static Object feedback(Call c) throws Exception {
        Store.User u = c.user();
        JSONArray tickets = u.settings.optJSONArray("tickets");
        if (tickets == null) {
            tickets = new JSONArray();
            u.settings.put("tickets", tickets);
        }
        tickets.put(obj("id", Store.newId(), "mailTo", c.param("mailTo"), "title", c.param("title"), "content", c.req("content"),
                "macs", c.param("macs"), "time", System.currentTimeMillis()));
        return null;
    }

    static List<String> keys(JSONObject o) {
        List<String> l = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            l.add(it.next());
        }
        return l;
    }
}
