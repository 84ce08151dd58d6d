// Stands in for the product's cloud server: one API call (its params, the caller, the answer).
package com.zendevo.cloudstub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

final class Call {

    /** A failure answer: errorCode and failureDetails. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String details) {
            super(details);
            this.code = code;
        }
    }

    static final int BAD_PARAM = 10001;
    static final int TOKEN_INVALID = 30041;

    final String api;
    final Map<String, String> params;
    /** The zone whose server was called: "com" at the base URL, "cn" under {base}/cn. */
    final String zone;
    private final JSONObject root = new JSONObject();

    Call(String api, Map<String, String> params, String zone) {
        this.api = api;
        this.params = params;
        this.zone = zone;
    }

    /** The address of the zone's server that was called. */
    String base() {
        return CloudStub.getBaseUrl() + ("cn".equals(zone) ? CloudStub.CN_PATH : "");
    }

    /** The address of the zone's rich-media server (HTTPS). */
    String richMediaBase() {
        return CloudStub.getRichMediaUrl() + ("cn".equals(zone) ? CloudStub.CN_PATH : "");
    }

    /** The signed-in user named by the accessToken param, of a session this zone's server issued. */
    Store.User user() throws Fail {
        Store.User u = signedIn();
        if (u == null) {
            throw new Fail(TOKEN_INVALID, "access token invalid");
        }
        return u;
    }

    /** The user of the accessToken param's session when this zone's server issued it, else null. */
    Store.User signedIn() {
        return Store.tokens.get(Store.session(zone, param("accessToken")));
    }

    /** A param, "" when absent. */
    String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    String req(String name) throws Fail {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            throw new Fail(BAD_PARAM, "missing " + name);
        }
        return v;
    }

    int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return "true".equals(param(name)) ? 1 : "false".equals(param(name)) ? 0 : def;
        }
    }

    long longParam(String name, long def) {
        try {
            return Long.parseLong(param(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Adds a member to the answer's top level, beside errorCode (some requests read there). */
    Call top(String key, Object value) throws Exception {
        root.put(key, value);
        return this;
    }

    /** Copies every member of o to the answer's top level. */
    Call topAll(JSONObject o) throws Exception {
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            root.put(k, o.get(k));
        }
        return this;
    }

    JSONObject envelope(Object data) throws Exception {
        root.put("errorCode", "");
        root.put("failureDetails", "");
        if (data != null) {
            root.put("data", data);
        }
        return root;
    }

    static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** "k1=v1&k2=v2" from key/value pairs, URL-encoded. */
    static String query(Object... kv) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(String.valueOf(kv[i]), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
        }
        return sb.toString();
    }

    static JSONArray arr(Iterable<?> items) {
        JSONArray a = new JSONArray();
        for (Object o : items) {
            a.put(o);
        }
        return a;
    }
}
