// Stands in for the product's cloud server (which can't be had): a small in-memory server on loopback,
// serving the "com" zone at its base URL and the China ("cn") zone at {base}/cn, each zone with its
// own accounts, and the rich-media server, which answers the alarm-picture download over HTTPS.
package com.zendevo.cloudstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.StandInTls;

/**
 * Answers {base}/api/{apiName} (GET query or POST form, as network/ApiUrlBuilder sends) with the envelope the
 * request classes read: success carries errorCode "" and the payload under "data", failure a
 * numeric errorCode and failureDetails; a picture or recording is answered as its bytes. The China
 * zone's server answers under {base}/cn/api/{apiName}. The rich-media server (getRichMediaUrl, a
 * port of its own) answers {rich}/api/rich_media.download and {rich}/cn/api/rich_media.download
 * over TLS, with this run's certificate for loopback (StandInTls). start()/stop() for tests and the
 * app's start; main() runs it.
 */
public final class CloudStub {

    interface Api {
        Object call(Call c) throws Exception;
    }

    /** The key AesUtils uses for the auth APIs. */
    static final String DEFAULT_KEY = "AES_KEY_PLACEHOLDER";
    static final List<String> AUTH_APIS = Arrays.asList("authorize", "user.regist_v2", "user.resetpwd");
    /** Auth API answers are wrapped as {"encryptData": hex} the way the client decrypts them. */
    public static volatile boolean encryptAuthAnswers = true;

    /** The path under which the China zone's server answers. */
    static final String CN_PATH = "/cn";
    private static final Map<String, Api> APIS = new HashMap<>();
    private static HttpServer server;
    private static HttpsServer richMedia;

    static {
        AccountApis.register();
        DeviceApis.register();
        ShareApis.register();
        MessageApis.register();
        MallApis.register();
    }

    private CloudStub() {
    }

    static void on(Api api, String... names) {
        for (String n : names) {
            APIS.put(n, api);
        }
    }

    /**
     * Starts on a free loopback port; returns the base URL and sets the app's settings to it: property
     * zendevo.cloud.baseUrl, and zendevo.cloud.cnBaseUrl to the China zone's address ({base}/cn).
     */
    public static synchronized String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                richMedia = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                richMedia.setHttpsConfigurator(new HttpsConfigurator(StandInTls.context("127.0.0.1")));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", CloudStub::handle);
            richMedia.createContext("/api/rich_media.download", CloudStub::handle);
            richMedia.createContext(CN_PATH + "/api/rich_media.download", CloudStub::handle);
            ExecutorService threads = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "cloud-stub");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(threads);
            richMedia.setExecutor(threads);
            server.start();
            richMedia.start();
        }
        System.setProperty("zendevo.cloud.baseUrl", getBaseUrl());
        System.setProperty("zendevo.cloud.cnBaseUrl", getBaseUrl() + CN_PATH);
        return getBaseUrl();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            richMedia.stop(0);
            server = null;
            richMedia = null;
        }
    }

    public static synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, no trailing slash; null when not running. */
    public static synchronized String getBaseUrl() {
        return server == null ? null : "http://127.0.0.1:" + getPort();
    }

    /** https://127.0.0.1:PORT, the rich-media server; null when not running. */
    public static synchronized String getRichMediaUrl() {
        return richMedia == null ? null : "https://127.0.0.1:" + richMedia.getAddress().getPort();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("zendevo.cloud.port", 0);
        System.out.println("cloud stub at " + start(port) + " (China zone at " + getBaseUrl() + CN_PATH + ")");
        Thread.currentThread().join();
    }

    // ---- test hooks (a person would read the code from e-mail/SMS, or pay in a shop) ----

    /** The last verification code issued for an account (user name, e-mail or phone), or null. */
    public static String lastCode(String account) {
        synchronized (Store.LOCK) {
            return Store.codes.get(Store.key(account));
        }
    }

    /** Marks an order paid and grants its service; false when no such order. */
    public static boolean markOrderPaid(String orderNo) {
        synchronized (Store.LOCK) {
            return MallApis.pay(orderNo);
        }
    }

    /** Issues a coupon code worth percent off the given product series; returns the code. */
    public static String issueCoupon(String serialNo, int percent, long validForMs) {
        synchronized (Store.LOCK) {
            return MallApis.issueCoupon(serialNo, percent, validForMs);
        }
    }

    /** Adds a system message for a user (as the operator's console would). */
    public static void addSystemMessage(String userName, String title, String description) {
        synchronized (Store.LOCK) {
            MessageApis.addSystemMessage(Store.find(userName), title, description);
        }
    }

    /** Records an alarm message from a device (as the device would report it); false when unknown. */
    public static boolean addAlarmMessage(String macAddr, int msgType) {
        return addAlarmMessage(macAddr, msgType, null);
    }

    /** Records an alarm message with the picture (JPEG) the device took, which the app then downloads. */
    public static boolean addAlarmMessage(String macAddr, int msgType, byte[] picture) {
        synchronized (Store.LOCK) {
            return MessageApis.addAlarm(macAddr, msgType, picture, null, null);
        }
    }

    /**
     * Records an alarm message with its picture and the face the device found in it: the face's box (left, top,
     * width, height, as fractions of the picture) and the id of the owner's known face it matched, or null for a
     * stranger. False when the device, or the known face, is unknown.
     */
    public static boolean addAlarmMessage(String macAddr, int msgType, byte[] picture, double left, double top,
            double width, double height, String faceId) {
        synchronized (Store.LOCK) {
            try {
                return MessageApis.addAlarm(macAddr, msgType, picture,
                        Call.obj("left", left, "top", top, "width", width, "height", height), faceId);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A device (a battery camera by its own MAC) uploads a cloud recording from start to end (seconds
     * since 1970) of a type (EVideoType's code) with its video; false when the device is unknown.
     */
    public static boolean addCloudRecording(String macAddr, long start, long end, int type, byte[] video) {
        synchronized (Store.LOCK) {
            return MallApis.addRecording(macAddr, start, end, type, video);
        }
    }

    /**
     * Alexa redeems the grant code the app handed it (as Amazon's service does when the skill is
     * enabled): the account is then linked; false when no such code was issued.
     */
    public static boolean linkAlexa(String grantCode) {
        synchronized (Store.LOCK) {
            Store.User u = Store.grantCodes.remove(grantCode);
            try {
                if (u != null) {
                    u.settings.put("alexaLinked", true);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return u != null;
        }
    }

    /**
     * An IoT device (kind: bell, smart_camera, door_chime, smoke_sensor, gateway_camera) comes online
     * under the account it was set up for (user name or id); the app's add-poll then claims it.
     */
    public static void announceIotDevice(String ivid, String ownerAccount, String kind, String macAddr, JSONObject fields) {
        synchronized (Store.LOCK) {
            try {
                DeviceApis.announce(ivid, ownerAccount, kind, macAddr, fields);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** Publishes a firmware entry (as firmware.latest lists it) for a product name or type. */
    public static void publishFirmware(String product, JSONObject entry) {
        synchronized (Store.LOCK) {
            DeviceApis.firmware.computeIfAbsent(product, k -> new org.json.JSONArray()).put(entry);
        }
    }

    /** The behavior logs a user's app reported, by the block id sent with each; null before any. */
    public static JSONObject behaviorLogs(String userName) {
        synchronized (Store.LOCK) {
            return Store.find(userName).settings.optJSONObject("behavior");
        }
    }

    /** Forgets every account, device and order. */
    public static void reset() {
        synchronized (Store.LOCK) {
            Store.clear();
            DeviceApis.announced.clear();
            DeviceApis.firmware.clear();
            MessageApis.alarms.clear();
            MessageApis.pictures.clear();
            MessageApis.faceBoxes.clear();
            MallApis.recordings.clear();
        }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject reply;
        byte[] raw = null;
        String path = ex.getRequestURI().getPath();
        int at = path.indexOf("/api/");
        String name = at < 0 ? "" : path.substring(at + 5);
        String zone = path.startsWith(CN_PATH + "/") ? "cn" : "com";
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String body = read(ex.getRequestBody()).trim();
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else if (body.startsWith("{")) {
                putAll(new JSONObject(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)), params);
            } else {
                parseForm(body, params);
            }
            Api api = APIS.get(name);
            if (api == null) {
                status = 404;
                reply = fail(404, "unknown api " + name);
            } else {
                synchronized (Store.LOCK) {
                    Call c = new Call(name, params, zone);
                    try {
                        String enc = params.remove("encryptData");
                        if (enc != null) {
                            String key = AUTH_APIS.contains(name) ? DEFAULT_KEY : c.user().key();
                            putAll(new JSONObject(aes(Cipher.DECRYPT_MODE, key, enc)), params);
                        }
                        Object answer = api.call(c);
                        raw = answer instanceof byte[] ? (byte[]) answer : null;
                        reply = c.envelope(raw != null ? null : answer);
                    } catch (Call.Fail f) {
                        reply = fail(f.code, f.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = fail(500, String.valueOf(e));
        }
        String out = reply.toString();
        if (status == 200 && encryptAuthAnswers && AUTH_APIS.contains(name)) {
            try {
                out = new JSONObject().put("encryptData", aes(Cipher.ENCRYPT_MODE, DEFAULT_KEY, out)).toString();
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        byte[] bytes = raw != null ? raw : out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw != null ? "application/octet-stream" : "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static JSONObject fail(int code, String details) {
        try {
            return new JSONObject().put("errorCode", String.valueOf(code)).put("failureDetails", details == null ? "" : details);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** Form fields of a multipart body; a file part gives its content in Base64. */
    private static void parseMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (head < 0 || n < 0 || n > head) {
                continue;
            }
            String name = part.substring(n + 6, part.indexOf('"', n + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            boolean file = part.substring(0, head).contains("filename=");
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            into.put(name, file ? java.util.Base64.getEncoder().encodeToString(bytes) : new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        s = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void putAll(JSONObject o, Map<String, String> into) {
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            into.put(k, String.valueOf(o.opt(k)));
        }
    }

    /** AES/ECB/PKCS5 with the key string's bytes zero-padded to 16, upper-case hex, as AesUtils. */
    static String aes(int mode, String key, String text) throws Exception {
        byte[] k = new byte[16];
        byte[] kb = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(kb, 0, k, 0, Math.min(16, kb.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            StringBuilder sb = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        }
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
