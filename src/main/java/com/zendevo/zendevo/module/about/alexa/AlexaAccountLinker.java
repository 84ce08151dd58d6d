/*
 * Static helpers for linking a user's account to an Alexa skill through Login with Amazon.
 * startAccountLink stores a random state value and opens the consent page, either through a view
 * intent when isAlexaAppInstalled finds the Alexa app, or in AccountLinkWebActivity. The other
 * calls are blocking HttpURLConnection requests with a 5 second connect timeout. fetchAccessToken
 * trades an authorization code for an access token, fetchEndpoint asks the regional hosts in turn
 * for the user's API endpoint, and enableSkill posts the authorization code under that token to
 * enable the skill. Each request returns null on a failed status or a caught exception instead of
 * throwing, and because they block they cannot run on Android's main thread.
 */
package com.zendevo.zendevo.module.about.alexa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.about.AccountLinkWebActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Alexa Account Linker
 */

public class AlexaAccountLinker {

    // 0. enable the alexa skill with the authorization code
    public static String enableSkill(String accessToken, String authCode) {

        // The body is built as text: stage "live" and an accountLinkRequest of type AUTH_CODE,
        // holding authCode and the same redirect URI that startAccountLink sends. The two closing
        // braces end the inner object and then the outer one.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("   \"stage\" : \"live\",");
        sb.append("   \"accountLinkRequest\" : {");
        sb.append("   \"redirectUri\" : \"" + "https://www.camera-vendor.example/alexa1/" + "\",");
        sb.append("   \"authCode\" : \"" + authCode + "\",");
        sb.append("   \"type\" : \"" + "AUTH_CODE" + "\"");
        sb.append("}");
        sb.append("}");

        Log.e("AlexaLink", "https://api.amazonalexa.com/v1/users/~current/skills/YOUR_ALEXA_SKILL_ID/enablement");
        HttpURLConnection conn = null;
        try {
            URL url = new URL("https://api.amazonalexa.com/v1/users/~current/skills/YOUR_ALEXA_SKILL_ID/enablement");
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            // The token goes in as a bearer credential; with a null accessToken the header reads
            // "Bearer null".
            conn.setRequestProperty("Authorization", "Bearer " + accessToken);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            // The body is written as UTF-8 and the stream is closed before getResponseCode, which
            // waits for the server's reply.
            OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            osw.write(sb.toString());
            osw.flush();
            osw.close();
            int statusCode = conn.getResponseCode();
            // Both 200 and 201 count as success, and the raw response body is returned unparsed.
            // Any other status is logged and ends in null.
            if (statusCode == 200 || statusCode == 201) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int len = 0;
                byte[] buf = new byte[1024];
                // Copies the stream 1024 bytes at a time until read returns -1 at the end of the
                // stream.
                while ((len = in.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                in.close();
                AppLogger.logError("", "" + baos.toString());
                return baos.toString();
            } else {
                AppLogger.logError("", statusCode + "     " + conn.getResponseMessage());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return with the body.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    // 1. fetch the alexa endpoint, trying each region in turn
    public static final String[] ALEXA_ENDPOINTS = {
            "https://api.amazonalexa.com/v1/alexaApiEndpoint",
            "https://api.eu.amazonalexa.com/v1/alexaApiEndpoint",
            "https://api.fe.amazonalexa.com/v1/alexaApiEndpoint"
    };

    /**
     * Hosts are tried in array order, and the first non-empty answer wins. For example, if the
     * first host answers 401 and the second returns one endpoint, the third is never asked. If no
     * host answers, the result is null.
     */
    public static String fetchEndpoint(String accessToken) {
        for (int i = 0; i < ALEXA_ENDPOINTS.length; i++) {
            String endpoint = requestEndpoint(accessToken, ALEXA_ENDPOINTS[i]);
            if (!TextUtils.isEmpty(endpoint)) {
                return endpoint;
            }
        }
        return null;
    }

    /**
     * On 200, returns the single entry of the endpoints array, or an empty string when that array
     * does not hold exactly one entry. Returns null on any other status, a missing endpoints key,
     * or any caught exception. fetchEndpoint treats empty and null alike.
     */
    public static String requestEndpoint(String accessToken, String url) {
        String endpoint = "";
        HttpURLConnection getEndpointUrlConn = null;
        try {
            URL getEndpointUrl = new URL(url);
            getEndpointUrlConn = (HttpURLConnection) getEndpointUrl.openConnection();
            getEndpointUrlConn.setConnectTimeout(5000);
            getEndpointUrlConn.setRequestMethod("GET");
            getEndpointUrlConn.setRequestProperty("Content-Type", "application/json" + ";charset=UTF-8");
            getEndpointUrlConn.setRequestProperty("Authorization", "Bearer " + accessToken);
            getEndpointUrlConn.connect();
            int statusCode = getEndpointUrlConn.getResponseCode();
            if (statusCode == 200) {
                InputStream in = getEndpointUrlConn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int len = 0;
                byte[] buf = new byte[1024];
                while ((len = in.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                in.close();
                AppLogger.logError("", "" + baos.toString());
                JSONObject obj = new JSONObject(baos.toString());
                JSONArray jsonArray = obj.getJSONArray("endpoints");
                if (jsonArray != null && jsonArray.length() == 1) {
                    endpoint = (String) jsonArray.get(0);
                }
                return endpoint;
            } else {
                AppLogger.logError("", statusCode + "     " + getEndpointUrlConn.getResponseMessage());
                return null;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (getEndpointUrlConn != null) {
                getEndpointUrlConn.disconnect();
            }
        }
        return null;
    }

    // 2. fetch access token
    public static String fetchAccessToken(String authCode) {

        // The token request body has grant_type authorization_code, the client id, the client
        // secret, and the same redirect URI used when the code was issued.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("   \"grant_type\" : \"authorization_code\",");
        builder.append("   \"code\" : \"" + authCode + "\",");
        builder.append("   \"client_id\" : \"" + "YOUR_LWA_CLIENT_ID\",");
        builder.append("   \"client_secret\" : \"" + "YOUR_LWA_CLIENT_SECRET" + "\",");
        builder.append("   \"redirect_uri\" : \"" + "https://www.camera-vendor.example/alexa1/" + "\"}");

        AppLogger.logError("AlexaLink", "https://api.amazon.com/auth/o2/token");
        HttpURLConnection conn = null;
        try {
            URL url = new URL("https://api.amazon.com/auth/o2/token");
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json" + ";charset=UTF-8");
            conn.setRequestProperty("Content-Length", builder.length() + "");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            OutputStream out = conn.getOutputStream();
            // Writes the body in the platform's default charset and then reads the status; a null
            // stream skips straight to the null return.
            if (out != null) {
                out.write(builder.toString().getBytes());
                out.close();
                int statusCode = conn.getResponseCode();
                if (statusCode == 200) {
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int len = 0;
                    byte[] buf = new byte[1024];
                    while ((len = in.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                    }
                    in.close();
                    JSONObject obj = new JSONObject(baos.toString());
                    // getString throws JSONException when access_token is missing, and the catch
                    // below turns that into null.
                    String accessToken = obj.getString("access_token");
                    return accessToken;
                } else {
                    AppLogger.logError("", statusCode + "     " + conn.getResponseMessage());
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /** The preference that keeps the state value of the last link started. */
    public static final String LINK_STATE = "alexa_link_state";

    // 3. start account link
    public static void startAccountLink(Activity activity) {

        // Without a qualifying Alexa app, the authorization page opens inside
        // AccountLinkWebActivity. Otherwise the consent URL goes to ACTION_VIEW. Each call makes a
        // new state value and keeps it, for the redirect to be checked against.
        String state = toUrlSafe(base64Encode(randomToken(128)));
        // Saved before either page opens. It replaces any state from an earlier attempt, so only
        // the latest attempt can match.
        new AppPrefs(activity).setPref(LINK_STATE, state);
        // Falls back to the in-app web page when the Alexa app is missing or its version is too
        // old.
        if (!isAlexaAppInstalled(activity)) {

            // The state needs no escaping in the query, because it is built only from letters,
            // digits, '-' and '_'.
            String accountLinkUrl = "https://www.amazon.com/ap/oa?client_id=" + "YOUR_LWA_CLIENT_ID" + "&scope=alexa::skills:account_linking&response_type=code"
                    + "&redirect_uri=" + "https://www.camera-vendor.example/alexa1/"
                    + "&state=" + state;

            Map<String, Serializable> map = new HashMap<String, Serializable>();
            map.put("redirectUrl", accountLinkUrl);
            UiUtils.startActivityWithExtras(activity, AccountLinkWebActivity.class, false, map);

        } else {
            Uri uri = Uri.parse("https://alexa.amazon.com/spa/skill-account-linking-consent?fragment=skill-account-linking-consent"
                    + "&client_id=" + "YOUR_LWA_CLIENT_ID"
                    + "&scope=alexa::skills:account_linking&skill_stage=live&response_type=code"
                    + "&redirect_uri=" + "https://www.camera-vendor.example/alexa1/"
                    + "&state=" + state);

            // Passed to the system as a view intent for the consent page, carrying the same client
            // id, redirect URI and state as the web path.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }

    /**
     * On Android 5.0 and later, returns true only when the installed version code is above the
     * fixed threshold. Below 5.0, any installed version counts. A missing package gives false.
     */
    public static boolean isAlexaAppInstalled(Context context) {
        boolean installed = false;
        final String packageName = "com.amazon.dee.app";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (info.versionCode > 866607211) {
                    installed = true;
                }
            } else {
                if (info != null) {
                    installed = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return installed;
    }

    /**
     * Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP: one line, using '-' and '_' in place of '+' and
     * '/'. For example, a 128-character token gives 128 bytes and 172 output characters ending in
     * one '='. Returns "" if UTF-8 is unsupported.
     */
    public static String base64Encode(String str) {
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), 10);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * After a URL_SAFE encode, only the '=' padding is left to change; for example, a value ending
     * in "=" comes back ending in "-".
     */
    public static String toUrlSafe(String str) {
        // '+' -> '.', '/' -> '_', '=' -> '-'
        return str.replace('+', '.').replace('/', '_').replace('=', '-');
    }

    /**
     * 36 characters: the 26 uppercase letters, then the 10 digits.
     */
    public static final char[] ALPHANUMERIC = {
                            'A', 'B', 'C', 'D', 'E', 'F', 'G',
                            'H', 'I', 'J', 'K', 'L', 'M', 'N',
                            'O', 'P', 'Q', 'R', 'S', 'T', 'U',
                            'V', 'W', 'X', 'Y', 'Z', '0', '1',
                            '2', '3', '4', '5', '6', '7', '8', '9'
                        };

    /**
     * Each character is picked uniformly from ALPHANUMERIC using SecureRandom. A length of 0 gives
     * an empty string, and a negative length throws NegativeArraySizeException.
     */
    public static String randomToken(int length) {
        char[] buffer = new char[length];
        Random random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            buffer[i] = (char) ('A' + random.nextInt(9));
            buffer[i] = ALPHANUMERIC[random.nextInt(ALPHANUMERIC.length)];
        }
        return new String(buffer);
    }

}
