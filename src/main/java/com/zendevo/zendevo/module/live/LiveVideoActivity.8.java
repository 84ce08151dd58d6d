package com.zendevo.zendevo.module.live;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.MarqueeTextView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.module.cloudvideo.CloudVideoPlayActivity;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.devicedebug.view.DeviceDebugActivity;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.pay.CloudServiceExpiredDetailActivity;
import com.zendevo.zendevo.module.pay.FreeCloudServiceIntroduceActivity;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.alert.HumanDetectIntroduceActivity;
import com.zendevo.zendevo.request.CloudStatusQuery;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.util.UiUtils;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Live video screen for one camera: playback controls, full-screen menu, a date strip for cloud
 * recordings, and promotion and service tips.
 */
public class LiveVideoActivity extends BaseFragmentActivity implements
        LiveCloudListener, CalendarView.OnDateChangeListener, VideoSurfaceView.VideoSurfaceListener {

    /**
     * Static, so this date is shared by every instance and survives this screen; it is set from
     * the day arrows and month arrows.
     */
    public static CustomDateCalendar currentCalendar;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.ly_calendar_view_live)
    View ly_calendar_view_live;
    @BindView(R.id.tv_calendar_date_out)
    TextView tv_calendar_date_out;
    @BindView(R.id.vp_calendar)
    ViewPager vp_calendar;
    @BindView(R.id.iv_date_right_out)
    ImageView iv_date_right_out;
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;
    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;
    @BindView(R.id.ly_date_right_out)
    View ly_date_right_out;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.iv_hasvideo)
    ImageView iv_hasvideo;

    @BindView(R.id.promotion_dia)
    View mPromotionView;
    @BindView(R.id.ib_promotion_silde_out)
    ImageButton mIbPromotionSlide;

    @BindView(R.id.new_promotion_dia)
    View mNewPromotionView;
    @BindView(R.id.ib_new_promotion_silde_out)
    ImageButton mIbNewPromotionSlide;
    
    /** 免费云视频引导提示 */
    @BindView(R.id.tv_free_cloud_video_tip)
    TextView tv_free_cloud_video_tip;

    /** 云视频服务到期横条提示 */
    @BindView(R.id.tv_cloud_service_expired_tip)
    MarqueeTextView tv_cloud_service_expired_tip;
    
    /** 横屏菜单Layout */
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;

    /** 横屏镜像按钮  */
    @BindView(R.id.ib_mirror)
    ImageButton ib_mirror;

    /** 横屏旋转按钮  */
    @BindView(R.id.ib_rotation)
    ImageButton ib_rotation;

    /** 横屏翻转按钮  */
    @BindView(R.id.ib_flip)
    ImageButton ib_flip;

    /** 横屏Ptz菜单  */
    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;
    
    /** 云视频布局 */
    @BindView(R.id.ly_cloud_video)
    View ly_cloud_video;
    
    private boolean isSnapping = false;
    /**全局设备对象*/
    private Camera camera; 
    /**
     * Tag under which cloud status queries are added and cancelled.
     */
    private String cloudOpenRequestName = "getCloudServerOpen";
    /**
     * Holds the day shown in the header; the day arrows move it one day at a time.
     */
    private CustomDateCalendar selectedDate;
    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
    
    private LiveVideoPresenter livePresenter;
    private CloudProductInfo promotionProduct;
    private CurrentCloudServcer currentCloudServer;
    
    /*云引导标记*/
    private boolean freeCloudTipClicked = false;
    
    
    /**
     * Created during activity construction on the main thread, so posted tasks run on the UI
     * thread and may touch views.
     */
    private Handler autoHideHandler = new Handler();

    /**
     * Counts reconnect taps after a connection failure.
     */
    private int connectFailCount = 0;
    
    /** 当前服务到期提示规则值 */
    private int expiredRuleValue = EExpiredRule.DEFAULT.value();
    
    /** 当前服务到期信息 */
    private CloudServiceExpiredInfo cloudExpiredInfo;
    
	/** 传给人形侦测介绍页的事件类型 */
	private int directEvent = 2;

    /**
     * Posted 5000 ms after the full-screen talk action ends, hiding the menu again.
     */
    Runnable hideMenuTask = new Runnable() {
        @Override
        public void run() {
            hideFullScreenMenu();
        }
    };

    /**
     * 视频控件和操作栏显示计时
     */
    Runnable cleanupTask = new Runnable() {
        // Runs only when no tap has reposted it within the last 5 s.
        @Override
        public void run() {
            hideControlLayouts();
        }
    };

    /**
     * 视频页点击处理事件
     * click listener
     *
     * @param v 被点击的控件
     */
    @OnClick
    public void onClick(View v) {
        // One handler for every bound button; cases that return early skip the shared work that
        // follows the switch.
        switch (v.getId()) {
            // 点击播放按钮,播放视频
            case R.id.btn_play:
                // 隐藏流量消耗的警告
                ly_wifi_only.setVisibility(View.GONE);
                // 显示等待框
                fl_loading.setVisibility(View.VISIBLE);
                // Playing through the data-use warning clears the Wi-Fi-only preference before
                // logging in.
                new AppPrefs(this).setWifiOnly(false);
                AppGlobals.hasCheckedUpdate = false;
                livePresenter.login(camera);
                break;
            // 标题下拉按钮
            case R.id.ll_titleanddown:
                showChannelMenu();
                break;
            // 设备连接失败时的重连
            case R.id.imgv_conn_fail:
            case R.id.tv_connect_error_describe:
                // Hiding the error text first leaves it hidden while the next login attempt runs.
                if (null != tv_connect_error_describe) {
                    tv_connect_error_describe.setVisibility(View.GONE);
                }
                // Both branches end by counting the attempt, so the count grows with every retry
                // tap.
                if (connectFailCount >= 2 && TextUtils.isEmpty("6459")) {
                	UiUtils.startActivityWithTransition(this,TroubleShootingActivity.class,false,true);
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
                AppGlobals.retryCount = 3;
                
                AnalyticsTracker.getInstance().logEvent("Home_Live_Setup", null, camera);
                
                break;

            /**全屏**/
            // 点击超清按钮切换清晰度
            case R.id.tv_hdsd:
                // The pending hide is removed before reposting, so repeated taps keep the controls
                // visible until 5 s after the last tap, with only one hide queued.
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
                livePresenter.captureSnapshot(camera, live_surface_view);
                break;
            // 点击PTZ按钮，显示Ptz操作面板
            case R.id.ib_full_screen_ptz:
                // The PTZ panel and the function menu are not shown together; opening PTZ hides
                // the menu.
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
                // Live audio starts here only if the permission is already granted; otherwise this
                // tap only raises the request with code 3.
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
                if (!isSnapping) {
                    requestAudioPermissions();
                    if (R.id.ib_full_screen_talk == v.getId()) {
	                    autoHideHandler.removeCallbacks(hideMenuTask);
	                    setFullScreenMenuShown(false);
                    }
                } else {
                    livePresenter.startPlayback(camera, false);
                    if (R.id.ib_full_screen_talk == v.getId()) {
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
                // Storage permission (request code 2) is checked before recording in portrait; the
                // full-screen record and capture buttons skip this check.
                if (PermissionUtils.checkAndRequestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2)) {
                    livePresenter.toggleRecording(camera);
                }
                break;
            // 点击抓拍按钮进行抓拍
            case R.id.ib_menu_capture:
                if (PermissionUtils.checkAndRequestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2)) {
                    livePresenter.captureSnapshot(camera, live_surface_view);
                }
                break;
                
            /*云视频*/
            case R.id.iv_hasvideo:
                if (null != camera) {
                    // Stored globally so the playback screens opened below find this camera.
                    ZendevoApplication.getInstance().putAttribute(
                            "global_current_camera", camera);
                    AppLogger.logDebug("LiveVideoActivity", "play_camera.get_open_cloud()-------->"+camera.get_open_cloud());
                    // The branches depend on get_open_cloud(). 10101 always opens playback. 1
                    // opens playback only when the date list is non-empty, then always refreshes
                    // cloud info. 0 always opens playback, refreshing first only when the date
                    // list exists but is empty. -1 opens playback when dates exist, then sends a
                    // fresh status query. Any other value only sets the retry count and logs the
                    // event.
                    if (camera.get_open_cloud() == 10101) {
                        // The date shown in the header is stored before launching, so the playback
                        // screen starts on that same day.
                        ZendevoApplication
                                .getInstance()
                                .putAttribute(
                                        "current_custom_date",
                                        CalendarUtils
                                                .getDateFromView(tv_calendar_date_out));
                        // While a login is in progress, PlaybackManageActivity is opened instead
                        // of CloudVideoPlayActivity.
                        if (AppGlobals.isLoginInProgress) {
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
                                                    .getDateFromView(tv_calendar_date_out));
                            if (AppGlobals.isLoginInProgress) {
                                UiUtils.startActivity(this,
                                        PlaybackManageActivity.class, false);
                            } else {
                                UiUtils.startActivity(this,
                                        CloudVideoPlayActivity.class, false);
                            }
                        }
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
                                                .getDateFromView(tv_calendar_date_out));
                        if (AppGlobals.isLoginInProgress) {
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
                                                    .getDateFromView(tv_calendar_date_out));
                            if (AppGlobals.isLoginInProgress) {
                                UiUtils.startActivity(this,
                                        PlaybackManageActivity.class, false);
                            } else {
                                UiUtils.startActivity(this,
                                        CloudVideoPlayActivity.class, false);
                            }
                        }
                        // Pending queries under this tag are cancelled before the new one is
                        // added, so at most one cloud status query is outstanding and
                        // cloudResponseListener handles only the newest reply.
                        RequestManager.getInstance().cancelRequests(cloudOpenRequestName);   
                        CloudStatusQuery request = new CloudStatusQuery(camera);
                        RequestManager.getInstance().addRequestWithTag(
                                RequestManager.create(cloudResponseListener, request).build(),
                                cloudOpenRequestName);
                    }
                    AppGlobals.retryCount = 3;
                    AnalyticsTracker.getInstance().logEvent("Home_Live_TimeLine", null, camera);
                }
                break;
            case R.id.iv_PreMonth:
                // The header date is captured and the slide direction recorded before the page
                // changes, so the page-change handling can use both.
                currentCalendar = CalendarUtils.getDateFromView(tv_calendar_date_out);
                slideDirection = CalendarUtils.SlideDirection.LEFT;
                // ViewPager clamps the index to its page range, so on the first or last page this
                // leaves the page unchanged.
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
                break;
            case R.id.iv_NextMonth:
                currentCalendar = CalendarUtils.getDateFromView(tv_calendar_date_out);
                slideDirection = CalendarUtils.SlideDirection.RIGHT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
                break;

            case R.id.tv_calendar_date_out:
                // Tapping the date while the calendar is already shown does nothing, so the view
                // is not set up twice.
                if (ly_calendar_view_live.isShown()) {
                    return;
                }
                initCalendarView();
                // Cloud info is fetched here only when the camera has no known dates and its
                // status is -1.
                if (null != camera
                        && null != camera.getDateList()
                        && camera.getDateList().size() == 0
                        && camera.get_open_cloud() == -1) {// 查询云服务
                    requestCloudInfo();
                }
                break;

            case R.id.ly_close_calendar:
                CalendarUtils.closeCalendar(ly_calendar_view_live, this);
                // The promotion slide button is made clickable again once the calendar closes.
                mIbPromotionSlide.setClickable(true);
                break;

            case R.id.ly_date_left_out:
                    // Day arrows are ignored while the calendar panel is open, so the header date
                    // and the calendar page cannot drift apart.
                    if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    CalendarUtils.moveToPreviousDay(selectedDate);
                    // currentCalendar now refers to the same object as selectedDate, not a copy,
                    // so later changes to selectedDate are also seen through currentCalendar.
                    currentCalendar = selectedDate;
                    if (tv_calendar_date_out != null) {
                        tv_calendar_date_out.setText(CalendarUtils.formatDate(selectedDate));
                    }
                    // After stepping back a day a later day exists again, so the right arrow gets
                    // its enabled image back.
                    iv_date_right_out.setBackground(getResources().getDrawable(
                            AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_cloud_video_date_right_arrow_light :
                            R.drawable.a_sel_cloud_video_date_right_arrow_dark));
                    ly_date_right_out.setEnabled(true);
                    String m = CalendarUtils.padZero(selectedDate.month);
                    String d = CalendarUtils.padZero(selectedDate.day);
                    // Only statuses 0 and 1 consult the date list; 10101 always shows the buy
                    // icon, and everything else, including a null camera, shows the no-video icon.
                    if (camera != null && ((camera.get_open_cloud() == 0)|| (camera.get_open_cloud() == 1))) {

                        // The lookup key is the year followed by the padded month and day strings,
                        // so the date list must hold entries in exactly that form for the
                        // has-video icon to show.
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
                    CalendarUtils.moveToNextDay(selectedDate);
                    // The check runs after the move, so landing on today disables the right arrow
                    // and the user cannot step past today.
                    if (DateUtilCalendar.isToday(selectedDate)) {
                        iv_date_right_out
                                .setBackground(getResources().getDrawable(
                                        AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
                        ly_date_right_out.setEnabled(false);
                    }
                    currentCalendar = selectedDate;
                    tv_calendar_date_out.setText(CalendarUtils
                            .formatDate(currentCalendar));

                    // m and d are declared in the previous case; the whole switch body is one
                    // scope, so this case only reassigns them and would need its own declarations
                    // if that case were moved or removed.
                    m = CalendarUtils.padZero(selectedDate.month);
                    d = CalendarUtils.padZero(selectedDate.day);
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
                // While the connected camera reports Alexa SLEEP, flip is refused with a toast,
                // and the auto-hide timer is left as it was.
                if (camera.getIsConnected()
						&& camera.getAlexaState() == EAlexaState.SLEEP) {
					ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
					return;
				}
                autoHideHandler.removeCallbacks(cleanupTask);
                showControlLayouts();
                autoHideHandler.postDelayed(cleanupTask, 5000L);
                // Sends the opposite of the button's selected state: 0 when selected, 1 when not.
                livePresenter.setVideoQuality(camera,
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
                // Same toggle rule as flip: selected sends 0, unselected sends 1.
                livePresenter.setImageMode(camera, ib_mirror.isSelected() ? 0
                        : 1);
                break;

            case R.id.ib_rotation:
                autoHideHandler.removeCallbacks(cleanupTask);
                showControlLayouts();
                autoHideHandler.postDelayed(cleanupTask, 5000L);
                // Rotation has no Alexa sleep check, unlike flip and mirror.
                livePresenter.setVideoRotation(camera,
                        ib_rotation.isSelected() ? 0 : 1);
                break;
                
            case R.id.tv_free_cloud_video_tip:
                if (null != camera) {
                    // The click is recorded and the tip hidden before the introduction screen
                    // opens.
                    freeCloudTipClicked = true;
                    tv_free_cloud_video_tip.setVisibility(View.GONE); 
                    
                    Map<String, Serializable> extras = new HashMap<String, Serializable>();
                    extras.put(IntentKeys.EXTRA_MAC_ADDR, camera.getMacAddr());
                    
                    UiUtils.startActivityWithExtras(this, FreeCloudServiceIntroduceActivity.class, false, extras);
                }
                break;
                
            case R.id.tv_cloud_service_expired_tip:
                // The tip does nothing until expiry info has loaded.
                if (null != cloudExpiredInfo) {
                    // The current rule value is saved under a key made from the camera MAC,
                    // recording that this expiry notice was opened.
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
                // This extras is declared at case level, so it stays in scope for every later
                // case; the debug case below therefore uses a different name, vendorExtras.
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
                // Closing the promotion brings back the cloud video layout and the slide-out
                // button that reopens it.
                ly_cloud_video.setVisibility(View.VISIBLE);
                mIbPromotionSlide.setVisibility(View.VISIBLE);
                mPromotionView.setVisibility(View.GONE);
                break;
                
            case R.id.new_promotion_product_close:
                mIbNewPromotionSlide.setVisibility(View.VISIBLE);
                mNewPromotionView.setVisibility(View.GONE);
                break;
                
            case R.id.promotion_product_content:
            	// Promotion taps are ignored until a promotion product has been loaded.
            	if(null != promotionProduct){
                    mIbPromotionSlide.setVisibility(View.VISIBLE);
            		handlePromotion(promotionProduct);
            	}
                break;

            case R.id.new_promotion_product_content:
            	if(null != promotionProduct){
                    mIbNewPromotionSlide.setVisibility(View.VISIBLE);
            		handlePromotion(promotionProduct);
            	}
                break;
                
            case R.id.btn_alexa_wake_up:
            	livePresenter.queryAlexaState(camera);
			break;
            case R.id.btn_activate_free_service:
                // Activation needs the activity code from the current cloud server, so the tap is
                // ignored until that server info is loaded.
                if (null != currentCloudServer) {
                    activateFreeCloud(camera,currentCloudServer.getActivityCode());
                }
                break;
            case R.id.tv_device_debug_tip:            	            	
            	// The debug screen opens only for debug cameras whose status is 0, 1 or 3 to 8;
            	// status 2 and any other value are excluded.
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
    
}
