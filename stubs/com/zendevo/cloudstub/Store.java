// Stands in for the product's cloud server: its state, kept in memory.
package com.zendevo.cloudstub;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {
    static final Object LOCK = new Object();
    static final SecureRandom RANDOM = new SecureRandom();

    static final class User {
        String id;
        String username;
        String password;
        String email = "";
        String phone = "";
        String nickname = "";
        String realName = "";
        String country = "";
        String thirdAccount = "";
        /** The zone whose server the account was registered at ("com" or "cn"). */
        String zone = "com";
        int gender;
        int subscribeEdm;
        boolean firstLogin = true;
        String token;
        String refreshToken;
        /** Family members: sharedUserId, sharedUsername, sharedNickname, inviteStatus, permission. */
        final List<JSONObject> family = new ArrayList<>();
        final List<JSONObject> messages = new ArrayList<>();
        final List<JSONObject> faces = new ArrayList<>();
        /** Face id -> the uploaded picture, Base64. */
        final Map<String, String> faceImages = new HashMap<>();
        final List<JSONObject> rules = new ArrayList<>();
        final List<JSONObject> sos = new ArrayList<>();
        /** Small per-user settings the app sets and reads back (disturb time, flags, push...). */
        final JSONObject settings = new JSONObject();

        /** The account key the client derives: md5 hex of the password, first 16 characters. */
        String key() {
            return md5(password).substring(0, 16);
        }
    }

    static final class Share {
        User user;
        String name;
        String role;
        int inviteStatus = 1;
        int days;
        /** what the owner allows, as the app sends it, e.g. {"pushMsg":true,"controlDev":false} */
        String permissions = "{}";
    }

    static final class Device {
        String id;
        /** ipc, nvr, bpi, gw, sub or an iotList key (bell, smart_camera, door_chime, smoke_sensor, gateway_camera). */
        String kind;
        User owner;
        /** The gateway of a sensor (kind "sub"). */
        Device parent;
        String mac = "";
        /** The fields the device list answers with, as the app sent them. */
        final JSONObject f = new JSONObject();
        /** Settings kept for the device (properties, defense, face setting...). */
        final JSONObject props = new JSONObject();
        final List<Share> shares = new ArrayList<>();
        String shareCode = "";
        int shareDays;
        long shareSince;
    }

    /** Accounts by zone and user name (userKey); the same name may be registered in each zone. */
    static final Map<String, User> users = new LinkedHashMap<>();
    /** Sessions by the zone whose server issued them and the access token ("cn:token"). */
    static final Map<String, User> tokens = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, Integer> codeMisses = new HashMap<>();
    /** OAuth grant codes the app asked for (to hand to Alexa), and whose account they link. */
    static final Map<String, User> grantCodes = new HashMap<>();
    static final List<Device> devices = new ArrayList<>();
    static final Map<String, JSONObject> orders = new LinkedHashMap<>();
    static final Map<String, JSONObject> coupons = new LinkedHashMap<>();
    /** Granted cloud services per device MAC. */
    static final Map<String, List<JSONObject>> grants = new HashMap<>();
    static long nextId = 10000;

    private Store() {
    }

    static void clear() {
        users.clear();
        tokens.clear();
        codes.clear();
        codeMisses.clear();
        grantCodes.clear();
        devices.clear();
        orders.clear();
        coupons.clear();
        grants.clear();
    }

    static String newId() {
        return String.valueOf(++nextId);
    }

    static String key(String account) {
        return account == null ? "" : account.trim().toLowerCase(Locale.US);
    }

    static String userKey(String zone, String username) {
        return zone + ":" + key(username);
    }

    /** A user by user name, e-mail, phone or id, in any zone. */
    static User find(String account) {
        return find(account, null);
    }

    /** A user by user name, e-mail, phone or id, registered in the zone (any zone when null). */
    static User find(String account, String zone) {
        String k = key(account);
        if (k.isEmpty()) {
            return null;
        }
        for (User x : users.values()) {
            if ((zone == null || zone.equals(x.zone)) && (k.equals(key(x.username)) || k.equals(key(x.email))
                    || k.equals(key(x.phone)) || k.equals(x.id))) {
                return x;
            }
        }
        return null;
    }

    /** The key of a session in tokens: the issuing zone and the access token. */
    static String session(String zone, String token) {
        return zone + ":" + token;
    }

    static String token() {
        return new BigInteger(130, RANDOM).toString(32);
    }

    static String code() {
        return String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Device device(String idOrMac) {
        if (idOrMac == null || idOrMac.isEmpty()) {
            return null;
        }
        for (Device d : devices) {
            if (idOrMac.equals(d.id) || idOrMac.equalsIgnoreCase(d.mac) || idOrMac.equals(d.f.optString("ivid"))
                    || idOrMac.equals(d.f.optString("uid")) || idOrMac.equals(d.f.optString("ipcUid"))) {
                return d;
            }
        }
        return null;
    }

    static boolean canSee(User u, Device d) {
        if (d.owner == u) {
            return true;
        }
        for (Share s : d.shares) {
            if (s.user == u) {
                return true;
            }
        }
        return false;
    }

    /** A device the user owns or was shared; fails with 20041 (no such device; delete callers take it as done) otherwise. */
    static Device seen(User u, String idOrMac) throws Call.Fail {
        Device d = device(idOrMac);
        if (d == null || !canSee(u, d)) {
            throw new Call.Fail(20041, "device not found");
        }
        return d;
    }

    static Device owned(User u, String idOrMac) throws Call.Fail {
        Device d = seen(u, idOrMac);
        if (d.owner != u) {
            throw new Call.Fail(20041, "not the device owner");
        }
        return d;
    }
}
