/*
 * Turns each cloud call into a url string or an ApiRequest, using the static server fields below
 * and the access token of Account.getInstance(). Public builders pick a base url and an api name,
 * then go through getFrom for GET urls, postFrom or postParams for POST requests, or page for
 * WebView pages. apiUrl reads the token afresh on every build, so a request keeps whatever token
 * was current when it was built. The static fields are public and non-final: reassigning baseUrl
 * or pushBaseUrl changes every later build, but not requests already built.
 */
package com.zendevo.zendevo.network;

import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.AesUtils;
import com.zendevo.zendevo.util.ApiWhitelist;
import com.zendevo.zendevo.util.DesCryptUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the url and form params of every cloud API call.
 * An API lives at {base}/api/{name}; the account's access token rides in the query string. A GET
 * carries its arguments in the query string, a POST as form params; the params of the auth APIs
 * in ApiWhitelist are sent AES-encrypted in one "encryptData" param.
 * The base urls are settings: the system properties zendevo.cloud.baseUrl and
 * zendevo.cloud.cnBaseUrl, read when this class loads.
 */
public class ApiUrlBuilder {

    /**
     * Must stay above the fields that copy it, since static initializers run in textual order.
     */
    public static String defaultBaseUrl = System.getProperty("zendevo.cloud.baseUrl", "https://api.cloud.example");
    /**
     * With no cn property set, this falls back to the zendevo.cloud.baseUrl property, and to its
     * own default only when neither is set. Setting just the base property therefore points both
     * bases at the same server.
     */
    public static String cnApiBaseUrl = System.getProperty("zendevo.cloud.cnBaseUrl",
            System.getProperty("zendevo.cloud.baseUrl", "https://api-cn.cloud.example"));
    /**
     * The base used by most builders and by both page forms. It starts equal to defaultBaseUrl,
     * and because it is public and non-final each build reads whatever value it holds at that
     * moment.
     */
    public static String baseUrl = defaultBaseUrl;
    // Servers the cloud names in its replies; they start at the base url.
    public static String pushBaseUrl = defaultBaseUrl;
    public static String iotBaseUrl = defaultBaseUrl;
    public static String ipcBaseUrl = defaultBaseUrl;
    public static String storeBaseUrl = defaultBaseUrl;
    public static String shareBaseUrl = defaultBaseUrl;
    public static int httpsPort = 443;
    /**
     * This field and the next are computed once, when the class loads, from defaultBaseUrl. Later
     * changes to baseUrl or defaultBaseUrl do not update them.
     */
    public static String faqUrl = defaultBaseUrl + "/faq";
    public static String rekognitionIndexFacesUrl = defaultBaseUrl + "/api/rekognition.index_faces";

    /**
     * "k1=v1&k2=v2" from key/value pairs, URL-encoded; null values are left out.
     */
    static String query(Object... keyValues) {
        StringBuilder sb = new StringBuilder();
        // Walks keyValues in pairs. The test i + 1 < length drops a trailing key that has no
        // value, so query("a", 1, "b") yields "a=1".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null value skips the whole pair, key included. Primitives arrive boxed and are
            // never null, so an int 0 is still sent as "0".
            if (keyValues[i + 1] == null) {
                continue;
            }
            // The separator goes before every pair except the first one written, so skipped nulls
            // leave no stray '&'. For example, query("a", null, "b", 2) is "b=2".
            if (sb.length() > 0) {
                sb.append('&');
            }
            // String.valueOf gives the text of each side: true becomes "true", a JSONArray becomes
            // its JSON text, and an enum becomes its toString. URLEncoder then escapes the text,
            // so "x y" becomes "x+y" and ':' becomes "%3A".
            sb.append(encode(String.valueOf(keyValues[i]))).append('=').append(encode(String.valueOf(keyValues[i + 1])));
        }
        // The result is empty when no pairs are given or every value is null. getFrom relies on
        // this to leave the url without a separator.
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            // Every Java platform must support UTF-8, so this checked exception is not expected.
            // It is rethrown unchecked so that callers need no try block.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String apiUrl(String base, String api) {
        // The api name is appended as given, without escaping, so names such as permission.active
        // keep their dots.
        String url = base + "/api/" + api;
        // The token is read from the account singleton on every call, so the url carries the token
        // that is current at build time.
        String token = Account.getInstance().getAccessToken();
        // With a null or empty token, the url gets no query string at all. getFrom and the by-hand
        // builders below therefore check for '?' before appending.
        if (token != null && !token.isEmpty()) {
            // For example, token "t1" gives {base}/api/user.get_user_info?accessToken=t1.
            url += "?" + query("accessToken", token);
        }
        return url;
    }

    /**
     * Url of a GET call: the arguments follow the access token in the query string.
     */
    private static String getFrom(String base, String api, Object... keyValues) {
        String url = apiUrl(base, api);
        // Arguments are encoded in the order they are passed and placed after the token, so the
        // token leads the query whenever it is present.
        String args = query(keyValues);
        // With no non-null arguments, the token url is returned unchanged rather than gaining a
        // trailing separator.
        if (args.isEmpty()) {
            return url;
        }
        // Picks '&' when apiUrl already opened a query with the token, and '?' otherwise. For
        // example, getGwLanguageUrl("x y") with token "t1" gives
        // {base}/api/queryLanguage?accessToken=t1&ivid=x+y. With no token it gives
        // {base}/api/queryLanguage?ivid=x+y.
        return url + (url.contains("?") ? "&" : "?") + args;
    }

    private static ApiRequest postFrom(String base, String api, Object... keyValues) {
        // The values are not URL-encoded here. A HashMap keeps no order, so neither the form
        // fields nor the encrypted JSON follow the argument order.
        Map<String, String> params = new HashMap<String, String>();
        // Uses the same pairing rule as query: a trailing key without a value is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Null values are skipped. A key given twice keeps the later value, because put
            // overwrites.
            if (keyValues[i + 1] != null) {
                // Non-string values become text through String.valueOf. A boolean is sent as
                // "true" or "false", and an int or long in decimal.
                params.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
            }
        }
        return postParams(base, api, params);
    }

    /**
     * A POST call; an auth API sends its params as {"encryptData": AES hex of their JSON}.
     */
    private static ApiRequest postParams(String base, String api, Map<String, String> params) {
        // The api name decides encryption, not the caller. A builder for an api that ApiWhitelist
        // reports as auth always has its params replaced.
        if (ApiWhitelist.isAuthApi(api)) {
            // A new map is built, so the map passed in is not modified. The request then holds
            // only the single encryptData entry.
            Map<String, String> encrypted = new HashMap<String, String>();
            try {
                // The params are serialized to one JSON object, such as {"a":"1"}, before AesUtils
                // runs. Key order in that JSON follows the map's iteration order.
                encrypted.put("encryptData", AesUtils.encryptDefaultToHex(new JSONObject(params).toString()));
            } catch (Exception e) {
                // Any failure during encryption becomes an unchecked IllegalStateException, so the
                // builder throws instead of returning a request with the plain params.
                throw new IllegalStateException(e);
            }
            params = encrypted;
        }
        // The url still goes through apiUrl, so the token stays in the query string, outside the
        // encrypted params.
        return new ApiRequest(apiUrl(base, api), params);
    }

    /**
     * A web page on the server of the account's zone, opened in a WebView.
     */
    private static String page(String path, Object... keyValues) {
        // Unlike the map form, this form adds no access token; callers that want one pass it as a
        // pair. When every value is null, the url ends in a bare '?'.
        return baseUrl + "/" + path + "?" + query(keyValues);
    }

    private static String page(String path, Map<String, String> args) {
        StringBuilder sb = new StringBuilder(baseUrl).append('/').append(path).append('?');
        // The account's token is written first. If the token is null, query drops it and this part
        // stays empty.
        sb.append(query("accessToken", Account.getInstance().getAccessToken()));
        // Pairs follow the iteration order of the map the caller passed. Each pair is encoded
        // through query, so keys and values are escaped like any other argument.
        for (Map.Entry<String, String> e : args.entrySet()) {
            // Null values are skipped. Empty strings are still written, as "key=".
            if (e.getValue() != null) {
                sb.append('&').append(query(e.getKey(), e.getValue()));
            }
        }
        return sb.toString();
    }

    public static ApiRequest activePermission(String grantId, String macAddr) {
        // Only non-null values are sent, so a null macAddr leaves grantId alone in the form.
        return postFrom(baseUrl, "permission.active", "grantId", grantId, "macAddr", macAddr);
    }

    public static ApiRequest activePermissionFor(String grantId, String macAddr, String errorCode) {
        // Uses the same api as activePermission with an extra errorCode. Passing a null errorCode
        // makes the request identical to the one activePermission builds.
        return postFrom(baseUrl, "permission.active", "grantId", grantId, "macAddr", macAddr, "errorCode", errorCode);
    }

    public static ApiRequest addShareUser(String account, String name, String macAddr, boolean readOnly, boolean isFull, int period, String permissions) {
        // readOnly and isFull go out as "true" or "false", and period as a decimal int. Unlike
        // buildAddDeviceRequest, no boolean is mapped to 1 or 0 here. This shares its api name
        // with buildAddShareUserRequest, which sends userId instead of these fields.
        return postFrom(baseUrl, "share-device.add-shareuser", "account", account, "name", name, "macAddr", macAddr, "readOnly", readOnly, "isFull", isFull, "period", period, "permissions", permissions);
    }

    public static ApiRequest buildActivateFreeRequest(String macAddr, String activityCode) {
        // A null activityCode leaves macAddr as the only field.
        return postFrom(baseUrl, "permission.active_free", "macAddr", macAddr, "activityCode", activityCode);
    }

    public static ApiRequest buildAddBaseStationRequest(BaseStation station) {
        // The station password is passed through DesCryptUtils.encrypt before it is added; the
        // other fields are sent as the station getters return them. Any getter that returns null
        // drops that field from the form.
        return postFrom(baseUrl, "user_bpi.addBpi", "macAddr", station.getMacAddr(), "uid", station.getUid(), "username", station.getUser(),
                "password", DesCryptUtils.encrypt(station.getPwd()), "ip", station.getIp(), "ipPort", station.getPort(),
                "deviceName", station.getDeviceName(), "productName", station.getProductName(),
                "channelCount", station.getChannelCount(), "appVersion", station.getAppVersion(),
                "sysVersion", station.getSysVersion(), "hasusertag", station.getHasusertag());
    }

    public static ApiRequest buildAddDeviceRequest(Camera camera, boolean isResetTimezoneAndHomeSet) {
        // isResetTimezoneAndHomeSet is sent as 1 or 0 rather than as a boolean word. The password
        // goes through DesCryptUtils.encrypt, as in the other device builders.
        return postFrom(baseUrl, "user_ipc_setting_v2_0.add", "macAddr", camera.getMacAddr(), "ipcUid", camera.getIpcUid(),
                "username", camera.getUsername(), "password", DesCryptUtils.encrypt(camera.getPassword()),
                "ddns", camera.getDdns(), "ddnsPort", camera.getDdnsPort(), "ip", camera.getIp(),
                "ipPort", camera.getIpPort(), "mediaPort", camera.getIpMediaPort(), "deviceName", camera.getDeviceName(),
                "productName", camera.getProductName(), "oemCode", camera.getOemCode(),
                "appVersion", camera.getAppVersion(), "sysVersion", camera.getSysVersion(),
                "hasusertag", camera.getHasusertag(), "isResetTimezoneAndHomeSet", isResetTimezoneAndHomeSet ? 1 : 0);
    }

    public static ApiRequest buildAddGwDeviceRequest(String macAddr, int deviceType) {
        return postFrom(baseUrl, "add_gw_device", "macAddr", macAddr, "deviceType", deviceType);
    }

    public static ApiRequest buildAddGwExtraInfoRequest(String sn, String nodeList, String key, JSONArray bindInfo, JSONArray nodeListA) {
        // bindInfo and nodeListA are JSONArrays, which String.valueOf turns into their JSON text,
        // for example [1,2]. nodeList arrives already as a string.
        return postFrom(baseUrl, "add_gw_extra_info", "sn", sn, "nodeList", nodeList, "key", key,
                "bindInfo", bindInfo, "nodeListA", nodeListA);
    }

    public static ApiRequest buildAddIotRuleRequest(String rule) {
        return postFrom(baseUrl, "smart_ctrl_app.add_iot_rule", "rule", rule);
    }

    public static ApiRequest buildAddNvrRequest(NVR nvr) {
        // The NVR fields use this api's own keys (mac, user, port, devName) rather than the
        // macAddr, username and ipPort keys of the camera builders.
        return postFrom(baseUrl, "user_nvr.add", "mac", nvr.getMacAddr(), "uid", nvr.getUid(), "user", nvr.getUserName(),
                "password", DesCryptUtils.encrypt(nvr.getPassword()), "ip", nvr.getIp(), "port", nvr.getIpPort(),
                "devName", nvr.getDeviceName(), "productType", nvr.getProductType(), "conType", nvr.getConType(),
                "mediaType", nvr.getChannelCount(), "hasusertag", nvr.getHasusertag());
    }

    public static ApiRequest buildAddShareUserRequest(String userId, String macAddr) {
        return postFrom(baseUrl, "share-device.add-shareuser", "userId", userId, "macAddr", macAddr);
    }

    public static ApiRequest buildAddSubDeviceRequest(String gatewayUid, int flag, String ivid, String subDeviceType) {
        // flag is an int and is always sent, even when it is 0.
        return postFrom(baseUrl, "add_sub_device", "gatewayUid", gatewayUid, "flag", flag, "ivid", ivid, "subDeviceType", subDeviceType);
    }

    public static ApiRequest buildAddSubExtraInfoRequest(String ivid, String deviceName) {
        return postFrom(baseUrl, "add_sub_extra_info", "ivid", ivid, "deviceName", deviceName);
    }

    public static ApiRequest buildAppModifyStatusRequest(String macAddr, String status) {
        return postFrom(baseUrl, "device_debug.app_modify_status", "macAddr", macAddr, "status", status);
    }

    public static ApiRequest buildAppMultiPayRequest(String orderIds, String userId) {
        return postFrom(baseUrl, "fcmall.app_multi_pay", "orderIds", orderIds, "userId", userId);
    }

    public static ApiRequest buildBehaviorBatchReportRequest(String logs, String lastActiveTime) {
        return postFrom(baseUrl, "user-behavior.batch_report_messages", "logs", logs, "lastActiveTime", lastActiveTime);
    }

    public static ApiRequest buildCancelOrderRequest(String orderId) {
        return postFrom(baseUrl, "fcmall.cancelOrder", "orderId", orderId);
    }

    public static ApiRequest buildCancelSharedCameraRequest(String macAddr) {
        return postFrom(baseUrl, "share-device.cancel-sharedCamera", "macAddr", macAddr);
    }

    public static String buildCardPurchaseUrl(Map<String, String> body) {
        // Uses the map form of page, which puts the account's access token ahead of the body's
        // entries.
        return page("fcmall/card_purchase", body);
    }

    public static ApiRequest buildCouponGrantRequest(long couponId, String macAddr, String currency) {
        // couponId is a long and is written in plain decimal, with no grouping.
        return postFrom(baseUrl, "coupon.couponGrant", "couponId", couponId, "macAddr", macAddr, "currency", currency);
    }

    public static ApiRequest buildDeleteBpiRequest(String id) {
        return postFrom(baseUrl, "user_bpi.del", "id", id);
    }

    public static ApiRequest buildDeleteDeviceRequest(String id) {
        return postFrom(baseUrl, "user_ipc_setting.del", "id", id);
    }

    public static ApiRequest buildDeleteIotDeviceRequest(String ivid) {
        return postFrom(baseUrl, "deleteDevice", "ivid", ivid);
    }

    public static ApiRequest buildDeleteIotRuleRequest(String iotRuleSn) {
        return postFrom(baseUrl, "smart_ctrl_app.delete_iot_rule", "iotRuleSn", iotRuleSn);
    }

    public static ApiRequest buildDeleteMemberRequest(String userId) {
        return postFrom(baseUrl, "share-user.modify", "userId", userId);
    }

    public static ApiRequest buildDeleteNvrRequest(String id) {
        return postFrom(baseUrl, "user_nvr.del", "id", id);
    }

    public static ApiRequest buildDeleteOrderRequest(String orderId) {
        return postFrom(baseUrl, "fcmall.deleteOrder", "orderId", orderId);
    }

    public static ApiRequest buildDeleteSharedCameraRequest(String macAddr) {
        return postFrom(baseUrl, "share-device.delete-sharedCamera", "macAddr", macAddr);
    }

    public static ApiRequest buildExecuteTapToRunRequest(String ruleId) {
        return postFrom(baseUrl, "smart_ctrl_app.execute_one_click", "ruleId", ruleId);
    }

    public static ApiRequest buildFcmLoginRequest(String serverUrl, String secret, String account) {
        // This is a GET on pushBaseUrl, wrapped in an ApiRequest with null params, so there is no
        // form body and all three arguments travel in the query string.
        return new ApiRequest(getFrom(pushBaseUrl, "fcm_login", "serverUrl", serverUrl, "secret", secret, "account", account), null);
    }

    public static ApiRequest buildFcmLogoutRequest(String userId, String apnsToken) {
        return new ApiRequest(getFrom(pushBaseUrl, "fcm_logout", "userId", userId, "apnsToken", apnsToken), null);
    }

    public static ApiRequest buildFeedbackRequest(String mailTo, String title, String content, String macs) {
        return postFrom(baseUrl, "user.feedBackBySendEmail", "mailTo", mailTo, "title", title, "content", content, "macs", macs);
    }

    public static ApiRequest buildGetAccessTokenRequest(String url, String code, String appId, String secret, String grantType) {
        // Does not use apiUrl, so the account token is not added. url is joined directly to
        // "oauth2/access_token?", so it must already end with '/' for the path to be well formed.
        return new ApiRequest(url + "oauth2/access_token?" + query("appid", appId, "secret", secret, "code", code,
                "grant_type", grantType), null);
    }

    public static ApiRequest buildGetAiFacePositionRequest(String mediaId) {
        return postFrom(baseUrl, "getFacePositionByMediaId", "mediaId", mediaId);
    }

    public static ApiRequest buildGetAlexaGoogleDeviceNameRequest(String macAddr) {
        return postFrom(baseUrl, "user_ipc_setting_v2_0.get_alexa_google_status", "macAddr", macAddr);
    }

    public static ApiRequest buildGetCloudFepJpushRequest(String serverUrl, String account) {
        // Both arguments are sent as query values to the push server, not to baseUrl.
        return new ApiRequest(getFrom(pushBaseUrl, "push.get_jpush_url", "serverUrl", serverUrl, "account", account), null);
    }

    public static ApiRequest buildGetCloudFepPushRequest(String serverUrl, String account) {
        return new ApiRequest(getFrom(pushBaseUrl, "push.get_fcm_url", "serverUrl", serverUrl, "account", account), null);
    }

    public static ApiRequest buildGetCloudServerRequest() {
        // Uses the same api as buildGetSecureServerRequest. Calling that builder with a null area
        // yields this exact url.
        return new ApiRequest(getFrom(baseUrl, "center.get_secure_serverInfo"), null);
    }

    public static ApiRequest buildGetCouponCodeInfoRequest(String couponCode) {
        return postFrom(baseUrl, "coupon.getByCouponCode", "couponCode", couponCode);
    }

    public static ApiRequest buildGetFirmwareRequest(String mac) {
        return new ApiRequest(getFrom(baseUrl, "device_debug.app_get_firmware", "mac", mac), null);
    }

    public static ApiRequest buildGetHomePopupRequest() {
        // With no pairs, postFrom builds an empty params map. If the api is on the auth whitelist,
        // that map becomes the encrypted text of "{}".
        return postFrom(baseUrl, "popup.get_home_popup_by_user");
    }

    public static ApiRequest buildGetSecureServerRequest(String area) {
        return new ApiRequest(getFrom(baseUrl, "center.get_secure_serverInfo", "area", area), null);
    }

    public static ApiRequest buildGetUserZoneInfoRequest(String account, boolean isComZone) {
        // isComZone picks defaultBaseUrl and false picks cnApiBaseUrl. The current value of
        // baseUrl plays no part in this url.
        return new ApiRequest(getFrom(isComZone ? defaultBaseUrl : cnApiBaseUrl, "user.get_zone_info", "account", account), null);
    }

    public static ApiRequest buildIsResetPwdCodeValidRequest(String code, String account) {
        return new ApiRequest(getFrom(baseUrl, "user.is_resetpwd_code_valid", "code", code, "account", account), null);
    }

    public static ApiRequest buildJpushLogoutRequest(String key, String sec_key) {
        return new ApiRequest(getFrom(pushBaseUrl, "jpush_logout", "key", key, "sec_key", sec_key), null);
    }

    public static ApiRequest buildLoginRequest(String username, String password, EFosCloudZone zone) {
        // Only EFosCloudZone.CN selects cnApiBaseUrl; every other zone, and null, uses
        // defaultBaseUrl. The password is added as given, with no DesCryptUtils step; any
        // encryption comes only from postParams' whitelist check.
        return postFrom(zone == EFosCloudZone.CN ? cnApiBaseUrl : defaultBaseUrl, "authorize",
                "username", username, "password", password);
    }

    public static ApiRequest buildModifyAccountInfoRequest(String nickname, String name, int gender, String phoneNo) {
        return postFrom(baseUrl, "user.modify_user_info", "nickname", nickname, "name", name, "gender", gender, "phoneNo", phoneNo);
    }

    public static ApiRequest buildModifyAccountPasswordRequest(String oldPassword, String newPassword) {
        return postFrom(baseUrl, "user.modify_password", "oldPassword", oldPassword, "newPassword", newPassword);
    }

    public static String buildOrderUrl(String accessToken, String deviceName, String macAddr, String oemCode) {
        // Uses the accessToken argument rather than the account's token. A null argument drops the
        // accessToken pair from the page url.
        return page("fcmall/order", "accessToken", accessToken, "deviceName", deviceName, "macAddr", macAddr, "oemCode", oemCode);
    }

    public static ApiRequest buildPromotionProductRequest(String macAddr, String productName, String oemCode, IntentKeys.PromotionPosition position) {
        // position is an IntentKeys enum, and its toString is the text that gets sent.
        return postFrom(baseUrl, "popup-purchase.getPopupByProTypeName_v2", "macAddr", macAddr, "productName", productName,
                "oemCode", oemCode, "position", position);
    }

    public static ApiRequest buildPurchaseRequest(Map<String, String> params) {
        // The caller's map is copied, so the ApiRequest owns its params and later changes to the
        // caller's map do not reach it.
        return postParams(baseUrl, "fcmall.app_multi_purchase", new HashMap<String, String>(params));
    }

    public static ApiRequest buildPurchaseResultRequest(String orderNo, String paymentId) {
        return postFrom(baseUrl, "fcmall.app_purchaseDoPay_result", "orderNo", orderNo, "paymentId", paymentId);
    }

    public static String buildPurchaseUrl(Map<String, String> body) {
        // Uses the same map form of page as buildCardPurchaseUrl, under fcmall/purchase instead.
        return page("fcmall/purchase", body);
    }

    public static ApiRequest buildQueryImageBaseInfoRequest() {
        return postFrom(baseUrl, "queryImageBaseInfo");
    }

    public static ApiRequest buildQueryUserFlagAndLevelRequest(String macAddr, int flag, int level) {
        return postFrom(baseUrl, "UpdateDeviceFaceSettingInfo", "macAddr", macAddr, "flag", flag, "level", level);
    }

    public static ApiRequest buildRegisterRequest(String username, String password, String country, String email, String phone, boolean subscribeEdm) {
        return postFrom(baseUrl, "user.regist_v2", "username", username, "password", password, "country", country, "email", email, "phone", phone, "subscribeEdm", subscribeEdm);
    }

    public static ApiRequest buildRegisterV2Request(String username, String password, String country, String email, String phone, boolean subscribeEdm) {
        // Identical to buildRegisterRequest except for the base: this one always posts to
        // cnApiBaseUrl, while that one follows baseUrl.
        return postFrom(cnApiBaseUrl, "user.regist_v2", "username", username, "password", password, "country", country, "email", email, "phone", phone, "subscribeEdm", subscribeEdm);
    }

    public static ApiRequest buildSaveFirmwareDownloadInfoRequest(String productName, String macAddr, int isAcceptFirmware, int hardwareMajor, int hardwareMinor, int hardwareBuild, int firmwareMajor, int firmwareMinor, int firmwareBuild, int firmwarePatch) {
        // Every version part is an int and is always sent, zeros included. Each part is its own
        // field, for example firmwareMajor=1&firmwareMinor=0 before any encoding.
        return postFrom(baseUrl, "firmware.save_download_info", "productName", productName, "macAddr", macAddr, "isAcceptFirmware", isAcceptFirmware, "hardwareMajor", hardwareMajor, "hardwareMinor", hardwareMinor, "hardwareBuild", hardwareBuild, "firmwareMajor", firmwareMajor, "firmwareMinor", firmwareMinor, "firmwareBuild", firmwareBuild, "firmwarePatch", firmwarePatch);
    }

    public static ApiRequest buildSaveVersionRequest(String macAddr, String hardwareVersion, String firmwareVersion) {
        return postFrom(baseUrl, "device_debug.save_version", "macAddr", macAddr, "hardwareVersion", hardwareVersion, "firmwareVersion", firmwareVersion);
    }

    public static ApiRequest buildSendCodeEmailRequest(int type, String email, String phone) {
        // type is always sent. A null email or phone is dropped, so a caller can pass just one of
        // them.
        return postFrom(baseUrl, "user.send_code_email_request", "type", type, "email", email, "phone", phone);
    }

    public static ApiRequest buildSendCodeForBindingEmailRequest(String account) {
        return postFrom(baseUrl, "user.set_bind_relation", "account", account);
    }

    public static ApiRequest buildSetAudioRequest(String config, int action) {
        return postFrom(baseUrl, "iot_app.set_audio", "config", config, "action", action);
    }

    public static ApiRequest buildSetBindRelationRequest(Map<String, String> params) {
        // The caller's map is copied, as in buildPurchaseRequest.
        return postParams(baseUrl, "user.set_bind_relation", new HashMap<String, String>(params));
    }

    public static ApiRequest buildSetDefenseAlarmDurationRequest(String ivid, int duration) {
        return postFrom(baseUrl, "setDefenseAlarmDuration", "ivid", ivid, "duration", duration);
    }

    public static ApiRequest buildSetDefenseDelayTimeRequest(String ivid, int delayTime) {
        return postFrom(baseUrl, "setDefenseDelayTime", "ivid", ivid, "delayTime", delayTime);
    }

    public static ApiRequest buildSetDefenseSettingRequest(String ivid, String time, String repeatDays, int id, int mode) {
        // id and mode are ints and always present. time and repeatDays are dropped when null.
        return postFrom(baseUrl, "setDefenseSetting", "ivid", ivid, "time", time, "repeatDays", repeatDays, "id", id, "mode", mode);
    }

    public static ApiRequest buildSetDevControlRequest(String ivid, String control) {
        return postFrom(baseUrl, "iot_app.set_dev_control", "ivid", ivid, "control", control);
    }

    public static ApiRequest buildSetDevPropertiesRequest(String ivid, String properties) {
        return postFrom(baseUrl, "iot_app.set_dev_properties", "ivid", ivid, "properties", properties);
    }

    public static ApiRequest buildSetupExpireTimeRequest(String macAddr, int days) {
        // days is an int and is sent even when 0 or negative.
        return postFrom(baseUrl, "share-device.setup-expiretime", "macAddr", macAddr, "days", days);
    }

    public static ApiRequest buildThirdPartyAuthorizeRequest(Map<String, String> authInfo, String zone) {
        // A copy of authInfo is made before zone is put, so the caller's map is untouched. A zone
        // key already in authInfo is replaced by the argument, and a null zone argument is stored
        // as a null value.
        Map<String, String> params = new HashMap<String, String>(authInfo);
        params.put("zone", zone);
        return postParams(baseUrl, "authorize_for_thirdparty", params);
    }

    public static ApiRequest buildTutkMigrateAuthorizedRequest(String uid, int authorized) {
        return postFrom(baseUrl, "tutkMigrate.userAuthorized", "uid", uid, "authorized", authorized);
    }

    public static ApiRequest buildUpdateAlexaGoogleStatusRequest(String macAddr, int status, String type) {
        return postFrom(baseUrl, "user_ipc_setting_v2_0.update_alexa_and_google_status", "macAddr", macAddr, "status", status, "type", type);
    }

    public static ApiRequest buildUpdateBpiInfoRequest(BaseStation station, Map<String, String> fieldsAndValues) {
        Map<String, String> params = new HashMap<String, String>(fieldsAndValues);
        // id and macAddr are put after the caller's fields are copied, so they override any
        // entries with those keys. getUpdateStationInfoRequest and updateStationUserPwd build the
        // same request.
        params.put("id", station.getStationId());
        params.put("macAddr", station.getMacAddr());
        return postParams(baseUrl, "user_bpi.updateBpiInfo", params);
    }

    public static ApiRequest buildUpdateCameraRequest(Camera camera, String oldMacAddr) {
        // Sends both the camera's current macAddr and the oldMacAddr argument. Unlike
        // buildAddDeviceRequest, there is no oemCode and no reset flag.
        return postFrom(baseUrl, "user_ipc_setting_v2_0.update", "id", camera.getId(), "macAddr", camera.getMacAddr(),
                "oldMacAddr", oldMacAddr, "ipcUid", camera.getIpcUid(), "username", camera.getUsername(),
                "password", DesCryptUtils.encrypt(camera.getPassword()), "ddns", camera.getDdns(),
                "ddnsPort", camera.getDdnsPort(), "ip", camera.getIp(), "ipPort", camera.getIpPort(),
                "mediaPort", camera.getIpMediaPort(), "deviceName", camera.getDeviceName(),
                "productName", camera.getProductName(), "appVersion", camera.getAppVersion(),
                "sysVersion", camera.getSysVersion(), "hasusertag", camera.getHasusertag());
    }

    public static ApiRequest buildUpdateChannelListRequest(BaseStation station) {
        // Sends the same fields as buildAddBaseStationRequest plus the station id, to the
        // updateChannelList api.
        return postFrom(baseUrl, "user_bpi.updateChannelList", "id", station.getStationId(), "macAddr", station.getMacAddr(), "uid", station.getUid(), "username", station.getUser(),
                "password", DesCryptUtils.encrypt(station.getPwd()), "ip", station.getIp(), "ipPort", station.getPort(),
                "deviceName", station.getDeviceName(), "productName", station.getProductName(),
                "channelCount", station.getChannelCount(), "appVersion", station.getAppVersion(),
                "sysVersion", station.getSysVersion(), "hasusertag", station.getHasusertag());
    }

    public static ApiRequest buildUpdateDefenseFlagRequest(int id, int enable) {
        // Both ints are always sent, so an enable of 0 still appears as "0".
        return postFrom(baseUrl, "updateDefenseFlag", "id", id, "enable", enable);
    }

    public static ApiRequest buildUpdateDeviceStatusRequest(String ivid, String field, int value) {
        return postFrom(baseUrl, "updateDeviceStatus", "ivid", ivid, "field", field, "value", value);
    }

    public static ApiRequest buildUpdateIotRuleRequest(String ruleId, String rule) {
        return postFrom(baseUrl, "smart_ctrl_app.update_iot_rule", "ruleId", ruleId, "rule", rule);
    }

    public static ApiRequest buildUpdateIotRuleStatusRequest(String ruleId, int status) {
        return postFrom(baseUrl, "smart_ctrl_app.update_iot_rule_status", "ruleId", ruleId, "status", status);
    }

    public static ApiRequest buildUpdateIpcSubdeviceRequest(String ivid, String devicePara) {
        return postFrom(baseUrl, "iot_app.update_ipc_subdevice", "ivid", ivid, "devicePara", devicePara);
    }

    public static ApiRequest buildUpdateIpcSupportRequest(Map<String, String> params) {
        // The caller's map is copied before postParams sees it.
        return postParams(baseUrl, "user_ipc_setting_v2_0.update_support", new HashMap<String, String>(params));
    }

    public static ApiRequest buildUpdateLanguageRequest(String ivid, String language) {
        return postFrom(baseUrl, "update_language", "ivid", ivid, "language", language);
    }

    public static ApiRequest buildUpdateLicenseStatusRequest(String macAddr, String status) {
        return postFrom(baseUrl, "pedestrian_detect.updateLicenseStatus", "macAddr", macAddr, "status", status);
    }

    public static ApiRequest buildUpdateMemberRequest(String userId, String name) {
        return postFrom(baseUrl, "share-user.modify", "userId", userId, "name", name);
    }

    public static ApiRequest buildUpdateNameRequest(String id, String deviceName, String ivid) {
        // A null ivid leaves only id and deviceName in the form.
        return postFrom(baseUrl, "user_ipc_setting_v2_0.update_name", "id", id, "deviceName", deviceName, "ivid", ivid);
    }

    public static ApiRequest buildUpdateNvrDevNameRequest(NVR nvr, String devName) {
        // Only the id is read from nvr; the name comes from devName, not from nvr.getDeviceName().
        return postFrom(baseUrl, "user_nvr.update_dev_name", "id", nvr.getNVRId(), "devName", devName);
    }

    public static ApiRequest buildUpdateNvrHasUsertagRequest(String id, String hasusertag) {
        return postFrom(baseUrl, "user_nvr.update_hasusertag", "id", id, "hasusertag", hasusertag);
    }

    public static ApiRequest buildUpdatePraiseRequest(int adId) {
        return postFrom(baseUrl, "adver.updatePraise", "adId", adId);
    }

    public static ApiRequest buildUpdateSmartDeviceNameRequest(String macAddr, String deviceName, String region) {
        return postFrom(baseUrl, "user_ipc_setting_v2_0.update_smart_device_name_and_region", "macAddr", macAddr, "deviceName", deviceName, "region", region);
    }

    public static ApiRequest cancelShareUser(String userId, String macAddr) {
        return postFrom(baseUrl, "share-user.cancel", "userId", userId, "macAddr", macAddr);
    }

    public static String checkBeforeDelete(String macAddr) {
        // Returns the bare url string instead of an ApiRequest, as do the other String builders
        // below; sending the GET is left to the caller.
        return getFrom(baseUrl, "fcmall.check_before_delete", "macAddr", macAddr);
    }

    public static ApiRequest deleteAccountForRepetitionRequest(String serverUrl, String account) {
        return postFrom(baseUrl, "user.delete_account_for_repetition", "serverUrl", serverUrl, "account", account);
    }

    public static ApiRequest deleteBaseFaceInfoRequest(String baseId) {
        return postFrom(baseUrl, "queryImageBaseInfo", "baseId", baseId);
    }

    public static String deleteDefenseSetting(int id) {
        // id is an int, so it is always present in the url.
        return getFrom(baseUrl, "deleteDefenseSetting", "id", id);
    }

    public static ApiRequest deleteIotCamera(String ivid) {
        return postFrom(baseUrl, "iot_app.delete", "ivid", ivid);
    }

    public static ApiRequest deleteShareUser(String userId, String macAddr) {
        return postFrom(baseUrl, "share-device.delete-shareuser", "userId", userId, "macAddr", macAddr);
    }

    public static String getAccountInfoUrl() {
        return getFrom(baseUrl, "user.get_user_info");
    }

    public static ApiRequest getActivateCodeRequest(String email) {
        return postFrom(baseUrl, "user.gen_resetpwd_code", "email", email);
    }

    public static String getAiFacePurchaseUrl(String webServerUrl, String deviceName, String macAddr) {
        // Built on the webServerUrl argument rather than baseUrl, and without apiUrl. The account
        // token is added by hand and is dropped from the query if it is null.
        return webServerUrl + "/face/purchase?" + query("accessToken", Account.getInstance().getAccessToken(),
                "deviceName", deviceName, "macAddr", macAddr);
    }

    public static String getAlexaSkillEnableStatusUrl() {
        return getFrom(baseUrl, "alexa.skillEnableStatus");
    }

    public static ApiRequest getAllCopyrightContentRequest(String macAddr) {
        return new ApiRequest(getFrom(baseUrl, "device_debug.get_all_copyright_content", "macAddr", macAddr), null);
    }

    public static String getAllDeviceOfflineMessageUrl(long startMsgId) {
        // startMsgId is a long written in decimal. This url goes to pushBaseUrl rather than
        // baseUrl.
        return getFrom(pushBaseUrl, "push-msg.queryLatest", "startMsgId", startMsgId);
    }

    public static String getAllDevicesUrl() {
        return getFrom(baseUrl, "user_ipc_setting_v3_0.get_all_devices");
    }

    public static String getAppUpdateInfoUrl() {
        return getFrom(baseUrl, "app_update.info");
    }

    public static ApiRequest getAudioBellDevices() {
        return postFrom(baseUrl, "iot_app.get_audio_bell_devices");
    }

    public static ApiRequest getAuthorizeGrantCode() {
        return postFrom(baseUrl, "oauth.authorize_grant_code_for_app");
    }

    public static String getBehaviorLastBlockId() {
        return getFrom(baseUrl, "user-behavior.get_last_blockId");
    }

    public static String getBindRelationUrl() {
        return getFrom(baseUrl, "user.get_bind_relation");
    }

    public static String getBpiCloudRecordListUrl(String macAddr, String channelMac, int year, int month, int day) {
        // year, month and day are ints written without padding, so a month of 3 is sent as "3".
        return getFrom(baseUrl, "record.bpi.query", "macAddr", macAddr, "channelMac", channelMac, "year", year, "month", month, "day", day);
    }

    public static String getCameraShareInfoUrl(String macAddr) {
        return getFrom(baseUrl, "share-device.getSharedCamerInfo", "macAddr", macAddr);
    }

    public static String getCheckFreeServiceBpiUrl(String macAddr) {
        return getFrom(baseUrl, "fcmall.check_bpi_free", "macAddr", macAddr);
    }

    public static String getCheckSupport24HUrl() {
        return getFrom(baseUrl, "location.ip_location_check");
    }

    public static String getCheckSupportCrvUrl() {
        return getFrom(baseUrl, "location.ip_check_iscrv");
    }

    public static String getClientSecretUrl(String sign, String sha256) {
        return getFrom(baseUrl, "file_download.get_client_secret", "sign", sign, "sha256", sha256);
    }

    public static String getCloudServerOpenUrl(String macAddr, boolean isGroup) {
        // isGroup goes out as "true" or "false".
        return getFrom(baseUrl, "permission.query_group", "macAddr", macAddr, "isGroup", isGroup);
    }

    public static String getCloudSystemTimeUrl() {
        return getFrom(baseUrl, "cloud_system.current_time");
    }

    public static String getCloudTokenServerUrl() {
        return getFrom(baseUrl, "center.getSign");
    }

    public static String getCloudVideoDownloadUrl(String macAddr, String channelMac, long time) {
        // time is a long written in plain decimal.
        return getFrom(baseUrl, "record.download", "macAddr", macAddr, "channelMac", channelMac, "time", time);
    }

    public static String getCloudVideoListUrl(String macAddr, int year, int month, int day) {
        return getFrom(baseUrl, "record.query", "macAddr", macAddr, "year", year, "month", month, "day", day);
    }

    public static String getCloudVideoUrl(String macAddr, String channelMac, long time) {
        return getFrom(baseUrl, "record.play", "macAddr", macAddr, "channelMac", channelMac, "time", time);
    }

    public static String getCouponRedeemUrl(String couponNo) {
        return getFrom(baseUrl, "coupon.receiveCoupon", "couponNo", couponNo);
    }

    public static String getCurrentServiceUrl(String macAddr) {
        return getFrom(baseUrl, "fcmall.get_current_service", "macAddr", macAddr);
    }

    public static String getDeleteIpcSubdeviceUrl(String ivid) {
        return getFrom(baseUrl, "iot_app.delete_ipc_subdevice", "ivid", ivid);
    }

    public static String getDeleteSosInfoUrl(int sequence) {
        return getFrom(baseUrl, "user.delete_sos_info", "sequence", sequence);
    }

    public static String getDevValidGrantUrl(String macAddr) {
        return getFrom(baseUrl, "permission.query_ipc", "macAddr", macAddr);
    }

    public static ApiRequest getDeviceDebugListRequest() {
        return new ApiRequest(getFrom(baseUrl, "device_debug.app_get_all_status"), null);
    }

    public static String getDeviceDefenseStateUrl(String ivids) {
        // ivids is sent as one value, so any comma in it is encoded as %2C.
        return getFrom(baseUrl, "deviceStatusLastTime", "ivids", ivids);
    }

    public static ApiRequest getDeviceFaceSettingRequest(String mac) {
        // A POST keyed by mac rather than macAddr.
        return postFrom(baseUrl, "GetDeviceFaceSettingInfo", "mac", mac);
    }

    public static String getDeviceFunctionSwitchStatus(String macAddr) {
        return getFrom(baseUrl, "get_function_switch_status", "macAddr", macAddr);
    }

    public static String getDeviceStorageUrl(String macAddr) {
        return getFrom(baseUrl, "permission.query_storage_info", "macAddr", macAddr);
    }

    public static String getDisturbTimeUrl() {
        return getFrom(baseUrl, "get_disturb_time");
    }

    public static String getFamilyMemberListUrl(String type) {
        return getFrom(baseUrl, "share-user.list", "type", type);
    }

    public static String getFcmallFreePermissionUrl(String macAddrs) {
        return getFrom(baseUrl, "fcmall.list_device_detail", "macAddrs", macAddrs);
    }

    public static String getFunctionSwitchStatus() {
        // Calling getFunctionSwitchStatusUrl with a null macAddrs gives exactly this url.
        return getFrom(baseUrl, "function_switch.get_function_switch_status");
    }

    public static String getFunctionSwitchStatusUrl(String macAddrs) {
        return getFrom(baseUrl, "function_switch.get_function_switch_status", "macAddrs", macAddrs);
    }

    public static String getGwDeviceStatusUrl(String ivid) {
        return getFrom(baseUrl, "queryDeviceInfo", "ivid", ivid);
    }

    public static String getGwLanguageUrl(String ivid) {
        return getFrom(baseUrl, "queryLanguage", "ivid", ivid);
    }

    public static ApiRequest getHumanDetectLicense(String authCode, String macAddr, String type) {
        return postFrom(baseUrl, "pedestrian_detect.license", "authCode", authCode, "macAddr", macAddr, "type", type);
    }

    public static String getHumanDetectLicenseStatusUrl(String macAddr, String type) {
        return getFrom(baseUrl, "pedestrian_detect.getLicenseStatus", "macAddr", macAddr, "type", type);
    }

    public static String getIotDeviceConfigUrl(String ivid, String configType) {
        return getFrom(baseUrl, "iot_app.device_config", "ivid", ivid, "configType", configType);
    }

    public static String getIotFirmwareUpgradeInfoUrl(String ivid, String firmwareVersion, String hardwareVersion) {
        return getFrom(baseUrl, "iot_app.query_iot_firmware_upgrade_info", "ivid", ivid, "firmwareVersion", firmwareVersion, "hardwareVersion", hardwareVersion);
    }

    public static String getIotFirmwareUpgradeStatusUrl(String ivid, String detailsId) {
        return getFrom(baseUrl, "iot_app.query_iot_firmware_upgrade_status", "ivid", ivid, "detailsId", detailsId);
    }

    public static String getIotFirmwareUpgradeUrl(String ivid, String downloadUrl, String version) {
        // downloadUrl is escaped like any other value, so "a/b:c" appears inside this url as
        // "a%2Fb%3Ac".
        return getFrom(baseUrl, "iot_app.app_iot_firmware_upgrade", "ivid", ivid, "downloadUrl", downloadUrl, "version", version);
    }

    public static String getIsNeedMigrateUrl(String uids) {
        return getFrom(baseUrl, "tutkMigrate.isNeedMigrate", "uids", uids);
    }

    public static String getLatestFirmwareUrl(String productName, String uid, int hardwareMajor, int hardwareMinor, int hardwareBuild, int firmwareMajor, int firmwareMinor, int firmwareBuild, int firmwarePatch, String oemCode) {
        // The eight ints are always sent; a null productName, uid or oemCode is dropped. Their
        // order in the query follows this argument list.
        return getFrom(baseUrl, "firmware.latest", "productName", productName, "uid", uid, "hardwareMajor", hardwareMajor, "hardwareMinor", hardwareMinor, "hardwareBuild", hardwareBuild, "firmwareMajor", firmwareMajor, "firmwareMinor", firmwareMinor, "firmwareBuild", firmwareBuild, "firmwarePatch", firmwarePatch, "oemCode", oemCode);
    }

    public static String getMailSubscribeUrl(RegisterCountry country) {
        // Sends the zone and code taken from RegisterCountry. The overload below sends only the
        // zone enum's toString, and neither form adds an access token.
        return page("legal/mail_subscribe", "zone", country.getZone(), "country", country.getCode());
    }

    public static String getMailSubscribeUrl(EFosCloudZone zone) {
        return page("legal/mail_subscribe", "zone", zone);
    }

    public static String getMarketActivityStatusUrl() {
        return getFrom(baseUrl, "adver.get_market_activities_status");
    }

    public static String getMergeMergeSosInfoUrl(String name, String phone, int sequence) {
        return getFrom(baseUrl, "user.merge_sos_info", "name", name, "phone", phone, "sequence", sequence);
    }

    public static String getMigratedUidUrl(String uid) {
        return getFrom(baseUrl, "tutkMigrate.getMigratedUid", "uid", uid);
    }

    public static String getMonthlyPackageUrl(EFosCloudZone zone) {
        return page("legal/monthly_package", "zone", zone);
    }

    public static String getNotActiveGrantDataUrl() {
        return getFrom(baseUrl, "permission.query_user_not_active");
    }

    public static String getNvrFirmwareVersionUrl(String productName, String version) {
        return getFrom(baseUrl, "firmware.nvr-upgrade", "productName", productName, "version", version);
    }

    public static String getOpenAddChannelUrl(String ivid) {
        return getFrom(baseUrl, "iot_app.open_add_channel", "ivid", ivid);
    }

    public static String getPaypalDirectUrl(String url, String capitalOrderNo) {
        // Appends to the given url without apiUrl, using '&' if the url already has a query and
        // '?' otherwise. A null capitalOrderNo leaves just the separator at the end.
        return url + (url.contains("?") ? "&" : "?") + query("capitalOrderNo", capitalOrderNo);
    }

    public static String getPraiseUrl() {
        return getFrom(baseUrl, "adver.getPraise");
    }

    public static String getPresetIntroUrl(String lang) {
        return page("intro/preset", "lang", lang);
    }

    public static String getPrivacyUrl(RegisterCountry country) {
        return page("legal/privacy", "zone", country.getZone(), "country", country.getCode());
    }

    public static String getPrivacyUrlByZone(EFosCloudZone zone) {
        return page("legal/privacy", "zone", zone);
    }

    public static String getProductGroupUrl(String countryCode, int deviceType, int free) {
        // Uses the same api as getQueryCloudProductGroupUrl, but with countryCode and free in
        // place of uid and refType.
        return getFrom(baseUrl, "fcmall.app_prdGroup", "countryCode", countryCode, "deviceType", deviceType, "free", free);
    }

    public static String getPromotionSwitchUrl() {
        return getFrom(baseUrl, "function_banlist.get_popup");
    }

    public static String getPushSubscribeStatusUrl(String macAddrs) {
        // macAddrs goes to the push server as a single encoded value.
        return getFrom(pushBaseUrl, "push.subscribe_status", "macAddrs", macAddrs);
    }

    public static String getQueryAddIotDeviceInfoUrl(String ivid) {
        return getFrom(baseUrl, "query_add_iot_device_info", "ivid", ivid);
    }

    public static String getQueryCloudProductGroupUrl(String uid, int deviceType, int refType) {
        return getFrom(baseUrl, "fcmall.app_prdGroup", "uid", uid, "deviceType", deviceType, "refType", refType);
    }

    public static String getQueryDefenseSettingUrl(String ivid) {
        return getFrom(baseUrl, "queryDefenseSetting", "ivid", ivid);
    }

    public static String getQueryGwOnlineStatusUrl(String macAddr) {
        return getFrom(baseUrl, "queryGwOnlineStatus", "macAddr", macAddr);
    }

    public static String getQueryHistoryOrderUrl(String macAddr) {
        return getFrom(baseUrl, "fcmall.queryOrder", "macAddr", macAddr);
    }

    public static String getQueryIotRuleUrl() {
        return getFrom(baseUrl, "smart_ctrl_app.query_iot_rule");
    }

    public static String getQueryIpcSubAddResultUrl(String ivid, String taskId) {
        return getFrom(baseUrl, "iot_app.query_ipc_sub_add_result", "ivid", ivid, "taskId", taskId);
    }

    public static String getQueryIpcSubdeviceUrl(String ivid) {
        return getFrom(baseUrl, "iot_app.query_ipc_subdevice", "ivid", ivid);
    }

    public static String getQueryOrderNotActiveUrl(String payStatus, String tradeOrderNo) {
        return getFrom(baseUrl, "permission.query_not_active", "payStatus", payStatus, "tradeOrderNo", tradeOrderNo);
    }

    public static String getQueryUserIotDeviceDetailUrl() {
        return getFrom(baseUrl, "smart_ctrl_app.query_user_device_detail");
    }

    public static String getQueryUserUsingServiceUrl() {
        return getFrom(baseUrl, "permission.query_user_all_services");
    }

    public static String getRecordDateUrl(String macAddr, String channelMac) {
        return getFrom(baseUrl, "record.date.query", "macAddr", macAddr, "channelMac", channelMac);
    }

    public static String getRegisterUrl(RegisterCountry country) {
        return page("legal/terms", "zone", country.getZone(), "country", country.getCode());
    }

    public static String getRegisterUrlByZone(EFosCloudZone zone) {
        return page("legal/terms", "zone", zone);
    }

    public static String getReportInfoUrl() {
        return getFrom(baseUrl, "get_report_info");
    }

    public static String getRichMediaServerDomainUrl(String macAddr) {
        return getFrom(pushBaseUrl, "push.getRichMediaServerInfo", "macAddr", macAddr);
    }

    public static String getRichMediaServerUrl(String macAddr, String mediaRes, String mediaId, String mediaPre) {
        // Prefers the rich media url stored on the account when it is non-null and non-empty, and
        // falls back to baseUrl otherwise. The token still comes from apiUrl.
        return getFrom(Account.getInstance().getRichMediaUrl() == null || Account.getInstance().getRichMediaUrl().isEmpty()
                        ? baseUrl : Account.getInstance().getRichMediaUrl(), "rich_media.download",
                "macAddr", macAddr, "mediaRes", mediaRes, "mediaId", mediaId, "mediaPre", mediaPre);
    }

    public static String getRichMediaUrl2(String lang) {
        return page("intro/rich_media", "lang", lang);
    }

    public static String getRingBellPropertiesUrl(String ivid) {
        return getFrom(baseUrl, "iot_app.get_dev_properties", "ivid", ivid);
    }

    public static String getSecretKeyUrl(String sign, String sha256) {
        return getFrom(baseUrl, "file_download.get_secret_key", "sign", sign, "sha256", sha256);
    }

    public static ApiRequest getSetPushCloseRequest(String mac) {
        // A POST on pushBaseUrl keyed by mac, while pushOpenRequest uses the key macAddr.
        return postFrom(pushBaseUrl, "push.close", "mac", mac);
    }

    public static String getSharedDevicePermissionUrl(String macAddr, String userId) {
        return getFrom(baseUrl, "share-device.getSharedDevicePermission", "macAddr", macAddr, "userId", userId);
    }

    public static String getSosInfoUrl() {
        return getFrom(baseUrl, "user.query_sos_info");
    }

    public static String getSupportSmartAiUrl() {
        return getFrom(baseUrl, "fcmall.user_zone_support_smart_ai");
    }

    public static String getSystemMessageUrl() {
        return getFrom(pushBaseUrl, "push-msg.querySystemMessage");
    }

    public static String getUnusedFreeServiceUrl(String lang) {
        return page("fcmall/unused_free_service", "lang", lang);
    }

    public static ApiRequest getUpdateStationInfoRequest(BaseStation station, Map<String, String> fieldsAndValues) {
        // Builds the same request as buildUpdateBpiInfoRequest: the caller's fields are copied,
        // then id and macAddr override them.
        Map<String, String> params = new HashMap<String, String>(fieldsAndValues);
        params.put("id", station.getStationId());
        params.put("macAddr", station.getMacAddr());
        return postParams(baseUrl, "user_bpi.updateBpiInfo", params);
    }

    public static String getUpgradeProductGroupUrl(String macAddr) {
        return getFrom(baseUrl, "fcmall.get_upgrade_list", "macAddr", macAddr);
    }

    public static String getUserReadStatusUrl() {
        return getFrom(baseUrl, "user.get_read_status");
    }

    public static String getUserStorageInfoUrl() {
        return getFrom(baseUrl, "user.get_storage_info");
    }

    public static String getWorldpayDirectUrl(String url) {
        // Adds the account token to an outside url by hand, picking '&' or '?' by whether the url
        // already has a query. A null token leaves only the separator.
        return url + (url.contains("?") ? "&" : "?") + query("accessToken", Account.getInstance().getAccessToken());
    }

    public static ApiRequest grantBpiFree(String macAddr) {
        return postFrom(baseUrl, "fcmall.grant_bpi_free", "macAddr", macAddr);
    }

    public static ApiRequest gwAlarmSettings(String ivid, String settings) {
        return postFrom(baseUrl, "alarm_settings", "ivid", ivid, "settings", settings);
    }

    public static ApiRequest inviteShareUser(String name, String account) {
        return postFrom(baseUrl, "share-user.invite", "name", name, "account", account);
    }

    public static ApiRequest jpushServerLogin(String serverUrl, String secret, String account) {
        // A GET on pushBaseUrl wrapped in an ApiRequest with null params, like the other login
        // calls for the push server.
        return new ApiRequest(getFrom(pushBaseUrl, "jpush_login", "serverUrl", serverUrl, "secret", secret, "account", account), null);
    }

    public static ApiRequest markRead(String type) {
        return postFrom(baseUrl, "user.mark_read", "type", type);
    }

    public static ApiRequest pushOpenRequest(String macAddr) {
        return postFrom(pushBaseUrl, "push.open", "macAddr", macAddr);
    }

    public static String queryCloudServiceExpireUrl(String macAddr, String uid) {
        return getFrom(baseUrl, "permission.query_store_expire_time", "macAddr", macAddr, "uid", uid);
    }

    public static String queryDefenseAlarmDurationUrl(String ivid) {
        return getFrom(baseUrl, "queryDefenseAlarmDuration", "ivid", ivid);
    }

    public static String queryGwAlarmSettings(String ivid) {
        return getFrom(baseUrl, "queryAlarmStatus", "ivid", ivid);
    }

    public static String queryGwCallList(String ivid) {
        return getFrom(baseUrl, "queryAlarmCalls", "ivid", ivid);
    }

    public static String queryGwDefenseDelayTime(String ivid) {
        return getFrom(baseUrl, "queryDefenseDelayTime", "ivid", ivid);
    }

    public static String queryIpcValidProduction(String macAddr) {
        return getFrom(baseUrl, "fcmall.query_ipc_valid_production", "macAddr", macAddr);
    }

    public static String queryLatestDoorBell(String url) {
        return getFrom(pushBaseUrl, "push-msg.queryLatestDoorBell", "url", url);
    }

    public static String queryUserValidGrantUrl() {
        return getFrom(baseUrl, "permission.query_user_ipcs_valid");
    }

    public static String queryValidSerialUrl(String macAddr) {
        return getFrom(baseUrl, "fcmall.get_valid_serial", "macAddr", macAddr);
    }

    public static ApiRequest reportDisturbTime(UserDisturbTimeInfo info) {
        // isOpen is mapped to 1 or 0. userId, startTime and endTime are read straight from the
        // public fields of info, and any that are null are dropped.
        return postFrom(baseUrl, "report_disturb_time", "userId", info.userId, "startTime", info.startTime,
                "endTime", info.endTime, "isOpen", info.isOpen ? 1 : 0);
    }

    public static ApiRequest reportInfo(int timeZone, int timeOffset) {
        // Both ints are always sent, negatives included, for example timeOffset=-60.
        return postFrom(baseUrl, "report_info", "timeZone", timeZone, "timeOffset", timeOffset);
    }

    public static ApiRequest resendActivationEmail(String account, boolean isComZone) {
        // Picks its base the same way as buildGetUserZoneInfoRequest, ignoring baseUrl.
        return postFrom(isComZone ? defaultBaseUrl : cnApiBaseUrl, "user.resend_activation_email", "account", account);
    }

    public static ApiRequest resetAccountPwd(String account, String password, String code) {
        return postFrom(baseUrl, "user.resetpwd", "account", account, "password", password, "code", code);
    }

    public static ApiRequest resetPwdBySms(String account, String password) {
        // Unlike resetAccountPwd, no code field is sent.
        return postFrom(baseUrl, "user.reset_pwd_by_sms", "account", account, "password", password);
    }

    public static ApiRequest shareDevice(String shareCode, String macAddr) {
        return postFrom(baseUrl, "share-device.share", "shareCode", shareCode, "macAddr", macAddr);
    }

    public static ApiRequest switchBanlistPopupRequest(int flag) {
        return postFrom(baseUrl, "function_banlist.switch_popup", "flag", flag);
    }

    public static ApiRequest unbindRelation(String type) {
        return postFrom(baseUrl, "user.unbind_relation", "type", type);
    }

    public static ApiRequest updateBaseFaceLabel(String label, String baseId) {
        return postFrom(baseUrl, "queryImageBaseInfo", "label", label, "baseId", baseId);
    }

    public static ApiRequest updateHasUserTagRequest(String id, String hasusertag) {
        return postFrom(baseUrl, "user_ipc_setting_v2_0.update_hasusertag", "id", id, "hasusertag", hasusertag);
    }

    public static ApiRequest updateNvrUserPwd(NVR nvr, String username, String password) {
        // The password goes through DesCryptUtils.encrypt. The username is sent as given, under
        // the key user.
        return postFrom(baseUrl, "user_nvr.update", "id", nvr.getNVRId(), "user", username, "password", DesCryptUtils.encrypt(password));
    }

    public static ApiRequest updateStationUserPwd(BaseStation station, Map<String, String> fieldsAndValues) {
        // Builds the same request as buildUpdateBpiInfoRequest, with id and macAddr overriding the
        // caller's fields.
        Map<String, String> params = new HashMap<String, String>(fieldsAndValues);
        params.put("id", station.getStationId());
        params.put("macAddr", station.getMacAddr());
        return postParams(baseUrl, "user_bpi.updateBpiInfo", params);
    }

    public static ApiRequest updateSubscribeStatusRequest(boolean subscribed, String account) {
        // subscribed goes out as "true" or "false".
        return postFrom(baseUrl, "user.update_edm_subscribe_status", "subscribed", subscribed, "account", account);
    }

    public static ApiRequest wxGetUserInfo(String url, String accessToken, String openId) {
        // Like buildGetAccessTokenRequest, this joins url directly to "userinfo?" and adds no
        // account token; the accessToken sent here is the argument.
        return new ApiRequest(url + "userinfo?" + query("access_token", accessToken, "openid", openId), null);
    }

    /**
     * Alarm picture, POSTed by MediaFileUtil itself (userTag, mediaId); reply data is Base64.
     */
    public static String getFaceImageUrl() {
        // Built with apiUrl alone, so the token is the only query argument. postParams' whitelist
        // encryption does not apply to this url.
        return apiUrl(baseUrl, "rich_media.get_alarm_image");
    }

    /**
     * Face base picture, POSTed by MediaFileUtil itself (userTag, id); reply data is Base64.
     */
    public static String getUserBaseImageUrl() {
        // Built the same way as getFaceImageUrl, only with a different api name.
        return apiUrl(baseUrl, "face.get_user_base_image");
    }

    public static String getMyPlanUrl(String accessToken, String deviceName, String macAddr, String oemCode) {
        // Has the same shape as buildOrderUrl, under fcmall/my_plan: the token comes from the
        // argument, not from the account.
        return page("fcmall/my_plan", "accessToken", accessToken, "deviceName", deviceName, "macAddr", macAddr, "oemCode", oemCode);
    }
}
