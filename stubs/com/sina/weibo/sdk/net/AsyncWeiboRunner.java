// Stand-in for the Weibo SDK's com.sina.weibo.sdk.net.AsyncWeiboRunner: sends one API call over
// HTTP on a background thread and answers on the main thread. Weibo's own API (api.weibo.com) can't
// be reached here: its users/show call is answered with the profile of this install's stand-in Weibo
// account (see SsoHandler) when the token is the one issued to it, else with Weibo's token error.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AsyncWeiboRunner {
    private static final String WEIBO_API = "https://api.weibo.com/2/";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    public AsyncWeiboRunner(Context context) {
        this.context = context;
    }

    public void requestAsync(final String url, final WeiboParameters params, final String httpMethod,
                             final RequestListener listener) {
        new Thread(() -> {
            try {
                final String body = url.startsWith(WEIBO_API) ? standInApi(url.substring(WEIBO_API.length()), params)
                        : request(url, params, httpMethod);
                main.post(() -> listener.onComplete(body));
            } catch (Exception e) {
                final WeiboException error = e instanceof WeiboException ? (WeiboException) e : new WeiboException(e);
                main.post(() -> listener.onWeiboException(error));
            }
        }, "AsyncWeiboRunner").start();
    }

    /** The stand-in Weibo account's side of Weibo's API: its public profile (users/show.json). */
    private String standInApi(String api, WeiboParameters params) throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("weibo_standin", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", "");
        if (!params.get("access_token").equals(prefs.getString("token", null))
                || prefs.getLong("expires", 0) < System.currentTimeMillis()) {
            throw new WeiboException(new JSONObject().put("error", "invalid_access_token").put("error_code", 21332)
                    .put("request", "/2/" + api).toString());
        }
        // Any call but users/show.json, or any other uid, gets user-not-found here, while Weibo's
        // API serves other calls and users.
        if (!api.equals("users/show.json") || !uid.equals(params.get("uid"))) {
            throw new WeiboException(new JSONObject().put("error", "User does not exists!").put("error_code", 20003)
                    .put("request", "/2/" + api).toString());
        }
        // The profile is fixed: both names are Weibo plus the uid's last four digits (uid
        // 1234567890 gives Weibo7890), gender is n and the image URL is empty.
        return new JSONObject().put("id", Long.parseLong(uid)).put("idstr", uid).put("screen_name", "Weibo" + uid.substring(uid.length() - 4))
                .put("name", "Weibo" + uid.substring(uid.length() - 4)).put("gender", "n").put("profile_image_url", "").toString();
    }

    private static String request(String url, WeiboParameters params, String httpMethod) throws Exception {
        String query = params.encodeUrl();
        boolean get = "GET".equalsIgnoreCase(httpMethod);
        HttpURLConnection conn = (HttpURLConnection) new URL(get ? url + "?" + query : url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(get ? "GET" : httpMethod.toUpperCase());
        if (!get) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(query.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = conn.getResponseCode();
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream s = in) {
                byte[] b = new byte[4096];
                int n;
                while ((n = s.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
            }
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        conn.disconnect();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new WeiboException(body.isEmpty() ? "HTTP " + status : body);
        }
        return body;
    }
}
