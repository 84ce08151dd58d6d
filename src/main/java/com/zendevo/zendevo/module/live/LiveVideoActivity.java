/*
 * Runs the live-video screen for one camera at a time. It logs in through LiveVideoPresenter,
 * starts and stops the VideoSurfaceView display, and reacts to the presenter's view callbacks for
 * connection state, recording, talk, firmware prompts, cloud-service tips and promotions. Device
 * events arrive as Messages on ActivityHandler, which eventPollTask is given in onResume and
 * selectCamera. Cloud-video dates come back through cloudResponseListener and decide the time-axis
 * icon and the three cached CalendarView pages. Several Handlers run delayed work: a 30-second
 * no-video timeout, a 60-second connect-mode poll, 5-second auto-hiding of controls and a 500 ms
 * hold before door-bell talk starts. Rotation moves between the portrait layout and a full-screen
 * landscape layout through onConfigurationChanged, and onPause undoes the audio routing, polling
 * and connection that onResume set up.
 */
package com.zendevo.zendevo.module.live;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindView;
import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.DropDownPopup;
import com.zendevo.zendevo.common.userwidget.DropDownPopup2;
import com.zendevo.zendevo.common.userwidget.MarqueeTextView;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.MoreFuncFragment;
import com.zendevo.zendevo.module.live.fragment.PtzOperFragment;
import com.zendevo.zendevo.module.live.model.LiveStateModel;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.HelpGuideDialogs;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.request.CloudRecordDateRequest;
import com.zendevo.zendevo.request.CloudSignQuery;
import com.zendevo.zendevo.service.EventPollRunnable;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.request.GetCloudServerInfoRequest;
import com.zendevo.zendevo.request.MigratedUidRequest;
import com.zendevo.zendevo.util.PermissionUtils;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import butterknife.ButterKnife;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.CurrencyInfo;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.error.DeviceCommandException;
import com.zendevo.zendevo.module.doorbell.DoorBellFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.live.tabs.LiveTabSwitcher;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ConfirmOrderActivity;
import com.zendevo.zendevo.module.pay.PromotionWebActivity;
import com.zendevo.zendevo.module.setting.FirmwareUpgradeActivity;
import com.zendevo.zendevo.request.CloudStatusQuery;
import com.zendevo.zendevo.util.DateUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.ViewGroup;
import com.zendevo.zendevo.util.ConvertUtils;
import com.zendevo.zendevo.util.UiUtils;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import com.zendevo.zendevo.request.ActiveFreePermission;
import com.zendevo.zendevo.common.userwidget.CustomPopup;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.module.live.helper.LiveHelper;
import com.zendevo.zendevo.module.live.userwidget.LiveMenuWindow;
import com.zendevo.zendevo.module.main.cache.ImageCache;
import com.zendevo.zendevo.util.AnalyticsTracker;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.zendevo.zendevo.entity.EDefinitionItem;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.request.MigrateUserAuthorizedRequest;
import com.zendevo.zendevo.util.MediaFileUtil;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.media.AudioManager;
import android.util.Log;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.log.BehaviorLogUploader;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import butterknife.OnClick;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.module.cloudvideo.CloudVideoPlayActivity;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.devicedebug.view.DeviceDebugActivity;
import com.zendevo.zendevo.module.pay.CloudServiceExpiredDetailActivity;
import com.zendevo.zendevo.module.pay.FreeCloudServiceIntroduceActivity;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.alert.HumanDetectIntroduceActivity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import butterknife.OnTouch;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.request.GetCurrentCloudServerRequest;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.os.Message;
import java.lang.ref.WeakReference;

/**
 * Acts as the presenter's view (the LiveCloudListener overrides below), as the calendar's date
 * listener (onDateCompared and onMonthLoaded) and as the surface view's listener. There are two
 * camera fields. mCamera is read from the global_current_camera attribute in onCreate and
 * initLiveVideo, and it feeds the fragments, the frame gestures and the startup cloud queries.
 * camera is re-read from the same attribute in every onResume, replaced in selectCamera, and used
 * by nearly all callbacks and click handlers, so a change to one field does not update the other.
 */
public class LiveVideoActivity extends BaseFragmentActivity implements LiveCloudListener, CalendarView.OnDateChangeListener, VideoSurfaceView.VideoSurfaceListener {

    /**
     * Static, so one value is shared by every instance and outlives this one.
     * refreshCalendarSelection sets it to the date parsed from tv_calendar_date_out, together with
     * CalendarView.displayDate.
     */
    public static CustomDateCalendar currentCalendarDate;
    private Camera camera;
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;
    @BindView(R.id.rl_cloud_video)
    View rl_cloud_video;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.img_reddot)
    ImageView img_reddot;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_navigate_title)
    View ll_navigate_title;
    @BindView(R.id.ly_cloud_video)
    View ly_cloud_video;
    @BindView(R.id.btn_play)
    Button btn_play;
    @BindView(R.id.ib_mirror)
    ImageButton ib_mirror;
    @BindView(R.id.ib_flip)
    ImageButton ib_flip;
    @BindView(R.id.ib_rotation)
    ImageButton ib_rotation;
    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;
    /**
     * 主菜单，快照按钮
     */
    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;
    @BindView(R.id.ib_menu_talk)
    ImageView ib_menu_talk;
    @BindView(R.id.ly_menu_talk)
    View ly_menu_talk;
    @BindView(R.id.ly_doorbell_menu_talk)
    View ly_doorbell_menu_talk;
    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;
    /**
     * 主菜单，云台按钮
     */
    @BindView(R.id.cb_menu_ptz)
    CheckBox cb_menu_ptz;
    @BindView(R.id.ly_menu_ptz)
    LinearLayout ly_menu_ptz;
    /**
     * 主菜单，补光灯按钮
     */
    @BindView(R.id.cb_menu_lightning)
    CheckBox cb_menu_lightning;
    @BindView(R.id.ly_menu_lightning)
    View ly_menu_lightning;
    /**
     * 主菜单，更多按钮
     */
    @BindView(R.id.cb_menu_more)
    CheckBox cb_menu_more;
    @BindView(R.id.ly_menu_more)
    LinearLayout ly_menu_more;
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;
    @BindView(R.id.ib_full_screen)
    ImageView ib_full_screen;
    @BindView(R.id.ib_audio)
    ImageView ib_audio;
    @BindView(R.id.ib_full_screen_talk)
    ImageButton ib_full_screen_talk;
    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;
    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;
    @BindView(R.id.btn_alexa_wake_up)
    View btn_alexa_wake_up;
    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;
    @BindView(R.id.ib_full_screen_ptz)
    ImageButton ib_full_screen_ptz;
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;
    @BindView(R.id.vp_calendar)
    ViewPager vp_calendar;
    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    /**
     * 当前画面截图
     */
    @BindView(R.id.iv_snap_shot_live)
    ImageView iv_snap_shot_live;
    @BindView(R.id.live_video_snap_view)
    SnapLiveVideoView live_video_snap_view;
    @BindView(R.id.ll_live_bottom_tip)
    View ll_live_bottom_tip;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.tv_device_debug_tip)
    TextView tv_device_debug_tip;
    @BindView(R.id.tv_cloud_service_expired_tip)
    MarqueeTextView tv_cloud_service_expired_tip;
    @BindView(R.id.tv_free_cloud_video_tip)
    TextView tv_free_cloud_video_tip;
    @BindView(R.id.tv_active_human_detect_tip)
    MarqueeTextView tv_active_human_detect_tip;
    @BindView(R.id.ly_date_left_out)
    View ly_date_left_out;
    @BindView(R.id.iv_date_left_out)
    ImageView iv_date_left_out;
    @BindView(R.id.tv_calendar_date_out)
    TextView tv_calendar_date_out;
    @BindView(R.id.iv_date_right_out)
    ImageView iv_date_right_out;
    @BindView(R.id.ly_date_right_out)
    View ly_date_right_out;
    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;
    @BindView(R.id.ly_calendar_view_live)
    View ly_calendar_view_live;
    @BindView(R.id.iv_swipe_up)
    ImageView iv_swipe_up;
    @BindView(R.id.iv_swipe_down)
    ImageView iv_swipe_down;
    @BindView(R.id.iv_swipe_left)
    ImageView iv_swipe_left;
    @BindView(R.id.iv_swipe_right)
    ImageView iv_swipe_right;
    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator;
    @BindView(R.id.iv_talk_indicator)
    ImageView iv_talk_indicator;
    @BindView(R.id.ly_scrollview)
    ScrollView ly_scrollview;
    @BindView(R.id.iv_hasvideo)
    ImageView iv_hasvideo;
    @BindView(R.id.tv_free_cloud_service)
    TextView tv_free_cloud_service;
    @BindView(R.id.ll_free_cloud_service)
    View ll_free_cloud_service;
    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;
    @BindView(R.id.ly_date_seven)
    LinearLayout ly_date_seven;
    @BindView(R.id.net_type)
    ImageButton net_type;
    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;
    @BindView(R.id.ly_close_calendar)
    View ly_close_calendar;
    @BindView(R.id.iv_close_calendar)
    ImageView iv_close_calendar;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;
    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;
    @BindView(R.id.uv_connecting_describe)
    VerticalMarqueeView uv_connecting_describe;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.ll_vertical_side_layout)
    LinearLayout ll_vertical_side_layout;
    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    @BindView(R.id.new_promotion_dia)
    View mNewPromotionView;
    @BindView(R.id.new_promotion_product_close)
    Button mNewPromotionClose;
    @BindView(R.id.new_promotion_product_content)
    ImageView mNewPromotionContent;
    @BindView(R.id.promotion_dia)
    View mPromotionView;
    @BindView(R.id.promotion_product_close)
    Button mPromotionClose;
    @BindView(R.id.promotion_product_content)
    ImageView mPromotionContent;
    @BindView(R.id.ib_promotion_silde_out)
    ImageButton mIbPromotionSlide;
    @BindView(R.id.ib_new_promotion_silde_out)
    ImageButton mIbNewPromotionSlide;
    @BindView(R.id.tvCurrentMonth)
    TextView tvCurrentMonth;
    @BindView(R.id.iv_PreMonth)
    ImageView iv_PreMonth;
    @BindView(R.id.iv_NextMonth)
    ImageView iv_NextMonth;
    /**
     * Created in initLiveVideo with this activity as its view. destroy detaches and destroys it,
     * and onPause only disconnects and releases it, so it survives pause and resume.
     */
    private LiveVideoPresenter livePresenter;
    LiveStateModel liveStateModel;
    private PtzOperFragment ptzFragment;
    /**
     * Holds the String carried by event messages 42033 and 42034. handleStreamTypeEvent passes it
     * on to onStreamEventChanged, which parses it as the event JSON.
     */
    private String currentUid;
    private MoreFuncFragment moreFuncFragment;
    private LightningOperFragment lightningFragment;
    private CalendarViewAdapter calendarAdapter;
    /**
     * Set by onTalkStarted and cleared by onTalkStopped. The door-bell talk click reads it to
     * choose between starting and stopping talk.
     */
    private boolean isSnapping = false;
    /**
     * Set by readyTask once a talk button has been held for 500 ms, and cleared by onTouch on
     * release or cancel. onTouch stops talk only when it finds the flag set.
     */
    private boolean isDelayedReady;
    /**
     * Counts promotion image downloads started by showCloudProduct and showCloudPurchase. It is
     * only ever incremented here, and once it reaches 3 both methods return at once.
     */
    private int retryCount;
    /**
     * Set true by showConnectFail, showAlexaSleep, onFrameData and onBitmapReceived, and set false
     * by showConnecting. The 3-second task posted in showConnecting shows the connecting tips only
     * while the flag is still false, so the tips appear only when neither a result nor a frame has
     * arrived.
     */
    private boolean connectFailed = false;
    /**
     * Incremented on each tap of the failure icon or failure text. It is reset to 0 in onResume,
     * onStop, selectCamera and onStreamOpened, so it counts retries within one connection attempt.
     */
    private int connectFailCount = 0;
    private DropDownPopup flowMonitor;
    /**
     * The last info passed to showCloudExpired. adjustForOrientation uses it to show the expiry
     * tip again on return to portrait, and the tip's click handler reads the expiry date and
     * product name from it.
     */
    private CloudServiceExpiredInfo cloudExpiredInfo;
    private CustomDialog calendarSlideIn;
    private CustomDialog calendarSlideOut;
    private CustomDialog calendarSlideAlt;
    /**
     * Filled lazily from calendarAdapter.getPages() the first time it is needed. Pager items are
     * mapped onto it by index modulo its length.
     */
    private CalendarView[] calendarViews;
    /**
     * The day shown in tv_calendar_date_out. The left and right date arrows change this object in
     * place, and they point currentCalendar at the same object.
     */
    private CustomDateCalendar selectedDate;
    /**
     * Index into dateTitles for the resolution label. showDefinition sets it and caps it at 1 on
     * limited cameras, and selectCamera resets it to 0.
     */
    private int selectedIndex = 0;
    /**
     * The three CalendarView pages built in initLiveVideo and handed to calendarAdapter.
     * applyThemeColors invalidates them so they repaint in the new colours.
     */
    private CalendarView[] cachedMonthViews;
    /**
     * Resolution labels from getResolutionItems, filled in showProductInfo. Until then it is null,
     * and showDefinition leaves the label text unchanged.
     */
    private String[] dateTitles = null;
    /**
     * Request tags. requestCloudInfo and the click handlers cancel by these tags before sending,
     * so a new chain replaces the requests still pending under them.
     */
    private String recordDateTag = "getRecodeDateLiveVideo";
    private String cloudServerInfoRequest = "getCloudServerInfo";
    private String cloudServerTokenRequest = "getCloudServerToken";
    private String cloudOpenRequestName = "getCloudServerOpen";
    /**
     * Receives device event Messages. It is created in create and handed to eventPollTask in
     * onResume and selectCamera.
     */
    private ActivityHandler connectionHandler;
    /**
     * Set by the month arrows and by onDateCompared before the pager is moved. onPageSelected
     * reads it to rebuild the pages in the right direction, and a successful date pick resets it
     * to NO_SILDE.
     */
    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
    private List<String> connectingTips;
    /**
     * Started on a new Thread in each onResume with the current camera's handle, and stopped in
     * onPause.
     */
    private EventPollRunnable eventPollTask;
    /**
     * Created lazily by onResume or by onMenuChecked. onResume shows the zoom guide only when it
     * is the one creating the object, so the guide appears at most once per activity instance.
     */
    private com.zendevo.zendevo.module.live.userwidget.HelpGuideDialogs liveMenuWindow;
    /**
     * Seconds left in the promotion close countdown. One field serves both promotion close
     * buttons.
     */
    private int countdownSeconds = 3;
    /**
     * True from showFullScreenViews until showNotFullScreenViews. Many handlers branch on it to
     * choose the portrait controls or the full-screen ones.
     */
    private boolean fullScreen = false;
    /**
     * Set when the free-cloud tip is tapped and cleared by selectCamera. While it is set,
     * showFreeCloudTip returns at once.
     */
    private boolean freeCloudTipClicked = false;
    /**
     * Runs cleanupTask, which hides the portrait controls, and hideMenuTask, which hides the
     * full-screen menu, each 5 s after the last interaction. It also runs the 2-second preset
     * snapshot delay posted from ActivityHandler.
     */
    private Handler autoHideHandler = new Handler();
    //延迟隐藏控件
    private boolean activityResumed = false;
    /**
     * Runs stopStreamTask, snapshotTask, connectModePollTask and the 100 ms ly_include toggles of
     * the full-screen switch. onPause removes the snapshot and poll tasks from it.
     */
    private Handler taskHandler = new Handler();
    private DropDownPopup2 progressDialog;
    private Handler tipHandler = new Handler();
    /**
     * The expiry band last chosen by showCloudExpired. Tapping the expiry tip saves it under
     * service_expired_<mac>.
     */
    private int expiredRuleValue = EExpiredRule.DEFAULT.value();
    /**
     * Sent as the direct_event extra when the human-detect tip is tapped.
     */
    private int directEvent = 2;
    private boolean cloudEnabled = false;
    /**
     * Stamped in startLiveDisplay. The first frame or bitmap reports the time since then to
     * BehaviorLogUploader; for example, a display started 1,500 ms before the first frame reports
     * 1500.
     */
    private long lastClickTime = 0L;
    /**
     * The free-service info from showCurrentCloud. The activate-free-service button passes its
     * activity code to activateFreeCloud.
     */
    private CurrentCloudServcer currentCloudServer;
    /**
     * The product last placed in either promotion view. Tapping a promotion image hands it to
     * handlePromotionClick.
     */
    private CloudProductInfo promotionProduct;

    /**
     * Night-mode bits of the configuration's uiMode. applyThemeColors compares against it and
     * skips repainting when nothing has changed.
     */
    private int lastState = 2;
    /**
     * Non-null only while registered. registerHeadsetReceiver sets it and onPause clears it after
     * unregistering, so the null checks in onResume and showProductInfo prevent a second
     * registration.
     */
    AudioRouteReceiver audioReceiver;
    private int state;
    /**
     * Re-posts itself on taskHandler every 60,000 ms (1000 * 60), so the connect-mode query repeats
     * until the task is removed from that handler.
     */
    Runnable connectModePollTask = new Runnable() {
        @Override
        public void run() {
            livePresenter.queryConnectMode(camera.getHandlerNO());
            taskHandler.postDelayed(connectModePollTask, 1000 * 60);
        }
    };
    /**
     * 取快照，失败时100ms后重试
     */
    private Runnable snapshotTask = new Runnable() {
        @Override
        public void run() {
            // Posted by restartTimeoutTask when a FrameData arrives. The current frame is
            // converted by EllaRaJNI into a buffer and saved as a JPEG in the snapshot directory.
            // A null frame ends the task with no retry.
            FrameData snapFrameData = live_surface_view.captureFrame(false);
            if (null != snapFrameData) {
                String filename = CameraUtils.getSnapshotDir() + CameraUtils.getCameraFileName(camera) + ".jpg";
                byte[] bytes = new byte[1024 * 1024 * 10];
                IvyIoInteger ivyIoInteger = new IvyIoInteger(-1);
                int snapshot = EllaRaJNI.SnapshotRawVideoData(camera.getHandlerNO(), snapFrameData.data, bytes, ivyIoInteger, 0);
                AppLogger.logError("", "SnapshotRawVideoData: " + snapshot + " snapFrameData.data" + snapFrameData.data.length);
                // A result of 0 from SnapshotRawVideoData counts as success. Any other value skips
                // the decode and reschedules the whole capture, so a run of failures keeps
                // retrying every 100 ms until cancelTimeoutTask removes the task.
                if (0 == snapshot) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, 10 * 1024 * 1024);
                    BitmapUtils.saveBitmapAsJpeg(bitmap, filename);
                } else {
                    taskHandler.postDelayed(snapshotTask, 100);
                }
            }
        }
    };
    /**
     * 超时后提示连接失败并停止画面
     */
    Runnable stopStreamTask = new Runnable() {
        @Override
        public void run() {
            // Posted 30 s after startLiveDisplay or updateCloudCamera. It is removed once a frame
            // or bitmap arrives, on Alexa sleep and in stopLiveDisplay, and it does nothing if it
            // fires while the activity is not resumed.
            if (activityResumed) {
                // The failure UI is shown before the null checks, so it still appears when there
                // is no camera or surface view to stop.
                showConnectFail(R.string.fs_setup_permission_err);
                if (camera == null) {
                    return;
                }
                if (null == live_surface_view) {
                    return;
                }
                if (null != iv_net_flow_speed) {
                    iv_net_flow_speed.setVisibility(View.INVISIBLE);
                }
                // The flow monitor is stopped before the display so the speed text is not
                // refreshed for a stopped stream.
                livePresenter.stopFlowMonitor();
                live_surface_view.stopDisplay();
                live_surface_view.clearDisplay();
            }
        }
    };

    private Handler delayHandler = new Handler();
    final Runnable readyTask = new Runnable() {
        @Override
        public void run() {
            // Posted by onTouch 500 ms after a talk button is pressed. It marks the hold as ready,
            // which lets onTouch stop talk on release.
            isDelayedReady = true;
            // Talk starts only when requestAudioPermissions finds both permissions already
            // granted. Otherwise the system permission request is shown and talk does not start
            // from this hold.
            requestAudioPermissions();
            // In full screen the pending menu hide is removed and setFullScreenMenuShown(false)
            // keeps the menu visible while the user holds the talk button.
            if (fullScreen) {
                autoHideHandler.removeCallbacks(hideMenuTask);
                setFullScreenMenuShown(false);
            }
        }
    };
    /**
     * 全屏模式下隐藏菜单的延迟任务
     */
    Runnable hideMenuTask = new Runnable() {
        @Override
        public void run() {
            hideFullScreenMenu();
        }
    };
    Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            // Posted on autoHideHandler 5 s after the portrait controls are shown or touched. It
            // fades the side and operation layouts out.
            LiveVideoActivity.this.hideControlLayouts();
        }
    };
    /**
     * Shared callback for the cloud requests, dispatched on the entity name of the request. A
     * server-info reply leads to a sign query or a date query. A token reply leads to a date
     * query. An open-status reply clears the date list and restarts requestCloudInfo, whose date
     * query is only sent while that list is empty.
     */
    ResponseListener cloudResponseListener = new ResponseListener() {
        @Override
        public void onResponseSucceed(Response2 request, Object body) {
            switch (request.getEntityName()) {
                case "GetCloudRecodeDate": {
                    //查询云视频日期成功
                    String strDate = "";

                    if (null != tv_calendar_date_out) {
                        // The shown date is turned into a key by CalendarUtils.toDigits. It stays
                        // empty when the text view is missing, and an empty key always leads to
                        // the no-video icon below.
                        strDate = CalendarUtils.toDigits(tv_calendar_date_out.getText().toString());
                    }
                    if (null != camera && null != iv_hasvideo) {
                        // With state 1 and an empty date list the state becomes 10101 and the buy
                        // icon is shown. In every other case the state becomes 0, and the icon
                        // shows have-video only when the date list contains the shown date's key.
                        if (camera.get_open_cloud() == 1 && camera.getDateList() != null && camera.getDateList().size() == 0) {
                            camera.set_open_cloud(10101);
                            iv_hasvideo.setBackground(getResources()
                                    .getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));

                        } else {
                            camera.set_open_cloud(0);
                            if (camera.getDateList() != null && !TextUtils.isEmpty(strDate) && camera.getDateList().contains(strDate)) {

                                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                            } else {
                                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
                            }
                        }
                    }
                    break;
                }
                case "GetCloudServerInfo":
                    // With no sign or expiry yet they are fetched first, and the
                    // GetCloudServerToken reply then sends the date query.
                    if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils
                            .isEmpty(Account.getInstance().getExpire())) {
                        CloudSignQuery signQuery = new CloudSignQuery();
                        RequestManager.getInstance().addRequestWithTag(RequestManager
                                        .create(cloudResponseListener, signQuery)
                                        .build(),
                                cloudServerTokenRequest);
                    } else {
                        // Dates are queried only while the camera's list is empty, so a filled
                        // list is not fetched again until GetCloudServerOpen clears it.
                        if (null != camera && camera.getDateList() != null && camera.getDateList().size() == 0) {
                            CloudRecordDateRequest dateRequest = new CloudRecordDateRequest(camera);
                            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudResponseListener, dateRequest).build(), recordDateTag);
                        }
                    }
                    break;
                case "GetCloudServerToken":
                    // If the sign or expiry is still missing after the token reply, the chain
                    // stops here.
                    if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils
                            .isEmpty(Account.getInstance().getExpire())) {
                        //什么都不做
                    } else {
                        if (null != camera && camera.getDateList() != null && camera.getDateList().size() == 0) {
                            CloudRecordDateRequest dateRequest = new CloudRecordDateRequest(camera);
                            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudResponseListener, dateRequest).build(), recordDateTag);
                        }
                    }
                    break;
                case "GetCloudServerOpen":
                    if (null != camera) {
                        // Clearing the date list is what lets requestCloudInfo send a fresh date
                        // query after the status reply.
                        if (camera.getDateList() != null) {
                            camera.getDateList().clear();
                        }
                        requestCloudInfo();
                    }
                    break;
            }

        }

        @Override
        public void onResponseFailed(Response2 request, int code, String msg) {
            switch (request.getEntityName()) {

                case "GetCloudRecodeDate":
                    // On a failed date query only the 10101 state changes the icon; every other
                    // state keeps the icon it already had.
                    if (null != camera && camera.get_open_cloud() == 10101) {
                        iv_hasvideo.setBackground(getResources()
                                .getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
                    }
                    break;
                case "GetCloudServerOpen":
                    // A failed status query still runs the cloud-info chain.
                    requestCloudInfo();
                    break;
            }
        }
    };

    /**
     * 码流切换事件：按事件中的码流序号更新码率和分辨率
     */
    private void onStreamEventChanged(int streamIndex, String eventJson) {
        AppLogger.logDebug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + eventJson);
        // Skipped while the presenter is switching streams, for an empty event, with no camera, or
        // for a negative index. The event's param array holds one entry per stream, and a missing
        // bitRate or resolution key stays 0. Example: with two entries and streamIndex 1, the
        // second entry's bitRate and resolution go to setDeviceParams.
        if (!livePresenter.isSwitching() && !TextUtils.isEmpty(eventJson) && camera != null && streamIndex >= 0) {
            try {
                JSONObject event = new JSONObject(eventJson);
                if (!event.isNull("param")) {
                    JSONArray params = event.getJSONArray("param");
                    int[] bitRates = new int[params.length()];
                    int[] resolutions = new int[params.length()];
                    for (int index = 0; index < params.length(); index++) {
                        JSONObject param = params.getJSONObject(index);
                        if (!param.isNull("bitRate")) {
                            bitRates[index] = param.getInt("bitRate");
                        }
                        if (!param.isNull("resolution")) {
                            resolutions[index] = param.getInt("resolution");
                        }
                    }
                    livePresenter.setDeviceParams(camera.getHandlerNO(), bitRates[streamIndex], resolutions[streamIndex]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshCalendarSelection() {
        // Opens the month calendar on the date shown in tv_calendar_date_out. The promotion slide
        // button is made unclickable here, and the calendar-closing paths make it clickable again.
        CalendarUtils.showCalendar(ly_calendar_view_live, this);
        mIbPromotionSlide.setClickable(false);
        if (calendarViews == null) {
            calendarViews = (CalendarView[]) calendarAdapter.getPages();
        }
        CustomDateCalendar calendar = CalendarUtils.parseDate(tv_calendar_date_out);
        // The static field and CalendarView.displayDate both take the same parsed date, so
        // they stay in step.
        currentCalendarDate = calendar;
        // Pager items map onto the three pages by remainder. Item 498, set in setupCalendarPager,
        // maps to page 0.
        CalendarView currentView = calendarViews[vp_calendar.getCurrentItem() % calendarViews.length];
        CalendarView.displayDate = calendar;
        // All three pages get the same date and date list, so a slide to the next or previous page
        // shows current data.
        for (int index = 0; index < 3; index++) {
            if (calendarViews[index] != null) {
                calendarViews[index].setData(currentCalendarDate, camera.getDateList());
            }
        }
        AppLogger.logDebug("LiveVideoActivity",
                "\u88ab\u9009\u4e2d\u7684\u65e5\u671f------->" + currentCalendarDate.year + "--" + currentCalendarDate.month + "--" + currentCalendarDate.day);
        // Scrolls the calendar so the selected day is in view.
        CalendarUtils.scrollToDay(ly_scrollview, calendar.day);
    }

    private void delayHideFullScreenMenu() {
        // Removing the task before posting it restarts the 5-second countdown, so the menu hides 5
        // s after the most recent call rather than the first.
        autoHideHandler.removeCallbacks(hideMenuTask);
        autoHideHandler.postDelayed(hideMenuTask, 5000L);
    }

    private Handler uiHandler = new Handler();

    private void updateDebugTip() {
        // Does nothing unless the camera is in debug mode. Debug status 0 shows the abnormal icon
        // with the Start01 text; 1 and 3 to 7 show the analyzing icon with Process01; 8 shows the
        // fixed icon with End01; any other value, 2 included, hides the tip. The texts come from
        // getCopyrightContent, and a missing entry shows an empty string.
        if (camera.isDebug()) {
            int debugStatus = camera.getDebugStatus();
            switch (debugStatus) {
                case 0:
                    tv_device_debug_tip.setVisibility(View.VISIBLE);
                    Drawable normalDrawable = getResources()
                            .getDrawable(R.drawable.live_snackbar_abnormal_pic);
                    tv_device_debug_tip.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, null, null);
                    tv_device_debug_tip.setCompoundDrawablePadding(5);
                    if (camera.getCopyrightContent() != null) {
                        CharSequence text = camera.getCopyrightContent().get("Start01");
                        tv_device_debug_tip.setText(text != null ? text : "");
                    }
                    break;
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    tv_device_debug_tip.setVisibility(View.VISIBLE);
                    Drawable ingDrawable = getResources()
                            .getDrawable(R.drawable.live_snackbar_analyzing_pic);
                    tv_device_debug_tip.setCompoundDrawablesWithIntrinsicBounds(ingDrawable, null, null, null);
                    tv_device_debug_tip.setCompoundDrawablePadding(5);
                    if (camera.getCopyrightContent() != null) {
                        CharSequence text = camera.getCopyrightContent().get("Process01");
                        tv_device_debug_tip.setText(text != null ? text : "");
                    }
                    break;
                case 8:
                    tv_device_debug_tip.setVisibility(View.VISIBLE);
                    Drawable completeDrawable = getResources()
                            .getDrawable(R.drawable.live_snackbar_fixed_pic);
                    tv_device_debug_tip.setCompoundDrawablesWithIntrinsicBounds(completeDrawable, null, null, null);
                    tv_device_debug_tip.setCompoundDrawablePadding(5);
                    if (camera.getCopyrightContent() != null) {
                        CharSequence text = camera.getCopyrightContent().get("End01");
                        tv_device_debug_tip.setText(text != null ? text : "");
                    }
                    break;
                default:
                    tv_device_debug_tip.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void showControlLayouts() {
        // Each layout fades in only when it is not already shown and is made VISIBLE when its
        // animation ends. A layout that is already shown is set VISIBLE directly with no
        // animation.
        if (ll_vertical_side_layout != null) {
            if (!ll_vertical_side_layout.isShown()) {
                final Animation animationSide = AnimationUtils.loadAnimation(this, R.anim.right_fade_in);
                ll_vertical_side_layout.startAnimation(animationSide);
                animationSide.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        ll_vertical_side_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            } else {
                ll_vertical_side_layout.setVisibility(View.VISIBLE);
            }
        }
        if (rl_live_video_oper_layout != null) {
            if (!rl_live_video_oper_layout.isShown()) {
                final Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
                rl_live_video_oper_layout.startAnimation(animationUp);
                animationUp.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            } else {
                rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateMenuVisibility() {
        // Shows the PTZ and lighting entries when the camera supports them but never hides them,
        // so selectCamera sets them to GONE before this runs for a new camera. The talk entries
        // are swapped both ways: door-bell models get the door-bell talk buttons and other models
        // the normal ones.
        if (camera == null) return;
        if (CameraUtils.supportsPtz(camera.getProductAllInfo()) || CameraUtils.supportsPan(camera.getProductAllInfo())
                || CameraUtils.supportsTilt(camera.getProductAllInfo()) || CameraUtils.supportsZoom(camera.getProductAllInfo())) {
            if (ly_menu_ptz != null) {
                ly_menu_ptz.setVisibility(View.VISIBLE);
                ib_full_screen_ptz.setVisibility(View.VISIBLE);
            }
        }
        if (CameraUtils.isDoorbell(camera) || CameraUtils.isVideoDoorbell(camera)) {
            if (ly_menu_talk != null) {
                ly_menu_talk.setVisibility(View.GONE);
                ly_doorbell_menu_talk.setVisibility(View.VISIBLE);
                doorbell_full_screen_talk.setVisibility(View.VISIBLE);
                ib_full_screen_talk.setVisibility(View.GONE);
            }
        } else {
            if (ly_menu_talk != null) {
                ly_menu_talk.setVisibility(View.VISIBLE);
                ly_doorbell_menu_talk.setVisibility(View.GONE);
                doorbell_full_screen_talk.setVisibility(View.GONE);
                ib_full_screen_talk.setVisibility(View.VISIBLE);
            }
        }
        // The lighting entry appears for floodlight or spotlight support, or for a UID that
        // CameraUtils recognises as floodlight or spotlight.
        if ((CameraUtils.supportsFloodlight(camera)) || CameraUtils.supportsSpotlight(camera)
                || CameraUtils.isFloodlightUid(camera.getIpcUid())
                || CameraUtils.isSpotlightUid(camera.getIpcUid())) {
            if (ly_menu_lightning != null) ly_menu_lightning.setVisibility(View.VISIBLE);
        }
        if (nc_night_vision != null) {
            // Night vision becomes INVISIBLE rather than GONE, so its space in the layout is kept.
            nc_night_vision.setVisibility(CameraUtils.supportsNightVision(camera) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setFullScreenMenuShown(boolean show) {
        // With true, both full-screen views fade in and become VISIBLE when the animation ends.
        // With false, and only while in full screen, both are set VISIBLE at once with no
        // animation; readyTask and the talk click use this to keep the menu on screen during talk.
        if (show) {
            if (ll_full_screen_func_menu != null) {
                final Animation animationSide = AnimationUtils.loadAnimation(this, R.anim.right_fade_in);
                ll_full_screen_func_menu.startAnimation(animationSide);
                animationSide.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Checked when the animation ends because full screen may have been left
                        // while the fade ran, and then the menu must stay hidden.
                        if (fullScreen) {
                            ll_full_screen_func_menu.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            }
            if (ib_full_screen_return != null) {

                final Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.top_fade_in);
                ib_full_screen_return.startAnimation(animationUp);
                animationUp.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        if (fullScreen) {
                            ib_full_screen_return.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            }
        } else {
            if (fullScreen) {
                if (ib_full_screen_return != null) {
                    ib_full_screen_return.setVisibility(View.VISIBLE);
                }
                if (ll_full_screen_func_menu != null) {
                    ll_full_screen_func_menu.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void requestMigratedUid(String uid) {
        // Asks the server for the migrated UID of uid. If the first data entry has both oldUid and
        // migratedUid, the new UID is stored on the matching camera: the bound camera when its UID
        // matches ignoring case, otherwise the one CameraUtils.findCameraByUid returns. That
        // camera is then released and logged in again on the thread pool. Failures and missing
        // fields change nothing, and the request tag lets destroy cancel it.
        MigratedUidRequest request = new MigratedUidRequest(uid);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response2, Object data) {
                try {
                    org.json.JSONObject json = (org.json.JSONObject) data;
                    if (!json.isNull("data")) {
                        org.json.JSONArray dataArray = json.getJSONArray("data");
                        if (dataArray.length() > 0) {
                            org.json.JSONObject uidObj = dataArray.getJSONObject(0);
                            String oldUid = null, newUid = null;
                            if (!uidObj.isNull("oldUid")) {
                                oldUid = uidObj.getString("oldUid");
                            }
                            if (!uidObj.isNull("migratedUid")) {
                                newUid = uidObj.getString("migratedUid");
                            }
                            if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(newUid)) {
                                Camera reLoginCamera = null;
                                if (oldUid.equalsIgnoreCase(camera.getIpcUid())) {
                                    reLoginCamera = camera;
                                } else {
                                    reLoginCamera = CameraUtils.findCameraByUid(oldUid);
                                }
                                if (reLoginCamera != null) {
                                    reLoginCamera.setMigratedUid(newUid);
                                    final Camera finalReLoginCamera = reLoginCamera;
                                    AppGlobals.threadPool.submit(new Runnable() {
                                        @Override
                                        public void run() {
                                            // release and login run one after the other off the
                                            // main thread, after setMigratedUid has been called on
                                            // the same camera.
                                            finalReLoginCamera.release();
                                            finalReLoginCamera.login();
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(Response2 response2, int i, String s) {

            }
        }, request).build(), "getMigratedUid");
    }

    /**
     * 展示领取云存储的对话框
     *
     * @param currentCloudServcer 云存储信息
     */
    private void showCloudServerDialog(final CurrentCloudServcer currentCloudServcer) {

        // Non-cancelable dialog offering the free cloud service. As soon as it is shown, the
        // free-cloud switch is set to 1 in the database and on the camera, so
        // checkFreeCloudService, which needs a switch of 0, does not offer the service again.
        // Getting it sets IntentKeys.fromFreeCloudDialog and activates the service with the
        // server's activity code.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.common_cloudserver_dialog);
        dialog.show();

        ImageView cancel = dialog.findViewById(R.id.cancel);
        TextView getForFree = dialog.findViewById(R.id.get_for_free);
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                DatabaseQueries.enableFreeCloud(camera);
                camera.setFreeCloudSwitch(1);
            }
        });
        dialog.setCancelable(false);

        getForFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                IntentKeys.fromFreeCloudDialog = true;
                activateFreeCloud(camera, currentCloudServcer.getActivityCode());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 请求云空间相关信息
     */
    private void requestCloudInfo() {
        // 取消之前未完成的请求
        RequestManager.getInstance().cancelRequests(recordDateTag);
        // All three tags are cleared first so an older chain cannot answer after this one starts.
        // The branches then pick the first missing step: no store URL sends a server-info request,
        // no sign or expiry sends a sign query, and an empty date list sends a date query. With
        // everything present and dates already loaded nothing is sent, and cloudResponseListener
        // continues the chain from whichever step answers.
        RequestManager.getInstance().cancelRequests(cloudServerInfoRequest);
        RequestManager.getInstance().cancelRequests(cloudServerTokenRequest);

        // url为空才去获取服务器信息
        if (TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
            GetCloudServerInfoRequest request = new GetCloudServerInfoRequest();
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudResponseListener, request).build(), cloudServerInfoRequest);
        } else if (TextUtils.isEmpty(Account.getInstance().getSign())
                || TextUtils.isEmpty(Account.getInstance().getExpire())) {
            CloudSignQuery signQuery = new CloudSignQuery();
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudResponseListener, signQuery).build(), cloudServerTokenRequest);
        } else if (camera != null && camera.getDateList() != null && camera.getDateList().size() == 0) {
            CloudRecordDateRequest cloudRecordDate = new CloudRecordDateRequest(camera);
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudResponseListener, cloudRecordDate).build(), recordDateTag);
        }
    }

    /**
     * 通过值，获取索引
     *
     * @param strings   字符数组
     * @param hotSoonId 要查找的值
     * @return 索引，找不到时为-1
     */
    private int indexOfString(String[] strings, String hotSoonId) {
        // Linear, case-sensitive search that returns the first match or -1, and -1 for a null
        // array. Example: {"HD", "SD"} searched for "SD" gives 1; showResolutionPopup uses the
        // result to preselect the current label.
        int index = -1;
        if (strings == null) {
            return index;
        }
        for (int i = 0; i < strings.length; i++) {
            if (hotSoonId.equals(strings[i])) {
                index = i;
                break;
            }
        }
        return index;
    }


    private void requestAudioPermissions() {
        // Storage is requested together with the microphone. The result comes back in
        // onRequestPermissionsResult under code 1, where a denial only shows a toast and a grant
        // does not start talk by itself.
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Talk with the second argument true starts here only when checkAndRequestPermissions
        // returns true. Request code 0x1 identifies this request in the permission result.
        if (PermissionUtils.checkAndRequestPermissions(this, permissions, 0x1)) {
            livePresenter.setTalking(camera, true);
        }
    }

    private void hideControlLayouts() {
        // The layouts fade out every time, even when they are already hidden, and are set GONE
        // when each animation ends.
        if (ll_vertical_side_layout != null) {
            final Animation animationSide = AnimationUtils.loadAnimation(this, R.anim.right_fade_out);
            ll_vertical_side_layout.startAnimation(animationSide);
            animationSide.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    ll_vertical_side_layout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });
        }
        if (rl_live_video_oper_layout != null) {
            final Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_live_video_oper_layout.startAnimation(animationUp);
            animationUp.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });
        }
    }

    private void hideFullScreenMenu() {
        // Fades both full-screen views out and sets them GONE when each animation ends.
        // hideMenuTask, hideRunnable, delayedUpdateTask and toggleFullScreenMenu all call it.
        if (ll_full_screen_func_menu != null) {
            final Animation animationSide = AnimationUtils.loadAnimation(this, R.anim.right_fade_out);
            ll_full_screen_func_menu.startAnimation(animationSide);
            animationSide.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });
        }
        if (ib_full_screen_return != null) {
            final Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
            ib_full_screen_return.startAnimation(animationUp);
            animationUp.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    ib_full_screen_return.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });
        }
    }
    /**
     * 当前日历
     */
    public static CustomDateCalendar currentCalendar;
    /**
     * device
     */
    private Camera mCamera;
    /**
     * 是否全屏
     */
    private boolean isScreenFull = false;
    private com.zendevo.zendevo.common.userwidget.dialog.CustomDialog customDialog;
    /**
     * Switches the PTZ, More and lighting fragments in live_video_fragment from the three menu
     * check boxes, which initLiveVideo lists in the same order as the fragments.
     */
    LiveTabSwitcher fragmentSwitcher;
    /**
     * Runs the promotion countdown ticks.
     */
    private Handler handler = new Handler();
    /**
     * Read from the launching Intent's isOpenDoubleAudio extra, and false when the extra is
     * absent.
     */
    private boolean isOpenDoubleAudio = false;

    /**
     * 每60秒刷新一次设备状态
     */
    Runnable statusPollTask = new Runnable() {
        @Override
        public void run() {
            LiveVideoActivity.this.livePresenter.queryAudioSupport(LiveVideoActivity.this.mCamera.getHandlerNO());
            // The task reposts itself, so polling continues every 60000 ms until it is removed
            // from refreshHandler.
            LiveVideoActivity.this.refreshHandler.postDelayed(LiveVideoActivity.this.statusPollTask, 60000L);
        }
    };


    private void initLiveVideo() {
        // Binding has to come after setContentView in create, because ButterKnife looks the views
        // up in the inflated layout.
        ButterKnife.bind(this);
        livePresenter = new LiveVideoPresenter();
        livePresenter.setView(this);
        btn_navigate_right.setVisibility(View.VISIBLE);
        live_surface_view.setVideoSurfaceExtendsListener(this);//设置视频监听
        // sharedCameraList is rebuilt from cameraList, keeping every camera whose share type is
        // not ESharedType.SHARED, and then sorted. The title's drop-down arrow appears only when
        // more than one camera remains, which matches showChannelMenu opening only in that case.
        AppGlobals.sharedCameraList.clear();
        for(Camera camera:AppGlobals.cameraList){
            if(camera.getShareType()!= ESharedType.SHARED){
                AppGlobals.sharedCameraList.add(camera);
            }
        }
        Collections.sort(AppGlobals.sharedCameraList);
        if(AppGlobals.sharedCameraList.size()>1){
            findViewById(R.id.iv_down).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.iv_down).setVisibility(View.GONE);
        }
        // Replaces the Chronometer's own text with hours, minutes and seconds since its base, each
        // padded to two digits. Example: 3,725,000 ms gives hour 1, minute (3,725,000 − 3,600,000)
        // / 60,000 = 2 and second 5, shown as 01:02:05.
        iv_recording_time.setOnChronometerTickListener(chronometer -> {
            long time = SystemClock.elapsedRealtime() - chronometer.getBase();
            int hour = (int) (time / 3600 / 1000);
            int minute = (int) (time - hour * 3600 * 1000) / 60000;
            int second = (int) (time - hour * 3600 * 1000 - minute * 60000) / 1000;
            String hh = hour < 10 ? "0" + hour : hour + "";
            String mm = minute < 10 ? "0" + minute : minute + "";
            String ss = second < 10 ? "0" + second : second + "";
            chronometer.setText(hh + ":" + mm + ":" + ss);
        });
        // mCamera comes from the same global attribute that onResume later reads into camera.
        mCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // Check boxes and fragments are added in matching order (PTZ, More, lighting).
        // LiveTabSwitcher receives both lists and reports check changes through onMenuChecked.
        List<CheckBox> cbList = new ArrayList<>();
        List fragmentList = new ArrayList<>();
        cbList.add(cb_menu_ptz);
        cbList.add(cb_menu_more);
        cbList.add(cb_menu_lightning);
        ptzFragment = new PtzOperFragment();
        moreFuncFragment = new MoreFuncFragment();
        lightningFragment = new LightningOperFragment();
        lightningFragment.setCamera(this, mCamera);
        ptzFragment.setCamera(this, mCamera);
        moreFuncFragment.setLiveSession(this, mCamera);
        fragmentList.add(ptzFragment);
        fragmentList.add(moreFuncFragment);
        fragmentList.add(lightningFragment);
        fragmentSwitcher = new LiveTabSwitcher(this, fragmentList, R.id.live_video_fragment, cbList);
        fragmentSwitcher.setListener((menuId, isChecked) -> onMenuChecked(menuId, isChecked));
        // selectedDate starts as a new CustomDateCalendar and currentCalendar points at the same
        // object, so a change through one shows through the other until either is reassigned.
        selectedDate = new CustomDateCalendar();
        this.ly_calendar_view_live.setVisibility(View.GONE);
        currentCalendar = selectedDate;
        tv_calendar_date_out.setText(CalendarUtils.formatDate(currentCalendar));
        // The right date arrow starts disabled. The left arrow and a successful calendar pick
        // before today enable it again.
        this.ly_date_right_out.setEnabled(false);
        // The three month pages are built once and reused by the pager. Without a camera they get
        // no date list.
        this.cachedMonthViews = new CalendarView[3];
        for (int i = 0; i < 3; ++i) {
            this.cachedMonthViews[i] = new CalendarView(this, this);
            if (mCamera != null) {
                this.cachedMonthViews[i].setData(currentCalendar, mCamera.getDateList());
            } else {
                this.cachedMonthViews[i].setData(currentCalendar, null);
            }
        }
        calendarAdapter =new CalendarViewAdapter(cachedMonthViews);
        setupCalendarPager();
        // Gesture callbacks of the video frame: a single tap toggles the controls, swipes drive
        // EPT movement with arrow animations, and the end of a swipe clears them.
        live_video_frame.setLiveVideoExtendsListener(new LiveVideoFrame.LiveVideoExtendsListener() {
            // Result of the last toggleFullScreenMenu call from a tap. onSwipeEnd schedules the
            // menu hide only when that tap showed the menu.
            boolean hideScreenSeekView = false;

            @Override
            public void onSingleTap() {
                // In full screen, a visible PTZ layout is closed by the first tap and nothing else
                // happens. The result of toggleFullScreenMenu is kept for onSwipeEnd.
                if (fullScreen) {
                    final View ptzView = LiveVideoActivity.this.live_full_screen_ptz_view;
                    if (ptzView != null && ptzView.isShown()) {
                        ptzView.setVisibility(View.GONE);
                        return;
                    } else {
                        hideScreenSeekView = toggleFullScreenMenu();
                    }
                } else {
                    // In portrait an open night-vision menu takes the first tap. Otherwise visible
                    // controls are hidden at once and their pending auto-hide is removed, and
                    // hidden controls are shown with a fresh 5-second auto-hide.
                    if (nc_night_vision != null) {
                        if (nc_night_vision.isMenuShown()) {
                            nc_night_vision.hideMenu();
                        } else {
                            if (ll_vertical_side_layout.isShown() ||
                                    rl_live_video_oper_layout.isShown()) {
                                ll_vertical_side_layout.setVisibility(View.GONE);
                                rl_live_video_oper_layout.setVisibility(View.GONE);
                                autoHideHandler.removeCallbacks(cleanupTask);
                            } else {
                                autoHideHandler.removeCallbacks(cleanupTask);
                                showControlLayouts();
                                autoHideHandler.postDelayed(cleanupTask, 5000);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSwipe(LiveVideoFrame.SwipeDirection direction) {
                // Each direction shows its arrow animation and sends an EPT state to the
                // presenter: 3 for up, 2 for down, 5 for left and 4 for right. onSwipeEnd sends 0.
                switch (direction) {
                    case UP:
                        iv_swipe_up.setVisibility(View.VISIBLE);
                        iv_swipe_up.setImageResource(R.drawable.live_ptz_up_anim);
                        final Drawable upDrawable = iv_swipe_up.getDrawable();
                        ((AnimationDrawable) upDrawable).start();
                        livePresenter.setEptState(mCamera, 3);
                        break;
                    case DOWN:
                        iv_swipe_down.setVisibility(View.VISIBLE);
                        iv_swipe_down.setImageResource(R.drawable.live_ptz_down_anim);
                        final Drawable downDrawable = iv_swipe_down.getDrawable();
                        ((AnimationDrawable) downDrawable).start();
                        livePresenter.setEptState(mCamera, 2);
                        break;
                    case LEFT:
                        iv_swipe_left.setVisibility(View.VISIBLE);
                        iv_swipe_left.setImageResource(R.drawable.live_ptz_left_anim);
                        final Drawable leftDrawable = iv_swipe_left.getDrawable();
                        ((AnimationDrawable) leftDrawable).start();
                        livePresenter.setEptState(mCamera, 5);
                        break;
                    case RIGHT:
                        iv_swipe_right.setVisibility(View.VISIBLE);
                        iv_swipe_right.setImageResource(R.drawable.live_ptz_right_anim);
                        final Drawable rightDrawable = iv_swipe_right.getDrawable();
                        ((AnimationDrawable) rightDrawable).start();
                        livePresenter.setEptState(mCamera, 4);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSwipeEnd() {
                if (fullScreen && hideScreenSeekView) {
                    delayHideFullScreenMenu();
                }
                // Arrows and EPT are reset only for fixed cameras or cameras with
                // getIsSupportEpt() == 1. For other cameras the arrow images stay as they are.
                if (CameraUtils.isFixedCamera(mCamera.getProductAllInfo()) || mCamera.getIsSupportEpt() == 1) {
                    iv_swipe_up.clearAnimation();
                    iv_swipe_up.setVisibility(View.GONE);
                    iv_swipe_down.clearAnimation();
                    iv_swipe_down.setVisibility(View.GONE);
                    iv_swipe_left.clearAnimation();
                    iv_swipe_left.setVisibility(View.GONE);
                    iv_swipe_right.clearAnimation();
                    iv_swipe_right.setVisibility(View.GONE);
                    livePresenter.setEptState(mCamera, 0);

                }
            }
        });

        // Two tips rotated by uv_connecting_describe when a connection takes longer than 3 s (see
        // showConnecting).
        connectingTips = new ArrayList<>();
        connectingTips.add(getString(R.string.live_video_connecting_des_1));
        connectingTips.add(getString(R.string.live_video_connecting_des_2));
        // The startup promotion and cloud queries all use mCamera, not camera, because camera is
        // only bound in onResume.
        refreshPromotion(mCamera);
        livePresenter.checkServiceExpired(mCamera, CameraUtils.getRegionCode());
        livePresenter.fetchCurrentCloudService(mCamera);
        requestCloudServerOpen();
        // Night-vision data is set from mCamera here, and selectCamera sets it again for a new
        // camera.
        nc_night_vision.setNightVisionData(mCamera);
        // The operation layout is drawn at 60 % opacity over the video.
        rl_live_video_oper_layout.setAlpha(0.6f);
        Intent intent = getIntent();
        if (intent != null) {
            isOpenDoubleAudio = intent.getBooleanExtra("isOpenDoubleAudio", false);
        }
    }

    /**
     * 请求看看云视频是否已经开启
     */
    private void requestCloudServerOpen() {
        // Makes the cloud-video panel visible and asks whether cloud service is on. The reply,
        // named GetCloudServerOpen, clears the date list and restarts requestCloudInfo. The
        // cloudOpenRequestName tag lets later status queries cancel this one.
        if (mCamera != null && ly_cloud_video != null) {
            ly_cloud_video.setVisibility(View.VISIBLE);
            final CloudStatusQuery query = new CloudStatusQuery(mCamera);
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudResponseListener, query).build(), cloudOpenRequestName);
        }
    }


    private void onMenuChecked(int menuId, boolean isChecked) {
        // Unchecking More on a cloud-capable camera that has no local storage shows the More
        // guide.
        if (menuId == R.id.cb_menu_more && !isChecked && CameraUtils.isCloudSupported(mCamera.getProductAllInfo())) {
            boolean hasSdCard = CameraUtils.hasLocalStorage(mCamera);
            if (!hasSdCard) {
                if (liveMenuWindow == null) {
                    liveMenuWindow = new com.zendevo.zendevo.module.live.userwidget.HelpGuideDialogs(LiveVideoActivity.this);
                }
                liveMenuWindow.showMoreGuide();
            }
        }
        // The cloud-video panel follows the checked state of the tab, and unchecking also hides
        // the promotion view.
        if (ly_cloud_video != null) {
            if (isChecked) {
                ly_cloud_video.setVisibility(View.VISIBLE);
            } else {
                ly_cloud_video.setVisibility(View.GONE);
                mPromotionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断升级弹框类型
     *
     * @param version
     * @return 0：没有该版本的取消记录 -1：暂不提示 否则：已取消的次数
     */
    private int checkUpgradeDialogType(String version) {
        final AppPrefs prefs = new AppPrefs(this);
        String strUpgradeInfo = prefs.getIpcFirmwareUpgradeStr(mCamera.getMacAddr());
        AppLogger.logDebug("", "===========needShowUpgradeDia: " + strUpgradeInfo);
        // Reads the cancel record saved by the normal upgrade dialog's cancel button: a JSON
        // object with cancelCount, lastTime and version. A parse error keeps the defaults 0, 0 and
        // an empty version.
        int cancelCount = 0;
        long lastTime = 0;
        String lastVersion = "";
        if (!TextUtils.isEmpty(strUpgradeInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(strUpgradeInfo);
                if (!jsonObject.isNull("cancelCount")) {
                    cancelCount = jsonObject.getInt("cancelCount");
                }
                if (!jsonObject.isNull("lastTime")) {
                    lastTime = jsonObject.getLong("lastTime");
                }
                if (!jsonObject.isNull("version")) {
                    lastVersion = jsonObject.getString("version");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLogger.logDebug("", "===========needShowUpgradeDia cancelCount: " + cancelCount + " lastTime: " + lastTime + " version: " + lastVersion);
        // A record for another version, or no record at all, returns 0. For the same version, a
        // cancel count n returns n once at least n days have passed, for n from 1 to 3; too early,
        // or any other count, returns -1. Example: count 2 after one day gives -1, and after two
        // days gives 2.
        if (!TextUtils.isEmpty(lastVersion) && lastVersion.equals(version)) {
            int day = DateUtils.daysBetween(new Date(lastTime), new Date(System.currentTimeMillis()));
            switch (cancelCount) {
                case 1: {//第一次取消，满1天后再提示
                    if (day >= 1) {
                        return 1;
                    }
                }
                break;
                case 2: {//第二次取消，满2天后再提示
                    if (day >= 2) {
                        return 2;
                    }
                }
                break;
                case 3: {//第三次取消，满3天后再提示
                    if (day >= 3) {
                        return 3;
                    }
                }
                break;
            }
        } else {
            return 0;
        }
        return -1;
    }

    /**
     * 根据屏幕方向调整界面
     */
    private void adjustForOrientation() {
        // Called from onConfigurationChanged. After the landscape branch fullScreen is true, so
        // adjustFullScreenLayout gets false and applies the notch-based margins. After the
        // portrait branch it gets true, but adjustFullScreenLayout changes nothing unless
        // CameraUtils.isLandscape reports landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The switch to full screen happens only once per landscape change, guarded by
            // fullScreen. Any open progress popup is dismissed first.
            if (!fullScreen) {
                // The resolution popup is dismissed before the full-screen views are shown.
                if (progressDialog != null) {
                    progressDialog.dismissPopup();
                }
                showFullScreenViews();
                if (CameraUtils.isStatusBarHidden(this)){
                    CameraUtils.hideStatusBar(this);
                }
            }
            // In landscape all three cloud tips are hidden. Portrait shows the expiry tip again
            // from the saved info and lets showFreeCloudTip decide about the free tip.
            if (tv_cloud_service_expired_tip != null && tv_cloud_service_expired_tip.isShown()) {
                tv_cloud_service_expired_tip.setVisibility(View.GONE);
            }
            if (tv_active_human_detect_tip != null && tv_active_human_detect_tip.isShown()) {
                tv_active_human_detect_tip.setVisibility(View.GONE);
            }
            if (tv_free_cloud_video_tip != null && tv_free_cloud_video_tip.isShown()) {
                tv_free_cloud_video_tip.setVisibility(View.GONE);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            AppLogger.logInfo("LiveVideoActivity", "触发竖屏");
            if (fullScreen) {
                showNotFullScreenViews();
            }
            if (cloudExpiredInfo != null) {
                showCloudExpired(cloudExpiredInfo);
            }
            showFreeCloudTip();
        }
        // This is called last, so it receives the fullScreen value left by whichever branch ran.
        adjustFullScreenLayout(!fullScreen);
    }

    /**
     * 打开固件升级页面，门铃设备使用门铃升级页面
     */
    private void startFirmwareUpgrade() {
        // An empty Ivid opens the ordinary upgrade page and anything else opens the door-bell
        // page. Both are told to upgrade at once through the extar_upgrade_immediate extra.
        if (TextUtils.isEmpty(mCamera.getIvid())) {
            Intent intent = new Intent(this, FirmwareUpgradeActivity.class);
            intent.putExtra("extar_upgrade_immediate", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DoorBellFirmwareUpgradeActivity.class);
            intent.putExtra("extar_upgrade_immediate", true);
            startActivity(intent);
        }
    }

    /**
     * 根据推广信息的跳转类型打开对应页面
     */
    private void handlePromotionClick(CloudProductInfo info) {
        Intent intent = new Intent();
        // Forward type 2 opens the promotion web page with the URL, camera MAC, name and activity
        // code. Forward type 1 uses the forward URL as a selector: "3" opens firmware upgrade, "1"
        // the cloud product page, and "2" an order page filled from the product.
        if (2 == info.getForwardType()) {
            intent.setClass(this, PromotionWebActivity.class);
            intent.putExtra("redirectUrl", info.getForwardUrl());
            intent.putExtra("promotion_ipc_mac", info.getIpcMac());
            intent.putExtra("activity_code", info.getActivityCode());
            intent.putExtra("promotion_ipc_name", info.getIpcName());
            startActivity(intent);
        }
        if (1 == info.getForwardType()) {
            if ("3".equals(info.getForwardUrl())) {
                intent.setClass(this, FirmwareUpgradeActivity.class);
                startActivity(intent);
            } else if ("2".equals(info.getForwardUrl())) {
                if (!CameraUtils.isChinaVersion() && TextUtils.isEmpty("6459")) {
                    intent.setClass(this, ConfirmOrderActivity.class);
                    intent.putExtra("product_name", info.getName());
                    intent.putExtra("serialNo", info.getSerialNo());
                    intent.putExtra("valid_desc", info.getValidDesc());
                    intent.putExtra("recurring", info.getRecurring());
                    // Only the first USD entry is copied. If there is none, the order page gets no
                    // price extras.
                    for (CurrencyInfo currencyInfo : info.getCurrencys()) {
                        if ("USD".equals(currencyInfo.getCurrency())) {
                            intent.putExtra("recurringPrice", currencyInfo.getRecurringPrice());
                            intent.putExtra("product_currency", currencyInfo.getCurrency());
                            intent.putExtra("product_price", currencyInfo.getPrice());
                            break;
                        }
                    }
                    startActivity(intent);
                } else {
                    intent.setClass(this, CloudServiceProductH5Activity.class);
                    intent.putExtra("toConfirmPage", true);
                    intent.putExtra("product_name", info.getName());
                    intent.putExtra("serialNo", info.getSerialNo());
                    intent.putExtra("valid_desc", info.getValidDesc());
                    intent.putExtra("recurring", info.getRecurring());
                    // The H5 order page gets the first CNY entry instead.
                    for (CurrencyInfo currencyInfo : info.getCurrencys()) {
                        if ("CNY".equals(currencyInfo.getCurrency())) {
                            intent.putExtra("product_currency", currencyInfo.getCurrency());
                            intent.putExtra("product_price", currencyInfo.getPrice());
                            break;
                        }
                    }
                    startActivity(intent);
                }
            } else if ("1".equals(info.getForwardUrl())) {
                intent.setClass(this, CloudServiceProductH5Activity.class);
                startActivity(intent);
            }
        }
        // Both promotion views are hidden whatever the forward type was, including types that open
        // nothing.
        mPromotionView.setVisibility(View.GONE);
        mNewPromotionView.setVisibility(View.GONE);
    }

    /**
     * 重新读取当前设备，并在句柄有效时刷新会话
     */
    private void refreshCurrentCamera() {
        Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        mCamera = camera;
        // The session is refreshed only for an online camera with a valid handle. A
        // DeviceCommandException is logged and otherwise ignored.
        if (camera != null && !CameraUtils.isOffline(camera) && mCamera.checkHandle()) {
            try {
                new ELLARAMethodImpl().refreshSession(mCamera, null);
            } catch (DeviceCommandException e) {
                e.printStackTrace();
            }
        }
    }

    private DropDownPopup2 channelMenu;

    private CustomDialog cancelUpgradeDialog;

    private void updateHasVideoIcon(Camera camera) {
        // Resets the time-axis icon for a newly selected camera. It starts at no-video, closes the
        // calendar and makes the promotion button clickable again, reloads the pages, and then
        // picks have-video, no-video or buy from the date list and the cloud state.
        iv_hasvideo
                .setBackground(getResources().getDrawable(
                        (AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo
                                : R.drawable.dm_timeaxis_novideo)));
        if (ly_calendar_view_live != null
                && ly_calendar_view_live.getVisibility() == View.VISIBLE) {
            CalendarUtils.hideCalendar(ly_calendar_view_live, this);
            mIbPromotionSlide.setClickable(true);
        }

        refreshCalendarViews();

        // The key of the shown date is compared against the camera's date list.
        String selectedDateKey = CalendarUtils.toDigits(tv_calendar_date_out.getText().toString());

        if (camera.getDateList() != null && camera.getDateList().size() > 0) {

            // 当前日期有视频
            if (!TextUtils.isEmpty(selectedDateKey) && camera.getDateList().contains(selectedDateKey)) {

                iv_hasvideo.setBackground(getResources().getDrawable(
                        (AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo
                                : R.drawable.dm_timeaxis_havevideo)));
            } else {
                iv_hasvideo.setBackground(getResources().getDrawable(
                        (AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo
                                : R.drawable.dm_timeaxis_novideo)));
            }
        } else {
            // With no dates yet, the 10101 state shows the buy icon. Any other state sends a fresh
            // cloud-status query without a listener under the open-status tag, replacing any
            // pending one, and restarts the cloud-info chain.
            if (camera.get_open_cloud() == 10101) {

                iv_hasvideo.setBackground(getResources().getDrawable(
                        (AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo
                                : R.drawable.dm_timeaxis_buyvideo)));
            } else {
                RequestManager.getInstance().cancelRequests(cloudOpenRequestName);
                CloudStatusQuery cloudServerState = new CloudStatusQuery(camera);
                RequestManager.getInstance().addRequestWithTag(
                        RequestManager.create(null, cloudServerState).build(), cloudOpenRequestName);

                requestCloudInfo();
            }
        }
    }


    /**
     * 刷新菜单状态
     */
    private void refreshMenuState() {
        // While the activity is not resumed only the visibility pass runs. Otherwise each control
        // is enabled only for an online camera, and listen and talk also need support in the
        // product info.
        if (!activityResumed) {
            updateMenuVisibility();
            return;
        }
        if (ptzFragment != null) {
            // The PTZ fragment refreshes its own controls, and the More fragment gets the current
            // camera and has any cruise stopped.
            ptzFragment.refreshControls();
        }
        if (moreFuncFragment != null && camera != null) {
            moreFuncFragment.setCamera(camera);
            moreFuncFragment.stopCruise();
        }

        // 监听
        if (ib_audio != null) {
            if (CameraUtils.isOnline(camera)) {
                ib_audio.setEnabled(CameraUtils.supportsAudio(camera.getProductAllInfo()));
            } else {
                ib_audio.setEnabled(false);
            }
        }


        if (ib_menu_talk != null) {
            if (CameraUtils.isOnline(camera)) {
                ib_menu_talk.setEnabled(CameraUtils.supportsTalk(camera.getProductAllInfo()));
            } else {
                ib_menu_talk.setEnabled(false);
            }
        }

        // 录像清晰度
        if (tv_hdsd != null) {
            if (CameraUtils.isOnline(camera)) {
                tv_hdsd.setEnabled(true);
            } else {
                tv_hdsd.setEnabled(false);
            }
        }
        // 全屏
        if (ib_full_screen != null) {
            if (CameraUtils.isOnline(camera)) {
                ib_full_screen.setEnabled(true);
            } else {
                ib_full_screen.setEnabled(false);
            }
        }
        // 截图
        if (ib_menu_capture != null) {
            if (CameraUtils.isOnline(camera)) {
                ib_menu_capture.setEnabled(true);
            } else {
                ib_menu_capture.setEnabled(false);
            }
        }

        // 录像
        if (cb_menu_record != null) {
            if (CameraUtils.isOnline(camera)) {
                cb_menu_record.setEnabled(true);
            } else {
                cb_menu_record.setEnabled(false);
            }
        }

        // 云台
        if (cb_menu_ptz != null && CameraUtils.supportsPtz(camera
                .getProductAllInfo()) || CameraUtils
                .isPtzModel(camera.getProductAllInfo())
                || CameraUtils.hasDualLens(camera.getProductAllInfo()) ||
                CameraUtils.supportsPtzSwipe(camera.getProductAllInfo())) {
            if (CameraUtils.isOnline(camera)) {
                cb_menu_ptz.setEnabled(true);
            } else {
                // For an offline camera the tab is unchecked, disabled and passed to
                // fragmentSwitcher.onClick, so the switcher sees the unchecked box as if it had
                // been tapped.
                cb_menu_ptz.setChecked(false);
                cb_menu_ptz.setEnabled(false);
                if (fragmentSwitcher != null) {
                    fragmentSwitcher.onClick(cb_menu_ptz);
                }
            }
        }


        if (cb_menu_more != null) {
            if (CameraUtils.isOnline(camera)) {
                cb_menu_more.setEnabled(true);
            } else {
                cb_menu_more.setChecked(false);
                cb_menu_more.setEnabled(false);
                if (fragmentSwitcher != null) {
                    fragmentSwitcher.onClick(cb_menu_more);
                }

            }
        }

        // 闪光灯
        if (cb_menu_lightning != null) {
            // The lighting tab is handled only for cameras with lighting support or a spotlight or
            // floodlight UID.
            if (CameraUtils.supportsLightning(camera) || CameraUtils.isLightningCapable(camera) ||
                    CameraUtils.hasSpotlight(camera.getIpcUid()) || CameraUtils.hasFloodlight(camera.getIpcUid())) {
                if (CameraUtils.isOnline(camera)) {
                    cb_menu_lightning.setEnabled(true);
                } else {
                    cb_menu_lightning.setChecked(false);
                    cb_menu_lightning.setEnabled(false);
                    if (fragmentSwitcher != null) {
                        fragmentSwitcher.onClick(cb_menu_lightning);
                    }

                }
            }
        }

        if (ib_flip != null && ib_mirror != null && ib_rotation != null) {
            // Rotation-model cameras show only the rotation button. Others show flip and mirror
            // according to support and hide rotation.
            if (CameraUtils.isRotationModel(camera.getProductAllInfo())) {
                // 需要支持旋转指令
                ib_flip.setVisibility(View.GONE);
                ib_mirror.setVisibility(View.GONE);
                ib_rotation.setVisibility(View.VISIBLE);
            } else {
                ib_flip.setVisibility(CameraUtils.supportsFlip(camera) ? View.VISIBLE : View.GONE);
                ib_mirror.setVisibility(CameraUtils.supportsMirror(camera) ? View.VISIBLE : View.GONE);
                ib_rotation.setVisibility(View.GONE);
            }
        }
        //左右切换监听
        if (live_video_frame != null) {
            // Swipe-to-pan is on for PTZ-swipe cameras or cameras with getIsSupportEpt() == 1.
            live_video_frame.setSupportPtzSwipe(CameraUtils.supportsPtzSwipe(camera.getProductAllInfo()) ||
                    1 == camera.getIsSupportEpt());
        }
        // The visibility pass runs last, after every enabled state is set.
        updateMenuVisibility();
    }


    private void applyThemeColors() {
        // Repaints the screen's colours from theme attributes, but only when
        // UiUtils.applyThemeIfChanged reports a change against lastState. lastState is then set to
        // the current night-mode bits for the next comparison.
        if (!UiUtils.applyThemeIfChanged(this, lastState, false, false)) {
            return;
        }
        CameraUtils.applyStatusBarStyle(this);
        lastState = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        int[] attrs = new int[]{R.attr.navigate_bar_bg, // 0 顶部状态栏
                R.attr.text_style_1_text_color, // 1 标题
                R.attr.navigate_bar_down_arrow_bg, // 2 下拉 切换设备按钮
                R.attr.navigate_bar_left_arrow, // 3 左边按钮
                R.attr.navigate_bar_setting, // 4 右边按钮
                android.R.attr.windowBackground, // 5 底色背景
                R.attr.text_style_4_text_color, // 6 日历日期颜色
                R.attr.date_leftarrow_bg, // 7 日历左箭头
                R.attr.date_rightarrow_bg, // 8日历右箭头
                R.attr.text_style_6_text_color,// 9 提示文本颜色
                R.attr.live_bottom_tip_bg, // 10 底部黑色背景
                R.attr.calendar_close_bg,// 11 关闭日历
                R.attr.app_theme_bg};// 12

        TypedArray typedArray = obtainStyledAttributes(attrs);

        // A missing colour attribute falls back to 0x000000, which as an ARGB int has zero alpha
        // and is transparent.
        int includeLayout_bg = typedArray.getColor(0, 0x000000);
        int navigate_title_color = typedArray.getColor(1, 0x000000);
        Drawable iv_down_bg = typedArray.getDrawable(2);//切换设备
        Drawable iv_navigate_left_bg = typedArray.getDrawable(3);//左边返回按钮
        Drawable im_navigate_right_bg = typedArray.getDrawable(4);//右边更多
        int calendar_text_color = typedArray.getColor(6, 0x000000);//日历时间颜色
        Drawable img_cal_pre_month = typedArray.getDrawable(7);//前一月
        // Each arrow drawable is read twice so the date arrows and the month arrows get separate
        // Drawable objects instead of sharing one.
        Drawable img_cal_pre_month0 = typedArray.getDrawable(7);
        Drawable img_cal_next_month = typedArray.getDrawable(8);
        Drawable img_cal_next_month0 = typedArray.getDrawable(8);
        int tip_text_color = typedArray.getColor(9, 0x000000);
        int tip_bg_color = typedArray.getColor(10, 0x000000);
        Drawable bitmapCloseCalendar = typedArray.getDrawable(11);
        int bottom_tip_color = typedArray.getColor(12, 0x000000);


        includeLayout.setBackgroundColor(includeLayout_bg);
        navigate_title.setTextColor(navigate_title_color);
        iv_down.setBackground(iv_down_bg);
        iv_navigate_left.setImageDrawable(iv_navigate_left_bg);
        im_navigate_right.setImageDrawable(im_navigate_right_bg);
        ll_live_video_menu_layout.setBackgroundColor(includeLayout_bg);
        ly_cloud_video.setBackgroundColor(includeLayout_bg);
        tv_calendar_date_out.setTextColor(calendar_text_color);
        iv_date_left_out.setBackground(img_cal_pre_month);
        iv_date_right_out.setBackground(img_cal_next_month);
        String month = CalendarUtils.padTwoDigits(selectedDate.month);
        String day = CalendarUtils.padTwoDigits(selectedDate.day);
        // The date key is the year followed by the two-digit month and day strings. States 0 and 1
        // check the list, 10101 shows the buy icon, and every other state, or no camera, shows
        // no-video.
        if (camera != null && (camera.get_open_cloud() == 0 || camera.get_open_cloud() == 1)) {
            if (camera.getDateList() != null
                    && camera.getDateList().contains(
                    selectedDate.year + month
                            + day)) {
                iv_hasvideo.setBackground(getResources().getDrawable(
                        (AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo
                                : R.drawable.dm_timeaxis_havevideo)));
            } else {
                iv_hasvideo.setBackground(getResources().getDrawable(
                        (AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo
                                : R.drawable.dm_timeaxis_novideo)));

            }
        } else if (camera != null && camera.get_open_cloud() == 10101) {
            iv_hasvideo.setBackground(getResources().getDrawable(
                    (AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo
                            : R.drawable.dm_timeaxis_buyvideo)));
        } else {
            iv_hasvideo.setBackground(getResources().getDrawable(
                    AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo
                            : R.drawable.dm_timeaxis_novideo));
        }
        tv_active_human_detect_tip.setBackgroundColor(tip_bg_color);
        tv_active_human_detect_tip.setTextColor(tip_text_color);
        tv_cloud_service_expired_tip.setBackgroundColor(tip_bg_color);
        tv_cloud_service_expired_tip.setTextColor(tip_text_color);
        tv_free_cloud_video_tip.setBackgroundColor(tip_bg_color);
        tv_free_cloud_video_tip.setTextColor(tip_text_color);
        tv_device_debug_tip.setBackgroundColor(tip_bg_color);
        tv_device_debug_tip.setTextColor(tip_text_color);
        ly_calendar_view_live.setBackgroundColor(includeLayout_bg);
        tvCurrentMonth.setTextColor(calendar_text_color);
        iv_PreMonth.setBackground(img_cal_pre_month0);
        iv_NextMonth.setBackground(img_cal_next_month0);
        iv_close_calendar.setBackground(bitmapCloseCalendar);
        tv_free_cloud_service.setTextColor(calendar_text_color);
        // Recolours every TextView child of the weekday row and leaves other children alone.
        for (int i = 0; i < ly_date_seven.getChildCount(); i++) {
            if (ly_date_seven.getChildAt(i) instanceof TextView) {
                TextView weekdayLabel = (TextView) ly_date_seven.getChildAt(i);
                weekdayLabel.setTextColor(calendar_text_color);
            }
        }
        for (int j = 0; j < 3; j++) {
            if (cachedMonthViews[j] != null) {
                cachedMonthViews[j].invalidate();
            }
        }

        // The fragment area takes the app_theme_bg colour, index 12 of the attribute list.
        live_video_fragment.setBackgroundColor(bottom_tip_color);
        // 通知子Fragment更新主题色
        if (ptzFragment != null) {
            // The PTZ and More fragments repaint themselves in the new theme; the lighting
            // fragment is not told.
            ptzFragment.applyThemeColors();
        }
        if (moreFuncFragment != null) {
            moreFuncFragment.applyTheme();
        }
        // The TypedArray is recycled only after every value has been read from it.
        typedArray.recycle();

    }

    /**
     * 注册监听
     */
    private void registerHeadsetReceiver() {
        audioReceiver = new AudioRouteReceiver();
        // The two string actions are the values AudioRouteReceiver compares against
        // BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED and
        // AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED. The receiver is unregistered in onPause.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);// 监听耳机插拔广播
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        filter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
        registerReceiver(audioReceiver, filter);
    }

    // 屏幕方向 full screen(全屏)
    private void adjustFullScreenLayout(boolean mIsFullScreeen) {

        // Does nothing unless CameraUtils.isLandscape returns true. True places the full-screen
        // menu 15 dp from the right edge and the return button 10 dp from the top right.
        if (CameraUtils.isLandscape(this)) {

            if (mIsFullScreeen) {
                CameraUtils.enterFullScreen(this);
                FrameLayout.LayoutParams fullScreenMenuLayoutLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                fullScreenMenuLayoutLp.rightMargin = (int) ConvertUtils.dipToPx(
                        15, this);
                fullScreenMenuLayoutLp.gravity = Gravity.RIGHT
                        | Gravity.CENTER_VERTICAL;
                ll_full_screen_func_menu
                        .setLayoutParams(fullScreenMenuLayoutLp);

                FrameLayout.LayoutParams ibFullScreenReturenLayoutLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                ibFullScreenReturenLayoutLp.rightMargin = (int) ConvertUtils
                        .dipToPx(10, this);
                ibFullScreenReturenLayoutLp.topMargin = (int) ConvertUtils
                        .dipToPx(10, this);
                ib_full_screen_return
                        .setLayoutParams(ibFullScreenReturenLayoutLp);
            } else {
                // False insets the menu from the right by half of AppGlobals.notchHeight, and the
                // return button from the left by half of notchTop and 20 dp from the top.
                CameraUtils.exitFullScreen(this);
                AppLogger.logDebug("",
                        "当前的分辨率 Global.norchHeight："
                                + AppGlobals.notchHeight);
                AppLogger.logDebug("",
                        "当前的分辨率 Global.norchTop：" + AppGlobals.notchTop);
                FrameLayout.LayoutParams fullScreenMenuLayoutLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                fullScreenMenuLayoutLp.rightMargin = (int) ConvertUtils
                        .dipToPx(AppGlobals.notchHeight / 2, this);
                fullScreenMenuLayoutLp.gravity = Gravity.RIGHT
                        | Gravity.CENTER_VERTICAL;
                ll_full_screen_func_menu
                        .setLayoutParams(fullScreenMenuLayoutLp);

                FrameLayout.LayoutParams ibFullScreenReturenLayoutLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                ibFullScreenReturenLayoutLp.leftMargin = (int) ConvertUtils
                        .dipToPx(AppGlobals.notchTop / 2, this);
                ibFullScreenReturenLayoutLp.topMargin = (int) ConvertUtils
                        .dipToPx(20, this);
                ib_full_screen_return
                        .setLayoutParams(ibFullScreenReturenLayoutLp);
            }
        }
    }

    //选择时间
    private void setupCalendarPager() {
        vp_calendar.setAdapter(calendarAdapter);
        // Item 498 is the starting page, which leaves 498 pages to page back through, and it maps
        // to page 0 of the three because 498 % 3 = 0.
        vp_calendar.setCurrentItem(498);
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                // Rebuilding the pages uses the slideDirection set by whatever moved the pager.
                CalendarUtils.updateCalendarPages(position, calendarViews, slideDirection, calendarAdapter);
            }

            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    private void showChannelMenu() {
        if (AppGlobals.sharedCameraList.size() > 1) {
            // Lists the names of the non-shared devices with the current camera preselected.
            // Choosing one switches the camera and refreshes the debug tip.
            String[] nonSharedDeviceNames = livePresenter
                    .getNonSharedDeviceNames();
            int defItem = livePresenter.indexOfCamera(camera);

            channelMenu = new DropDownPopup2(this, defItem, nonSharedDeviceNames,
                    new DropDownPopup2.OnDropDownSelectListener() {

                        @Override
                        public void onItemSelected(int pos) {
                            selectCamera(pos);
                            updateDebugTip();
                        }
                    });
            if (ll_navigate_title != null) {
                // Fewer than three cameras use showDropDown and three or more use
                // showDropDownWithHeight.
                if (AppGlobals.sharedCameraList.size() < 3) {
                    channelMenu.showDropDown(ll_navigate_title, 185);
                } else {
                    channelMenu.showDropDownWithHeight(ll_navigate_title, 185);
                }
            }
        }
    }

    private void showCancelUpgradeDialog() {
        // Built once and reused. It is reached from the forced upgrade dialog's cancel button.
        // Declining again finishes the activity and accepting opens the upgrade page, and the
        // dialog cannot be dismissed any other way.
        if (cancelUpgradeDialog == null) {
            CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
            builder.setLayout(R.layout.dialog_cancel_firmware_upgrade);
            builder.setSize((int) (320 * getResources().getDisplayMetrics().density),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setCancelable(false);
            cancelUpgradeDialog = builder.build();
            cancelUpgradeDialog.setViewClickListener(R.id.tv_upgrade_cancel_no, new View.OnClickListener() {
                public void onClick(View v) {
                    cancelUpgradeDialog.dismiss();
                    finish();
                }
            });
            cancelUpgradeDialog.setViewClickListener(R.id.tv_upgrade_cancel_yes, new View.OnClickListener() {
                public void onClick(View v) {
                    cancelUpgradeDialog.dismiss();
                    startFirmwareUpgrade();
                }
            });
        }
        if (!cancelUpgradeDialog.isShowing()) {
            cancelUpgradeDialog.show();
        }
    }

    public static CustomDateCalendar selectedCalendar;

    private CloudProductInfo cloudProductInfo;
    int extraState;
    LiveHelper liveHelper;
    private CustomPopup customPopup;
    private int uiState;
    /** 可选的清晰度或码流 */
    private String[] definitions = null;
    private Handler mainHandler = new Handler();
    
    /* 隐藏全屏菜单的Runnable */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideFullScreenMenu();
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideControlLayouts();
        }
    };
    
    private CustomDialog dialogForcedUpgrade;
    private CustomDialog dialogGeneralUpgrade;
    
    private int expiredRule = EExpiredRule.DEFAULT.value();
    
    /**
     * Called by startPromotionCountdown when the count reaches 0.
     */
    public interface CountdownFinishListener {
        public void onFinish();
    }

    /**
     * 展示界面上的连接设备失败
     * 
     * @param resId
     *            失败提示文字
     */
    private void showConnectFail(int resId) {
        // Also sets connectFailed, so the pending connecting tips stay hidden. The error text is
        // the given reason followed by the try-again string, and the failure icon and text both
        // retry the connection when tapped in onClick.
        connectFailed = true;
        if (null != imgv_loading) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            if (connectFailCount >= 2 && TextUtils.isEmpty("6459")) {
                tv_connect_error_describe.setText(getString(R.string.live_video_fail_help));
            } else {
                tv_connect_error_describe
                        .setText(getString(resId) + getString(R.string.live_video_connect_try_again));
            }
            
        }
        
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.GONE);
            uv_connecting_describe.stopMarquee();
        }
        if (null != imgv_cameraframe) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        if (null != imgv_conn_fail) {
            imgv_conn_fail.setVisibility(View.VISIBLE);
            if (connectFailCount >= 2 && TextUtils.isEmpty("6459")) {
                imgv_conn_fail.setImageResource(R.drawable.live_faq);
            } else {
                imgv_conn_fail.setImageResource(R.drawable.a_sel_live_video_fail);
            }
        }
    }
    
    /**
     * 显示选择清晰度的弹窗
     */
    private void showResolutionPopup() {
        // Needs an online camera that is not in Alexa sleep. Otherwise a toast explains why and
        // nothing opens.
        if (camera == null) {
            return;
        }
        if (camera.isOnline() == false) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            return;
        }
        String[] definition = getResolutionItems();
        definitions = definition;
        // The item matching tv_hdsd's current text is preselected, or -1 when none matches.
        // Choosing an item switches the stream type or the definition and always stops a running
        // recording.
        if (null != tv_hdsd && definition != null) {
            // 是否为流选择，2选项为流选择
            boolean isStreamTypeSelect = definition.length == 2 && !CameraUtils.isDefinitionFixed(camera);
            flowMonitor = new DropDownPopup(this,
                    indexOfString(definitions, tv_hdsd.getText().toString()), definitions,
                    new DropDownPopup.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(int index) {
                            if (isStreamTypeSelect) {
                                livePresenter.switchStreamType(camera, index);
                            } else {
                                livePresenter.switchDefinition(camera, index);
                            }
                            
                            livePresenter.stopRecording(camera.getHandlerNO());
                        }
            });
            // The second argument tells the popup whether it lists exactly two items.
            flowMonitor.showAsDropDown(tv_hdsd, definitions.length == 2);
        }
    }
    
    /**
     * 强制升级弹窗
     */
    private void showForceUpgradeDialog(String firmwareDescription) {
        // Built on the first call only, so its description and listeners stay those of that call.
        // Cancelling leads to the cancel-confirmation dialog instead of closing outright.
        if (dialogForcedUpgrade == null) {
            CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(this);
            dialogBuilder.setLayout(R.layout.dialog_force_firmware_upgrade);
            int dialogWidth = (int) (getResources().getDisplayMetrics().density * 320);
            dialogBuilder.setSize(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogBuilder.setText(R.id.tv_force_upgrade_dia_desc, firmwareDescription);
            dialogBuilder.setCancelable(false);
            dialogForcedUpgrade = dialogBuilder.build();
            dialogForcedUpgrade.setViewClickListener(
                    R.id.tv_force_upgrade_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogForcedUpgrade.dismiss();
                            showCancelUpgradeDialog();
                        }
                    });
            dialogForcedUpgrade.setViewClickListener(R.id.tv_force_upgrade_confirm,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogForcedUpgrade.dismiss();
                            startFirmwareUpgrade();
                        }
                    });
        }
        if (!dialogForcedUpgrade.isShowing()) {
            dialogForcedUpgrade.show();
        }
    }

    private void toggleOrientation() {
        // Entering full screen needs a connected camera that is not in Alexa sleep; leaving full
        // screen is always allowed. The layout switch itself follows in onConfigurationChanged
        // once the orientation changes.
        if (camera == null) {
            return;
        }
        if (!fullScreen && camera.getIsConnected() == false) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        if (!fullScreen && camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            return;
        }

        if (fullScreen) {
            // 全屏切换到半屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // fullScreen still holds its value from before the rotation at this point.
        adjustFullScreenLayout(fullScreen);
    }

    private void showFullScreenViews() {

        AppLogger.logInfo("LiveVideoActivity", "触发  showFullScreenViews");

        // Switches the window flags to full screen, hides the portrait menus, controls and bottom
        // tip, shows the full-screen menu with a 5-second auto-hide, and closes the resolution
        // popup.
        fullScreen = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        if (null != ll_live_video_menu_layout) {
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }
        if (null != live_video_fragment) {
            live_video_fragment.setVisibility(View.GONE);
        }
        
        // The include layout is changed 100 ms later on taskHandler. The portrait path posts the
        // opposite change in the same way, so quick toggles apply in posting order.
        taskHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                findViewById(R.id.ly_include).setVisibility(View.GONE);
            }
        }, 100);

        // 切换到全屏时，上下控制按钮显示
        setFullScreenMenuShown(true);
        // The full-screen menu hides itself 5 s after entering full screen unless it is touched.
        delayHideFullScreenMenu();
        handler.removeCallbacks(runnable);
        ll_vertical_side_layout.setVisibility(View.GONE);
        rl_live_video_oper_layout.setVisibility(View.GONE);
        ll_live_bottom_tip.setVisibility(View.GONE);
        // 关闭清晰度弹窗(若存在)
        if (flowMonitor != null) {
            flowMonitor.dismiss();
        }
        
        if (imgv_cameraframe.getVisibility() == View.VISIBLE) {
            // The placeholder is sized with screenHeight as its width and screenWidth as its
            // height, the reverse of the portrait path.
            FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(AppGlobals.screenHeight,
                    AppGlobals.screenWidth);
            imgv_cameraframe.setLayoutParams(laParams);
        }
    }
    
    /**
     * 构建常规固件升级弹窗（暂不强制）
     */
    private void showNormalUpgradeDialog(final int cancelUpgradeCount, String firmwareDescription,
            final String firmwareVersion) {
        // Built on the first call only, so the cancel count, text and version captured then are
        // used by every later showing too. Cancel saves the record that checkUpgradeDialogType
        // reads.
        if (dialogGeneralUpgrade == null) {
             CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(this);
             dialogBuilder.setLayout(R.layout.dialog_firmware_upgrade);
             int dialogWidth = (int) (getResources().getDisplayMetrics().density * 320);
             dialogBuilder.setSize(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
             dialogBuilder.setText(R.id.tv_normal_upgrade_dia_desc,
             firmwareDescription);
             dialogBuilder.setCancelable(false);
             dialogGeneralUpgrade = dialogBuilder.build();
             dialogGeneralUpgrade.setViewClickListener(R.id.tv_normal_upgrade_cancel,
             new View.OnClickListener() {
             @Override
                 public void onClick(View v) {
                         if (null != camera) {
                             // The count grows by one per cancel and stops at 3: 0 becomes 1, 2
                             // becomes 3, and 3 stays 3. The record is stored per camera MAC
                             // together with the current time.
                             int count = cancelUpgradeCount < 3 ? cancelUpgradeCount + 1
                                     : cancelUpgradeCount;
                            String obj = "{\"cancelCount\":" + count + ",\"lastTime\":"
                                     + System.currentTimeMillis() + ",\"version\":" + "\""
                                     + firmwareVersion + "\"" + "}";
                             new AppPrefs(LiveVideoActivity.this).setIpcFirmwareUpgradeStr(obj,
                             camera.getMacAddr());
                         }
                         dialogGeneralUpgrade.dismiss();
                     }
                 });
             dialogGeneralUpgrade.setViewClickListener(R.id.tv_normal_upgrade_confirm,
             new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     dialogGeneralUpgrade.dismiss();
                         // 去向固件升级
                         startFirmwareUpgrade();
                     }
                 });
        }
        if (!dialogGeneralUpgrade.isShowing()) {
            dialogGeneralUpgrade.show();
        }
    }
    
    private void showNotFullScreenViews() {

        AppLogger.logInfo("LiveVideoActivity", "触发  showNotFullScreenViews");

        // Reverses showFullScreenViews: normal window flags, portrait menus back, full-screen
        // views and PTZ panel hidden with their animations cleared, and ly_include shown 100 ms
        // later.
        fullScreen = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        if (null != ll_live_video_menu_layout) {
            ll_live_video_menu_layout.setVisibility(View.VISIBLE);
        }
        if (null != live_video_fragment) {
            live_video_fragment.setVisibility(View.VISIBLE);
        }
        if (null != ib_full_screen_return) {
            ib_full_screen_return.setVisibility(View.GONE);
            ib_full_screen_return.clearAnimation();
        }
        if (null != ll_full_screen_func_menu) {
            ll_full_screen_func_menu.setVisibility(View.GONE);
            ll_full_screen_func_menu.clearAnimation();
        }
        if (null != live_full_screen_ptz_view) {
            live_full_screen_ptz_view.setVisibility(View.GONE);
        }
        
        taskHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
            }
        }, 100);

        handler.removeCallbacks(hideRunnable);
        // The bottom tip comes back in portrait only.
        ll_live_bottom_tip.setVisibility(View.VISIBLE);

        if (imgv_cameraframe.getVisibility() == View.VISIBLE) {
            // 16:9 placeholder across the screen width. A width of 1080 gives 1080 × 9 / 16 =
            // 607.5, cast to 607.
            FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(
                    AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * 9.0 / 16));
            imgv_cameraframe.setLayoutParams(laParams);
        }
    }
    
    private void startPromotionCountdown(final Button btn, final CountdownFinishListener countdownFinishListener) {
        
        // Shows 3, 2 and 1 one second apart with the button unclickable, then calls the listener
        // one second after 1 is shown, three seconds after the start. The listener restores the
        // close icon and makes the button clickable again.
        this.countdownSeconds = 3;

        btn.setClickable(false);

        btn.setBackground(null);
        btn.setBackgroundResource(R.drawable.shape_promotion_countdown_dot);

        btn.setText(String.valueOf(countdownSeconds));

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                countdownSeconds--;

                // The runnable reposts itself while the count is above 0, so exactly three ticks
                // run per countdown.
                if (countdownSeconds > 0) {
                    btn.setText(String.valueOf(countdownSeconds));
                    handler.postDelayed(this, 1000);
                } else {
                    if (countdownFinishListener != null) {
                        countdownFinishListener.onFinish();
                    }
                }
            }
        }, 1000);
    }

    
    private void startLoadingAnimation() {
        final Animation roate_anim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the loading spinner turning at a constant speed.
        roate_anim.setInterpolator(lin);

        if (null != imgv_loading) {
            imgv_loading.startAnimation(roate_anim);
        }
    }
    
    private void refreshCalendarViews() {
        // Same lazy page lookup as refreshCalendarSelection, but the pages get currentCalendar
        // instead of the date parsed from the text.
        if (calendarViews == null) {
            calendarViews = (CalendarView[]) calendarAdapter.getPages();
        }
        for (int i = 0; i < 3; i++) {
            if (calendarViews[i] != null) {
                calendarViews[i].setData(currentCalendar, camera.getDateList());
            }
        }
    }
    
    private void savePresetSnapshot(String presetName) {
        if (camera != null) {
            // A snapshot is saved under the preset name only when a camera is bound. The
            // fragment's preset name is updated either way.
            livePresenter.saveSnapshotWithName(camera, live_surface_view, presetName);
        }
        
        if (moreFuncFragment != null) {
            moreFuncFragment.setPresetName(presetName);
        }
    }

    /**
     * 全屏菜单显示时隐藏它，否则显示
     * @return 是否变为显示
     */
    private boolean toggleFullScreenMenu() {
        if (null != ll_full_screen_func_menu && null != ib_full_screen_return) {
            // Hiding also removes the pending auto-hide, while showing leaves scheduling to the
            // caller; onSwipeEnd does it through delayHideFullScreenMenu. Returns false when
            // either view is missing.
            if (ll_full_screen_func_menu.isShown()) {
                hideFullScreenMenu();
                autoHideHandler.removeCallbacks(hideMenuTask);
                return false;
            }
            setFullScreenMenuShown(true);
            return true;
        }
        return false;
    }

    private void activateFreeCloud(final Camera camera, String activityCode) {
        // A null camera, an empty MAC or an empty activity code returns before any progress dialog
        // or analytics event.
        if (camera == null || TextUtils.isEmpty(camera.getMacAddr()) || TextUtils.isEmpty(activityCode)) {
            return;
        }
        
        // Analytics and the progress dialog come before the request. The progress dialog is closed
        // in onFreeCloudActivated.
        AnalyticsTracker.getInstance().logEvent("ActivateFreeCloudService", null, camera);
        
        showProgress();
        
        final ActiveFreePermission activeFreeCloudBusiness = new ActiveFreePermission(camera, activityCode);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                // Success refreshes the camera's rich-media and cloud-record services through the
                // presenter. Failure reports false straight away.
                livePresenter.refreshRichMediaService(camera);
                livePresenter.refreshCloudRecordService(camera);
            }

            @Override
            public void onResponseFailed(Response2 response, int error_code, String error_msg) {
                    onFreeCloudActivated(false);
            }
        }, activeFreeCloudBusiness).build());
    }

    @Override
    public void create() {
        AppLogger.logDebug("LiveVideoActivity", "LiveVideoActivity-------------->>>>>>>>>onCreate");
        // The screen is kept on while this window is visible.
        setContentView(R.layout.live_video_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initLiveVideo binds the views, so it must come after setContentView.
        initLiveVideo();

        // The event handler and the poller are created here and connected to each other in
        // onResume.
        connectionHandler = new ActivityHandler(LiveVideoActivity.this);
        this.eventPollTask = new EventPollRunnable();

        includeLayout = findViewById(R.id.ly_include);
        // The initial night-mode bits give applyThemeColors its first comparison value.
        lastState = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // selectedIndex starts at the camera's stream type when a camera is already bound.
        if (camera != null) {
            selectedIndex = camera.getStreamType();
        }
    }
    
    /**
     * 加载封面图
     * @param macId 设备ID
     * */
    public void loadThumbnail(final String macId, final ImageView img_thumbnail) {
        if (null == img_thumbnail) {
            return;
        }
        // Uses the cached bitmap for the MAC when there is one, otherwise decodes <storage
        // root><mac>.jpg. Either way the blurred image is applied in a global-layout listener that
        // waits for live_video_window to have a non-zero size, sizes the thumbnail to match and
        // then removes itself. A missing file is logged and nothing is shown.
        if (!TextUtils.isEmpty(macId)) {
            final Bitmap bitmap = ImageCache.getInstance().get(macId);
            final String filePath = CameraUtils.getStorageRoot() + macId + ".jpg";
            final Uri imageUri = Uri.fromFile(new File(filePath));
            if (bitmap != null || imageUri == null) {
                live_video_window.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = live_video_window.getWidth();
                        int height = live_video_window.getHeight();
                        // Layout passes with a zero width or height are skipped and the listener
                        // stays registered for the next pass.
                        if (width != 0 && height != 0) {
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                            img_thumbnail.setLayoutParams(lp);
                            img_thumbnail.setVisibility(View.VISIBLE);
                            img_thumbnail.setImageBitmap(BitmapUtils.blurBitmap(25, LiveVideoActivity.this, bitmap));
                            live_video_window.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            } else if (imageUri != null) {
                try {
                    System.currentTimeMillis();
                    InputStream thumbnailStream = getContentResolver().openInputStream(imageUri);
                    final Bitmap decodeUriBitmap = BitmapFactory.decodeStream(thumbnailStream);
                    try {
                        if (thumbnailStream != null) {
                            thumbnailStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A file that cannot be decoded leaves the thumbnail hidden.
                    if (decodeUriBitmap == null) {
                        return;
                    }
                    live_video_window.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int width = live_video_window.getWidth();
                            int height = live_video_window.getHeight();
                            if (width != 0 && height != 0) {
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                                img_thumbnail.setLayoutParams(lp);
                                img_thumbnail.setVisibility(View.VISIBLE);
                                img_thumbnail.setImageBitmap(BitmapUtils.blurBitmap(25, LiveVideoActivity.this, decodeUriBitmap));
                                live_video_window.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 设备连接失败，标记离线并显示失败提示
     * @param cam
     * @param resId 错误提示
     * */
    @Override
    public void onConnectFailed(Camera cam, int resId) {
        if (null == camera) {
            return;
        }

        // The bound camera is marked offline on every failure, but the failure UI is shown only
        // for a null argument or an argument with the same MAC.
        camera.setOnline(false);
        if (cam != null && camera.getMacAddr().equals(cam.getMacAddr())) {
            showConnectFail(resId);
        } else if (cam == null) {
            showConnectFail(resId);
        }
    }
    
    @Override
    public void destroy() {
        AppLogger.logDebug("LiveVideoActivity", "LiveVideoActivity---------------->>>>>>>onDestroy");
        // Detaches the presenter, closes any guide windows, cancels a pending migrated-UID query
        // and clears mainHandler.
        livePresenter.detachView();
        livePresenter.destroy();
        if (liveMenuWindow != null) {
            liveMenuWindow.dismissAll();
        }

        // 销毁请求
        RequestManager.getInstance().cancelRequests("getMigratedUid");

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
    
    @Override
    public void showFirmwareVersion(EFirmwareVersion version) {
        // 显示固件升级的小红点
        if (null != img_reddot) {
            // A new version always shows the red dot. Otherwise, with the MAC's flag enabled, the
            // dot is shown when CameraUtils.hasFirmwareUpdate is true and left as it is when
            // false; with the flag off it is hidden.
            if (version == EFirmwareVersion.HASNEWVERSION) {
                img_reddot.setVisibility(View.VISIBLE);
            } else {
                if (camera != null) {
                    if (new AppPrefs(this)
                            .isFlagEnabled(camera.getMacAddr())) {
                        if (CameraUtils.hasFirmwareUpdate(camera) == true) {
                            img_reddot.setVisibility(View.VISIBLE);
                        }
                    } else {
                        img_reddot.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (null != camera) {
            // The version is stored on the camera, where onResume reads it for the red dot.
            camera.setFirmwareState(version);
        }
    }
    /**
     * The night-vision radio id last set by handleIrcutEvent.
     */
    int liveStatus;

    private CustomDialog secondaryDialog;

    private CloudServiceExpiredInfo cloudServiceExpiredInfo;

    private int stateValue;

    private boolean handled = false;

    private Handler migrationHandler = new Handler();

    /**
     * Progress callbacks for the presenter's promotion image download.
     */
    public interface DownloadCallback
    {
        public void onStart();

        public void onComplete();

        public void onError(Exception e);
    }

    /**
     * Ordinals are stored in preferences: NONE is 0, NOT_SHOW 1 and ALREADY_SHOW 2.
     */
    public enum ShowState {
        NONE,
        NOT_SHOW,
        ALREADY_SHOW
    }

    /**
     * 切换设备
     *
     * @param selectedIndex 待切换设备的索引值
     */
    public void selectCamera(int selectedIndex) {
        // Switches the live view to another camera from sharedCameraList. -1, or the camera
        // already bound, does nothing.
        if (-1 == selectedIndex) {
            return;
        }
        Camera firstCamera = AppGlobals.sharedCameraList.get(selectedIndex);
        if (firstCamera == null || camera == firstCamera) {
            // 设备已切换，则本次不需处理
            return;
        }
        // Teardown uses the old camera, so it runs before camera is replaced: disconnect it, stop
        // the connect-mode poll and cancel its promotion download.
        connectFailCount = 0;
        freeCloudTipClicked = false;
        livePresenter.disconnect(camera);
        taskHandler.removeCallbacks(connectModePollTask);

        livePresenter.cancelDownload(camera.getMacAddr());

        camera = firstCamera;

        // Every fragment and the night-vision view are pointed at the new camera.
        if (ptzFragment != null) {
            ptzFragment.setCamera(LiveVideoActivity.this, camera);
        }

        if (moreFuncFragment != null) {
            moreFuncFragment.setLiveSession(this, camera);
        }

        if (lightningFragment != null) {
            lightningFragment.setCamera(this, camera);
        }

        if (nc_night_vision != null) {
            nc_night_vision.setNightVisionData(camera);
        }

        // The menu entries go back to their defaults because updateMenuVisibility only ever shows
        // PTZ and lighting; refreshMenuState shows them again for the new camera.
        if (ly_menu_talk != null) {
            ly_menu_talk.setVisibility(View.VISIBLE);
            ly_doorbell_menu_talk.setVisibility(View.GONE);

            doorbell_full_screen_talk.setVisibility(View.GONE);
            ib_full_screen_talk.setVisibility(View.VISIBLE);
        }
        if (ly_menu_ptz != null) {
            ly_menu_ptz.setVisibility(View.GONE);
            ib_full_screen_ptz.setVisibility(View.GONE);
        }
        if (ly_menu_lightning != null) {
            ly_menu_lightning.setVisibility(View.GONE);
        }
        ll_free_cloud_service.setVisibility(View.GONE);
        // Presenter requests still pending for the old camera are cancelled before the new
        // camera's queries start.
        livePresenter.cancelPendingRequests();

        // The icon and calendar are reset to the new camera's dates, and any missing cloud data is
        // requested.
        updateHasVideoIcon(camera);

        refreshPromotion(camera);

        livePresenter.checkServiceExpired(camera, CameraUtils.getCurrentUid());

        livePresenter.fetchCurrentCloudService(camera);

        // Same Wi-Fi-only gate as onResume: without a connected Wi-Fi network the banner is shown
        // instead of logging in.
        if (AppGlobals.isWifiOnly) {
            // wifi模式
            ConnectivityManager connMgr = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
            if (activeInfo == null
                    || !(activeInfo.getType() == ConnectivityManager.TYPE_WIFI && activeInfo.isConnected())) {
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);
                navigate_title.setText(camera.getDeviceName());
            } else {
                livePresenter.login(camera);
            }
        } else {
            livePresenter.login(camera);
        }

        // Both global keys are updated, so a later onResume and the screens opened from here see
        // the new camera.
        ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, camera);
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);

        // A new camera starts on the first resolution label.
        this.selectedIndex = 0;

        // The running poller is pointed at the new handle rather than restarted.
        eventPollTask.setSessionId(camera.getHandlerNO());
        eventPollTask.setHandler(connectionHandler);
    }

    public void refreshPromotion(Camera camera) {
        // Hides all four promotion views so the previous camera's promotion does not stay on
        // screen, then asks the presenter for this camera's promotion.
        if (camera != null && !TextUtils.isEmpty(camera.getMacAddr())) {
            mIbPromotionSlide.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
            mIbNewPromotionSlide.setVisibility(View.GONE);
            mNewPromotionView.setVisibility(View.GONE);

            livePresenter.fetchPromotion(camera);
        }
    }

    @Override
    public void showConnectMode(int status) {
        // Status 1 asks the presenter for the Wi-Fi signal, 0 shows the LAN icon, and any other
        // value changes nothing.
        if (status == 1) {
            livePresenter.queryWifiSignal(camera);
        } else if (status == 0) {
            net_type.setVisibility(View.VISIBLE);
            net_type.setBackgroundResource(R.drawable.live_video_lan);
        }
    }

    @Override
    public void onCameraDisconnected() {
        // Hides the speed text, turns off zoom gestures and stops the display. refreshMenuState
        // then disables the controls if the camera is offline.
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        if (live_video_frame != null) {
            live_video_frame.setAllowScaleOperate(false);
        }

        if (live_surface_view != null) {
            live_surface_view.stopDisplay();
        }

        refreshMenuState();
    }

    @Override
    public void onFreeCloudActivated(boolean enabled) {
        // Closes the progress dialog opened by activateFreeCloud. Success also sets the global
        // flag and hides the free-service panel.
        hideProgress("");

        if (enabled) {
            IntentKeys.freeCloudServiceActivated = true;
            ToastUtil.showShortToast(R.string.free_cloud_service_activated_successfully);
            ll_free_cloud_service.setVisibility(View.GONE);
        } else {
            ToastUtil.showShortToast(R.string.failed_to_activate_the_free_cloud_service);
        }
    }

    @Override
    public void showWifiSignal(int value) {
        net_type.setVisibility(View.VISIBLE);
        // Maps the signal to four bar images: up to 25 gives one bar, 26 to 50 two, 51 to 75
        // three, and anything higher four. Example: 60 shows three bars.
        if (value <= 25) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi1);
        } else if (value <= 50) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi2);
        } else if (value <= 75) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi3);
        } else if (value <= 100) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi4);
        } else {
            net_type.setBackgroundResource(R.drawable.live_video_wifi4);
        }
    }


    @Override
    public void onRecordingRefused() {
        // Both record check boxes are unchecked so the portrait and full-screen controls agree.
        if (null != cb_menu_record) {
            cb_menu_record.setChecked(false);
        }
        if (null != cb_full_screen_record) {
            cb_full_screen_record.setChecked(false);
        }
    }

    @Override
    public void showFlip(int flip) {
        // Flip and rotation share the flip state, and a value of 1 selects both.
        ib_flip.setSelected(flip == 1);
        ib_rotation.setSelected(flip == 1);
    }

    public String[] getResolutionItems() {
        // Picks the label set by product. No product info gives NORMAL, IVY_R3 is checked before
        // stream mode, stream-mode products get LOWEST, and otherwise the three MSTAR models get
        // their own sets and anything else NORMAL. showResolutionPopup treats a two-item set as a
        // stream-type choice.
        if (camera.getProductAllInfo() == null) {
            return EDefinitionItem.NORMAL.getResolutionItem(this);
        }
        if (CameraUtils.isIvyR3(camera)) {
            return EDefinitionItem.IVY_R3.getResolutionItem(this);
        }
        if (camera.getProductAllInfo().bStreamMode) {
            return EDefinitionItem.LOWEST.getResolutionItem(this);
        } else {
            if (CameraUtils.isMstar313E(camera)) {
                return EDefinitionItem.MSTAR_313E.getResolutionItem(this);
            } else if (CameraUtils.isMstar400W(camera)) {
                return EDefinitionItem.MSTAR_400W.getResolutionItem(this);
            } else if (CameraUtils.isMstar337DE400W(camera)) {
                return EDefinitionItem.Mstar_337DE_400W.getResolutionItem(this);
            }
        }
        return EDefinitionItem.NORMAL.getResolutionItem(this);
    }

    @Override
    public void showCloudProduct(final CloudProductInfo product, boolean reload) {

        // Shows a full promotion, only while resumed and under three downloads. A missing image or
        // reload set starts a download and returns, and a finished download calls back with reload
        // false, which then finds the file.
        if (!activityResumed || retryCount >= 3) {
            return;
        }

        if (product == null) {
            return;
        }

        if (TextUtils.isEmpty(product.getIpcMac())) {
            return;
        }

        // The image path is <promotion dir for mac>/<mac>.jpg, the same path the presenter
        // downloads to for that MAC.
        String path = MediaFileUtil.getPromotionSubDir(product.getIpcMac()) + File.separator + product.getIpcMac() + ".jpg";

        // 广告图片不存在/强制更新
        File f = new File(path);
        if (!f.exists() || reload) {

            retryCount++;
            String imageUrl;

            // The bottom image URL is preferred, and the download URL is used only when it is
            // empty.
            if (TextUtils.isEmpty(product.getLiveBottomImgUrl())) {
                imageUrl = product.getDownloadUrl();
            } else {
                imageUrl = product.getLiveBottomImgUrl();
            }
            livePresenter.downloadImage(imageUrl, product.getIpcMac(), new DownloadCallback() {
                @Override
                public void onStart() {
                    AppLogger.logDebug("LiveVideoActivity", "开始下载图片");
                }

                @Override
                public void onError(Exception e) {
                    AppLogger.logDebug("LiveVideoActivity", "图片下载失败:" + e.getMessage());
                    // The presenter's download entry for this MAC is cancelled after both errors
                    // and completions.
                    livePresenter.cancelDownload(product.getIpcMac());
                }

                @Override
                public void onComplete() {
                    AppLogger.logDebug("LiveVideoActivity", "图片下载成功");
                    showCloudProduct(product, false);
                    livePresenter.cancelDownload(product.getIpcMac());
                }
            });

            return;
        }

        AppPrefs prefs = new AppPrefs(this);

        // 广告预览状态
        prefs.setPrefInt("promotion_status_" + product.getIpcMac(), ShowState.ALREADY_SHOW.ordinal());

        // A bottom-image URL picks the new promotion view and no URL picks the plain one. Either
        // way the status preference is set to ALREADY_SHOW (ordinal 2) and a 3-second close
        // countdown starts.
        if (!TextUtils.isEmpty(product.getLiveBottomImgUrl())) {
            mNewPromotionView.setVisibility(View.VISIBLE);

            // 广告关闭
            startPromotionCountdown(mNewPromotionClose, new CountdownFinishListener() {
                @Override
                public void onFinish() {
                    // When the countdown ends the close button loses its number and becomes a
                    // clickable close icon.
                    mNewPromotionClose.setClickable(true);
                    mNewPromotionClose.setText("");
                    mNewPromotionClose.setBackground(null);
                    mNewPromotionClose.setBackgroundResource(R.drawable.a_sel_ad_close);
                }
            });

            // 加载图片
            Bitmap bitmap = BitmapUtils.decodeFileRgb565(path);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            mNewPromotionContent.setBackground(drawable);
            promotionProduct = product;

        } else {
            mPromotionView.setVisibility(View.VISIBLE);

            // 广告关闭
            startPromotionCountdown(mPromotionClose, new CountdownFinishListener() {
                @Override
                public void onFinish() {
                    mPromotionClose.setClickable(true);
                    mPromotionClose.setText("");
                    mPromotionClose.setBackground(null);
                    mPromotionClose.setBackgroundResource(R.drawable.a_sel_ad_close);
                }
            });

            // 加载图片
            Bitmap bitmap = BitmapUtils.decodeFileRgb565(path);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            mPromotionContent.setBackground(drawable);
            promotionProduct = product;
        }
    }

    @Override
    public void promptIotFirmwareUpgrade(IOTFirmwareUpgradeLink link, final Camera argCamera) {
        // 根据界面显示状态判断是否触发升级弹窗
        if (!activityResumed) {
            return;
        }

        // upgradeModel 3 forces the upgrade. 1 shows the normal dialog when checkUpgradeDialogType
        // allows it (a result above -1) and no upgrade is running, and otherwise goes on to the
        // migration check. Other models do nothing.
        AppLogger.logError("",
                "===========needShowUpgradeDia  remind: " + link.upgradeModel);

        switch (link.upgradeModel) {
            case 3:
                // The Chinese description is used when the locale country is CN, the English one
                // otherwise.
                String message = (ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN")) ?
                        link.desChinese : link.desEnglish;
                showForceUpgradeDialog(message);
                break;
            case 1:

                int typeIndex = checkUpgradeDialogType(link.firmwareVersion);
                if (typeIndex > -1 && !camera.getIsFirmwareUpgrading()) {
                    message = (ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN")) ?
                            link.desChinese : link.desEnglish;
                    showNormalUpgradeDialog(typeIndex, message, link.firmwareVersion);

                } else {
                    livePresenter.checkMigration(argCamera);
                }

                break;
        }
    }

    public boolean isAlexaAvailable() {
        // Returns false without a connected camera. Alexa sleep also returns false and is the only
        // case that shows a toast.
        if (camera == null) {
            return false;
        }
        if (!camera.getIsConnected()) {
            return false;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            return false;
        }
        return true;
    }

    @Override
    public void showMigrateDialog() {
        // Either answer sends MigrateUserAuthorizedRequest without a listener, 2 for no and 1 for
        // yes, and sets migrated status 2. Yes also releases the camera handle and, 30 s later,
        // asks for the migrated UID.
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_authorize_migrate);
        float density = getResources().getDisplayMetrics().density;
        builder.setSize((int) (density * 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.tv_migrate_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MigrateUserAuthorizedRequest request = new MigrateUserAuthorizedRequest(camera.getIpcUid(), 2);
                RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());
                camera.setMigratedStatus(2);
            }
        });

        dialog.setViewClickListener(R.id.tv_migrate_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MigrateUserAuthorizedRequest request = new MigrateUserAuthorizedRequest(camera.getIpcUid(), 1);
                RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());

                livePresenter.releaseHandle(camera.getHandlerNO());
                camera.setMigratedStatus(2);
                // The UID is read now, so the delayed query uses this camera even if another
                // camera is selected in the meantime.
                final String ipcUid = camera.getIpcUid();
                migrationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestMigratedUid(ipcUid);
                    }
                }, 30 * 1000);
            }
        });

        dialog.show();
    }

    @Override
    public void hideWifiSignal() {
        net_type.setVisibility(View.GONE);
    }

    @Override
    public void onPresetAdded(String presetName) {
        // Saves the preset snapshot first so the picture file exists before it is decoded.
        if (camera != null) {
            savePresetSnapshot(presetName);
            // The preset picture file is named after the preset. If no such file exists, the
            // drawable is built from whatever decodeFileRgb565 returns.
            Bitmap bitmap = BitmapUtils.decodeFileRgb565(MediaFileUtil.getPresetPicDir(camera.getMacAddr()) + File.separator +
                    presetName + ".jpg");
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            // The preset picture pops up and is hidden again when the animation ends.
            iv_snap_shot_live.setVisibility(View.VISIBLE);
            iv_snap_shot_live.setBackground(drawable);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.popview_in_anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_snap_shot_live.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            iv_snap_shot_live.startAnimation(anim);
        }
    }

    @Override
    public void showHumanDetectTip() {
        tv_active_human_detect_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAlexaSleep(Camera argCamera) {
        // Cancels the no-video timeout, stops the flow monitor and restarts the display on the
        // same handle. The wake-up button then replaces every loading, connecting and failure
        // view.
        taskHandler.removeCallbacks(stopStreamTask);

        if (camera == null) {
            return;
        }

        if (live_surface_view == null) {
            return;
        }

        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }

        livePresenter.stopFlowMonitor();

        live_surface_view.stopDisplay();
        live_surface_view.startDisplay(camera.getHandlerNO());

        ll_alexa_wake_up.setVisibility(View.VISIBLE);

        // connectFailed is set so the 3-second connecting tips stay hidden while the camera
        // sleeps.
        connectFailed = true;

        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }

        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
            uv_connecting_describe.stopMarquee();
        }

        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }

        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFreeCloudTip() {
        // Stays hidden once the user has tapped the tip, until selectCamera clears the flag.
        if (freeCloudTipClicked) {
            return;
        }

        if (camera == null) {
            return;
        }

        // 再显示免费的云服务指示信息
        if (tv_free_cloud_video_tip != null && !tv_cloud_service_expired_tip.isShown()) {
            UsingCloudService usingCloud = AppGlobals.cloudServices.get(camera.getMacAddr());
            if (usingCloud != null) {
                tv_free_cloud_video_tip.setVisibility(View.VISIBLE);
            }
        }
    }
    private int currentMode;

    @Override
    public void showCloudPurchase(CloudProductInfo cloudInfo) {
        // A lighter variant of showCloudProduct. Once the image is on disk it fills a promotion
        // view but shows only the slide-out button, so the view stays closed until tapped. No
        // preference is written and no countdown runs.
        if (!activityResumed) {
            return;
        }
        if (retryCount >= 3) {
            return;
        }

        if (TextUtils.isEmpty(cloudInfo.getIpcMac())) {
            return;
        }
        String imagePath = MediaFileUtil.getPromotionSubDir(cloudInfo.getIpcMac()) + File.separator + cloudInfo.getIpcMac() + ".jpg";
        File file = new File(imagePath);
        //图片还未下载
        if (!file.exists()) {
            // A missing image hides the plain slide-out button, counts a retry and starts a
            // download; completion calls this method again.
            mIbPromotionSlide.setVisibility(View.GONE);
            retryCount++;
            final CloudProductInfo finalCloudInfo = cloudInfo;

            //优先使用底部图片地址，没有时使用downloadUrl
            String url = finalCloudInfo.getLiveBottomImgUrl();
            if (TextUtils.isEmpty(url)) {
                url = finalCloudInfo.getDownloadUrl();
            }

            livePresenter.downloadImage(url, cloudInfo.getIpcMac(), new DownloadCallback() {
                @Override
                public void onStart() {
                    AppLogger.logDebug("LiveVideoActivity", "开始下载图片");
                }

                @Override
                public void onError(Exception e) {
                    AppLogger.logDebug("LiveVideoActivity", "图片下载失败:" + e.getMessage());
                }

                @Override
                public void onComplete() {
                    AppLogger.logDebug("LiveVideoActivity", "图片下载成功");
                    showCloudPurchase(finalCloudInfo);
                }
            });
        } else if (!TextUtils.isEmpty(cloudInfo.getLiveBottomImgUrl())) {
            // With a bottom-image URL the new promotion button and view are used, otherwise the
            // plain ones.
            mIbNewPromotionSlide.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapUtils.decodeFileRgb565(imagePath);
            BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
            mNewPromotionContent.setBackground(bd);
            promotionProduct = cloudInfo;
        } else {
            mIbPromotionSlide.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapUtils.decodeFileRgb565(imagePath);
            BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
            mPromotionContent.setBackground(bd);
            promotionProduct = cloudInfo;
        }
    }

    @Override
    public void openAccountConfirm(String cameraMac) {
        if (!activityResumed || camera == null || !camera.getMacAddr().equals(cameraMac)) {
            return;
        }
        Map<String, Serializable> map = new HashMap<String, Serializable>();
        // Only for the bound camera and only while resumed. The type extra is an EAddCameraType
        // ordinal chosen in the order door-bell, spotlight, floodlight, then IPC, so a UID
        // matching several takes the first.
        if (CameraUtils.isDoorbellUid(camera.getIpcUid())) {
            map.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        } else if (CameraUtils.isSpotlightUid(camera.getIpcUid())) {
            map.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal());
        } else if (CameraUtils.isFloodlightUid(camera.getIpcUid())) {
            map.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
        } else {
            map.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        }

        // The device type extra is always EDeviceType.CAMERA here.
        map.put("live_device_type", EDeviceType.CAMERA.getValue());

        UiUtils.startActivityWithExtras(this, LiveAccountConfirmActivity.class, false, map);
    }

    /**
     * 根据音量刷新对讲指示图标
     *
     * @param sqRate
     */
    @Override
    public void showTalkVolume(int sqRate) {
        if (iv_talk_indicator != null) {
            // Five bands of 20: 1 to 19 shows the first image, up to 60 to 79 the fourth, and 80
            // and above the fifth. 0 or less also falls to the fifth image. Example: 45 shows
            // speak_voice_3.
            if (sqRate > 0 && sqRate < 20) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_1);
            } else if (20 <= sqRate && sqRate < 40) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_2);
            } else if (40 <= sqRate && sqRate < 60) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_3);
            } else if (60 <= sqRate && sqRate < 80) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_4);
            } else {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_5);
            }
        }
    }

    /**
     * 连接成功后隐藏连接失败的提示
     *
     * @param index
     */
    @Override
    public void onStreamOpened(int index) {
        // Clears the fail counter and the failure and connecting views.
        connectFailCount = 0;

        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        // A camera marked as upgrading has its firmware state reset to UNKNOW once a stream opens.
        if (camera.getIsFirmwareUpgrading()) {
            camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    @Override
    public void showMirror(int mirror) {
        // Mirror is selected only when mirror is exactly 1.
        ib_mirror.setSelected(mirror == 1);
    }

    /**
     * 显示设备名称并进入连接中状态
     *
     * @param name
     */
    @Override
    public void showConnecting(String name) {
        // Enters the connecting state: title, spinning loader, failure views hidden and the Alexa
        // button hidden. connectFailed is cleared so the 3-second task can show the tips if
        // nothing has arrived by then.
        if (navigate_title != null) {
            navigate_title.setText(name);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        ll_alexa_wake_up.setVisibility(View.GONE);
        connectFailed = false;
        // The blurred last thumbnail stands in for video until the first frame hides
        // imgv_cameraframe.
        loadThumbnail(camera.getMacAddr(), imgv_cameraframe);
        // A new Handler is created for this one delay, so nothing else removes the task; the
        // connectFailed check decides whether it still has an effect.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //当3秒后没有显示视频（缩略图或者视频帧）
                if (!connectFailed && uv_connecting_describe != null) {
                    uv_connecting_describe.setVisibility(View.VISIBLE);
                    if (connectingTips != null) {
                        uv_connecting_describe.startMarquee(connectingTips);
                    }
                }
            }
        }, 3000);

        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        // Controls are refreshed for the camera's current online state while connecting.
        refreshMenuState();
    }


    @Override
    public void showProductInfo(ProductAllInfo allinfo) {
        Log.e("dasdsadas", "" + CameraUtils.isDuplexTalkDevice(camera));
        // For duplex-talk devices the headset receiver is registered once and audio is routed: a
        // Bluetooth headset gets SCO with the speaker off, a wired headset turns the speaker off,
        // and with neither the speaker is turned on.
        if (CameraUtils.isDuplexTalkDevice(camera) && audioReceiver == null) {
            registerHeadsetReceiver();
            AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(
                    Context.AUDIO_SERVICE);
            // Communication mode lasts until onPause sets MODE_NORMAL again.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            int profileConnectionState = BluetoothAdapter.getDefaultAdapter()
                    .getProfileConnectionState(BluetoothProfile.HEADSET);//查看是否已连接到蓝牙设备
            if (BluetoothProfile.STATE_CONNECTED == profileConnectionState) {
                AppLogger.logDebug("", "蓝牙已连接");
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);// 打开SCO
                audioManager.setSpeakerphoneOn(false);// 关闭扬声器
            } else if (audioManager.isWiredHeadsetOn()) {
                AppLogger.logDebug("", "耳机已连接");
                audioManager.setSpeakerphoneOn(false);// 关闭扬声器
            } else {
                AppLogger.logDebug("", "耳机和蓝牙都未连接");
                audioManager.setSpeakerphoneOn(true);// 打开扬声器
            }
        }

        // Product info decides which controls exist, so the menus are refreshed before the labels.
        refreshMenuState();

        // The resolution labels depend on product info, so they are rebuilt here and the current
        // index is applied.
        dateTitles = getResolutionItems();
        showDefinition(selectedIndex);
    }


    @Override
    public void revertFlip(int flip) {
        // Flip and rotation are both selected unless flip is exactly 1.
        ib_flip.setSelected(flip != 1);
        ib_rotation.setSelected(flip != 1);
    }

    @Override
    public void onRecordingStopped() {
        // Hides the recording row and the blinking dot, stops the chronometer and unchecks both
        // record boxes; onRecordingStarted does the reverse.
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_status != null) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }
        if (cb_menu_record != null) {
            cb_menu_record.setChecked(false);
        }
        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(false);
        }
    }

    @Override
    public void showCurrentCloud(CurrentCloudServcer currentCloudServer) {
        if (currentCloudServer != null) {
            this.currentCloudServer = currentCloudServer;
            String info;
            // The format string gets validity then name for a language code ending in zh, and name
            // then validity otherwise.
            if (ZendevoApplication.getInstance().getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
                info = getString(R.string.free_cloud_service_detail_tip, currentCloudServer.getValidity(), currentCloudServer.getServiceName());
            } else {
                info = getString(R.string.free_cloud_service_detail_tip, currentCloudServer.getServiceName(), currentCloudServer.getValidity());
            }
            tv_free_cloud_service.setText(info);
        }
        // The cloud-video row is swapped for the free-service panel even when the argument is
        // null, and the previous text is kept then.
        rl_cloud_video.setVisibility(View.GONE);
        ll_free_cloud_service.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetFlowSpeed() {
        if (live_surface_view == null) {
            return;
        }
        // Reads the current flow value from the surface view and formats it with
        // MediaFileUtil.formatSpeed.
        String value = MediaFileUtil.formatSpeed(live_surface_view.getCurrFlowValue());
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setText(value);
        }
    }

    @Override
    public void toggleRecordingIcon() {
        if (iv_recording_status == null) {
            return;
        }
        // Each call flips the dot between VISIBLE and INVISIBLE, so repeated calls make it blink.
        if (iv_recording_status.isShown()) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecordingStarted() {
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.VISIBLE);
        }
        if (iv_recording_status != null) {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
        if (iv_recording_time != null) {
            // The base is set to now, so the tick listener from initLiveVideo counts from
            // 00:00:00.
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.start();
        }

        // Both record check boxes are checked so the portrait and full-screen controls agree.
        if (cb_menu_record != null) {
            cb_menu_record.setChecked(true);
        }
        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(true);
        }
    }

    @Override
    public void onAudioStopped() {
        if (ib_audio != null) {
            ib_audio.setSelected(false);
        }
    }

    @Override
    public void revertMirror(int mirror) {
        // Mirror is selected for every value except 1.
        ib_mirror.setSelected(mirror != 1);
    }

    @Override
    public void onTalkStopped() {
        // Clearing isSnapping makes the next door-bell talk tap start talk again.
        isSnapping = false;

        if (ll_talk_indicator != null) {
            ll_talk_indicator.setVisibility(View.GONE);
            // Door-bell and duplex-talk buttons lose their selected state. onTalkStarted selects
            // them for door-bell and audio door-bell models.
            if (CameraUtils.isDoorbell(camera) || CameraUtils.isDuplexTalkDevice(camera)) {
                doorbell_menu_talk.setSelected(false);
                doorbell_full_screen_talk.setSelected(false);
            }
        }
    }

    @Override
    public void onAudioStarted() {
        if (ib_audio != null) {
            ib_audio.setSelected(true);
        }
    }

    @Override
    public void openModifyAccount(String cameraMac) {
        // Only for the bound camera and only while resumed.
        if (!activityResumed || camera == null || !camera.getMacAddr().equals(cameraMac)) {
            return;
        }
        UiUtils.startActivity(this, LiveModifyAccountActivity.class, false);
    }

    @Override
    public void onFrameData(FrameData frameData) {
        // First-frame path: reports the time since startLiveDisplay, hides loading and connecting
        // views, cancels the 30-second timeout, and starts the flow monitor and zoom gestures.
        BehaviorLogUploader.reportShowTime(new Date().getTime() - lastClickTime, camera);
        // connectFailed is set here too, so a late 3-second task from showConnecting does not show
        // the connecting tips over live video.
        connectFailed = true;
        if (activityResumed) {
            if (imgv_loading != null) {
                imgv_loading.setVisibility(View.GONE);
            }
            if (iv_net_flow_speed != null) {
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            }

            if (cloudEnabled) {
                livePresenter.startLive(camera);
            }
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }

        // Video has arrived, so the no-video timeout is removed.
        taskHandler.removeCallbacks(stopStreamTask);
        //开启流量刷新定时器
        livePresenter.startFlowMonitor();
        livePresenter.onConnected(camera);
        live_video_frame.setAllowScaleOperate(true);

        String camPath = CameraUtils.getThumbnailDir() + CameraUtils.getThumbnailName(camera) + ".jpg";
        // A non-null frame is saved through snapshotTask. A null one asks the presenter to take a
        // snapshot of the handle into the thumbnail path.
        if (frameData != null) {
            restartTimeoutTask();

        } else {
            livePresenter.saveSnapshot(camera.getHandlerNO(), camPath, false);
        }
        //刷新页面上显示的功能模块
        refreshMenuState();
        showControlLayouts();
        checkFreeCloudService();

        // Any pending connectModePollTask is removed before posting, so only one self-reposting
        // loop runs on taskHandler.
        taskHandler.removeCallbacks(connectModePollTask);
        taskHandler.post(connectModePollTask);
    }

    @Override
    public void promptFirmwareUpgrade(FirmwareUpgradeInfo upgradeInfo, Camera camera) {
        if (!activityResumed) {
            return;
        }
        AppLogger.logInfo("", "===========needShowUpgradeDia  remind: " + upgradeInfo.startIndex);
        // startIndex 2 forces the upgrade, 1 behaves like IOT upgradeModel 1, and other values do
        // nothing.
        int remindType = upgradeInfo.startIndex;
        if (remindType != 1) {
            if (remindType == 2) {
                showForceUpgradeDialog(upgradeInfo.description);
            }
        } else {
            int versionIndex = checkUpgradeDialogType(upgradeInfo.version);
            // The upgrading check reads the bound camera, while the migration check uses the
            // argument.
            if (versionIndex > -1 && !this.camera.getIsFirmwareUpgrading()) {
                showNormalUpgradeDialog(versionIndex, upgradeInfo.description, upgradeInfo.version);
            } else {
                livePresenter.checkMigration(camera);
            }
        }
    }

    @Override
    public void onBitmapReceived(Bitmap bitmap) {

        BehaviorLogUploader.reportShowTime(new Date().getTime() - lastClickTime, camera);
        connectFailed = true;
        if (activityResumed) {
            if (imgv_loading != null) {
                imgv_loading.setVisibility(View.GONE);
            }
            if (iv_net_flow_speed != null) {
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            }

            if (cloudEnabled) {
                livePresenter.startLive(camera);
            }
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }

        taskHandler.removeCallbacks(stopStreamTask);
        //开启流量刷新定时器
        livePresenter.startFlowMonitor();
        livePresenter.onConnected(camera);
        live_video_frame.setAllowScaleOperate(true);

        String camPath = CameraUtils.getThumbnailDir() + CameraUtils.getThumbnailName(camera) + ".jpg";
        // Same first-frame path as onFrameData, but a delivered bitmap is written straight to the
        // thumbnail path instead of posting snapshotTask.
        if (bitmap != null) {
            AppLogger.logDebug("LiveVideoActivity", "saveBmp2file ");
            BitmapUtils.saveBitmapAsJpeg(bitmap, camPath);
        } else {
            livePresenter.saveSnapshot(camera.getHandlerNO(), camPath, false);
        }
        //刷新页面上显示的功能模块
        refreshMenuState();
        showControlLayouts();
        checkFreeCloudService();

        taskHandler.removeCallbacks(connectModePollTask);
        taskHandler.post(connectModePollTask);
    }

    Runnable delayedUpdateTask = new Runnable() {
        @Override
        public void run() {
            hideFullScreenMenu();
        }
    };

    Runnable delayedCheckTask = new Runnable() {
        @Override
        public void run() {
            hideControlLayouts();
        }
    };


    @Override
    public void onBackPressed() {
        // If landscape, turn to portrait and return
        if (fullScreen) {
            // Only the orientation is requested here. The layout goes back to portrait when
            // onConfigurationChanged runs.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            return;
        }

        // 应用未初始化时打开主界面，否则直接关闭
        if (!AppGlobals.isAppInitialized) {
            UiUtils.startActivity(this, MainActivity.class, true);
        } else {
            finish();
        }
        super.onBackPressed();
    }

    /**
     * 视频页点击处理事件
     * click listener
     *
     * @param v 被点击的控件
     */
    @OnClick
    public void onClick(View v) {
        // Single dispatch for the ButterKnife-bound clicks. Taps on the portrait controls restart
        // the 5-second auto-hide (remove cleanupTask, show, post again) before acting.
        switch (v.getId()) {
            // 点击播放按钮,播放视频
            case R.id.btn_play:
                // 隐藏流量消耗的警告
                ly_wifi_only.setVisibility(View.GONE);
                // 显示等待框
                fl_loading.setVisibility(View.VISIBLE);
                // Leaving Wi-Fi-only mode is saved to preferences and to the global flag, so later
                // resumes and camera switches log in on any network.
                new AppPrefs(this).setWifiOnly(false);
                AppGlobals.isWifiOnly = false;
                livePresenter.login(camera);
                break;
            // 标题下拉按钮
            case R.id.ll_titleanddown:
                showChannelMenu();
                break;
            // 设备连接失败时的重连
            case R.id.imgv_conn_fail:
            case R.id.tv_connect_error_describe:
                // The failure text is hidden, a login is retried, and the tap is counted in
                // connectFailCount.
                if (null != tv_connect_error_describe) {
                    tv_connect_error_describe.setVisibility(View.GONE);
                }
                if (connectFailCount >= 2 && TextUtils.isEmpty("6459")) {
                	UiUtils.startActivityWithTransition(this,LivevideoFaqActivity.class,false,true);
                } else {
                    livePresenter.login(camera);
                }
                connectFailCount++;
                break;
            // 返回
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            // 打开设备设置页面
            case R.id.btn_navigate_right:
              
                // 设置当前选中设备
                ZendevoApplication.getInstance().putAttribute(
                        "global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, CameraSettingActivity.class,
                        false, true);
                // The playback source global is set to 3 when the settings page opens.
                AppGlobals.playbackSource = 3;
                
                AnalyticsTracker.getInstance().logEvent("Home_Live_Setup", null, camera);
                
                break;

            /**全屏**/
            // 点击超清按钮切换清晰度
            case R.id.tv_hdsd:
                autoHideHandler.removeCallbacks(cleanupTask);
                showControlLayouts();
                autoHideHandler.postDelayed(cleanupTask, 5000L);
                showResolutionPopup();
                break;
            // 点击录制按钮进行录制
            case R.id.cb_full_screen_record:
                livePresenter.toggleRecording(camera);
                break;
            // 点击抓拍按钮进行抓拍
            case R.id.ib_full_screen_capture:
                livePresenter.takeSnapshot(camera, live_surface_view);
                break;
            // 点击PTZ按钮，显示Ptz操作面板
            case R.id.ib_full_screen_ptz:
                // Opens the PTZ panel for the current camera and hides the side menu. The next
                // single tap closes the panel.
                if (null != live_full_screen_ptz_view) {
                    live_full_screen_ptz_view.setCamera(this, camera);
                    live_full_screen_ptz_view.setVisibility(View.VISIBLE);
                }
                if (null != ll_full_screen_func_menu) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                break;
            // 点击声音按钮
            case R.id.ib_audio:
                autoHideHandler.removeCallbacks(cleanupTask);
                showControlLayouts();
                autoHideHandler.postDelayed(cleanupTask, 5000L);
                // Request code 3 starts live audio in onRequestPermissionsResult once granted.
                if (PermissionUtils.checkAndRequestPermissions(this, new String[]{"android.permission.MODIFY_AUDIO_SETTINGS"}, 3)) {
                    livePresenter.startLive(camera);
                }
                
                break;
            // 点击全屏按钮进入全屏模式
            case R.id.ib_full_screen:
                toggleOrientation();
                break;
            // 门铃对讲
            case R.id.doorbell_full_screen_talk:
            case R.id.doorbell_menu_talk:
                // Each tap toggles talk by isSnapping: when idle it starts talk through the
                // permission check and keeps the full-screen menu up, and while talking it stops
                // talk and re-arms the 5-second menu hide.
                if (!isSnapping) {
                    requestAudioPermissions();
                    if (R.id.doorbell_full_screen_talk == v.getId()) {
	                    autoHideHandler.removeCallbacks(hideMenuTask);
	                    setFullScreenMenuShown(false);
                    }
                } else {
                    livePresenter.setTalking(camera, false);
                    if (R.id.doorbell_full_screen_talk == v.getId()) {
	                    autoHideHandler.postDelayed(hideMenuTask, 5000L);
                    }
                }
                break;
            // 全屏退出全屏模式
            case R.id.ib_full_screen_return:
                toggleOrientation();
                break;
            /**竖屏**/
            // 点击录制按钮进行录制
            case R.id.cb_menu_record:
                // Storage permission (request code 4) is checked before recording in portrait; the
                // full-screen record and capture buttons skip this check.
                if (PermissionUtils.checkAndRequestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 4)) {
                    livePresenter.toggleRecording(camera);
                }
                break;
            // 点击抓拍按钮进行抓拍
            case R.id.ib_menu_capture:
                // Request code 2 retries the capture in onRequestPermissionsResult once granted.
                if (PermissionUtils.checkAndRequestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2)) {
                    livePresenter.takeSnapshot(camera, live_surface_view);
                }
                break;
                
            /*云视频*/
            case R.id.iv_hasvideo:
                if (null != camera) {
                    ZendevoApplication.getInstance().putAttribute(
                            "global_current_camera", camera);
                    AppLogger.logDebug("LiveVideoActivity", "play_camera.get_open_cloud()-------->"+camera.get_open_cloud());
                    // The branches depend on get_open_cloud(). 10101 always opens playback. 1
                    // opens playback only when the date list is non-empty, then always refreshes
                    // cloud info. 0 always opens playback, refreshing first only when the date
                    // list exists but is empty. -1 opens playback when dates exist, then sends a
                    // fresh status query. Any other value only sets the playback source and logs the
                    // event.
                    if (camera.get_open_cloud() == 10101) {
                        ZendevoApplication
                                .getInstance()
                                .putAttribute(
                                        "current_custom_date",
                                        CalendarUtils
                                                .parseDate(tv_calendar_date_out));
                        // With CloudSDCardMerge on, PlaybackManageActivity is opened instead
                        // of CloudVideoPlayActivity.
                        if (AppGlobals.isCloudSdCardMergeEnabled) {
                            UiUtils.startActivity(this,
                                    PlaybackManageActivity.class, false);
                        } else {
                            UiUtils.startActivity(this,
                                    CloudVideoPlayActivity.class, false);
                        }
                    } else if (camera.get_open_cloud() == 1) {
                        if (null != camera.getDateList()
                                && camera.getDateList().size() > 0) {
                            ZendevoApplication
                                    .getInstance()
                                    .putAttribute(
                                            "current_custom_date",
                                            CalendarUtils
                                                    .parseDate(tv_calendar_date_out));
                            if (AppGlobals.isCloudSdCardMergeEnabled) {
                                UiUtils.startActivity(this,
                                        PlaybackManageActivity.class, false);
                            } else {
                                UiUtils.startActivity(this,
                                        CloudVideoPlayActivity.class, false);
                            }
                        }
                        // In state 1 the cloud-info chain is restarted after every tap, whether
                        // playback opened or not.
                        requestCloudInfo();
                    } else if (camera.get_open_cloud() == 0) {
                        if (null != camera.getDateList()
                                && camera.getDateList().size() == 0) {
                            requestCloudInfo();
                        }
                        ZendevoApplication
                                .getInstance()
                                .putAttribute(
                                        "current_custom_date",
                                        CalendarUtils
                                                .parseDate(tv_calendar_date_out));
                        if (AppGlobals.isCloudSdCardMergeEnabled) {
                            UiUtils.startActivity(this,
                                    PlaybackManageActivity.class, false);
                        } else {
                            UiUtils.startActivity(this,
                                    CloudVideoPlayActivity.class, false);
                        }
                    } else if (camera.get_open_cloud() == -1) {// 查询云服务
                        if (null != camera.getDateList()
                                && camera.getDateList().size() > 0) {
                            ZendevoApplication
                                    .getInstance()
                                    .putAttribute(
                                            "current_custom_date",
                                            CalendarUtils
                                                    .parseDate(tv_calendar_date_out));
                            if (AppGlobals.isCloudSdCardMergeEnabled) {
                                UiUtils.startActivity(this,
                                        PlaybackManageActivity.class, false);
                            } else {
                                UiUtils.startActivity(this,
                                        CloudVideoPlayActivity.class, false);
                            }
                        }
                        // In state -1 any pending status query is cancelled and a new one is sent,
                        // and its reply restarts the cloud-info chain.
                        RequestManager.getInstance().cancelRequests(cloudOpenRequestName);   
                        CloudStatusQuery request = new CloudStatusQuery(camera);
                        RequestManager.getInstance().addRequestWithTag(
                                RequestManager.create(cloudResponseListener, request).build(),
                                cloudOpenRequestName);
                    }
                    // The playback source and analytics event are recorded for every state,
                    // including those that open nothing.
                    AppGlobals.playbackSource = 3;
                    AnalyticsTracker.getInstance().logEvent("Home_Live_TimeLine", null, camera);
                }
                break;
            case R.id.iv_PreMonth:
                currentCalendar = CalendarUtils.parseDate(tv_calendar_date_out);
                // The direction is set before the pager moves, so onPageSelected rebuilds the
                // pages the right way.
                slideDirection = CalendarUtils.SlideDirection.LEFT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
                break;
            case R.id.iv_NextMonth:
                currentCalendar = CalendarUtils.parseDate(tv_calendar_date_out);
                slideDirection = CalendarUtils.SlideDirection.RIGHT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
                break;

            case R.id.tv_calendar_date_out:
                // Does nothing while the calendar is open. With no dates and a cloud state of -1
                // the cloud chain is restarted too.
                if (ly_calendar_view_live.isShown()) {
                    return;
                }
                refreshCalendarSelection();
                if (null != camera
                        && null != camera.getDateList()
                        && camera.getDateList().size() == 0
                        && camera.get_open_cloud() == -1) {// 查询云服务
                    requestCloudInfo();
                }
                break;

            case R.id.ly_close_calendar:
                // Closing the calendar makes the promotion button clickable again.
                CalendarUtils.hideCalendar(ly_calendar_view_live, this);
                mIbPromotionSlide.setClickable(true);
                break;

            case R.id.ly_date_left_out:
                    if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // previousDay moves selectedDate in place and currentCalendar is pointed at
                    // it. Any step back makes the right arrow usable again.
                    CalendarUtils.previousDay(selectedDate);
                    currentCalendar = selectedDate;
                    if (tv_calendar_date_out != null) {
                        tv_calendar_date_out.setText(CalendarUtils.formatDate(selectedDate));
                    }
                    iv_date_right_out.setBackground(getResources().getDrawable(
                            AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_cloud_video_date_right_arrow_light :
                            R.drawable.a_sel_cloud_video_date_right_arrow_dark));
                    ly_date_right_out.setEnabled(true);
                    String m = CalendarUtils.padTwoDigits(selectedDate.month);
                    String d = CalendarUtils.padTwoDigits(selectedDate.day);
                    // States 0 and 1 check the date list for the new day, 10101 shows the buy
                    // icon, and other states show no-video.
                    if (camera != null && ((camera.get_open_cloud() == 0)|| (camera.get_open_cloud() == 1))) {

                        if (camera.getDateList() != null && camera.getDateList().contains(selectedDate.year + m + d)) {
                            iv_hasvideo.setBackground(getResources().getDrawable(
                                    AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo :
                                    R.drawable.dm_timeaxis_havevideo));
                        } else {
                            iv_hasvideo.setBackground(getResources().getDrawable(
                                    AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo :
                                    R.drawable.dm_timeaxis_novideo));
                        }
                    } else if (camera != null && camera.get_open_cloud() == 10101) {
                        iv_hasvideo.setBackground(getResources().getDrawable(
                                AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo :
                                R.drawable.dm_timeaxis_buyvideo));
                    } else {
                        iv_hasvideo.setBackground(getResources().getDrawable(
                                AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo :
                                R.drawable.dm_timeaxis_novideo));
                    }

                    break;

            case R.id.ly_date_right_out:
                    if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    CalendarUtils.nextDay(selectedDate);
                    // Reaching today disables the right arrow.
                    if (DateUtilCalendar.isToday(selectedDate)) {
                        iv_date_right_out
                                .setBackground(getResources().getDrawable(
                                        AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
                        ly_date_right_out.setEnabled(false);
                    }
                    currentCalendar = selectedDate;
                    tv_calendar_date_out.setText(CalendarUtils
                            .formatDate(currentCalendar));

                    m = CalendarUtils.padTwoDigits(selectedDate.month);
                    d = CalendarUtils.padTwoDigits(selectedDate.day);
                    if (null != camera
                            && ((camera.get_open_cloud() == 0)
                                    || (camera.get_open_cloud() == 1))) {

                        if (null != camera.getDateList()
                                && camera.getDateList().contains(
                                        selectedDate.year + m + d)) {
                            iv_hasvideo
                                    .setBackground(getResources()
                                            .getDrawable(
                                                    AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo
                                                            : R.drawable.dm_timeaxis_havevideo));
                        } else {

                            iv_hasvideo
                                    .setBackground(getResources()
                                            .getDrawable(
                                                    AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo
                                                            : R.drawable.dm_timeaxis_novideo));
                        }

                    } else if (null != camera && camera.get_open_cloud() == 10101) {
                        iv_hasvideo
                                .setBackground(getResources()
                                        .getDrawable(
                                                AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo
                                                        : R.drawable.dm_timeaxis_buyvideo));
                    } else {
                        iv_hasvideo
                                .setBackground(getResources()
                                        .getDrawable(
                                                AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo
                                                        : R.drawable.dm_timeaxis_novideo));
                    }
                    break;

            case R.id.ib_flip:
                // The Alexa sleep check applies only while connected. The request asks for the
                // opposite of the button's selection, 0 when selected and 1 otherwise, and the
                // button itself changes later through showFlip, revertFlip or event 42021.
                if (camera.getIsConnected()
						&& camera.getAlexaState() == EAlexaState.SLEEP) {
					ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
					return;
				}
                autoHideHandler.removeCallbacks(cleanupTask);
                showControlLayouts();
                autoHideHandler.postDelayed(cleanupTask, 5000L);
                livePresenter.setVideoFlip(camera,
                        ib_flip.isSelected() ? 0 : 1);
                break;

            case R.id.ib_mirror:
                if (camera.getIsConnected()
						&& camera.getAlexaState() == EAlexaState.SLEEP) {
					ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
					return;
				}
                autoHideHandler.removeCallbacks(cleanupTask);
                showControlLayouts();
                autoHideHandler.postDelayed(cleanupTask, 5000L);
                // Mirror follows the same rule: a selected button sends 0, an unselected one 1.
                livePresenter.setMirror(camera, ib_mirror.isSelected() ? 0
                        : 1);
                break;

            case R.id.ib_rotation:
                autoHideHandler.removeCallbacks(cleanupTask);
                showControlLayouts();
                autoHideHandler.postDelayed(cleanupTask, 5000L);
                // Rotation has no Alexa check and sends 0 when selected, 1 otherwise.
                livePresenter.setVideoRotation(camera,
                        ib_rotation.isSelected() ? 0 : 1);
                break;
                
            case R.id.tv_free_cloud_video_tip:
                if (null != camera) {
                    // The flag keeps the free tip hidden until another camera is selected.
                    freeCloudTipClicked = true;
                    tv_free_cloud_video_tip.setVisibility(View.GONE); 
                    
                    Map<String, Serializable> extras = new HashMap<String, Serializable>();
                    extras.put(IntentKeys.EXTRA_MAC_ADDR, camera.getMacAddr());
                    
                    UiUtils.startActivityWithExtras(this, FreeCloudServiceIntroduceActivity.class, false, extras);
                }
                break;
                
            case R.id.tv_cloud_service_expired_tip:
                if (null != cloudExpiredInfo) {
                    // Saving expiredRuleValue lets showCloudExpired hide the tip for the same band
                    // next time.
                    new AppPrefs(this).setPrefInt("service_expired_"+camera.getMacAddr(), expiredRuleValue);
                    Map<String, Serializable> extras = new HashMap<String, Serializable>();
                    extras.put("expired_date", cloudExpiredInfo.getExpireDate());
                    extras.put("expired_product", cloudExpiredInfo.getProductName());
                    tv_cloud_service_expired_tip.setVisibility(View.GONE);
                    UiUtils.startActivityWithExtras(this, CloudServiceExpiredDetailActivity.class, false, extras);
                }
                break;
            case R.id.tv_active_human_detect_tip:
                ZendevoApplication.getInstance().putAttribute(
                        "global_current_camera", camera);
                Map<String, Serializable> extras = new HashMap<String, Serializable>();
                extras.put("direct_event", directEvent);
                UiUtils.startActivityWithExtras(this, HumanDetectIntroduceActivity.class, false, extras);
            	break;
            	
            case R.id.ib_new_promotion_silde_out:
                Animation newPromotionAnim = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.in_from_right);
                mNewPromotionView.setVisibility(View.VISIBLE);
                mNewPromotionView.startAnimation(newPromotionAnim);
                break;
                
            case R.id.ib_promotion_silde_out:
                Animation promotionAnim = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.in_from_right);
                mPromotionView.setVisibility(View.VISIBLE);
                mPromotionView.startAnimation(promotionAnim);
                break;
                
            case R.id.promotion_product_close:
                // Closing a promotion leaves its slide-out button so it can be opened again.
                ly_cloud_video.setVisibility(View.VISIBLE);
                mIbPromotionSlide.setVisibility(View.VISIBLE);
                mPromotionView.setVisibility(View.GONE);
                break;
                
            case R.id.new_promotion_product_close:
                mIbNewPromotionSlide.setVisibility(View.VISIBLE);
                mNewPromotionView.setVisibility(View.GONE);
                break;
                
            case R.id.promotion_product_content:
            	if(null != promotionProduct){
                    mIbPromotionSlide.setVisibility(View.VISIBLE);
            		// The slide-out button is made visible again before the promotion's target
            		// opens.
            		handlePromotionClick(promotionProduct);
            	}
                break;

            case R.id.new_promotion_product_content:
            	if(null != promotionProduct){
                    mIbNewPromotionSlide.setVisibility(View.VISIBLE);
            		handlePromotionClick(promotionProduct);
            	}
                break;
                
            case R.id.btn_alexa_wake_up:
            	livePresenter.wakeAlexa(camera);
			break;
            case R.id.btn_activate_free_service:
                if (null != currentCloudServer) {
                    activateFreeCloud(camera,currentCloudServer.getActivityCode());
                }
                break;
            case R.id.tv_device_debug_tip:            	            	
            	// Debug details open only for the statuses that updateDebugTip shows a tip for: 0,
            	// 1 and 3 to 8.
            	if(null != camera && camera.isDebug() && (camera.getDebugStatus() == 0
												            			|| camera.getDebugStatus() == 8
												            			|| camera.getDebugStatus() == 1
												            			|| camera.getDebugStatus() == 3
												            			|| camera.getDebugStatus() == 4
												            			|| camera.getDebugStatus() == 5
												            			|| camera.getDebugStatus() == 6
												            			|| camera.getDebugStatus() == 7)){
            		
            		Map<String, Serializable> vendorExtras = new HashMap<String, Serializable>();
                    vendorExtras.put(IntentKeys.EXTRA_MAC_ADDR, camera.getMacAddr());
                    
                    UiUtils.startActivityWithExtras(this, DeviceDebugActivity.class, false, vendorExtras);
            	}
            	break;
            default:
                break;
        }

    }

    private DropDownPopup2 dropDownPopup;

    private Handler refreshHandler = new Handler();
    private boolean hasPendingAction = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout for the new orientation is applied before super, and the theme colours after
        // it, so a night-mode change delivered in the same configuration is also picked up.
        adjustForOrientation();
        super.onConfigurationChanged(newConfig);
        applyThemeColors();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The current camera is re-read and its session refreshed before the base class's onCreate
        // runs.
        refreshCurrentCamera();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Audio routing is undone only for audio door-bell or duplex-talk cameras with a
        // registered receiver.
        if (CameraUtils.isAudioDoorbell(camera) || CameraUtils.isDuplexTalkDevice(camera)) {
            if (audioReceiver != null) {
                unregisterReceiver(audioReceiver);

                // Every step below undoes the audio setup from onResume or showProductInfo. Nulling the receiver
                // afterwards lets onResume register a fresh one and switch into communication mode
                // again.
                AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                AppLogger.logDebug("", "audioManager.isBluetoothScoOn()=" + audioManager.isBluetoothScoOn());
                if (audioManager.isBluetoothScoOn()) {
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                }
                audioManager.setMode(AudioManager.MODE_NORMAL);

                audioReceiver = null;
            }
        }

        // Stops the snapshot retries, the connect-mode poll and the event polling, then
        // disconnects and releases the presenter; onResume logs in again.
        cancelTimeoutTask();
        // connectModePollTask posts itself again on every run, so removing it here is the only
        // thing that ends the 60-second loop.
        taskHandler.removeCallbacks(connectModePollTask);
        eventPollTask.stop();
        livePresenter.disconnect(camera);
        livePresenter.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 only reports a denial. Code 2 retries the snapshot, code 3 starts live video and
        // code 4 starts recording once granted. A cancelled request arrives with empty arrays and counts as a denial.
        if (requestCode == 1) {
            //If request is cancelled, the result arrays are empty.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        }
        else if (requestCode == 2) {
            //If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                livePresenter.takeSnapshot(camera, live_surface_view);
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        }
        else if (requestCode == 3) {
            //If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                livePresenter.startLive(camera);
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        } else if (requestCode == 4) {
            // Codes 2, 3 and 4 repeat the action that asked for the permission; unknown codes go
            // to the base class.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                livePresenter.toggleRecording(camera);
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fail counter and the resumed flag are reset on both resume and stop.
        // startLiveDisplay starts video only while activityResumed is true.
        connectFailCount = 0;
        // activityResumed is set before any early return, so callbacks are accepted even when no
        // camera is bound.
        activityResumed = true;
        // The camera is re-read on every resume, so a change made on another screen applies here;
        // without one nothing else runs.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        if (camera == null) {
            return;
        }

        updateDebugTip();

        // Once AppGlobals.isWifiOnly is set, login happens only on a connected Wi-Fi
        // network. A null NetworkInfo means no active network and shows the Wi-Fi-only banner
        // instead.
        if (AppGlobals.isWifiOnly) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo == null || !(netInfo.getType() == ConnectivityManager.TYPE_WIFI && netInfo.isConnected())) {
                //stop the loading icon
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);
                navigate_title.setText(camera.getDeviceName());
            } else {
                livePresenter.login(camera);
            }
        } else {
            livePresenter.login(camera);
        }

        // The poller gets the current handle and the handler, and a new Thread runs it on every
        // resume; onPause stops it.
        eventPollTask.setSessionId(camera.getHandlerNO());
        eventPollTask.setHandler(connectionHandler);
        new Thread(eventPollTask).start();


        // Red dot: with the MAC's flag on it is shown only when an update exists, and with the
        // flag off it follows the stored firmware state.
        if (img_reddot != null && camera != null) {
            AppPrefs prefs = new AppPrefs(this);
            if (prefs.isFlagEnabled(camera.getMacAddr())) {
                if (CameraUtils.hasFirmwareUpdate(camera)) {
                    img_reddot.setVisibility(View.VISIBLE);
                }
            } else {
                if (camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
                    img_reddot.setVisibility(View.VISIBLE);
                } else {
                    img_reddot.setVisibility(View.GONE);
                }
            }
        }

        if (null == liveMenuWindow) {
            liveMenuWindow = new HelpGuideDialogs(this);
            liveMenuWindow.showZoomInGuide();
        }

        // The presenter checks its promotion cache for this MAC on every resume.
        livePresenter.checkPromotionCache(camera.getMacAddr());
        // Sensor orientation lets rotation switch between the portrait and full-screen layouts.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        showControlLayouts();
        // Controls shown on resume hide themselves after 5 s.
        autoHideHandler.postDelayed(cleanupTask, 5000);
        // Audio door-bell models get the same headset routing as duplex devices in
        // showProductInfo. A missing Bluetooth adapter counts as disconnected here.
        if (CameraUtils.isAudioDoorbell(this.camera) && (null == audioReceiver)) {
            registerHeadsetReceiver();
            AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            int iStatus = bluetoothAdapter != null
                    ? bluetoothAdapter.getProfileConnectionState( BluetoothProfile.HEADSET )
                    : BluetoothProfile.STATE_DISCONNECTED;
            if( BluetoothProfile.STATE_CONNECTED == iStatus )
            {
                AppLogger.logDebug("", "蓝牙已连接");
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                audioManager.setSpeakerphoneOn(false);
            }
            else
            {
                if (audioManager.isWiredHeadsetOn()) {
                    AppLogger.logDebug("", "耳机已连接");
                    audioManager.setSpeakerphoneOn(false);
                } else {
                    AppLogger.logDebug("", "耳机和蓝牙都未连接");
                    audioManager.setSpeakerphoneOn(true);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // activityResumed turns false here rather than in onPause, and the pending control
        // auto-hide is removed.
        activityResumed = false;
        connectFailCount = 0;
        autoHideHandler.removeCallbacks(cleanupTask);
    }


    @OnTouch({R.id.doorbell_menu_talk, R.id.doorbell_full_screen_talk})
    public boolean onTouch(View v, MotionEvent event) {
        // Hold-to-talk for the door-bell buttons. A press posts readyTask after 500 ms and a
        // release or cancel removes it, so a release at 300 ms never starts talk, while a release
        // at 800 ms finds isDelayedReady set and stops talk.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                delayHandler.postDelayed(readyTask, 500);
                Log.e("dadasd", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                delayHandler.removeCallbacks(readyTask);
                // isDelayedReady is cleared only here, on release or cancel. Talk is told to
                // stop only when the flag was set.
                if (isDelayedReady) {
                    isDelayedReady = false;
                    livePresenter.setTalking(camera, false);
                    if (R.id.ib_full_screen_talk == v.getId())
                        autoHideHandler.postDelayed(hideMenuTask, 5000);
                }

                Log.e("dadasd", "ACTION_CANCEL");
                break;
            default:
                break;
        }
        // Returning true consumes every event from the two buttons.
        return true;
    }




    @Override
    public void stopLiveDisplay(Camera camera){
        if (camera == null)
            return;
        if (live_surface_view == null)
        {
            return;
        }
        if (iv_net_flow_speed != null)
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        // Hides the connecting views and all three cloud tips and dismisses the calendar dialogs,
        // then cancels the no-video timeout before the display stops.
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        if (tv_cloud_service_expired_tip != null)
            tv_cloud_service_expired_tip.setVisibility(View.GONE);
        if (tv_active_human_detect_tip != null)
            tv_active_human_detect_tip.setVisibility(View.GONE);
        if (tv_free_cloud_video_tip != null)
            tv_free_cloud_video_tip.setVisibility(View.GONE);
        if (calendarSlideOut != null && calendarSlideOut.isShowing())
            calendarSlideOut.dismiss();
        if (calendarSlideIn != null && calendarSlideIn.isShowing())
            calendarSlideIn.dismiss();
        if (calendarSlideAlt != null && calendarSlideAlt.isShowing())
            calendarSlideAlt.dismiss();
        taskHandler.removeCallbacks(stopStreamTask);
        livePresenter.stopFlowMonitor();
        // The video is stopped before the view is reset, and the presenter closes the audio
        // last.
        live_surface_view.stopDisplay();
        live_surface_view.clearDisplay();
        livePresenter.closeAudio(camera);
    }

    @Override
    public void startLiveDisplay(Camera camera)
    {
        if (!activityResumed) {
            return;
        }
        // Starts the display only while resumed and with both a camera and a surface view.
        if (camera != null && live_surface_view != null) {
            live_surface_view.setVisibility(View.VISIBLE);
            live_surface_view.startDisplay(camera.getHandlerNO());

            // stopStreamTask is scheduled 30 seconds after the video starts. stopLiveDisplay
            // cancels it.
            taskHandler.postDelayed(stopStreamTask, 30000);
        }
        // lastClickTime is stamped whenever the method gets past the resumed check, and the first
        // frame measures its show time from it.
        lastClickTime = new Date().getTime();
    }

    public void restartTimeoutTask() {
        // Removing before posting leaves at most one snapshotTask queued on taskHandler.
        taskHandler.removeCallbacks(snapshotTask);
        taskHandler.post(snapshotTask);
    }

    @Override
    public void onTalkStarted() {
        isSnapping = true;
        // Confirms the start of talk with a 200 ms vibration and shows the volume indicator.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200L);

        if (ll_talk_indicator != null) {
            ll_talk_indicator.setVisibility(View.VISIBLE);
            if (CameraUtils.isDoorbell(camera) || CameraUtils.isAudioDoorbell(camera) ) {
                doorbell_menu_talk.setSelected(true);
                doorbell_full_screen_talk.setSelected(true);
            }
        }
    }


    @Override
    public void checkFreeCloudService() {
        if (camera == null)
            return;
        // Skipped for face-AI cameras. The first call for a camera records its first click in the
        // database on the thread pool.
        if (camera.getSupportFaceAi() == 1)
            return;
        if (camera.getFirstcCick() == 0) {
            AppGlobals.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    DatabaseQueries.markCameraFirstClick(camera);
                    camera.setFirstcCick(1);
                }
            });
        }
        // Without device info the presenter is asked to load it and this call ends.
        if (camera.getDeviceInfo() == null) {
            livePresenter.loadDevInfo(camera);
            return;
        }

        // The current-service request goes out only with a free-cloud switch of 0, discovery
        // running and store support 1, for products other than P2, P4 and P4 V2, and only when the
        // first-click flag is non-zero.
        if (camera.getFreeCloudSwitch() == 0 && AppGlobals.isDiscoveryRunning && camera.getSupportStore() == 1) {
            if ("P2".equals(camera.getDeviceInfo().productName) || "P4".equals(camera.getDeviceInfo().productName)
                    || "P4 V2".equals(camera.getDeviceInfo().productName)
                    || camera.getFirstcCick() == 0)
                ;
            else {
                GetCurrentCloudServerRequest getCurrentCloudServerRequest = new GetCurrentCloudServerRequest(camera.getMacAddr());
                ResponseListener listener = new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response, Object resultObj) {
                        CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer) resultObj;
                        // A FREE_SERVICE answer opens the offer dialog unless the activity is
                        // finishing.
                        if (currentCloudServcer.getStatus() == ECloudServiceStatus.FREE_SERVICE && !LiveVideoActivity.this.isFinishing()) {
                            showCloudServerDialog(currentCloudServcer);
                        }
                    }

                    @Override
                    public void onResponseFailed(Response2 response, int errorType, String message) {
                    }
                };
                RequestManager.getInstance().addRequest(RequestManager.create(listener, getCurrentCloudServerRequest).build());
            }
        }
    }

    public void cancelTimeoutTask() {
        // Removes a queued snapshotTask. onPause calls it.
        taskHandler.removeCallbacks(snapshotTask);
    }

    @Override
    public void showDefinition(int index) {
        selectedIndex = index;
        // On cameras limited by CameraUtils.limitsStreamQuality the index is capped at 1, so 2
        // becomes 1.
        if (CameraUtils.limitsStreamQuality(camera)) {
            if (selectedIndex > 1)
                selectedIndex = 1;
        }
        // The label is set only once dateTitles has been filled in showProductInfo.
        if (dateTitles != null && tv_hdsd != null)
            tv_hdsd.setText(dateTitles[selectedIndex]);
    }

    @Override
    public void onDateCompared(CustomDateCalendar customDateCalendar, int i) {
        // Calendar callback for a tapped day. It returns early if any view it touches, or the
        // camera, is missing.
        if (camera == null)
            return;
        if (vp_calendar == null)
            return;
        if (iv_hasvideo == null)
            return;
        if (iv_date_right_out == null)
            return;
        if (ly_date_right_out == null)
            return;
        // currentCalendar is set on every call, even when the day is not finally selected.
        currentCalendar = customDateCalendar;
        String monthStr = CalendarUtils.padTwoDigits(customDateCalendar.month);
        String daystr = CalendarUtils.padTwoDigits(customDateCalendar.day);
        // An i of -1 or 1 means the day belongs to the previous or next month, and the pager moves
        // one page that way first.
        if (i == -1) {
            slideDirection = CalendarUtils.SlideDirection.LEFT;
            int previous = vp_calendar.getCurrentItem() - 1;
            vp_calendar.setCurrentItem(previous);
            CalendarUtils.scrollToDay(ly_scrollview, customDateCalendar.day);

        } else if (i == 1) {
            slideDirection = CalendarUtils.SlideDirection.RIGHT;
            int next = vp_calendar.getCurrentItem() + 1;
            vp_calendar.setCurrentItem(next);
        }
        // For a selectable day, states 0 and 1 show have-video when the day has video, 10101 shows
        // the buy icon, and other states show no-video and put the day in the date text.
        if (CalendarUtils.isSelectable(customDateCalendar)) {
            if (camera.get_open_cloud()==0||camera.get_open_cloud()==1) {
                if (camera.getDateList() != null && camera.getDateList().contains(customDateCalendar.year + monthStr + daystr)) {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                }
            } else {
                if (camera.get_open_cloud()==10101) {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
                } else {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
                    if (CameraUtils.isYearFirstDateFormat()) {
                        tv_calendar_date_out.setText(customDateCalendar.year + "-" + monthStr + "-" + daystr);
                    } else {
                        tv_calendar_date_out.setText(monthStr + "-" + daystr + "-" + customDateCalendar.year);
                    }
                }
            }
            if (camera != null ) {
                if(camera.getDateList() != null) {
                    // A day with video is selected: the text is written in the year-first or
                    // month-first form, the calendar closes, and the right arrow is enabled only
                    // for days before today.
                    if (camera.getDateList().contains(customDateCalendar.year + monthStr + daystr)) {
                        selectedDate = customDateCalendar;
                        if (CameraUtils.isYearFirstDateFormat()) {
                            tv_calendar_date_out.setText(customDateCalendar.year + "-" + monthStr + "-" + daystr);
                        } else {
                            tv_calendar_date_out.setText(monthStr + "-" + daystr + "-" + customDateCalendar.year);
                        }
                        slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
                        CalendarUtils.hideCalendar(ly_calendar_view_live, this);
                        mIbPromotionSlide.setClickable(true);
                        iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                        if (DateUtilCalendar.isBeforeToday(customDateCalendar)) {
                            iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_cloud_video_date_right_arrow_light : R.drawable.a_sel_cloud_video_date_right_arrow_dark));
                            ly_date_right_out.setEnabled(true);
                        } else {
                            iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
                            ly_date_right_out.setEnabled(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showCloudExpired(CloudServiceExpiredInfo cloudExpiredInfo)
    {
        // An info without a MAC is ignored. The info is saved before the view check so that the
        // portrait re-show and the click handler can use it.
        if (TextUtils.isEmpty(cloudExpiredInfo.getIpcMac()))
        {
            return;
        }

        this.cloudExpiredInfo = cloudExpiredInfo;
        if (null == tv_cloud_service_expired_tip)
        {
            return;
        }
        // leftDays is compared with EExpiredRule values. Above FOUR, the stored state is reset to
        // DEFAULT and nothing is shown. Above ZERO up to FOUR, equal to ZERO, and below ZERO each
        // pick a text and set expiredRuleValue.
        int showTip = (int) cloudExpiredInfo.getLeftDays();

        if (EExpiredRule.FOUR.value() < showTip)
        {
            new AppPrefs(LiveVideoActivity.this).setPrefInt("service_expired_" + camera.getMacAddr(), EExpiredRule.DEFAULT.value());
            return;
        }

        //获取显示状态
        int preShowTip = new AppPrefs(LiveVideoActivity.this).getPrefInt("service_expired_" + camera.getMacAddr(), EExpiredRule.DEFAULT.value());

        if (EExpiredRule.FOUR.value() >= showTip && EExpiredRule.ZERO.value() < showTip)
        {
            expiredRuleValue = EExpiredRule.FOUR.value();
            // In the FOUR band the tip is hidden when the stored state, saved by the tip click,
            // already equals FOUR's value.
            if (preShowTip != EExpiredRule.FOUR.value())
            {
                tv_cloud_service_expired_tip.setVisibility(View.VISIBLE);
                // Landscape leaves the product name out of the text. The number shown is leftDays
                // + 1, so 2 days left reads as 3.
                String text = CameraUtils.isLandscape(LiveVideoActivity.this)
                    ? String.format(getResources().getString(R.string.cloud_service_expired_1), "", showTip + 1 + "")
                    : String.format(getResources().getString(R.string.cloud_service_expired_1), cloudExpiredInfo.getProductName(), showTip + 1 + "");
                tv_cloud_service_expired_tip.setText(text);
            }
            else
            {
                tv_cloud_service_expired_tip.setVisibility(View.GONE);
            }
        }


        if (EExpiredRule.ZERO.value() == showTip)
        {
            expiredRuleValue = EExpiredRule.ZERO.value();
            // In the ZERO band the tip is hidden when the stored state already equals that band's
            // value.
            if (preShowTip != showTip)
            {
                tv_cloud_service_expired_tip.setVisibility(View.VISIBLE);
                String text = CameraUtils.isLandscape(LiveVideoActivity.this)
                    ? String.format(getResources().getString(R.string.cloud_service_expired_2), "")
                    : String.format(getResources().getString(R.string.cloud_service_expired_2), cloudExpiredInfo.getProductName());
                tv_cloud_service_expired_tip.setText(text);
            }
            else
            {
                tv_cloud_service_expired_tip.setVisibility(View.GONE);
            }
        }


        if (EExpiredRule.ZERO.value() > showTip)
        {
            expiredRuleValue = EExpiredRule.EXPIRE.value();
            if (preShowTip != showTip)
            {
                tv_cloud_service_expired_tip.setVisibility(View.VISIBLE);
                tv_cloud_service_expired_tip.setText(R.string.cloud_service_expired_3);
            }
            else
            {
                tv_cloud_service_expired_tip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showSnapshot(String path)
    {
        // An empty path or a missing snap view shows nothing. The snap view is told whether the
        // screen is full screen.
        if (TextUtils.isEmpty(path))
        {
            return;
        }

        if (live_video_snap_view == null)
        {
            return;
        }
        live_video_snap_view.showSnapshot(path, fullScreen, false, camera);
    }

    @Override
    public void onMonthLoaded(CustomDateCalendar date)
    {
        if (null == camera || null == tvCurrentMonth || null == ly_scrollview || null == iv_hasvideo)
        {
            return;
        }

        // Titles the calendar year-MM.
        String month = CalendarUtils.padTwoDigits(date.month);
        tvCurrentMonth.setText(date.year + "-" + month);
        String day = CalendarUtils.padTwoDigits(date.day);
        // With the scroll view shown, the icon only ever changes to have-video here. When it is
        // hidden the icon follows the cloud state, as the date arrows do.
        if (ly_scrollview.isShown())            // 滑动屏可见时，当日出现云录像标志
        {
            if (null != camera.getDateList() && camera.getDateList().contains(date.year + month + day))
            {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_timeaxis_havevideo : R.drawable.lm_timeaxis_havevideo));
            }
        }

        else                                    // 滑动屏不可见时，显示云服务有效和过期的状态
        {
            if (camera.get_open_cloud() == 0)
            {
                if (null != camera.getDateList() && camera.getDateList().contains(date.year + month + day))
                {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_timeaxis_havevideo : R.drawable.lm_timeaxis_havevideo));
                } else
                {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_timeaxis_novideo : R.drawable.lm_timeaxis_novideo));
                }
            } else if (null != camera && camera.get_open_cloud() == 10101)
            {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
            } else if (null != camera && camera.get_open_cloud() == 1)
            {
                if (null != camera.getDateList() && camera.getDateList().contains(date.year + month + day))
                {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_timeaxis_havevideo : R.drawable.lm_timeaxis_havevideo));
                } else
                {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_timeaxis_novideo : R.drawable.lm_timeaxis_novideo));
                }
            } else
            {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_timeaxis_novideo : R.drawable.lm_timeaxis_novideo));
            }
        }
    }

    @Override
    public void updateCloudCamera(Camera camera, int online_state)
    {
        // Removing before posting keeps at most one stopStreamTask pending on taskHandler, so each
        // call restarts the 30 s delay instead of stacking another.
        taskHandler.removeCallbacks(stopStreamTask);   // 先移除延迟任务
        if (this.camera != null)
        {
            // The bound camera is marked offline first. A matching MAC or a null argument arms the
            // 30-second timeout, and an update for another camera returns with no timeout armed.
            this.camera.setOnline(false);             // 初始化状态离线
            if (null != camera)
            {
                if (this.camera.getMacAddr().equals(camera.getMacAddr()))
                {
                    taskHandler.postDelayed(stopStreamTask, 30 * 1000);
                    return;
                } else
                {
                    return;
                }
            }

            taskHandler.postDelayed(stopStreamTask, 30 * 1000);
        }
    }

    private static class ActivityHandler extends Handler
    {
        /**
         * A static class that reaches the activity through a WeakReference, so queued messages do
         * not keep a finished activity reachable.
         */
        WeakReference<LiveVideoActivity> activityRef;

        ActivityHandler(LiveVideoActivity activity)
        {
            this.activityRef = new WeakReference<LiveVideoActivity>(activity);
        }


        /**
         * 更新ALL产品信息
         */
        private void handleAllProductInfo(String r, LiveVideoActivity activity)
        {
            AppLogger.logDebug("LiveVideoActivity", "event message(GET_ALL_PRODUCT_INFO):" + r);
            // Only ambarellaFlag is read. Bit value 1 sets HDR support on or off, and a clear bit
            // value 4 turns EPT support off while a set bit leaves it unchanged. Example: flag 5
            // gives HDR 1 and keeps EPT, and flag 2 gives HDR 0 and EPT 0.
            if (activity.camera != null && !TextUtils.isEmpty(r)) {
                try {
                    org.json.JSONObject object = new org.json.JSONObject(r);
                    if (!object.isNull("ambarellaFlag")) {
                        // 安霸平台
                        int ambarellaFlag = object.getInt("ambarellaFlag");
                        // hdr
                        if ((ambarellaFlag & 1) == 0) {
                            activity.camera.setIsSupportHdr(0);
                        } else {
                            activity.camera.setIsSupportHdr(1);
                        }
                        // ept
                        if ((ambarellaFlag & 4) == 0) {
                            activity.camera.setIsSupportEpt(0);
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 更新夜视
         */
        private void handleIrcutEvent(String r, LiveVideoActivity activity)
        {
            int mode = 0;
            int onoff = 0;
            AppLogger.logDebug("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + r);
            if (!TextUtils.isEmpty(r))
            {
                try
                {
                    org.json.JSONObject object = new org.json.JSONObject(r);
                    mode = object.isNull("mode") ? 0 : object.getInt("mode");
                    onoff = object.isNull("onoff") ? 0 : object.getInt("onoff");
                } catch (org.json.JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // Missing keys or bad JSON count as 0, which means mode 0. Mode 0 stores the automatic
            // IR id, mode 1 with onoff 0 or 1 stores off or on and picks the matching night-vision
            // id, and mode 2 stores the schedule ids. Other values keep liveStatus and leave resId
            // at auto, which is still applied.
            int resId = R.id.rb_nightvision_auto;
            switch (mode)
            {
                // 智能
                case 0:
                    activity.liveStatus = R.id.rb_ir_auto;
                    break;
                // 手动
                case 1:
                    if (onoff == 0)
                    { // 关闭
                        activity.liveStatus = R.id.rb_ir_off;
                        resId = R.id.rb_nightvision_off;
                    } else if (onoff == 1)
                    { // 开启
                        activity.liveStatus = R.id.rb_ir_on;
                        resId = R.id.rb_nightvision_open;
                    }
                    break;

                // 定时
                case 2:
                    activity.liveStatus = R.id.rb_ir_schedule;
                    resId = R.id.rb_nightvision_scheduled;
                    break;
            }
            if (null != activity.nc_night_vision)
            {
                activity.nc_night_vision.setNightVisionStatus(resId);
            }
        }

        /**
         * 更新镜像和翻转
         */
        private void handleMirrorFlipEvent(String r, LiveVideoActivity activity)
        {
            AppLogger.logDebug("LiveVideoActivity", "event message(MIRRORFLIP_EVENT_CHG):" + r);
            int flip = 0;
            int mirror = 0;
            // An empty event changes nothing. Rotation is selected when either flip or mirror is
            // 1; for example, flip 0 and mirror 1 select mirror and rotation but not flip.
            if (!TextUtils.isEmpty(r))
            {
                try
                {
                    org.json.JSONObject object = new org.json.JSONObject(r);
                    flip = object.isNull("flip") ? 0 : object.getInt("flip");
                    mirror = object.isNull("mirror") ? 0 : object.getInt("mirror");
                } catch (org.json.JSONException e)
                {
                    e.printStackTrace();
                }

                activity.ib_flip.setSelected(1 == flip);
                activity.ib_mirror.setSelected(1 == mirror);
                activity.ib_rotation.setSelected((1 == flip || 1 == mirror));
            }
        }

        /**
         * 通知ptz预置点名称列表
         */
        private void handlePresetEvent(String r, LiveVideoActivity activity)
        {
            AppLogger.logDebug("LiveVideoActivity", "event message(PRESET_EVENT_CHG):" + r);
            // The list is parsed once for each fragment, so the PTZ and More fragments each get
            // their own list.
            if (activity.ptzFragment != null)
            {
                activity.ptzFragment.setPresetNames(parsePointList(r));
            }
            if (activity.moreFuncFragment != null)
            {
                activity.moreFuncFragment.setCruisePoints(parsePointList(r));
            }
        }

        /**
         * 转动到预置点
         */
        private void handlePtzPointReached(String r, LiveVideoActivity activity)
        {
            AppLogger.logDebug("LiveVideoActivity", "event message(PTZ_PREST_POINT_REACHED):" + r);
            if (!TextUtils.isEmpty(r))
            {
                try
                {
                    org.json.JSONObject object = new org.json.JSONObject(r);
                    if (!object.isNull("name"))
                    {
                        final String name = object.getString("name");
                        // The preset snapshot is saved 2 s after the preset is reached, on
                        // autoHideHandler. The runnable holds the activity until it runs.
                        activity.autoHideHandler.postDelayed(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                activity.savePresetSnapshot(name);
                            }
                        }, 2000);
                    }
                } catch (org.json.JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 巡航入点状态
         */
        private void handleCruiseMapState(String r, LiveVideoActivity activity)
        {
            AppLogger.logDebug("LiveVideoActivity", "event message(PTZ_CURRENT_CRUISE_MAP_STATE):" + r);
            if (!TextUtils.isEmpty(r))
            {
                try
                {
                    org.json.JSONObject object = new org.json.JSONObject(r);
                    // A missing name becomes an empty string and a missing state 0 before reaching
                    // the More fragment.
                    String name = object.isNull("name") ? "" : object.getString("name");
                    int state = object.isNull("state") ? 0 : object.getInt("state");
                    if (activity.moreFuncFragment != null)
                    {
                        activity.moreFuncFragment.setCruise(state, name);
                    }
                } catch (org.json.JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 更新码流大小
         */
        private void handleStreamTypeEvent(String r, LiveVideoActivity activity)
        {
            AppLogger.logDebug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + r);
            if (!TextUtils.isEmpty(r))
            {
                try
                {
                    org.json.JSONObject object = new org.json.JSONObject(r);
                    if (!object.isNull("streamType"))
                    {
                        // The streamType value becomes the index, and the string last stored in
                        // currentUid by messages 42033 and 42034 is what onStreamEventChanged
                        // parses as the event.
                        activity.onStreamEventChanged(object.getInt("streamType"), activity.currentUid);
                    }
                } catch (org.json.JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 解析点位列表
         */
        private ArrayList<String> parsePointList(String r)
        {
            // Returns an empty list when pointList is absent or the JSON cannot be parsed; entries
            // keep their order.
            ArrayList<String> list = new ArrayList<>();
            try
            {
                org.json.JSONObject object = new org.json.JSONObject(r);
                if (!object.isNull("pointList"))
                {
                    org.json.JSONArray array = object.getJSONArray("pointList");
                    for (int i = 0; i < array.length(); i++)
                    {
                        list.add(array.getString(i));
                    }
                }
            } catch (org.json.JSONException e)
            {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // Dispatches device event codes to the parsers above. Payloads arrive as a String in
            // msg.obj.
            switch (msg.what)
            {
                case 42022:       // 夜视
                    handleIrcutEvent((String) msg.obj, activityRef.get());
                    break;
                case 42021:  // 反转 镜像
                    handleMirrorFlipEvent((String) msg.obj, activityRef.get());
                    break;
                case 42029:
                    handleAllProductInfo((String) msg.obj, activityRef.get());
                    break;
                case 42023:      // 预置点列表
                    handlePresetEvent((String) msg.obj, activityRef.get());
                    break;
                case 42025: // 转到某个预置点
                    handlePtzPointReached((String) msg.obj, activityRef.get());
                    break;
                case 42026: // 巡航入点状态
                    handleCruiseMapState((String) msg.obj, activityRef.get());
                    break;
                case 42027:           // 碰到四周边缘
                    ToastUtil.showCustomViewToast(R.layout.toast_ptz_to_edge);   // 转到边线
                    break;
                case 42033:
                case 42034:
                    // 42033 and 42034 only store their payload; it is used by the next stream-type
                    // event.
                    activityRef.get().currentUid = (String) msg.obj;
                    break;
                case 42035:  // 主码流
                case 42036: // 子码流
                    handleStreamTypeEvent((String) msg.obj, activityRef.get());
                    break;
                // 88 hands the bound camera to the presenter's onDisconnected.
                case 88:
                    activityRef.get().livePresenter.onDisconnected(activityRef.get().camera);
                    break;
                case 90:    // SD卡空间不足
                    ToastUtil.showShortToast(R.string.live_video_not_enough_sdsize);
                    if (null != activityRef.get().camera)
                    {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;
                case 92:
                case 93:
                case 2056:  // 停止录像
                    // 92, 93 and 2056 stop recording on the camera's handle.
                    if (null != activityRef.get().camera)
                    {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;
                case 91:
                case 95:    // 停止并重新开始录像
                    if (null != activityRef.get().camera)
                    {
                        // 91 and 95 restart recording: stop on the handle, then start again.
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                        activityRef.get().livePresenter.startRecording(activityRef.get().camera);
                    }
                    break;
            }
        }
    }

    /**
     * 音频路由通知接收者
     */
    public static class AudioRouteReceiver extends BroadcastReceiver
    {

        /**
         * The AudioManager is taken from the application context once, when
         * registerHeadsetReceiver creates the receiver.
         */
        private AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            //蓝牙连接变化
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action))
            {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                AppLogger.logDebug("", "ACTION_CONNECTION_STATE_CHANGED------------>>>>>>>>>" + bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET));
                // A disconnected Bluetooth headset stops SCO and turns the speaker on, and a
                // connected one moves audio to SCO with the speaker off. Other connection states
                // change nothing.
                if (bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED)
                {
                    // Bluetooth headset is now disconnected
                    AppLogger.logDebug("", "关闭蓝牙");
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                    audioManager.setSpeakerphoneOn(true);
                } else if (BluetoothHeadset.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET))
                {
                    AppLogger.logDebug("", "连接蓝牙");
                    audioManager.startBluetoothSco();
                    audioManager.setBluetoothScoOn(true);
                    audioManager.setSpeakerphoneOn(false);
                }
            }
            //有线连接变化
            else if (Intent.ACTION_HEADSET_PLUG.equals(action))
            {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                int state = intent.getIntExtra("state", 0);
                AppLogger.logDebug("", "ACTION_HEADSET_PLUG------------>>>>>>>>>" + state);
                // Wired plug state 1 turns the speaker off. State 0 turns it on only while no
                // Bluetooth headset is connected, and otherwise leaves the speaker setting
                // unchanged.
                if (state == 0 && bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED)
                {
                    audioManager.setSpeakerphoneOn(true);
                } else if (state == 1)
                {
                    audioManager.setSpeakerphoneOn(false);
                }
            }
            //蓝牙音频SCO连接变化
            else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action))
            {
                // SCO audio state changes are only logged; -1 is the default when the extra is
                // absent.
                int mSCOHeadsetAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);//-1未知；0未连接；1连接
                AppLogger.logDebug("", " mSCOHeadsetAudioState--->onReceive:" + mSCOHeadsetAudioState);
                if (mSCOHeadsetAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED)
                {
                    // SCO_AUDIO_STATE_CONNECTED(1)，蓝牙SCO连接状态
                    AppLogger.logDebug("", "SCO_AUDIO_STATE_CONNECTED--->>" + audioManager.isBluetoothScoOn());

                } else if (mSCOHeadsetAudioState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED)
                {
                    // SCO_AUDIO_STATE_DISCONNECTED(0)，蓝牙SCO断开状态
                    AppLogger.logDebug("  ", "SCO_AUDIO_STATE_DISCONNECTED--->>" + audioManager.isBluetoothScoOn());

                }
            }
        }
    }}
