package com.zendevo.zendevo.module.live;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.DropDownPopup2;
import com.zendevo.zendevo.common.userwidget.MarqueeTextView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.core.sdk.SdkMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.error.DeviceCommandException;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.doorbell.DoorBellFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.MoreFuncFragment;
import com.zendevo.zendevo.module.live.fragment.PtzOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.tabs.LiveTabSwitcher;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ConfirmOrderActivity;
import com.zendevo.zendevo.module.pay.PromotionWebActivity;
import com.zendevo.zendevo.module.setting.FirmwareUpgradeActivity;
import com.zendevo.zendevo.request.CloudStatusQuery;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播
 */
public class LiveVideoActivity extends BaseFragmentActivity implements LiveCloudListener, CalendarView.OnDateChangeListener, VideoSurfaceView.VideoSurfaceListener {
    /**
     * 当前日历
     */
    public static CustomDateCalendar currentCalendar;
    /**
     * device
     */
    private Camera mCamera;
    /**
     * 获取云录像日期请求tag
     */
    private String recordDateTag = "getRecodeDateLiveVideo";
    /**
     * 云服务是否开启请求tag
     */
    private String cloudOpenRequestName = "getCloudServerOpen";
    /**
     * 是否全屏
     */
    private boolean isScreenFull = false;
    private com.zendevo.zendevo.common.userwidget.dialog.CustomDialog customDialog;
    /**
     * 全屏 ptz 手势可打开布局view
     */
    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;

    /**
     * 水平屏幕的视频操作
     */
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;

    /**
     * 手势图片控制
     */
    @BindView(R.id.iv_swipe_up)
    ImageView iv_swipe_up;
    @BindView(R.id.iv_swipe_down)
    ImageView iv_swipe_down;
    @BindView(R.id.iv_swipe_left)
    ImageView iv_swipe_left;
    @BindView(R.id.iv_swipe_right)
    ImageView iv_swipe_right;

    /**
     * 视频窗口
     */
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;

    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;

    @BindView(R.id.cb_menu_ptz)
    CheckBox cb_menu_ptz;
    @BindView(R.id.cb_menu_more)
    CheckBox cb_menu_more;
    @BindView(R.id.cb_menu_lightning)
    CheckBox cb_menu_lightning;
    @BindView(R.id.ly_cloud_video)
    View ly_cloud_video;
    private PtzOperFragment ptzFragment;
    private MoreFuncFragment moreFuncFragment;
    private LightningOperFragment lightningFragment;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    private List<String> connectingTips;
    /**
     * 日历选中日期
     */
    private CustomDateCalendar selectedDate;
    private CalendarViewAdapter calendarAdapter;
    @BindView(R.id.ll_vertical_side_layout)
    LinearLayout ll_vertical_side_layout;
    @BindView(R.id.ly_calendar_view_live)
    View ly_calendar_view_live;
    /**
     * 向右导航按钮
     */
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.tv_calendar_date_out)
    TextView tv_calendar_date_out;
    @BindView(R.id.ly_date_right_out)
    View ly_date_right_out;

    /**
     * 控制栏自动隐藏的handler
     */
    private Handler autoHideHandler = new Handler();
    private CalendarView[] cachedMonthViews;
    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;
    LiveTabSwitcher fragmentSwitcher;
    private DropDownPopup2 progressDialog;
    @BindView(R.id.tv_cloud_service_expired_tip)
    MarqueeTextView tv_cloud_service_expired_tip;
    @BindView(R.id.tv_active_human_detect_tip)
    MarqueeTextView tv_active_human_detect_tip;
    @BindView(R.id.tv_free_cloud_video_tip)
    TextView tv_free_cloud_video_tip;
    @BindView(R.id.mNewPromotionView)
    View mNewPromotionView;
    @BindView(R.id.mPromotionView)
    View mPromotionView;
    private LiveVideoPresenter livePresenter;
    private com.zendevo.zendevo.module.live.userwidget.HelpGuideDialogs liveMenuWindow;
    private Handler handler = new Handler();
    private int expiredRuleValue = EExpiredRule.DEFAULT.value();
    private CloudServiceExpiredInfo cloudExpiredInfo;
    private boolean isOpenDoubleAudio = false;
    private int retryCount;

    /**
     * 每60秒刷新一次设备状态
     */
    Runnable statusPollTask = new Runnable() {
        @Override
        public void run() {
            LiveVideoActivity.this.livePresenter.refreshStatus(LiveVideoActivity.this.mCamera.getHandlerNO());
            // The task reposts itself, so polling continues every 60000 ms until it is removed
            // from statusHandler.
            LiveVideoActivity.this.statusHandler.postDelayed(LiveVideoActivity.this.statusPollTask, 60000L);
        }
    };
    Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            LiveVideoActivity.this.hideControlLayouts();
        }
    };


    private void initLiveVideo() {
        // This must run first, because every @BindView field used below is null until binding.
        ButterKnife.bind(this);
        livePresenter = new LiveVideoPresenter();
        livePresenter.setView(this);
        btn_navigate_right.setVisibility(View.VISIBLE);
        live_surface_view.setVideoSurfaceExtendsListener(this);//设置视频监听
        // The list is cleared before it is rebuilt, so repeated initialisation does not add
        // duplicates. Only cameras whose share type is not SHARED are kept.
        AppGlobals.sharedCameraList.clear();
        for(Camera camera:AppGlobals.cameraList){
            if(camera.getShareType()!= ESharedType.SHARED){
                AppGlobals.sharedCameraList.add(camera);
            }
        }
        // The list is sorted with Camera's natural ordering.
        Collections.sort(AppGlobals.sharedCameraList);
        // The drop-down arrow appears only when there is more than one camera to switch between.
        if(AppGlobals.sharedCameraList.size()>1){
            findViewById(R.id.iv_down).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.iv_down).setVisibility(View.GONE);
        }
        iv_recording_time.setOnChronometerTickListener(chronometer -> {
            long time = SystemClock.elapsedRealtime() - chronometer.getBase();
            // Splits elapsed milliseconds into fields. For example, 3725000 ms gives hour 1,
            // minute (3725000 - 3600000) / 60000 = 2, and second (3725000 - 3600000 - 120000) /
            // 1000 = 5, shown as "01:02:05".
            int hour = (int) (time / 3600 / 1000);
            int minute = (int) (time - hour * 3600 * 1000) / 60000;
            int second = (int) (time - hour * 3600 * 1000 - minute * 60000) / 1000;
            // Only values below 10 get a leading zero, so 100 hours or more prints three hour
            // digits.
            String hh = hour < 10 ? "0" + hour : hour + "";
            String mm = minute < 10 ? "0" + minute : minute + "";
            String ss = second < 10 ? "0" + second : second + "";
            chronometer.setText(hh + ":" + mm + ":" + ss);
        });
        // This may be null. The month views below allow that, but the fragments and presenter
        // calls receive it as it is.
        mCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        List<CheckBox> cbList = new ArrayList<>();
        List fragmentList = new ArrayList<>();
        cbList.add(cb_menu_ptz);
        cbList.add(cb_menu_more);
        cbList.add(cb_menu_lightning);
        ptzFragment = new PtzOperFragment();
        moreFuncFragment = new MoreFuncFragment();
        lightningFragment = new LightningOperFragment();
        // Each fragment gets the camera before the switcher takes the list. The fragment list
        // order must match the checkbox order, because both lists are passed to the switcher side
        // by side.
        lightningFragment.setCamera(this, mCamera);
        ptzFragment.setCamera(this, mCamera);
        moreFuncFragment.setCamera(this, mCamera);
        fragmentList.add(ptzFragment);
        fragmentList.add(moreFuncFragment);
        fragmentList.add(lightningFragment);
        fragmentSwitcher = new LiveTabSwitcher(this, fragmentList, R.id.live_video_fragment, cbList);
        fragmentSwitcher.setListener((menuId, isChecked) -> onMenuChecked(menuId, isChecked));
        selectedDate = new CustomDateCalendar();
        this.ly_calendar_view_live.setVisibility(View.GONE);
        // This static field points to the same object as selectedDate, so changing one changes the
        // other.
        currentCalendar = selectedDate;
        tv_calendar_date_out.setText(CalendarUtils.formatDate(currentCalendar));
        this.ly_date_right_out.setEnabled(false);
        // Three month pages are built, all starting on the same calendar. Without a camera they
        // get null instead of a date list.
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
        live_video_frame.setLiveVideoExtendsListener(new LiveVideoFrame.LiveVideoExtendsListener() {
            boolean hideScreenSeekView = false;

            @Override
            public void onSingleTap() {
                // In full screen, a visible PTZ layout is closed by the first tap and nothing else
                // happens. The result of handleBackPressed is kept for onSwipeEnd.
                if (isScreenFull) {
                    final View ptzView = LiveVideoActivity.this.live_full_screen_ptz_view;
                    if (ptzView != null && ptzView.isShown()) {
                        ptzView.setVisibility(View.GONE);
                        return;
                    } else {
                        hideScreenSeekView = handleBackPressed();
                    }
                } else {
                    if (nc_night_vision != null) {
                        if (nc_night_vision.isMenuShown()) {
                            nc_night_vision.hideMenu();
                        } else {
                            if (ll_vertical_side_layout.isShown() ||
                                    rl_live_video_oper_layout.isShown()) {
                                ll_vertical_side_layout.setVisibility(View.GONE);
                                rl_live_video_oper_layout.setVisibility(View.GONE);
                                // Any pending auto-hide is dropped when the controls are hidden by
                                // hand, so a stale timer cannot fire later.
                                autoHideHandler.removeCallbacks(cleanupTask);
                            } else {
                                // The old timer is removed before a new one is posted, so only one
                                // hide is pending and the 5000 ms always counts from the latest
                                // tap.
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
                // The hide is scheduled only when the last full-screen tap returned true from
                // handleBackPressed.
                if (isScreenFull && hideScreenSeekView) {
                    scheduleHide();
                }
                // The arrows are cleared and state 0 is sent only for fixed cameras or cameras
                // with getIsSupportEpt() == 1. Other cameras keep their arrow shown after the
                // swipe.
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

        connectingTips = new ArrayList<>();
        connectingTips.add(getString(R.string.live_video_connecting_des_1));
        connectingTips.add(getString(R.string.live_video_connecting_des_2));
        bindCamera(mCamera);
        livePresenter.checkServiceExpired(mCamera, CameraUtils.getRegionCode());
        livePresenter.fetchCurrentCloudService(mCamera);
        requestCloudServerOpen();
        nc_night_vision.setNightVisionData(mCamera);
        // The landscape control bar is drawn at 60% opacity over the video.
        rl_live_video_oper_layout.setAlpha(0.6f);
        Intent intent = getIntent();
        if (intent != null) {
            // The value is false when the extra is missing.
            isOpenDoubleAudio = intent.getBooleanExtra("isOpenDoubleAudio", false);
        }
    }

    /**
     * 请求看看云视频是否已经开启
     */
    private void requestCloudServerOpen() {
        if (mCamera != null && ly_cloud_video != null) {
            // The cloud entry is shown before the status reply arrives. The request is registered
            // with RequestManager under cloudOpenRequestName.
            ly_cloud_video.setVisibility(View.VISIBLE);
            final CloudStatusQuery query = new CloudStatusQuery(mCamera);
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudResponseListener, query).build(), cloudOpenRequestName);
        }
    }


    private void onMenuChecked(int menuId, boolean isChecked) {
        // The storage guide appears only when the "more" menu is unchecked, the product supports
        // cloud, and there is no local storage. The dialog is created once and then reused.
        if (menuId == R.id.cb_menu_more && !isChecked && CameraUtils.isCloudSupported(mCamera.getProductAllInfo())) {
            boolean hasSdCard = CameraUtils.hasLocalStorage(mCamera);
            if (!hasSdCard) {
                if (liveMenuWindow == null) {
                    liveMenuWindow = new com.zendevo.zendevo.module.live.userwidget.HelpGuideDialogs(LiveVideoActivity.this);
                }
                liveMenuWindow.showMoreGuide();
            }
        }
        if (ly_cloud_video != null) {
            if (isChecked) {
                ly_cloud_video.setVisibility(View.VISIBLE);
            } else {
                // Hiding the cloud entry also hides the promotion banner that belongs with it.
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
        int cancelCount = 0;
        long lastTime = 0;
        String lastVersion = "";
        if (!TextUtils.isEmpty(strUpgradeInfo)) {
            // If parsing throws, any fields read before the exception keep their values and the
            // rest keep their defaults.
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
        // An empty stored version, including one that failed to parse, or a different version
        // returns 0. Only a repeat of the same version is rate-limited below.
        if (!TextUtils.isEmpty(lastVersion) && lastVersion.equals(version)) {
            int day = DateUtils.daysBetween(new Date(lastTime), new Date(System.currentTimeMillis()));
            // Each cancel level has its own waiting period. If the wait has not passed, the case
            // breaks and the method returns -1. For example, two cancels with the last one 1 day
            // ago gives -1, and the same record after 2 days gives 2.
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
        // A matching version whose cancelCount is 0 or above 3 always ends here, so it returns -1
        // every time.
        return -1;
    }

    /**
     * 根据屏幕方向调整界面
     */
    private void adjustForOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The switch to full screen happens only once per landscape change, guarded by
            // isScreenFull. Any open progress popup is dismissed first.
            if (!isScreenFull) {
                if (progressDialog != null) {
                    progressDialog.dismissPopup();
                }
                showFullScreenViews();
                if (CameraUtils.isStatusBarHidden(this)){
                    CameraUtils.hideStatusBar(this);
                }
            }
            // Tip banners are hidden in landscape. In portrait, the cloud-expired tip is shown
            // again from the cached info.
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
            if (isScreenFull) {
                showNotFullScreenViews();
            }
            if (cloudExpiredInfo != null) {
                showCloudExpired(cloudExpiredInfo);
            }
            hideCloudMenu();
        }
        // This is called last, so it receives the isScreenFull value left by whichever branch ran.
        adjustFullScreenLayout(!isScreenFull);
    }

    /**
     * 打开固件升级页面，门铃设备使用门铃升级页面
     */
    private void startFirmwareUpgrade() {
        // Cameras with an empty ivid use the regular upgrade page, and all others use the doorbell
        // page. Both ask for an immediate upgrade.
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
        // The two checks are independent and share one intent. A forward type other than 1 or 2,
        // or an unmatched forwardUrl, opens nothing, but the banners are still hidden at the end.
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
                    // Only the first USD entry is used. If there is none, the order page opens
                    // without price extras.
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
                    // Only the first CNY entry is used. If there is none, no currency or price is
                    // passed.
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
        mPromotionView.setVisibility(View.GONE);
        mNewPromotionView.setVisibility(View.GONE);
    }

    /**
     * 重新读取当前设备，并在句柄有效时刷新会话
     */
    private void refreshCurrentCamera() {
        Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // mCamera is replaced even when the lookup returns null.
        mCamera = camera;
        // The session is refreshed only for a non-null, online camera whose handle checks valid. A
        // command failure is printed and not rethrown.
        if (camera != null && !CameraUtils.isOffline(camera) && mCamera.checkHandle()) {
            try {
                new SdkMethodImpl().refreshSession(mCamera, null);
            } catch (DeviceCommandException e) {
                e.printStackTrace();
            }
        }
    }
}
