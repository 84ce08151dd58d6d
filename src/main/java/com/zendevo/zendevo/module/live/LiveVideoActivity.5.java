package com.zendevo.zendevo.module.live;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.request.ActiveFreePermission;
import com.zendevo.zendevo.common.userwidget.CustomPopup;
import com.zendevo.zendevo.common.userwidget.DropDownPopup;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.core.http.Response;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.live.fragment.MoreFuncFragment;
import com.zendevo.zendevo.module.live.helper.LiveHelper;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.LiveMenuWindow;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.module.main.cache.ImageCache;
import com.zendevo.zendevo.service.EventPollRunnable;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * 直播界面
 */

public class LiveVideoActivity extends BaseFragmentActivity
        implements LiveCloudListener, CalendarView.OnDateChangeListener, VideoSurfaceView.VideoSurfaceListener {

    /**
     * Static, so it is shared by every instance of this activity.
     */
    public static CustomDateCalendar selectedCalendar;

    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;      //视频+控制界面
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;
    @BindView(R.id.ll_live_bottom_tip)
    View ll_live_bottom_tip;            //底部文字色块
    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;
    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;
    @BindView(R.id.ll_vertical_side_layout)
    LinearLayout ll_vertical_side_layout;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    
    //连接中动画
    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    //连接失败动画
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    
    @BindView(R.id.uv_connecting_describe)
    VerticalMarqueeView uv_connecting_describe; // 循环文字
    
    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;
    @BindView(R.id.img_reddot)
    ImageView img_reddot;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;

    private CloudProductInfo cloudProductInfo;
    int extraState;
    LiveHelper liveHelper;
    private CustomPopup customPopup;
    private LiveMenuWindow liveMenuWindow;
    private int uiState;
    /** 清晰度选择弹窗 */
    private DropDownPopup flowMonitor;
    /** 是否横屏 */
    private boolean fullScreen = false; 
    /** 是否有连接设备失败 */
    private boolean connectFailed = false;
    /** 连接中的提示文字 */
    private List<String> connectingTips;
    /** 设备类 */
    private Camera camera;
    private ActivityHandler connectionHandler;
    /**拉流处理类*/
    private LiveVideoPresenter livePresenter;
    /**设备本地服务*/
    private EventPollRunnable cameraService;
    /** 记录上一次是浅色还是深色主题模式 */
    private int lastState;
    /** 记录当前选择的主流子流索引 */
    private int selectedIndex = 0;
    /** 可选的清晰度或码流 */
    private String[] definitions = null;
    private String recordDateTag = "getRecodeDateLiveVideo";
    private CalendarView[] calendarViews;
    private CalendarViewAdapter calendarAdapter;
    
    private int countdownSeconds = 3;
    private int connectFailCount = 0;// 连接失败次数
    private Handler handler = new Handler();
    private Handler handler7 = new Handler();
    private Handler mainHandler = new Handler();
    
    /* 隐藏全屏菜单的Runnable */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideFullScreenMenu();
        }
    };

    /**
     * Hides the portrait control layouts. It is cancelled on entering full screen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideControlLayouts();
        }
    };
    
    private CustomDialog dialogForcedUpgrade;
    private CustomDialog dialogGeneralUpgrade;
    
    private MoreFuncFragment moreFuncFragment;
    
    private int expiredRule = EExpiredRule.DEFAULT.value();
    
    /**
     * Called once, from handler, when the countdown reaches zero.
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
        // The flag is set before any view work, so it holds even when the failure views are
        // absent.
        connectFailed = true;
        if (null != imgv_loading) {
            imgv_loading.setVisibility(View.GONE);
            // The spinner is hidden and its rotation stopped, so it does not keep animating behind
            // the failure image.
            imgv_loading.clearAnimation();
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            if (connectFailCount >= 2 && TextUtils.isEmpty("6459")) {
                tv_connect_error_describe.setText(getString(R.string.live_video_fail_help));
            } else {
                // The message is the given resource text followed by the try-again text.
                tv_connect_error_describe
                        .setText(getString(resId) + getString(R.string.live_video_connect_try_again));
            }
            
        }
        
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.GONE);
            // The marquee of connecting tips is stopped as well as hidden.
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
        if (camera == null) {
            return;
        }
        // An offline or sleeping camera gets a toast instead of the popup.
        if (camera.isOnline() == false) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            return;
        }
        String[] definition = getResolutionLabels();
        definitions = definition;
        if (null != tv_hdsd && definition != null) {
            // 是否为流选择，2选项为流选择
            boolean isStreamTypeSelect = definition.length == 2 && !CameraUtils.isDefinitionFixed(camera);
            // The preselected item is the position of the label currently shown in tv_hdsd.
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
                            
                            // Recording is stopped after every switch, whichever kind of switch it
                            // was.
                            livePresenter.stopRecording(camera.getHandlerNO());
                        }
            });
            flowMonitor.showAsDropDown(tv_hdsd, definitions.length == 2);
        }
    }
    
    /**
     * 强制升级弹窗
     */
    private void showForceUpgradeDialog(String firmwareDescription) {
        // Built only once. Later calls show the first dialog again, so a new firmwareDescription
        // is not applied.
        if (dialogForcedUpgrade == null) {
            CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(this);
            dialogBuilder.setLayout(R.layout.dialog_force_firmware_upgrade);
            // 320 dp converted to pixels. At density 2.0 the width is 640 px.
            int dialogWidth = (int) (getResources().getDisplayMetrics().density * 320);
            dialogBuilder.setSize(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogBuilder.setText(R.id.tv_force_upgrade_dia_desc, firmwareDescription);
            // Not cancelable, so the back key and outside taps do not close it. Only the cancel
            // and confirm buttons dismiss it.
            dialogBuilder.setCancelable(false);
            dialogForcedUpgrade = dialogBuilder.build();
            dialogForcedUpgrade.setClickListener(
                    R.id.tv_force_upgrade_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogForcedUpgrade.dismiss();
                            onForceUpgradeCanceled();
                        }
                    });
            dialogForcedUpgrade.setViewClickListener(R.id.tv_force_upgrade_confirm,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogForcedUpgrade.dismiss();
                            gotoFirmwareUpgrade();
                        }
                    });
        }
        if (!dialogForcedUpgrade.isShowing()) {
            dialogForcedUpgrade.show();
        }
    }

    private void toggleOrientation() {
        if (camera == null) {
            return;
        }
        // The connection and sleep checks block only entering landscape. Leaving full screen is
        // always allowed.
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
        // This passes the state from before the switch. fullScreen itself changes only in
        // showFullScreenViews and showNotFullScreenViews.
        adjustFullScreenLayout(fullScreen);
    }

    private void showFullScreenViews() {

        AppLogger.logInfo("LiveVideoActivity", "触发  showFullScreenViews");

        fullScreen = true;
        // The opposite flag is cleared first, so FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN are
        // never set together.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        if (null != ll_live_video_menu_layout) {
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }
        if (null != live_video_fragment) {
            live_video_fragment.setVisibility(View.GONE);
        }
        
        // The include layout is changed 100 ms later on handler7. The portrait path posts the
        // opposite change in the same way, so quick toggles apply in posting order.
        handler7.postDelayed(new Runnable() {

            @Override
            public void run() {
                findViewById(R.id.ly_include).setVisibility(View.GONE);
            }
        }, 100);

        // 切换到全屏时，上下控制按钮显示
        setFullScreenMenuShown(true);
        scheduleHide();
        // Entering full screen cancels the portrait auto-hide of the control layouts. Leaving it
        // cancels the full-screen menu auto-hide.
        handler.removeCallbacks(runnable);
        ll_vertical_side_layout.setVisibility(View.GONE);
        rl_live_video_oper_layout.setVisibility(View.GONE);
        ll_live_bottom_tip.setVisibility(View.GONE);
        // 关闭清晰度弹窗(若存在)
        if (flowMonitor != null) {
            flowMonitor.dismiss();
        }
        
        if (imgv_cameraframe.getVisibility() == View.VISIBLE) {
            // Width and height are swapped compared with the portrait size below.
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
        // Built only on the first call. The cancel listener keeps the count and version from that
        // first call, so later calls just show the same dialog again with its first text.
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
                             // Each cancel adds one, and the count stops at 3. For example, 0
                             // becomes 1, 2 becomes 3, and 3 stays 3.
                             int count = cancelUpgradeCount < 3 ? cancelUpgradeCount + 1
                                     : cancelUpgradeCount;
                            // The record holds the cancel count, the time in milliseconds and the
                            // version string, and it is saved under the camera's MAC address. The
                            // version goes between the quotes exactly as given.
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
                         gotoFirmwareUpgrade();
                     }
                 });
        }
        if (!dialogGeneralUpgrade.isShowing()) {
            dialogGeneralUpgrade.show();
        }
    }
    
    private void showNotFullScreenViews() {

        AppLogger.logInfo("LiveVideoActivity", "触发  showNotFullScreenViews");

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
        
        handler7.postDelayed(new Runnable() {

            @Override
            public void run() {
                findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
            }
        }, 100);

        handler.removeCallbacks(hideRunnable);
        ll_live_bottom_tip.setVisibility(View.VISIBLE);

        if (imgv_cameraframe.getVisibility() == View.VISIBLE) {
            // The frame fills the width at 16:9. With screenWidth 1080 the height is 1080 * 9 / 16
            // = 607.5, truncated to 607.
            FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(
                    AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * 9.0 / 16));
            imgv_cameraframe.setLayoutParams(laParams);
        }
    }
    
    /**
     * The button is made unclickable and shows 3, then counts down once per second until the
     * listener is called. Nothing here makes the button clickable again.
     */
    private void startPromotionCountdown(final Button btn, final CountdownFinishListener countdownFinishListener) {
        
        // Reset on every call because the counter is a field, not a local.
        this.countdownSeconds = 3;

        btn.setClickable(false);

        btn.setBackground(null);
        btn.setBackgroundResource(R.drawable.shape_promotion_countdown_dot);

        btn.setText(String.valueOf(countdownSeconds));

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The counter is decremented before the check. At 3 the button shows 2 after 1 s
                // and 1 after 2 s, and onFinish runs after 3 s with no further repost.
                countdownSeconds--;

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
        // A linear interpolator keeps the rotation at a steady speed, with no easing at the start
        // or end of each turn.
        roate_anim.setInterpolator(lin);

        if (null != imgv_loading) {
            imgv_loading.startAnimation(roate_anim);
        }
    }
    
    private void refreshCalendarViews() {
        if (calendarViews == null) {
            // The pages are taken from the adapter once and then reused. The loop expects three
            // pages and skips any that are null.
            calendarViews = (CalendarView[]) calendarAdapter.getPages();
        }
        for (int i = 0; i < 3; i++) {
            if (calendarViews[i] != null) {
                // Every page gets the same static selected date and the camera's date list.
                calendarViews[i].setData(selectedCalendar, camera.getDateList());
            }
        }
    }
    
    private void updateStreamQuality(String quality) {
        if (camera != null) {
            // A snapshot is saved under the quality name only when a camera is bound. The
            // fragment's preset name is updated either way.
            livePresenter.saveSnapshotWithName(camera, live_surface_view, quality);
        }
        
        if (moreFuncFragment != null) {
            moreFuncFragment.setPresetName(quality);
        }
    }

    /**
     * 全屏菜单显示时隐藏它，否则显示
     * @return 是否变为显示
     */
    private boolean toggleFullScreenMenu() {
        // Returns false when either menu view is missing. Hiding the menu also cancels the pending
        // auto-hide, so it cannot fire later.
        if (null != ll_full_screen_func_menu && null != ib_full_screen_return) {
            if (ll_full_screen_func_menu.isShown()) {
                hideFullScreenMenu();
                handler.removeCallbacks(hideRunnable);
                return false;
            }
            setFullScreenMenuShown(true);
            return true;
        }
        return false;
    }

    private void activateFreeCloud(final Camera camera, String presetId) {
        // A null camera, an empty MAC or an empty preset id returns before any progress dialog or
        // analytics event.
        if (camera == null || TextUtils.isEmpty(camera.getMacAddr()) || TextUtils.isEmpty(presetId)) {
            return;
        }
        
        AnalyticsTracker.getInstance().logEvent("ActivateFreeCloudService", null, camera);
        
        showProgressDialog();
        
        final ActiveFreePermission activeFreeCloudBusiness = new ActiveFreePermission(camera, presetId);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response response, Object result) {
                // On success both the rich media and the cloud record services are refreshed from
                // the presenter. On failure the cloud is marked disabled.
                livePresenter.refreshRichMediaService(camera);
                livePresenter.refreshCloudRecordService(camera);
            }

            @Override
            public void onResponseFailed(Response response, int error_code, String error_msg) {
                    setCloudEnabled(false);
            }
        }, activeFreeCloudBusiness).build());
    }

    @Override
    public void create() {
        AppLogger.logDebug("LiveVideoActivity", "LiveVideoActivity-------------->>>>>>>>>onCreate");
        setContentView(R.layout.live_video_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initLiveVideo();

        connectionHandler = new ActivityHandler(LiveVideoActivity.this);
        this.cameraService = new EventPollRunnable();

        includeLayout = findViewById(R.id.ly_include);
        // Only the night-mode bits are kept, so that they can be compared with a later
        // configuration to detect a theme change.
        lastState = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (camera != null) {
            // The starting stream index follows the camera's current stream type. It stays 0 when
            // there is no camera.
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
        if (!TextUtils.isEmpty(macId)) {
            final Bitmap bitmap = ImageCache.getInstance().get(macId);
            // The fallback file is the storage root followed by the MAC and ".jpg".
            final String filePath = CameraUtils.getStorageRoot() + macId + ".jpg";
            final Uri imageUri = Uri.fromFile(new File(filePath));
            if (bitmap != null || imageUri == null) {
                // The thumbnail cannot be sized until the video window has been laid out. The
                // listener keeps firing until width and height are both nonzero, then removes
                // itself.
                live_video_window.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = live_video_window.getWidth();
                        int height = live_video_window.getHeight();
                        if (width != 0 && height != 0) {
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                            img_thumbnail.setLayoutParams(lp);
                            img_thumbnail.setVisibility(View.VISIBLE);
                            // A cached bitmap is preferred over the file on disk. It is blurred
                            // with radius 25 and stretched to the video window's size.
                            img_thumbnail.setImageBitmap(BitmapUtils.blurBitmap(25, LiveVideoActivity.this, bitmap));
                            live_video_window.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            } else if (imageUri != null) {
                try {
                    System.currentTimeMillis();
                    final Bitmap decodeUriBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                    // A file that cannot be decoded leaves the thumbnail unchanged. A missing file
                    // is only logged.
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
    public void bindCamera(Camera cam, int resId) {
        // Nothing happens when no camera is bound. Otherwise the bound camera is marked offline
        // even if cam is another device, but the failure view is shown only when cam is null or
        // has the same MAC.
        if (null == camera) {
            return;
        }

        camera.setOnline(false);
        if (cam != null && camera.getMacAddr().equals(cam.getMacAddr())) {
            showConnectFail(resId);
        } else if (cam == null) {
            showConnectFail(resId);
        }
    }
    
    @Override
    protected void destroy() {
        AppLogger.logDebug("LiveVideoActivity", "LiveVideoActivity---------------->>>>>>>onDestroy");
        // The presenter is detached before it is destroyed.
        livePresenter.detachView();
        livePresenter.destroy();
        if (liveMenuWindow != null) {
            liveMenuWindow.dismissAll();
        }

        // 销毁请求
        RequestManager.getInstance().cancelRequests("getMigratedUid");

        if (mainHandler != null) {
            // Passing null removes every pending callback and message on mainHandler.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
    
    @Override
    public void showFirmwareVersion(EFirmwareVersion version) {
        // 显示固件升级的小红点
        if (null != img_reddot) {
            // A new version always shows the dot. Otherwise the dot is shown only when this MAC's
            // flag is set and an update exists, and hidden when the flag is unset. If the flag is
            // set but there is no update, or there is no camera, the dot's visibility is left as
            // it was.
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

        // The firmware state is stored even when the red dot view is absent.
        if (null != camera) {
            camera.setFirmwareState(version);
        }
    }
}
