package com.zendevo.zendevo.module.live;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.DropDownPopup2;
import com.zendevo.zendevo.common.userwidget.MarqueeTextView;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.live.fragment.MoreFuncFragment;
import com.zendevo.zendevo.module.live.fragment.PtzOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.tabs.LiveTabSwitcher;
import com.zendevo.zendevo.request.CloudStatusQuery;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ConvertUtils;
import com.zendevo.zendevo.util.UiUtils;

public class LiveVideoActivity extends BaseFragmentActivity implements
        LiveCloudListener, CalendarView.OnDateChangeListener,
        VideoSurfaceView.VideoSurfaceListener {

    @BindView(R.id.navigate_title_hy_id)
    TextView navigate_title;

    @BindView(R.id.ll_navigate_title_hy_id)
    View ll_navigate_title;

    @BindView(R.id.iv_down_hy_id)
    ImageView iv_down;

    @BindView(R.id.iv_navigate_left_hy_id)
    ImageView iv_navigate_left;

    @BindView(R.id.im_navigate_right_hy_id)
    ImageView im_navigate_right;

    @BindView(R.id.ll_live_video_menu_layout_hy_id)
    LinearLayout ll_live_video_menu_layout;

    @BindView(R.id.ib_audio_hy_id)
    ImageView ib_audio;

    @BindView(R.id.ib_menu_capture_hy_id)
    ImageView ib_menu_capture;

    @BindView(R.id.ib_menu_talk_hy_id)
    ImageView ib_menu_talk;

    @BindView(R.id.navi_menu_record_hy_id)
    CheckBox cb_menu_record;

    @BindView(R.id.navi_menu_ptz_hy_id)
    CheckBox cb_menu_ptz;

    @BindView(R.id.navi_menu_lightning_hy_id)
    CheckBox cb_menu_lightning;

    @BindView(R.id.navi_menu_more_hy_id)
    CheckBox cb_menu_more;

    @BindView(R.id.ly_cloud_video_hy_id)
    View ly_cloud_video;

    @BindView(R.id.tv_calendar_date_out_hy_id)
    TextView tv_calendar_date_out;

    @BindView(R.id.iv_date_left_out_hy_id)
    ImageView iv_date_left_out;

    @BindView(R.id.iv_date_right_out_hy_id)
    ImageView iv_date_right_out;

    @BindView(R.id.iv_hasvideo_hy_id)
    ImageView iv_hasvideo;

    @BindView(R.id.live_video_fragment_hy_id)
    FrameLayout live_video_fragment;

    @BindView(R.id.live_video_frame_hy_id)
    LiveVideoFrame live_video_frame;

    @BindView(R.id.ll_full_screen_func_menu_hy_id)
    LinearLayout ll_full_screen_func_menu;

    @BindView(R.id.ib_full_screen_return_hy_id)
    ImageButton ib_full_screen_return;

    @BindView(R.id.ib_full_screen_hy_id)
    ImageView ib_full_screen;

    @BindView(R.id.tv_hdsd_hy_id)
    TextView tv_hdsd;

    @BindView(R.id.ib_flip_hy_id)
    ImageButton ib_flip;

    @BindView(R.id.ib_mirror_hy_id)
    ImageButton ib_mirror;

    @BindView(R.id.ib_rotation_hy_id)
    ImageButton ib_rotation;

    @BindView(R.id.tv_active_human_dect_tip_hy_id)
    MarqueeTextView tv_active_human_detect_tip;

    @BindView(R.id.tv_free_cloud_video_tip_hy_id)
    TextView tv_free_cloud_video_tip;

    @BindView(R.id.tv_cloud_service_expired_tip_hy_id)
    MarqueeTextView tv_cloud_service_expired_tip;

    @BindView(R.id.ly_calendar_view_live_video)
    View ly_calendar_view_live;

    @BindView(R.id.tv_cal_cur_month_hy_id)
    TextView tvCurrentMonth;

    @BindView(R.id.iv_cal_pre_month_hy_id)
    ImageView iv_PreMonth;

    @BindView(R.id.iv_cal_next_month_hy_id)
    ImageView iv_NextMonth;

    @BindView(R.id.iv_close_calendar_hy_id)
    ImageView iv_close_calendar;

    @BindView(R.id.vp_calendar_hy_id)
    ViewPager vp_calendar;

    @BindView(R.id.tv_free_cloud_service_hy_id)
    TextView tv_free_cloud_service;

    @BindView(R.id.ly_date_seven_hy_id)
    LinearLayout ly_date_seven;

    @BindView(R.id.ib_promotion_slide)
    ImageButton mIbPromotionSlide;

    @BindView(R.id.tv_device_debug_tip_hy_id)
    TextView tv_device_debug_tip;

    /**
     * Night-mode bits from the last themed pass. applyThemeColors compares against them.
     */
    private int lastState;

    private Camera camera;

    LiveTabSwitcher fragmentSwitcher;

    private CalendarView[] calendarViews;

    private CalendarViewAdapter calendarAdapter;

    private LiveVideoPresenter livePresenter;

    private DropDownPopup2 channelMenu;

    /**
     * 获取录像日期
     */
    private String recordDateTag = "getRecodeDateLiveVideo";

    private CustomDateCalendar selectedDate;



    private MoreFuncFragment moreFuncFragment;

    private PtzOperFragment ptzFragment;

    private CustomDialog cancelUpgradeDialog;

    /**
     * Request tag that lets a pending cloud-status query be cancelled before a new one is queued.
     */
    private String cloudOpenRequestName = "getCloudServerOpen";

    private CalendarView[] cachedMonthViews;

    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;

    private boolean activityResumed = false;

    private Handler autoHideHandler = new Handler();

    private void updateHasVideoIcon(Camera camera) {
        // Start from the no-video icon so the icon is never left stale. The branches below may
        // replace it.
        iv_hasvideo
                .setBackground(getResources().getDrawable(
                        (AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo
                                : R.drawable.dm_timeaxis_novideo)));
        // A calendar left open is closed before the views refresh, and the promotion slide button
        // becomes clickable again.
        if (ly_calendar_view_live != null
                && ly_calendar_view_live.getVisibility() == View.VISIBLE) {
            CalendarUtils.closeCalendar(ly_calendar_view_live, this);
            mIbPromotionSlide.setClickable(true);
        }

        refreshCalendarViews();

        // The key comes from the date text on screen, not from selectedDate. An empty key counts
        // as "no video".
        String selectedDateKey = CalendarUtils.toDateKey(tv_calendar_date_out.getText().toString());

        // A non-empty date list decides the icon by itself. Only an empty or null list falls
        // through to the cloud-status checks.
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
            // State 10101 shows the buy icon and sends no request.
            if (camera.get_open_cloud() == 10101) {

                iv_hasvideo.setBackground(getResources().getDrawable(
                        (AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo
                                : R.drawable.dm_timeaxis_buyvideo)));
            } else {
                // Any pending query under the same tag is cancelled before a new one is queued.
                // Repeated refreshes therefore do not pile up cloud-status requests.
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
        // Before the activity is resumed only visibility is updated. The fragments and the
        // camera-dependent enable states are left alone until then.
        if (!activityResumed) {
            updateMenuVisibility();
            return;
        }
        if (ptzFragment != null) {
            ptzFragment.refreshControls();
        }
        // The fragment gets the current camera first, so stopCruise acts on that camera.
        if (moreFuncFragment != null && camera != null) {
            moreFuncFragment.setCamera(camera);
            moreFuncFragment.stopCruise();
        }

        // 监听
        if (ib_audio != null) {
            // Audio and talk need both conditions: the camera is online and its product info
            // reports the feature. Offline always disables them.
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
                cb_menu_ptz.setChecked(false);
                cb_menu_ptz.setEnabled(false);
                if (fragmentSwitcher != null) {
                    fragmentSwitcher.onClick(cb_menu_ptz);
                }
            }
        }


        if (cb_menu_more != null) {
            // Going offline unchecks the More box, disables it, and then passes it to the switcher
            // in that unchecked state.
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
            // The lightning box is only touched for cameras with one of these light features. For
            // other cameras it keeps whatever state it had.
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
            // Rotation models show only the rotate button. Other models never show it and show
            // flip and mirror according to support, so the two sets never appear together.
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
            // Swipe is allowed when the product supports PTZ swipe or getIsSupportEpt() returns
            // exactly 1.
            live_video_frame.setSupportPtzSwipe(CameraUtils.supportsPtzSwipe(camera.getProductAllInfo()) ||
                    1 == camera.getIsSupportEpt());
        }
        // Visibility is updated on both paths, whether or not the activity is resumed.
        updateMenuVisibility();
    }


    private void applyThemeColors() {
        // Stop when the theme has not changed since the last call, so the views are not recolored
        // for nothing. lastState holds the night-mode bits recorded on the previous successful
        // pass.
        if (!UiUtils.applyThemeIfChanged(this, lastState, false, false)) {
            return;
        }
        CameraUtils.applyStatusBarStyle(this);
        // Keep only the UI_MODE_NIGHT bits, so that the next call can compare the night mode
        // alone.
        lastState = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // The position of each attr in this array is the index used by the getColor and
        // getDrawable calls below. Inserting or reordering an entry means renumbering every read.
        // Index 5 is requested but never read.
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

        int includeLayout_bg = typedArray.getColor(0, 0x000000);
        int navigate_title_color = typedArray.getColor(1, 0x000000);
        Drawable iv_down_bg = typedArray.getDrawable(2);//切换设备
        Drawable iv_navigate_left_bg = typedArray.getDrawable(3);//左边返回按钮
        Drawable im_navigate_right_bg = typedArray.getDrawable(4);//右边更多
        int calendar_text_color = typedArray.getColor(6, 0x000000);//日历时间颜色
        Drawable img_cal_pre_month = typedArray.getDrawable(7);//前一月
        // Indexes 7 and 8 are each read twice so the date arrows and the month arrows get separate
        // Drawable instances. A Drawable attached to two views at once has only one callback, so
        // sharing one would break redrawing.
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
        // The date key is the year followed by a two-digit month and day. A month of 3 becomes
        // "03", so the key matches the entries in camera.getDateList().
        String month = CalendarUtils.padTwoDigits(selectedDate.month);
        String day = CalendarUtils.padTwoDigits(selectedDate.day);
        // Only open-cloud states 0 and 1 consult the date list here. 10101 shows the buy icon, and
        // every other state, including a null camera, shows the no-video icon.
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
        for (int i = 0; i < ly_date_seven.getChildCount(); i++) {
            if (ly_date_seven.getChildAt(i) instanceof TextView) {
                TextView textView3 = (TextView) ly_date_seven.getChildAt(i);
                textView3.setTextColor(calendar_text_color);
            }
        }
        // Assumes cachedMonthViews has at least three slots. Empty slots are skipped, and the
        // others are invalidated so they redraw in the new colors.
        for (int j = 0; j < 3; j++) {
            if (cachedMonthViews[j] != null) {
                cachedMonthViews[j].invalidate();
            }
        }

        live_video_fragment.setBackgroundColor(bottom_tip_color);
        // 通知子Fragment更新主题色
        if (ptzFragment != null) {
            ptzFragment.applyThemeColors();
        }
        if (moreFuncFragment != null) {
            moreFuncFragment.applyThemeColors();
        }
        // Recycle only after the last read. The TypedArray must not be used after this call.
        typedArray.recycle();

    }

    AudioRouteReceiver audioReceiver;

    /**
     * 注册监听
     */
    private void registerHeadsetReceiver() {
        // Each call creates and registers a new receiver and overwrites this field with it.
        audioReceiver = new AudioRouteReceiver();
        IntentFilter filter = new IntentFilter();
        // The filter covers wired headset plugging, Bluetooth headset connection changes and SCO
        // audio state updates.
        filter.addAction(Intent.ACTION_HEADSET_PLUG);// 监听耳机插拔广播
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        filter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
        registerReceiver(audioReceiver, filter);
    }

    // 屏幕方向 full screen(全屏)
    private void adjustFullScreenLayout(boolean mIsFullScreeen) {

        // Does nothing in portrait. Both branches build fresh LayoutParams, which replace any
        // earlier margins completely.
        if (CameraUtils.isLandscape(this)) {

            if (mIsFullScreeen) {
                CameraUtils.enterFullScreen(this);
                FrameLayout.LayoutParams fullScreenMenuLayoutLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // In full screen the menu sits 15 dp from the right edge, centred vertically, and
                // the return button sits 10 dp from the top and right.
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
                CameraUtils.exitFullScreen(this);
                AppLogger.logDebug("",
                        "当前的分辨率 Global.norchHeight："
                                + AppGlobals.unreadAlarmCount);
                AppLogger.logDebug("",
                        "当前的分辨率 Global.norchTop：" + AppGlobals.onlineCount);
                FrameLayout.LayoutParams fullScreenMenuLayoutLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // Integer division halves the value before it is converted, so 45 becomes 22 dp. A
                // value of 0 or 1 gives no margin.
                fullScreenMenuLayoutLp.rightMargin = (int) ConvertUtils
                        .dipToPx(AppGlobals.unreadAlarmCount / 2, this);
                fullScreenMenuLayoutLp.gravity = Gravity.RIGHT
                        | Gravity.CENTER_VERTICAL;
                ll_full_screen_func_menu
                        .setLayoutParams(fullScreenMenuLayoutLp);

                FrameLayout.LayoutParams ibFullScreenReturenLayoutLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // The return button moves to a left margin here instead of the right margin used
                // in full screen, and its top margin grows to 20 dp.
                ibFullScreenReturenLayoutLp.leftMargin = (int) ConvertUtils
                        .dipToPx(AppGlobals.onlineCount / 2, this);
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
        vp_calendar.setCurrentItem(498);
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                // Only page selection is handled. The current slideDirection goes along with the
                // page so the adapter's month views can be updated.
                CalendarUtils.updateCalendarPage(position, calendarViews, slideDirection, calendarAdapter);
            }

            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
    }

    private void showChannelMenu() {
        // The menu only opens when there is more than one camera in the shared list.
        if (AppGlobals.sharedCameraList.size() > 1) {
            String[] nonSharedDeviceNames = livePresenter
                    .getNonSharedDeviceNames();
            // defItem marks the current camera as the preselected entry.
            int defItem = livePresenter.indexOfCamera(camera);

            channelMenu = new DropDownPopup2(this, defItem, nonSharedDeviceNames,
                    new DropDownPopup2.OnDropDownSelectListener() {

                        @Override
                        public void onItemSelected(int pos) {
                            // The channel is switched first, so the debug tip reflects the newly
                            // chosen camera.
                            selectChannel(pos);
                            updateDebugTip();
                        }
                    });
            if (ll_navigate_title != null) {
                // With fewer than three cameras a plain drop-down is used. Otherwise the
                // height-limited variant is shown.
                if (AppGlobals.sharedCameraList.size() < 3) {
                    channelMenu.showDropDown(ll_navigate_title, 185);
                } else {
                    channelMenu.showDropDownWithHeight(ll_navigate_title, 185);
                }
            }
        }
    }

    private void showCancelUpgradeDialog() {
        // The dialog is built once and then reused, so its listeners are attached only once.
        if (cancelUpgradeDialog == null) {
            CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
            builder.setLayout(R.layout.dialog_cancel_firmware_upgrade);
            // The width is 320 dp converted to pixels. At a density of 2.0 that is 640 px.
            builder.setSize((int) (320 * getResources().getDisplayMetrics().density),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so it can only be closed through one of its two buttons.
            builder.setCancelable(false);
            cancelUpgradeDialog = builder.build();
            cancelUpgradeDialog.setViewClickListener(R.id.tv_upgrade_cancel_no, new View.OnClickListener() {
                public void onClick(View v) {
                    cancelUpgradeDialog.dismiss();
                    // Declining also closes this activity.
                    finish();
                }
            });
            cancelUpgradeDialog.setViewClickListener(R.id.tv_upgrade_cancel_yes, new View.OnClickListener() {
                public void onClick(View v) {
                    cancelUpgradeDialog.dismiss();
                    gotoFirmwareUpgrade();
                }
            });
        }
        // The isShowing check keeps repeated calls from showing the dialog twice.
        if (!cancelUpgradeDialog.isShowing()) {
            cancelUpgradeDialog.show();
        }
    }
}
