package com.zendevo.zendevo.sdk.impl;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends device commands and hands back the device's reply as a JSONObject. Blocking: run it off
 * the main thread.
 */
public class CameraCommandSender {

    private static final int TIMEOUT_MS = 30000;

    /**
     * Sends params (JSON text, may be empty) under the command id. Returns the reply, or null when
     * the send failed or the reply was empty or not JSON.
     */
    public static JSONObject send(int handle, int cmd, String params) {
        JSONObject reply = new JSONObject();
        int code = sendRaw(handle, cmd, params, reply);
        return code == 0 ? reply : null;
    }

    /** Sends and copies the parsed reply into reply. Returns the SDK code, or 1 for a bad reply. */
    static int sendRaw(int handle, int cmd, String params, JSONObject reply) {
        Response resp = new Response();
        int code = IvyIoSdkJni.sendCommand(handle, cmd, params == null ? "" : params, resp, TIMEOUT_MS);
        AppLogger.logDebug("CameraCommandSender", "cmd " + cmd + " code=" + code + " reply=" + resp.resp);
        if (code != 0) {
            return code;
        }
        if (TextUtils.isEmpty(resp.resp)) {
            return 1;
        }
        try {
            JSONObject parsed = new JSONObject(resp.resp);
            for (Iterator<String> it = parsed.keys(); it.hasNext(); ) {
                String key = it.next();
                reply.put(key, parsed.get(key));
            }
            return 0;
        } catch (JSONException e) {
            return 1;
        }
    }

    private static final Pattern XML_FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    /**
     * Runs the CGI command cmd with params ("k=v&..." or null). The XML reply's fields become the
     * keys of the returned object; null when the device gave no reply.
     */
    public static JSONObject sendCommand(int handle, String cmd, String params) {
        String text = "cmd=" + cmd + (TextUtils.isEmpty(params) ? "" : "&" + params);
        String xml = EllaRaJNI.doCGI(handle, text);
        if (xml == null) {
            return null;
        }
        JSONObject reply = new JSONObject();
        Matcher m = XML_FIELD.matcher(xml);
        try {
            while (m.find()) {
                reply.put(m.group(1), m.group(2));
            }
        } catch (JSONException e) {
            return null;
        }
        return reply;
    }
}
