// Stand-in for the Weibo SDK's com.sina.weibo.sdk.net.AsyncWeiboRunner: sends one API call over
// HTTP on a background thread and answers on the main thread.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AsyncWeiboRunner {
    private final Handler main = new Handler(Looper.getMainLooper());

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, final WeiboParameters params, final String httpMethod,
                             final RequestListener listener) {
        new Thread(() -> {
            try {
                final String body = request(url, params, httpMethod);
                main.post(() -> listener.onComplete(body));
            } catch (Exception e) {
                final WeiboException error = e instanceof WeiboException ? (WeiboException) e : new WeiboException(e);
                main.post(() -> listener.onWeiboException(error));
            }
        }, "AsyncWeiboRunner").start();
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
