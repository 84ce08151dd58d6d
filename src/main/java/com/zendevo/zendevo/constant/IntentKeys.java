package com.zendevo.zendevo.constant;

/**
 * Keys of intent extras and application attributes passed from one screen to the next, the
 * cloud grant status values, and app-wide flags shared between screens.
 */
public class IntentKeys {

    // Application attributes (ZendevoApplication.putAttribute / getAttribute)
    /** The camera a cloud-service page (store, order, coupon, payment) is for. */
    public static final String KEY_CURRENT_CAMERA = "key_current_camera";
    /** The device RollActivity opens its album at. */
    public static final String KEY_ALBUM_DEVICE = "key_album_device";
    /** The alarm MessagePicDetailActivity and DoorbellCallActivity show. */
    public static final String KEY_ALARM_MESSAGE = "key_alarm_message";
    /** The MessageAlarm[] MessagePicDetailActivity pages through. */
    public static final String KEY_ALARM_LIST = "key_alarm_list";
    public static final String mainActivityKey = "main_activity";
    public static final String mailTopicKey = "mail_topic";
    public static final String mailMacsKey = "mail_macs";
    public static final String dropboxAuthCodeKey = "dropbox_auth_code";
    /** Set by DropboxSetting just before it opens DropboxConfig, and reset to null afterwards. */
    public static String dropboxAuthAddressKey;

    // Intent extras
    public static final String EXTRA_MAC_ADDR = "extra_mac_addr";
    public static final String EXTRA_CALL_UID = "extra_call_uid";
    public static final String EXTRA_MESSAGE_ID = "extra_message_id";
    /** Boolean: the unlock screen was opened at app launch and leads on to the main screen. */
    public static final String EXTRA_FROM_LAUNCH = "extra_from_launch";
    /** Int: which page opened MyPlanActivity or CloudServiceDetailActivity. */
    public static final String KEY_REQUEST_TYPE = "key_request_type";
    public static final String KEY_IMAGE_QUALITY = "key_image_quality";
    public static final String KEY_DETECT_TYPE = "key_detect_type";
    public static final String CHANNEL = "channel";
    public static final String webTypeExtra = "web_type";
    public static final String warningMsgStringKey = "warning_msg_text";
    public static final String warningMsgIntKey = "warning_msg_value";

    // Cloud grant status (CloudRecordService.get_grantStatus)
    public static final String GRANT_STATUS_NONE = "0";
    public static final String GRANT_STATUS_ACTIVE = "1";
    /** The grant is bought but not yet activated; all of the names below stand for it. */
    public static final String GRANT_STATUS_INACTIVE = "2";
    public static final String GRANT_STATUS_PENDING = GRANT_STATUS_INACTIVE;
    public static final String GRANT_STATUS_NOT_ACTIVE = GRANT_STATUS_INACTIVE;
    public static final String GRANT_STATUS_TO_ACTIVATE = GRANT_STATUS_INACTIVE;
    public static final String GRANT_STATUS_UNUSED = GRANT_STATUS_INACTIVE;
    public static final String GRANT_STATUS = GRANT_STATUS_INACTIVE;

    /** The stored device unique id before one is generated. */
    public static final String defaultDeviceUnique = "default_device_unique";

    /** Where a promotion popup is asked for. */
    public enum PromotionPosition {
        PRODUCT_LIST,
        LIVE_BOTTOM
    }

    // App-wide state
    public static String pushToken;
    /** The home popup shows once per session; the exit dialog sets this again. */
    public static boolean showHomePopup = true;
    /** Set by the cloud-service pages; the next cloud video screen waits 10 s before it checks. */
    public static boolean delayServiceCheck;
    public static boolean refreshGrantOnResume;
    /** The message list loads the visible pictures once, on its first scroll. */
    public static boolean needsBitmapLoad = true;
    public static boolean isExiting;
    public static boolean isExitConfirmed;
    public static boolean needRestart;
    public static boolean needReload;
    public static boolean FLAG_FORCE_EXIT;
    public static boolean FLAG_CLEAR_SESSION;
    public static boolean FLAG_RESTART_APP;
    public static boolean needReloadDevices;
    public static boolean needReloadMessages;
    public static boolean needReloadAccount;
    public static boolean deviceListChanged;
    public static boolean cameraInfoChanged;
    public static boolean alarmMessagesUpdated;
    public static boolean systemMessageRead;
    public static boolean promotionClicked;
    public static boolean cloudServiceActivateClicked;
    public static boolean freeCloudServiceActivated;
    public static boolean fromFreeCloudDialog;
    public static boolean cloudQueryStarted;
}
