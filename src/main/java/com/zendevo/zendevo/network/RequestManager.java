/*
 * Manages one process-wide Volley RequestQueue and builds JSON requests whose replies are
 * decrypted, parsed and reported to a listener. getInstance creates the queue lazily under a lock.
 * In the background it uses an HurlStack with an SSL socket factory from SslHelper; otherwise it
 * passes Volley a null stack. A CloudRequest, made by create or its constructor, takes a Response2
 * spec that supplies URL, params, encrypt key and parsing. build or sendAcceptGzip turns it into a
 * GrantRequest, which the caller must still pass to addRequest. release stops the queue and drops
 * the instance, so the next getInstance builds a new queue.
 */
package com.zendevo.zendevo.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import android.net.Uri;
import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EClinetCertStatus;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.AesUtils;
import com.zendevo.zendevo.util.ApiWhitelist;
import com.zendevo.zendevo.util.CameraUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RequestManager {
    /**
     * volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile RequestManager instance;
    /**
     * Static and replaced each time getInstance builds a new instance. stop() and cancelRequests
     * check it for null before first use.
     */
    private static RequestQueue queue;

    /**
     * Guards both creation in getInstance and teardown in release, so the two never interleave.
     */
    private static final Object lock = new Object();

    private RequestManager() {

    }

    /**
     * Always starts as POST; the CloudRequest constructor switches to GET when the spec has no
     * params.
     */
    public static CloudRequest create(ResponseListener callback, Response2 spec) {
        return new CloudRequest(Request.Method.POST, callback, spec);
    }

    /**
     * 获取全局对象实例
     */
    public static RequestManager getInstance() {
        // Double-checked locking: the outer test skips the lock once an instance exists. The inner
        // test stops a thread that waited on the lock from building a second queue.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {

                    // A null stack lets Volley pick its default HTTP stack.
                    HurlStack stack = null;
                    if (AppGlobals.isBackground) {
                        stack = new HurlStack(null, SslHelper.getSslSocketFactory(ZendevoApplication.getInstance()));
                    }
                    queue = Volley.newRequestQueue(ZendevoApplication.getInstance(), stack);
                    queue.start();
                    // Assigned after queue, so through the volatile write any thread that sees a
                    // non-null instance also sees the queue.
                    instance = new RequestManager();

                }
            }
        }
        return instance;
    }

    /**
     * Stops the request queue
     */
    public static void stop() {
        // Stopping leaves queue non-null, so cancelRequests can still reach it afterwards.
        if (queue != null) {
            queue.stop();
        }

    }

    /**
     * 添加一个请求到请求队列中
     *
     * @param request 被添加请求Request
     */
    public void addRequest(Request request) {
        // A null request, which build() returns for an unusable URL, is ignored.
        if (request != null) {
            queue.add(request);
        }
    }

    /**
     * 添加一个请求到请求队列中
     *
     * @param request 被添加请求Request
     * @param tag     添加一个请求的标签，便于之后的取消请求
     */
    public void addRequestWithTag(Request request, String tag) {
        if (request != null) {
            // This tag is what cancelRequests later matches.
            request.setTag(tag);
            queue.add(request);
        }
    }

    /**
     * 取消和相关标签tag的队列中所有请求
     *
     * @param tag 多个相同的标签用于取消对应tag请求
     */
    public void cancelRequests(String tag) {
        if (queue != null) {
            // Matching requests are marked canceled. A CloudRequest listener that still runs then
            // sees isCanceled() and clears its callback.
            queue.cancelAll(tag);
        }
    }

    public void release() {
        // 释放请求代理对象
        synchronized (lock) {
            // Stopping and clearing happen under the creation lock. A concurrent getInstance
            // therefore either returns the old instance before this block or builds a new queue
            // after it.
            stop();
            instance = null;
        }

    }

    /**
     * Holds one request's settings plus state that its listeners change later: callback is cleared
     * on cancel, and url is rewritten on the 400 resend. One CloudRequest therefore stands for one
     * request in flight.
     */
    public static class CloudRequest {

        /**
         * The getPriority overrides read this field on every call, so setPriority also affects a
         * request that has already been built.
         */
        private Request.Priority priority = Request.Priority.NORMAL;
        private ResponseListener callback;
        private GrantRequest request;
        private String url = "";
        private int method;
        private Response2 spec;
        /**
         * When true, build and sendAcceptGzip use timeoutMs and retryCount in place of the
         * 8-second, single-retry default.
         */
        private boolean customPolicy;
        private int timeoutMs;
        private int retryCount;
        /**
         * Set when the 400 fallback resend happens, so each CloudRequest resends that way at most
         * once.
         */
        private boolean oneWayRetried;

        public CloudRequest(int method, ResponseListener callback, Response2 spec) {
            this.method = method;
            this.callback = callback;
            this.spec = spec;
            // A spec without params is sent as GET whatever method the caller asked for.
            if (spec.getParams() == null) {
                this.method = Request.Method.GET;
            }
        }

        public void setPriority(Request.Priority priority) {
            this.priority = priority;
        }

        /**
         * Returns the decrypted payload as a new JSONObject. The input comes back unchanged when
         * the spec has no encrypt key, the reply has no encryptData, the key is neither an auth
         * nor a protected API, decryption yields empty text, or any step throws.
         */
        private JSONObject decryptResponse(JSONObject encryptObj) {
            String encryptKey = spec.getEncryptKey();
            if (TextUtils.isEmpty(encryptKey)) {
                return encryptObj;
            }
            try {
                if (!encryptObj.isNull("encryptData")) {
                    String decryptData = "";
                    if (ApiWhitelist.isAuthApi(encryptKey)) {
                        // Auth APIs are decrypted with no explicit key, while protected APIs use
                        // the per-account key from Account.
                        decryptData = AesUtils.decryptHex(encryptObj.getString("encryptData"));
                    } else if (ApiWhitelist.isProtectedApi(encryptKey)) {
                        // 需要使用 key2 解密
                        String key2 = Account.getInstance().getAutoEncryptKey();
                        decryptData = AesUtils.decryptHexToString(key2, encryptObj.getString("encryptData"));
                    }
                    AppLogger.logDebug("VolleyUtil", "解密结果：" + decryptData);
                    if (!TextUtils.isEmpty(decryptData)) {
                        // Replaced only after the JSON parses, so a parse error leaves the
                        // original object to be returned.
                        encryptObj = new JSONObject(decryptData);
                    }
                }
            } catch (Exception e) {
                AppLogger.logError("VolleyUtil", e.getMessage());
            }
            return encryptObj;
        }

        public GrantRequest build() {
            Map<String, String> params = spec.getParams();
            url = spec.getUrl();
            // Returns null, and nothing is queued, for a missing URL, a URL with no host, or a
            // POST whose params are now null. The constructor already turned specs with null
            // params into GET, so the POST check covers params that became null after
            // construction.
            if (url == null || (params == null && method == Request.Method.POST) || TextUtils.isEmpty(Uri.parse(url).getHost())) {
                return null;
            }

            synchronized (this) {
                request = new GrantRequest(method, url, params, new Response.Listener<JSONObject>() {
                    /**
                     * 请求返回后执行该方法
                     */
                    @Override
                    public void onResponse(JSONObject response) {
                        if (null != response) {
                            try {
                                // A canceled request clears the callback for good. The reply is
                                // still logged, decrypted and parsed; only the reporting is
                                // skipped.
                                if (null != request) {
                                    // 发送取消请求指令的时候，如果有一条请求还未返回，则请求无权限，不要请求上报
                                    if (request.isCanceled()) {
                                        callback = null;
                                    }
                                }
                                AppLogger.logDebug("VolleyUtil", "Result1  getCmd-> " + spec.getEntityName());
                                AppLogger.logDebug("VolleyUtil", response.toString());

                                // 解密过程
                                response = decryptResponse(response);

                                // A null result from parseResponse is treated as a failed call,
                                // and the rest of this branch turns errorCode into a failure
                                // report.
                                Object responseEntry = spec.parseResponse(response);
                                if (null == responseEntry) {
                                    if (null != callback) {
                                        // getString throws JSONException when errorCode is absent,
                                        // and parseInt throws on non-numeric text. Either one ends
                                        // in the catch below with code -1.
                                        String errorCode = response.getString("errorCode");
                                        if (TextUtils.isEmpty(response.toString()) || TextUtils.isEmpty(errorCode)) {
                                            callback.onResponseFailed(spec, -1, "");
                                            return;
                                        }
                                        int code = Integer.parseInt(errorCode);
                                        // The boolean that handleErrorCode returns is ignored
                                        // here, unlike in sendAcceptGzip.
                                        CameraUtils.handleErrorCode(code);

                                        // An expired access token goes to notifyTokenExpired, and
                                        // the callback is not called at all.
                                        if (CameraUtils.isAccessTokenExpired(code)) {
                                            AppLogger.logInfo("VolleyUtil", "FC_AUTH_ACCESSTOKEN_EXPIRED ,action = com.espsmart2k.espsmart2k.cloud.tokenExpired");
                                            CameraUtils.notifyTokenExpired(null, false);
                                            return;
                                        }
                                        String result = "";
                                        // The message defaults to failureDetails from the reply. A
                                        // non-empty localized text from ErrorMessageResolver for
                                        // the code replaces it.
                                        if (!response.isNull("failureDetails")) {
                                            result = response.getString("failureDetails");
                                        }
                                        String langCode = ErrorMessageResolver.getErrorMessage(ZendevoApplication.getInstance(), code);
                                        if (!TextUtils.isEmpty(langCode)) {
                                            result = langCode;
                                        }
                                        callback.onResponseFailed(spec, code, result);
                                    }
                                    return;
                                }
                                if (null != callback)
                                    callback.onResponseSucceed(spec, responseEntry);
                            } catch (Exception e) {
                                // Any exception from decrypting, parsing or the success callback
                                // itself is reported as a generic -1 failure.
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onResponseFailed(spec, -1, "");
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError errorRes) {
                        if (null != errorRes) {
                            NetworkResponse networkResponse = errorRes.networkResponse;
                            // Java precedence groups this as (certStatus is neither LATEST nor
                            // CHECKING) || not in background, so in the foreground any first 400
                            // triggers the resend. Example: in the background with certStatus
                            // LATEST, a 400 skips this branch and is reported as a failure.
                            if (!oneWayRetried && networkResponse != null && networkResponse.statusCode == 400
                                    && (AppGlobals.certStatus != EClinetCertStatus.LATEST && AppGlobals.certStatus != EClinetCertStatus.CHECKING
                                    || !AppGlobals.isBackground)) {
                                // 切为单向请求后重新发送
                                CameraUtils.setCertCheckEnabled(false);
                                // Certificate checking is turned off and the status reset to
                                // NEEDCHECK before the resend. The URL's host prefix is then
                                // rewritten when it matches.
                                AppGlobals.certStatus = EClinetCertStatus.NEEDCHECK;
                                AppLogger.logDebug("VolleyUtil", "---url------url----->>>>>>" + url);
                                if (url.contains("https://security-api.cloud.example")) {
                                    url = url.replace("https://security-api.cloud.example", "https://api.cloud.example");
                                } else if (url.contains("https://api-cn.cloud.example")) {
                                    url = url.replace("https://api-cn.cloud.example", "https://api-cn.cloud.example");
                                }
                                AppLogger.logDebug("VolleyUtil", "--url----->>>>>>切为单向请求->" + url);
                                // The same GrantRequest object is queued again with the new URL
                                // through the shared RequestManager. oneWayRetried is set first,
                                // so a second 400 falls through to the failure report.
                                request.setUrl(url);
                                oneWayRetried = true;
                                RequestManager.getInstance().addRequest(request);
                                return;
                            }
                        }

                        // Every other error reports -1 with the localized login-failure string.
                        if (null != callback) {
                            callback.onResponseFailed(spec, -1, ZendevoApplication.getInstance().getString(R.string.s_login_fail));
                        }
                        AppLogger.logDebug("VolleyUtil", "errorRes------>>cmd=" + spec.getEntityName() + "------>>" + errorRes.getMessage());
                    }
                }) {

                    @Override
                    public Request.Priority getPriority() {
                        return priority;
                    }
                };
                // Under the default policy the first attempt times out after 8000 ms. The one
                // retry, with Volley's default backoff multiplier of 1, waits 8000 + 8000 = 16000
                // ms.
                if (customPolicy) {
                    request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                } else {
                    request.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                }

                return request;
            }
        }

        /**
         * Same checks as build(), but the url stays local and is never rewritten. Errors are not
         * retried on 400, and an Accept-Encoding: gzip header is added.
         */
        public GrantRequest sendAcceptGzip() {
            Map<String, String> params = spec.getParams();
            // This local url shadows the field, so the field keeps whatever an earlier build()
            // left in it.
            String url = spec.getUrl();
            if (url == null || (params == null && method == Request.Method.POST) || TextUtils.isEmpty(Uri.parse(url).getHost())) {
                return null;
            }

            // Unlike build(), the request is created without synchronizing on this object.
            request = new GrantRequest(method, url, params, new Response.Listener<JSONObject>() {
                /**
                 * 请求返回后执行该方法
                 */
                @Override
                public void onResponse(JSONObject response) {
                    if (null != response) {
                        try {
                            // 发送取消请求指令的时候，如果有一条请求还未返回，则请求无权限，不要请求上报
                            if (null != request) {
                                if (request.isCanceled()) {
                                    callback = null;
                                }
                            }

                            AppLogger.logDebug("VolleyUtil", "Result1  getCmd-> " + spec.getEntityName());
                            AppLogger.logDebug("VolleyUtil", response.toString());

                            // 解密过程
                            response = decryptResponse(response);

                            Object responseEntry = spec.parseResponse(response);
                            if (null == responseEntry) {
                                if (null != callback) {
                                    String errorCode = response.getString("errorCode");
                                    if (TextUtils.isEmpty(response.toString()) || TextUtils.isEmpty(errorCode)) {
                                        callback.onResponseFailed(spec, -1, "");
                                        return;
                                    }
                                    int code = Integer.parseInt(errorCode);
                                    // When handleErrorCode returns true, the code becomes 1244
                                    // before the token-expiry check and the message lookup, so
                                    // both see 1244 and not the server's code.
                                    if (CameraUtils.handleErrorCode(code)) {
                                        code = 1244;
                                    }

                                    if (CameraUtils.isAccessTokenExpired(code)) {
                                        AppLogger.logInfo("VolleyUtil", "FC_AUTH_ACCESSTOKEN_EXPIRED ,action = com.espsmart2k.espsmart2k.cloud.tokenExpired");
                                        CameraUtils.notifyTokenExpired(null, false);
                                        return;
                                    }
                                    String result = "";
                                    if (!response.isNull("failureDetails")) {
                                        result = response.getString("failureDetails");
                                    }
                                    String langCode = ErrorMessageResolver.getErrorMessage(ZendevoApplication.getInstance(), code);
                                    if (!TextUtils.isEmpty(langCode)) {
                                        result = langCode;
                                    }
                                    callback.onResponseFailed(spec, code, result);
                                }
                                return;
                            }
                            if (null != callback)
                                callback.onResponseSucceed(spec, responseEntry);
                        } catch (JSONException | NumberFormatException e) {
                            // Only JSON and number-format errors are caught here; any other
                            // exception, including one thrown by the success callback, leaves the
                            // listener.
                            e.printStackTrace();
                            callback.onResponseFailed(spec, -1, "");
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError errorRes) {
                    // Reports -1 with the localized login-failure string for every VolleyError,
                    // without looking at its status.
                    if (null != callback) {
                        callback.onResponseFailed(spec, -1, ZendevoApplication.getInstance().getString(R.string.s_login_fail));
                    }
                }
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    // super.getHeaders() is not called, so this map holding only Accept-Encoding
                    // is the full header set this method returns.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept-Encoding", "gzip");
                    return headers;
                }

                @Override
                public Request.Priority getPriority() {
                    return priority;
                }
            };

            if (customPolicy) {
                request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            } else {
                request.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            }
            return request;
        }

    }
}
