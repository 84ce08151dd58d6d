// Stands in for the product's cloud server: each account's devices (cameras, NVRs, base stations,
// gateways and IoT devices), their settings and firmware checks.
package com.zendevo.cloudstub;

import static com.zendevo.cloudstub.Call.obj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DeviceApis {
    static final int ADDED_BY_YOU = 20040;
    static final int ADDED_BY_OTHER = 20042;
    static final int NOT_REGISTERED_YET = 30001;
    /** Params that are not device fields. */
    static final List<String> META = Arrays.asList("accessToken", "timestamp", "id");
    /** Params that may name the device a call is about, in the order tried. */
    static final String[] REFS = {"ivid", "id", "macAddr", "mac", "uid", "sn", "gatewayUid"};
    /** IoT devices announced by the devices themselves (ivid -> device), waiting for their owner's app. */
    static final Map<String, Store.Device> announced = new HashMap<>();
    /** Firmware published per product name (a test publishes it as a vendor would). */
    static final Map<String, JSONArray> firmware = new HashMap<>();

    private DeviceApis() {
    }

    static void register() {
        CloudStub.on(c -> add(c, "ipc", "macAddr"), "user_ipc_setting_v2_0.add");
        CloudStub.on(c -> add(c, "nvr", "mac"), "user_nvr.add");
        CloudStub.on(c -> add(c, "bpi", "macAddr"), "user_bpi.addBpi");
        CloudStub.on(DeviceApis::addGateway, "add_gw_device");
        CloudStub.on(DeviceApis::addSub, "add_sub_device");
        CloudStub.on(DeviceApis::update, "user_ipc_setting_v2_0.update", "user_ipc_setting_v2_0.update_name",
                "user_ipc_setting_v2_0.update_hasusertag", "user_nvr.update", "user_nvr.update_hasusertag",
                "user_nvr.update_dev_name", "user_bpi.updateBpiInfo", "user_bpi.updateChannelList",
                "user_ipc_setting_v2_0.update_support", "iot_app.update_ipc_subdevice", "add_sub_extra_info");
        CloudStub.on(DeviceApis::delete, "user_ipc_setting.del", "user_nvr.del", "user_bpi.del", "iot_app.delete",
                "deleteDevice", "iot_app.delete_ipc_subdevice");
        CloudStub.on(DeviceApis::list, "user_ipc_setting_v3_0.get_all_devices");
        // IoT devices: the device announces itself (CloudStub.announceIotDevice), the app then claims it
        CloudStub.on(DeviceApis::claim, "query_add_iot_device_info", "iot_app.query_ipc_sub_add_result");
        CloudStub.on(c -> Store.newId(), "iot_app.open_add_channel");
        CloudStub.on(c -> dev(c).f, "iot_app.get_dev_properties");
        CloudStub.on(c -> entry(dev(c), c.user()), "iot_app.query_ipc_subdevice");
        CloudStub.on(DeviceApis::setProperties, "iot_app.set_dev_properties", "iot_app.set_dev_control");
        // a scanned device that announced itself but is not claimed yet answers with its own registration
        CloudStub.on(c -> announcedAs(c.param("ivid")) != null ? announcedAs(c.param("ivid")).f : props(c, "config"),
                "iot_app.device_config");
        CloudStub.on(c -> dev(c).f.optInt("online", 1) + "", "queryGwOnlineStatus");
        // gateway and device settings kept as set
        CloudStub.on(c -> put(c, "extraInfo"), "add_gw_extra_info");
        CloudStub.on(c -> props(c, "deviceInfo"), "queryDeviceInfo");
        CloudStub.on(c -> {
            props(c, "deviceInfo").put(c.req("field"), c.intParam("value", 0));
            dev(c).props.put("stateTime", System.currentTimeMillis());
            return null;
        }, "updateDeviceStatus");
        CloudStub.on(c -> dev(c).props.optString("language", "en"), "queryLanguage");
        CloudStub.on(c -> putValue(c, "language", c.param("language")), "update_language");
        CloudStub.on(c -> props(c, "delay"), "queryDefenseDelayTime");
        CloudStub.on(c -> put(c, "delay"), "setDefenseDelayTime");
        CloudStub.on(c -> dev(c).props.optInt("alarmDuration", 0), "queryDefenseAlarmDuration");
        CloudStub.on(c -> putValue(c, "alarmDuration", c.intParam("duration", 0)), "setDefenseAlarmDuration");
        CloudStub.on(c -> props(c, "alarm"), "queryAlarmStatus");
        CloudStub.on(c -> put(c, "alarm"), "alarm_settings");
        CloudStub.on(DeviceApis::alarmCalls, "queryAlarmCalls");
        CloudStub.on(DeviceApis::defenseSettings, "queryDefenseSetting");
        CloudStub.on(DeviceApis::setDefenseSetting, "setDefenseSetting");
        CloudStub.on(DeviceApis::deleteDefenseSetting, "deleteDefenseSetting");
        CloudStub.on(DeviceApis::updateDefenseFlag, "updateDefenseFlag");
        CloudStub.on(DeviceApis::states, "deviceStatusLastTime");
        CloudStub.on(c -> AccountApis.set(c.user(), "audio", obj("config", c.param("config"), "action", c.intParam("action", 0))),
                "iot_app.set_audio");
        // moving devices from an earlier platform: nothing was ever there to move
        CloudStub.on(c -> obj("needMigrate", 0), "tutkMigrate.isNeedMigrate");
        CloudStub.on(c -> obj("migratedUid", ""), "tutkMigrate.getMigratedUid");
        CloudStub.on(c -> AccountApis.set(c.user(), "migrateAuthorized", c.intParam("authorized", 0)), "tutkMigrate.userAuthorized");
        CloudStub.on(c -> props(c, "functionSwitch"), "get_function_switch_status");
        CloudStub.on(c -> c.param("macAddrs").isEmpty() ? AccountApis.sub(c.user(), "functionSwitch") : switchRows(c),
                "function_switch.get_function_switch_status");
        // smart-speaker names and switches
        CloudStub.on(DeviceApis::smartConfigs, "user_ipc_setting_v2_0.get_alexa_google_status");
        CloudStub.on(c -> put(c, "smart"), "user_ipc_setting_v2_0.update_smart_device_name_and_region",
                "user_ipc_setting_v2_0.update_alexa_and_google_status");
        // firmware
        CloudStub.on(DeviceApis::latestFirmware, "firmware.latest", "firmware.nvr-upgrade");
        CloudStub.on(c -> put(c, "firmwareDownload"), "firmware.save_download_info");
        CloudStub.on(c -> props(c, "iotUpgrade"), "iot_app.query_iot_firmware_upgrade_info",
                "iot_app.query_iot_firmware_upgrade_status");
        CloudStub.on(c -> put(c, "iotUpgrade"), "iot_app.app_iot_firmware_upgrade");
        // developer debug of a device
        CloudStub.on(DeviceApis::debugList, "device_debug.app_get_all_status");
        CloudStub.on(c -> putValue(c, "debugStatus", c.req("status")), "device_debug.app_modify_status");
        CloudStub.on(c -> obj("downloadUri", dev(c).props.optString("debugFirmware", "")), "device_debug.app_get_firmware");
        CloudStub.on(c -> put(c, "debugVersion"), "device_debug.save_version");
        CloudStub.on(c -> new JSONArray(), "device_debug.get_all_copyright_content");
    }

    /** The device a call names (owned by or shared with the caller). */
    static Store.Device dev(Call c) throws Exception {
        Store.User u = c.user();
        boolean named = false;
        for (String r : REFS) {
            Store.Device d = Store.device(c.param(r));
            named |= !c.param(r).isEmpty();
            if (d != null && Store.canSee(u, d)) {
                return d;
            }
        }
        throw named ? new Call.Fail(20041, "device not found") : new Call.Fail(Call.BAD_PARAM, "no device named");
    }

    static void copyFields(Call c, JSONObject into) throws Exception {
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            if (!META.contains(e.getKey())) {
                into.put(e.getKey(), e.getValue());
            }
        }
    }

    private static Object add(Call c, String kind, String macField) throws Exception {
        Store.User u = c.user();
        String mac = c.req(macField);
        Store.Device old = Store.device(mac);
        if (old != null) {
            throw new Call.Fail(old.owner == u ? ADDED_BY_YOU : ADDED_BY_OTHER, "device already added");
        }
        Store.Device d = new Store.Device();
        d.id = Store.newId();
        d.kind = kind;
        d.owner = u;
        d.mac = mac;
        copyFields(c, d.f);
        d.f.put(kind.equals("nvr") ? "ctime" : "createTime", System.currentTimeMillis());
        Store.devices.add(d);
        return obj("id", d.id);
    }

    private static Object addGateway(Call c) throws Exception {
        Store.User u = c.user();
        String mac = c.req("macAddr");
        Store.Device d = Store.device(mac);
        if (d != null && d.owner != u) {
            throw new Call.Fail(ADDED_BY_OTHER, "gateway added by another account");
        }
        if (d == null) {
            d = new Store.Device();
            d.id = Store.newId();
            d.kind = "gw";
            d.owner = u;
            d.mac = mac;
            d.f.put("ivid", d.id).put("mac", mac).put("deviceType", c.param("deviceType")).put("online", 1)
                    .put("createTime", System.currentTimeMillis());
            Store.devices.add(d);
        }
        return obj("ivid", d.f.getString("ivid"));
    }

    /** A sensor joins its gateway (named by ivid, as the scan screen sends); gatewayUid carries the sensor's scanned id. */
    private static Object addSub(Call c) throws Exception {
        Store.User u = c.user();
        Store.Device gw = Store.owned(u, c.req("ivid"));
        String ivid = c.req("gatewayUid");
        if (Store.device(ivid) != null) {
            throw new Call.Fail(Store.device(ivid).owner == u ? ADDED_BY_YOU : ADDED_BY_OTHER, "sensor already added");
        }
        int no = 1;
        for (Store.Device x : Store.devices) {
            no += x.parent == gw ? 1 : 0;
        }
        Store.Device d = new Store.Device();
        d.id = Store.newId();
        d.kind = "sub";
        d.owner = u;
        d.parent = gw;
        d.f.put("ivid", ivid).put("imei", ivid).put("subDeviceType", c.param("subDeviceType")).put("flag", c.param("flag"))
                .put("deviceNo", no).put("deviceName", "");
        Store.devices.add(d);
        return d.f;
    }

    private static Object update(Call c) throws Exception {
        Store.Device d = dev(c);
        copyFields(c, d.f);
        // a sub-device's changes come as one JSON object
        if (c.param("devicePara").startsWith("{")) {
            JSONObject para = new JSONObject(c.param("devicePara"));
            for (String k : AccountApis.keys(para)) {
                d.f.put(k, para.get(k));
            }
        }
        String mac = c.param(d.kind.equals("nvr") ? "mac" : "macAddr");
        d.mac = mac.isEmpty() ? d.mac : mac;
        return null;
    }

    /** The owner deletes the device; anyone it was shared with loses it too. */
    private static Object delete(Call c) throws Exception {
        Store.Device d = dev(c);
        if (d.owner != c.user()) {
            throw new Call.Fail(20041, "not the device owner");
        }
        Store.devices.remove(d);
        Store.devices.removeIf(x -> x.parent == d);
        return null;
    }

    static JSONObject entry(Store.Device d, Store.User viewer) throws Exception {
        JSONObject e = new JSONObject(d.f.toString());
        e.put("id", d.id);
        if (!e.has("ivid") && !d.kind.equals("ipc") && !d.kind.equals("nvr") && !d.kind.equals("bpi")) {
            e.put("ivid", d.id);
        }
        e.put("sharedType", d.owner != viewer ? 2 : d.shares.isEmpty() ? 0 : 1);
        if (d.kind.equals("gw")) {
            JSONArray subs = new JSONArray();
            for (Store.Device x : Store.devices) {
                if (x.parent == d) {
                    subs.put(x.f);
                }
            }
            e.put("subDeviceList", subs);
        } else if (!Arrays.asList("ipc", "nvr", "bpi").contains(d.kind)) {
            e.put("userId", d.owner.id);
            e.put("deviceBaseInfo", obj("deviceName", e.optString("deviceName"), "uid", e.optString("uid"),
                    "online", e.optInt("online", 1), "productType", e.optString("productType"), "parentDeviceMac",
                    d.parent == null ? "" : d.parent.mac, "parentDeviceName", d.parent == null ? ""
                            : d.parent.f.optString("deviceName")).toString());
        }
        return e;
    }

    private static Object list(Call c) throws Exception {
        Store.User u = c.user();
        JSONObject data = obj("ipcList", new JSONArray(), "bpiBaseList", new JSONArray(), "nvrList", new JSONArray(),
                "iotGwList", new JSONArray(), "iotList", new JSONObject());
        for (Store.Device d : Store.devices) {
            if (!Store.canSee(u, d) || d.kind.equals("sub")) {
                continue;
            }
            String key = d.kind.equals("ipc") ? "ipcList" : d.kind.equals("bpi") ? "bpiBaseList"
                    : d.kind.equals("nvr") ? "nvrList" : d.kind.equals("gw") ? "iotGwList" : null;
            JSONArray a = key != null ? data.getJSONArray(key) : data.getJSONObject("iotList").optJSONArray(d.kind);
            if (a == null) {
                a = new JSONArray();
                data.getJSONObject("iotList").put(d.kind, a);
            }
            a.put(entry(d, u));
        }
        return data;
    }

    /** Called by CloudStub.announceIotDevice: the device came online under its owner's account id. */
    static void announce(String ivid, String ownerAccount, String kind, String macAddr, JSONObject fields) throws Exception {
        Store.Device d = new Store.Device();
        d.id = Store.newId();
        d.kind = kind;
        d.owner = Store.find(ownerAccount);
        d.mac = macAddr;
        if (fields != null) {
            for (String k : AccountApis.keys(fields)) {
                d.f.put(k, fields.get(k));
            }
        }
        d.f.put("ivid", ivid).put("macAddr", macAddr).put("online", 1).put("createTime", System.currentTimeMillis());
        announced.put(ivid, d);
    }

    /** An announced, unclaimed device by its ivid or (a ring bell's sticker) its MAC. */
    static Store.Device announcedAs(String id) {
        for (Store.Device d : announced.values()) {
            if (id.equals(d.f.optString("ivid")) || id.equalsIgnoreCase(d.mac)) {
                return d;
            }
        }
        return null;
    }

    /** The app polls until the device it set up has announced itself; then the device joins the account. */
    private static Object claim(Call c) throws Exception {
        Store.User u = c.user();
        String ivid = c.req("ivid");
        Store.Device d = Store.device(ivid);
        if (d != null) {
            if (d.owner != u) {
                throw new Call.Fail(ADDED_BY_OTHER, "device added by another account");
            }
            return entry(d, u);
        }
        d = announced.get(ivid);
        if (d == null) {
            throw new Call.Fail(NOT_REGISTERED_YET, "device not registered yet");
        }
        if (d.owner != null && d.owner != u) {
            throw new Call.Fail(ADDED_BY_OTHER, "device added by another account");
        }
        announced.remove(ivid);
        d.owner = u;
        Store.devices.add(d);
        return entry(d, u);
    }

    private static Object setProperties(Call c) throws Exception {
        Store.Device d = dev(c);
        String json = c.param("properties").isEmpty() ? c.param("control") : c.param("properties");
        if (json.startsWith("{")) {
            JSONObject o = new JSONObject(json);
            for (String k : AccountApis.keys(o)) {
                d.f.put(k, o.get(k));
            }
            d.props.put("stateTime", System.currentTimeMillis());
        }
        return null;
    }

    /** One row (mac and its kept switches) per device named in macAddrs that the caller sees. */
    private static JSONArray switchRows(Call c) throws Exception {
        JSONArray rows = new JSONArray();
        for (String mac : c.param("macAddrs").split(",")) {
            Store.Device d = Store.device(mac);
            if (d != null && Store.canSee(c.user(), d)) {
                JSONObject kept = d.props.optJSONObject("functionSwitch");
                rows.put(new JSONObject(kept == null ? "{}" : kept.toString()).put("mac", mac));
            }
        }
        return rows;
    }

    /** The device's settings object under key (made on first use). */
    static JSONObject props(Call c, String key) throws Exception {
        Store.Device d = dev(c);
        JSONObject o = d.props.optJSONObject(key);
        if (o == null) {
            o = new JSONObject();
            d.props.put(key, o);
        }
        return o;
    }

    /** Keeps every non-meta param of the call in the device's settings under key. */
    private static Object put(Call c, String key) throws Exception {
        copyFields(c, props(c, key));
        return null;
    }

    /** A gateway's alarm numbers as add_gw_extra_info keeps them: the call numbers sent as bindInfo, the SMS ones as nodeListA. */
    private static Object alarmCalls(Call c) throws Exception {
        JSONObject extra = props(c, "extraInfo");
        return obj("alarmCall", extra.has("bindInfo") ? new JSONArray(extra.getString("bindInfo")) : null,
                "alarmSMS", extra.has("nodeListA") ? new JSONArray(extra.getString("nodeListA")) : null);
    }

    private static Object putValue(Call c, String key, Object value) throws Exception {
        dev(c).props.put(key, value);
        return null;
    }

    private static Object defenseSettings(Call c) throws Exception {
        JSONArray a = new JSONArray();
        JSONObject all = props(c, "defense");
        for (String k : AccountApis.keys(all)) {
            a.put(all.get(k));
        }
        return a;
    }

    /** An arming time as the list reads it; a new one (id 0) under a new id, an edited one under its own. */
    private static Object setDefenseSetting(Call c) throws Exception {
        String key = c.intParam("id", 0) == 0 ? Store.newId() : c.param("id");
        JSONObject all = props(c, "defense");
        JSONObject kept = all.optJSONObject(key);
        all.put(key, obj("id", Integer.parseInt(key), "runTime", c.param("time"), "dupTime", c.param("repeatDays"),
                "gwModel", c.intParam("mode", 1), "flag", kept == null ? 1 : kept.optInt("flag", 1)));
        return null;
    }

    /** The caller's arming time under an id, on whichever of its devices keeps it; null if none. */
    private static JSONObject defense(Store.User u, String key) {
        for (Store.Device d : Store.devices) {
            JSONObject all = d.owner == u ? d.props.optJSONObject("defense") : null;
            if (all != null && all.optJSONObject(key) != null) {
                return all.optJSONObject(key);
            }
        }
        return null;
    }

    /** Turns an arming time on or off: its flag in the list. */
    private static Object updateDefenseFlag(Call c) throws Exception {
        JSONObject entry = defense(c.user(), c.req("id"));
        if (entry != null) {
            entry.put("flag", c.intParam("enable", 0));
        }
        return null;
    }

    private static Object deleteDefenseSetting(Call c) throws Exception {
        String key = c.req("id");
        for (Store.Device d : Store.devices) {
            JSONObject all = d.owner == c.user() ? d.props.optJSONObject("defense") : null;
            if (all != null) {
                all.remove(key);
            }
        }
        return null;
    }

    /**
     * Each named device's online state, the status fields set on it and lastTime, when its state last
     * changed (an alarm it reported or a property set; else when it was added) (ivids comma separated).
     */
    private static Object states(Call c) throws Exception {
        Store.User u = c.user();
        JSONArray a = new JSONArray();
        for (String ivid : c.req("ivids").split(",")) {
            Store.Device d = Store.device(ivid.trim());
            if (d != null && Store.canSee(u, d)) {
                JSONObject s = obj("ivid", ivid.trim(), "online", d.f.optInt("online", 1), "time", System.currentTimeMillis(),
                        "lastTime", d.props.optLong("stateTime", d.f.optLong("createTime")));
                JSONObject info = d.props.optJSONObject("deviceInfo");
                for (String k : info == null ? new ArrayList<String>() : AccountApis.keys(info)) {
                    s.put(k, info.get(k));
                }
                a.put(s);
            }
        }
        return a;
    }

    private static Object smartConfigs(Call c) throws Exception {
        Store.User u = c.user();
        JSONArray a = new JSONArray();
        for (Store.Device d : Store.devices) {
            JSONObject s = d.owner == u ? d.props.optJSONObject("smart") : null;
            if (s != null) {
                a.put(obj("macAddr", d.mac, "userId", u.id, "nickName", s.optString("deviceName", d.f.optString("deviceName")),
                        "region", s.optString("region"), "status", s.optInt("status", 0), "type", s.optString("type", "alexa")));
            }
        }
        return a;
    }

    /** The firmware published for the device's product (CloudStub.publishFirmware); none means up to date. */
    private static Object latestFirmware(Call c) throws Exception {
        String product = !c.param("productName").isEmpty() ? c.param("productName") : c.param("productType");
        JSONArray list = firmware.get(product);
        if (list != null && list.length() > 0) {
            c.top("firmwareList", list);
        }
        return list;
    }

    private static Object debugList(Call c) throws Exception {
        Store.User u = c.user();
        JSONArray a = new JSONArray();
        for (Store.Device d : Store.devices) {
            if (d.owner == u && d.props.has("debugStatus")) {
                a.put(obj("macAddr", d.mac, "optStatus", d.props.getString("debugStatus")));
            }
        }
        return a;
    }
}
