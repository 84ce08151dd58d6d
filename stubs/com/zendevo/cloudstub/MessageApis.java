// Stands in for the product's cloud server: alarm and system messages (an alarm's picture is kept and
// served as the rich-media server does), faces, IoT rules with each IoT device's functions by its
// kind, and app info.
package com.zendevo.cloudstub;

import static com.zendevo.cloudstub.Call.obj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MessageApis {
    static final int PAGE = 20;
    /** Alarm messages reported by devices: msgId, macAddr, msgType, time, deviceName. */
    static final List<JSONObject> alarms = new ArrayList<>();
    /** Alarm pictures (JPEG) by the mediaId of their message. */
    static final Map<String, byte[]> pictures = new HashMap<>();
    /** The face box in an alarm picture (left, top, width, height: fractions of the picture) by its mediaId. */
    static final Map<String, JSONObject> faceBoxes = new HashMap<>();
    static long nextMsgId = 1;

    private MessageApis() {
    }

    static void register() {
        CloudStub.on(MessageApis::alarmPage, "push-msg.queryLatest");
        CloudStub.on(MessageApis::latestDoorbell, "push-msg.queryLatestDoorBell");
        CloudStub.on(MessageApis::systemMessages, "push-msg.querySystemMessage");
        CloudStub.on(MessageApis::doorbellCalls, "iot_app.get_audio_bell_devices");
        CloudStub.on(c -> unread(c.user()), "user.get_read_status");
        CloudStub.on(c -> AccountApis.set(c.user(), "read_" + c.req("type"), true), "user.mark_read");
        // faces
        CloudStub.on(MessageApis::faceBase, "queryImageBaseInfo");
        CloudStub.on(MessageApis::addFace, "rekognition.index_faces");
        CloudStub.on(MessageApis::facePosition, "getFacePositionByMediaId");
        CloudStub.on(MessageApis::faceImage, "face.get_user_base_image");
        // alarm pictures: Base64 in "data" (POSTed with userTag), or the bytes themselves (the rich-media download)
        CloudStub.on(c -> Base64.getEncoder().encodeToString(picture(c, tagUser(c))), "rich_media.get_alarm_image");
        CloudStub.on(c -> picture(c, c.user()), "rich_media.download");
        CloudStub.on(MessageApis::faceSetting, "GetDeviceFaceSettingInfo");
        CloudStub.on(MessageApis::setFaceSetting, "UpdateDeviceFaceSettingInfo");
        // IoT rules
        CloudStub.on(c -> Call.arr(c.user().rules), "smart_ctrl_app.query_iot_rule");
        CloudStub.on(MessageApis::addRule, "smart_ctrl_app.add_iot_rule");
        CloudStub.on(MessageApis::updateRule, "smart_ctrl_app.update_iot_rule");
        CloudStub.on(c -> {
            rule(c).put("status", c.intParam("status", 0));
            return null;
        }, "smart_ctrl_app.update_iot_rule_status");
        CloudStub.on(MessageApis::deleteRule, "smart_ctrl_app.delete_iot_rule");
        CloudStub.on(c -> {
            rule(c).put("lastRun", System.currentTimeMillis());
            return null;
        }, "smart_ctrl_app.execute_one_click");
        CloudStub.on(MessageApis::iotDevices, "smart_ctrl_app.query_user_device_detail");
        // app information the server hands out; the latest app version is a setting (none = "0")
        CloudStub.on(c -> obj("buildVersion", System.getProperty("zendevo.cloud.appVersion", "0"), "forceUpdate", 0),
                "app_update.info");
        CloudStub.on(c -> new JSONArray(), "adver.get_market_activities_status");
        CloudStub.on(c -> new JSONObject(), "popup.get_home_popup_by_user");
    }

    /**
     * Called by CloudStub.addAlarmMessage: a device reports an alarm, with the picture it took (or none) and the face
     * found in it (its box, or none) with the id of the owner's known face it matched (null for a stranger).
     */
    static boolean addAlarm(String mac, int type, byte[] picture, JSONObject faceBox, String faceId) {
        Store.Device d = Store.device(mac);
        if (d == null) {
            return false;
        }
        try {
            JSONObject known = faceId == null || d.owner == null ? null : face(d.owner, faceId);
            if (faceId != null && known == null) {
                return false;
            }
            String id = String.valueOf(nextMsgId++);
            JSONObject a = obj("msgId", id, "macAddr", d.mac, "ivid", d.f.optString("ivid", d.id),
                    "msgType", type, "time", System.currentTimeMillis(),
                    "deviceName", d.f.optString("deviceName", d.f.optString("devName")));
            if (picture != null) {
                // one JPEG: mediaRes lists the media kinds, mediaPre picks this one among them
                a.put("media", "M" + id).put("mediaId", "M" + id).put("mediaRes", "jpg").put("mediaPre", "0");
                pictures.put("M" + id, picture);
            }
            if (faceBox != null) {
                // the face the picture shows: the known face's id and label, "0" and none for a stranger
                a.put("baseFaceId", known != null ? faceId : "0").put("avatarLabel", known != null ? known.optString("label") : "");
                faceBoxes.put("M" + id, faceBox);
            }
            alarms.add(a);
            d.props.put("stateTime", a.getLong("time"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** The picture of the alarm message (mediaId) of a device the user sees. */
    private static byte[] picture(Call c, Store.User u) throws Exception {
        String id = c.req("mediaId");
        for (JSONObject a : visibleAlarms(u)) {
            if (id.equals(a.optString("mediaId")) && pictures.containsKey(id)) {
                return pictures.get(id);
            }
        }
        throw new Call.Fail(20041, "no picture");
    }

    static void addSystemMessage(Store.User u, String title, String text) {
        if (u == null) {
            throw new IllegalArgumentException("no such account");
        }
        try {
            u.messages.add(obj("id", Store.newId(), "valid", 1, "title", title, "description", text, "type", 0,
                    "time", System.currentTimeMillis()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<JSONObject> visibleAlarms(Store.User u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : alarms) {
            Store.Device d = Store.device(a.optString("macAddr"));
            if (d != null && Store.canSee(u, d)) {
                l.add(a);
            }
        }
        return l;
    }

    /** Newest first, PAGE at most, below the message id given (0 = from the newest). */
    private static Object alarmPage(Call c) throws Exception {
        long below = c.longParam("startMsgId", 0);
        JSONArray page = new JSONArray();
        List<JSONObject> all = visibleAlarms(c.user());
        for (int i = all.size() - 1; i >= 0 && page.length() < PAGE; i--) {
            if (below <= 0 || Long.parseLong(all.get(i).getString("msgId")) < below) {
                page.put(all.get(i));
            }
        }
        return obj("msgList", page, "minMsgNum", PAGE).toString();
    }

    private static Object latestDoorbell(Call c) throws Exception {
        List<JSONObject> all = visibleAlarms(c.user());
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).optInt("msgType") == 18) {
                return all.get(i);
            }
        }
        return null;
    }

    private static Object doorbellCalls(Call c) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject m : visibleAlarms(c.user())) {
            a.put(obj("macAddr", m.getString("macAddr"), "msgTpye", m.getInt("msgType"), "time", m.getLong("time")));
        }
        return obj("audioBellDevices", a);
    }

    private static Object systemMessages(Call c) throws Exception {
        return Call.arr(c.user().messages);
    }

    /** Legal documents the user has not read yet (none are published by the stand-in). */
    private static Object unread(Store.User u) {
        return new JSONArray();
    }

    static final int FACE_LIMIT = 10;

    /** A face picture uploaded for the user named by userTag (multipart: label, userTag, file). */
    private static Object addFace(Call c) throws Exception {
        Store.User u = tagUser(c);
        if (c.param("file").isEmpty()) {
            throw new Call.Fail(10005, "no face in the picture");
        }
        if (u.faces.size() >= FACE_LIMIT) {
            throw new Call.Fail(10007, "too many faces");
        }
        JSONObject f = obj("id", Store.newId(), "label", c.param("label"));
        u.faces.add(f);
        u.faceImages.put(f.getString("id"), c.param("file"));
        return f;
    }

    /** The signed-in user, or the one named by userTag (the tag center.get_secure_serverInfo gave). */
    static Store.User tagUser(Call c) throws Call.Fail {
        Store.User u = c.signedIn();
        u = u != null ? u : Store.find(c.param("userTag"));
        if (u == null) {
            throw new Call.Fail(Call.TOKEN_INVALID, "unknown user");
        }
        return u;
    }

    private static Object faceImage(Call c) throws Exception {
        String image = tagUser(c).faceImages.get(c.req("id"));
        if (image == null) {
            throw new Call.Fail(20041, "no such face");
        }
        return image;
    }

    /** The user's face base; with baseId it deletes that face, with baseId and label renames it. */
    private static Object faceBase(Call c) throws Exception {
        Store.User u = c.user();
        String id = c.param("baseId");
        if (id.isEmpty()) {
            return Call.arr(u.faces);
        }
        JSONObject f = face(u, id);
        if (f == null) {
            throw new Call.Fail(20041, "no such face");
        }
        if (c.params.containsKey("label")) {
            f.put("label", c.param("label"));
        } else {
            u.faces.remove(f);
            u.faceImages.remove(id);
        }
        return null;
    }

    /** The user's known face with that id, or null. */
    private static JSONObject face(Store.User u, String id) {
        for (JSONObject f : u.faces) {
            if (id.equals(f.optString("id"))) {
                return f;
            }
        }
        return null;
    }

    /** The face box in the picture of an alarm message (mediaId) of a device the user sees; none without a face. */
    private static Object facePosition(Call c) throws Exception {
        Store.User u = tagUser(c);
        String id = c.req("mediaId");
        for (JSONObject a : visibleAlarms(u)) {
            if (id.equals(a.optString("mediaId"))) {
                return faceBoxes.get(id);
            }
        }
        return null;
    }

    private static Object faceSetting(Call c) throws Exception {
        Store.Device d = DeviceApis.dev(c);
        JSONObject s = d.props.optJSONObject("face");
        return s != null ? s : obj("userId", c.user().id, "id", d.id, "ipcMac", d.mac, "flag", 0, "level", 0);
    }

    private static Object setFaceSetting(Call c) throws Exception {
        Store.Device d = DeviceApis.dev(c);
        d.props.put("face", obj("userId", c.user().id, "id", d.id, "ipcMac", d.mac, "flag", c.intParam("flag", 0),
                "level", c.intParam("level", 0), "ctime", String.valueOf(System.currentTimeMillis())));
        return null;
    }

    private static JSONObject rule(Call c) throws Exception {
        String id = c.param("ruleId").isEmpty() ? c.req("iotRuleSn") : c.param("ruleId");
        for (JSONObject r : c.user().rules) {
            if (id.equals(r.optString("id"))) {
                return r;
            }
        }
        throw new Call.Fail(20041, "no such rule");
    }

    private static Object addRule(Call c) throws Exception {
        JSONObject r = new JSONObject(c.req("rule"));
        r.put("id", Store.newId());
        if (!r.has("status")) {
            r.put("status", 1);
        }
        c.user().rules.add(r);
        return null;
    }

    private static Object updateRule(Call c) throws Exception {
        JSONObject r = rule(c);
        JSONObject n = new JSONObject(c.req("rule"));
        for (String k : AccountApis.keys(n)) {
            r.put(k, n.get(k));
        }
        r.put("id", c.param("ruleId"));
        return null;
    }

    private static Object deleteRule(Call c) throws Exception {
        c.user().rules.remove(rule(c));
        return null;
    }

    /**
     * What each kind of IoT device (its productType) offers rules: function key, name, the values it
     * takes (EIOTEventMode) and smartCtrl (2 a rule's condition, 3 its action).
     */
    static final Object[][] FUNCTIONS = {
            {"smart_camera", "alarm", "Motion alarm", new int[]{1}, 2},
            {"smart_camera", "ipc_snap_photo", "Snapshot", new int[]{1}, 3},
            {"smart_camera", "sd_recording", "Record", new int[]{1}, 3},
            {"smart_camera", "ipc_sleep_wake", "Sleep or wake", new int[]{0, 1}, 3},
            {"smart_camera", "device_restart", "Restart", new int[]{1}, 3},
            {"smart_camera", "alert_notification", "Alert notification", new int[]{0, 1}, 3},
            {"gateway_camera", "alarm", "Motion alarm", new int[]{1}, 2},
            {"gateway_camera", "ipc_snap_photo", "Snapshot", new int[]{1}, 3},
            {"gateway_camera", "device_restart", "Restart", new int[]{1}, 3},
            {"door_chime", "alarm", "Doorbell pressed", new int[]{18}, 2},
            {"bell", "ringing", "Ring", new int[]{0, 1, 2, 3, 4}, 3},
            {"smoke_sensor", "smoke_alarm", "Smoke alarm", new int[]{1, 2}, 2},
            {"door_sensor", "door_sensor_alarm", "Door sensor", new int[]{0, 1, 2}, 2},
            {"infrared_sensor", "infrared_alarm", "Infrared alarm", new int[]{1, 2}, 2},
            {"water_leak_sensor", "flooding_alarm", "Water leak", new int[]{1}, 2},
            {"gas_sensor", "gas_alarm", "Gas alarm", new int[]{1, 2}, 2},
            {"emergency_call_button", "emergency_alarm", "Emergency call", new int[]{1}, 2},
            {"medical_emergency_button", "emergency_alarm", "Medical emergency", new int[]{1}, 2},
    };

    /** The functions of a product type, as iotFuncDetailList lists them (relation "=" and logic "and", id 1). */
    static JSONArray functions(String productType) throws Exception {
        JSONArray a = new JSONArray();
        for (Object[] f : FUNCTIONS) {
            if (f[0].equals(productType)) {
                JSONArray range = new JSONArray();
                for (int v : (int[]) f[3]) {
                    range.put(obj("relationId", 1, "inputValue", v, "logicId", 1));
                }
                a.put(obj("channelType", 0, "smartCtrl", f[4], "funcKey", f[1], "funcName", f[2], "dataType", 1,
                        "iotFuncRangeList", range));
            }
        }
        return a;
    }

    /** The user's IoT devices with the functions of their kind. */
    private static Object iotDevices(Call c) throws Exception {
        Store.User u = c.user();
        JSONArray a = new JSONArray();
        for (Store.Device d : Store.devices) {
            if (Store.canSee(u, d) && !d.kind.equals("ipc") && !d.kind.equals("nvr") && !d.kind.equals("bpi")) {
                String type = d.f.optString("productType", d.kind);
                a.put(obj("ivid", d.f.optString("ivid", d.id), "uid", d.f.optString("uid"), "productName",
                        d.f.optString("productName"), "productType", type, "deviceName",
                        d.f.optString("deviceName"), "iotFuncDetailList", functions(type)));
            }
        }
        return a;
    }
}
