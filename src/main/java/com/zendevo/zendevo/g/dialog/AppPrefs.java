/*
 * Typed getters and setters over one key-value preference store reached through BasePrefs, each
 * pairing a fixed key with a default for the unset case. Generic accessors (setPref, getPref,
 * setFlag, isFlagEnabled, getPrefInt, setPrefInt) take raw keys in the same namespace, so they can
 * read or overwrite any named setting. Some keys are built at run time: per-account longs get the
 * current Account user tag as a prefix, firmware strings get a device id suffix, and the
 * free-service flag gets a user name suffix. The SMS-code counter packs the date and a count into
 * one string so that it restarts each day. Unless a default is given, BasePrefs supplies "" for
 * strings, -1 for ints, 0 for longs and false for booleans.
 */
package com.zendevo.zendevo.g.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.DateUtils;

public class AppPrefs extends BasePrefs {

    public AppPrefs(Context context) {
        super(context);
    }

    /**
     * Returns a boxed Boolean that is false when the key was never written.
     */
    public Boolean hasLoginApp() {
        return getBoolean("has_login_app", false);
    }

    public void setHasLoginApp(boolean hasLoginApp) {
        putBoolean("has_login_app", hasLoginApp);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        putBoolean(PrefKeys.isLoginKey, isLoggedIn);
    }

    public void setAccessToken(String token) {
        putString(PrefKeys.accessTokenKey, token);
    }

    public void setRefreshToken(String token) {
        putString(PrefKeys.refreshTokenKey, token);
    }

    /**
     * Expiry is stored as a plain int; getTokenExpires returns -1 when it was never set, so -1
     * marks the unset case.
     */
    public void setTokenExpires(int expires) {
        putInt(PrefKeys.tokenExpiresKey, expires);
    }

    public void setAutoEncryptKey(String key) {
        putString(PrefKeys.autoEncryptKey, key);
    }

    /**
     * Reads any boolean key with a false default and shares its key space with the named flags, so
     * isFlagEnabled("AlexaLink") gives the same value as isAlexaLink().
     */
    public boolean isFlagEnabled(String key) {
        return getBoolean(key, false);
    }

    public void setDelHisFile(boolean enable) {
        putBoolean("del_his_file", enable);
    }

    public Boolean isDelHisFile() {
        return getBoolean("del_his_file", false);
    }

    /**
     * The one-argument getString defaults to "", so these getters return "" rather than null for
     * an unset key.
     */
    public String getSpOpenId() {
        return getString("sp_openId");
    }

    public void setSpOpenId(String spOpenId) {
        putString("sp_openId", spOpenId);
    }

    public String getSpUserId() {
        return getString("sp_userid");
    }

    public void setSpUserId(String spUserId) {
        putString("sp_userid", spUserId);
    }

    public String getSpUsername() {
        return getString("sp_username");
    }

    public void setSpUsername(String spUsername) {
        putString("sp_username", spUsername);
    }

    /**
     * The one-argument getBoolean is used, so the default is false.
     */
    public boolean isLoggedIn() {
        return getBoolean(PrefKeys.isLoginKey);
    }

    public String getAccessToken() {
        return getString(PrefKeys.accessTokenKey);
    }

    public String getRefreshToken() {
        return getString(PrefKeys.refreshTokenKey);
    }

    public int getTokenExpires() {
        return getInt(PrefKeys.tokenExpiresKey, -1);
    }

    /**
     * Defaults to "0" when unset, but a read failure in PrefsStore returns "", so an unset value
     * and a failed read give different strings.
     */
    public String getBetaStatus() {
        return getString(PrefKeys.betaStatusKey, "0");
    }

    public void setBetaStatus(String value) {
        putString(PrefKeys.betaStatusKey, value);
    }

    public String getAutoEncryptKey() {
        return getString(PrefKeys.autoEncryptKey);
    }

    public boolean isAddDeviceGuide() {
        return getBoolean("AddDeviceGuide", false);
    }

    public void setAddDeviceGuide(boolean bool) {
        putBoolean("AddDeviceGuide", bool);
    }

    public boolean isAlexaLink() {
        return getBoolean("AlexaLink", false);
    }

    public void setAlexaLink(boolean bool) {
        putBoolean("AlexaLink", bool);
    }

    public boolean isPraiseGuide() {
        return getBoolean("PraiseGuide", false);
    }

    public void setPraiseGuide(boolean bool) {
        putBoolean("PraiseGuide", bool);
    }

    public boolean isSetFamilyFaceDialog() {
        return getBoolean("set_family_face_dialog", false);
    }

    public void setSetFamilyFaceDialog(boolean bool) {
        putBoolean("set_family_face_dialog", bool);
    }

    public boolean isSpecifyDetectionAreaDialog() {
        return getBoolean("specify_detection_area_dialog", false);
    }

    public void setSpecifyDetectionAreaDialog(boolean bool) {
        putBoolean("specify_detection_area_dialog", bool);
    }

    public void setNewFuntion(boolean bool) {
        putBoolean("NewFuntion", bool);
    }

    public void setNewFuntionDialog(boolean bool) {
        putBoolean("NewFuntionDialog", bool);
    }

    /**
     * Generic string access on the same store as every named setting; an arbitrary key here can
     * read or overwrite any of them.
     */
    public void setPref(String key, String value) {
        putString(key, value);
    }

    public String getPref(String key) {
        return getString(key);
    }

    /**
     * Defaults to -1 through BasePrefs; the two-argument overload lets the caller choose another
     * default.
     */
    public int getPrefInt(String key) {
        return getInt(key);
    }

    public void setPrefInt(String key, int value) {
        putInt(key, value);
    }

    /**
     * Gives the same result as getPref, because both default to "" for an unset key.
     */
    public String getPrefStringByName(String key) {
        return getString(key, "");
    }

    public void setPrefStringByName(String key, String value) {
        putString(key, value);
    }

    public String getCloudUsername() {
        return getString("cloudusername");
    }

    public void setCloudUsername(String value) {
        putString("cloudusername", value);
    }

    // Per-account values are stored under the current user's tag as key prefix.
    public long getUserLong(String key) {
        // With no Account instance or an empty user tag there is no prefix to scope the key, so
        // the read reports 0 instead of touching an unscoped key. For example, tag "abc" and key
        // "x" are stored as "abcx".
        if (Account.getInstance() == null || TextUtils.isEmpty(Account.getInstance().getUserTag())) {
            return 0L;
        }
        return getLong(Account.getInstance().getUserTag() + key);
    }

    public void setUserLong(String key, long value) {
        // The write is dropped without notice when no user tag is available, so a read made after
        // a tag exists will not see it.
        if (Account.getInstance() == null || TextUtils.isEmpty(Account.getInstance().getUserTag())) {
            return;
        }
        putLong(Account.getInstance().getUserTag() + key, value);
    }

    /**
     * Same as getUserLong("user_max_msg_id"): for tag "abc" the stored key is
     * "abcuser_max_msg_id", so each account keeps its own value.
     */
    public long getUserMaxMsgId() {
        if (Account.getInstance() == null || TextUtils.isEmpty(Account.getInstance().getUserTag())) {
            return 0L;
        }
        return getLong(Account.getInstance().getUserTag() + "user_max_msg_id");
    }

    public void setUserMaxMsgId(long value) {
        if (Account.getInstance() == null || TextUtils.isEmpty(Account.getInstance().getUserTag())) {
            return;
        }
        putLong(Account.getInstance().getUserTag() + "user_max_msg_id", value);
    }

    public boolean isCloudVideoMode() {
        return getBoolean("cloud_video_mode", false);
    }

    public void setCloudVideoMode(boolean isVideoCloudModel) {
        putBoolean("cloud_video_mode", isVideoCloudModel);
    }

    public boolean isThirdPartyLogin() {
        return getBoolean("is_third_party_login", false);
    }

    public void setThirdPartyLogin(boolean is_third_party_login) {
        putBoolean("is_third_party_login", is_third_party_login);
    }

    public boolean isNewThirdPartyLogin() {
        return getBoolean("is_new_third_party_login", false);
    }

    public void setNewThirdPartyLogin(boolean value) {
        putBoolean("is_new_third_party_login", value);
    }

    /**
     * Counterpart of isFlagEnabled for arbitrary boolean keys.
     */
    public void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setCloudRememberPwd(boolean bool) {
        putBoolean("cloudremberpwd", bool);
    }

    public String getCloudPwd() {
        return getString("cloudpwd");
    }

    public void setCloudPwd(String value) {
        putString("cloudpwd", value);
    }

    public String getAccountNickname() {
        return getString("accountnickname", "");
    }

    public void setAccountNickname(String value) {
        putString("accountnickname", value);
    }

    public int getAccountGender() {
        return getInt("accountgender", 0);
    }

    public void setAccountGender(int value) {
        putInt("accountgender", value);
    }

    public String getAccountThirdAccount() {
        return getString("accountthirdAccount", "");
    }

    public void setAccountThirdAccount(String value) {
        putString("accountthirdAccount", value);
    }

    public String getAccountRealName() {
        return getString("accountrealname", "");
    }

    public void setAccountRealName(String value) {
        putString("accountrealname", value);
    }

    public String getAccountPhoneNo() {
        return getString("accountphoneno", "");
    }

    public void setAccountPhoneNo(String value) {
        putString("accountphoneno", value);
    }

    public String getAccountEmail() {
        return getString("accountemail", "");
    }

    public void setAccountEmail(String value) {
        putString("accountemail", value);
    }

    public String getEnableUnlockUser() {
        return getString("enable_unlock_user");
    }

    public void setEnableUnlockUser(String value) {
        putString("enable_unlock_user", value);
    }

    /**
     * One entry per device: dev_id "A1" reads the key "ipc_firmware_upgrade_str_A1", and a null
     * dev_id gives the suffix "null" through string concatenation.
     */
    public String getIpcFirmwareUpgradeStr(String dev_id) {
        return getString("ipc_firmware_upgrade_str_" + dev_id);
    }

    /**
     * The arguments come value first and dev_id second, the reverse of the order in which the key
     * is formed.
     */
    public void setIpcFirmwareUpgradeStr(String value, String dev_id) {
        putString("ipc_firmware_upgrade_str_" + dev_id, value);
    }

    public int getAppThemeMode() {
        return getInt("app_theme_mode", 0);
    }

    public void setAppThemeMode(int mode) {
        putInt("app_theme_mode", mode);
    }

    public int getEssentialColorMode() {
        return getInt("essential_color_mode", 0);
    }

    public void setEssentialColorMode(int status) {
        putInt("essential_color_mode", status);
    }

    public boolean isGuideSwitchTheme() {
        return getBoolean("guide_switch_theme", false);
    }

    /**
     * This only ever stores true; setFlag("guide_switch_theme", false) writes the same key to
     * clear it.
     */
    public void markGuideSwitchTheme() {
        putBoolean("guide_switch_theme", true);
    }

    public boolean isHelpAddDevSlide() {
        return getBoolean("help_add_dev_slide", false);
    }

    public void setHelpAddDevSlide(boolean b) {
        putBoolean("help_add_dev_slide", b);
    }

    public boolean isHelpLiveMore() {
        return getBoolean("help_live_more", false);
    }

    public void setHelpLiveMore(boolean b) {
        putBoolean("help_live_more", b);
    }

    public boolean isHelpLiveZoom() {
        return getBoolean("help_live_zoom", false);
    }

    public void setHelpLiveZoom(boolean b) {
        putBoolean("help_live_zoom", b);
    }

    public boolean isHelpCloudHistory() {
        return getBoolean("help_cloud_history", false);
    }

    public void setHelpCloudHistory(boolean b) {
        putBoolean("help_cloud_history", b);
    }

    public boolean isHelpSetting() {
        return getBoolean("help_setting", false);
    }

    public void setHelpSetting(boolean b) {
        putBoolean("help_setting", b);
    }

    public boolean isHelpUnlockDialogStatus() {
        return getBoolean("help_unlock_dialog_status", false);
    }

    public void setHelpUnlockDialogStatus(boolean b) {
        putBoolean("help_unlock_dialog_status", b);
    }

    public boolean isHomeSmartRecognitionDialog() {
        return getBoolean("home_smart_recognition_dialog", false);
    }

    public void setHomeSmartRecognitionDialog(boolean b) {
        putBoolean("home_smart_recognition_dialog", b);
    }

    public String getDeviceUnique() {
        return getString("deviceunique");
    }

    public void setDeviceUnique(String s) {
        putString("deviceunique", s);
    }

    /**
     * Defaults to 0 and has no dedicated setter here; setPrefInt("lastversion", v) writes the same
     * key.
     */
    public int getLastVersion() {
        return getInt("lastversion", 0);
    }

    // Stored as "<date>,<count>"; the count only applies to the current date.
    public int getSmsCodeAsynCount() {
        // The count stays 0 for an empty value, an earlier date or any parse failure, such as a
        // missing comma or a non-numeric count, because the catch swallows it.
        int count = 0;
        try {
            String currentDate = DateUtils.getCurrentDate();
            String result = getString("getSmsCodeAsynNumber");
            if (!TextUtils.isEmpty(result)) {
                String[] parts = result.split(",");
                // Example: a stored "D,3" with today equal to D returns 3; if the stored date is
                // older, the count reads 0 without the entry being rewritten.
                if (currentDate.equals(parts[0])) {
                    count = Integer.parseInt(parts[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public void incrementSmsCodeCount() {
        // Read-then-write: "D,3" becomes "D,4". On a new date the old count reads 0, so the entry
        // restarts as today's date with 1.
        putString("getSmsCodeAsynNumber", DateUtils.getCurrentDate() + "," + (getSmsCodeAsynCount() + 1));
    }

    public void setCountryCode(String value) {
        putString("countrycode", value);
    }

    public String getCountryCode() {
        return getString("countrycode", "");
    }

    public String getBindingPhoneNo() {
        return getString("bindingphoneNo", "");
    }

    public void setBindingPhoneNo(String value) {
        putString("bindingphoneNo", value);
    }

    public String getPushDeviceToken() {
        return getString("push_device_token", "");
    }

    public void setPushDeviceToken(String value) {
        putString("push_device_token", value);
    }

    public String getPushUrl() {
        return getString("push_url", "");
    }

    public void setPushUrl(String url) {
        putString("push_url", url);
    }

    public Boolean isWifiOnly() {
        return getBoolean("wifi_only", false);
    }

    public void setWifiOnly(boolean isWifiOnly) {
        putBoolean("wifi_only", isWifiOnly);
    }

    public boolean isTimelineColorUpdateNote() {
        return getBoolean("timeline_color_update_note", false);
    }

    public void markTimelineColorUpdateNote() {
        putBoolean("timeline_color_update_note", true);
    }

    public boolean isClickDebugEnable() {
        return getBoolean("click_debug_enable", false);
    }

    public void setClickDebugEnable(boolean bool) {
        putBoolean("click_debug_enable", bool);
    }

    public boolean isSupportSmartService() {
        return getBoolean("isSupportSmartService", false);
    }

    public void setSupportSmartService(boolean b) {
        putBoolean("isSupportSmartService", b);
    }

    public boolean isSmartServiceReddotTip() {
        return getBoolean("isSmartServiceReddotTip", false);
    }

    public void setSmartServiceReddotTip(boolean b) {
        putBoolean("isSmartServiceReddotTip", b);
    }

    public String getHomePopupUrl() {
        return getString("home_popup_url", "");
    }

    public void setHomePopupUrl(String value) {
        putString("home_popup_url", value);
    }

    /**
     * The key is the prefix with userName appended directly, with no separator.
     */
    public void setEnableListFreeService(String userName, boolean bl) {
        // Read the flag back with isFlagEnabled and the same concatenated key; userName "u1" gives
        // "enable_list_free_serviceu1".
        putBoolean("enable_list_free_service" + userName, bl);
    }

    /**
     * Overload with a caller-chosen default; getPrefInt(key) uses -1 instead.
     */
    public int getPrefInt(String key, int defValue) {
        return getInt(key, defValue);
    }

    public String getPanicBuyingInfo() {
        return getString("panic_buying_info");
    }

    public void setPanicBuyingInfo(String value) {
        putString("panic_buying_info", value);
    }

    public boolean isForceLogout() {
        return getBoolean("force_logout", false);
    }

    public void setForceLogout(boolean b) {
        putBoolean("force_logout", b);
    }

    public boolean isNotFirstLogin() {
        return getBoolean("not_first_login", false);
    }

    public void setNotFirstLogin(boolean b) {
        putBoolean("not_first_login", b);
    }

    public void setRichMediaEnabled(boolean b) {
        putBoolean("rich_media_enabled", b);
    }

    public void setRichMediaPreviewEnabled(boolean b) {
        putBoolean("rich_media_preview_enabled", b);
    }

    public boolean isSmartCloudGuideShown() {
        return getBoolean("smart_cloud_guide_shown", false);
    }

    public void setSmartCloudGuideShown(boolean b) {
        putBoolean("smart_cloud_guide_shown", b);
    }

    public void setPasswordChanged(boolean b) {
        putBoolean("password_changed", b);
    }
}
