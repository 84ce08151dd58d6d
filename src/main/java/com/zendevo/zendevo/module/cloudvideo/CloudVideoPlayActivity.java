/*
 * Plays a camera's cloud recordings for one selected day. It fetches the day's clip list through a
 * chain of requests: server info, then a sign/expire token, then the record list. Clips are
 * grouped by start minute for the timeline. A timeline scroll or a list tap resolves to a clip,
 * whose play URL is requested and handed to MoviePlayer. Every reply passes through the shared
 * responseListener, keyed by entity name, and fields such as videoList, videoMap,
 * selectedStartTime and finalPlayTime carry the current clip between these asynchronous steps,
 * with -1 meaning nothing chosen. Fullscreen and orientation switching, speed choice, snapshots,
 * downloads and per-speed watch-time analytics are handled here too.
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
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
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

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.apppush.TimeZoneReceiver;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.annotation.ApiAlias;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DateLine;
import com.zendevo.zendevo.common.userwidget.DeviceInfo;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.ClickMovementMethod;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.core.download.DeviceSessionManager;
import com.zendevo.zendevo.core.download.DownloadListener;
import com.zendevo.zendevo.core.download.DownloadTask;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordEntry;
import com.zendevo.zendevo.entity.CloudVideoURL;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.cloudvideo.adaper.VideoListAdapter;
import com.zendevo.zendevo.module.cloudvideo.userwidget.CloudVideoPopup;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineView;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.FreeCloudServiceIntroduceActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.CloudRecordDateRequest;
import com.zendevo.zendevo.request.CloudRecordDownloadUrlRequest;
import com.zendevo.zendevo.request.CloudRecordUrlRequest;
import com.zendevo.zendevo.request.CloudSignQuery;
import com.zendevo.zendevo.request.GetCloudRecordListRequest;
import com.zendevo.zendevo.request.GetCloudServerInfoRequest;
import com.zendevo.zendevo.request.GetCurrentCloudServerRequest;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ConvertUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.UiUtils;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the timeline's scroll callbacks: onScrollStart marks a drag in progress and
 * onScrollEnd turns the resting position into a clip choice through seekToTime. reloadRecordList
 * detaches this listener, and the record-list reply or resetToEmptyState attaches it again, so
 * scrolls made while a list is loading do not seek.
 */
public class CloudVideoPlayActivity extends BaseActivity
        implements View.OnClickListener, TimeLineView.TimeLineScrollListener {
    /**
     * Static, so it is shared across instances and kept after this activity ends; initControl
     * reassigns it from the application attribute "global_current_camera". checkServiceStatus,
     * reloadRecordList, requestDownloadUrl, downloadRecord and the download click read it
     * directly, so it must be set before those run.
     */
    public static Camera camera = null;
    private String logTag = "CloudVideoPlayActivity";
    @BindView(R.id.ib_cloud_play_full_screen)
    ImageButton ib_cloud_play_full_screen;
    @BindView(R.id.ib_cloud_play_audio)
    ImageButton ib_cloud_play_audio;
    @BindView(R.id.go_to_buy)
    Button goToBuy;
    @BindView(R.id.tv_no_cloud_video_tip)
    TextView tv_no_cloud_video_tip;
    @BindView(R.id.ly_cloud_service_pic_tip)
    LinearLayout ly_cloud_service_pic_tip;
    @BindView(R.id.cloud_video_tip)
    TextView cloud_video_tip;
    @BindView(R.id.ly_cloud_service_tip)
    ScrollView ly_cloud_service_tip;
    @BindView(R.id.tv_free_cloud_video_tip)
    TextView tv_free_cloud_video_tip;
    @BindView(R.id.iv_history_video_pause)
    ImageView iv_history_video_pause;
    @BindView(R.id.iv_cloud_video_fold)
    ImageView iv_cloud_video_fold;
    @BindView(R.id.ll_cloud_video_list)
    LinearLayout ll_cloud_video_list;
    @BindView(R.id.rl_cloud_video_opra)
    View rl_cloud_video_opra;
    @BindView(R.id.iv_double_speed)
    ImageView iv_double_speed;
    @BindView(R.id.iv_double_speed_fullscreen)
    ImageView iv_double_speed_fullscreen;
    /**
     * Set by the fullscreen button and by the back key in fullscreen. Until it is true,
     * OrientationListener ignores the sensor, so the screen only follows device rotation after the
     * user has switched modes by hand once.
     */
    public boolean fullScreenRequested = false; // 全屏请求标志
    /**
     * One-shot guards. When a button forces an orientation, the guard for the opposite band stops
     * the next sensor reading from undoing it at once. OrientationListener clears
     * ignorePortraitSwitch on its next portrait-band reading and ignoreLandscapeSwitch on its next
     * landscape-band reading, so a guard lasts until the device physically reaches that band.
     */
    private boolean ignorePortraitSwitch = false;
    private boolean ignoreLandscapeSwitch = false;
    private boolean isFullScreen;
    /**
     * Height-to-width ratio of the inline player, 9/16, giving a 16:9 frame; initControl and
     * setFullScreen(false) both size ly_videoview from it.
     */
    private double videoAspectRatio = 0.5625;
    @BindView(R.id.ly_videoview)
    View ly_videoview;
    @BindView(R.id.ly_navigate_bar)
    View ly_navigate_bar;
    @BindView(R.id.ly_control_button)
    View ly_control_button;
    @BindView(R.id.ly_fullscreen_control)
    View ly_fullscreen_control;
    @BindView(R.id.dl_history_data)
    DateLine dl_history_data;
    @BindView(R.id.fl_timeline)
    FrameLayout fl_timeline;
    @BindView(R.id.ly_calendar_date)
    View ly_calendar_date;
    @BindView(R.id.fl_func_view)
    FrameLayout fl_func_view;
    @BindView(R.id.rl_fullscreen_play_speed)
    View rl_fullscreen_play_speed;
    @BindView(R.id.tv_fullscreen_play_speed_1x)
    RadioButton tv_fullscreen_play_speed_1x;
    @BindView(R.id.tv_fullscreen_play_speed_2x)
    RadioButton tv_fullscreen_play_speed_2x;
    @BindView(R.id.tv_fullscreen_play_speed_4x)
    RadioButton tv_fullscreen_play_speed_4x;
    @BindView(R.id.tv_fullscreen_play_speed_8x)
    RadioButton tv_fullscreen_play_speed_8x;
    @BindView(R.id.tv_fullscreen_play_speed_16x)
    RadioButton tv_fullscreen_play_speed_16x;
    @BindView(R.id.tv_fullscreen_play_speed_32x)
    RadioButton tv_fullscreen_play_speed_32x;
    @BindView(R.id.view_calendar_top_line)
    View view_calendar_top_line;

    @BindView(R.id.ly_play_error)
    View ly_play_error;
    @BindView(R.id.btn_navigate_left)
    View btn_navigate_left;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    // 下载按钮.......
    @BindView(R.id.downLoad)
    DownloadButton mDownloadButton;
    @BindView(R.id.vv_cloud)
    FosCloudVideoView videoView;
    @BindView(R.id.lv_cloud_video_list)
    ListView lv_cloud_video_list;
    @BindView(R.id.timeline)
    TimeLineView timeline;
    @BindView(R.id.snap_view_cloud)
    SnapLiveVideoView snap_view_cloud;
    @BindView(R.id.view_loadfail_bg)
    View view_loadfail_bg;
    @BindView(R.id.iv_reload_recodelist)
    ImageView iv_reload_recodelist;
    @BindView(R.id.iv_loading_video)
    ImageView iv_loading_video;
    @BindView(R.id.iv_pause_fullscreen)
    ImageView iv_pause_fullscreen;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    @BindView(R.id.iv_capture)
    ImageView iv_capture;
    @BindView(R.id.iv_snap_fullscreen)
    ImageView iv_snap_fullscreen;
    @BindView(R.id.iv_snap_bitmap_fullscreen)
    ImageView iv_snap_bitmap_fullscreen;
    @BindView(R.id.iv_sound_fullscreen)
    ImageView iv_sound_fullscreen;
    /**
     * Wraps videoView. It is created in initControl before its callback is set, and it reports
     * start, prepared, progress, completion, error and pause back to this activity.
     */
    private MoviePlayer player;
    /**
     * The clip the list or timeline has resolved to; playAtTime and restorePlayback use it to
     * select the matching row through indexOfVideo.
     */
    private FosVideo selectedVideo;
    /**
     * True when the intent carries extra_from_page. cloudPlayTime then supplies the date and, once
     * only, the starting hour and minute in setVideoList, which clears this flag.
     */
    private boolean isFromPage;
    private Calendar cloudPlayTime;
    private CloudVideoURL cloudVideoUrl;
    private List<FosVideo> videoList = new ArrayList<FosVideo>();
    private CustomDateCalendar selectedDate;
    private VideoListAdapter cloudVideoAdapter;
    /**
     * Epoch seconds of the clip start being chosen or downloaded; it is multiplied by 1000 before
     * formatting. It is -1 after a failure or reset, which makes the download click return early.
     */
    private long selectedStartTime;
    private NetworkChangeReceiver networkReceiver;
    private boolean isSeeking;
    /**
     * Guards the single CloudSignQuery retry after an Integer record-list reply. Nothing here sets
     * it back to false, so later Integer replies go straight to the empty state.
     */
    private boolean tokenRetried = false;
    /**
     * Start, in epoch seconds, of the clip whose play URL was last requested; -1 means none. The
     * URL reply plays only if its URL text contains this number, progress updates are skipped
     * while it is -1, and the play button refuses to resume.
     */
    private long finalPlayTime = -1;
    /**
     * Timeline position, in seconds of the day, of the last successful seek. The pause button
     * retries seekToTime with it when the error layer is up, and onScrollStart sets it to -1.
     */
    private long resumeTime = -1;
    private boolean isMuted = false;
    /**
     * controlHandler runs the auto-hide of the inline controls and the download button's 500 ms
     * highlight; mainHandler posts list updates and the delayed service check. Both are created on
     * the thread that builds the activity, so posted work runs there.
     */
    private Handler controlHandler = new Handler();
    private Handler mainHandler = new Handler();
    /**
     * Display density set in initControl, used to turn dp values into pixels; for example, 150 dp
     * at density 3.0 is 450 px.
     */
    private float density;
    /**
     * True when the camera's cloud service reports getIsCrv() == 1; enables the no-video tip with
     * its FAQ link.
     */
    private boolean isCrvSupported;
    private boolean isTimelineFolded;// 云录像列表是否折叠
    private SoundPool soundPool;
    private String macAddr;
    /**
     * Set when checkServiceStatus or requestServiceStatus shows a no-service panel instead of the
     * list; onDateChange uses it to bring the list back.
     */
    private boolean isServiceInactive;
    /**
     * Set in requestDownloadUrl and cleared on every terminal download outcome and on a URL
     * failure. While it is true, the download click only shows the downloading message.
     */
    private boolean isDownloading;
    /**
     * Timer whose task counts seconds per speed; destroy cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    /**
     * Seconds spent at each speed while isCountingSpeed is true. The timer task increments these
     * counters and reportSpeedStats sends them.
     */
    private int speed1xTime;
    private int speed2xTime;
    private int speed4xTime;
    private int speed8xTime;
    /**
     * Gates the per-second counters. It is false while the user has paused, after onStop and in
     * destroy, and true again on resume and when play is pressed.
     */
    private boolean isCountingSpeed = true;
    private int speed16xTime;
    private int speed32xTime;
    /**
     * Set by any failed request and by player errors, and cleared on each progress callback. While
     * it is set, snapshot and download clicks do nothing.
     */
    private boolean hasPlayError;
    /**
     * Maps an "HH:mm" start minute to the clips starting in that minute. buildVideoMap rebuilds it
     * and playAtTime searches it.
     */
    private HashMap<String, List<FosVideo>> videoMap;
    /**
     * Start time of the clip actually handed to the player; restorePlayback uses it on completion
     * to find the next clip.
     */
    private long pendingPlayTime;
    /**
     * Player position in ms saved when the user pauses; here it is only logged on resume.
     */
    private int pausePosition;
    /**
     * Posted 5000 ms after showControls and removed on each new call, so the inline controls fade
     * out five seconds after the last show.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControlsWithAnimation();
        }
    };
    //倍速
    private boolean isDoubleSpeed = false;
    /**
     * Current speed factor, one of 1, 2, 4, 8, 16 or 32. It selects the counter in the timer task
     * and the highlighted option in the speed dialog.
     */
    private int currentSpeed = 1;
    /**
     * Cleared by onDateChange, so the first list built for each date auto-plays at the timeline's
     * position.
     */
    boolean isInitialSeekDone = false; //是否初次才滑动云录像时间轴。
    /**
     * Set when neither mobile nor Wi-Fi is connected; blocks snapshot and download clicks.
     */
    boolean isNetworkLost = false; //标记 用户断网
    /**
     * Shared listener for the record requests. It tells replies apart by entity name, so each
     * request re-enters here and often sends the next request in the chain.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponseSucceed(Response2 response, Object data) {
            switch (response.getEntityName()) {
                // The date strip is refreshed from camera.getDateList(); the data argument is not
                // read in this case.
                case "GetCloudRecodeDate":
                    if (dl_history_data != null && camera != null) {
                        dl_history_data.setDataList(camera.getDateList());
                    }
                    break;
                // Re-attaches the timeline listener that reloadRecordList detached. The type of
                // data picks the branch: an Integer triggers one token refresh, a String means no
                // usable list, and a List carries the clips.
                case "GetCloudRecodeList":
                    timeline.setScrollListener(CloudVideoPlayActivity.this);
                    if (data instanceof Integer) {
                        AppLogger.logDebug(logTag, "token过期重新获取token  50109");
                        if (!tokenRetried) {
                            tokenRetried = true;
                            CloudSignQuery request = new CloudSignQuery();
                            // The retry goes out under getRecordServerTokenTag. Its reply, handled
                            // under GetCloudServerToken, requests the list again when sign and
                            // expire are then present.
                            RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordServerTokenTag");
                        } else {
                            //已经请求过一次失败
                            resetToEmptyState();
                            checkServiceStatus(false);
                        }
                    } else if (data instanceof String) {
                        // Only an empty string clears the list; a non-empty one keeps the current
                        // clips but still runs the service check.
                        if (TextUtils.isEmpty(((String) data))) {
                            setVideoList(null);
                        }
                        checkServiceStatus(false);
                    } else if (data instanceof List<?>) {
                        // Unchecked cast; the elements are taken as FosVideo. Passing true to
                        // checkServiceStatus when clips exist keeps the purchase and not-activated
                        // panels hidden.
                        List<FosVideo> recordList = (List<FosVideo>) data;
                        AppLogger.logDebug(logTag, "callback list size-------->" + recordList.size());
                        setVideoList(recordList);
                        if (recordList.size() > 0) {
                            checkServiceStatus(true);
                        } else {
                            checkServiceStatus(false);
                        }
                    }
                    break;
                case "GetCloudRecodeDownloadURL":
                    // downloadRecord starts the file transfer from the URL and play time in the
                    // entry.
                    if (data instanceof CloudRecordEntry) {
                        CloudRecordEntry crd = (CloudRecordEntry) data;
                        downloadRecord(crd);
                    }
                    break;
                case "GetCloudRecodeURL":
                    if (data instanceof CloudVideoURL) {
                        cloudVideoUrl = (CloudVideoURL) data;
                        // isDoubleSpeed 是否是倍速。
                        cloudVideoUrl.setDoubleSpeed(isDoubleSpeed);
                        AppLogger.logDebug(logTag, "视频url--> " + cloudVideoUrl.getCloudVideoUrl());
                        AppLogger.logDebug(logTag, "视频url-finalPlayTime-> " + finalPlayTime);
                        // Plays only when the URL text contains finalPlayTime as a decimal number,
                        // so a late reply for an earlier request stops the view instead of playing
                        // the wrong clip. Example: after choosing the clip at 5000 the user picks
                        // the clip at 6000; a reply carrying 5000 but not 6000 is dropped. Values
                        // 0 and -1 are refused outright.
                        if (player != null && ly_play_error != null && cloudVideoUrl.getCloudVideoUrl().contains("" + finalPlayTime) && finalPlayTime != 0 && finalPlayTime != -1L) {
                            // Records the start handed to the player so restorePlayback can move
                            // on from it.
                            pendingPlayTime = finalPlayTime;
                            ly_play_error.setVisibility(View.GONE);
                            AppLogger.logDebug(logTag, "startVideo---startVideo---start-->" + System.currentTimeMillis());
                            player.playVideo(cloudVideoUrl.getCloudVideoUrl());
                            AppLogger.logDebug(logTag, "startVideo---startVideo---end-->" + System.currentTimeMillis());
                            iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
                        } else {
                            if (videoView != null) {
                                videoView.stopPlayback();
                            }
                        }
                    }
                    break;
                // Server info came back, but the list request still needs sign and expire. A
                // missing token is fetched first, and its reply continues the chain.
                case "GetCloudServerInfo":
                    if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                        CloudSignQuery request = new CloudSignQuery();
                        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordServerTokenTag");

                    } else {
                        startRotateAnimation(iv_reload_recodelist, false);
                        // Without a selected date, no list is requested.
                        if (selectedDate == null) {
                            return;
                        }
                        // selectedDate keeps 1-based months (initControl stores Calendar.MONTH +
                        // 1), and the request is given the value minus one, the 0-based form. For
                        // example, March is stored as 3 and sent as 2.
                        GetCloudRecordListRequest request = new GetCloudRecordListRequest(macAddr, selectedDate.year, selectedDate.month - 1, selectedDate.day);
                        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordListTag");
                    }
                    break;
                case "GetCloudServerToken":
                    // The list is requested only when the token is now present and a date exists;
                    // otherwise the retry layer is shown.
                    if (!TextUtils.isEmpty(Account.getInstance().getSign()) && !TextUtils.isEmpty(Account.getInstance().getExpire()) && selectedDate != null) {
                        startRotateAnimation(iv_reload_recodelist, false);
                        GetCloudRecordListRequest request = new GetCloudRecordListRequest(macAddr, selectedDate.year, selectedDate.month - 1, selectedDate.day);
                        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordListTag");
                    } else {
                        resetToEmptyState();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onResponseFailed(Response2 response, int error, String errorMess) {
            // Every failed request sets the error flag, which blocks snapshots and downloads until
            // the next progress callback clears it.
            hasPlayError = true;
            switch (response.getEntityName()) {
                case "GetCloudServerToken":  //云服务失败
                    resetToEmptyState();
                    break;
                case "GetCloudRecodeURL": {
                    // Clearing both times makes the download click return early and stops the
                    // URL-reply check from matching a stale reply.
                    selectedStartTime = -1;
                    finalPlayTime = -1;
                    hideLoading();
                    showPlayError();
                    break;
                }
                case "GetCloudRecodeList": {
                    resetToEmptyState();
                    checkServiceStatus(false);
                    break;
                }
                case "GetCloudRecodeDownloadURL":
                    // Lets the user try downloading again.
                    isDownloading = false;
                    break;
                case "GetCloudServerInfo":
                    resetToEmptyState();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Speeds of 4 and above count as double-speed mode, which disables the sound buttons. Crossing
     * between the modes reloads the URL in the new mode and seeks to the position last saved by
     * onProgressChanged; staying on one side only changes the rate. Example: going from 2 to 4
     * reloads and seeks, while going from 4 to 8 only sets 8 as the rate.
     */
    private void setPlaySpeed(int originSpeed) {
        // Before a URL has arrived, the choice is ignored and the dialog stays open.
        if (cloudVideoUrl == null) {
            return;
        }
        currentSpeed = originSpeed;
        dismissBottomDialog();
        isDoubleSpeed = originSpeed >= 4;
        if (isDoubleSpeed) {
            iv_sound_fullscreen.setEnabled(false);
            ib_cloud_play_audio.setEnabled(false);
        } else {
            iv_sound_fullscreen.setEnabled(true);
            ib_cloud_play_audio.setEnabled(true);

            iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_open));
            ib_cloud_play_audio.setSelected(true);
        }
        if (isDoubleSpeed != cloudVideoUrl.isDoubleSpeed()) {
            videoView.setDoubleSpeed(isDoubleSpeed);
            cloudVideoUrl.setDoubleSpeed(isDoubleSpeed);
            videoView.setVideoURI(Uri.parse(cloudVideoUrl.getCloudVideoUrl()));
            videoView.seekTo(cloudVideoUrl.getPlayPosition());
            iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
            iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));

        }
        // In fullscreen, the speed panel closes and the controls it replaced fade back in.
        if (isFullScreen) {
            fadeInView(ly_fullscreen_control);
            fadeInView(iv_back_fullscreen);
            rl_fullscreen_play_speed.setVisibility(View.GONE);
        }
        // Updates both speed icons, the rate value and the checked radio button; values other than
        // the six listed leave them unchanged.
        switch (originSpeed) {
            case 1:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_history_speed_1x_light : R.drawable.a_sel_history_speed_1x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_1x_fullscreen);
                videoView.setDoubleSpeedValue(1f);
                tv_fullscreen_play_speed_1x.setChecked(true);
                break;
            case 2:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_history_speed_2x_light : R.drawable.a_sel_history_speed_2x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_2x_fullscreen);
                videoView.setDoubleSpeedValue(2f);
                tv_fullscreen_play_speed_2x.setChecked(true);
                break;
            case 4:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_history_speed_4x_light : R.drawable.a_sel_history_speed_4x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_4x_fullscreen);
                videoView.setDoubleSpeedValue(4f);
                tv_fullscreen_play_speed_4x.setChecked(true);
                break;
            case 8:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_history_speed_8x_light : R.drawable.a_sel_history_speed_8x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_8x_fullscreen);
                videoView.setDoubleSpeedValue(8f);
                tv_fullscreen_play_speed_8x.setChecked(true);
                break;
            case 16:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_history_speed_16x_light : R.drawable.a_sel_history_speed_16x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_16x_fullscreen);
                videoView.setDoubleSpeedValue(16f);
                tv_fullscreen_play_speed_16x.setChecked(true);
                break;
            case 32:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_history_speed_32x_light : R.drawable.a_sel_history_speed_32x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_32x_fullscreen);
                videoView.setDoubleSpeedValue(32f);
                tv_fullscreen_play_speed_32x.setChecked(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: the layout must be set before ButterKnife binds views, and binding must
     * come before initControl, which uses the bound views. The window flag keeps the display on
     * while this activity is in front.
     */
    @Override
    public void create() {
        setContentView(R.layout.cloud_video_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        DeviceSessionManager.getInstance().register(this);
        initControl();

    }

    // 隐藏控制图层的动画
    private void hideControlsWithAnimation() {
        // Runs only when the overlay is on screen. The overlay and the pause icon are set GONE
        // when their fade-outs end, so they stay visible through the animation.
        if (rl_cloud_video_opra != null && rl_cloud_video_opra.isShown()) {
            Animation anim = AnimationUtils.loadAnimation(
                    this,
                    R.anim.bottom_fade_out
            );

            // 设置动画监听器
            rl_cloud_video_opra.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_video_opra.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            Animation anim1 = AnimationUtils.loadAnimation(
                    this,
                    R.anim.fade_out
            );
            iv_history_video_pause.startAnimation(anim1);

            anim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_history_video_pause.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    // 加载播放列表
    private void loadRecordList() {
        // Places the timeline at the current wall-clock hour and minute; for example, 14:30
        // becomes 14*3600 + 30*60 = 52200 seconds. It then walks the prerequisites in order: the
        // store URL via server info, then sign and expire via CloudSignQuery, and only then the
        // list itself.
        int initH = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int initM = Calendar.getInstance().get(Calendar.MINUTE);
        timeline.setCurrentSecond(initH * 3600 + initM * 60);
        if (TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
            startRotateAnimation(iv_reload_recodelist, false);
            GetCloudServerInfoRequest request = new GetCloudServerInfoRequest();
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordServerTag");
        } else {
            if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                startRotateAnimation(iv_reload_recodelist, false);
                CloudSignQuery cloudSignQuery = new CloudSignQuery();
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, cloudSignQuery).build(), "getRecordServerTokenTag");
            } else {
                if (!TextUtils.isEmpty(macAddr)) {
                    // A non-empty list cached on the camera is shown without a network request.
                    // Otherwise selectedDate must be non-null for the request.
                    if (camera.getCloudVideoList() != null && camera.getCloudVideoList().size() > 0) {
                        setVideoList(camera.getCloudVideoList());
                        if (camera.getCloudVideoList().size() > 0) {
                            checkServiceStatus(true);
                        } else {
                            checkServiceStatus(false);
                        }
                    } else {
                        startRotateAnimation(iv_reload_recodelist, false);
                        GetCloudRecordListRequest request = new GetCloudRecordListRequest(macAddr, selectedDate.year, selectedDate.month - 1, selectedDate.day);
                        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordListTag");

                    }


                }
            }
        }
    }

    /**
     * Builds the minute map on the calling thread, then does all view work on the main thread
     * through mainHandler. Every call creates a new adapter.
     */
    private void updateVideoList() {
        HashMap<String, List<FosVideo>> finalVideoMap = buildVideoMap(videoList);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                iv_reload_recodelist.setVisibility(View.GONE);
                view_loadfail_bg.setVisibility(View.GONE);
                iv_reload_recodelist.clearAnimation();
                // The adapter is rebuilt below, so the old selection is dropped.
                selectedVideo = null;
                if (videoList.size() > 0) {
                    // The last element's end time becomes the timeline's latest end; setVideoList
                    // sorts the clips by start before they reach here in its usual path.
                    timeline.setLastestVideoEndTime(videoList.get(videoList.size() - 1).getEndTime());
                }
                // The cast requires videoList to be an ArrayList at runtime.
                cloudVideoAdapter = new VideoListAdapter(CloudVideoPlayActivity.this, (ArrayList<FosVideo>) videoList, lv_cloud_video_list);
                lv_cloud_video_list.setAdapter(cloudVideoAdapter);
                cloudVideoAdapter.setVideos(videoList);
                if (finalVideoMap == null) {
                    return;
                }
                timeline.setCloudVideoMap(finalVideoMap);
                ly_play_error.setVisibility(View.GONE);
                isSeeking = false;
                fl_timeline.setVisibility(View.VISIBLE);
                ll_cloud_video_list.setVisibility(View.VISIBLE);
                // Only the first list for each date triggers an automatic seek; later refreshes of
                // the same date leave playback alone.
                if (!isInitialSeekDone) {
                    isInitialSeekDone = true;
                    seekToTime(timeline.getValue());
                }
            }
        });
    }

    /**
     * Tapping the already-selected row does nothing. For a new row, the current playback is
     * stopped and selectedStartTime, finalPlayTime and resumeTime all take the clip's start, so
     * the URL reply passes the finalPlayTime check in responseListener. The timeline is limited to
     * the clip and scrolled to it before the URL is requested.
     */
    private void onVideoItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (cloudVideoAdapter != null) {
            if (cloudVideoAdapter.getSelectedPosition() == position) {
                return;
            }
            cloudVideoAdapter.setSelectedPosition(position);
            selectedVideo = cloudVideoAdapter.getItem(position);
            if (selectedVideo == null) {
                return;
            }


            pauseVideoView();
            selectedStartTime = selectedVideo.getStartTime();
            finalPlayTime = selectedVideo.getStartTime();
            resumeTime = selectedVideo.getStartTime();
            timeline.setPlayRange(selectedStartTime, selectedVideo.getEndTime());

            timeline.scrollToTime(finalPlayTime);

            CloudRecordUrlRequest request = new CloudRecordUrlRequest(macAddr, null, selectedVideo.getStartTime());
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordUrlTag");


        }
    }

    /**
     * Resets the per-date state (auto-seek flag, selection and list) and records that the user
     * picked a date, which from then on stops checkServiceStatus from showing the purchase or
     * not-activated panels. If such a panel was up, the list is shown again before reloading.
     */
    private void onDateChange(CustomDateCalendar date) {
        AppLogger.logDebug(logTag, "onDateChange date=" + date.year + date.month + date.day + ",," + date);
        isInitialSeekDone = false;
        selectedDate = date;
        clearAdapter();
        videoList.clear();
        if (cloudVideoAdapter != null) {
            cloudVideoAdapter.notifyDataSetChanged();
        }
        isDateSelected = true;
        if (isServiceInactive) {
            if (!ll_cloud_video_list.isShown()) {
                ly_cloud_service_tip.setVisibility(View.GONE);
                ll_cloud_video_list.setVisibility(View.VISIBLE);
                ly_cloud_service_pic_tip.setVisibility(View.GONE);
            }

        }
        reloadRecordList();
    }

    /**
     * Update callback for the fold animator. Each frame's value becomes the list's top margin, and
     * the same params object is reapplied so the list slides.
     */
    private void applyFoldMargin(RelativeLayout.LayoutParams params, ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        params.setMargins(0, animatedValue, 0, 0);
        ll_cloud_video_list.setLayoutParams(params);
    }

    /**
     * Update callback for the unfold animator; it works like applyFoldMargin with the range
     * reversed.
     */
    private void applyUnfoldMargin(RelativeLayout.LayoutParams params, ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        params.setMargins(0, animatedValue, 0, 0);
        ll_cloud_video_list.setLayoutParams(params);
    }

    /**
     * Opens the free-service page for this camera's MAC address, then closes the upgrade dialog
     * that triggered it.
     */
    private void openFreeServiceIntro(CustomDialog dialog, View view) {
        Map<String, Serializable> extras = new HashMap<>();
        extras.put(IntentKeys.EXTRA_MAC_ADDR, camera.getMacAddr());
        UiUtils.startActivityWithExtras(CloudVideoPlayActivity.this, FreeCloudServiceIntroduceActivity.class, false, extras);
        dialog.dismiss();
    }

    /**
     * isTimelineFolded is flipped before the call, so the first tap passes true. True animates the
     * list's top margin from fl_func_view's bottom edge up to 150 dp and shows the fold icon;
     * false animates it back down and shows the unfold icon. Example: at density 2.0 the target is
     * 300 px.
     */
    private void toggleVideoList(boolean isUnfold) {
        if (isUnfold) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(fl_func_view.getBottom(), (int) (150 * density));
            valueAnimator.addUpdateListener(animation -> applyFoldMargin(params, animation));
            valueAnimator.start();
            iv_cloud_video_fold.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_fold : R.drawable.dm_history_list_fold);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ValueAnimator valueAnimator1 = ValueAnimator.ofInt((int) (150 * density), fl_func_view.getBottom());
            valueAnimator1.addUpdateListener(animation -> applyUnfoldMargin(params, animation));
            valueAnimator1.start();
            iv_cloud_video_fold.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_unfold : R.drawable.dm_history_list_unfold);
        }

    }

    /**
     * Makes the view visible and spins it with dialog_rotate at constant speed through the linear
     * interpolator. It serves as the loading spinner for both the reload icon and the video
     * loader.
     */
    private void startRotateAnimation(View view, boolean isPause) {
        // isPause 为 true 时，视图已显示则不重复启动动画
        if (isPause && (view == null || view.isShown())) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(
                CloudVideoPlayActivity.this,
                R.anim.dialog_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        loadAnimation.setInterpolator(lin);
        view.startAnimation(loadAnimation);
    }

    /**
     * Downloads the clip from the URL in crd to a .ts file in the camera's record directory, named
     * after the play time, then converts it to an .mp4 with the same base name. The local macAddr
     * holds the directory from getRecordDir. Example: a play time in seconds is multiplied by 1000
     * and formatted as yyyy-MM-dd-HH-mm-ss.
     */
    @ApiAlias("download_cloud_video")
    private void downloadRecord(CloudRecordEntry crd) {
        String macAddr = CameraUtils.getRecordDir(camera);
        String time = DateUtils.formatTime("yyyy-MM-dd-HH-mm-ss", crd.getPlayTime() * 1000L);
        String filePath = macAddr + time + ".ts";
        DownloadTask downloadTask
                = new DownloadTask(crd.getUrl(), filePath, new DownloadListener() {
            @Override
            public void onError(int parm) {
                isDownloading = false;
                // Code 101 is handled as an existing file: the file is kept and file_had_exist is
                // shown. Any other code deletes the partial file and shows download_fail.
                if (parm == 101) {
                    AppLogger.logDebug(logTag, "file had exist---------->>" + time);
                    if (popwindow != null) {
                        popwindow.showMessage(ly_navigate_bar, R.string.file_had_exist);
                    }
                } else {
                    if (popwindow != null) {
                        popwindow.showMessage(ly_navigate_bar, R.string.download_fail);
                    }
                    boolean delete = new File(filePath).delete();
                    AppLogger.logDebug(logTag, "file download error:" + parm + ",,delete file----->>" + time + "----->>" + delete);
                }

                if (mDownloadButton != null) {
                    mDownloadButton.setProgress(0);
                }
            }

            @Override
            public void onStart() {
                AppLogger.logDebug(logTag, "file download start----->>" + time);
            }

            @Override
            public void onComplete() {
                isDownloading = false;
                if (popwindow != null) {
                    popwindow.showMessage(ly_navigate_bar, R.string.download_success);
                }
                if (mDownloadButton != null) {
                    mDownloadButton.setProgress(0);
                    mDownloadButton.setSelected(true);
                }
                // The button stays in the selected state for 500 ms as a completion cue.
                controlHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDownloadButton != null) {
                            mDownloadButton.setSelected(false);
                        }
                    }
                }, 500);

                AppLogger.logDebug(logTag, "file download complete----->>" + time);
                ELLARAMethodImpl ellaRaMethodImpl = new ELLARAMethodImpl();
                // The .mp4 path built here matches the one the download click and
                // isVideoDownloaded check for, so a converted clip is not downloaded again.
                ellaRaMethodImpl.convertVideo(filePath, macAddr + time + ".mp4", 1, new CameraCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        String transPath = (String) result;
                        if (!TextUtils.isEmpty(transPath)) {
                            // 转换完成后删除返回路径对应的文件
                            File file = new File(transPath);
                            file.delete();
                        }

                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onError(Object result, int errorCode) {

                    }
                });

            }

            @Override
            public void onProgress(float parm) {

                AppLogger.logDebug(logTag, "file downloading progress----->>" + (int) (parm * 100));
                if (mDownloadButton != null) {
                    mDownloadButton.setProgress((int) (parm * 100));
                }
            }

            @Override
            public void onCancel() {
                isDownloading = false;
                boolean delete = new File(filePath).delete();
                AppLogger.logDebug(logTag, "onCancel delete file----->>" + time + "----->>" + delete);

            }

        });
        // Downloads run through the session manager's downloader under the download_cloud_video
        // key.
        DeviceSessionManager.getInstance().getDownloader().addTask(downloadTask, "download_cloud_video");
    }

    /**
     * Sends one analytics event for each speed that was used, each carrying its seconds under
     * CloudReplay_speedTime. The same bundle is reused, so each put overwrites the previous value
     * just before that event is logged. Example: 120 s at 1x and none at 2x sends only
     * CloudReplay_speed1X with 120.
     */
    private void reportSpeedStats() {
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
     * isDownloading is set before the request goes out, so repeated taps show the downloading
     * message; the URL reply then starts downloadRecord. The request uses selectedStartTime, which
     * the click handler has already checked is not -1.
     */
    private void requestDownloadUrl() {
        isDownloading = true;
        CloudRecordDownloadUrlRequest request = new CloudRecordDownloadUrlRequest(camera.getMacAddr(), selectedStartTime);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordDownloadUrlTag");
    }


    // 横竖屏切换
    private class OrientationListener extends OrientationEventListener {

        /**
         * orientation is in degrees from 0 to 359, or OrientationEventListener.ORIENTATION_UNKNOWN
         * (-1) when the device lies flat.
         */
        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ACCELEROMETER_ROTATION is 1 when the system auto-rotate setting is on. Readings from
            // 0 to 15 or 345 and up count as portrait, and 70 to 290 as landscape. The bands in
            // between, and -1, change nothing, which keeps the screen from flipping near the
            // diagonals.
            int flag = Settings.System.getInt(
                    getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            // 通过按钮切换过全屏且开启了自动旋转时，才跟随方向变化。
            if (fullScreenRequested && flag == 1) {
                // 判断当前屏幕是否横屏或者竖屏
                if (orientation >= 0 && orientation <= 15
                        || orientation >= 345) {
                    // 竖屏
                    if (ignorePortraitSwitch == false) {
                        // A portrait reading while fullscreen hands orientation back to the sensor
                        // in portrait, which then leaves fullscreen through
                        // onConfigurationChanged, unless the button has just forced landscape.
                        if (isFullScreen == true
                                && ignoreLandscapeSwitch == false) {
                            //竖屏->自适应
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        }
                    }
                    // The portrait guard is spent once a portrait reading has been seen.
                    ignorePortraitSwitch = false;
                } else if (orientation >= 70 && orientation <= 290) {

                    // 横屏
                    if (ignoreLandscapeSwitch == false) {
                        // 非全屏
                        if (isFullScreen == false
                                && ignorePortraitSwitch == false) {
                            //横屏->自适应
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                    }
                    // Likewise, the landscape guard is spent on the first landscape reading, for
                    // example after the button forced landscape and the user turned the phone.
                    ignoreLandscapeSwitch = false;
                }
            }
        }
    }

    // 全屏与非全屏的布局切换
    public void setFullScreen(boolean fullScreen) {
        // Fullscreen stretches the video to the parent, pins the function bar and calendar to the
        // bottom, shrinks the timeline to 50 dp and lifts the snapshot preview 45 dp above the
        // bottom. Inline mode restores the stacked layout with a 75 dp timeline; at density 2.0
        // these are 100 and 150 px. isFullScreen changes only after all the layout work.
        snap_view_cloud.hideSnapshot();
        Window win = getWindow();
        if (fullScreen) {
            rl_cloud_video_opra.setVisibility(View.GONE);
            iv_history_video_pause.setVisibility(View.GONE);
            tv_no_cloud_video_tip.setVisibility(View.GONE);
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ly_navigate_bar.setVisibility(View.GONE);
            ly_control_button.setVisibility(View.GONE);
            dl_history_data.setVisibility(View.GONE);
            view_calendar_top_line.setVisibility(View.GONE);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ly_fullscreen_control.setVisibility(View.VISIBLE);
            fl_timeline.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ly_videoview.setLayoutParams(videoParams);
            RelativeLayout.LayoutParams videoFuncParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoFuncParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fl_func_view.setLayoutParams(videoFuncParams);
            RelativeLayout.LayoutParams calendarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            calendarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ly_calendar_date.setLayoutParams(calendarParams);
            FrameLayout.LayoutParams timeLineParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            timeLineParams.gravity = Gravity.BOTTOM;
            timeLineParams.height = (int) (50 * density);
            timeline.setLayoutParams(timeLineParams);
            timeline.setFullscreenStyle();
            timeline.setBackgroundColor(getResources().getColor(R.color.timeline_bg_fullscreen));
            timeline.postInvalidate();
            RelativeLayout.LayoutParams snapViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            snapViewParams.bottomMargin = (int) (45 * density);
            snapViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            snap_view_cloud.setLayoutParams(snapViewParams);

            // The free-service tip is hidden in fullscreen; showFreeTipIfNeeded may show it again
            // when returning inline.
            if (tv_free_cloud_video_tip != null) {
                if (tv_free_cloud_video_tip.isShown()) {
                    tv_free_cloud_video_tip.setVisibility(View.GONE);
                }
            }
            ll_cloud_video_list.setVisibility(View.GONE);
        } else {
            ll_cloud_video_list.setVisibility(View.VISIBLE);
            win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ly_navigate_bar.setVisibility(View.VISIBLE);
            ly_control_button.setVisibility(View.VISIBLE);
            dl_history_data.setVisibility(View.VISIBLE);
            view_calendar_top_line.setVisibility(View.VISIBLE);

            iv_back_fullscreen.setVisibility(View.GONE);
            ly_fullscreen_control.setVisibility(View.GONE);
            rl_fullscreen_play_speed.setVisibility(View.GONE);
            ly_calendar_date.setVisibility(View.VISIBLE);
            // Inline player: AppGlobals.screenWidth is the width in pixels and the height is
            // width × 0.5625. Example: 1080 px gives 607.5, cut to 607.
            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * videoAspectRatio));
            videoParams.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
            ly_videoview.setLayoutParams(videoParams);
            RelativeLayout.LayoutParams videoFuncParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoFuncParams.addRule(RelativeLayout.BELOW, R.id.ly_videoview);
            fl_func_view.setLayoutParams(videoFuncParams);
            RelativeLayout.LayoutParams calendarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            calendarParams.addRule(RelativeLayout.BELOW, R.id.dl_history_data);
            ly_calendar_date.setLayoutParams(calendarParams);
            FrameLayout.LayoutParams timeLineParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            timeLineParams.height = (int) (75 * density);
            timeline.setLayoutParams(timeLineParams);
            timeline.setNormalStyle();
            timeline.setBackgroundColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_cloud_video_date_line_bg : R.color.dark_cloud_video_date_line_bg));
            timeline.postInvalidate();
            RelativeLayout.LayoutParams snapViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            snapViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            snap_view_cloud.setLayoutParams(snapViewParams);
            showFreeTipIfNeeded();
        }
        // The value is inverted, so true restores the default margins for inline mode and false
        // applies the cutout margins for fullscreen.
        updateFullscreenLayout(!fullScreen);
        isFullScreen = fullScreen;
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
     * hence the catch. Counting is stopped and the timer cancelled before reportSpeedStats, so the
     * totals sent are final.
     */
    @Override
    public void destroy() {
        // 资源注销
        DeviceSessionManager.getInstance().unregister(this);
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkReceiver = null;
        orientationListener = null;
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.stopPlayback();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isCountingSpeed = false;
        reportSpeedStats();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * current and during are player positions in ms. The timeline progress is their ratio, and the
     * row label is the clip start plus current. The timeline moves only when the playback second
     * ends in "00", i.e. once per whole minute, and not during a drag or when getScaleMode()
     * returns 2. Example: a clip starting at 10:15:40 with current at 20000 ms gives record
     * 10:16:00, so the timeline scrolls.
     */
    public void updatePlaybackProgress(int current, int during) {
        if (!isSeeking && finalPlayTime != -1) {
            float progress = ((float) current) / ((float) during);
            AppLogger.logDebug(logTag, "currentPosition----------->>" + current + ",,during------------------>>>" + during + ",,prpgress------------->>" + progress);
            timeline.setProgress(progress);
            String finalTime = DateUtils.formatTime("HH:mm:ss", finalPlayTime * 1000 + current);
            if (cloudVideoAdapter != null) {
                cloudVideoAdapter.updateSelectedTime(finalTime);
            }

            if (!timeline.isDragging() && timeline.getScaleMode() != 2) {
                long record = finalPlayTime + (current / 1000);
                String compare = DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", record * 1000);
                iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
                if (compare.endsWith("00")) {
                    timeline.scrollToTime(record);
                }
            }
        }

    }

    // callback of player

    @SuppressLint("NewApi")
    public void showLoading() {
        // The spinner runs only when clips exist, and passing true keeps an already-spinning
        // loader from restarting. The sound buttons are then synced with the speed mode, as in
        // setPlaySpeed.
        if (this.videoList != null && this.videoList.size() > 0) {
            startRotateAnimation(this.iv_loading_video, true);
        }
        if (isDoubleSpeed) {
            iv_sound_fullscreen.setEnabled(false);
            ib_cloud_play_audio.setEnabled(false);
        } else {
            iv_sound_fullscreen.setEnabled(true);
            ib_cloud_play_audio.setEnabled(true);

            iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_open));
            ib_cloud_play_audio.setSelected(true);
        }
    }

    public void hideLoading() {
        if (iv_loading_video != null && iv_loading_video.isShown()) {
            iv_loading_video.setVisibility(View.GONE);
            iv_loading_video.clearAnimation();
        }
    }

    /**
     * Called when the player is prepared, so the timeline cursor lands on the start of the clip
     * now playing.
     */
    public void updateTimelinePosition() {
        timeline.scrollToTime(selectedStartTime);
    }

    /**
     * Needs both views bound. It forces portrait, hides the video and shows the error layer, from
     * which the pause button retries at resumeTime.
     */
    public void showPlayError() {
        if (ly_play_error == null || videoView == null) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ly_play_error.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_pause));
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Runs on completion and moves to the clip after the one containing pendingPlayTime. Example:
     * with clips A at 100-200 and B at 300-400 and pendingPlayTime at 100, A matches at index 0,
     * so B is requested. When the match is the last clip, or nothing matches, the next index is
     * out of range and playback ends with finalPlayTime at -1.
     */
    public void restorePlayback() {
        // A showing reload spinner means a new list is loading, so the current video is stopped
        // and hidden first.
        if (iv_reload_recodelist.isShown()) {
            hideLoading();
            pauseVideoView();
            videoView.setVisibility(View.INVISIBLE);
        }
        player.stopProgressUpdates();
        long record = pendingPlayTime;
        selectedStartTime = record;
        if (record != 0) {
            if (videoMap != null && videoList != null) {
                int videoNeedPlayIndex = 0;
                for (int j = 0; j < videoList.size(); j++) {
                    // Matches a clip that starts at the time or contains it in the half-open range
                    // from start to end.
                    if (videoList.get(j).getStartTime() == selectedStartTime || (selectedStartTime >= videoList.get(j).getStartTime()) && selectedStartTime < videoList.get(j).getEndTime()) {
                        videoNeedPlayIndex = j + 1;
                        break;
                    }
                }
                if (videoNeedPlayIndex > 0 && videoNeedPlayIndex < videoList.size()) {
                    FosVideo fosVideoEntry = videoList.get(videoNeedPlayIndex);
                    if (fosVideoEntry == null) {
                        return;
                    }
                    record = fosVideoEntry.getStartTime();
                    selectedStartTime = record;
                    if (record != 0) {
                        // Without a MAC address, sign or expire, the next clip cannot be
                        // requested, so playback stops here.
                        if (TextUtils.isEmpty(macAddr) || TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                            return;
                        }
                        showLoading();
                        finalPlayTime = selectedStartTime;
                        timeline.setPlayRange(record, fosVideoEntry.getEndTime());
                        timeline.scrollToTime(finalPlayTime);
                        // cloudVideoAdapter must exist at this point; updateVideoList builds it.
                        cloudVideoAdapter.setSelectedPosition(cloudVideoAdapter.indexOfVideo(fosVideoEntry));
                        selectedVideo = fosVideoEntry;
                        // The FAQ tip appears only inline, for CRV service, when no recording lies
                        // under the cursor and the list is hidden.
                        if (isCrvSupported && !isFullScreen && timeline.isNoVideoAtCursor() && !lv_cloud_video_list.isShown()) {
                            tv_no_cloud_video_tip.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_cloud_video_tip.setVisibility(View.GONE);
                        }
                        CloudRecordUrlRequest request = new CloudRecordUrlRequest(macAddr, null, finalPlayTime);
                        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordUrlTag");
                    }
                } else {
                    finalPlayTime = -1;
                    hideLoading();
                }
            }
        }
    }

    private void clearAdapter() {
        if (cloudVideoAdapter != null) {
            cloudVideoAdapter.clearSelection();
        }
    }

    /**
     * Groups clips by the local "HH:mm" of their start, so clips starting in the same minute share
     * one list in videoList order. Example: starts at 10:05:10 and 10:05:50 both go under "10:05".
     * Reassigns the videoMap field and resets the adapter. Runs on the main thread via
     * updateVideoList.
     */
    private HashMap<String, List<FosVideo>> buildVideoMap(List<FosVideo> videoList) {
        videoMap = new HashMap<>();
        clearAdapter();
        for (int i = 0; i < videoList.size(); i++) {
            FosVideo videoEntry = videoList.get(i);
            String minute = DateUtils.formatTime("HH:mm", (videoEntry.getStartTime() * 1000));
            // A start time that formats to an empty minute is left out of the map.
            if (TextUtils.isEmpty(minute)) {
                continue;
            }
            if (videoMap.containsKey(minute)) {
                if (videoMap.get(minute) != null) {
                    videoMap.get(minute).add(videoEntry);
                }
            } else {
                List<FosVideo> recordVideoEntryList = new ArrayList<FosVideo>();
                recordVideoEntryList.add(videoEntry);
                videoMap.put(minute, recordVideoEntryList);
            }
        }
        return videoMap;
    }

    @Override
    public void onScrollEnd(long startTime) {
        isSeeking = false;
        iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
        iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
        if (!isSeeking) {
            ly_play_error.setVisibility(View.GONE);
            if (videoList != null && videoList.size() > 0) {
                seekToTime(startTime);
            } else { //  此刻没有视频可以播放
                hideLoading();
            }

        }
    }

    @Override
    public void onScrollStart(long startTime) {
        isSeeking = true;
        resumeTime = -1;
    }

    @Override
    public void onScrolling() {

    }

    /**
     * Layout buttons and speed-dialog options all route here by view id; every speed option,
     * inline or fullscreen, ends in setPlaySpeed.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_fullscreen_play_speed_1x:
            case R.id.tv_play_normal:
                setPlaySpeed(1);
                break;
            case R.id.tv_fullscreen_play_speed_2x:
            case R.id.tv_play_speed_2x:
                setPlaySpeed(2);
                break;
            case R.id.tv_fullscreen_play_speed_4x:
            case R.id.tv_play_speed_4x:
                setPlaySpeed(4);
                break;
            case R.id.tv_fullscreen_play_speed_8x:
            case R.id.tv_play_speed_8x:
                setPlaySpeed(8);
                break;
            case R.id.tv_fullscreen_play_speed_16x:
            case R.id.tv_play_speed_16x:
                setPlaySpeed(16);
                break;
            case R.id.tv_fullscreen_play_speed_32x:
            case R.id.tv_play_speed_32x:
                setPlaySpeed(32);
                break;
            case R.id.iv_history_video_sos: //SOS按钮跳转
                intent = new Intent(this, SosActivity.class);
                startActivity(intent);
                break;

            // The flag flips before the call, so each tap alternates between fold and unfold.
            case R.id.iv_cloud_video_fold:
                isTimelineFolded = !isTimelineFolded;
                toggleVideoList(isTimelineFolded);
                break;
            case R.id.iv_history_video_pause:
            case R.id.iv_pause_fullscreen:
                // Handles three states. With the error layer up, the tap retries the last seek.
                // When playing with no loader, it pauses, saves the position and stops progress
                // updates and speed counting. When stopped with no loader, it resumes only if a
                // clip is chosen and the list is not empty. While the loader spins, no branch
                // runs.
                if (ly_play_error.isShown()) {
                    iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
                    iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
                    seekToTime(resumeTime);
                } else if (videoView != null && videoView.isPlaying() && !iv_loading_video.isShown()) {
                    iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_pause));
                    iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_pause));

                    hideLoading();
                    pausePosition = videoView.getCurrentPosition();
                    videoView.pausePlayback();
                    // Progress updates stop with the video, so the timeline stays at the paused
                    // position.
                    player.pauseProgressUpdates();
                    isCountingSpeed = false;
                } else if (videoView != null && !videoView.isPlaying() && !iv_loading_video.isShown()) {
                    if (finalPlayTime == -1) {
                        return;
                    }
                    if (videoList == null || videoList.size() == 0) {
                        return;
                    }
                    iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
                    iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));

                    player.startProgressUpdates();
                    videoView.startPlayback();
                    // The timeline is updated at once rather than waiting for the next progress
                    // callback.
                    updatePlaybackProgress(videoView.getCurrentPosition(), videoView.getDuration());
                    isCountingSpeed = true;
                }
                break;
            case R.id.tv_free_cloud_video_tip:
                if (camera != null) {
                    tv_free_cloud_video_tip.setVisibility(View.GONE);
                    Map<String, Serializable> extras = new HashMap<>();
                    extras.put(IntentKeys.EXTRA_MAC_ADDR, camera.getMacAddr());
                    UiUtils.startActivityWithExtras(CloudVideoPlayActivity.this, FreeCloudServiceIntroduceActivity.class, false, extras);
                }

                break;
            case R.id.iv_back_fullscreen:
            case R.id.ib_cloud_play_full_screen:
                // Enables sensor following in OrientationListener. setFullScreen runs before the
                // orientation request, and the guards stop the sensor from reversing the forced
                // orientation.
                fullScreenRequested = true;
                // 切换全屏、非全屏
                setFullScreen(!isFullScreen);
                if (isFullScreen) {
                    // 竖屏->横屏
                    ignoreLandscapeSwitch = true;
                    ignorePortraitSwitch = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    //横屏->竖屏
                    ignorePortraitSwitch = true;
                    ignoreLandscapeSwitch = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.go_to_buy: {
                intent = new Intent(this, CloudServiceProductH5Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The camera is stored as an application attribute under KEY_CURRENT_CAMERA after
                // the product page is started.
                ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, camera);
                AnalyticsTracker.getInstance().logEvent("DevicesReplay_Purchase", null, camera);
            }
            break;
            case R.id.iv_reload_recodelist:
                reloadRecordList();
                break;
            case R.id.ib_cloud_play_audio:
            case R.id.iv_sound_fullscreen:
                // Muting is not available in double-speed mode. isMuted flips after the view and
                // icons are updated.
                if (isDoubleSpeed) {
                    return;
                }
                if (!isMuted) { // 未静音，切换成静音
                    iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_close));
                    ib_cloud_play_audio.setSelected(false);
                    videoView.setMute(true);
                } else { // 已静音，切换成未静音
                    iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_open));
                    videoView.setMute(false);
                    ib_cloud_play_audio.setSelected(true);
                }
                isMuted = !isMuted;
                break;
            case R.id.btn_navigate_left: {
                this.finish();
                break;
            }
            case R.id.iv_capture:
            case R.id.iv_snap_fullscreen: {
                // A snapshot needs a network, no current play error and a loaded frame.
                if (!isNetworkLost && !hasPlayError && !iv_loading_video.isShown()) {
                    takeSnapshot();
                }
                break;
            }
            case R.id.ly_videoview:
                // In fullscreen, a tap cycles: an open speed panel closes; visible controls fade
                // out together with the calendar; hidden controls fade in. Inline, a tap hides the
                // overlay, or shows it again for five seconds.
                if (isFullScreen) {
                    if (rl_fullscreen_play_speed.getVisibility() == View.VISIBLE) {
                        fadeOutView(rl_fullscreen_play_speed);
                    } else if (iv_back_fullscreen.getVisibility() == View.VISIBLE) {
                        fadeOutView(iv_back_fullscreen);
                        fadeOutView(ly_fullscreen_control);
                        fadeOutView(ly_calendar_date);
                        rl_fullscreen_play_speed.setVisibility(View.GONE);
                    } else {
                        fadeInView(iv_back_fullscreen);
                        fadeInView(ly_fullscreen_control);
                        fadeInView(ly_calendar_date);
                    }
                } else {
                    if (rl_cloud_video_opra.getVisibility() == View.VISIBLE) {
                        rl_cloud_video_opra.setVisibility(View.GONE);
                        iv_history_video_pause.setVisibility(View.GONE);
                    } else {
                        showControls();
                    }
                }
                break;
            case R.id.iv_double_speed_fullscreen:
                // The fullscreen speed panel replaces the controls; options of 4x and above are
                // hidden when the URL does not support double speed.
                ly_fullscreen_control.setVisibility(View.GONE);
                iv_back_fullscreen.setVisibility(View.GONE);
                ly_calendar_date.setVisibility(View.GONE);
                fadeInView(rl_fullscreen_play_speed);
                if (cloudVideoUrl != null && !cloudVideoUrl.isSupportDoubleSpeed()) {
                    tv_fullscreen_play_speed_32x.setVisibility(View.GONE);
                    tv_fullscreen_play_speed_16x.setVisibility(View.GONE);
                    tv_fullscreen_play_speed_8x.setVisibility(View.GONE);
                    tv_fullscreen_play_speed_4x.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_double_speed:
                // The bottom dialog's options call back into onClick with their own ids. The
                // current speed is shown in the theme's blue, and the matching fullscreen radio is
                // checked, keeping both pickers in step.
                if (cloudVideoUrl == null) {
                    return;
                }
                AppCompatDialog appCompatDialog = showBottomDialog(R.layout.dialog_from_bottom_view);
                TextView tv32x = (TextView) appCompatDialog.findViewById(R.id.tv_play_speed_32x);
                TextView tv16x = (TextView) appCompatDialog.findViewById(R.id.tv_play_speed_16x);
                TextView tv8x = (TextView) appCompatDialog.findViewById(R.id.tv_play_speed_8x);
                TextView tv4x = (TextView) appCompatDialog.findViewById(R.id.tv_play_speed_4x);
                TextView tv2x = (TextView) appCompatDialog.findViewById(R.id.tv_play_speed_2x);
                TextView tvNormal = (TextView) appCompatDialog.findViewById(R.id.tv_play_normal);
                tv32x.setOnClickListener(this);
                tv16x.setOnClickListener(this);
                tv8x.setOnClickListener(this);
                tv4x.setOnClickListener(this);
                tv2x.setOnClickListener(this);
                tvNormal.setOnClickListener(this);
                if (!cloudVideoUrl.isSupportDoubleSpeed()) {
                    tv32x.setVisibility(View.GONE);
                    tv16x.setVisibility(View.GONE);
                    tv8x.setVisibility(View.GONE);
                    tv4x.setVisibility(View.GONE);
                }
                appCompatDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
                switch (currentSpeed) {
                    case 1:
                        tvNormal.setTextColor(getResources().getColor(AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_blue : R.color.light_blue));
                        tv_fullscreen_play_speed_1x.setChecked(true);
                        break;
                    case 2:
                        tv2x.setTextColor(getResources().getColor(AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_blue : R.color.light_blue));
                        tv_fullscreen_play_speed_2x.setChecked(true);
                        break;
                    case 4:
                        tv4x.setTextColor(getResources().getColor(AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_blue : R.color.light_blue));
                        tv_fullscreen_play_speed_4x.setChecked(true);
                        break;
                    case 8:
                        tv8x.setTextColor(getResources().getColor(AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_blue : R.color.light_blue));
                        tv_fullscreen_play_speed_8x.setChecked(true);
                        break;
                    case 16:
                        tv16x.setTextColor(getResources().getColor(AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_blue : R.color.light_blue));
                        tv_fullscreen_play_speed_16x.setChecked(true);
                        break;
                    case 32:
                        tv32x.setTextColor(getResources().getColor(AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_blue : R.color.light_blue));
                        tv_fullscreen_play_speed_32x.setChecked(true);
                        break;
                }
                break;
            case R.id.tv_cancel:
                dismissBottomDialog();
                break;
            case R.id.iv_download:
                // Download checks run in this order: a service exists and supports download
                // (otherwise the upgrade dialog opens); storage is mounted; at least 1024*1024*250
                // = 262,144,000 bytes are free; playback is in a clean state with a chosen start;
                // no download is in progress; and no .mp4 exists, either for selectedStartTime or
                // for the clip that contains it.
                UsingCloudService usingCloudService = camera.getUsingCloudService();
                if (usingCloudService == null)
                    return;
                if (!usingCloudService.isSupportDownload()) {
                    showFreeUpgradeDialog();
                    return;
                }

                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
                    return;
                }
                long availableStorage = DeviceInfo.getAvailableStorage();
                if (availableStorage < 1024 * 1024 * 250) {
                    ToastUtil.showShortToast(R.string.live_video_not_enough_sdsize);
                    return;
                }
                // A value of -1 marks no chosen start, for example after a failed URL request or a
                // reset.
                if (isNetworkLost || hasPlayError || iv_loading_video.isShown() || isSeeking || selectedStartTime == -1) {
                    return;
                }

                String physicalPath = CameraUtils.getRecordDir(camera);
                String time = DateUtils.formatTime("yyyy-MM-dd-HH-mm-ss", selectedStartTime * 1000);
                String filePath = physicalPath + time + ".mp4";
                File file = new File(filePath);
                if (isDownloading) {
                    popwindow.showMessage(ly_navigate_bar, R.string.downloading);
                    return;
                }
                if (file.exists()) {
                    AppLogger.logDebug(logTag, file.getName() + " had exist!!!");
                    popwindow.showMessage(ly_navigate_bar, R.string.file_had_exist);
                    return;
                }
                // The direct file check uses selectedStartTime, which may fall inside a clip;
                // isVideoDownloaded also looks for the file named after that clip's start.
                boolean videoDownloaded = isVideoDownloaded(selectedStartTime);
                if (videoDownloaded) {
                    AppLogger.logDebug(logTag, file.getName() + " had exist!!!");
                    popwindow.showMessage(ly_navigate_bar, R.string.file_had_exist);
                    return;
                }
                requestDownloadUrl();

                break;
        }
    }


    /**
     * Plays sound ID 1 from soundPool, into which initControl loads a single sample. The frame is
     * saved on a new thread, and the preview is shown on the UI thread when a file name comes
     * back. The bitmap is recycled on the worker after saving, whether or not saving worked.
     */
    private void takeSnapshot() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
        } else {
            soundPool.play(1, 1, 1, 0, 0, 1);
            final Bitmap bitmap = videoView.captureFrame();
            if (bitmap != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String fileName = MediaFileUtil.saveDeviceBitmap(camera, bitmap);
                        if (!TextUtils.isEmpty(fileName)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    snap_view_cloud.showSnapshot(fileName, isFullScreen, false, camera);
                                }
                            });
                        }
                        bitmap.recycle();
                    }
                }).start();
            }
        }
    }
    /**
     * Entry point for seeks; all the logic is in playAtTime.
     */
    private void seekToTime(long startTime) {
        playAtTime(startTime);
    }

    /**
     * Reads the date either from the launching intent (extra_from_page with extra_cloud_play_time,
     * a Calendar) or from the application attribute current_custom_date, then reads the camera.
     * The player is created before its callback is set, and camera and selectedDate are set before
     * loadRecordList. It also registers the network receiver, loads the shutter sound and starts
     * the speed timer.
     */
    private void initControl() {
        Intent intent = getIntent();
        isFromPage = intent != null && intent.getBooleanExtra("extra_from_page", false);
        if (isFromPage) {
            cloudPlayTime = (Calendar) getIntent().getSerializableExtra("extra_cloud_play_time");
            selectedDate = new CustomDateCalendar();
            selectedDate.setYear(cloudPlayTime.get(Calendar.YEAR));
            // Calendar months are 0-based, so one is added; from here on selectedDate keeps
            // 1-based months.
            selectedDate.setMonth(cloudPlayTime.get(Calendar.MONTH) + 1);
            selectedDate.setDay(cloudPlayTime.get(Calendar.DAY_OF_MONTH));
        } else {
            selectedDate = (CustomDateCalendar) ZendevoApplication.getInstance().getAttribute("current_custom_date", false);
        }
        // 获取屏幕密度
        density = this.getResources().getDisplayMetrics().density;
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // 横竖屏切换监听
        orientationListener = new OrientationListener(this);
        // Same inline sizing as setFullScreen(false): full screen width, a height of width times
        // 0.5625, placed below the navigation bar.
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * videoAspectRatio));
        videoParams.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
        ly_videoview.setLayoutParams(videoParams);
        this.player = new MoviePlayer(videoView);
        navigate_title.setText(R.string.cloud_history);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_left.setVisibility(View.VISIBLE);
        timeline.setScrollListener(this);
        if (camera != null) {
            macAddr = camera.getMacAddr();
            isCrvSupported = camera.getUsingCloudService() != null && camera.getUsingCloudService().getIsCrv() == 1;
            // AppGlobals.playbackSource selects which entry event is logged; any other value logs
            // nothing.
            if (4 == AppGlobals.playbackSource) { //设备影像
                AnalyticsTracker.getInstance().logEvent("Home_Face_CloudReplay", null, camera);
            } else if (5 == AppGlobals.playbackSource) { //报警
                AnalyticsTracker.getInstance().logEvent("Alarm_CloudReplay", null, camera);
            } else if (3 == AppGlobals.playbackSource) { //设备列表
                AnalyticsTracker.getInstance().logEvent("Home_CloudReplay", null, camera);
            }
        }
        if (isCrvSupported) {
            // setupNoVideoTip builds the tip text only for CRV service; playAtTime and
            // restorePlayback decide when it shows.
            setupNoVideoTip();
        }
        iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_history_speed_1x_light : R.drawable.a_sel_history_speed_1x_dark));
        loadRecordList();
        IntentFilter filter = new IntentFilter();
        // 网络状态监听
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        // NetworkChangeReceiver acts only on CONNECTIVITY_CHANGE; the two Wi-Fi actions also reach
        // it but fail its action check.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, filter);
        // SoundPool.Builder exists from API 21; older versions use the constructor with the ring
        // stream. Both pools allow five streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
        }
        soundPool.load(CloudVideoPlayActivity.this, R.raw.paizhao, 1);
        showFreeTipIfNeeded();
        // 用户点击停止播放，播放中，加载中，播放错误，统一结构化。
        player.setCallback(new PlayerCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            // When the player is prepared, the loader is hidden and the timeline is placed at the
            // clip start.
            @Override
            public void onPrepared() {
                hideLoading();
                updateTimelinePosition();
            }

            // Saving the position lets setPlaySpeed seek back after reloading in the other speed
            // mode; each progress callback also clears hasPlayError.
            @Override
            public void onProgressChanged(int currentPosition, int total) {
                if (cloudVideoUrl != null) {
                    //记录播放的位置，用于切换倍速。
                    cloudVideoUrl.setPlayPosition(currentPosition);
                }
                updatePlaybackProgress(currentPosition, total);
                hasPlayError = false;
            }

            // On completion, the pause icon shows and restorePlayback moves to the next clip.
            @Override
            public void onCompletion() {
                iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_pause));
                restorePlayback();
            }

            // An error sets the flag and shows the error layer in place of the video.
            @Override
            public void onError() {
                hasPlayError = true;
                hideLoading();
                showPlayError();
            }

            @Override
            public void onPause() {
                hideLoading();
            }
        });
        lv_cloud_video_list.setOnItemClickListener((parent, view, position, id) -> onVideoItemClick(parent, view, position, id));
        if (ib_cloud_play_audio != null) {
            ib_cloud_play_audio.setSelected(true);
        }
        if (camera != null) {
            dl_history_data.setDataList(camera.getDateList());
        }
        dl_history_data.setChosenDay(selectedDate);
        dl_history_data.setOnDateChangeListener(date -> onDateChange(date));
        // The date request is sent only when the camera's date list exists but is empty; a null
        // list sends nothing. Its reply refreshes dl_history_data.
        if (camera != null && camera.getDateList() != null && camera.getDateList().size() == 0) {
            CloudRecordDateRequest request = new CloudRecordDateRequest(camera);
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordDateLiveVideo");
        }
        // Counting starts now, since isCountingSpeed begins true.
        startSpeedTimer();
    }

    /**
     * The task runs on the Timer's own thread, first at once and then every 1000 ms, adding one
     * second to the counter for currentSpeed while counting is on. Example: 90 s at 2x leaves
     * speed2xTime at 90.
     */
    private void startSpeedTimer() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (isCountingSpeed) {
                    switch (currentSpeed) {
                        case 1:
                            speed1xTime++;
                            break;
                        case 2:
                            speed2xTime++;
                            break;
                        case 4:
                            speed4xTime++;
                            break;
                        case 8:
                            speed8xTime++;
                            break;
                        case 16:
                            speed16xTime++;
                            break;
                        case 32:
                            speed32xTime++;
                            break;

                    }
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Calls stopPlayback on the view; used before switching clips, on network loss and on reset.
     */
    private void pauseVideoView() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Consumes the static TimeZoneReceiver flag once: it clears the flag, empties the clips and
     * map, stops playback and requests a fresh list. The new request uses a new CustomDateCalendar
     * with its default fields, which also replaces selectedDate.
     */
    private void handleTimeZoneChange() {
        if (TimeZoneReceiver.TIMEZONECHANGE) {
            TimeZoneReceiver.TIMEZONECHANGE = false;
            iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
            iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
            if (videoList != null) {
                videoList.clear();
            }
            if (videoMap != null) {
                videoMap.clear();
            }
            if (player != null) {
                player.stopProgressUpdates();
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.stopPlayback();
                    }
                }
            }
            hideLoading();
            timeline.setCloudVideoMap(videoMap);
            // Without sign or expire, the token query goes first and its reply requests the list.
            if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                CloudSignQuery request = new CloudSignQuery();
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordServerTokenTag");

            } else {
                if (!TextUtils.isEmpty(macAddr)) {
                    startRotateAnimation(iv_reload_recodelist, false);
                    selectedDate = new CustomDateCalendar();
                    GetCloudRecordListRequest request = new GetCloudRecordListRequest(macAddr, selectedDate.year, selectedDate.month - 1, selectedDate.day);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordListTag");
                }
            }
        }
    }

    /**
     * Opens ThirdWebActivity with the address under the redirectUrl extra; the FAQ link in the
     * no-video tip uses it.
     */
    private void openWebPage(String redirectUrl) {
        Intent intent = new Intent();
        intent.setClass(this, ThirdWebActivity.class);
        intent.putExtra("redirectUrl", redirectUrl);
        startActivity(intent);
    }

    /**
     * Stops progress updates and speed counting, and disables the orientation listener until
     * onResume. It also cancels pending URL requests, so a reply cannot start playback while the
     * activity is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isCountingSpeed = false;
        if (player != null) {
            player.stopProgressUpdates();
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        RequestManager.getInstance().cancelRequests("getRecordUrlTag");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only pauses the player; onStop handles progress updates and the listener.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * The time-zone flag is read before handleTimeZoneChange clears it, and after a change the old
     * clip is not resumed. Otherwise the player resumes when MoviePlayer.stopped is false and a
     * clip was chosen. The service status is checked ten seconds later if
     * IntentKeys.delayServiceCheck is set, which this clears, or straight away otherwise.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orientationListener != null) {
            orientationListener.enable();
        }
        boolean timeZoneChanged = TimeZoneReceiver.TIMEZONECHANGE;
        handleTimeZoneChange();
        AppLogger.logDebug(logTag, " onResume  timeline.getValue()-->" + timeline.getValue());
        if (!timeZoneChanged) {
            if (player != null && !MoviePlayer.stopped) {
                if (finalPlayTime != -1) {
                    AppLogger.logDebug("TAG", " mPlayer.onResume()---------pausePosition----------->" + pausePosition);
                    this.player.resume();
                    iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
                    iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));

                }
            }
        }
        // CloudVideoPopup decides for itself whether to show.
        CloudVideoPopup cloudVideoPopup = new CloudVideoPopup(this);
        cloudVideoPopup.showIfNeeded();
        if (!isFullScreen) {
            showControls();
        }
        if (IntentKeys.delayServiceCheck) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestServiceStatus();
                }
            }, 10 * 1000);
            IntentKeys.delayServiceCheck = false;
        } else {
            requestServiceStatus();
        }
        isCountingSpeed = true;
    }

    /**
     * Lets MoviePlayer store its state in the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (player != null) {
            player.saveState(outState);
        }
    }

    /**
     * Treats the device as offline only when both mobile and Wi-Fi report not connected; if either
     * NetworkInfo is null, nothing changes. Going offline stops playback and progress updates;
     * coming back clears isNetworkLost and leaves restarting to the user.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // 获得网络连接服务
                ConnectivityManager connManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info3G = connManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo infoWIFI = connManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (infoWIFI != null && info3G != null) {
                    AppLogger.logInfo(logTag, "网络状态改变:" + infoWIFI.isConnected() + " 3g:" + info3G.isConnected());
                    if (!infoWIFI.isConnected() && !info3G.isConnected()) {
                        isNetworkLost = true;
                        if (player != null) {
                            AppLogger.logInfo(logTag, "没有网络  停止播放了");
                            player.stopProgressUpdates();
                            pauseVideoView();
                            hideLoading();
                        }

                    } else {
                        isNetworkLost = false;
                        if (iv_loading_video.isShown() || resumeTime != -1) {
                            AppLogger.logInfo(logTag, "网络恢复了  开始播放");
                            isNetworkLost = false;
                            if (ly_play_error.isShown()) {

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the first clip whose start-to-end range, both ends included, holds the time, and
     * reports whether its .mp4 exists. Example: a time of 150 in the clip 100-200 checks the file
     * named after 100. The parameter shadows the finalPlayTime field.
     */
    private boolean isVideoDownloaded(long finalPlayTime) {
        if (videoList != null) {
            for (FosVideo fosVideo : videoList) {
                if (finalPlayTime >= fosVideo.getStartTime() && finalPlayTime <= fosVideo.getEndTime()) {
                    String macAddr = CameraUtils.getRecordDir(camera);
                    String time = DateUtils.formatTime("yyyy-MM-dd-HH-mm-ss", fosVideo.getStartTime() * 1000);
                    String filePath = macAddr + time + ".mp4";
                    return new File(filePath).exists();
                }
            }
        }
        return false;

    }

    /**
     * Builds, in order: the tip text plus two spaces in the tip colour; three spaces, the first
     * replaced by the question icon; then the FAQ string, with its first three characters as an
     * underlined link to ApiUrlBuilder.faqUrl. R.string.faq must have at least three characters,
     * or setSpan throws. ClickMovementMethod lets the link receive taps.
     */
    public void setupNoVideoTip() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String sb = getString(R.string.cloud_play_no_video_tip)
                +
                "  ";
        SpannableString tipView = new SpannableString(sb);
        tipView.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cloud_play_no_video_tip)), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(tipView);
        SpannableString imageSpan = new SpannableString("   ");
        Drawable d = getResources().getDrawable(R.drawable.question);
        // ImageSpan needs drawable bounds; using the minimum size draws the icon at its natural
        // size.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        ImageSpan span = new ImageSpan(d);
        imageSpan.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(imageSpan);

        String faqText = getString(R.string.faq);
        SpannableString faqSpan = new SpannableString(faqText);
        faqSpan.setSpan(new ClickableSpan() {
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
        }, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(faqSpan);
        tv_no_cloud_video_tip.setText(ssb);
        tv_no_cloud_video_tip.setMovementMethod(ClickMovementMethod.getInstance());
    }

    /**
     * Shows the purchase panel for NO_SERVER or FREE_SERVICE and the not-activated panel for
     * GRANT_FAIL or NOT_ACTIVE, but only when the user has not picked a date and there are no
     * clips. ACTIVE_SUCCESS shows the list in every case. Other statuses, and failures, leave the
     * screen as it is.
     */
    private void checkServiceStatus(boolean hasVideoList) {
        GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(camera.getMacAddr());
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                CurrentCloudServcer currentCloudServcer =
                        (CurrentCloudServcer) data;
                if (currentCloudServcer == null) {
                    return;
                }
                if ((currentCloudServcer.getStatus() == ECloudServiceStatus.NO_SERVER || currentCloudServcer.getStatus() == ECloudServiceStatus.FREE_SERVICE)
                        && !isDateSelected && !hasVideoList) {
                    ly_cloud_service_pic_tip.setVisibility(View.VISIBLE);
                    goToBuy.setVisibility(View.VISIBLE);
                    ll_cloud_video_list.setVisibility(View.GONE);
                    ly_cloud_service_tip.setVisibility(View.VISIBLE);
                    isServiceInactive = true;
                    cloud_video_tip.setText(getString(R.string.cloudvideo_not_have_purchased));
                } else if ((currentCloudServcer.getStatus() == ECloudServiceStatus.GRANT_FAIL || currentCloudServcer.getStatus() == ECloudServiceStatus.NOT_ACTIVE)
                        && !isDateSelected && !hasVideoList) {
                    goToBuy.setVisibility(View.GONE);
                    cloud_video_tip.setText(getString(R.string.The_cloud_service_function_has_not_been_activated));
                    ly_cloud_service_tip.setVisibility(View.VISIBLE);
                    ll_cloud_video_list.setVisibility(View.GONE);
                    isServiceInactive = true;
                    ly_cloud_service_pic_tip.setVisibility(View.VISIBLE);
                } else if (currentCloudServcer.getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS) {
                    ly_cloud_service_tip.setVisibility(View.GONE);
                    ll_cloud_video_list.setVisibility(View.VISIBLE);
                    ly_cloud_service_pic_tip.setVisibility(View.GONE);
                    isServiceInactive = false;
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int error, String errorMess) {

            }
        }, request).build(), "getIsHaveCloudServerTag");
    }

    /**
     * False until the first onDateChange, and not reset afterwards.
     */
    private boolean isDateSelected;

    /**
     * Called from onResume. Unlike checkServiceStatus, it ignores isDateSelected and the clips,
     * and leaves NO_SERVER and FREE_SERVICE alone. It does nothing without a camera.
     */
    private void requestServiceStatus() {
        if (camera == null) {
            return;
        }
        GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(camera.getMacAddr());
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                CurrentCloudServcer currentCloudServcer =
                        (CurrentCloudServcer) data;
                if (currentCloudServcer == null) {
                    return;
                }
                if (cloud_video_tip != null) {
                    if (currentCloudServcer.getStatus() == ECloudServiceStatus.GRANT_FAIL
                            || currentCloudServcer.getStatus() == ECloudServiceStatus.NOT_ACTIVE) {
                        goToBuy.setVisibility(View.GONE);
                        cloud_video_tip.setText(getString(R.string.The_cloud_service_function_has_not_been_activated));
                        ly_cloud_service_tip.setVisibility(View.VISIBLE);
                        ll_cloud_video_list.setVisibility(View.GONE);
                        isServiceInactive = true;
                        ly_cloud_service_pic_tip.setVisibility(View.VISIBLE);
                    } else if (currentCloudServcer.getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS) {
                        ly_cloud_service_tip.setVisibility(View.GONE);
                        ll_cloud_video_list.setVisibility(View.VISIBLE);
                        ly_cloud_service_pic_tip.setVisibility(View.GONE);
                        isServiceInactive = false;
                    }
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int error, String errorMess) {

            }
        }, request).build(), "getIsHaveCloudServerTag");
    }

    /**
     * True when AppGlobals.cloudServices has an entry for this camera's MAC address; this drives
     * the free-service tip.
     */
    public boolean isCloudServiceCached() {
        return AppGlobals.cloudServices.get(camera.getMacAddr()) != null;
    }
    /**
     * The view is made visible as the fade starts, so it fades in from the animation's first
     * frame.
     */
    private void fadeInView(View view) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(fadeInAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The view is set GONE right after its fade-out starts.
     */
    private void fadeOutView(View view) {
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOutAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(fadeOutAnimation);
        view.setVisibility(View.GONE);
    }


    /**
     * Sets the timeline's start position and replaces the clip list. From a page, it uses the
     * requested time once. Otherwise it sorts the clips and, for today, uses the hour of the
     * latest clip start with the current minute, else 0:00. Example: a latest clip at 18:40 and a
     * current time of 18:55 give 18*3600 + 55*60 = 68100.
     */
    private void setVideoList(List<FosVideo> recordList) {
        if (timeline == null) {
            return;
        }
        timeline.setVisibility(View.VISIBLE);
        int h = 0;
        int m = 0;
        if (isFromPage) {
            isFromPage = false;
            h = cloudPlayTime.get(Calendar.HOUR_OF_DAY);
            m = cloudPlayTime.get(Calendar.MINUTE);
        } else {
            Calendar calendar = Calendar.getInstance();
            if (recordList != null && recordList.size() > 0) {
                Collections.sort(recordList, new FosVideo());  //收到的录像列表，根据起始时间，从先到后按顺序排列，方便获取第一个/最后一个视频
                if (CalendarUtils.isToday(selectedDate)) {
                    calendar.setTimeInMillis(recordList.get(recordList.size() - 1).getStartTime() * 1000);
                    h = calendar.get(Calendar.HOUR_OF_DAY);
                    m = Calendar.getInstance().get(Calendar.MINUTE);
                }
            }

        }
        timeline.setCurrentSecond(h * 3600 + m * 60); //不是今天时从0:00开始，是今天时定位到最后一段录像所在的小时
        // The identity check stops the list from being cleared when the same list object is passed
        // back in.
        if (videoList != null && videoList != recordList) {
            videoList.clear();
        }
        clearAdapter();
        // A null list clears the timeline, hides the list and releases the video.
        if (recordList == null) {
            timeline.setCloudVideoMap(null);
            if (view_loadfail_bg != null) {
                view_loadfail_bg.setVisibility(View.GONE);

            }
            if (iv_reload_recodelist != null) {
                iv_reload_recodelist.setVisibility(View.GONE);
                iv_reload_recodelist.clearAnimation();
            }
            if (ll_cloud_video_list != null) {
                ll_cloud_video_list.setVisibility(View.GONE);
            }
            player.releaseVideo();
        } else {
            videoList = recordList;
            if (recordList.size() >= 0) {
                // updateVideoList posts its view work again, so the list appears two main-thread
                // turns later.
                mainHandler.post(() -> {
                    updateVideoList();
                });
            }
        }
    }

    /**
     * Shows the reload icon, not spinning, as a retry button over the load-fail background. It
     * forces portrait and clears the chosen times, the list, the timeline and the player.
     * Re-attaching the scroll listener undoes the detach in reloadRecordList.
     */
    private void resetToEmptyState() {
        timeline.setScrollListener(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        selectedStartTime = -1;
        finalPlayTime = -1;
        if (player != null) {
            player.stopProgressUpdates();
        }
        pauseVideoView();
        if (videoList != null) {
            videoList.clear();
        }
        if (view_loadfail_bg != null) {
            view_loadfail_bg.setVisibility(View.VISIBLE);
        }
        if (iv_reload_recodelist != null) {
            iv_reload_recodelist.setVisibility(View.VISIBLE);
            iv_reload_recodelist.clearAnimation();
        }
        if (timeline != null) {
            timeline.setCloudVideoMap(null);
        }
        if (ll_cloud_video_list != null) {
            ll_cloud_video_list.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches the timeline listener and cancels pending list requests, so only the latest date's
     * reply fills the list. camera.getDateList() holds strings of the year, two-digit month and
     * two-digit day; for example, month 3 and day 7 end in 0307. For a date in that list, a cached
     * camera list is shown first and a fresh list is requested anyway. For any other date, the
     * screen is cleared and the store-URL and token chain from loadRecordList is followed.
     */
    private void reloadRecordList() {
        hideLoading();
        timeline.setScrollListener(null);
        RequestManager.getInstance().cancelRequests("getRecordListTag");
        if (player != null) {
            player.stopProgressUpdates();
            pauseVideoView();
        }
        String month = CalendarUtils.padTwoDigits(selectedDate.month);
        String day = CalendarUtils.padTwoDigits(selectedDate.day);
        if (camera.getDateList() != null && camera.getDateList().contains(selectedDate.year + month + day)) {
            startRotateAnimation(iv_reload_recodelist, false);
            if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                CloudSignQuery cloudSignQuery = new CloudSignQuery();
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, cloudSignQuery).build(), "getRecordServerTokenTag");


            } else if (!TextUtils.isEmpty(macAddr)) {

                // The cached list shows immediately; the request below replaces it when its reply
                // arrives.
                if (camera.getCloudVideoList() != null && camera.getCloudVideoList().size() > 0) {
                    setVideoList(camera.getCloudVideoList());
                    if (camera.getCloudVideoList().size() > 0) {
                        checkServiceStatus(true);
                    } else {
                        checkServiceStatus(false);
                    }
                }
                GetCloudRecordListRequest request = new GetCloudRecordListRequest(macAddr, selectedDate.year, selectedDate.month - 1, selectedDate.day);
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordListTag");


            }
        } else {
            if (videoList != null) {
                videoList.clear();
            }
            if (videoMap != null) {
                videoMap.clear();
            }
            timeline.setCloudVideoMap(null);
            // Both list and URL requests are cancelled, so replies for the previous date cannot
            // repopulate the screen.
            RequestManager.getInstance().cancelRequests("getRecordListTag");
            RequestManager.getInstance().cancelRequests("getRecordUrlTag");
            if (TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
                startRotateAnimation(iv_reload_recodelist, false);
                GetCloudServerInfoRequest request = new GetCloudServerInfoRequest();
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordServerTag");

            } else {
                if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                    startRotateAnimation(iv_reload_recodelist, false);
                    CloudSignQuery cloudSignQuery = new CloudSignQuery();
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, cloudSignQuery).build(), "getRecordServerTokenTag");
                } else if (!TextUtils.isEmpty(macAddr)) {

                    if (camera.getCloudVideoList() != null && camera.getCloudVideoList().size() > 0) {
                        setVideoList(camera.getCloudVideoList());
                        if (camera.getCloudVideoList().size() > 0) {
                            checkServiceStatus(true);
                        } else {
                            checkServiceStatus(false);
                        }
                    }
                    GetCloudRecordListRequest request = new GetCloudRecordListRequest(macAddr, selectedDate.year, selectedDate.month - 1, selectedDate.day);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordListTag");
                }
            }
        }
    }
    /**
     * startTime is the timeline value in seconds since midnight; its time string is combined with
     * selectedDate into epoch seconds. An exact minute key plays that minute's clip from its
     * start, choosing the longer of the first two if there are several. Otherwise the first map
     * entry whose minute range covers startTime wins, in HashMap order, which is unspecified.
     * Failing that, times after the last clip or before the first clamp to it, and times between
     * clips take the nearer neighbour.
     */
    @SuppressLint("DefaultLocale")
    private void playAtTime(long startTime) {
        ly_play_error.setVisibility(View.GONE);
        showLoading();
        if (player != null) {
            player.stopProgressUpdates();
        }
        boolean foundVideo = false;
        // secondsToTime gives the string used both as a videoMap key and as the time part for
        // parseTimeToSeconds.
        String dateTimeString = DateUtils.secondsToTime(startTime);
        selectedStartTime = parseTimeToSeconds(dateTimeString);

        if (videoMap != null && videoList != null) {
            String time = DateUtils.secondsToTime(startTime);
            if (!videoMap.containsKey(time)) {
                Iterator<Map.Entry<String, List<FosVideo>>> iterator = videoMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<FosVideo>> next = iterator.next();
                    // A single-clip minute matches when startTime lies between that minute and the
                    // minute the clip ends, and play then starts at the chosen minute rather than
                    // the clip start. Example: the entry 10:05 with a clip ending at 10:20 covers
                    // 10:07, since 36420 lies between 36300 and 37200.
                    if (next.getValue().size() == 1) {
                        if ((startTime >= DateUtils.timeToSeconds(next.getKey())) && (startTime <= DateUtils.timeToSeconds(DateUtils.formatTime("HH:mm", next.getValue().get(0).getEndTime() * 1000)))) {
                            // 从所选的分钟开始播放该段录像
                            timeline.setPlayRange(selectedStartTime, next.getValue().get(0).getEndTime());
                            selectedVideo = next.getValue().get(0);
                            foundVideo = true;
                            break;
                        }
                    } else if (next.getValue().size() > 1) {
                        // When several clips share one minute, the first whose end minute is at or
                        // after startTime is taken, and play starts at the chosen minute.
                        if (startTime >= DateUtils.timeToSeconds(next.getKey())) {
                            for (FosVideo entry : next.getValue()) {
                                if (startTime <= DateUtils.timeToSeconds(DateUtils.formatTime("HH:mm", entry.getEndTime() * 1000))) {
                                    timeline.setPlayRange(selectedStartTime, entry.getEndTime());
                                    selectedVideo = entry;
                                    foundVideo = true;
                                    break;
                                }
                            }
                            if (foundVideo) {
                                break;
                            }

                        }
                    }
                }
            } else {
                List<FosVideo> currentVideoList = videoMap.get(time);
                if (currentVideoList != null && currentVideoList.size() > 0) {
                    if (currentVideoList.size() > 1) {

                        // Only the first two clips of the minute are compared, and a tie goes to
                        // the first. Example: clips of 30 s and 50 s pick the second.
                        long leftDuration = currentVideoList.get(0).getEndTime() - currentVideoList.get(0).getStartTime();
                        long rightDuration = currentVideoList.get(1).getEndTime() - currentVideoList.get(1).getStartTime();
                        FosVideo finalFosVideoEntry = rightDuration > leftDuration ? currentVideoList.get(1) : currentVideoList.get(0);
                        selectedStartTime = finalFosVideoEntry.getStartTime();
                        long finalTS2 = rightDuration > leftDuration ? currentVideoList.get(1).getEndTime() : currentVideoList.get(0).getEndTime();
                        timeline.setPlayRange(selectedStartTime, finalTS2);
                        selectedVideo = rightDuration > leftDuration ? currentVideoList.get(1) : currentVideoList.get(0);
                    } else if (currentVideoList.size() == 1) {
                        selectedStartTime = currentVideoList.get(0).getStartTime();
                        timeline.setPlayRange(selectedStartTime, currentVideoList.get(0).getEndTime());
                        selectedVideo = currentVideoList.get(0);
                    }
                }
                foundVideo = true;
            }
            if (videoList.size() > 0 && !foundVideo) {
                // Clamping: after the latest clip start, the last clip plays; before the first
                // clip start, the first clip plays.
                if (videoList.get(videoList.size() - 1).getStartTime() < selectedStartTime) {
                    selectedStartTime = videoList.get(videoList.size() - 1).getStartTime();
                    timeline.setPlayRange(selectedStartTime, videoList.get(videoList.size() - 1).getEndTime());
                    selectedVideo = videoList.get(videoList.size() - 1);
                    foundVideo = true;
                } else if (videoList.get(0).getStartTime() > selectedStartTime) {
                    selectedStartTime = videoList.get(0).getStartTime();
                    timeline.setPlayRange(selectedStartTime, videoList.get(0).getEndTime());
                    selectedVideo = videoList.get(0);
                    foundVideo = true;
                } else {
                    // Otherwise take the first clip whose start minute lies after startTime. For i
                    // greater than 0, the previous clip is compared too, and the one starting
                    // closer to the chosen minute wins. Example: chosen 10:00, previous clip at
                    // 09:58, next at 10:05, so the previous clip plays.
                    for (int i = 0; i < videoList.size(); i++) {
                        if (DateUtils.timeToSeconds(DateUtils.formatTime("HH:mm", videoList.get(i).getStartTime() * 1000)) > startTime) {
                            long nextStartTime = videoList.get(i).getStartTime();
                            if (i > 0) {
                                // 取与所选时间更接近的一段录像
                                long currentStartTime = videoList.get(i - 1).getStartTime();
                                // Picks whichever start is nearer the chosen minute, and a tie
                                // goes to the later clip. The next line repeats the comparison
                                // with the updated value and lands on the same clip.
                                selectedStartTime = Math.abs(nextStartTime - selectedStartTime) > Math.abs(currentStartTime - selectedStartTime) ? currentStartTime : nextStartTime;
                                FosVideo fosVideoEntry = Math.abs(nextStartTime - selectedStartTime) > Math.abs(currentStartTime - selectedStartTime) ? videoList.get(i - 1) : videoList.get(i);
                                timeline.setPlayRange(selectedStartTime, fosVideoEntry.getEndTime());
                                selectedVideo = fosVideoEntry;
                            } else {
                                selectedStartTime = nextStartTime;
                                timeline.setPlayRange(selectedStartTime, videoList.get(i).getEndTime());
                                selectedVideo = videoList.get(i);
                            }
                            foundVideo = true;
                            break;
                        }
                    }
                }
            }
            // A selectedStartTime of 0 comes from a failed parse in parseTimeToSeconds, so nothing
            // is requested.
            if (foundVideo && !(selectedStartTime == 0)) {
                if (TextUtils.isEmpty(macAddr) || TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                    hideLoading();
                    return;
                }
                // During a drag the choice is dropped; onScrollEnd calls again after clearing
                // isSeeking.
                if (!isSeeking) {
                    // finalPlayTime must equal the requested start so the URL reply passes its
                    // check; resumeTime keeps the timeline position for retries.
                    finalPlayTime = selectedStartTime;
                    resumeTime = startTime;
                    timeline.scrollToTime(finalPlayTime);
                    if (cloudVideoAdapter != null) {
                        cloudVideoAdapter.setSelectedPosition(cloudVideoAdapter.indexOfVideo(selectedVideo));
                    }
                    if (isCrvSupported && !isFullScreen) {
                        if (timeline.isNoVideoAtCursor() && !lv_cloud_video_list.isShown()) {
                            tv_no_cloud_video_tip.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_cloud_video_tip.setVisibility(View.GONE);
                        }
                    } else {
                        tv_no_cloud_video_tip.setVisibility(View.GONE);
                    }
                    CloudRecordUrlRequest request = new CloudRecordUrlRequest(macAddr, null, selectedStartTime);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, request).build(), "getRecordUrlTag");

                } else {
                    finalPlayTime = -1;
                    resumeTime = -1;
                    hideLoading();
                }
            } else {
                hideLoading();
            }
        } else {
            hideLoading();
        }
    }

    /**
     * Builds "yyyy-MM-dd " plus the time from selectedDate, padding month and day to two digits,
     * and parses it as yyyy-MM-dd HH:mm in the default time zone; Locale.US keeps the digits
     * ASCII. Example: month 3, day 7 and "10:07" give a string ending "-03-07 10:07". It returns
     * epoch seconds, or 0 when parsing fails.
     */
    private long parseTimeToSeconds(String time) {
        StringBuilder sb = new StringBuilder();
        sb.append(selectedDate.year).append("-");
        if (selectedDate.month < 10) {
            sb.append("0");
        }
        sb.append(selectedDate.month).append("-");
        if (selectedDate.day < 10) {
            sb.append("0");
        }
        sb.append(selectedDate.day).append(" ").append(time);
        String dateStr = sb.toString();
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime() / 1000;
        }
        return 0;
    }

    /**
     * Removing the pending hide first restarts the five-second timer on every call.
     */
    private void showControls() {
        controlHandler.removeCallbacks(hideControlsRunnable);
        showControlsWithAnimation();
        controlHandler.postDelayed(hideControlsRunnable, 5000);
    }
    private void showControlsWithAnimation() {
        // Runs only when the overlay is hidden. The overlay and pause icon become VISIBLE when
        // their fade-ins end.
        if (rl_cloud_video_opra != null && !rl_cloud_video_opra.isShown()) {
            // 加载动画
            Animation anim = AnimationUtils.loadAnimation(
                    this,
                    R.anim.bottom_fade_in
            );

            // 设置动画监听器
            rl_cloud_video_opra.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_video_opra.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            Animation anim1 = AnimationUtils.loadAnimation(
                    this,
                    R.anim.fade_in
            );
            iv_history_video_pause.startAnimation(anim1);

            anim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_history_video_pause.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        }
    }

    /**
     * Shows the tip when it is not on screen and a cloud service entry is cached for this camera.
     */
    private void showFreeTipIfNeeded() {
        if (camera == null) {
            return;
        }
        if (!tv_free_cloud_video_tip.isShown() && isCloudServiceCached()) {
            tv_free_cloud_video_tip.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The dialog is 320 dp wide, e.g. 960 px at density 3.0. Cancel closes it, and the upgrade
     * option opens the free-service page.
     */
    private void showFreeUpgradeDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_free_upgrade_tip);
        builder.setSize((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.tv_upgrade_cancel, v -> dialog.cancel());
        dialog.setViewClickListener(R.id.tv_free_upgrade, view -> openFreeServiceIntro(dialog, view));
        dialog.show();
    }
    /**
     * Only devices with a display cutout are adjusted. true restores the default cutout mode, puts
     * the controls 20 dp from the right and places a 33 dp back button at 15 dp and 10 dp. false
     * applies cutout mode and uses half of AppGlobals.notchHeight and notchTop, passed through
     * dipToPx, as margins.
     */
    private void updateFullscreenLayout(boolean useDefaultMargin) {
        if (CameraUtils.hasCutout(CloudVideoPlayActivity.this)) {
            if (useDefaultMargin) {
                CameraUtils.restoreCutoutMode(CloudVideoPlayActivity.this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.rightMargin = (int) ConvertUtils.dipToPx(20, CloudVideoPlayActivity.this);
                ly_fullscreen_control.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((int) ConvertUtils.dipToPx(33, CloudVideoPlayActivity.this), (int) ConvertUtils.dipToPx(33, CloudVideoPlayActivity.this));
                layoutParams1.leftMargin = (int) ConvertUtils.dipToPx(15, CloudVideoPlayActivity.this);
                layoutParams1.topMargin = (int) ConvertUtils.dipToPx(10, CloudVideoPlayActivity.this);
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                iv_back_fullscreen.setLayoutParams(layoutParams1);
            } else {
                CameraUtils.applyCutoutMode(CloudVideoPlayActivity.this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.rightMargin = (int) ConvertUtils.dipToPx(AppGlobals.notchHeight / 2, CloudVideoPlayActivity.this);
                ly_fullscreen_control.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((int) ConvertUtils.dipToPx(33, CloudVideoPlayActivity.this), (int) ConvertUtils.dipToPx(33, CloudVideoPlayActivity.this));
                layoutParams1.leftMargin = (int) ConvertUtils.dipToPx(AppGlobals.notchTop / 2, CloudVideoPlayActivity.this);
                layoutParams1.topMargin = (int) ConvertUtils.dipToPx(20, CloudVideoPlayActivity.this);
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                iv_back_fullscreen.setLayoutParams(layoutParams1);
            }
        }

    }
    /**
     * Rotation picks the layout: portrait is inline and landscape is fullscreen, while other
     * values change nothing. After the fullscreen button, setFullScreen has already run, so this
     * call repeats it with the same value.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setFullScreen(false);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setFullScreen(true);
                break;
        }
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Handle the BACK key: in fullscreen, return to portrait;
     * otherwise clear the video list and finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in fullscreen returns to portrait and consumes the key; otherwise it clears the
        // list and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                setFullScreen(false);
                // 标志全屏请求，用于屏幕旋转同步操作。
                fullScreenRequested = true;
                isFullScreen = false;
                // The portrait guard stops the next sensor reading from going straight back to
                // landscape.
                ignorePortraitSwitch = true;
                ignoreLandscapeSwitch = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            // The clip list is emptied before the activity finishes.
            if (videoList != null) {
                videoList.clear();
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    // 横竖屏切换监听
    private OrientationListener orientationListener;
}
