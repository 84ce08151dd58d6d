// Stand-in for the devices the camera SDK com.ivyio.sdk talks to (IP cameras, NVRs, base
// stations, ring bells): an in-process device that keeps the settings sent to it. Not a vendor
// class. A ring bell also answers its own HTTPS CGI (StandInBell) at the address discovery gives.
package com.ivyio.sdk;

import android.util.Base64;

import com.ivyio.crypto.IvyCryptoJni;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StandInDevice {

    /** Discovery types the app knows: 1000 camera, 1001 NVR, 1002 base station, 1005 ring bell. */
    public static final int TYPE_IPC = 1000;
    public static final int TYPE_NVR = 1001;
    public static final int TYPE_STATION = 1002;
    public static final int TYPE_RINGBELL = 1005;

    /** Address reported by discovery; a setting. The stand-in never connects to it; a ring bell's HTTPS server listens on it. */
    public static String lanAddress = System.getProperty("ivyio.standin.ip", "127.0.0.1");

    /** Result codes of the stand-in SDK calls. */
    public static final int OK = 0;
    public static final int ERR_FAILED = 1;
    public static final int ERR_USR_OR_PWD = 3;
    public static final int ERR_TIMEOUT = 11;
    /** A base station's answer to opening its video while it keeps its factory account. */
    public static final int OK_FACTORY_ACCOUNT = 15;

    /** Commands that set a camera's mirror and flip, and its PTZ presets; a station channel's name. */
    static final int CMD_MIRROR_FLIP = 24035, CMD_PTZ = 26029, CMD_CHANNEL_NAME = 24043;
    /** Events a camera raises with its state: mirror and flip, the preset list; an SD download's progress. */
    static final int EVENT_MIRROR_FLIP = 42021, EVENT_PRESETS = 42023, EVENT_DOWNLOAD_PROGRESS = 2063;

    private static final List<StandInDevice> devices = new ArrayList<>();

    static {
        reset();
    }

    public final int type;
    public final String uid;
    public final String mac;
    public String name;
    public int port = 88;
    public String user = "admin";
    public String password = "";
    /** Chip platform reported in the device info (0 HiSilicon, 4 SigmaStar SSC33X). */
    public int platType;
    /** Detection abilities (ability word val2): bit 1 sound, 2 temperature, 3 humidity, 4 PIR human detection. */
    public int detectAbilities;
    /** Pan and tilt (ability word val0 bit 2), as a PTZ camera reports them; needed for cruise. */
    public boolean panTilt;
    /** Settings sent to the device, by command id (see keyOf). */
    final Map<Integer, JSONObject> settings = new HashMap<>();
    /** Settings sent by CGI, by name without the set/get prefix. */
    final Map<String, JSONObject> cgiSettings = new HashMap<>();
    final LinkedList<Event> events = new LinkedList<>();
    /** A base station's battery cameras, by channel. */
    final List<StandInDevice> channels = new ArrayList<>();
    /** The names the app set on a base station's channels (Base64, as sent), by channel. */
    final Map<Integer, String> channelNames = new HashMap<>();
    /** A doorbell's call, as its answer-state query reports it: 0 none or over, 1 answered, 2 ringing. */
    static final int CALL_OVER = 0, CALL_ANSWERED = 1, CALL_RINGING = 2;
    /** How long a press of a doorbell's button rings unanswered. */
    static final long RING_MS = 30000;
    private int call = CALL_OVER;
    private long ringEnd;

    public StandInDevice(int type, String uid, String mac, String name) {
        this.type = type;
        this.uid = uid;
        this.mac = mac;
        this.name = name;
        // devices of these uid series leave the factory with a password made from the uid
        if (uid != null && uid.matches("^[0-9A-Za-z]{22}[89AaBbCcDdEeFf][0-9A-Za-z]+$")) {
            password = IvyCryptoJni.generatePassword(uid);
        }
        // ring bells leave the factory with a password made from their MAC
        if (type == TYPE_RINGBELL) {
            password = IvyCryptoJni.generatePassword(mac);
        }
    }

    /**
     * Forgets every device and puts back one camera, one NVR and one base station on the LAN, then
     * a SigmaStar camera with PIR human detection, the kind whose detection needs a licence.
     */
    public static synchronized void reset() {
        devices.clear();
        devices.add(new StandInDevice(TYPE_IPC, "STANDINIPC000000000000001", "00AA11BB2201", "IPCamera"));
        StandInDevice nvr = new StandInDevice(TYPE_NVR, "STANDINNVR000000000000001", "00AA11BB2202", "NVR");
        nvr.port = 8000;
        devices.add(nvr);
        StandInDevice station = new StandInDevice(TYPE_STATION, "STANDINBS0000000000000001", "00AA11BB2203", "BaseStation");
        station.port = 8001;
        devices.add(station);
        StandInDevice human = new StandInDevice(TYPE_IPC, "STANDINIPC000000000000002", "00AA11BB2204", "HumanCamera");
        human.port = 89;
        human.platType = 4;
        human.detectAbilities = 1 << 4;
        devices.add(human);
    }

    public static synchronized List<StandInDevice> all() {
        return new ArrayList<>(devices);
    }

    public static synchronized void add(StandInDevice device) {
        devices.add(device);
    }

    /** The device a handle is made for: by uid, else by mac, else the LAN device at that address. */
    static synchronized StandInDevice find(Url url, String uid, String mac, int type) {
        for (StandInDevice d : devices) {
            if (!isEmpty(uid) && uid.equals(d.uid)) return d;
        }
        for (StandInDevice d : devices) {
            if (!isEmpty(mac) && mac.equalsIgnoreCase(d.mac)) return d;
        }
        if (isEmpty(uid) && isEmpty(mac) && url != null && lanAddress.equals(url.url)) {
            for (StandInDevice d : devices) {
                if (d.port == url.port) return d;
            }
        }
        // A device the app already knows (from the cloud list) answers as a new camera.
        if (!isEmpty(uid) || !isEmpty(mac)) {
            StandInDevice d = new StandInDevice(type, uid, mac == null ? "" : mac, "Device");
            devices.add(d);
            return d;
        }
        return null;
    }

    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    void fill(DiscoveryNode node) {
        node.type = type;
        node.name = name;
        node.uid = uid;
        node.mac = mac;
        node.ip = type == TYPE_RINGBELL ? StandInBell.address(this) : lanAddress;
        node.mask = "255.255.255.0";
        node.dns = lanAddress;
        node.port = port;
        node.version = "2.1.0.1";
    }

    /** Queues an event, as the device does when it detects something. */
    public synchronized void sendEvent(int id, String data) {
        Event ev = new Event();
        ev.id = id;
        ev.data = data;
        events.add(ev);
        notifyAll();
    }

    /**
     * A battery camera's sync button pressed by this base station: the station reports it found
     * (channel state 2) and linked on the next channel (state 7), then its channels' video state,
     * each channel under the name set on it, else its camera's own name.
     */
    public synchronized void pair(StandInDevice camera) throws JSONException {
        int ch = channels.size();
        channels.add(camera);
        sendEvent(42045, new JSONObject().put("state", 2).put("channel", ch).toString());
        sendEvent(42045, new JSONObject().put("state", 7).put("channel", ch).toString());
        JSONArray rows = new JSONArray();
        for (int i = 0; i <= ch; i++) {
            StandInDevice c = channels.get(i);
            String name = channelNames.get(i);
            rows.put(new JSONObject().put("channel", i).put("isOnline", 1).put("batteryLevel", 100).put("wifiLevel", 4)
                    .put("macAddr", c.mac).put("name", name != null ? name : Base64.encodeToString(c.name.getBytes(), Base64.NO_WRAP))
                    .put("powerStatus", 0).put("temperature", 25));
        }
        sendEvent(42020, new JSONObject().put("rows", rows).toString());
    }

    /** A visitor presses a doorbell's button: its call rings until a client answers it or hangs up, or RING_MS pass. */
    public synchronized void ring() {
        call = CALL_RINGING;
        ringEnd = System.currentTimeMillis() + RING_MS;
    }

    /** The doorbell's call (CALL_*); a ring nobody answered is over once its time has passed. */
    synchronized int callState() {
        if (call == CALL_RINGING && System.currentTimeMillis() >= ringEnd) call = CALL_OVER;
        return call;
    }

    /** A client opens the call's talk: a ringing call is answered. */
    synchronized void answerCall() {
        if (callState() == CALL_RINGING) call = CALL_ANSWERED;
    }

    /** A client closes the call's talk (hangs up): the call is over. */
    synchronized void endCall() {
        call = CALL_OVER;
    }

    /** Whether a base station still keeps its factory account (admin, no password). */
    synchronized boolean onFactoryAccount() {
        return type == TYPE_STATION && "admin".equals(user) && password.isEmpty();
    }

    /** A camera tells a client that has logged in its mirror and flip and its preset list. */
    synchronized void loggedIn() throws JSONException {
        if (type == TYPE_IPC) {
            sendEvent(EVENT_MIRROR_FLIP, mirrorFlip());
            sendEvent(EVENT_PRESETS, presets());
        }
    }

    /** The mirror and flip last set (0 when never set), as event 42021 reports them. */
    private String mirrorFlip() throws JSONException {
        JSONObject set = settings.get(CMD_MIRROR_FLIP);
        return new JSONObject().put("mirror", set == null ? 0 : set.optInt("mirror"))
                .put("flip", set == null ? 0 : set.optInt("flip")).toString();
    }

    /** The preset points, as event 42023 reports them. */
    private String presets() throws JSONException {
        return new JSONObject().put("pointList", points(CMD_PTZ)).toString();
    }

    /** Waits up to 100 ms for an event, as the SDK's poll does. */
    synchronized boolean nextEvent(Event out) {
        if (events.isEmpty()) {
            try {
                wait(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Event ev = events.poll();
        if (ev == null) {
            return false;
        }
        out.id = ev.id;
        out.data = ev.data;
        return true;
    }

    /** Facts of the device itself, reported on the matching query. */
    private JSONObject facts(int cmd) throws JSONException {
        JSONObject o = new JSONObject();
        switch (cmd) {
            case 22025: // device info
                o.put("productName", type == TYPE_IPC ? "IPC" : type == TYPE_NVR ? "NVR" : "BaseStation");
                o.put("serialNo", uid);
                o.put("devName", Base64.encodeToString(name.getBytes(), Base64.NO_WRAP));
                o.put("mac", mac);
                o.put("uid", uid);
                o.put("firmwareVersion", "2.1.0.1");
                o.put("hardwareVersion", "1.0.0.1");
                o.put("oemCode", "0");
                o.put("devType", String.valueOf(type));
                o.put("language", 0);
                o.put("sensorType", 0);
                o.put("wifiType", 0);
                o.put("platType", platType);
                if (type == TYPE_STATION) o.put("channels", 4);
                break;
            case 22029: // abilities: SD card, pan and tilt if set, P2P, audio and talk; detection
                o.put("val0", (1) | (panTilt ? 1 << 2 : 0) | (1 << 7) | (1 << 9) | (1 << 10));
                for (int i = 1; i <= 12; i++) {
                    o.put("val" + i, i == 2 ? detectAbilities : 0);
                }
                break;
            case 26037: // SD card
                o.put("isExist", 1);
                o.put("freeSpace", "15000000");
                o.put("totalSpace", "31000000");
                break;
            case 30021: // network
                o.put("netType", 1);
                break;
            case 26021: { // clock, in UTC
                java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
                o.put("year", c.get(java.util.Calendar.YEAR));
                o.put("month", c.get(java.util.Calendar.MONTH) + 1);
                o.put("day", c.get(java.util.Calendar.DAY_OF_MONTH));
                o.put("hour", c.get(java.util.Calendar.HOUR_OF_DAY));
                o.put("min", c.get(java.util.Calendar.MINUTE));
                o.put("sec", c.get(java.util.Calendar.SECOND));
                o.put("timeZone", 0);
                o.put("isDst", 0);
                o.put("Dst", 0);
                o.put("aheadOfTime", 0);
                o.put("timeSource", 0);
                o.put("dateFormat", 0);
                o.put("timeFormat", 0);
                o.put("ntpServer", "");
                break;
            }
            case 34021: // push config, as a new device reports it
                o.put("isEnable", 0);
                o.put("statusMsg", "");
                o.put("pushServer", 0);
                o.put("tag", "");
                o.put("fosTag", "");
                o.put("server", "");
                o.put("port", 0);
                o.put("securityServer", "");
                o.put("securityPort", 0);
                o.put("richMediaEnable", 0);
                o.put("richMediaType", 0);
                break;
            case 26031: // an NVR's wireless switch and channel, as it leaves the factory
                if (type == TYPE_NVR) {
                    o.put("enable", 0);
                    o.put("channel", 1);
                }
                break;
            case 24033: case 32025: case 32029: case 32033: // a camera's motion (an NVR channel's too), IO, humidity and temperature configs
                merge(o, detectConfig(String.valueOf(cmd)));
                break;
            case 26043: // UPnP
                o.put("enable", 1);
                break;
            case 30025: // Wi-Fi (the stand-in is wired)
                o.put("ssid", "");
                o.put("encType", 0);
                break;
            case 30035: // ports and DDNS
                o.put("port", port);
                o.put("enable", 1);
                o.put("isEnable", 0);
                o.put("hostName", "");
                o.put("factoryDDNS", "");
                o.put("user", "");
                o.put("password", "");
                o.put("ddnsServer", 0);
                break;
            default:
                break;
        }
        return o;
    }

    /**
     * A camera's detection configs as it leaves the factory, by query id or CGI name (sound, human,
     * schedule recording), and an NVR channel's motion config: off, every day all day (48 half
     * hours), the whole picture; each set changes them from there. A config1 chip (Amba, SSC33X)
     * starts with no area rectangles.
     */
    private JSONObject detectConfig(String key) throws JSONException {
        JSONArray week = new JSONArray();
        for (int i = 0; i < 7; i++) week.put((1L << 48) - 1);
        JSONObject o = new JSONObject().put("enable", 0).put("linkage", 0).put("snapInterval", 0)
                .put("triggerInterval", 10).put("schedule", week);
        switch (type == TYPE_IPC || type == TYPE_NVR && key.equals("24033") ? key : "") {
            case "24033":
                o.put("moveAlarmEnable", 0).put("pirAlarmEnable", 0).put("sensitivity", 1);
                return platType == 1 || platType == 4 ? o : o.put("area", new JSONArray(java.util.Collections.nCopies(10, 1023)));
            case "32025": return o.put("alarmLevel", 0);
            case "32029": return o.put("lowerLimit", 40).put("topLimit", 60); // humidity, %
            case "32033": return o.put("lowerLimit", 18).put("topLimit", 26); // temperature, degrees C
            case "AudioDetectConfig": return o.put("sensitivity", 1);
            case "HumanDetectConfig": return o.put("sensitivity", 50).put("cameraAngle", 0).put("humanCountEnable", 0)
                    .put("humanNumber", 0).put("isHumanBoxingEnable", 0);
            case "ScheduleRecordConfig": return new JSONObject().put("isEnable", 0).put("isEnableAudio", 0).put("spaceFullMode", 0).put("schedule", week);
            default: return new JSONObject();
        }
    }

    /** The setting a query reads: id n-2, except the NVR's wireless switch, read with 26031 and set with 36031. */
    private static int settingOf(int query) {
        return query == 26031 ? 36031 : query - 2;
    }

    /** Where a command's setting is kept: by its id, an NVR's motion config (24031) by id and channel. */
    private int keyOf(int cmd, JSONObject in) {
        return type == TYPE_NVR && cmd == 24031 ? cmd * 100 + in.optInt("channel") : cmd;
    }

    /**
     * Runs a JSON command. A query answers with what its setting (see settingOf) last stored;
     * every command keeps what it was sent under its own id.
     */
    synchronized String command(int cmd, String params) throws JSONException {
        JSONObject in = isEmpty(params) ? new JSONObject() : new JSONObject(params);
        JSONObject out = new JSONObject();
        if (in.has("newUsr") || in.has("newPwd")) {
            // account change: only with the current user name and password
            if (user.equals(in.optString("usr")) && password.equals(in.optString("pwd"))) {
                user = in.optString("newUsr", user);
                password = in.optString("newPwd", password);
                out.put("ret", OK);
            } else {
                out.put("ret", ERR_USR_OR_PWD);
            }
            return out.toString();
        }
        if (in.has("cmd") && in.has("name") || in.optInt("cmd") == 24) {
            return preset(cmd, in).toString();
        }
        if (type == TYPE_STATION && cmd == CMD_CHANNEL_NAME) {
            channelNames.put(in.optInt("channel"), in.optString("name"));
        }
        merge(out, facts(cmd));
        JSONObject stored = settings.get(keyOf(settingOf(cmd), in));
        if (stored != null) {
            merge(out, stored);
        }
        out.put("ret", OK);
        String before = type == TYPE_IPC && cmd == CMD_MIRROR_FLIP ? mirrorFlip() : null;
        JSONObject mine = settings.computeIfAbsent(keyOf(cmd, in), k -> new JSONObject());
        merge(mine, in);
        String after = before != null ? mirrorFlip() : null;
        if (before != null && !before.equals(after)) {
            sendEvent(EVENT_MIRROR_FLIP, after);
        }
        return out.toString();
    }

    /** The preset points kept under a command id; a PTZ camera starts with its four edge points. */
    private JSONArray points(int cmd) throws JSONException {
        JSONObject store = settings.get(cmd);
        if (store == null) {
            settings.put(cmd, store = new JSONObject().put("point",
                    new JSONArray().put("TopMost").put("BottomMost").put("LeftMost").put("RightMost")));
        }
        return store.getJSONArray("point");
    }

    /**
     * Preset points: 21 add, 22 go to, 23 delete, 24 list. Going to an unknown point is refused.
     * The list starts with the four edge points a PTZ camera has (PresetFragment hides them). A
     * camera raises its new list (event 42023) when an add or delete changes it.
     */
    private JSONObject preset(int cmd, JSONObject in) throws JSONException {
        JSONArray points = points(cmd);
        int count = points.length();
        String name = in.optString("name");
        int index = -1;
        for (int i = 0; i < points.length(); i++) {
            if (points.getString(i).equals(name)) index = i;
        }
        int ret = OK;
        switch (in.optInt("cmd")) {
            case 21:
                if (index < 0) points.put(name);
                break;
            case 22:
                if (index < 0) ret = ERR_FAILED;
                break;
            case 23:
                if (index < 0) ret = ERR_FAILED;
                else points.remove(index);
                break;
            default:
                break;
        }
        if (type == TYPE_IPC && cmd == CMD_PTZ && points.length() != count) {
            sendEvent(EVENT_PRESETS, presets());
        }
        return new JSONObject().put("ret", ret).put("point", points);
    }

    /** Runs a CGI text "cmd=setX&k=v...": setX keeps the values, getX answers them, as XML. */
    synchronized String cgi(String text) throws JSONException {
        JSONObject in = new JSONObject();
        String cmd = "";
        for (String part : text.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            if (v.indexOf('%') >= 0) {
                // percent-encoded value; a literal '+' stays '+'
                try {
                    v = java.net.URLDecoder.decode(v.replace("+", "%2B"), "UTF-8");
                } catch (Exception e) {
                    // not valid percent-encoding: kept as sent
                }
            }
            if ("cmd".equals(k)) cmd = v;
            else in.put(k, v);
        }
        StringBuilder out = new StringBuilder("<CGI_Result><result>0</result>");
        if (cmd.startsWith("set")) {
            String key = cmd.substring(3);
            JSONObject mine = cgiSettings.get(key);
            if (mine == null) cgiSettings.put(key, mine = detectConfig(key));
            merge(mine, in);
        } else if (cmd.equals("getRecordListForYear")) {
            recordDays(out, in.optInt("startYear"));
        } else if (cmd.startsWith("get")) {
            JSONObject stored = cgiSettings.get(cmd.substring(3));
            if (stored == null) stored = detectConfig(cmd.substring(3));
            for (Iterator<String> it = stored.keys(); it.hasNext(); ) {
                String k = it.next();
                out.append('<').append(k).append('>').append(stored.get(k)).append("</").append(k).append('>');
            }
        }
        return out.append("</CGI_Result>").toString();
    }

    /** The days of a year with recordings (every day up to today), one bit per day and month. */
    private static void recordDays(StringBuilder out, int year) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        for (int m = 0; m < 12; m++) {
            int days = 0;
            if (year < now.get(java.util.Calendar.YEAR) || year == now.get(java.util.Calendar.YEAR) && m <= now.get(java.util.Calendar.MONTH)) {
                java.util.Calendar c = new java.util.GregorianCalendar(year, m, 1);
                int last = year == now.get(java.util.Calendar.YEAR) && m == now.get(java.util.Calendar.MONTH)
                        ? now.get(java.util.Calendar.DAY_OF_MONTH) : c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
                days = last >= 31 ? 0x7fffffff : (1 << last) - 1;
            }
            String tag = String.format(java.util.Locale.US, "month%02d", m + 1);
            out.append('<').append(tag).append('>').append(days).append("</").append(tag).append('>');
        }
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String k = it.next();
            into.put(k, from.get(k));
        }
    }
}
