// Stands in for the product's cloud server: cloud service products, orders (they stay unpaid unless
// a test calls CloudStub.markOrderPaid), coupons, granted services, the free service (activated only
// with the activity code issued for the device) and cloud recordings (uploaded with
// CloudStub.addCloudRecording, listed and played while the device has an active service).
package com.zendevo.cloudstub;

import static com.zendevo.cloudstub.Call.obj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class MallApis {
    static final String NONE = "0";
    static final String ACTIVE = "1";
    static final String NOT_ACTIVE = "2";
    static final int ORDER_UNPAID = 0;
    static final int ORDER_PAID = 1;
    static final int ORDER_CANCELLED = 2;
    static final int COUPON_NOT_EXIST = 883401;
    static final int COUPON_USED = 883403;
    static final int COUPON_EXPIRED = 883404;
    static final int COUPON_RECEIVED = 883427;
    static final int NO_SERVICE = 50109;
    static final int HAS_SERVICE = 20501;
    static final int NO_LICENSE = 20601;
    /** The licence status that counts as licensed (pedestrian_detect.getLicenseStatus). */
    static final int LICENSED = 3;
    static final long DAY_MS = 24L * 3600 * 1000;
    static final int FREE_DAYS = 7;
    static final String FREE_NAME = "Cloud recording " + FREE_DAYS + " days (free)";
    /** Cloud recordings per device MAC (a battery camera's own MAC): start, end (seconds), type, video bytes. */
    static final Map<String, List<Object[]>> recordings = new HashMap<>();

    /** The service catalogue: series, name, days, price (USD), recurring, period. */
    static final Object[][] PRODUCTS = {
            {"S-30DAYS", "Cloud recording 30 days", 30, "4.99", "0", "30 days"},
            {"S-365DAYS", "Cloud recording 1 year", 365, "49.99", "0", "1 year"},
            {"S-30DAYS-M", "Cloud recording monthly", 30, "4.99", "1", "month"},
    };

    private MallApis() {
    }

    static void register() {
        CloudStub.on(MallApis::productGroups, "fcmall.app_prdGroup", "fcmall.get_upgrade_list");
        CloudStub.on(MallApis::purchase, "fcmall.app_multi_purchase");
        CloudStub.on(MallApis::payUrl, "fcmall.app_multi_pay");
        CloudStub.on(MallApis::payResult, "fcmall.app_purchaseDoPay_result");
        CloudStub.on(MallApis::orders, "fcmall.queryOrder");
        CloudStub.on(c -> setOrderStatus(c, ORDER_CANCELLED), "fcmall.cancelOrder");
        CloudStub.on(c -> {
            Store.orders.remove(order(c, c.req("orderId")).getString("tradeOrderNo"));
            return null;
        }, "fcmall.deleteOrder");
        CloudStub.on(MallApis::checkBeforeDelete, "fcmall.check_before_delete");
        CloudStub.on(MallApis::validProduction, "fcmall.query_ipc_valid_production");
        CloudStub.on(MallApis::freeOffer, "fcmall.check_bpi_free");
        CloudStub.on(MallApis::serial, "fcmall.get_valid_serial");
        CloudStub.on(MallApis::currentService, "fcmall.get_current_service");
        CloudStub.on(c -> deviceGrants(c.user(), c.param("macAddrs"), null), "fcmall.list_device_detail");
        CloudStub.on(c -> false, "fcmall.user_zone_support_smart_ai");
        CloudStub.on(c -> grantFree(c, c.req("macAddr")), "fcmall.grant_bpi_free");
        CloudStub.on(c -> {
            c.top("forwardType", 0);
            return null;
        }, "popup-purchase.getPopupByProTypeName_v2");
        // coupons
        CloudStub.on(MallApis::couponInfo, "coupon.getByCouponCode");
        CloudStub.on(MallApis::receiveCoupon, "coupon.receiveCoupon");
        CloudStub.on(MallApis::couponGrant, "coupon.couponGrant");
        // granted services
        CloudStub.on(c -> deviceGrants(c.user(), c.req("macAddr"), null), "permission.query_ipc");
        CloudStub.on(c -> deviceGrants(c.user(), null, null), "permission.query_user_ipcs_valid");
        CloudStub.on(MallApis::orderGrants, "permission.query_not_active");
        CloudStub.on(c -> deviceGrants(c.user(), null, NOT_ACTIVE), "permission.query_user_not_active");
        CloudStub.on(MallApis::activate, "permission.active");
        CloudStub.on(MallApis::activateFree, "permission.active_free");
        CloudStub.on(MallApis::group, "permission.query_group");
        CloudStub.on(MallApis::expire, "permission.query_store_expire_time");
        CloudStub.on(MallApis::storage, "permission.query_storage_info");
        CloudStub.on(MallApis::services, "permission.query_user_all_services");
        CloudStub.on(MallApis::userStorage, "user.get_storage_info");
        // cloud recordings of a device with an active service (a base station's by channelMac, its camera)
        CloudStub.on(MallApis::recordingDates, "record.date.query");
        CloudStub.on(MallApis::recordingList, "record.query", "record.bpi.query");
        CloudStub.on(MallApis::recordingUrl, "record.play", "record.download");
        CloudStub.on(MallApis::recordingFile, "record.file");
        // signing material for cloud file access
        CloudStub.on(c -> {
            c.top("subsign", Store.md5("sub" + c.user().token));
            return obj("sign", Store.md5("sign" + c.user().token), "expire", String.valueOf(System.currentTimeMillis() + DAY_MS));
        }, "center.getSign");
        CloudStub.on(c -> obj("certSecret", Store.md5(c.user().id + c.param("sign")), "sha256", c.param("sha256")),
                "file_download.get_client_secret");
        CloudStub.on(c -> obj("secretKey", Store.md5(c.user().id + "key"), "pubKey", Store.md5(c.user().id + "pub")),
                "file_download.get_secret_key");
        // human detection licences: the licence server stand-in always refuses
        CloudStub.on(c -> {
            DeviceApis.dev(c);
            throw new Call.Fail(NO_LICENSE, "no licence for this device");
        }, "pedestrian_detect.license");
        CloudStub.on(c -> DeviceApis.dev(c).props.optInt("licenseStatus", 0), "pedestrian_detect.getLicenseStatus");
        // status 3 reports the licence taken, which the licence server never issued: refused like the licence
        CloudStub.on(c -> {
            Store.Device d = DeviceApis.dev(c);
            if (c.intParam("status", 0) == LICENSED) {
                throw new Call.Fail(NO_LICENSE, "no licence issued for this device");
            }
            d.props.put("licenseStatus", c.intParam("status", 0));
            return null;
        }, "pedestrian_detect.updateLicenseStatus");
    }

    static JSONObject product(String serialNo) {
        for (Object[] p : PRODUCTS) {
            if (p[0].equals(serialNo)) {
                try {
                    return obj("serialNo", p[0], "name", p[1], "desc", p[1], "days", p[2], "price", p[3], "recurring", p[4],
                            "period", p[5]);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private static Object productGroups(Call c) throws Exception {
        c.user();
        JSONArray groups = new JSONArray();
        for (String recurring : new String[]{"0", "1"}) {
            JSONArray list = new JSONArray();
            for (Object[] p : PRODUCTS) {
                if (recurring.equals(p[4])) {
                    list.put(obj("serialNo", p[0], "name", p[1], "desc", p[1], "currencyDesc", p[5], "defaultFlag",
                            list.length() == 0 ? 1 : 0, "multiCurrencyTreatyPrdList", new JSONArray().put(obj("currency",
                                    "USD", "price", p[3], "recurringPrice", p[3], "originPrice", p[3]))));
                }
            }
            groups.put(obj("type", 0, "recurring", recurring, "free", 0, "isCrv", 0, "desc",
                    "1".equals(recurring) ? "Monthly plans" : "Plans", "treatyPrdList", list));
        }
        c.top("prdGroupList", groups);
        return null;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    /** A new unpaid order for one device and one product, less a received coupon's percent. */
    private static Object purchase(Call c) throws Exception {
        Store.User u = c.user();
        JSONObject p = product(c.req("treatyProductNo"));
        if (p == null) {
            throw new Call.Fail(Call.BAD_PARAM, "no such product");
        }
        Store.Device d = Store.owned(u, c.req("ipcMac"));
        double amount = Double.parseDouble(p.getString("price"));
        String couponCode = "";
        JSONObject coupon = c.param("mCouponCodeInfo_id").isEmpty() ? null : couponById(c.param("mCouponCodeInfo_id"));
        if (coupon != null && u.id.equals(coupon.optString("owner")) && coupon.optString("usedBy").isEmpty()) {
            amount = amount * (100 - coupon.getInt("percent")) / 100;
            couponCode = coupon.getString("couponCode");
        }
        long now = System.currentTimeMillis();
        String no = "T" + Store.newId();
        JSONObject o = obj("tradeOrderNo", no, "capitalOrderNo", "C" + no.substring(1), "owner", u.id,
                "amount", String.format(Locale.US, "%.2f", amount), "currency", "USD", "tradeStatus", ORDER_UNPAID,
                "createTime", now, "tradeTime", time(now), "treatProductName", p.getString("name"),
                "treatyProductNo", p.getString("serialNo"), "duration", String.valueOf(p.getInt("days") * DAY_MS),
                "deviceName", d.f.optString("deviceName", d.f.optString("devName")), "ipcMac", d.mac,
                "deviceType", 0, "type", c.param("type"), "payChannel", c.param("channelType"), "recurring",
                c.param("recurring"), "couponCode", couponCode);
        Store.orders.put(no, o);
        c.top("capitalOrderNo", o.getString("capitalOrderNo")).top("tradeOrder", o)
                .top("redirectURL", c.base() + "/pay?order=" + no);
        return null;
    }

    static JSONObject order(Call c, String no) throws Exception {
        Store.User u = c.user();
        for (JSONObject o : Store.orders.values()) {
            if ((no.equals(o.getString("tradeOrderNo")) || no.equals(o.getString("capitalOrderNo")))
                    && u.id.equals(o.getString("owner"))) {
                return o;
            }
        }
        throw new Call.Fail(20041, "no such order");
    }

    /** The payment page of the orders; paying itself happens outside the app (CloudStub.markOrderPaid). */
    private static Object payUrl(Call c) throws Exception {
        String first = c.req("orderIds").split(",")[0].trim();
        JSONObject o = order(c, first);
        if (o.getInt("tradeStatus") != ORDER_UNPAID) {
            throw new Call.Fail(Call.BAD_PARAM, "order not payable");
        }
        c.top("redirectUrl", c.base() + "/pay?order=" + c.param("orderIds"));
        return null;
    }

    /** Whether an order was paid: unpaid orders answer a failure. */
    private static Object payResult(Call c) throws Exception {
        JSONObject o = order(c, c.req("orderNo"));
        if (o.getInt("tradeStatus") != ORDER_PAID) {
            throw new Call.Fail(20502, "order not paid");
        }
        c.top("tradeOrderNo", o.getString("tradeOrderNo")).top("platformProductId", o.getString("treatyProductNo"));
        return null;
    }

    private static Object orders(Call c) throws Exception {
        Store.User u = c.user();
        String mac = c.param("macAddr");
        JSONArray a = new JSONArray();
        for (JSONObject o : Store.orders.values()) {
            if (u.id.equals(o.getString("owner")) && (mac.isEmpty() || mac.equalsIgnoreCase(o.getString("ipcMac")))) {
                a.put(o);
            }
        }
        c.top("tradeOrderList", a);
        return null;
    }

    private static Object setOrderStatus(Call c, int status) throws Exception {
        JSONObject o = order(c, c.req("orderId"));
        if (o.getInt("tradeStatus") != ORDER_UNPAID) {
            throw new Call.Fail(Call.BAD_PARAM, "order not open");
        }
        o.put("tradeStatus", status);
        return null;
    }

    /** Test hook (CloudStub.markOrderPaid): the order is paid; its service waits for activation. */
    static boolean pay(String no) {
        JSONObject o = Store.orders.get(no);
        if (o == null) {
            for (JSONObject x : Store.orders.values()) {
                if (no.equals(x.optString("capitalOrderNo"))) {
                    o = x;
                }
            }
        }
        if (o == null || o.optInt("tradeStatus") == ORDER_CANCELLED) {
            return false;
        }
        try {
            if (o.getInt("tradeStatus") == ORDER_UNPAID) {
                o.put("tradeStatus", ORDER_PAID);
                addGrant(o.getString("ipcMac"), o.getString("owner"), o.getString("treatyProductNo"), NOT_ACTIVE, 0)
                        .put("tradeOrderNo", o.getString("tradeOrderNo"));
                String code = o.optString("couponCode");
                if (!code.isEmpty()) {
                    Store.coupons.get(code).put("usedBy", o.getString("owner"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    static JSONObject addGrant(String mac, String userId, String serialNo, String status, long days) throws Exception {
        JSONObject p = product(serialNo);
        String code = serialNo;
        long now = System.currentTimeMillis();
        JSONObject g = obj("grantId", "G" + Store.newId(), "ipcMac", mac, "userTag", userId, "permissionCode", code,
                "permissionName", p != null ? p.getString("name") : FREE_NAME, "permissionValue",
                String.valueOf(p != null ? p.getInt("days") : days), "grantStatus", status, "streamId", "0",
                "channelCount", 1, "belongServer", "stub", "isFree", p == null ? 1 : 0);
        if (ACTIVE.equals(status)) {
            g.put("startTime", now).put("endTime", now + Long.parseLong(g.getString("permissionValue")) * DAY_MS);
        }
        Store.grants.computeIfAbsent(mac.toUpperCase(Locale.US), k -> new ArrayList<>()).add(g);
        return g;
    }

    static List<JSONObject> grantsOf(String mac) {
        List<JSONObject> l = Store.grants.get(mac == null ? "" : mac.toUpperCase(Locale.US));
        return l == null ? new ArrayList<>() : l;
    }

    static JSONObject activeGrant(String mac) {
        for (JSONObject g : grantsOf(mac)) {
            if (ACTIVE.equals(g.optString("grantStatus")) && g.optLong("endTime") > System.currentTimeMillis()) {
                return g;
            }
        }
        return null;
    }

    /** The device's active grant, else its first paid one waiting for activation, else null. */
    static JSONObject currentGrant(String mac) {
        JSONObject g = activeGrant(mac);
        for (JSONObject x : grantsOf(mac)) {
            if (g == null && NOT_ACTIVE.equals(x.optString("grantStatus"))) {
                g = x;
            }
        }
        return g;
    }

    /** Grants of the user's devices (or the comma-separated MACs/uids given), optionally of one status. */
    static JSONArray deviceGrants(Store.User u, String macs, String status) {
        JSONArray a = new JSONArray();
        for (Store.Device d : Store.devices) {
            if (d.owner != u || (macs != null && !macs.isEmpty() && !(("," + macs + ",").toUpperCase(Locale.US)
                    .contains("," + d.mac.toUpperCase(Locale.US) + ",") || ("," + macs + ",").contains("," + d.f.optString("uid") + ",")))) {
                continue;
            }
            for (JSONObject g : grantsOf(d.mac)) {
                if (status == null || status.equals(g.optString("grantStatus"))) {
                    a.put(g);
                }
            }
        }
        return a;
    }

    /** Services not yet active of one order (tradeOrderNo), or of all the user's devices. */
    private static Object orderGrants(Call c) throws Exception {
        JSONArray all = deviceGrants(c.user(), null, NOT_ACTIVE);
        String no = c.param("tradeOrderNo");
        JSONArray a = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (no.isEmpty() || no.equals(all.getJSONObject(i).optString("tradeOrderNo"))) {
                a.put(all.get(i));
            }
        }
        return a;
    }

    /** Activates a paid service (grantId). */
    private static Object activate(Call c) throws Exception {
        Store.User u = c.user();
        String id = c.req("grantId");
        for (List<JSONObject> l : Store.grants.values()) {
            for (JSONObject g : l) {
                if (id.equals(g.getString("grantId")) && u.id.equals(g.getString("userTag"))) {
                    if (!NOT_ACTIVE.equals(g.getString("grantStatus"))) {
                        throw new Call.Fail(HAS_SERVICE, "already active");
                    }
                    long now = System.currentTimeMillis();
                    JSONObject cur = activeGrant(g.getString("ipcMac"));
                    long start = cur == null ? now : cur.getLong("endTime");
                    g.put("grantStatus", ACTIVE).put("startTime", start)
                            .put("endTime", start + Long.parseLong(g.getString("permissionValue")) * DAY_MS);
                    return null;
                }
            }
        }
        throw new Call.Fail(20041, "no such service");
    }

    /** The one free trial a device gets. */
    private static Object grantFree(Call c, String mac) throws Exception {
        Store.Device d = Store.owned(c.user(), mac);
        if (usedFree(d)) {
            throw new Call.Fail(HAS_SERVICE, "free service already used");
        }
        addGrant(d.mac, c.user().id, "S-" + FREE_DAYS + "DAYS", ACTIVE, FREE_DAYS);
        return deviceGrants(c.user(), d.mac, null);
    }

    static boolean usedFree(Store.Device d) {
        for (JSONObject g : grantsOf(d.mac)) {
            if (g.optInt("isFree") == 1) {
                return true;
            }
        }
        return false;
    }

    /** The activity code of a device's free service, issued when the service first offers it. */
    static String activityCode(Store.Device d) throws Exception {
        if (!d.props.has("activityCode")) {
            d.props.put("activityCode", Store.code());
        }
        return d.props.getString("activityCode");
    }

    /** Activates the free service with the activity code issued for that device; any other code is refused. */
    private static Object activateFree(Call c) throws Exception {
        Store.Device d = Store.owned(c.user(), c.req("macAddr"));
        if (!d.props.has("activityCode") || !d.props.getString("activityCode").equals(c.param("activityCode"))) {
            throw new Call.Fail(Call.BAD_PARAM, "activity code invalid");
        }
        return grantFree(c, d.mac);
    }

    private static Object checkBeforeDelete(Call c) throws Exception {
        Store.Device d = Store.owned(c.user(), c.req("macAddr"));
        if (activeGrant(d.mac) != null) {
            throw new Call.Fail(HAS_SERVICE, "device has an active cloud service");
        }
        return null;
    }

    private static Object validProduction(Call c) throws Exception {
        Store.Device d = Store.seen(c.user(), c.req("macAddr"));
        c.top("display", activeGrant(d.mac) == null ? 1 : 0).top("free", usedFree(d) ? 0 : 1);
        return null;
    }

    /**
     * The device's free service, on offer (status 0, to be registered) while it is unused; refused
     * once used. It lasts FREE_DAYS, so it is not one without a time limit (free 1).
     */
    private static Object freeOffer(Call c) throws Exception {
        Store.Device d = Store.seen(c.user(), c.req("macAddr"));
        if (usedFree(d)) {
            throw new Call.Fail(HAS_SERVICE, "free service already used");
        }
        return obj("tradeOrderNo", "", "serialDesc", FREE_NAME, "grantValue", String.valueOf(FREE_DAYS),
                "channelCount", 1, "serviceStatus", 0, "capacity", 0, "free", 0);
    }

    /** The device's service: active (3), paid and waiting for activation (2), or none or run out (0). */
    private static Object serial(Call c) throws Exception {
        Store.Device d = Store.seen(c.user(), c.req("macAddr"));
        JSONObject g = currentGrant(d.mac);
        int status = g == null ? 0 : NOT_ACTIVE.equals(g.getString("grantStatus")) ? 2 : 3;
        return obj("tradeOrderNo", g == null ? "" : g.optString("tradeOrderNo"), "serialDesc",
                g == null ? "" : g.getString("permissionName"), "grantValue", g == null ? "0" : g.getString("permissionValue"),
                "channelCount", 1, "serviceStatus", status, "capacity", 0,
                "free", grantsOf(d.mac).isEmpty() ? 1 : 0);
    }

    /**
     * The device's service by status (ECloudServiceStatus): active (4), paid and waiting for
     * activation (3), its free service with the activity code issued for it (1, to the owner while
     * the free one is unused), or none (0).
     */
    private static Object currentService(Call c) throws Exception {
        Store.Device d = Store.seen(c.user(), c.req("macAddr"));
        JSONObject g = currentGrant(d.mac);
        int status = g != null && NOT_ACTIVE.equals(g.getString("grantStatus")) ? 3 : 4;
        if (g == null && d.owner == c.user() && !usedFree(d)) {
            return obj("userId", c.user().id, "macAddr", d.mac, "name", FREE_NAME, "description", FREE_NAME,
                    "validPeriod", String.valueOf(FREE_DAYS), "status", 1, "flag", 1, "activityCode", activityCode(d),
                    "aiStatus", "0");
        }
        if (g == null) {
            return obj("userId", c.user().id, "macAddr", d.mac, "status", 0);
        }
        return obj("userId", c.user().id, "macAddr", d.mac, "name", g.getString("permissionName"), "description",
                g.getString("permissionName"), "startTime", g.optLong("startTime"), "endTime", g.optLong("endTime"),
                "validPeriod", g.getString("permissionValue"), "status", status, "flag", g.optInt("isFree"),
                "activityCode", "", "aiStatus", "0", "recordList", new JSONArray().put(obj("permissionCode",
                        g.getString("permissionCode"))));
    }

    private static Object group(Call c) throws Exception {
        Store.Device d = Store.seen(c.user(), c.req("macAddr"));
        c.top("sysDate", System.currentTimeMillis());
        JSONArray a = new JSONArray();
        JSONObject g = activeGrant(d.mac);
        a.put(g != null ? g : obj("grantStatus", NONE));
        return a;
    }

    private static Object expire(Call c) throws Exception {
        Store.Device d = Store.seen(c.user(), c.req("macAddr"));
        JSONObject g = activeGrant(d.mac);
        long end = g == null ? 0 : g.getLong("endTime");
        return obj("macAddr", d.mac, "expireTime", end, "leftSeconds", Math.max(0, (end - System.currentTimeMillis()) / 1000),
                "productName", g == null ? "" : g.getString("permissionName"));
    }

    private static Object storage(Call c) throws Exception {
        Store.Device d = Store.seen(c.user(), c.req("macAddr"));
        return obj("ipcMac", d.mac, "allowable", activeGrant(d.mac) != null ? 1 : 0, "universalCode", 0, "unallowCode", 0);
    }

    private static Object userStorage(Call c) throws Exception {
        JSONArray a = new JSONArray();
        for (Store.Device d : Store.devices) {
            if (d.owner == c.user()) {
                a.put(obj("ipcMac", d.mac, "allowable", activeGrant(d.mac) != null ? 1 : 0));
            }
        }
        return a;
    }

    private static Object services(Call c) throws Exception {
        JSONArray a = new JSONArray();
        for (Store.Device d : Store.devices) {
            JSONObject g = d.owner == c.user() ? activeGrant(d.mac) : null;
            if (g != null) {
                a.put(obj("ipcMac", d.mac, "isFree", g.optInt("isFree"), "isGive", 0, "funList", "", "freeProductName",
                        g.optInt("isFree") == 1 ? g.getString("permissionName") : "", "desc", g.getString("permissionName"),
                        "richMediaProductName", "", "isCrv", 0, "endTime", g.getLong("endTime")));
            }
        }
        return a;
    }

    /** Test hook (CloudStub.addCloudRecording): a device uploads a recording. */
    static boolean addRecording(String mac, long start, long end, int type, byte[] video) {
        Store.Device d = Store.device(mac);
        if (d == null) {
            return false;
        }
        recordings.computeIfAbsent(mac.toUpperCase(Locale.US), k -> new ArrayList<>()).add(new Object[]{start, end, type, video});
        return true;
    }

    /**
     * The recordings a call asks for: of channelMac (a base station's camera) or else of macAddr,
     * whose service must be active.
     */
    private static List<Object[]> recordingsOf(Call c) throws Exception {
        Store.Device d = Store.seen(c.user(), c.req("macAddr"));
        if (activeGrant(d.mac) == null) {
            throw new Call.Fail(NO_SERVICE, "no cloud service");
        }
        String of = c.param("channelMac").isEmpty() ? d.mac : c.param("channelMac");
        List<Object[]> l = recordings.get(of.toUpperCase(Locale.US));
        return l == null ? new ArrayList<>() : l;
    }

    /** The days (yyyyMMdd, local time) that have recordings. */
    private static Object recordingDates(Call c) throws Exception {
        Set<String> days = new LinkedHashSet<>();
        for (Object[] r : recordingsOf(c)) {
            days.add(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date((Long) r[0] * 1000)));
        }
        c.top("dateList", Call.arr(days));
        return null;
    }

    /** The recordings of one day (year, month from 0, day; local time) as [start, end, type], by start. */
    private static Object recordingList(Call c) throws Exception {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(c.intParam("year", 0), c.intParam("month", 0), c.intParam("day", 1));
        long from = day.getTimeInMillis() / 1000;
        List<JSONArray> list = new ArrayList<>();
        for (Object[] r : recordingsOf(c)) {
            if ((Long) r[0] >= from && (Long) r[0] < from + DAY_MS / 1000) {
                list.add(new JSONArray().put(r[0]).put(r[1]).put(r[2]));
            }
        }
        list.sort((a, b) -> Long.compare(a.optLong(0), b.optLong(0)));
        c.top("recordList", Call.arr(list));
        return null;
    }

    /** The recording that covers c's "time" (seconds); 50106 when none does. */
    private static Object[] recordingAt(Call c) throws Exception {
        long time = c.longParam("time", -1);
        for (Object[] r : recordingsOf(c)) {
            if ((Long) r[0] <= time && time < (Long) r[1]) {
                return r;
            }
        }
        throw new Call.Fail(50106, "no recording at that time");
    }

    /** The address of the recording that covers "time" (seconds), to play or download. */
    private static Object recordingUrl(Call c) throws Exception {
        recordingAt(c);
        String url = c.base() + "/api/record.file?" + Call.query("accessToken", c.param("accessToken"), "macAddr",
                c.param("macAddr"), "channelMac", c.param("channelMac"), "time", c.param("time"));
        c.top("secureUrl", url).top("secureIFrameUrl", url);
        return null;
    }

    /** The video of the recording that covers "time", as uploaded. */
    private static Object recordingFile(Call c) throws Exception {
        return recordingAt(c)[3];
    }

    // ---- coupons ----

    /** Test hook (CloudStub.issueCoupon). */
    static String issueCoupon(String serialNo, int percent, long validForMs) {
        String code = Store.code() + Store.code().substring(0, 4);
        try {
            Store.coupons.put(code, obj("id", Integer.parseInt(Store.newId()), "couponCode", code, "serialNo", serialNo,
                    "percent", percent, "expire", System.currentTimeMillis() + validForMs, "owner", "", "usedBy", ""));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return code;
    }

    static JSONObject couponById(String id) {
        for (JSONObject c : Store.coupons.values()) {
            if (id.equals(c.optString("id"))) {
                return c;
            }
        }
        return null;
    }

    static JSONObject coupon(String code) throws Call.Fail {
        JSONObject c = Store.coupons.get(code == null ? "" : code.trim());
        if (c == null) {
            throw new Call.Fail(COUPON_NOT_EXIST, "coupon code does not exist");
        }
        if (c.optLong("expire") < System.currentTimeMillis()) {
            throw new Call.Fail(COUPON_EXPIRED, "coupon code expired");
        }
        if (!c.optString("usedBy").isEmpty()) {
            throw new Call.Fail(COUPON_USED, "coupon code used");
        }
        return c;
    }

    private static Object couponInfo(Call c) throws Exception {
        c.user();
        JSONObject k = coupon(c.req("couponCode"));
        JSONObject p = product(k.getString("serialNo"));
        String price = p == null ? "0" : p.getString("price");
        String amount = String.format(Locale.US, "%.2f", Double.parseDouble(price) * (100 - k.getInt("percent")) / 100);
        c.topAll(obj("id", k.getInt("id"), "couponCode", k.getString("couponCode"), "type", 0, "serialNo", k.getString("serialNo"),
                "serialName", p == null ? "" : p.getString("name"), "currencyDesc", p == null ? "" : p.getString("period"), "recurring",
                p == null ? 0 : Integer.parseInt(p.getString("recurring")), "defaultCurrency", "USD",
                "percent", String.valueOf(k.getInt("percent")), "amoutList", new JSONArray().put(obj("currency", "USD",
                        "amount", amount, "originAmount", price, "recurringPrice", amount)).toString()));
        return null;
    }

    private static Object receiveCoupon(Call c) throws Exception {
        Store.User u = c.user();
        JSONObject k = coupon(c.req("couponNo"));
        if (!k.optString("owner").isEmpty()) {
            throw new Call.Fail(COUPON_RECEIVED, "coupon code already received");
        }
        k.put("owner", u.id);
        return null;
    }

    /** Redeems a full-price coupon (couponId) straight into a service for a device (macAddr). */
    private static Object couponGrant(Call c) throws Exception {
        Store.User u = c.user();
        JSONObject byId = couponById(c.req("couponId"));
        JSONObject k = coupon(byId == null ? "" : byId.getString("couponCode"));
        if (!k.optString("owner").isEmpty() && !u.id.equals(k.optString("owner"))) {
            throw new Call.Fail(COUPON_USED, "coupon code used");
        }
        if (k.getInt("percent") < 100) {
            throw new Call.Fail(883402, "coupon code is a discount, not a service");
        }
        Store.Device d = Store.owned(u, c.req("macAddr"));
        k.put("owner", u.id).put("usedBy", u.id);
        addGrant(d.mac, u.id, k.getString("serialNo"), NOT_ACTIVE, 0);
        return null;
    }
}
