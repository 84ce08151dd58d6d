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
import com.zendevo.zendevo.module.live.view.ILiveVideoView;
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

/**
 * Live video screen for one camera. It also shows cloud-recording dates, keeps the camera's cloud
 * marker in step with server replies, and handles the full-screen menu timers.
 */
public class LiveVideoActivity extends BaseFragmentActivity implements ILiveVideoView, CalendarView.OnDateChangeListener, VideoSurfaceView.VideoSurfaceListener {

    /**
     * Static, so it is shared by every instance and outlives this activity. It is written in
     * refreshCalendarSelection.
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
    @BindView(R.id.activity_new_promotion)
    View mNewPromotionView;
    @BindView(R.id.btn_promotion_close)
    Button mNewPromotionClose;
    @BindView(R.id.iv_promotion_content)
    ImageView mNewPromotionContent;
    @BindView(R.id.ll_root_promotion)
    View mPromotionView;
    @BindView(R.id.btn_promotion_close)
    Button mPromotionClose;
    @BindView(R.id.iv_promotion_content)
    ImageView mPromotionContent;
    @BindView(R.id.ib_promotion_slide)
    ImageButton mIbPromotionSlide;
    @BindView(R.id.ib_new_promotion_slide)
    ImageButton mIbNewPromotionSlide;
    @BindView(R.id.tv_current_month)
    TextView tvCurrentMonth;
    @BindView(R.id.iv_PreMonth)
    ImageView iv_PreMonth;
    @BindView(R.id.iv_NextMonth)
    ImageView iv_NextMonth;
    private LiveVideoPresenter livePresenter;
    LiveStateModel liveStateModel;
    private PtzOperFragment ptzFragment;
    private String currentUid;
    private MoreFuncFragment moreFuncFragment;
    private LightningOperFragment lightningFragment;
    private CalendarViewAdapter calendarAdapter;
    private boolean isSnapping = false;
    private boolean isDelayedReady;
    private int retryCount;
    private boolean connectFailed = false;
    private int connectFailCount = 0;
    private DropDownPopup flowMonitor;
    private CloudServiceExpiredInfo cloudExpiredInfo;
    private CustomDialog calendarSlideIn;
    private CustomDialog calendarSlideOut;
    private CustomDialog calendarSlideAlt;
    private CalendarView[] calendarViews;
    private CustomDateCalendar selectedDate;
    private int selectedIndex = 0;
    private CalendarView[] cachedMonthViews;
    private String[] dateTitles = null;
    private String recordDateTag = "getRecodeDateLiveVideo";
    private String cloudServerInfoRequest = "getCloudServerInfo";
    private String cloudServerTokenRequest = "getCloudServerToken";
    private String cloudOpenRequestName = "getCloudServerOpen";
    private ActivityHandler connectionHandler;
    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
    private List<String> connectingTips;
    private EventPollRunnable cameraService;
    private HelpGuideDialogs liveMenuWindow;
    /**
     * Starts at 3.
     */
    private int countdownSeconds = 3;
    private boolean fullScreen = false;
    private boolean freeCloudTipClicked = false;
    /**
     * All hide callbacks go through this handler, so removeCallbacks on it cancels any pending
     * hide.
     */
    private Handler autoHideHandler = new Handler();    //延迟隐藏控件
    private boolean activityResumed = false;
    /**
     * Carries both the keep-alive and snapshot retry tasks. Removing callbacks here stops both
     * loops.
     */
    private Handler handler7 = new Handler();
    private DropDownPopup2 progressDialog;
    private Handler tipHandler = new Handler();
    /**
     * Starts at the DEFAULT expired rule value.
     */
    private int expiredRuleValue = EExpiredRule.DEFAULT.value();
    /**
     * Starts at 2.
     */
    private int directEvent = 2;
    private boolean cloudEnabled = false;
    private long lastClickTime = 0L;
    private CurrentCloudServcer currentCloudServer;
    private CloudProductInfo promotionProduct;
    int lastState;
    AudioRouteReceiver audioReceiver;
    private int state;
    /**
     * Re-posts itself on handler7 every 60,000 ms (1000 * 60), so the device-mode query repeats
     * until the task is removed from that handler.
     */
    Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            livePresenter.queryDeviceMode(camera.getHandlerNO());
            handler7.postDelayed(keepAliveTask, 1000 * 60);
        }
    };
    /**
     * 取快照，失败时100ms后重试
     */
    private Runnable snapshotTask = new Runnable() {
        @Override
        public void run() {
            // A null frame ends the task without a retry. Only an SDK failure reschedules it.
            FrameData snapFrameData = live_surface_view.captureFrame(false);
            if (null != snapFrameData) {
                // The file name is the snapshot directory plus the camera's file name plus ".jpg".
                String filename = CameraUtils.getSnapshotPath() + CameraUtils.getCameraFileName(camera) + ".jpg";
                // Output buffer of 10,485,760 bytes (10 MB). The encoded image has to fit in it.
                byte[] bytes = new byte[1024 * 1024 * 10];
                IvyIoInteger ivyIoInteger = new IvyIoInteger(-1);
                int snapshot = EllaRaJNI.SnapshotRawVideoData(camera.getHandlerNO(), snapFrameData.data, bytes, ivyIoInteger, 0);
                AppLogger.logError("", "SnapshotRawVideoData: " + snapshot + " snapFrameData.data" + snapFrameData.data.length);
                // Zero means success. Any other result retries every 100 ms for as long as the SDK
                // keeps returning non-zero.
                if (0 == snapshot) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, 10 * 1024 * 1024);
                    BitmapUtils.saveBitmapAsJpeg(bitmap, filename);
                } else {
                    handler7.postDelayed(snapshotTask, 100);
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
            // Acts only while the activity is resumed. The failure tip is shown before the null
            // checks, so it appears even when the camera or surface is missing and the stop steps
            // are skipped.
            if (activityResumed) {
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
                // Flow monitoring stops before rendering stops and the surface is cleared, and the
                // speed label is hidden first so a stale rate is not left on screen.
                livePresenter.stopFlowMonitor();
                live_surface_view.stopDisplay();
                live_surface_view.clearDisplay();
            }
        }
    };
    final Handler delayHandler = new Handler();
    /**
     * isDelayedReady is set before asking for audio permissions. In full screen any pending hide
     * is cancelled and the menu is hidden at once, so the two hides cannot overlap.
     */
    final Runnable readyTask = new Runnable() {
        @Override
        public void run() {
            isDelayedReady = true;
            requestAudioPermissions();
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
            hideControlLayouts();
        }
    };
    /**
     * Cloud request chain: server info leads to a sign query when the account sign or expiry is
     * empty, otherwise straight to the record-date query. The date query is sent only while the
     * camera's date list is non-null and empty, so a list that already has entries is never
     * refetched here.
     */
    ResponseListener cloudResponseListener = new ResponseListener() {
        @Override
        public void onResponseSucceed(Response2 request, Object body) {
            switch (request.getRequestName()) {
                case "GetCloudRecodeDate": {
                    //查询云视频日期成功
                    String strDate = "";

                    // If the date label is missing, strDate stays empty, the contains check is
                    // skipped and the no-video icon is shown.
                    if (null != tv_calendar_date_out) {
                        strDate = CalendarUtils.formatDate(tv_calendar_date_out.getText().toString());
                    }
                    if (null != camera && null != iv_hasvideo) {
                        // A camera with open_cloud 1 but no recorded dates is marked 10101 and
                        // shown the buy-video icon. Any other case resets it to 0 and picks the
                        // have-video or no-video icon by whether the selected date is in the list.
                        if (camera.get_open_cloud() == 1 && camera.getDateList() != null && camera.getDateList().size() == 0) {
                            camera.set_open_cloud(10101);
                            // themeStyle 0 selects the lm_ drawables; any other value selects the
                            // dm_ ones.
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
                    if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils
                            .isEmpty(Account.getInstance().getExpire())) {
                        CloudSignQuery signQuery = new CloudSignQuery();
                        RequestManager.getInstance().addRequestWithTag(RequestManager
                                        .create(cloudResponseListener, signQuery)
                                        .build(),
                                cloudServerTokenRequest);
                    } else {
                        if (null != camera && camera.getDateList() != null && camera.getDateList().size() == 0) {
                            CloudRecordDateRequest dateRequest = new CloudRecordDateRequest(camera);
                            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudResponseListener, dateRequest).build(), recordDateTag);
                        }
                    }
                    break;
                // Reached after the sign query. If sign or expiry is still empty, the chain stops
                // here and no date query is sent.
                case "GetCloudServerToken":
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
                // Clearing the date list first makes the following server-info round trip refetch
                // record dates, since that query only runs on an empty list.
                case "GetCloudServerOpen":
                    if (null != camera) {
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
            switch (request.getRequestName()) {

                case "GetCloudRecodeDate":
                    // The buy-video icon is restored only if an earlier success set the 10101
                    // marker. Otherwise the icon is left as it was.
                    if (null != camera && camera.get_open_cloud() == 10101) {
                        iv_hasvideo.setBackground(getResources()
                                .getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
                    }
                    break;
                // Open failure still refreshes cloud info, so the chain continues the same way as
                // on success, only without clearing the date list.
                case "GetCloudServerOpen":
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
        // Events are ignored while the presenter is switching streams, when the payload is empty,
        // when there is no camera, or when the index is negative.
        if (!livePresenter.isStreamSwitching() && !TextUtils.isEmpty(eventJson) && camera != null && streamIndex >= 0) {
            try {
                JSONObject event = new JSONObject(eventJson);
                if (!event.isNull("param")) {
                    JSONArray params = event.getJSONArray("param");
                    // Both arrays match the param count, and an entry missing bitRate or
                    // resolution stays 0. With three params and streamIndex 1, the second entry's
                    // values are sent.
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
                    livePresenter.updateStreamInfo(camera.getHandlerNO(), bitRates[streamIndex], resolutions[streamIndex]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the calendar, disables the promotion slide button while it is open, and marks the date
     * from the outside date label as selected in every month view.
     */
    private void refreshCalendarSelection() {
        CalendarUtils.showCalendar(ly_calendar_view_live, this);
        mIbPromotionSlide.setClickable(false);
        // The adapter's views are cached on the first call and reused after that.
        if (calendarViews == null) {
            calendarViews = (CalendarView[]) calendarAdapter.getViews();
        }
        CustomDateCalendar calendar = CalendarUtils.parseDate(tv_calendar_date_out);
        // The static field and CalendarView.selectedCalendar both take the same parsed date, so
        // they stay in step.
        currentCalendarDate = calendar;
        CalendarView currentView = calendarViews[vp_calendar.getCurrentItem() % calendarViews.length];
        CalendarView.selectedCalendar = calendar;
        // Updates exactly the first three cached views with the selected date and the camera's
        // date list. Empty slots are skipped.
        for (int index = 0; index < 3; index++) {
            if (calendarViews[index] != null) {
                calendarViews[index].updateDates(currentCalendarDate, camera.getDateList());
            }
        }
        AppLogger.logDebug("LiveVideoActivity",
                "\u88ab\u9009\u4e2d\u7684\u65e5\u671f------->" + currentCalendarDate.year + "--" + currentCalendarDate.month + "--" + currentCalendarDate.day);
        // Scrolls the day strip to the selected day of the month.
        CalendarUtils.scrollToDay(ly_scrollview, calendar.day);
    }

    /**
     * Cancelling before posting keeps at most one hide pending. Every call restarts the 5000 ms
     * countdown, so the menu hides 5 s after the last call.
     */
    private void delayHideFullScreenMenu() {
        autoHideHandler.removeCallbacks(hideMenuTask);
        autoHideHandler.postDelayed(hideMenuTask, 5000L);
    }
}
