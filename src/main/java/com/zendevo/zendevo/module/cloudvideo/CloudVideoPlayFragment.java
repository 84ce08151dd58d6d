/*
 * Plays back one camera's cloud recordings for a selected day. A chain of requests fetches the
 * server info, then the sign token, then the day's recording list, and all of them report back
 * through the shared responseListener. A returned list is sorted and grouped into an HH:mm map
 * that feeds the scrollable timeline and the list view. A timeline seek, a list tap or the end of
 * a segment then chooses a recording and requests its play URL, and that URL is played only if it
 * contains the chosen start second. The fields selectedTimestamp, playbackStart, pendingSeekTime,
 * videoList and videoMap carry this state between timeline callbacks, network responses and player
 * callbacks. Around this sit fullscreen and sensor orientation, speed selection, mute, snapshot,
 * download with conversion, and handling of connectivity and time zone changes.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.apppush.TimeZoneReceiver;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.annotation.ApiAlias;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.DateLine;
import com.zendevo.zendevo.common.userwidget.DeviceInfo;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.MessagePopup;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.ClickMovementMethod;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordEntry;
import com.zendevo.zendevo.entity.CloudVideoURL;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.request.CloudRecordDateRequest;
import com.zendevo.zendevo.request.CloudRecordDownloadUrlRequest;
import com.zendevo.zendevo.request.GetCloudRecordListRequest;
import com.zendevo.zendevo.request.CloudRecordUrlRequest;
import com.zendevo.zendevo.request.GetCloudServerInfoRequest;
import com.zendevo.zendevo.request.CloudSignQuery;
import com.zendevo.zendevo.request.GetCurrentCloudServerRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.core.download.DeviceSessionManager;
import com.zendevo.zendevo.core.download.DownloadListener;
import com.zendevo.zendevo.core.download.DownloadTask;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.cloudvideo.adaper.VideoListAdapter;
import com.zendevo.zendevo.module.cloudvideo.userwidget.CloudVideoPopup;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineView;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.FreeCloudServiceIntroduceActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

public class CloudVideoPlayFragment extends BaseFragment implements View.OnClickListener, TimeLineView.TimeLineScrollListener{

    /**
     * Log tag passed to every AppLogger call in this fragment.
     */
    private String tag = "CloudVideoPlayActivity";

    /**
     * True while the full-screen layout is applied. setFullscreenLayout assigns it as its last
     * step, so code that runs during the layout change still sees the previous mode.
     */
    public boolean fullscreen;
    /**
     * Set once the user toggles fullscreen or exitFullscreen runs. OrientationListener ignores the
     * sensor until this is true.
     */
    public boolean fullscreenTriggered = false;
    /**
     * One-shot guards that stop the sensor from undoing an orientation the user just chose with
     * the button. portraitPending blocks automatic landscape until an upright reading clears it.
     * landscapeLocked blocks automatic portrait until a sideways reading clears it.
     */
    private boolean portraitPending = false;
    private boolean landscapeLocked = false;

    /**
     * Height-to-width ratio of the video box in portrait mode. For example, a screen width of 1080
     * gives (int) 607.5 = 607 pixels of height.
     */
    private double aspectRatio = 0.5625;
    /**
     * The day's recordings, sorted by start time before they are shown. It is cleared on a date
     * change, after errors and on a time zone change, and updateTimeline replaces it with the
     * caller's own list object.
     */
    @SuppressLint("UseSparseArrays")
    private List<FosVideo> videoList = new ArrayList<>();
    /**
     * Allows a token-expired list response to trigger one sign re-request. A second expiry while
     * this is set resets the player and runs the purchase check instead.
     */
    private boolean tokenRefreshed = false;

    /**
     * Start second of the segment whose URL was requested last, with -1 meaning none. A URL
     * response plays only if its URL contains this value and the value is neither 0 nor -1.
     * updateProgress also adds the play position to this value to get wall time.
     */
    private long playbackStart = -1;
    /**
     * Set by a player error and by any failed request, and cleared by each progress update. While
     * set, snapshot and download taps do nothing.
     */
    private boolean playError;
    /**
     * Raw timeline time of the last seek, used when the play button is tapped while the error
     * overlay is shown. -1 means none; onScrollStart clears it.
     */
    private long pendingSeekTime = -1;
    /**
     * True from requestDownloadUrl until the download ends, is cancelled or its URL request fails.
     * While true, another download tap only shows a message.
     */
    private boolean downloading;
    private boolean muted = false;// 本地静音
    /**
     * Selected day. Its month is 1-based, which is why every list request passes month - 1.
     */
    private CustomDateCalendar selectedDate;
    /**
     * Recordings grouped by the HH:mm of their start time in the device time zone. seekToTime
     * looks up timeline positions in it.
     */
    private HashMap<String, List<FosVideo>> videoMap;
    /**
     * Wrapper around videoView that receives the callbacks set in initViews.
     */
    private MoviePlayer player;
    /**
     * mainHandler runs the auto-hide of the controls and resets the download button. delayHandler
     * runs the list and timeline UI updates and the delayed service check. Both use the looper of
     * the thread that creates the fragment.
     */
    private Handler mainHandler = new Handler();
    private Handler delayHandler = new Handler();
    /**
     * Recording picked by the last seek, list tap or automatic continuation. updateVideoListUi
     * clears it.
     */
    private FosVideo selectedVideo;
    private NetworkReceiver networkReceiver;
    private boolean listFolded = false;
    protected MessagePopup toastHelper;
    /**
     * Enabled in onResume and disabled in onStop, so the sensor drives rotation only while the
     * fragment is started.
     */
    private OrientationListener orientationListener;
    /**
     * True between onScrollStart and onScrollEnd. While true, progress updates do not move the
     * timeline and seekToTime does not request a URL.
     */
    private boolean seekingTimeline;
    private String macAddr;
    private Timer timer = new Timer();
    private VideoListAdapter videoAdapter;// 云回放列表
    /**
     * Per-speed playback times. reportSpeedUsage sends an event only for the values above zero.
     */
    private int speed1xTime, speed2xTime, speed4xTime, speed8xTime, speed16xTime, speed32xTime;
    private SoundPool soundPool;
    /**
     * Only the URL-response branch updates it, at the moment a URL starts playing. resumePlayback
     * uses it to find the segment that should come next.
     */
    private long lastSeekTime;//保存上一次开始播放的时间戳

    /**
     * True when the camera's using-service record has getIsCrv() == 1. It enables the no-video tip
     * built by showNoVideoTip.
     */
    private boolean supportsCrv;
    /**
     * needCheckService becomes true on the first date change. From then on, checkPurchaseStatus
     * shows no buy or not-activated prompts, and checkCloudServiceStatus returns early unless
     * serviceNotActivated is true. serviceNotActivated is set whenever one of those prompts is
     * shown.
     */
    private boolean needCheckService, serviceNotActivated;//是否需要查询云服务状态
    private float density;
    /**
     * True when the activity was started with a play time. updateTimeline uses it once to put the
     * scale at that time and then clears it.
     */
    private boolean fromPlayPage;
    private Calendar playTime;// 从提醒消息那传来的播放时间
    private boolean doubleSpeed = false;// 是否使用倍速模式
    /**
     * Player position in milliseconds, saved when playback is paused by the button. onResume only
     * logs it.
     */
    private int pausePosition;
    /**
     * Last play URL response. It holds the play position and the speed flags, and the speed
     * controls do nothing while it is null.
     */
    private CloudVideoURL cloudVideoUrl;
    /**
     * Current speed, one of 1, 2, 4, 8, 16 or 32. The speed dialog uses it to highlight the
     * current choice.
     */
    private int speedLevel = 1;

    /**
     * Static camera read from the application attribute in initViews. Most request builders read
     * its MAC address or its date list.
     */
    public static Camera currentCamera;
    /**
     * Start second chosen for play and download. -1 means there is no recording, and download taps
     * are ignored in that case. 0 is also treated as no target by seekToTime and resumePlayback.
     */
    private long selectedTimestamp;
    private Unbinder unbinder;
    /**
     * Navigation bar that belongs to the activity, found by id. It anchors the download messages
     * and is hidden in fullscreen.
     */
    private View playbackNavBar;

    /**
     * The annotated views below are bound by ButterKnife in onCreateView and unbound in onDestroy.
     * Callbacks that can arrive outside that span therefore null-check them.
     */
    @BindView(R.id.cloud_video_tip)
    TextView cloud_video_tip;
    @BindView(R.id.ly_cloud_service_pic_tip)
    LinearLayout ly_cloud_service_pic_tip;
    @BindView(R.id.go_to_buy)
    Button goToBuy;
    @BindView(R.id.ly_cloud_service_tip)
    ScrollView ly_cloud_service_tip;
    @BindView(R.id.tv_free_cloud_video_tip)
    TextView tv_free_cloud_video_tip;
    @BindView(R.id.rl_fullscreen_play_speed)
    View rl_fullscreen_play_speed;
    @BindView(R.id.tv_no_cloud_video_tip)
    TextView tv_no_cloud_video_tip;
    @BindView(R.id.btn_navigate_left)
    View btn_navigate_left;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.snap_view_cloud)
    SnapLiveVideoView snap_view_cloud;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    @BindView(R.id.tv_fullscreen_play_speed_4x)
    RadioButton tv_fullscreen_play_speed_4x;
    @BindView(R.id.tv_fullscreen_play_speed_8x)
    RadioButton tv_fullscreen_play_speed_8x;
    @BindView(R.id.tv_fullscreen_play_speed_16x)
    RadioButton tv_fullscreen_play_speed_16x;
    @BindView(R.id.tv_fullscreen_play_speed_32x)
    RadioButton tv_fullscreen_play_speed_32x;
    @BindView(R.id.tv_fullscreen_play_speed_2x)
    RadioButton tv_fullscreen_play_speed_2x;
    @BindView(R.id.tv_fullscreen_play_speed_1x)
    RadioButton tv_fullscreen_play_speed_1x;
    @BindView(R.id.navigate_bar)
    View navigate_bar;
    @BindView(R.id.ly_videoview)
    View ly_videoview;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ly_fullscreen_control)
    View ly_fullscreen_control;
    @BindView(R.id.iv_snap_fullscreen)
    ImageView iv_snap_fullscreen;
    @BindView(R.id.iv_snap_bitmap_fullscreen)
    ImageView iv_snap_bitmap_fullscreen;
    @BindView(R.id.iv_sound_fullscreen)
    ImageView iv_sound_fullscreen;
    @BindView(R.id.iv_pause_fullscreen)
    ImageView iv_pause_fullscreen;
    @BindView(R.id.iv_double_speed_fullscreen)
    ImageView iv_double_speed_fullscreen;
    @BindView(R.id.iv_history_video_pause)
    ImageView iv_history_video_pause;
    @BindView(R.id.dl_history_data)
    DateLine dl_history_data;
    @BindView(R.id.iv_reload_recodelist)
    ImageView iv_reload_recodelist;
    @BindView(R.id.ly_play_error)
    View ly_play_error;
    @BindView(R.id.fl_timeline)
    FrameLayout fl_timeline;
    @BindView(R.id.videoView)
    FosCloudVideoView videoView;
    @BindView(R.id.lv_cloud_video_list)
    ListView lv_cloud_video_list;
    @BindView(R.id.iv_loading_video)
    ImageView iv_loading_video;
    @BindView(R.id.timeline)
    TimeLineView timeline;
    @BindView(R.id.ib_cloud_play_audio)
    ImageButton ib_cloud_play_audio;
    @BindView(R.id.ly_control_button)
    View ly_control_button;
    @BindView(R.id.iv_double_speed)
    ImageView iv_double_speed;
    @BindView(R.id.iv_download)
    DownloadButton mDownloadButton;
    @BindView(R.id.fl_func_view)
    FrameLayout fl_func_view;
    @BindView(R.id.iv_cloud_video_fold)
    ImageView iv_cloud_video_fold;
    @BindView(R.id.ll_cloud_video_list)
    LinearLayout ll_cloud_video_list;
    @BindView(R.id.iv_capture)
    ImageView iv_capture;
    @BindView(R.id.view_loadfail_bg)
    View view_loadfail_bg;
    @BindView(R.id.view_calendar_top_line)
    View view_calendar_top_line;
    @BindView(R.id.rl_cloud_video_opra)
    View rl_cloud_video_opra;
    @BindView(R.id.ib_cloud_play_full_screen)
    ImageButton ib_cloud_play_full_screen;
    @BindView(R.id.ly_calendar_date)
    View ly_calendar_date;

    /**
     * A timeline drag began. Clearing pendingSeekTime keeps the retry button and the network check
     * from using a time the user is dragging away from.
     */
    @Override
    public void onScrollStart(long time) {
        seekingTimeline = true;
        pendingSeekTime = -1;
    }

    /**
     * A drag ended. The play icons are reset, the error overlay is hidden, and the end time is
     * seeked to if recordings exist. Otherwise only the loading spinner is removed.
     */
    @Override
    public void onScrollEnd(long time) {
        seekingTimeline = false;
        iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
        iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
        if (!seekingTimeline) {
            ly_play_error.setVisibility(View.GONE);
            if (videoList != null && videoList.size() > 0) {
                seekTo(time);
            } else {
                hideLoading();
            }
        }
    }

    @Override
    public void onScrolling() {

    }

    /**
     * Maps sensor degrees to a requested screen orientation once fullscreen has been used and
     * system auto-rotate is on. Readings of 0–15 or 345 and above count as upright, and 70–290
     * count as sideways. Readings of 16–69 and 291–344, and -1 for a flat device, change nothing,
     * so a device held near a threshold does not flip back and forth.
     */
    private class OrientationListener extends OrientationEventListener {

        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The system auto-rotate setting, with 0 (off) as the default when the setting is
            // missing.
            int flag = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            // 进入过全屏模式且系统开启了自动旋转时,跟随传感器切换横竖屏
            if (fullscreenTriggered && flag == 1) {
                if ((orientation >= 0 && orientation <= 15) || orientation >= 345) { // 设置竖屏
                    // Asks for portrait only when fullscreen is on and the user did not just
                    // choose fullscreen (landscapeLocked). An upright reading then clears
                    // portraitPending, because the device now matches the portrait the user chose.
                    if (!portraitPending && fullscreen && !landscapeLocked) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                    portraitPending = false;
                } else if (orientation >= 70 && orientation <= 290) { // 设置横屏
                    // Asks for landscape only when the screen is in portrait and neither guard is
                    // set. A sideways reading clears landscapeLocked, so after the user chooses
                    // fullscreen, the sensor may request portrait again only after the device has
                    // actually been turned sideways.
                    if (!landscapeLocked && !fullscreen && !portraitPending) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                    landscapeLocked = false;
                }
            }
        }
    }

    /**
     * Called from onActivityCreated after ButterKnife has bound the views. It reads the launch
     * extras, sizes the video box, starts the record requests, registers the network receiver,
     * loads the shutter sound, wires the player and list callbacks, and sets up the date line.
     */
    private void initViews() {
        Intent extra = getActivity().getIntent();
        if (extra != null) {
            fromPlayPage = extra.getBooleanExtra("extra_from_page", false);
        }
        // 从全局的Attribute中获取CustomDateCalendar
        if (fromPlayPage) {
            // When fromPlayPage is true, this extra is required. Calendar.MONTH is 0-based while
            // CustomDateCalendar is 1-based, so January (0) is stored as 1.
            playTime = (Calendar) extra.getSerializableExtra("extra_cloud_play_time");
            selectedDate = new CustomDateCalendar();
            selectedDate.setYear(playTime.get(Calendar.YEAR));
            selectedDate.setMonth(playTime.get(Calendar.MONTH) + 1);
            selectedDate.setDay(playTime.get(Calendar.DAY_OF_MONTH));
        } else {
            selectedDate = (CustomDateCalendar) ZendevoApplication.getInstance().getAttribute("current_custom_date", false);
        }
        density = getResources().getDisplayMetrics().density;
        currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        orientationListener = new OrientationListener(getActivity());
        // 根据屏幕宽度计算自适应尺寸
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * aspectRatio));
        // Gives the video box the full screen width and a height of width × aspectRatio, placed
        // below the navigation bar. setFullscreenLayout(false) rebuilds the same parameters when
        // fullscreen ends.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
        ly_videoview.setLayoutParams(layoutParams);
        // 引用二次封装的播放器，更方便使用
        player = new MoviePlayer(videoView);
        navigate_title.setText(R.string.cloud_history);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_left.setVisibility(View.VISIBLE);
        // Timeline drag callbacks arrive at this fragment. reloadRecordList detaches the listener,
        // and the list response or resetPlayerState attaches it again.
        timeline.setScrollListener(this);
        if (currentCamera != null) {
            macAddr = currentCamera.getMacAddr();
            supportsCrv = currentCamera.getUsingCloudService() != null && currentCamera.getUsingCloudService().getIsCrv() == 1;//如果包含录像功能
            // Source values 3, 4 and 5 select the analytics event name, and any other value logs
            // nothing.
            int source = AppGlobals.playbackSource;
            if (4 == source) {
                AnalyticsTracker.getInstance().logEvent("Home_Face_CloudReplay", null, currentCamera);
            } else if (5 == source) {
                AnalyticsTracker.getInstance().logEvent("Alarm_CloudReplay", null, currentCamera);
            } else if (3 == source) {
                AnalyticsTracker.getInstance().logEvent("Home_CloudReplay", null, currentCamera);
            }
        }
        // The no-video tip text is built only for cameras whose service includes recording.
        // seekToTime and resumePlayback decide when the tip is shown.
        if (supportsCrv) {
            showNoVideoTip();
        }

        // Theme style 0 picks the light icon and any other value picks the dark one. The same rule
        // is used for every themed drawable and color in this fragment.
        iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                ? R.drawable.a_sel_history_speed_1x_light : R.drawable.a_sel_history_speed_1x_dark));

        // Positions the timeline at the current time and starts the request chain whose replies
        // arrive in responseListener.
        loadInitialRecords();
        // 注册监听
        IntentFilter filter = new IntentFilter();
        // 监听wifi的打开与关闭
        filter.addAction("android.net.wifi.STATE_CHANGE");
        // The receiver acts only on the connectivity action. The two Wi-Fi actions are received
        // but ignored by NetworkReceiver.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        // 监听网络的链接状态
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkReceiver();
        // Registered against the activity here and unregistered in onDestroy.
        getActivity().registerReceiver(networkReceiver, filter);
        // 导入抓拍的“咔嚓”音效
        if (Build.VERSION.SDK_INT >= 21) {
            // API 21 and later use the builder, and older versions use the deprecated constructor.
            // Both allow five streams at once.
            soundPool = new SoundPool.Builder().setMaxStreams(5).build();// 加载多个音频
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
        }
        //加载、准备音频
        soundPool.load(getActivity(), R.raw.paizhao, 1);// 加载资源句柄
        // Shows the free-trial text if the camera has an entry in AppGlobals.cloudServices.
        showFreeTrialTip();
        //播放器监听
        player.setCallback(new PlayerCallback()
        {
            // Player callback contract. onStart shows the spinner. onPrepared hides it and scrolls
            // the timeline to selectedTimestamp. Progress updates record the position and clear
            // playError. onCompletion chains to the next segment, and onError shows the error
            // overlay.
            @Override
            public void onPrepared() {
                hideLoading();
                syncTimelineProgress();
            }

            @Override
            public void onProgressChanged(int position, int duration)
            {
                // The stored position is what setPlaybackSpeed seeks back to after it reloads the
                // URI.
                if (cloudVideoUrl != null) {
                    cloudVideoUrl.setPlayPosition(position);
                }
                updateProgress(position, duration);
                playError = false;
            }

            @Override
            public void onCompletion()
            {
                iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_pause));
                // Playback continues with the recording that follows lastSeekTime, if there is
                // one.
                resumePlayback();
            }

            @Override
            public void onStart()
            {
                showLoading();
            }

            @Override
            public void onError()
            {
                playError = true;
                hideLoading();
                showPlayError();
            }

            @Override
            public void onPause()
            {
                hideLoading();
            }
        });
        //录像列表
        lv_cloud_video_list.setOnItemClickListener((parent, view, position, id) -> onVideoItemClick(parent, view, position, id));
        //默认开声音
        if (ib_cloud_play_audio != null) {
            // Selected means sound on, which matches the initial muted value of false.
            ib_cloud_play_audio.setSelected(true);
        }
        //日历条
        if (currentCamera != null) {
            // The date line marks the days found in the camera's date list.
            dl_history_data.setDataList(currentCamera.getDateList());
        }
        dl_history_data.setChosenDay(selectedDate);
        dl_history_data.setOnDateChangeListener(calendar -> onDateChanged(calendar));
        //没有录像日期时请求录像日期
        if (currentCamera != null && currentCamera.getDateList() != null && currentCamera.getDateList().size() == 0) {
            // Runs only when the camera's date list exists but is empty, not when it is null. The
            // GetCloudRecodeDate branch then reads currentCamera.getDateList() again.
            CloudRecordDateRequest request = new CloudRecordDateRequest(currentCamera);
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordDateLiveVideo");
        }
    }
    /**
     * Puts the timeline at the current wall-clock minute, for example 14:37 becomes 14×3600 +
     * 37×60 = 52620. Then it enters the request chain at the right step. With no store URL it
     * requests server info. With a store URL but no sign or expire it requests a sign. With both,
     * it uses the camera's cached list if that list is non-empty, and otherwise requests the day's
     * list.
     */
    private void loadInitialRecords() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        timeline.setCurrentSecond(hour * 3600 + minute * 60);
        if (TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
            showLoadingAnim(iv_reload_recodelist, false);
            GetCloudServerInfoRequest request = new GetCloudServerInfoRequest();
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordServerTag");
        } else {// 如果Account类中保存了token和sign参数就直接做请求
            if (!TextUtils.isEmpty(Account.getInstance().getSign()) && !TextUtils.isEmpty(Account.getInstance().getExpire())) {
                // Without a MAC address this branch sends no request.
                if (!TextUtils.isEmpty(macAddr)) {
                    // In this branch the cached list is known to be non-empty, so the true branch
                    // of the inner size check is the one taken.
                    if (currentCamera.getCloudVideoList() != null && currentCamera.getCloudVideoList().size() > 0) {
                        updateTimeline(currentCamera.getCloudVideoList());
                        if (currentCamera.getCloudVideoList().size() > 0) {
                            checkPurchaseStatus(true);//有录像 请求云服务
                        } else {
                            checkPurchaseStatus(false);//没有录像 请求云服务
                        }
                    } else {
                        showLoadingAnim(iv_reload_recodelist, false);
                        // month - 1 turns the 1-based selectedDate month into the 0-based month
                        // the request expects.
                        GetCloudRecordListRequest request = new GetCloudRecordListRequest(macAddr, selectedDate.year, selectedDate.month - 1, selectedDate.day);
                        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(),
                                "getRecordListTag");
                    }
                }
            } else {// 没有获取到sign就先请求token
                showLoadingAnim(iv_reload_recodelist, false);
                CloudSignQuery request = new CloudSignQuery();
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(),
                        "getRecordServerTokenTag");
            }
        }
    }
    /**
     * 云服务相关api
     */
    ResponseListener responseListener = new ResponseListener() {
        // Dispatches successful replies by entity name. Info, sign and list replies move the chain
        // forward, a URL reply starts playback, and a download-URL reply starts the download.
        @Override
        public void onResponseSucceed(Response2 oRequest, Object oResposne) {
            switch (oRequest.getEntityName()) {
                // A sign reply moves on to the list request only if sign, expire and a selected
                // date are all present. Otherwise the screen falls back to the reload state.
                case "GetCloudServerToken":
                    if (!TextUtils.isEmpty(Account.getInstance().getSign()) && !TextUtils.isEmpty(Account.getInstance().getExpire())
                            && null != selectedDate) {
                        showLoadingAnim(iv_reload_recodelist, false);
                        GetCloudRecordListRequest request = new GetCloudRecordListRequest(macAddr, selectedDate.year, selectedDate.month - 1, selectedDate.day);
                        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(),
                                "getRecordListTag");
                    } else {
                        resetPlayerState();
                    }
                    break;
                // An info reply goes straight to the list when a sign is already stored, and
                // otherwise asks for a sign first. A fresh start therefore runs info, then sign,
                // then list.
                case "GetCloudServerInfo":
                    if (!TextUtils.isEmpty(Account.getInstance().getSign()) && !TextUtils.isEmpty(Account.getInstance().getExpire())) {
                        showLoadingAnim(iv_reload_recodelist, false);
                        if (null != selectedDate) {
                            GetCloudRecordListRequest request = new GetCloudRecordListRequest(macAddr, selectedDate.year, selectedDate.month - 1, selectedDate.day);
                            RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(),
                                    "getRecordListTag"
                            );
                        }
                    } else {
                        // 没有获取到sign就先请求token
                        CloudSignQuery request = new CloudSignQuery();
                        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(),
                                "getRecordServerTokenTag");
                    }
                    break;
                // Only refreshes the date line from the camera's current date list.
                case "GetCloudRecodeDate":
                    if (null != dl_history_data && null != currentCamera) {
                        dl_history_data.setDataList(currentCamera.getDateList());
                    }
                    break;
                // The list reply attaches the timeline listener again, because reloadRecordList
                // detached it. An Integer reply means the token expired, a String means there are
                // no recordings, and a List carries the recordings.
                case "GetCloudRecodeList":
                    if (null != timeline) {
                        timeline.setScrollListener(CloudVideoPlayFragment.this);
                    }
                    if (oResposne instanceof Integer) {
                        AppLogger.logDebug(tag, "token过期重新获取token" + "  50109" + "");
                        // Allows only one sign refresh for an expired token. A second expiry shows
                        // the reload state and runs the purchase check with no recordings.
                        if (!tokenRefreshed) {
                            tokenRefreshed = true;
                            CloudSignQuery request = new CloudSignQuery();
                            RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(),
                                "getRecordServerTokenTag"
                            );
                        } else {
                            resetPlayerState();
                            checkPurchaseStatus(false);
                        }
                    } else if (oResposne instanceof String) {// 没有录像
                        // An empty string clears the timeline and releases the player through
                        // updateTimeline(null). A non-empty string leaves the timeline as it is,
                        // and both cases run the purchase check without recordings.
                        if (TextUtils.isEmpty((String) oResposne)) {
                            updateTimeline(null);
                        }
                        checkPurchaseStatus(false);
                    }
                    else if (oResposne instanceof List<?>) {
                        // The list goes to updateTimeline, and the purchase check is told whether
                        // it is empty.
                        @SuppressWarnings("unchecked")
                        List<FosVideo> lists = (List<FosVideo>) oResposne;
                        AppLogger.logDebug(tag, "callback list size-------->" + lists.size() + "");
                        updateTimeline(lists);
                        if (lists.size() > 0) {
                            checkPurchaseStatus(true);//有录像
                        } else {
                            checkPurchaseStatus(false);//没有录像
                        }
                    }
                    break;
                // The URL is stored and given the current speed mode. It plays only when its text
                // contains playbackStart in decimal and playbackStart is neither 0 nor -1.
                // Otherwise videoView is stopped, so a URL that does not carry the current start
                // is never played.
                case "GetCloudRecodeURL":
                    if (oResposne instanceof CloudVideoURL) {
                        cloudVideoUrl = (CloudVideoURL) oResposne;
                        cloudVideoUrl.setDoubleSpeed(doubleSpeed);
                        AppLogger.logDebug(tag, "视频url--> " + cloudVideoUrl);
                        AppLogger.logDebug(tag, "视频url-finalPlayTime-> " + playbackStart);
                        // 当前url中有开始时间才播放
                        if (player != null && ly_play_error != null
                                && cloudVideoUrl.getCloudVideoUrl().contains(playbackStart + "") && (playbackStart != 0 && playbackStart != -1)
                        ) {
                            // Remembering this start lets resumePlayback find the next segment
                            // when this one completes.
                            lastSeekTime = playbackStart;
                            ly_play_error.setVisibility(View.GONE);
                            AppLogger.logDebug(tag, "startVideo---startVideo---start-->" + System.currentTimeMillis());
                            player.playVideo(cloudVideoUrl.getCloudVideoUrl());
                            AppLogger.logDebug(tag, "startVideo---startVideo---end-->" + System.currentTimeMillis());
                            iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
                        } else if (videoView != null) {
                            videoView.stopPlayback();
                        }
                    }
                    break;
                // The entry carries the download URL and the play time used to name the file.
                case "GetCloudRecodeDownloadURL":
                    if (oResposne instanceof CloudRecordEntry) {
                        downloadRecord((CloudRecordEntry) oResposne);
                    }
                    break;
                default:
                    break;
            }
        }

        // Every failed request sets playError first, which blocks snapshot and download until a
        // progress update clears it.
        @Override
        public void onResponseFailed(Response2 oResquest, int nErrorCode, String strErrorMsg) {
            playError=true;
            switch (oResquest.getEntityName()) {
                // A failed info or sign request shows the reload state.
                case "GetCloudServerInfo":
                case "GetCloudServerToken":
                    resetPlayerState();
                    break;
                // A failed list request also runs the purchase check as if the day had no
                // recordings.
                case "GetCloudRecodeList":
                    resetPlayerState();
                    checkPurchaseStatus(false);//获取录像列表 失败
                    break;
                // A failed URL request clears both targets and shows the error overlay. Tapping
                // play on that overlay retries with pendingSeekTime.
                case "GetCloudRecodeURL":
                    selectedTimestamp = -1;
                    playbackStart = -1;
                    hideLoading();
                    showPlayError();
                    break;
                // Clears the flag so the user can try the download again.
                case "GetCloudRecodeDownloadURL":
                    downloading = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置videoMap。videoMap按HH:mm分组,用于时间轴显示
     *
     * @param fosVideos
     */
    private HashMap<String, List<FosVideo>> buildVideoMap(List<FosVideo> fosVideos) {
        videoMap = new HashMap<>();
        resetVideoAdapter();
        // 设置有效录像
        for (int i = 0; i < fosVideos.size(); i++) {
            FosVideo fosVideo = fosVideos.get(i);
            // Start times are seconds.
            String videoMapKey = DateUtils.format("HH:mm", fosVideo.getStartTime() * 1000);
            // An entry whose formatted key is empty is not added to the map.
            if (!TextUtils.isEmpty(videoMapKey)) {
                if (videoMap.containsKey(videoMapKey)) {
                    if (videoMap.get(videoMapKey) != null) {
                        videoMap.get(videoMapKey).add(fosVideo);
                    }
                } else {
                    List<FosVideo> videoList = new ArrayList<>();
                    videoList.add(fosVideo);
                    videoMap.put(videoMapKey, videoList);
                }
            }
        }
        return videoMap;
    }

    // 判断是否存在本地录像
    private boolean hasLocalFile(long time) {
        if (videoList != null) {
            for (FosVideo fosVideo : videoList) {
                if (time <= fosVideo.getEndTime() && time >= fosVideo.getStartTime()) {
                    String fileName = CameraUtils.getRecordPath(currentCamera) + DateUtils.format("yyyy-MM-dd-HH-mm-ss",
                            fosVideo.getStartTime() * 1000) + ".mp4";
                    File file = new File(fileName);
                    return file.exists();
                }
            }
        }
        return false;
    }

    /**
     * Clears the highlighted row. There is nothing to clear before the first list arrives.
     */
    private void resetVideoAdapter() {
        if (null != videoAdapter) {
            videoAdapter.clearSelection();
        }
    }

    /**
     * 将HH:mm转换成所选日期的时间戳(秒)
     */
    private long toTimestamp(String time) {
        StringBuilder builder = new StringBuilder();
        builder.append(selectedDate.year);
        builder.append("-");

        // Month and day are zero-padded so the string matches the two-digit fields of the parse
        // pattern.
        if (selectedDate.month < 10) {
            builder.append("0");
        }
        builder.append(selectedDate.month);
        builder.append("-");

        if (selectedDate.day < 10) {
            builder.append("0");
        }
        builder.append(selectedDate.day).append(" ").append(time);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Date date = null;
        try {
            date = formater.parse(builder.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime() / 1000;
        }
        return 0;
    }

    /**
     * Acts only when the control bar is not already shown. The bar slides in and the pause button
     * fades in, and each view is made visible when its animation ends.
     */
    private void showControls() {
        if (rl_cloud_video_opra != null && !rl_cloud_video_opra.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_fade_in);
            rl_cloud_video_opra.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_video_opra.setVisibility(View.VISIBLE);
                }
            });
            Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            iv_history_video_pause.startAnimation(animation2);
            animation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_history_video_pause.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Ignored until a URL reply has arrived. Levels 4 and above are the "double speed" mode and
     * disable the sound buttons. The URI is reloaded only when the mode changes compared with
     * cloudVideoUrl. For example, going from 2 to 4 reloads and seeks back to the saved position,
     * while going from 4 to 8 only calls setDoubleSpeedValue.
     */
    private void setPlaybackSpeed(int speedLevel) {
        if (cloudVideoUrl == null) {
            return;
        }
        this.speedLevel = speedLevel;
        dismissBottomDialog();
        doubleSpeed = speedLevel >= 4;
        if (doubleSpeed) {
            iv_sound_fullscreen.setEnabled(false);
            ib_cloud_play_audio.setEnabled(false);// 倍速时禁用声音按钮
        } else {
            iv_sound_fullscreen.setEnabled(true);
            ib_cloud_play_audio.setEnabled(true);
            iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_open));
            // At normal speeds the sound buttons are enabled again and shown as on.
            ib_cloud_play_audio.setSelected(true);
        }
        if (doubleSpeed != cloudVideoUrl.isDoubleSpeed()) {
            // 设置是否是倍速模式,重新设置url并定位到原播放位置
            videoView.setDoubleSpeed(doubleSpeed);
            cloudVideoUrl.setDoubleSpeed(doubleSpeed);
            videoView.setVideoURI(Uri.parse(cloudVideoUrl.getCloudVideoUrl()));
            // Seeks back to the position that the progress callback stored, so the reload
            // continues where playback was.
            videoView.seekTo(cloudVideoUrl.getPlayPosition());
            iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
            iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
        }
        // In fullscreen, choosing a speed closes the speed panel and brings the controls and the
        // back button back.
        if (fullscreen) {
            fadeIn(ly_fullscreen_control);
            fadeIn(iv_back_fullscreen);
            rl_fullscreen_play_speed.setVisibility(View.GONE);
        }
        // Updates the icons, the player speed value and the fullscreen radio for the chosen level.
        // Any other level changes only the state set above.
        switch (speedLevel) {
            case 1:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle
                        == 0 ? R.drawable.a_sel_history_speed_1x_light : R.drawable.a_sel_history_speed_1x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_1x_fullscreen);
                videoView.setDoubleSpeedValue(1);
                tv_fullscreen_play_speed_1x.setChecked(true);
                break;
            case 2:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle
                        == 0 ? R.drawable.a_sel_history_speed_2x_light : R.drawable.a_sel_history_speed_2x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_2x_fullscreen);
                videoView.setDoubleSpeedValue(2);
                tv_fullscreen_play_speed_2x.setChecked(true);
                break;
            case 4:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle
                        == 0 ? R.drawable.a_sel_history_speed_4x_light : R.drawable.a_sel_history_speed_4x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_4x_fullscreen);
                videoView.setDoubleSpeedValue(4);
                tv_fullscreen_play_speed_4x.setChecked(true);
                break;
            case 8:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle
                        == 0 ? R.drawable.a_sel_history_speed_8x_light : R.drawable.a_sel_history_speed_8x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_8x_fullscreen);
                videoView.setDoubleSpeedValue(8);
                tv_fullscreen_play_speed_8x.setChecked(true);
                break;
            case 16:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_history_speed_16x_light : R.drawable.a_sel_history_speed_16x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_16x_fullscreen);
                videoView.setDoubleSpeedValue(16);
                tv_fullscreen_play_speed_16x.setChecked(true);
                break;
            case 32:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_history_speed_32x_light : R.drawable.a_sel_history_speed_32x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_32x_fullscreen);
                videoView.setDoubleSpeedValue(32);
                tv_fullscreen_play_speed_32x.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Mirror of showControls. It acts only while the bar is shown and makes each view GONE when
     * its fade-out ends.
     */
    private void hideControls() {
        if (rl_cloud_video_opra != null && rl_cloud_video_opra.isShown() ) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_fade_out);
            rl_cloud_video_opra.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_video_opra.setVisibility(View.GONE);
                }
            });
            Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            iv_history_video_pause.startAnimation(animation2);
            animation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_history_video_pause.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Opens the given URL in ThirdWebActivity through the redirectUrl extra.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ThirdWebActivity.class);
        intent.putExtra("redirectUrl", url);
        startActivity(intent);
    }

    /**
     * Returns early when a date change has happened (needCheckService) and no service prompt is
     * showing. This branch handles only the activation states: a failed grant or inactive service
     * shows the not-activated tip, and a successful activation shows the list. Failures and other
     * states leave the screen unchanged.
     */
    private void checkCloudServiceStatus() {
        if (!serviceNotActivated && needCheckService) {
            return;
        }
        GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(currentCamera.getMacAddr());
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 oRequest, int nErrorCode, String strErrorMsg) {
            }

            @Override
            public void onResponseSucceed(Response2 oRequest, Object oResposne) {
                // A null reply, or views that have already been unbound, end the handler without
                // any change.
                CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer) oResposne;
                if (currentCloudServcer == null) {
                    return;
                }
                if (cloud_video_tip == null) {
                    return;
                }

                if (currentCloudServcer.getStatus() == ECloudServiceStatus.GRANT_FAIL
                    || currentCloudServcer.getStatus() == ECloudServiceStatus.NOT_ACTIVE) {
                    goToBuy.setVisibility(View.GONE);
                    cloud_video_tip.setText(getString(R.string.The_cloud_service_function_has_not_been_activated));
                    ly_cloud_service_tip.setVisibility(View.VISIBLE);
                    ll_cloud_video_list.setVisibility(View.GONE);
                    serviceNotActivated = true;
                    ly_cloud_service_pic_tip.setVisibility(View.VISIBLE);
                } else if (currentCloudServcer.getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS) {
                    ly_cloud_service_tip.setVisibility(View.GONE);
                    ll_cloud_video_list.setVisibility(View.VISIBLE);
                    ly_cloud_service_pic_tip.setVisibility(View.GONE);
                    serviceNotActivated = false;
                }
            }
        }, request).build(), "getIsHaveCloudServerTag");
    }

    //淡入
    private void fadeIn(View v) {
        // Visibility changes at once while the animation plays on top. fadeOut does the same with
        // GONE.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        animation.setInterpolator(new LinearInterpolator());
        v.startAnimation(animation);
        v.setVisibility(View.VISIBLE);
    }

    //淡出
    private void fadeOut(View v) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        animation.setInterpolator(new LinearInterpolator());
        v.startAnimation(animation);
        v.setVisibility(View.GONE);
    }

    /**
     * @param hasVideos 是否拥有录像
     */
    private void checkPurchaseStatus(final boolean hasVideos) {
        GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(currentCamera.getMacAddr());
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 oRequest, Object oResposne) {
                CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer) oResposne;
                if (currentCloudServcer == null) {
                    return;
                }
                if (cloud_video_tip == null) {
                    return;
                }
                // 未购买云服务,显示购买信息
                if ((currentCloudServcer.getStatus() == ECloudServiceStatus.NO_SERVER || currentCloudServcer.getStatus() == ECloudServiceStatus.FREE_SERVICE)
                    && !needCheckService && !hasVideos) {
                    ly_cloud_service_pic_tip.setVisibility(View.VISIBLE);
                    goToBuy.setVisibility(View.VISIBLE);
                    ll_cloud_video_list.setVisibility(View.GONE);
                    ly_cloud_service_tip.setVisibility(View.VISIBLE);
                    serviceNotActivated = true;
                    cloud_video_tip.setText(getString(R.string.cloudvideo_not_have_purchased));
                }
                // 云服务未激活
                else if ((currentCloudServcer.getStatus() == ECloudServiceStatus.GRANT_FAIL || currentCloudServcer.getStatus() == ECloudServiceStatus.NOT_ACTIVE)
                    && !needCheckService && !hasVideos) {
                    goToBuy.setVisibility(View.GONE);
                    cloud_video_tip.setText(getString(R.string.The_cloud_service_function_has_not_been_activated));
                    ly_cloud_service_tip.setVisibility(View.VISIBLE);
                    ll_cloud_video_list.setVisibility(View.GONE);
                    serviceNotActivated = true;
                    ly_cloud_service_pic_tip.setVisibility(View.VISIBLE);
                } else if (currentCloudServcer.getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS) {
                    ly_cloud_service_tip.setVisibility(View.GONE);
                    ll_cloud_video_list.setVisibility(View.VISIBLE);
                    ly_cloud_service_pic_tip.setVisibility(View.GONE);
                    serviceNotActivated = false;
                }
            }

            @Override
            public void onResponseFailed(Response2 oRequest, int nErrorCode, String strErrorMsg) {
            }
        }, request).build(), "getIsHaveCloudServerTag");
    }

    /**
     * Positions the timeline and stores the new list. A null list means no recordings: the list
     * panel is hidden and the player released. A non-null list, even an empty one, is processed in
     * a runnable posted to delayHandler.
     */
    private void updateTimeline(List<FosVideo> videoList) {
        // Returns when the views are unbound. Otherwise it positions the scale before any list
        // handling.
        if (timeline == null) {
            return;
        }
        timeline.setVisibility(View.VISIBLE);
        int hour, timer;
        // After a jump from an alarm message, the scale goes to the alarm's hour and minute once,
        // and the flag is cleared so later reloads use the default.
        if (fromPlayPage) {// 从报警消息跳转过来的,把时间刻度尺定位到选择的录像时间上面
            fromPlayPage = false;
            hour = playTime.get(Calendar.HOUR_OF_DAY);
            timer = playTime.get(Calendar.MINUTE);
        } else { // 定位到当前最新的时间刻度上面
            // The default is 00:00. When the selected day is today and there are recordings, it
            // uses the hour of the last recording's start with the current minute. For example, a
            // last start at 16:42 and a current time of 17:05 give 16:05, which is 57900.
            hour = 0;
            timer = 0;
            Calendar calendar = Calendar.getInstance();
            if (videoList != null && videoList.size() > 0) {
                // Sorts the caller's list in place, with FosVideo used as the Comparator.
                Collections.sort(videoList, new FosVideo());
                if (CalendarUtils.isToday(selectedDate)) { // 所选日期是今天
                    calendar.setTimeInMillis(videoList.get(videoList.size() - 1).getStartTime() * 1000);
                    hour = calendar.get(Calendar.HOUR_OF_DAY); // 设置最后一段录像的小时数
                    timer = Calendar.getInstance().get(Calendar.MINUTE); // 使用系统时间的分钟数
                }
            }
        }
        timeline.setCurrentSecond(hour * 3600 + timer * 60);
        // Skipped when the caller passes the list already held, because clearing it would also
        // empty the incoming data.
        if (this.videoList != null && this.videoList != videoList) {
            this.videoList.clear();
        }
        resetVideoAdapter();
        // A null list means the day has no recordings. The map, the reload icon and the list panel
        // are cleared and the player is released.
        if (videoList == null) {
            timeline.setCloudVideoMap(null);
            if (view_loadfail_bg != null)
                view_loadfail_bg.setVisibility(View.GONE);
            if (iv_reload_recodelist != null) {
                iv_reload_recodelist.setVisibility(View.GONE);
                iv_reload_recodelist.clearAnimation();// 清除动画
            }
            if (ll_cloud_video_list !=null) {
                ll_cloud_video_list.setVisibility(View.GONE);
            }
            player.releaseVideo();
        } else {// 获取录像成功
            // Keeps the caller's list object itself, so later clears of videoList also empty that
            // object.
            this.videoList = videoList;
            if (this.videoList.size() >= 0) {
                // The map is built on the main thread. updateVideoListUi posts the view changes
                // through delayHandler.
                delayHandler.post(() -> updateVideoListUi());
            }
        }
    }
    //错误情况下重置状态
    private void resetPlayerState() {
        // Shows the load-failure state. The targets are cleared, playback stops, the list is
        // emptied, and the reload icon is shown without spinning so a tap on it can retry through
        // reloadRecordList.
        timeline.setScrollListener(this);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        selectedTimestamp = -1;
        playbackStart = -1;
        if (null != player) {
            player.stopProgressUpdates();
        }
        stopVideo();
        if (videoList != null) {
            videoList.clear();
        }
        if (view_loadfail_bg != null)
            view_loadfail_bg.setVisibility(View.VISIBLE);
        if (iv_reload_recodelist != null) {
            iv_reload_recodelist.setVisibility(View.VISIBLE);
            iv_reload_recodelist.clearAnimation();// 清除动画
        }
        if (timeline != null) {
            timeline.setCloudVideoMap(null);
        }
        if (ll_cloud_video_list != null) {
            ll_cloud_video_list.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the current request and playback, then checks whether the selected day appears in the
     * camera's date list as yyyyMMdd. For example, year Y, month 3, day 7 gives "Y0307". For a day
     * that is not listed it clears the data and reruns the loadInitialRecords chain. For a listed
     * day it goes straight to the sign or the list request.
     */
    private void reloadRecordList() {
        hideLoading();
        // Detached until the list reply, so drags during the reload do not start seeks on data
        // that is being replaced.
        timeline.setScrollListener(null);
        RequestManager.getInstance().cancelRequests("getRecordListTag");
        if (player != null) {
            player.stopProgressUpdates();
            stopVideo();
        }
        String selectMonth = CalendarUtils.padTwoDigits(selectedDate.month);
        String selectDay = CalendarUtils.padTwoDigits(selectedDate.day);
        boolean is_day_had_add_to_date_line = (currentCamera.getDateList() != null && currentCamera.getDateList().contains(selectedDate.year + "" + selectMonth + "" + selectDay));
        if (!is_day_had_add_to_date_line) {//当前日期不在可选日期中
            if (videoList != null) {
                videoList.clear();
            }
            if (videoMap != null) {
                videoMap.clear();
            }
            timeline.setCloudVideoMap(null);
            RequestManager.getInstance().cancelRequests("getRecordListTag");
            // Cancels pending URL requests too, so a reply for the old day cannot start playback.
            RequestManager.getInstance().cancelRequests("getRecordUrlTag");
            if (TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
                showLoadingAnim(iv_reload_recodelist, false);
                GetCloudServerInfoRequest getCloudServerInfoRequest = new GetCloudServerInfoRequest();
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, getCloudServerInfoRequest).build(),
                    "getRecordServerTag");
            } else {// 如果Account类中保存了token和sign参数就直接做请求
                if (!TextUtils.isEmpty(Account.getInstance().getSign()) && !TextUtils.isEmpty(Account.getInstance().getExpire())) {
                    if (!TextUtils.isEmpty(macAddr)) {
                        // The cached list is shown at once. The list request below is still sent,
                        // and its reply replaces the cached data through updateTimeline.
                        if (currentCamera.getCloudVideoList() != null && currentCamera.getCloudVideoList().size() > 0) {
                            updateTimeline(currentCamera.getCloudVideoList());
                            if (currentCamera.getCloudVideoList().size() > 0) {
                                checkPurchaseStatus(true);//有录像 请求云服务
                            } else {
                                checkPurchaseStatus(false);//没有录像 请求云服务
                            }
                        }
                        GetCloudRecordListRequest request = new GetCloudRecordListRequest(macAddr, selectedDate.year,
                            selectedDate.month - 1, selectedDate.day);
                        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(),
                            "getRecordListTag");
                    }
                } else {// 没有获取到sign就先请求token
                    showLoadingAnim(iv_reload_recodelist, false);
                    CloudSignQuery request = new CloudSignQuery();
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(),
                        "getRecordServerTokenTag");
                }
            }

        } else {
            showLoadingAnim(iv_reload_recodelist, false);
            // A listed day does not check the store URL. It only needs a sign and an expiry before
            // it asks for the list.
            if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                // 没有获取到sign就先请求token
                CloudSignQuery request = new CloudSignQuery();
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(),
                    "getRecordServerTokenTag");
            } else {
                if (!TextUtils.isEmpty(macAddr)) {
                    if (currentCamera.getCloudVideoList() != null && currentCamera.getCloudVideoList().size() > 0) {
                        updateTimeline(currentCamera.getCloudVideoList());
                        if (currentCamera.getCloudVideoList().size() > 0) {
                            checkPurchaseStatus(true);
                        } else {
                            checkPurchaseStatus(false);
                        }
                    }
                    GetCloudRecordListRequest request = new GetCloudRecordListRequest(macAddr, selectedDate.year, selectedDate.month - 1, selectedDate.day);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordListTag");
                }
            }
        }
    }

    /**
     * Resolves a timeline time to a recording and requests its URL. Matching is tried in order: an
     * exact HH:mm key, then a map entry whose minute range holds the time, then a fallback to the
     * first, the last or the nearest recording. time is in the same units DateUtils.toSeconds
     * returns for an HH:mm key.
     */
    @SuppressLint("DefaultLocale")
    private void seekToTime(long time) {
        ly_play_error.setVisibility(View.GONE);
        showLoading();// 显示缓冲动画
        if (player != null) {
            player.stopProgressUpdates();
        }
        // First guess: the selected day at the minute of time. It is replaced below when a
        // recording matches.
        selectedTimestamp = toTimestamp(DateUtils.toHourMinute(time));
        if (videoMap != null && videoList != null) {
            String key = DateUtils.toHourMinute(time);
            boolean isLastVideo = false;
            if (videoMap.containsKey(key)) {
                isLastVideo = true;
                List<FosVideo> tempVideos = videoMap.get(key);
                if (tempVideos != null && tempVideos.size() > 0) {
                    long offsetTime = 0;
                    // 同一分钟内有多个录像的情况
                    if (tempVideos.size() > 1) {
                        // When several recordings start in the same minute, only the first two are
                        // compared and the longer one wins, with ties going to the first. For
                        // example, 40 s against 255 s picks the second. A third recording in that
                        // minute is never chosen here.
                        long time0 = tempVideos.get(0).getEndTime() - tempVideos.get(0).getStartTime();
                        long time1 = tempVideos.get(1).getEndTime() - tempVideos.get(1).getStartTime();
                        // 保留有效秒数更长的录像
                        selectedTimestamp = time1 > time0 ? tempVideos.get(1).getStartTime() : tempVideos.get(0).getStartTime();
                        offsetTime = time1 > time0 ? tempVideos.get(1).getEndTime() : tempVideos.get(0).getEndTime();
                        timeline.setPlayRange(selectedTimestamp, offsetTime);
                        selectedVideo = time1 > time0 ? tempVideos.get(1) : tempVideos.get(0);
                    } else if (tempVideos.size() == 1) {
                        selectedTimestamp = tempVideos.get(0).getStartTime();
                        timeline.setPlayRange(selectedTimestamp, tempVideos.get(0).getEndTime());
                        selectedVideo = tempVideos.get(0);
                    }
                }
            } else {// videoMap中没有这个时间点,查找包含这个时间点的录像
                for (Map.Entry<String, List<FosVideo>> entry : videoMap.entrySet()) {
                    // A single-recording minute matches when time lies between its key minute and
                    // its end, with the end cut to its minute. HashMap order decides which entry
                    // is checked first.
                    if (entry.getValue().size() == 1 && time >= DateUtils.toSeconds(entry.getKey()) && time <= DateUtils.toSeconds(DateUtils.format("HH:mm",
                                entry.getValue().get(0).getEndTime() * 1000))) {
                        isLastVideo = true;
                        // Here selectedTimestamp keeps the minute guess instead of the recording
                        // start, so the URL is requested from inside the recording.
                        timeline.setPlayRange(selectedTimestamp, entry.getValue().get(0).getEndTime());
                        selectedVideo = entry.getValue().get(0);
                        break;
                    }
                    // For a minute with several recordings, the first one whose end minute is not
                    // before time is taken.
                    if (entry.getValue().size() > 1 && time >= DateUtils.toSeconds(entry.getKey())) {
                        for (FosVideo video : entry.getValue()) {
                            if (time <= DateUtils.toSeconds(DateUtils.format("HH:mm",
                                    video.getEndTime() * 1000))) {
                                isLastVideo = true;
                                timeline.setPlayRange(selectedTimestamp, video.getEndTime());
                                selectedVideo = video;
                                break;
                            }
                        }
                        if (isLastVideo) {
                            break;
                        }
                    }
                }
            }
            // Fallback when no entry matched. Times after the last start go to the last recording,
            // times before the first start go to the first, and anything else goes to the closer
            // of the two neighbouring starts.
            if (videoList.size() > 0 && !isLastVideo) {
                if (videoList.get(videoList.size() - 1).getStartTime() < selectedTimestamp) {
                    selectedTimestamp = videoList.get(videoList.size() - 1).getStartTime();
                    timeline.setPlayRange(selectedTimestamp, videoList.get(videoList.size() - 1).getEndTime());
                    selectedVideo = videoList.get(videoList.size() - 1);
                    isLastVideo = true;
                } else if (videoList.get(0).getStartTime() > selectedTimestamp) {
                    selectedTimestamp = videoList.get(0).getStartTime();
                    timeline.setPlayRange(selectedTimestamp, videoList.get(0).getEndTime());
                    selectedVideo = videoList.get(0);
                    isLastVideo = true;
                } else {
                    // i is the first recording whose start minute is later than time. The start
                    // closer to the guess wins, with ties going to i. For example, a guess of
                    // 10:00 with neighbours at 09:50 and 10:04 gives distances of 600 and 240, so
                    // 10:04 is chosen.
                    for (int i = 0; i < videoList.size(); i++) {
                        String mKey = DateUtils.format("HH:mm", videoList.get(i).getStartTime() * 1000);
                        if (DateUtils.toSeconds(mKey) > time) {
                            // 取前后两段录像中开始时间离选中时间更近的一段
                            long time0 = videoList.get(i).getStartTime();
                            if (i > 0) {
                                long time1 = videoList.get(i - 1).getStartTime();
                                selectedTimestamp = Math.abs(time0 - selectedTimestamp) > Math.abs(time1 - selectedTimestamp) ? time1 : time0;
                                // Both distances are measured again from the updated
                                // selectedTimestamp. The chosen start now has a distance of 0, so
                                // the comparison below picks the same recording whose start was
                                // chosen.
                                long offsetTime = Math.abs(time0 - selectedTimestamp);
                                long offsetTime2 = Math.abs(time1 - selectedTimestamp);
                                FosVideo video1;
                                if (offsetTime > offsetTime2) {
                                    video1 = videoList.get(i - 1);
                                } else {
                                    video1 = videoList.get(i);
                                }
                                selectedVideo = video1;
                                timeline.setPlayRange(selectedTimestamp, offsetTime > offsetTime2 ? videoList.get(i - 1).getEndTime() : videoList.get(i).getEndTime());
                            } else {
                                selectedTimestamp = time0;
                                timeline.setPlayRange(selectedTimestamp, videoList.get(i).getEndTime());
                                selectedVideo = videoList.get(i);
                            }
                            isLastVideo = true;
                            break;
                        }
                    }
                }
            }
            // No URL is requested when nothing matched, the target is 0, or the MAC, sign or
            // expiry is missing. Only the spinner is removed.
            if (!isLastVideo || selectedTimestamp == 0 || TextUtils.isEmpty(macAddr) || TextUtils.isEmpty(Account.getInstance().getSign())
                    || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                hideLoading();
            } else {
                // If a drag is in progress, the seek is dropped and both targets are cleared.
                if (!seekingTimeline) {
                    playbackStart = selectedTimestamp;
                    // Keeps the raw time so the error overlay's retry can seek to it again.
                    pendingSeekTime = time;
                    timeline.scrollToTime(playbackStart);
                    if (videoAdapter != null) {
                        videoAdapter.setSelectedPosition(videoAdapter.indexOfVideo(selectedVideo));
                    }
                    // The no-video tip appears only in portrait with recording support, when the
                    // cursor sits on a gap and the list is hidden.
                    if (supportsCrv && !fullscreen && timeline.isNoVideoAtCursor() && !lv_cloud_video_list.isShown()) {
                        tv_no_cloud_video_tip.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_cloud_video_tip.setVisibility(View.GONE);
                    }

                    // Tagged so that onPause and reloadRecordList can cancel it.
                    CloudRecordUrlRequest request = new CloudRecordUrlRequest(macAddr, null, selectedTimestamp);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(),
                            "getRecordUrlTag");
                } else {
                    playbackStart = -1;
                    pendingSeekTime = -1;
                    hideLoading();
                }
            }
        } else {
            hideLoading();
        }
    }

    /**
     * Steps of the posted list update, taken in order.
     */
    private void updateVideoListUi() {
        // Runs on the main thread through delayHandler. Only the map is built here. Every view
        // change is posted to delayHandler again.
        HashMap<String, List<FosVideo>> videoMap = buildVideoMap(videoList);
        delayHandler.post(new Runnable() {
            @Override
            public void run() {
                // The views may have been unbound by the time the post runs, and then the update
                // is skipped.
                if (iv_reload_recodelist == null) {
                    return;
                }
                // 隐藏加载的图标
                iv_reload_recodelist.setVisibility(View.GONE);
                view_loadfail_bg.setVisibility(View.GONE);
                iv_reload_recodelist.clearAnimation();// 清除动画
                selectedVideo = null;
                Collections.sort(videoList, new FosVideo());
                // The timeline receives the end of the last recording after sorting.
                if (videoList.size() > 0) {
                    timeline.setLastestVideoEndTime
                        (videoList.get(videoList.size() - 1).getEndTime());
                }
                // 设置视频列表的数据源
                videoAdapter = new VideoListAdapter(getActivity(), (ArrayList<FosVideo>) videoList, lv_cloud_video_list);
                // A new adapter wraps videoList itself, so clearing videoList also empties the
                // adapter's data.
                lv_cloud_video_list.setAdapter(videoAdapter);
                videoAdapter.setVideos(videoList);
                if (videoMap != null) {
                    timeline.setCloudVideoMap(videoMap);
                    ly_play_error.setVisibility(View.GONE);
                    seekingTimeline = false;
                    fl_timeline.setVisibility(View.VISIBLE);
                    ll_cloud_video_list.setVisibility(View.VISIBLE);
                    // Only the first list for a date jumps playback to the timeline's current
                    // value. onDateChanged clears the flag, so later refreshes of the same day do
                    // not interrupt playback.
                    if (!timelineInited) {
                        seekTo(timeline.getValue());// 首次加载后定位到时间轴当前位置
                    }
                    timelineInited = true;
                }
            }
        });
    }

    /**
     * Tapping the row that is already selected does nothing. Otherwise playback stops, all three
     * targets are set to the recording's start, the timeline range and cursor move to it, and its
     * URL is requested. Unlike seekToTime, this path checks no sign and shows no spinner.
     */
    private void onVideoItemClick(AdapterView parent, View view, int position, long id){
        if (videoAdapter != null) {
            if (videoAdapter.getSelectedPosition() == position) {
                return;
            }
            videoAdapter.setSelectedPosition(position);
            selectedVideo = videoAdapter.getItem(position);
            if (selectedVideo != null) {
                stopVideo();
                selectedTimestamp = selectedVideo.getStartTime();
                playbackStart = selectedVideo.getStartTime();
                pendingSeekTime = selectedVideo.getStartTime();
                timeline.setPlayRange(selectedTimestamp, selectedVideo.getEndTime());
                timeline.scrollToTime(playbackStart);
                CloudRecordUrlRequest request = new CloudRecordUrlRequest(macAddr, null, selectedVideo.getStartTime());
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordUrlTag");
            }
        }
    }

    /**
     * False until the first list for the current date has auto-seeked.
     */
    boolean timelineInited = false;

    /**
     * Resets the selection and list for the new day and marks needCheckService, which suppresses
     * later purchase prompts. If a service panel was covering the list, the list is shown again
     * before the reload.
     */
    private void onDateChanged(CustomDateCalendar value) {
        timelineInited = false;
        AppLogger.logDebug(tag, "onDateChange date=" + value.year + value.month + value.day + ",," + value);
        selectedDate = value;
        resetVideoAdapter();
        videoList.clear();
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        needCheckService = true;
        //当前是未激活或者未购买状态，先隐藏提示并显示录像列表
        if (serviceNotActivated && !ll_cloud_video_list.isShown()) {
            ly_cloud_service_tip.setVisibility(View.GONE);
            ll_cloud_video_list.setVisibility(View.VISIBLE);
            ly_cloud_service_pic_tip.setVisibility(View.GONE);
        }
        reloadRecordList();
    }

    //折叠或展开录像列表
    private void foldVideoList(boolean isFold) {
        // Animates the list's top margin between the function view's bottom and 150 dp. For
        // example, at density 3 that is 450 px. The same LayoutParams object is changed and set
        // again on each frame.
        if (isFold) {// 折叠视频列表
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(fl_func_view.getBottom(), (int) (density * 150));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator arg0) {
                    layoutParams.setMargins(0, (int) arg0.getAnimatedValue(), 0, 0);
                    ll_cloud_video_list.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();
            iv_cloud_video_fold.setImageResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_history_list_fold : R.drawable.dm_history_list_fold);
        } else {// 展开视频列表
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ValueAnimator valueAnimator = ValueAnimator.ofInt((int) (density * 150), fl_func_view.getBottom());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator arg0) {
                    layoutParams.setMargins(0, (int) arg0.getAnimatedValue(), 0, 0);
                    ll_cloud_video_list.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();
            iv_cloud_video_fold.setImageResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_history_list_unfold : R.drawable.dm_history_list_unfold);
        }
    }

    /**
     * With ifNotShown true, it does nothing for a null view or one already shown, so a running
     * spin is not restarted. With false, it makes any non-null view visible and starts the spin
     * again.
     */
    private void showLoadingAnim(View view, boolean ifNotShown) {
        if (ifNotShown && (view == null || view.isShown())) {
            return;
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_rotate);
            animation.setInterpolator(new LinearInterpolator());
            view.startAnimation(animation);
        }
    }

    @ApiAlias("download_cloud_video")
    private void downloadRecord(CloudRecordEntry entry) {
        final String path = CameraUtils.getRecordPath(currentCamera);
        final String name = DateUtils.format("yyyy-MM-dd-HH-mm-ss",
            entry.getPlayTime() * 1000);
        final String tsFile = path + name + ".ts";
        // Raw use of the generic type. The listener below reports the result.
        DownloadTask downloadTask = new DownloadTask<>(entry.getUrl(), tsFile, new DownloadListener() {
            @Override
            public void onCancel() {
                downloading = false;
                boolean isDel = new File(tsFile).delete();
                AppLogger.logDebug(tag, "onCancel delete file----->>" + name + "----->>" + isDel);
            }

            @Override
            public void onComplete() {
                downloading = false;
                if (null != toastHelper) {
                    // Messages are anchored to the activity's navigation bar.
                    toastHelper.showMessage(playbackNavBar, R.string.download_success);
                }
                if (mDownloadButton != null) {
                    mDownloadButton.setProgress(0);
                    mDownloadButton.setSelected(true);
                }
                // The button shows its selected state for 500 ms as a completion cue.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDownloadButton != null) {
                            mDownloadButton.setSelected(false);
                        }
                    }
                }, 500);
                AppLogger.logDebug(tag, "file download complete----->>" + name);
                new ELLARAMethodImpl().convertVideo(tsFile, path + name + ".mp4", 1, new CameraCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The path returned on success is deleted as a temporary file.
                        String tempFilePath = (String) obj;
                        // 删除临时文件
                        if (!TextUtils.isEmpty(tempFilePath))
                            new File(tempFilePath).delete();
                    }

                    @Override
                    public void onError(Object obj, int responseCode) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }

            @Override
            public void onProgress(float progress) {
                AppLogger.logDebug(tag, "file downloading progress----->>" + (int) (progress * 100));
                if (mDownloadButton != null) {
                    // Progress arrives as a fraction and is shown as a percentage. For example,
                    // 0.456 becomes 45.
                    mDownloadButton.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onError(int errorCode) {
                downloading = false;
                // Error 101 keeps the file and shows the file-exists message. Any other code
                // deletes the partial file and shows the failure message.
                if (errorCode != 101) {
                    if (null != toastHelper) {
                        toastHelper.showMessage(playbackNavBar, R.string.download_fail);
                    }
                    boolean isDel = new File(tsFile).delete();
                    AppLogger.logDebug(tag, "file download error:" + errorCode + ",,delete file----->>" + name + "----->>" + isDel);
                } else {
                    AppLogger.logDebug(tag, "file had exist---------->>" + name);
                    if (null != toastHelper) {
                        toastHelper.showMessage(playbackNavBar, R.string.file_had_exist);
                    }
                }
                if (mDownloadButton != null) {
                    mDownloadButton.setProgress(0);
                }
            }

            @Override
            public void onStart() {
                AppLogger.logDebug(tag, "file download start----->>" + name);
            }
        });
        // The task is queued on the shared downloader under the download_cloud_video tag.
        DeviceSessionManager.getInstance().getDownloader().addTask(downloadTask, "download_cloud_video");
    }

    /**
     * One bundle is reused for all events. Each event's speed-time key is overwritten with that
     * speed's value before sending, and speeds with a time of zero are skipped.
     */
    private void reportSpeedUsage() {
        Bundle bundle = new Bundle();
        if (speed1xTime > 0) {
            bundle.putInt("CloudReplay_speedTime", speed1xTime);
            AnalyticsTracker.getInstance().logEvent("CloudReplay_speed1X", bundle, null);
        }
        if (speed2xTime > 0) {
            bundle.putInt("CloudReplay_speedTime", speed2xTime);
            AnalyticsTracker.getInstance().logEvent("CloudReplay_speed2X", bundle, null);
        }
        if (speed4xTime > 0) {
            bundle.putInt("CloudReplay_speedTime", speed4xTime);
            AnalyticsTracker.getInstance().logEvent("CloudReplay_speed4X", bundle, null);
        }
        if (speed8xTime > 0) {
            bundle.putInt("CloudReplay_speedTime", speed8xTime);
            AnalyticsTracker.getInstance().logEvent("CloudReplay_speed8X", bundle, null);
        }
        if (speed16xTime > 0) {
            bundle.putInt("CloudReplay_speedTime", speed16xTime);
            AnalyticsTracker.getInstance().logEvent("CloudReplay_speed16X", bundle, null);
        }
        if (speed32xTime > 0) {
            bundle.putInt("CloudReplay_speedTime", speed32xTime);
            AnalyticsTracker.getInstance().logEvent("CloudReplay_speed32X", bundle, null);
        }
    }

    /**
     * The flag is set before the reply arrives, so repeated taps are blocked while the URL is
     * fetched. The request uses selectedTimestamp.
     */
    private void requestDownloadUrl() {
        downloading = true;
        CloudRecordDownloadUrlRequest request = new CloudRecordDownloadUrlRequest(currentCamera.getMacAddr(), selectedTimestamp);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordDownloadUrlTag");
    }

    /**
     * Shows a 320 dp wide dialog. Cancel closes it, and upgrade opens the free-service
     * introduction with the camera's MAC address.
     */
    private void showUpgradeDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(getActivity());
        builder.setLayout(R.layout.dialog_free_upgrade_tip);
        int widthPixels = (int) (getResources().getDisplayMetrics().density * 320);
        builder.setSize(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.tv_upgrade_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.setViewClickListener(R.id.tv_free_upgrade, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Serializable> params = new HashMap<>();
                params.put(IntentKeys.EXTRA_MAC_ADDR, currentCamera.getMacAddr());
                UiUtils.startActivityWithExtras(getActivity(), FreeCloudServiceIntroduceActivity.class, false, params);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //显示免费使用提示
    private void showFreeTrialTip() {
        // Shows the tip only when the camera has an entry in AppGlobals.cloudServices. Nothing
        // here hides it again.
        if (null == currentCamera) {
            return;
        }
        if (!tv_free_cloud_video_tip.isShown() && isFreeCloudVideo()) {
            tv_free_cloud_video_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call cancels the pending hide, shows the controls, and hides them after 5 s, so
     * repeated taps keep the controls up.
     */
    private void scheduleHideControls() {
        mainHandler.removeCallbacks(hideControlsTask);
        showControls();
        mainHandler.postDelayed(hideControlsTask, 5000);
    }

    /**
     * Posted by scheduleHideControls and removed again on each of its calls.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    /**
     * Needs mounted external storage. The frame is captured on the calling thread, saved on a new
     * thread, and previewed on the UI thread when a file name comes back. The bitmap is recycled
     * after saving, because the preview uses the file.
     */
    private void takeSnapshot() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Plays the sample loaded in initViews, by ID 1.
            soundPool.play(1, 1, 1, 0, 0, 1);// 播放拍照音效
            final Bitmap b = videoView.captureFrame();// 获取视频的当前帧
            if (b != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String fileName = MediaFileUtil.saveDeviceBitmap(currentCamera, b);
                        if (!TextUtils.isEmpty(fileName))
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    snap_view_cloud.showSnapshot(fileName, fullscreen, false, currentCamera);
                                }
                            });
                        b.recycle();
                    }
                }).start();
            }
        } else {
            ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
        }
    }

    /**
     * Timeline scroll ends, list reloads and retries all reach seekToTime through this method.
     */
    private void seekTo(long time) {
        seekToTime(time);
    }

    /** 停止播放录像 */
    private void stopVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Handles the static time-zone flag once and clears it. Recordings, map and playback are
     * cleared and the lists are requested again. The list request uses a freshly constructed
     * CustomDateCalendar, whose date comes from its own constructor.
     */
    private void handleTimeZoneChange()
    {
        if (TimeZoneReceiver.TIMEZONECHANGE) {
            TimeZoneReceiver.TIMEZONECHANGE = false;
            iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
            iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
            if (videoList != null) {
                videoList.clear();
            }
            if (null != videoMap) {
                videoMap.clear();
            }
            if (null != player) {
                player.stopProgressUpdates();
                if (null != videoView && videoView.isPlaying()) {
                    videoView.stopPlayback();
                }
            }

            // Passes the map, emptied above, to the timeline so the old recordings disappear.
            hideLoading();
            // 对时间轴进行更新
            timeline.setCloudVideoMap(videoMap);
            // 请求token和sign参数
            if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                CloudSignQuery request = new CloudSignQuery();
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(),
                    "getRecordServerTokenTag");
            }
            else {
                if (!TextUtils.isEmpty(macAddr)) {
                    // 显示loading动画
                    showLoadingAnim(iv_reload_recodelist, false);
                    selectedDate = new CustomDateCalendar();
                    // 直接发送获取录像的请求
                    GetCloudRecordListRequest request = new GetCloudRecordListRequest(macAddr, selectedDate.year, selectedDate.month - 1, selectedDate.day);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordListTag");
                }
            }
        }
    }

    /**
     * Registers with the session manager, which is unregistered in onDestroy, and then builds the
     * screen on the views bound in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DeviceSessionManager.getInstance().register(this);
        initViews();
    }

	/**
	 * Handles taps from the bound views and from the speed dialog rows, which are given this
	 * listener below.
	 */
	@OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_videoview:
                // In fullscreen, each tap moves to the next state: an open speed panel closes,
                // visible controls and date hide, and hidden controls appear.
                if (fullscreen) { // 如果是全屏,单击界面,控制全屏按钮和倍速选择按钮显示隐藏
                    if (rl_fullscreen_play_speed.getVisibility() == View.VISIBLE) {
                        fadeOut(rl_fullscreen_play_speed);
                    } else if (iv_back_fullscreen.getVisibility() == View.VISIBLE) {
                        fadeOut(iv_back_fullscreen);
                        fadeOut(ly_fullscreen_control);
                        fadeOut(ly_calendar_date);
                        rl_fullscreen_play_speed.setVisibility(View.GONE);
                    } else {
                        fadeIn(iv_back_fullscreen);
                        fadeIn(ly_fullscreen_control);
                        fadeIn(ly_calendar_date);
                    }
                } else { // 非全屏模式下单击,控制播放控制按钮的显示隐藏
                    // In portrait, a tap hides the controls at once, or shows them with the 5 s
                    // auto-hide.
                    if (rl_cloud_video_opra.getVisibility() == View.VISIBLE) {
                        rl_cloud_video_opra.setVisibility(View.GONE);
                        iv_history_video_pause.setVisibility(View.GONE);
                    } else {
                        scheduleHideControls();
                    }
                }
                break;
            case R.id.iv_back_fullscreen: //返回
            // Toggles the layout and sets the guards for OrientationListener. Entering fullscreen
            // sets landscapeLocked, so upright readings do not request portrait until the device
            // reports 70–290.
            case R.id.ib_cloud_play_full_screen: // 全屏OR竖屏
                fullscreenTriggered = true;
                setFullscreenLayout(!fullscreen);
                if (fullscreen) {
                    landscapeLocked = true;
                    portraitPending = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    portraitPending = true;
                    landscapeLocked = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            // Each speed has two views, a fullscreen radio and a dialog row, and both lead to the
            // same level.
            case R.id.tv_fullscreen_play_speed_1x: // 普通速度
            case R.id.tv_play_normal:
                setPlaybackSpeed(1);
                break;
            case R.id.tv_fullscreen_play_speed_2x: // 2倍速
            case R.id.tv_play_speed_2x:
                setPlaybackSpeed(2);
                break;
            case R.id.tv_fullscreen_play_speed_4x: // 4倍速
            case R.id.tv_play_speed_4x:
                setPlaybackSpeed(4);
                break;
            case R.id.tv_fullscreen_play_speed_8x: // 8倍速
            case R.id.tv_play_speed_8x:
                setPlaybackSpeed(8);
                break;
            case R.id.tv_fullscreen_play_speed_16x: // 16倍速
            case R.id.tv_play_speed_16x:
                setPlaybackSpeed(16);
                break;
            case R.id.tv_fullscreen_play_speed_32x: // 32倍速
            case R.id.tv_play_speed_32x:
                setPlaybackSpeed(32);
                break;
            // There are three cases. With the error overlay shown, it retries the seek at
            // pendingSeekTime. While playing and not loading, it pauses and records the position.
            // While paused and not loading, with a target and recordings, it resumes and pushes
            // progress at once.
            case R.id.iv_pause_fullscreen: // 开始或暂停
            case R.id.iv_history_video_pause:
                if (ly_play_error.isShown()) {
                    iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
                    iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
                    seekTo(pendingSeekTime);
                } else if (null != videoView && videoView.isPlaying() && !iv_loading_video.isShown()) {
                        iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_pause));
                        iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_pause));
                        hideLoading();
                        pausePosition = videoView.getCurrentPosition();// 记录暂停播放的位置
                        videoView.pausePlayback();
                        player.pause();
                } else if (null != videoView && !videoView.isPlaying() && !iv_loading_video.isShown() && playbackStart != -1 && null!=videoList && videoList.size()!=0
                        ) {
                        iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
                        iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
                        player.resume();
                        videoView.startPlayback();
                        updateProgress(videoView.getCurrentPosition(), videoView.getDuration());
                }
                break;
            // Tapping the reload icon after a failure reruns the list loading.
            case R.id.iv_reload_recodelist: // 加载失败时点击获取录像列表
                reloadRecordList();
                break;
            case R.id.tv_free_cloud_video_tip: // 点击页面中的"免费使用" 文本
                if (null != currentCamera) {
                    tv_free_cloud_video_tip.setVisibility(View.GONE);
                    Map<String, Serializable> params = new HashMap<>();
                    params.put(IntentKeys.EXTRA_MAC_ADDR, currentCamera.getMacAddr());
                    UiUtils.startActivityWithExtras(getActivity(), FreeCloudServiceIntroduceActivity.class, false, params);
                }
                break;
            case R.id.iv_history_video_sos://sos
                Intent intent=new Intent(getActivity(), SosActivity.class);
                startActivity(intent);
                break;
            // Needs a URL reply. Levels 4 and above are hidden when the URL reports no speed
            // support. The current level's row is colored, and the fullscreen radio is kept in
            // step.
            case R.id.iv_double_speed: // 播放速度
                if (cloudVideoUrl == null) {
                    return;
                }
                AppCompatDialog dialog = showBottomDialog(R.layout.dialog_from_bottom_view);
                TextView tv_play_speed_32x = (TextView) dialog.findViewById(R.id.tv_play_speed_32x);
                TextView tv_play_speed_16x = (TextView) dialog.findViewById(R.id.tv_play_speed_16x);
                TextView tv_play_speed_2x = (TextView) dialog.findViewById(R.id.tv_play_speed_2x);
                TextView tv_play_speed_4x = (TextView) dialog.findViewById(R.id.tv_play_speed_4x);
                TextView tv_play_speed_8x = (TextView) dialog.findViewById(R.id.tv_play_speed_8x);
                TextView tv_play_normal = (TextView) dialog.findViewById(R.id.tv_play_normal);
                tv_play_speed_32x.setOnClickListener(this);
                tv_play_speed_16x.setOnClickListener(this);
                tv_play_speed_8x.setOnClickListener(this);
                tv_play_speed_4x.setOnClickListener(this);
                tv_play_speed_2x.setOnClickListener(this);
                tv_play_normal.setOnClickListener(this);
                if (!cloudVideoUrl.isSupportDoubleSpeed()) {
                    tv_play_speed_32x.setVisibility(View.GONE); // 通过url请求判断是否支持倍速播放
                    tv_play_speed_16x.setVisibility(View.GONE);
                    tv_play_speed_8x.setVisibility(View.GONE);
                    tv_play_speed_4x.setVisibility(View.GONE);
                }
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
                switch (speedLevel) {
                    case 1:
                        tv_play_normal.setTextColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0
                                ? R.color.light_blue : R.color.dark_blue));
                        tv_fullscreen_play_speed_1x.setChecked(true);
                        break;
                    case 2:
                        tv_play_speed_2x.setTextColor(getResources()
                                .getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_blue : R.color.dark_blue));
                        tv_fullscreen_play_speed_2x.setChecked(true);
                        break;
                    case 4:
                        tv_play_speed_4x.setTextColor(getResources()
                                .getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_blue : R.color.dark_blue));
                        tv_fullscreen_play_speed_4x.setChecked(true);
                        break;
                    case 8:
                        tv_play_speed_8x.setTextColor(getResources()
                                .getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_blue : R.color.dark_blue));
                        tv_fullscreen_play_speed_8x.setChecked(true);
                        break;
                    case 16:
                        tv_play_speed_16x.setTextColor(getResources()
                                .getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_blue : R.color.dark_blue));
                        tv_fullscreen_play_speed_16x.setChecked(true);
                        break;
                    case 32:
                        tv_play_speed_32x.setTextColor(getResources()
                                .getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_blue : R.color.dark_blue));
                        tv_fullscreen_play_speed_32x.setChecked(true);
                        break;
                    default:
                        break;
                }
                break;
            // Swaps the fullscreen controls for the speed panel, and hides unsupported levels when
            // a URL is known.
            case R.id.iv_double_speed_fullscreen: // 全屏状态下选择倍速播放
                ly_fullscreen_control.setVisibility(View.GONE);
                iv_back_fullscreen.setVisibility(View.GONE);
                ly_calendar_date.setVisibility(View.GONE);
                fadeIn(rl_fullscreen_play_speed);
                if (cloudVideoUrl != null && !cloudVideoUrl.isSupportDoubleSpeed()) {
                    tv_fullscreen_play_speed_32x.setVisibility(View.GONE); // 通过url请求判断是否支持倍速播放
                    tv_fullscreen_play_speed_16x.setVisibility(View.GONE);
                    tv_fullscreen_play_speed_8x.setVisibility(View.GONE);
                    tv_fullscreen_play_speed_4x.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_snap_fullscreen:// 全屏抓拍
            case R.id.iv_capture: // 抓拍
                // A snapshot needs a connection, no play error and no spinner.
                if (!networkLost && !playError && !iv_loading_video.isShown()) {
                    takeSnapshot();
                }
                break;
            case R.id.ib_cloud_play_audio:
            case R.id.iv_sound_fullscreen:// 全屏 静音
                // Toggles between the open and closed speaker states in both layouts, then flips
                // muted.
                if (!muted) {
                    iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_close));
                    ib_cloud_play_audio.setSelected(false);
                    videoView.setMute(true);
                } else  {
                    iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_open));
                    videoView.setMute(false);
                    ib_cloud_play_audio.setSelected(true);
                }
                muted = !muted;
                break;
            case R.id.tv_cancel:
                dismissBottomDialog();
                break;
            case R.id.iv_cloud_video_fold:// 折叠或者展开视频列表
                listFolded = !listFolded;
                foldVideoList(listFolded);
                break;
            // Checks run in order: a service record must exist, the plan must support download
            // (otherwise the upgrade dialog opens), storage must be mounted with at least
            // 262144000 available (250 × 1024 × 1024), and there must be a connection, no error
            // and no spinner. No drag may be running and there must be a target. Then an active
            // download, an existing .ts or an existing converted .mp4 each show a message, and
            // otherwise the URL is requested.
            case R.id.iv_download:// 下载录像点击
                UsingCloudService usingCloudService = currentCamera.getUsingCloudService();
                if (usingCloudService == null) {
                    return;
                }
                if (!usingCloudService.isSupportDownload()) {
                    showUpgradeDialog();
                    return;
                } else {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        if (DeviceInfo.getAvailableStorage() < 262144000L) {
                            ToastUtil.showShortToast(R.string.live_video_not_enough_sdsize);
                            return;
                        }
                    } else {
                        ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
                        return;
                    }
                    if (!networkLost && !playError && !iv_loading_video.isShown()) {// 网络链接,视频不显示动画,并且播放不出错,允许下载
                        if (seekingTimeline || selectedTimestamp == -1) { // 时间轴在动,或者时间戳是-1就表示没有录像
                            return;
                        } else {
                            // Built with the same name pattern downloadRecord uses for the .ts
                            // file.
                            String path = CameraUtils.getRecordPath(currentCamera) + DateUtils.format("yyyy-MM-dd-HH-mm-ss", selectedTimestamp
                                    * 1000) + ".ts";
                            File file = new File(path);
                            if (downloading) {// 正在下载,就不能再下载
                                toastHelper.showMessage(playbackNavBar, R.string.downloading);
                            } else if (file.exists()) {// 重复下载提示文件存在
                                AppLogger.logDebug(tag, file.getName() + " had exist!!!");
                                toastHelper.showMessage(playbackNavBar, R.string.file_had_exist);
                            } else if (hasLocalFile(selectedTimestamp)) {// 本地已经有转换好的录像
                                AppLogger.logDebug(tag, file.getName() + " had exist!!!");
                                toastHelper.showMessage(playbackNavBar, R.string.file_had_exist);
                            } else {
                                // 下载录像
                                requestDownloadUrl();
                            }
                        }
                    }
                }
                break;
            case R.id.go_to_buy:
                Intent cloudServiceProductH5Activity=new Intent(getActivity(), CloudServiceProductH5Activity.class);
                cloudServiceProductH5Activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(cloudServiceProductH5Activity);
                // Stores the current camera in an application attribute after starting the
                // purchase page.
                ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, currentCamera);
                AnalyticsTracker.getInstance().logEvent("DevicesReplay_Purchase",
                        null, currentCamera);
                break;
            default:
                break;
        }
    }

    /**
     * The layout follows the real orientation, whether it came from the button, the sensor or the
     * system. setFullscreenLayout runs before the super call.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setFullscreenLayout(false);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setFullscreenLayout(true);
                break;
            default:
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Inflates and binds the views, creates the message popup, finds the activity's navigation
     * bar, and hides this layout's own navigation bar.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.cloud_video_play, container, false);
        unbinder = ButterKnife.bind(this, view);
        toastHelper = new MessagePopup(getActivity());
        playbackNavBar = getActivity().findViewById(R.id.ly_navigate_playback);
        navigate_bar.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        DeviceSessionManager.getInstance().unregister(this);
        // unregisterReceiver throws when the receiver is not registered, so the exception is
        // caught and printed.
        try {
            getActivity().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkReceiver = null;
        orientationListener = null;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (unbinder != null)
            unbinder.unbind();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The speed usage is reported as the last step before the super call.
        reportSpeedUsage();
        super.onDestroy();
    }

    /**
     * Pauses, stops progress updates and cancels pending URL requests, so a late URL reply does
     * not start playback while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
        if (player != null) {
            player.stopProgressUpdates();
        }
        RequestManager.getInstance().cancelRequests("getRecordUrlTag");
    }

    /**
     * The time-zone flag is read before handleTimeZoneChange clears it. Playback resumes only when
     * no zone change happened, MoviePlayer.stopped is false and a target exists. The service check
     * runs after 10 s once when IntentKeys.delayServiceCheck is set, which is then cleared, and
     * runs at once otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (orientationListener != null) {
            orientationListener.enable();
        }
        boolean timeZoneChanged = TimeZoneReceiver.TIMEZONECHANGE;
        handleTimeZoneChange();
        AppLogger.logDebug(tag, " onResume  timeline.getValue()-->" + timeline.getValue() + "");
        if (!timeZoneChanged) {
            if (player != null && !MoviePlayer.stopped && playbackStart != -1) {
                AppLogger.logDebug("TAG", " mPlayer.onResume()" + "---------pausePosition----------->" + pausePosition + "");
                player.resume();
                iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
                iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
            }
        }
        new CloudVideoPopup(getActivity()).showIfNeeded();
        if (!fullscreen) {
            scheduleHideControls();
        }
        if (IntentKeys.delayServiceCheck) {
            // 延时10秒再查询云服务状态
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkCloudServiceStatus();
                }
            }, 10000);
            IntentKeys.delayServiceCheck = false;
        } else {
            checkCloudServiceStatus();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (player != null) {
            // The player's state is saved into the same bundle.
            player.saveState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the sensor callbacks while the fragment is not visible.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Does nothing during a drag or without a target. Progress is a float ratio, so a duration of
     * 0 gives a non-finite value.
     */
    public void updateProgress(int currentPosition, int duration) {
        if (!seekingTimeline) {// 拖动时间轴时不更新进度
            if (playbackStart == -1) {
                return;
            }
            float progress = ((float) currentPosition / duration);
            AppLogger.logDebug(tag, "currentPosition----------->>" + currentPosition
                    + ",,during------------------>>>" + duration + ",,prpgress------------->>" + progress);
            timeline.setProgress(progress);
            // Wall time is the start seconds × 1000 plus the position in ms. For example, a
            // position of 65000 shows 1:05 after the start.
            String time = DateUtils.format("HH:mm:ss",
                playbackStart * 1000 + currentPosition);
            if (videoAdapter != null) {
                videoAdapter.updateSelectedTime(time);
            }
            if (!timeline.isDragging() && timeline.getScaleMode() != 2) {
                // Integer division drops the sub-second part. For example, 65400 ms adds 65.
                long tmpTime = playbackStart + currentPosition / 1000;
                String timeStr = DateUtils.format("yyyy-MM-dd HH:mm:ss",
                        tmpTime * 1000);
                iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
                // 每到整分钟时同步时间轴
                if (timeStr.endsWith("00")) {
                    timeline.scrollToTime(tmpTime);
                }
            }
        }
    }

    /**
     * Scrolls the cursor to the chosen start once the player is prepared.
     */
    public void syncTimelineProgress() {
        timeline.scrollToTime(selectedTimestamp);
    }

    /**
     * In fullscreen, it returns to portrait with the same guards the button sets. Otherwise it
     * only empties videoList.
     */
    public void exitFullscreen() {
        if (fullscreen) {
            setFullscreenLayout(false);
            fullscreenTriggered = true;
            fullscreen = false;
            portraitPending = true;
            landscapeLocked = false;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (videoList != null) {
                videoList.clear();
            }
        }
    }

    /**
     * Forces portrait, shows the error overlay, hides and stops the video view, and switches the
     * button to its paused icon.
     */
    public void showPlayError() {
        if (ly_play_error != null && videoView != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ly_play_error.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_pause));
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }
    }

    /**
     * Runs when a segment completes. After a load failure it first stops and hides the video. It
     * then finds the recording that starts at lastSeekTime or holds it before its end, and plays
     * the one after it. For example, with starts at 10:00, 10:05 and 10:20 and lastSeekTime inside
     * the first, the 10:05 recording is requested.
     */
    public void resumePlayback() {
        if (iv_reload_recodelist.isShown()) {
            hideLoading();
            stopVideo();// 停止播放
            videoView.setVisibility(View.INVISIBLE);
        }
        player.stopProgressUpdates();
        // 根据上次记录的播放点，找到下一段录像继续播放
        selectedTimestamp = lastSeekTime;
        // 0 means no URL has started playing yet.
        if (selectedTimestamp == 0) {
            return;
        }
        int index = 0;
        if (videoMap != null && videoList != null) {
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getStartTime() == selectedTimestamp
                        || (selectedTimestamp >= videoList.get(i).getStartTime() && selectedTimestamp < videoList.get(i).getEndTime())) {
                    index = i + 1;
                    break;
                }
            }
        } else {
            return;
        }
        // An index of 0 means no recording matched, and an index of size means the last recording
        // finished. Both clear the target.
        if (index <= 0 || index >= videoList.size()) {
            playbackStart = -1;
            hideLoading();
            return;
        }
        FosVideo video = videoList.get(index);
        if (video != null) {
            selectedTimestamp = video.getStartTime();
            if (selectedTimestamp != 0 && !TextUtils.isEmpty(macAddr) && !TextUtils.isEmpty(Account.getInstance().getSign())
                    && !TextUtils.isEmpty(Account.getInstance().getExpire())) {
                showLoading();
                playbackStart = selectedTimestamp;
                timeline.setPlayRange(playbackStart, video.getEndTime());
                timeline.scrollToTime(playbackStart);
                videoAdapter.setSelectedPosition(videoAdapter.indexOfVideo(video));
                selectedVideo = video;
                // Uses the same no-video tip rule as seekToTime.
                if (supportsCrv && !fullscreen && timeline.isNoVideoAtCursor()
                        && !lv_cloud_video_list.isShown()) {
                    tv_no_cloud_video_tip.setVisibility(View.VISIBLE);
                } else {
                    tv_no_cloud_video_tip.setVisibility(View.GONE);
                }

                CloudRecordUrlRequest request = new CloudRecordUrlRequest(macAddr, null, playbackStart);
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(),
                        "getRecordUrlTag");
            }
        }
    }

    /**
     * Tracks connectivity. Loss stops playback. Recovery clears networkLost.
     */
    class NetworkReceiver extends BroadcastReceiver {
        /**
         * Acts only on connectivity changes, and only when both the mobile and the Wi-Fi
         * NetworkInfo exist. getNetworkInfo returns null for a network type the device does not
         * have.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifi != null && gprs != null) {
                    AppLogger.logInfo(tag, "网络状态改变:" + wifi.isConnected() + " 3g:" + gprs.isConnected());
                    // With neither network connected, the flag is set and playback stops, which
                    // blocks snapshots and downloads.
                    if (!wifi.isConnected() && !gprs.isConnected()) {
                        networkLost = true;
                        if (player != null) {
                            AppLogger.logInfo(tag, "没有网络  停止播放了");
                            player.stopProgressUpdates();
                            stopVideo();
                            hideLoading();
                        }
                    }
                    else {
                        // When either network is up, the flag is cleared. This branch only logs,
                        // so playback restarts through a later seek, list tap or retry.
                        networkLost = false;
                        if (iv_loading_video.isShown() || pendingSeekTime != -1) {
                            AppLogger.logInfo(tag, "网络恢复了  开始播放");
                            networkLost = false;
                            ly_play_error.isShown();
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides any snapshot preview first. Fullscreen sets the window's fullscreen flag, fills the
     * parent with video, pins the controls and date to the bottom, uses a 50 dp timeline with the
     * fullscreen style, lifts the preview 45 dp, and hides the list and free tip. For example, at
     * density 2.75 the 50 dp timeline is 137 px. Portrait restores the 16:9 box and a 75 dp
     * timeline.
     */
    public void setFullscreenLayout(boolean isFullscreen) {
        snap_view_cloud.hideSnapshot();
        Window window = getActivity().getWindow();
        if (isFullscreen) {
            rl_cloud_video_opra.setVisibility(View.GONE);
            iv_history_video_pause.setVisibility(View.GONE);
            tv_no_cloud_video_tip.setVisibility(View.GONE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playbackNavBar.setVisibility(View.GONE);
            ly_control_button.setVisibility(View.GONE);
            dl_history_data.setVisibility(View.GONE);
            view_calendar_top_line.setVisibility(View.GONE);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ly_fullscreen_control.setVisibility(View.VISIBLE);
            fl_timeline.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ly_videoview.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fl_func_view.setLayoutParams(params);
            RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ly_calendar_date.setLayoutParams(dateParams);
            FrameLayout.LayoutParams fl_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            fl_params.gravity = Gravity.BOTTOM;
            // Fixed at 50 dp, truncated to whole pixels.
            fl_params.height = (int) (50 * density);// 全屏时固定时间轴高度
            timeline.setLayoutParams(fl_params);
            timeline.setFullscreenStyle();
            timeline.setBackgroundColor(getResources().getColor(R.color.timeline_bg_fullscreen));
            timeline.postInvalidate();
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = (int) (45 * density);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            snap_view_cloud.setLayoutParams(params);
            if (tv_free_cloud_video_tip != null && tv_free_cloud_video_tip.isShown()) {
                tv_free_cloud_video_tip.setVisibility(View.GONE);
            }
            ll_cloud_video_list.setVisibility(View.GONE);
        } else {
            ll_cloud_video_list.setVisibility(View.VISIBLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playbackNavBar.setVisibility(View.VISIBLE);
            ly_control_button.setVisibility(View.VISIBLE);
            dl_history_data.setVisibility(View.VISIBLE);
            view_calendar_top_line.setVisibility(View.VISIBLE);
            iv_back_fullscreen.setVisibility(View.GONE);
            ly_fullscreen_control.setVisibility(View.GONE);
            rl_fullscreen_play_speed.setVisibility(View.GONE);
            ly_calendar_date.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * aspectRatio));
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
            ly_videoview.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.ly_videoview);
            fl_func_view.setLayoutParams(params);
            // 设置日历控件的位置
            RelativeLayout.LayoutParams dateParmas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // In portrait the calendar sits below the date line.
            dateParmas.addRule(RelativeLayout.BELOW, R.id.dl_history_data);
            ly_calendar_date.setLayoutParams(dateParmas);
            FrameLayout.LayoutParams fl_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Fixed at 75 dp, truncated to whole pixels.
            fl_params.height = (int) (75 * density);// 竖屏时固定时间轴高度
            timeline.setLayoutParams(fl_params);
            timeline.setNormalStyle();
            timeline.setBackgroundColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0
                    ? R.color.light_cloud_video_date_line_bg : R.color.dark_cloud_video_date_line_bg));
            timeline.postInvalidate();
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            snap_view_cloud.setLayoutParams(params);
            // Portrait may show the free tip again, which fullscreen hides.
            showFreeTrialTip();
        }
        fullscreen = isFullscreen;
    }

    /**
     * Set and cleared by NetworkReceiver. While set, snapshot and download taps do nothing.
     */
    boolean networkLost=false;

    /**
     * Builds the tip text followed by three spaces, with the question-mark image on the first
     * space, then the FAQ string with a click span over its first three characters. The FAQ string
     * must therefore be at least three characters long.
     */
    private void showNoVideoTip() {
        // 拼接提示文字、问号图标和可点击的FAQ
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String string_no_video_result = getString(R.string.cloud_play_no_video_tip) + "  ";
        SpannableString no_result_tip_span = new SpannableString(string_no_video_result);
        no_result_tip_span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cloud_play_no_video_tip)), 0, string_no_video_result.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(no_result_tip_span);
        SpannableString image_tip_span = new SpannableString("   ");
        Drawable faq = getResources().getDrawable(R.drawable.question);
        // The bounds use the drawable's minimum size, so the icon keeps its own dimensions inside
        // the text.
        faq.setBounds(0, 0, faq.getMinimumWidth(), faq.getMinimumHeight());
        ImageSpan imageSpan = new ImageSpan(faq);
        int start = 0;
        int end = 1;
        image_tip_span.setSpan(imageSpan, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(image_tip_span);
        String string_faq = getString(R.string.faq);
        SpannableString faq_span = new SpannableString(string_faq);
        faq_span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebPage(ApiUrlBuilder.faqUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.faq_text));
                ds.setUnderlineText(true);
            }
        }, 0, 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(faq_span);
        // 设置Text
        tv_no_cloud_video_tip.setText(builder);
        // Without this movement method, the click span would not react to taps.
        tv_no_cloud_video_tip.setMovementMethod(ClickMovementMethod.getInstance());
    }

    /**
     * Starts the spinner only when recordings exist and it is not already shown. The sound buttons
     * follow the speed mode, and normal speeds enable them and mark them on.
     */
    @SuppressLint("NewApi")
	public void showLoading() {
        if (videoList != null && videoList.size() > 0) {
            showLoadingAnim(iv_loading_video, true);
        }
        // 倍速时禁用声音按钮
        if (doubleSpeed) {
            iv_sound_fullscreen.setEnabled(false);
            ib_cloud_play_audio.setEnabled(false);
        } else {
            iv_sound_fullscreen.setEnabled(true);
            ib_cloud_play_audio.setEnabled(true);
            iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_open));
            ib_cloud_play_audio.setSelected(true);
        }
    }

    /**
     * Acts only while the spinner is shown. It hides it and stops the animation.
     */
    public void hideLoading() {
        if (iv_loading_video != null && iv_loading_video.isShown()) {
            iv_loading_video.setVisibility(View.GONE);
            iv_loading_video.clearAnimation();
        }
    }

    /**
     * Requires currentCamera to be non-null, which its callers check first.
     */
    public boolean isFreeCloudVideo() {
        return AppGlobals.cloudServices.get(currentCamera.getMacAddr()) != null;
    }
}
