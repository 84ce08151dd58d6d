/*
 * Plays back cloud recordings of one base-station channel for one calendar day, in either a
 * zoomable timeline mode or a filterable list mode. initControl reads the station, channel and
 * day, then chains server-info, sign and record-list requests whose replies arrive in
 * responseListener; a record list goes through showRecordList and buildTimeMap into videoList,
 * videoMapByTime and five per-type lists. Timeline and list actions queue StartPlayTask and
 * StopPlayTask objects on taskQueue, and taskThread hands them to the main thread; a start runs
 * seekToTime, which picks a segment and requests its URL. The URL reply plays through MoviePlayer,
 * whose callbacks drive the progress display, stall detection and moving to the next segment. The
 * fields playTime, playStartTime, pendingSeekTime, timeOffset and selectedVideo carry the play
 * position between these steps, and selectedDate and currentStation are static.
 */
package com.zendevo.zendevo.module.cloudvideo;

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
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.apppush.TimeZoneReceiver;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DeviceInfo;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.DropDownListPopup;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.annotation.ApiAlias;
import com.zendevo.zendevo.core.download.DeviceSessionManager;
import com.zendevo.zendevo.core.download.DownloadListener;
import com.zendevo.zendevo.core.download.DownloadTask;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.CloudRecordEntry;
import com.zendevo.zendevo.entity.CloudVideoURL;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.request.CloudRecordDateRequest;
import com.zendevo.zendevo.request.CloudRecordDownloadUrlRequest;
import com.zendevo.zendevo.request.CloudRecordListRequest;
import com.zendevo.zendevo.request.CloudRecordUrlRequest;
import com.zendevo.zendevo.request.CloudSignQuery;
import com.zendevo.zendevo.request.GetCloudServerInfoRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ConvertUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.adaper.VideoListAdapter;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the CalendarView date callbacks for its calendar pages, View.OnClickListener for the
 * bound buttons and the bottom speed dialog, and the timeline scroll callbacks whose start, drag
 * and end steps drive seeking.
 */
public class BSCloudVideoPlayActivity extends BaseActivity implements CalendarView.OnDateChangeListener, View.OnClickListener, TimeLineView.TimeLineScrollListener {

    /**
     * Day shown by the calendar; the date arrows, the calendar callbacks, showCalendarDialog and
     * the time-zone reload write it, and it is passed to each CalendarView through setData.
     */
    public static CustomDateCalendar selectedDate;
    /**
     * Station read from the application's "global_current_station" attribute in initControl; its
     * MAC address goes with each record-list, URL, download and date request, and its BpiInfo
     * array is indexed by channelIndex.
     */
    public static BaseStation currentStation;
    private String TAG = "BSCloudVideoPlayActivity";
    /**
     * Set by NetworkChangeReceiver when neither Wi-Fi nor mobile is connected; while it is true
     * the download and snapshot buttons return without doing anything.
     */
    boolean networkLost = false;
    /**
     * Tracks the mute toggle of the two sound buttons; setPlaySpeed and showBuffering change the
     * sound icons but leave this flag as it is.
     */
    private boolean muted = false;
    /**
     * 上次时间轴进度
     */
    private int lastProgress;
    /**
     * stallCount counts consecutive progress ticks whose position is past the duration, and five
     * in a row move playback on. timeOffset counts ticks in which the position advanced and is
     * added to playStartTime as seconds to show the clock time; each new URL request resets it to
     * 0.
     */
    private int stallCount, timeOffset;
    /**
     * One listener serves all cloud requests made here; both callbacks switch on the request's
     * entity name, so a request type with no case falls into default and its reply is ignored.
     */
    ResponseListener responseListener = new ResponseListener() {

        @Override
        public void onResponseFailed(Response2 request, int errorCode, String paramString) {
            // Any failure sets loadFailed, which blocks download and snapshot until the player's
            // onProgressChanged clears it again.
            BSCloudVideoPlayActivity.this.loadFailed = true;
            switch (request.getEntityName()) {
                case "GetCloudServerInfo":
                    showLoadFailed();
                    break;
                case "GetBpiCloudRecodeList":
                case "GetCloudRecodeList":
                    showLoadFailed();
                    break;
                // A failed URL request resets both times to -1; the download button then does
                // nothing, since it needs a playTime other than -1, and the error layout offers a
                // retry through pendingSeekTime.
                case "GetCloudRecodeURL":
                    playTime = -1;
                    playStartTime = -1;
                    hideBuffering();
                    showPlayError();
                    break;
                // Clearing downloading lets the download button ask again; after a successful URL
                // reply the DownloadListener callbacks clear it instead.
                case "GetCloudRecodeDownloadURL":
                    downloading = false;
                    break;
                case "GetCloudServerToken":
                    showLoadFailed();
                    break;
                default:
                    break;
            }
        }


        // Replies form a chain: server info leads to a sign query when sign or expire is missing,
        // the sign reply (GetCloudServerToken) leads to the record-list request, and the list
        // reply fills the day. The list request is given month - 1, while the date-list keys and
        // toTimestamp use currentDate.month unchanged.
        @Override
        public void onResponseSucceed(Response2 request, Object data) {
            switch (request.getEntityName()) {
                case "GetCloudServerInfo":
                    if (!TextUtils.isEmpty(Account.getInstance().getSign()) && (!android.text.TextUtils.isEmpty(Account.getInstance().getExpire()))) {
                        showLoading(iv_reload_recodelist, false);
                        if (currentDate == null) {
                            return;
                        }
                        CloudRecordListRequest cloudRecordListRequest = new CloudRecordListRequest(currentStation.getMacAddr(), deviceId, currentDate.year, currentDate.month - 1, currentDate.day);
                        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, cloudRecordListRequest).build(), recordListTag);
                    } else {
                        final CloudSignQuery signQuery = new CloudSignQuery();
                        RequestManager.getInstance().addRequest(RequestManager.create(responseListener, signQuery).build());
                    }
                    break;
                // After a sign query, sign and expire should now be set; if they or the date are
                // still missing the chain ends in the load-failed state rather than asking again.
                case "GetCloudServerToken":
                    if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire()) || currentDate == null) {
                        showLoadFailed();
                        break;
                    }
                    showLoading(iv_reload_recodelist, false);
                    CloudRecordListRequest cloudRecordListRequest = new CloudRecordListRequest(currentStation.getMacAddr(), deviceId, currentDate.year, currentDate.month - 1, currentDate.day);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, cloudRecordListRequest).build(), recordListTag);
                    break;
                case "GetBpiCloudRecodeList":
                    // A reply that arrives after destroy() is dropped, because the views have been
                    // unbound by then.
                    if (destroy) return;
                    // Reattaches the scroll listener that reloadDate, showCalendarDialog and
                    // onDateCompared detach, so the timeline reacts again once the new day's data
                    // is in.
                    timeline.setScrollListener(BSCloudVideoPlayActivity.this);
                    // An Integer result is treated as an expired token, as the log text says. Only
                    // the first one sends a fresh sign query, because tokenRequested stays true
                    // afterwards; any later one shows the load-failed state.
                    if ((data instanceof Integer)) {
                        AppLogger.logDebug(TAG, "token过期重新获取token  50109");
                        if (!tokenRequested) {
                            tokenRequested = true;
                            final CloudSignQuery signQuery = new CloudSignQuery();
                            RequestManager.getInstance().addRequest(RequestManager.create(responseListener, signQuery).build());
                        } else {
                            showLoadFailed();
                        }
                    } else if ((data instanceof String)) {
                        if (TextUtils.isEmpty((String) data)) {
                            showRecordList(null);
                        }
                    } else if ((data instanceof List)) {
                        showRecordList((List<FosVideo>) data);
                    }
                    break;
                case "GetCloudRecodeURL":
                    // The URL is kept even when it is not played here, so setPlaySpeed can reload
                    // it later and seek with its stored play position.
                    if ((data instanceof CloudVideoURL)) {
                        cloudVideoUrl = (CloudVideoURL) data;
                        // Applies the current fast-speed flag, so a new segment starts in the same
                        // stream mode the user picked.
                        cloudVideoUrl.setDoubleSpeed(doubleSpeed);
                        AppLogger.logDebug(TAG, "视频url--> " + cloudVideoUrl);
                        AppLogger.logDebug(TAG, "视频url-finalPlayTime-> " + playStartTime);
                        if (playerController == null) {
                            return;
                        }
                        if (ly_play_error == null) {
                            return;
                        }
                        // Plays only when the URL text contains playStartTime as decimal digits
                        // and playStartTime is neither 0 nor -1; with playStartTime 1234 the URL
                        // must contain "1234". A reply for a segment the user has since left
                        // usually fails this test, because each new request changes playStartTime.
                        if (cloudVideoUrl.getCloudVideoUrl().contains("" + playStartTime) && (playStartTime != 0L) && (playStartTime != -1)) {
                            // resumeTime holds the start of the segment that is actually playing;
                            // playNextSegment looks up the following segment from it.
                            resumeTime = playStartTime;
                            ly_play_error.setVisibility(View.GONE);
                            playerController.playVideo(cloudVideoUrl.getCloudVideoUrl());
                        }
                    }
                    break;
                // The entry carries the download URL and its play time, which names the saved file
                // in downloadRecord.
                case "GetCloudRecodeDownloadURL":
                    if ((data instanceof CloudRecordEntry)) {
                        downloadRecord((CloudRecordEntry) data);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @BindView(R.id.fl_func_view)
    FrameLayout fl_func_view;
    @BindView(R.id.fl_timeline)
    FrameLayout fl_timeline;
    @BindView(R.id.ly_scrollview)
    ScrollView ly_scrollview;
    @BindView(R.id.timeline)
    TimeLineView timeline;
    @BindView(R.id.snap_view_cloud)
    SnapLiveVideoView snap_view_cloud;
    @BindView(R.id.iv_snap_fullscreen)
    ImageView iv_snap_fullscreen;
    @BindView(R.id.iv_snap_bitmap_fullscreen)
    ImageView iv_snap_bitmap_fullscreen;
    @BindView(R.id.iv_capture)
    ImageView iv_capture;
    @BindView(R.id.iv_fullscreen)
    ImageView iv_fullscreen;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    @BindView(R.id.ly_fullscreen_control)
    View ly_fullscreen_control;
    @BindView(R.id.iv_pause_fullscreen)
    ImageView iv_pause_fullscreen;
    @BindView(R.id.iv_sound_fullscreen)
    ImageView iv_sound_fullscreen;
    @BindView(R.id.iv_double_speed_fullscreen)
    ImageView iv_double_speed_fullscreen;
    @BindView(R.id.iv_double_speed)
    ImageView iv_double_speed;
    @BindView(R.id.tv_fullscreen_play_speed_32x)
    RadioButton tv_fullscreen_play_speed_32x;
    @BindView(R.id.tv_fullscreen_play_speed_16x)
    RadioButton tv_fullscreen_play_speed_16x;
    @BindView(R.id.tv_fullscreen_play_speed_8x)
    RadioButton tv_fullscreen_play_speed_8x;
    @BindView(R.id.tv_fullscreen_play_speed_4x)
    RadioButton tv_fullscreen_play_speed_4x;
    @BindView(R.id.tv_fullscreen_play_speed_2x)
    RadioButton tv_fullscreen_play_speed_2x;
    @BindView(R.id.tv_fullscreen_play_speed_1x)
    RadioButton tv_fullscreen_play_speed_1x;
    @BindView(R.id.iv_pause)
    ImageView iv_pause;

    @BindView(R.id.iv_sound)
    ImageView iv_sound;

    @BindView(R.id.iv_loading_video)
    ImageView iv_loading_video;

    @BindView(R.id.ly_calendar_date)
    View ly_calendar_date;

    @BindView(R.id.ly_calendar_view)
    View ly_calendar_view;

    @BindView(R.id.view_calendar_top_line)
    View view_calendar_top_line;

    @BindView(R.id.ly_videoview)
    View ly_videoview;

    @BindView(R.id.tv_current_time)
    TextView tv_current_time;

    @BindView(R.id.re_func_view)
    RelativeLayout re_func_view;

    @BindView(R.id.view_loadfail_bg)
    View view_loadfail_bg;

    @BindView(R.id.iv_reload_recodelist)
    ImageView iv_reload_recodelist;

    /**
     * Set first thing in destroy(); it ends the taskThread loop and makes late record-list replies
     * return early.
     */
    private boolean destroy = false;
    @BindView(R.id.lv_cloud_video_list)
    ListView lv_cloud_video_list;
    @BindView(R.id.tv_cloud_video_type_selector)
    TextView tv_cloud_video_type_selector;

    @BindView(R.id.ly_navigate_bar)
    View ly_navigate_bar;
    @BindView(R.id.ly_date_left_out)
    View ly_date_left_out;
    @BindView(R.id.tv_calendar_date_out)
    TextView tv_calendar_date_out;
    @BindView(R.id.ly_date_right_out)
    View ly_date_right_out;
    @BindView(R.id.ly_out_calendar_date)
    View ly_out_calendar_date;

    @BindView(R.id.ly_close_calendar)
    View ly_close_calendar;
    @BindView(R.id.iv_date_right_out)
    ImageView iv_date_right_out;
    /**
     * 头部方向标志符
     */
    @BindView(R.id.iv_PreMonth)
    ImageView iv_PreMonth;
    @BindView(R.id.iv_NextMonth)
    ImageView iv_NextMonth;
    @BindView(R.id.tvCurrentMonth)
    TextView tvCurrentMonth;
    @BindView(R.id.vp_calendar)
    ViewPager vp_calendar;
    /**
     * CalendarUtils.updateCalendarPages reads this when a page is selected, so the month arrows
     * and onDateCompared set it before moving the pager; it goes back to NO_SILDE once a date is
     * accepted.
     */
    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;

    @BindView(R.id.btn_navigate_left)
    View btn_navigate_left;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.iv_cloud_video_switch_mode)
    ImageButton iv_cloud_video_switch_mode;
    @BindView(R.id.videoView)
    FosCloudVideoView videoView;

    @BindView(R.id.ly_play_error)
    View ly_play_error;

    @BindView(R.id.rl_fullscreen_play_speed)
    View rl_fullscreen_play_speed;

    @BindView(R.id.ly_control_button)
    View ly_control_button;
    @BindView(R.id.iv_download)
    DownloadButton mDownloadButton;
    /**
     * Display density set in initControl, used to turn dp sizes such as the 320 dp note dialog and
     * the 50 or 75 dp timeline heights into pixels.
     */
    private float scale;
    private List<FosVideo> videoList = new ArrayList<FosVideo>();
    /**
     * Segments grouped by the "HH:mm" of their start; a minute with several starts holds a list of
     * them, which seekToTime has to choose from.
     */
    private HashMap<String, List<FosVideo>> videoMapByTime;
    private CloudVideoURL cloudVideoUrl;
    /**
     * Guards the single automatic sign refresh after an expired-token reply.
     */
    private boolean tokenRequested = false;
    /**
     * Start time, in the same seconds as FosVideo start times, of the segment whose URL was last
     * requested; -1 means none. The URL reply must match it, and both progress methods do nothing
     * while it is -1.
     */
    private long playStartTime = -1;
    /**
     * Minute-of-day target of the last seek, replayed by the retry on the error layout and by
     * NetworkChangeReceiver. onScrollStart and a seek made while scrolling set it to -1, and a
     * retry with -1 queues a StartPlayTask that does nothing.
     */
    private long pendingSeekTime = -1;
    private String deviceId;
    /**
     * The tags let onScrolling, reloadDate and reloadRecordList cancel every pending list or URL
     * request in one call.
     */
    private String recordListTag = "getrecodelisttag";
    private String recordUrlTag = "getrecodeurltag";
    private BpiInfo bpiInfo;
    /**
     * Set in onStop and cleared in onResume; while it is true taskThread leaves queued tasks in
     * place and waits.
     */
    private boolean stopped;
    /**
     * Wraps videoView and reports its events through the PlayerCallback set in initControl; it
     * stays null when initControl returns early, which is why many callers check it.
     */
    private MoviePlayer playerController;

    /**
     * Guarded by the taskThread monitor. startPlayTask and stopPlayTask clear it before adding, so
     * it holds at most a stop followed by a start.
     */
    private List<PlayTask> taskQueue = new LinkedList<>();
    private SoundPool soundPool;
    private int channelIndex;
    /**
     * The last task taskThread posted to the main thread, which may not have run yet;
     * startPlayTask checks its type to decide whether a stop has to go first.
     */
    private PlayTask currentTask = null;

    /**
     * Both handlers bind to the looper of the thread that creates the activity, the main thread,
     * so anything posted to them may touch views.
     */
    private Handler mainHandler = new Handler();
    private Handler uiHandler = new Handler();
    /**
     * Consumer of taskQueue. It sleeps in wait() on its own monitor, and since no notify is used
     * anywhere here it is woken by interrupt() from startPlayTask, stopPlayTask, onResume and
     * destroy; the InterruptedException from wait() is caught and the loop checks the queue again.
     */
    private final Thread taskThread = new Thread() {

        @Override
        public void run() {
            while (!destroy) {
                boolean isTaskEmpty;
                synchronized (BSCloudVideoPlayActivity.this.taskThread) {
                    isTaskEmpty = taskQueue.isEmpty();
                }
                AppLogger.logDebug(TAG, "thread running  running running running");
                // While stopped is true, tasks stay queued until onResume clears the flag and
                // interrupts the thread.
                if (!isTaskEmpty && !stopped) {
                    synchronized (BSCloudVideoPlayActivity.this.taskThread) {
                        // Tasks run on the main thread through mainHandler; this thread only
                        // orders them, so a stop queued before a start also executes before it.
                        final PlayTask task = taskQueue.remove(0);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                task.execute();
                            }
                        });
                        // currentTask is recorded when the task is posted, before it has actually
                        // run.
                        currentTask = task;
                    }
                } else {
                    synchronized (BSCloudVideoPlayActivity.this.taskThread) {
                        try {
                            // If the interrupt arrives while the thread is outside wait(), the
                            // interrupt flag stays set and the next wait() throws at once, so a
                            // task added during a pass is not missed.
                            BSCloudVideoPlayActivity.this.taskThread.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            AppLogger.logDebug(TAG, "BSCloudVideoPlay thread finish");
        }
    };
    /**
     * portraitLock is set when the user leaves fullscreen and landscapeLock when the user enters
     * it. Each lock stops the sensor from switching to the other orientation until the device is
     * seen in the lock's own range, which clears it.
     */
    private boolean portraitLock = false;
    private boolean landscapeLock = false;
    /**
     * Labels for the type popup, built by loadVideoTypes; a position in this array is passed as is
     * to getVideoListByType.
     */
    private String[] videoTypes;
    private DropDownListPopup typePopup;
    private VideoListAdapter listAdapter;
    /**
     * Restored from AppPrefs in initControl and saved again by the mode switch button; it decides
     * whether a loaded list starts playing from the timeline or from the list.
     */
    private boolean listMode = false;
    private FosVideo selectedVideo;
    private long playTime;
    private boolean fullscreen;
    private OrientationListener orientationListener;
    private NetworkChangeReceiver networkReceiver;
    private ArrayList<FosVideo> soundVideos = new ArrayList<>();
    private ArrayList<FosVideo> humidityVideos = new ArrayList<>();
    private ArrayList<FosVideo> temperatureVideos = new ArrayList<>();
    private ArrayList<FosVideo> humanVideos = new ArrayList<>();
    private ArrayList<FosVideo> motionVideos = new ArrayList<>();
    private CalendarView[] calendarViews;
    private CalendarViewAdapter calendarAdapter;
    private CustomDateCalendar currentDate;
    /**
     * Set when a download URL is requested and cleared on request failure or on download
     * completion, cancel or error; while it is set a second tap only shows the "downloading"
     * message.
     */
    private boolean downloading;
    /**
     * The orientation listener does nothing until the user has tapped fullscreen or pressed back
     * in fullscreen once.
     */
    public boolean userToggled = false;
    private long resumeTime;

    /**
     * Leaves videoList alone; callers that change the day clear videoList themselves.
     */
    private void clearVideoLists() {
        soundVideos.clear();
        humanVideos.clear();
        motionVideos.clear();
        humidityVideos.clear();
        temperatureVideos.clear();
        if (listAdapter != null) {
            listAdapter.clear();
        }
    }

    /**
     * Joins currentDate with an "HH:mm" string and parses "yyyy-MM-dd HH:mm" in the device's
     * default time zone, returning epoch seconds. With month 3, day 5 and "08:30" the text is
     * "<year>-03-05 08:30". A string that does not parse gives 0, and a playTime of 0 blocks the
     * URL request in seekToTime.
     */
    private long toTimestamp(String time) {
        StringBuilder sb = new StringBuilder();
        sb.append(currentDate.year).append("-");
        if (currentDate.month < 10) {
            sb.append("0");
        }
        sb.append(currentDate.month).append("-");
        if (currentDate.day < 10) {
            sb.append("0");
        }
        sb.append(currentDate.day).append(" ").append(time);
        // Locale.US keeps the parsed digits ASCII whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Date date = null;
        try {
            date = sdf.parse(sb.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime() / 1000;
        }
        return 0;
    }

    private int videoTypeIndex;
    private boolean scrolling;

    /**
     * Requests the download URL for playTime, the segment start set by the last seek or list pick;
     * the reply reaches downloadRecord through responseListener.
     */
    private void startDownload() {
        downloading = true;
        final CloudRecordDownloadUrlRequest downloadUrlRequest = new CloudRecordDownloadUrlRequest(currentStation.getMacAddr(), bpiInfo.getMacAddr(), playTime);
        RequestManager.getInstance().addRequest(RequestManager.create(responseListener, downloadUrlRequest).build());
    }

    /**
     * Visibility changes at once and the animation only softens it, so isShown checks elsewhere
     * see the new state immediately.
     */
    private void fadeIn(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The view is GONE as soon as this returns, whatever the animation is still drawing.
     */
    private void fadeOut(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Clears the day's data, stops playback, cancels pending list and URL requests and asks for
     * the current date's list again; unlike reloadDate it does not check sign or expire first.
     * onDateCompared calls it after a calendar pick.
     */
    private void reloadRecordList() {
        if (videoList != null) {
            videoList.clear();
        }
        if (videoMapByTime != null) {
            videoMapByTime.clear();
        }
        // The stop runs only when a player exists, that is, when initControl ran to its end.
        if (playerController != null) {
            playerController.stopProgressUpdates();
            stopPlayTask();
        }
        hideBuffering();
        // Cancelling both tags keeps a reply for the old day from filling the timeline or starting
        // playback.
        RequestManager.getInstance().cancelRequests(recordListTag);
        RequestManager.getInstance().cancelRequests(recordUrlTag);
        showLoading(iv_reload_recodelist, false);
        CloudRecordListRequest cloudRecordListRequest = new CloudRecordListRequest(currentStation.getMacAddr(), deviceId, currentDate.year, currentDate.month - 1, currentDate.day);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, cloudRecordListRequest).build(), recordListTag);
    }

    /**
     * null clears the day. A list is mapped, sorted and set on the timeline and the adapter in a
     * runnable posted to uiHandler.
     */
    private void showRecordList(final List<FosVideo> datalist) {
        // Sets the timeline's current-second marker to the wall clock; 14:30 gives 14*3600 + 30*60
        // = 52200.
        timeline.setVisibility(View.VISIBLE);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        timeline.setCurrentSecond(hour * 3600 + minute * 60);
        if (videoList != null) {
            videoList.clear();
        }
        clearVideoLists();
        // null is the empty-day case, coming from a blank string reply.
        if (datalist == null) {
            timeline.setCloudVideoMap(null);
            if (view_loadfail_bg != null) {
                view_loadfail_bg.setVisibility(View.GONE);
            }
            if (iv_reload_recodelist != null) {
                iv_reload_recodelist.setVisibility(View.GONE);
                iv_reload_recodelist.clearAnimation();
            }
            if (tv_current_time != null) {
                tv_current_time.setVisibility(View.GONE);
            }
        } else {
            // videoList now refers to the caller's list itself, so later clear() calls on
            // videoList empty that same list.
            videoList = datalist;
            if (datalist.size() >= 0) {
                // The field videoList, not datalist, is read on the UI thread, so a date change
                // that clears videoList before this runs empties the map.
                AppGlobals.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // views are gone once the activity has been unbound
                                if (iv_reload_recodelist == null) return;
                                // buildTimeMap also refills the five type lists, so it has to run
                                // before those lists are sorted and before the adapter is built
                                // from them.
                                final HashMap<String, List<FosVideo>> map = buildTimeMap(videoList);
                                iv_reload_recodelist.setVisibility(View.GONE);
                                view_loadfail_bg.setVisibility(View.GONE);
                                iv_reload_recodelist.clearAnimation();
                                selectedVideo = null;
                                // A FosVideo instance serves as the Comparator for all six sorts.
                                Collections.sort(videoList, new FosVideo());
                                Collections.sort(soundVideos, new FosVideo());
                                Collections.sort(humanVideos, new FosVideo());
                                Collections.sort(motionVideos, new FosVideo());
                                Collections.sort(humidityVideos, new FosVideo());
                                Collections.sort(temperatureVideos, new FosVideo());
                                // After sorting, the last segment's end time tells the timeline
                                // where the recordings stop.
                                if (videoList.size() > 0) {
                                    timeline.setLastestVideoEndTime(videoList.get(videoList.size() - 1).getEndTime());
                                }
                                if (map != null) {
                                    timeline.setCloudVideoMap(map);
                                    ly_play_error.setVisibility(View.GONE);
                                    scrolling = false;

                                    // In timeline mode playback is queued at once from the last
                                    // segment's start.
                                    if (!listMode) {
                                        lv_cloud_video_list.setVisibility(View.GONE);
                                        tv_cloud_video_type_selector.setVisibility(View.GONE);
                                        fl_timeline.setVisibility(View.VISIBLE);
                                        if (videoList.size() > 0) {
                                            startPlayTask(videoList.get(videoList.size() - 1).getStartTime());
                                        }
                                    }
                                }
                                // The adapter is rebuilt on each load for the type chosen in the
                                // popup, so the filter survives a day change.
                                final ArrayList<FosVideo> list = getVideoListByType(videoTypeIndex);
                                listAdapter = new VideoListAdapter(BSCloudVideoPlayActivity.this, list, lv_cloud_video_list);
                                lv_cloud_video_list.setAdapter(listAdapter);
                                listAdapter.setVideos(list);
                                // In list mode the first row plays; playListItem requests the URL
                                // directly rather than through the task queue.
                                if (listMode) {
                                    fl_timeline.setVisibility(View.GONE);
                                    lv_cloud_video_list.setVisibility(View.VISIBLE);
                                    tv_cloud_video_type_selector.setVisibility(View.VISIBLE);
                                    playListItem(0);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Puts the screen into the reload state: portrait, no play time, playback stopped, empty
     * timeline and the reload button shown. Tapping that button calls reloadDate.
     */
    private void showLoadFailed() {
        if (timeline != null) {
            timeline.setScrollListener(this);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        playTime = -1;
        playStartTime = -1;
        if (playerController != null) {
            playerController.stopProgressUpdates();
        }
        stopPlayTask();
        if (videoList != null) {
            videoList.clear();
        }
        if (timeline != null) {
            timeline.setCloudVideoMap(null);
        }
        if (view_loadfail_bg != null) {
            view_loadfail_bg.setVisibility(View.VISIBLE);
        }
        if (iv_reload_recodelist != null) {
            iv_reload_recodelist.setVisibility(View.VISIBLE);
            iv_reload_recodelist.clearAnimation();
        }
        if (tv_current_time != null) {
            tv_current_time.setVisibility(View.GONE);
        }
    }

    private boolean loadFailed;

    /**
     * Index 0 is the whole day and 1 to 5 are the motion, sound, human, temperature and humidity
     * lists; any other index gives null.
     */
    private ArrayList<FosVideo> getVideoListByType(int index) {
        switch (index) {
            case 0:
                return (ArrayList<FosVideo>) videoList;
            case 1:
                return motionVideos;
            case 2:
                return soundVideos;
            case 3:
                return humanVideos;
            case 4:
                return temperatureVideos;
            case 5:
                return humidityVideos;
            default:
                break;
        }
        return null;
    }

    /**
     * Reloads the current date after a date-arrow tap or the reload button. If the BpiInfo date
     * list holds the day's key, the year followed by two-digit month and day (month 3, day 5 gives
     * "<year>0305"), it goes straight to the sign check. Otherwise it clears the day and starts
     * the chain from server info when no store URL is known, from the sign query when sign or
     * expire is missing, or from the list request.
     */
    private void reloadDate() {
        hideBuffering();
        // The scroll listener stays detached until the list reply reattaches it, so timeline
        // callbacks during the reload are ignored.
        timeline.setScrollListener(null);
        RequestManager.getInstance().cancelRequests(recordListTag);
        if (playerController != null) {
            playerController.stopProgressUpdates();
            stopPlayTask();
        }
        String month = CalendarUtils.padTwoDigits(currentDate.month);
        String day = CalendarUtils.padTwoDigits(currentDate.day);
        if ((bpiInfo.getDateList() != null) && (bpiInfo.getDateList().contains(currentDate.year + month + day))) {//如果有这一天的数据
            showLoading(iv_reload_recodelist, false);
            if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                final CloudSignQuery signQuery = new CloudSignQuery();
                RequestManager.getInstance().addRequest(RequestManager.create(responseListener, signQuery).build());
            } else {
                // Without a device id no list request is sent.
                if (!TextUtils.isEmpty(deviceId)) {
                    CloudRecordListRequest cloudRecordListRequest = new CloudRecordListRequest(currentStation.getMacAddr(), deviceId, currentDate.year, currentDate.month - 1, currentDate.day);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, cloudRecordListRequest).build(), recordListTag);
                }
            }
        } else {
            if (videoList != null) {
                videoList.clear();
            }
            if (videoMapByTime != null) {
                videoMapByTime.clear();
            }
            timeline.setCloudVideoMap(null);

            RequestManager.getInstance().cancelRequests(recordListTag);
            RequestManager.getInstance().cancelRequests(recordUrlTag);
            if (TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
                showLoading(iv_reload_recodelist, false);
                final GetCloudServerInfoRequest request = new GetCloudServerInfoRequest();
                RequestManager.getInstance().addRequest(RequestManager.create(responseListener, request).build());
            } else if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                showLoading(iv_reload_recodelist, false);
                final CloudSignQuery signQuery = new CloudSignQuery();
                RequestManager.getInstance().addRequest(RequestManager.create(responseListener, signQuery).build());
            } else {
                if (!TextUtils.isEmpty(deviceId)) {
                    showLoading(iv_reload_recodelist, false);
                    CloudRecordListRequest cloudRecordListRequest = new CloudRecordListRequest(currentStation.getMacAddr(), deviceId, currentDate.year, currentDate.month - 1, currentDate.day);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, cloudRecordListRequest).build(), recordListTag);
                }
            }
        }
    }

    /**
     * Maps selectedVideo to an adapter position after a type change: scanning from the end, it
     * returns the first index whose start is at or after the selected video's end, the last index
     * if none is, and 0 when nothing is selected.
     */
    private int findSelectedIndex() {
        if (selectedVideo == null) {
            return 0;
        }
        for (int i = listAdapter.getCount() - 1; i >= 0; i--) {
            FosVideo v = listAdapter.getItem(i);
            if (v.getStartTime() >= selectedVideo.getEndTime()) {
                return i;
            }
        }
        return listAdapter.getCount() - 1;
    }

    /**
     * Takes hourAndMin as a minute of the day: DateUtils.toHourMinute turns it into the "HH:mm"
     * map key, and it is compared with DateUtils.toMinutes values. It picks one segment, sets
     * playTime, selectedVideo and in most branches the timeline's play range, then requests that
     * segment's URL unless the timeline is being scrolled. It tries the exact minute's bucket,
     * then a bucket whose span covers the minute, then the last or first segment, and finally the
     * nearer of the two segments around the minute.
     */
    @SuppressLint("DefaultLocale")
    private void seekToTime(long hourAndMin) {
        // The error layout is hidden and the spinner started before the search, so each exit below
        // either hides the spinner or sends a URL request whose playback hides it in onPrepared.
        ly_play_error.setVisibility(View.GONE);
        showBuffering();
        if (playerController != null) {
            playerController.stopProgressUpdates();
        }
        boolean hasTime = false;
        // The starting guess is the epoch second of that minute on currentDate; the search below
        // replaces it with a segment start when it finds one.
        playTime = toTimestamp(DateUtils.toHourMinute(hourAndMin));
        // Without a loaded day there is nothing to pick, and the final else just hides the spinner
        // and the time label.
        if ((this.videoMapByTime != null) && (this.videoList != null)) {
            String time = DateUtils.toHourMinute(hourAndMin);
            boolean isContainsKey = this.videoMapByTime.containsKey(time);
            // No segment starts in this exact minute, so the search looks for one whose span
            // covers it.
            if (!isContainsKey) {
                // When zoomed, the target minute comes from the timeline's current value, which
                // can differ from hourAndMin.
                if (this.timeline.isZoomed()) {//判断放大标识
                    String timeString = DateUtils.format("HH:mm", this.timeline.getValue() * 1000L);
                    int timeStringToInt = DateUtils.toMinutes(timeString);
                    for (Map.Entry<String, List<FosVideo>> entry : this.videoMapByTime.entrySet()) {
                        if (entry.getValue().size() == 1) {
                            // A single-segment bucket matches when the target lies between its
                            // start minute and its end minute, both ends included: with start
                            // "10:02" and an end at 10:07, targets 602 to 607 match.
                            if ((timeStringToInt >= DateUtils.toMinutes(entry.getKey())) && (timeStringToInt <= DateUtils.toMinutes(DateUtils.format("HH:mm", entry.getValue().get(0).getEndTime() * 1000L)))) {
                                this.playTime = entry.getValue().get(0).getStartTime();
                                this.timeline.setPlayRange(this.playTime, entry.getValue().get(0).getEndTime());
                                this.selectedVideo = entry.getValue().get(0);
                                hasTime = true;
                                break;
                            }
                        } else if (entry.getValue().size() > 1) {
                            // In a bucket of several, the first segment whose end minute is not
                            // before the target is taken.
                            if (timeStringToInt >= DateUtils.toMinutes(entry.getKey())) {
                                for (FosVideo v : entry.getValue()) {
                                    if (timeStringToInt <= DateUtils.toMinutes(DateUtils.format("HH:mm", v.getEndTime() * 1000L))) {
                                        hasTime = true;
                                        this.playTime = v.getStartTime();
                                        this.timeline.setPlayRange(this.playTime, v.getEndTime());
                                        this.selectedVideo = v;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Unzoomed, the same span test runs on hourAndMin but the play range is left
                    // as it was; in a bucket of several, a match on any member selects the
                    // bucket's first segment.
                    for (Map.Entry<String, List<FosVideo>> entry : this.videoMapByTime.entrySet()) {
                        if (entry.getValue().size() == 1) {
                            if ((hourAndMin >= DateUtils.toMinutes(entry.getKey())) &&
                                    (hourAndMin <= DateUtils.toMinutes(DateUtils.format("HH:mm", entry.getValue().get(0).getEndTime() * 1000L)))) {
                                hasTime = true;
                                this.playTime = entry.getValue().get(0).getStartTime();
                                this.selectedVideo = entry.getValue().get(0);
                                break;
                            }
                        } else if (entry.getValue().size() > 1) {
                            if (hourAndMin >= DateUtils.toMinutes(entry.getKey())) {
                                for (FosVideo v : entry.getValue()) {
                                    if (hourAndMin <= DateUtils.toMinutes(DateUtils.format("HH:mm", v.getEndTime() * 1000L))) {
                                        hasTime = true;
                                        this.playTime = entry.getValue().get(0).getStartTime();
                                        this.selectedVideo = entry.getValue().get(0);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // The minute has its own bucket, so a match is assumed unless the zoomed branch
                // below finds the bucket empty.
                hasTime = true;
                List<FosVideo> query = this.videoMapByTime.get(time);
                if (this.timeline.isZoomed()) {
                    long time1 = this.timeline.getValue();
                    if ((query != null) && (query.size() > 0)) {
                        if (query.size() > 1) {
                            hasTime = false;
                            for (FosVideo v : query) {
                                // Zoomed: take the first segment that starts at or after the
                                // timeline value or contains it; if there is none, the bucket's
                                // last segment is used.
                                if ((v.getStartTime() >= time1) || ((v.getStartTime() <= time1) && (v.getEndTime() >= time1))) {
                                    hasTime = true;
                                    this.playTime = v.getStartTime();
                                    this.timeline.setPlayRange(this.playTime, v.getEndTime());
                                    this.selectedVideo = v;
                                    break;
                                }
                            }
                            if (!hasTime) {
                                this.playTime = query.get(query.size() - 1).getStartTime();
                                this.timeline.setPlayRange(this.playTime, query.get(query.size() - 1).getEndTime());
                                this.selectedVideo = query.get(query.size() - 1);
                                hasTime = true;
                            }
                        } else if (query.size() == 1) {
                            this.playTime = query.get(0).getStartTime();
                            this.timeline.setPlayRange(this.playTime, query.get(0).getEndTime());
                            this.selectedVideo = query.get(0);
                        }
                    } else {
                        hasTime = false;
                    }
                } else {
                    // Unzoomed with several starts in one minute, only the first two are compared
                    // and the longer one wins, with a tie going to the first. Durations of 40 and
                    // 300 seconds pick the second.
                    if ((query != null) && (query.size() > 0)) {
                        if (query.size() > 1) {
                            long firstDuration = query.get(0).getEndTime() - query.get(0).getStartTime();
                            long secondDuration = query.get(1).getEndTime() - query.get(1).getStartTime();
                            this.playTime = (secondDuration > firstDuration) ? query.get(1).getStartTime() : query.get(0).getStartTime();
                            this.selectedVideo = (secondDuration > firstDuration) ? query.get(1) : query.get(0);
                        } else if (query.size() == 1) {
                            this.playTime = query.get(0).getStartTime();
                            this.selectedVideo = ((FosVideo) query.get(0));
                        }
                    }
                }
            }
            // Still no match and the target is past the start of the day's last segment, so that
            // last segment plays.
            if ((this.videoList.size() > 0) && (!hasTime) && ((
                    this.videoList.get(this.videoList.size() - 1)).getStartTime() < this.playTime)) {
                this.playTime = ((FosVideo) this.videoList.get(this.videoList.size() - 1)).getStartTime();
                this.timeline.setPlayRange(this.playTime, ((FosVideo) this.videoList.get(this.videoList.size() - 1)).getEndTime());
                hasTime = true;
                this.selectedVideo = ((FosVideo) this.videoList.get(this.videoList.size() - 1));
            } else if ((this.videoList.size() > 0) && (!hasTime)) {
                long prev = this.videoList.get(0).getStartTime();
                if (prev > this.playTime) {
                    hasTime = true;
                    this.playTime = this.videoList.get(0).getStartTime();
                    this.timeline.setPlayRange(this.playTime, this.videoList.get(0).getEndTime());
                    this.selectedVideo = this.videoList.get(0);
                } else {
                    // Finds the first segment whose start minute is after the target and chooses
                    // between it and the segment before it by how far their start times are from
                    // playTime.
                    for (int i = 0; i < this.videoList.size(); i++) {
                        String timeString = DateUtils.format("HH:mm", (this.videoList.get(i)).getStartTime() * 1000L);
                        long copy = DateUtils.toMinutes(timeString);
                        if (copy > hourAndMin) {
                            hasTime = true;
                            long next = (this.videoList.get(i)).getStartTime();
                            if (i > 0) {
                                long prev1 = this.videoList.get(i - 1).getStartTime();
                                // With playTime 1000, a previous start of 900 and a next start of
                                // 1200 the distances are 100 and 200, so 900 wins; a tie goes to
                                // the next segment. The two lines below repeat the test against
                                // the updated playTime, which is now at distance 0 from the
                                // winner, so when the two starts differ they pick the same
                                // segment.
                                this.playTime = (Math.abs(next - this.playTime) > Math.abs(prev1 - this.playTime)) ? prev1 : next;
                                this.timeline.setPlayRange(this.playTime, (Math.abs(next - this.playTime) > Math.abs(prev1 - this.playTime)) ? (this.videoList.get(i - 1)).getEndTime() : (this.videoList.get(i)).getEndTime());
                                this.selectedVideo = ((Math.abs(next - this.playTime) > Math.abs(prev1 - this.playTime)) ? this.videoList.get(i - 1) : this.videoList.get(i));
                                break;
                            }
                            this.playTime = next;
                            this.timeline.setPlayRange(next, (this.videoList.get(i)).getEndTime());
                            this.selectedVideo = this.videoList.get(i);
                            break;
                        }
                    }
                }
            }
            AppLogger.logDebug(this.TAG, "getVideoURL  playTime----------> " + this.playTime);
            AppLogger.logDebug(this.TAG, "getVideoURL  playTime----format------> " + DateUtils.formatTimestamp("" + this.playTime));
            AppLogger.logDebug(this.TAG, "getVideoURL  playTime----hasTime------> " + hasTime);
            // No request is sent without a pick, a nonzero time, a device id, a sign and an expire
            // value; the spinner is then just hidden.
            if ((!hasTime) || (this.playTime == 0L) || (TextUtils.isEmpty(this.deviceId))
                    || (TextUtils.isEmpty(Account.getInstance().getSign()))
                    || (TextUtils.isEmpty(Account.getInstance().getExpire()))) {
                hideBuffering();
            } else if (!this.scrolling) {
                this.playStartTime = this.playTime;
                this.timeline.setPlayStartTime(this.playStartTime);
                this.timeOffset = 0;
                this.pendingSeekTime = hourAndMin;
                AppLogger.logDebug(this.TAG, "-----获取录像URL------ ");
                CloudRecordUrlRequest cloudRecordUrlRequest = new CloudRecordUrlRequest(currentStation.getMacAddr(), this.bpiInfo.getMacAddr(), this.playTime);
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(this.responseListener, cloudRecordUrlRequest).build(), this.recordUrlTag);
            } else {
                // While scrolling, nothing is requested and both pending values are cleared, so a
                // retry does nothing until the next scroll end.
                this.playStartTime = -1L;
                this.pendingSeekTime = -1L;
                hideBuffering();
            }
        } else {
            hideBuffering();
            if (this.tv_current_time.getVisibility() == View.VISIBLE) {
                this.tv_current_time.setVisibility(View.GONE);
            }
        }
    }

    private int playSpeed = 1;
    private boolean doubleSpeed = false;

    /**
     * Stores the speed and updates icons, radio buttons and videoView's speed value. Speeds of 4
     * and above turn on the fast-speed flag and disable the sound buttons; when that flag differs
     * from the one in cloudVideoUrl, the same URL is reloaded and seeked to the last reported
     * position. Going from 2 to 8 reloads, while 8 to 16 only changes the speed value. Nothing
     * happens before a URL has arrived.
     */
    private void setPlaySpeed(int speed) {
        if (this.cloudVideoUrl == null) {
            return;
        }
        this.playSpeed = speed;
        this.dismissBottomDialog();

        this.doubleSpeed = (speed >= 4);
        if (this.doubleSpeed) {
            this.iv_sound_fullscreen.setEnabled(false);
            this.iv_sound.setEnabled(false);
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.a_sel_cloud_video_sound_close, typedValue, true);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), typedValue.resourceId, null);
            iv_sound.setBackground(drawable);
            this.iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_close));
        } else {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.a_sel_cloud_video_sound_open, typedValue, true);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), typedValue.resourceId, null);
            iv_sound.setBackground(drawable);
            this.iv_sound_fullscreen.setEnabled(true);
            this.iv_sound.setEnabled(true);
            this.iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_open));
        }

        if (this.doubleSpeed != this.cloudVideoUrl.isDoubleSpeed()) {
            videoView.setDoubleSpeed(this.doubleSpeed);
            this.cloudVideoUrl.setDoubleSpeed(this.doubleSpeed);
            videoView.setVideoURI(Uri.parse(this.cloudVideoUrl.getCloudVideoUrl()));
            // The play position is kept current by onProgressChanged, so the reload resumes near
            // where playback was.
            videoView.seekTo(cloudVideoUrl.getPlayPosition());
            setPlayIcon();
            this.iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
        }
        // In fullscreen the speed panel closes and the normal controls come back.
        if (fullscreen) {
            this.fadeIn(ly_fullscreen_control);
            this.fadeIn(iv_back_fullscreen);
            rl_fullscreen_play_speed.setVisibility(View.GONE);
        }
        // A speed not listed here keeps the old icons and speed value, but it is still stored in
        // playSpeed.
        switch (speed) {
            case 1:
                this.iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                        ? R.drawable.a_sel_history_speed_1x_light : R.drawable.a_sel_history_speed_1x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_1x_fullscreen);
                this.videoView.setDoubleSpeedValue(1.0f);
                tv_fullscreen_play_speed_1x.setChecked(true);
                break;
            case 2:
                this.iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                        ? R.drawable.a_sel_history_speed_2x_light : R.drawable.a_sel_history_speed_2x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_2x_fullscreen);
                this.videoView.setDoubleSpeedValue(2.0f);
                tv_fullscreen_play_speed_2x.setChecked(true);
                break;
            case 4:
                this.iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                        ? R.drawable.a_sel_history_speed_4x_light : R.drawable.a_sel_history_speed_4x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_4x_fullscreen);
                this.videoView.setDoubleSpeedValue(4.0f);
                tv_fullscreen_play_speed_4x.setChecked(true);
                break;
            case 8:
                this.iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                        ? R.drawable.a_sel_history_speed_8x_light : R.drawable.a_sel_history_speed_8x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_8x_fullscreen);
                this.videoView.setDoubleSpeedValue(8.0f);
                tv_fullscreen_play_speed_8x.setChecked(true);
                break;
            case 16:
                this.iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                        ? R.drawable.a_sel_history_speed_16x_light : R.drawable.a_sel_history_speed_16x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_16x_fullscreen);
                this.videoView.setDoubleSpeedValue(16.0f);
                tv_fullscreen_play_speed_16x.setChecked(true);
                break;
            case 32:
                this.iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                        ? R.drawable.a_sel_history_speed_32x_light : R.drawable.a_sel_history_speed_32x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_32x_fullscreen);
                this.videoView.setDoubleSpeedValue(32.0f);
                tv_fullscreen_play_speed_32x.setChecked(true);
                break;
        }
    }

    /**
     * Height-to-width ratio of the portrait video area, 9/16.
     */
    private double aspectRatio = 0.5625;


    /**
     * Puts the adapter on the pager and starts it at page 498; each page selection is passed, with
     * the CalendarView pages and the current slideDirection, to CalendarUtils.updateCalendarPages.
     */
    private void setupCalendarPager() {
        this.vp_calendar.setAdapter(this.calendarAdapter);
        this.vp_calendar.setCurrentItem(498);
        this.vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                CalendarUtils.updateCalendarPages(position, BSCloudVideoPlayActivity.this.calendarViews,
                        BSCloudVideoPlayActivity.this.slideDirection, BSCloudVideoPlayActivity.this.calendarAdapter);
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * One-time note about timeline colours, 320 dp wide, with the normal-state row hidden;
     * initControl shows it only while AppPrefs has not marked it seen.
     */
    private void showTimelineNote() {
        final CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_timeline_color_note);
        builder.setSize((int) (320 * scale), -2);
        final CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.tv_timeline_update_note_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setViewVisibility(R.id.ll_timeline_update_note_normal, View.GONE);
        dialog.show();
    }

    /**
     * Opens the type popup under the selector. Picking a type refilters the list and queues a
     * StartPlayTask(-1), which acts as a stop when a start is current and as a no-op otherwise;
     * then the row found by findSelectedIndex plays.
     */
    private void showVideoTypeSelector() {
        typePopup = new DropDownListPopup(this, videoTypes, videoTypeIndex, new DropDownListPopup.OnDropDownListSelectListener() {

            @Override
            public void onItemSelected(int position) {
                selectVideoType(position);
                startPlayTask(-1);
                if ((listAdapter != null) && (listAdapter.getCount() > 0)) {
                    playListItem(findSelectedIndex());
                }
            }
        });
        typePopup.showDropDown(this.tv_cloud_video_type_selector, 320);
    }

    /**
     * Needs mounted external storage. It plays the shutter sound, grabs the current frame, saves
     * it on a worker thread under the channel's BpiInfo and shows the saved picture back on the UI
     * thread. The bitmap is recycled after saving whether or not a path came back.
     */
    private void takeSnapshot() {
        if(!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
            return;
        }
        // Sound ID 1 is passed to play; initControl loads the only sample into this pool.
        soundPool.play(1, 1, 1, 0, 0, 1);
        final Bitmap bitmap = videoView.captureFrame();
        if (bitmap != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String picPath = MediaFileUtil.saveDeviceBitmap(currentStation.getBpiInfos()[channelIndex], bitmap);
                    if (!TextUtils.isEmpty(picPath)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                snap_view_cloud.showSnapshot(picPath, fullscreen, true, bpiInfo);
                            }
                        });
                    }
                    bitmap.recycle();
                }
            }).start();
        }
    }

    /**
     * Sets up the screen from the intent extras "current_custom_date" and "curren_channel" and
     * from the station attribute. If the station, the channel or the BpiInfo is missing it returns
     * before the player, receiver, sound pool and worker thread exist, and later code null-checks
     * playerController and guards unregistering the receiver.
     */
    private void initControl() {
        this.scale = getResources().getDisplayMetrics().density;
        this.ly_calendar_view.setVisibility(View.GONE);
        ZendevoApplication application = ZendevoApplication.getInstance();

        currentStation = (BaseStation) application.getAttribute("global_current_station", false);
        CustomDateCalendar current = ((CustomDateCalendar) getIntent().getSerializableExtra("current_custom_date"));
        this.channelIndex = getIntent().getIntExtra("curren_channel", -1);
        if ((currentStation == null) || (this.channelIndex == -1)) {
            return;
        }
        this.bpiInfo = currentStation.getBpiInfos()[this.channelIndex];
        if (this.bpiInfo == null) {
            return;
        }
        this.deviceId = this.bpiInfo.getMacAddr();
        // With no known dates, the date list is requested with a null listener under its own tag.
        if (this.bpiInfo.getDateList().size() == 0) {
            CloudRecordDateRequest cloudRecordDateRequest = new CloudRecordDateRequest(this.bpiInfo, currentStation.getMacAddr());
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(null, cloudRecordDateRequest).build(), "getRecodeDateLiveVideo");
        }
        // Created here but enabled only in onResume and disabled in onStop.
        this.orientationListener = new OrientationListener(this);
        selectedDate = current;
        currentDate = current;
        tv_calendar_date_out.setText(CalendarUtils.formatDate(current));
        if (DateUtilCalendar.isToday(currentDate)) {
            iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
            ly_date_right_out.setEnabled(false);
        } else {
            iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.a_sel_cloud_video_date_right_arrow_light : R.drawable.a_sel_cloud_video_date_right_arrow_dark));
            ly_date_right_out.setEnabled(true);
        }
        // Video area height is 0.5625 of the width taken from AppGlobals.screenWidth: 1080 gives
        // 607.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * this.aspectRatio));
        lp.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
        ly_videoview.setLayoutParams(lp);
        // The controller exists from here on; everything before the early returns above runs
        // without it.
        playerController = new MoviePlayer(videoView);

        navigate_title.setText(R.string.cloud_history);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_left.setVisibility(View.VISIBLE);
        this.timeline.setScrollListener(this);
        // Three pages are reused; showCalendarDialog picks one by the pager index modulo their
        // count.
        CalendarView[] views = new CalendarView[3];
        for (int i = 0; i < 3; i++) {
            views[i] = new CalendarView(this, this);
            views[i].setData(selectedDate, bpiInfo.getDateList());
        }
        calendarAdapter = new CalendarViewAdapter(views);
        setupCalendarPager();
        // Starts the request chain for the first day before the network receiver is registered.
        this.loadInitialRecords();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, intentFilter);
        // Five streams on the ring stream; SoundPool.load works asynchronously.
        soundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
        soundPool.load(this, R.raw.paizhao, 1);


        // Player events: start shows the spinner, prepare hides it and moves the timeline to
        // playTime, each progress tick stores the position and updates the timeline or the list,
        // an error shows the error layout, and completion moves to the next segment or list row.
        playerController.setCallback(new PlayerCallback() {

            @Override
            public void onStart() {
                showBuffering();
            }

            @Override
            public void onPrepared() {
                hideBuffering();
                syncTimelineProgress();
            }

            @Override
            public void onProgressChanged(int currentPosition, int during) {
                // A progress tick shows the stream is working, so download and snapshot are
                // allowed again.
                BSCloudVideoPlayActivity.this.loadFailed = false;
                if (cloudVideoUrl != null) {
                    cloudVideoUrl.setPlayPosition(currentPosition);
                }
                if (listMode) {
                    updateListProgress(currentPosition, during);
                } else {
                    updateTimelineProgress(currentPosition, during);
                }
            }

            @Override
            public void onError() {
                hideBuffering();
                showPlayError();
                loadFailed = true;
            }

            @Override
            public void onPause() {
                hideBuffering();
            }

            @Override
            public void onCompletion() {
                if (!listMode) {
                    playNextSegment();
                } else {
                    playNextListItem();
                }
            }
        });
        // Started once, after the player callback is set, so tasks it posts reach a fully built
        // controller.
        taskThread.start();
        // Tapping the selected row again does nothing; any other row sets the play fields and
        // requests its URL directly, bypassing the task queue. pendingSeekTime gets the start as a
        // minute of the day, so a retry can find it again through seekToTime.
        lv_cloud_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listAdapter == null) return;
                if (listAdapter.getSelectedPosition() == position) return;
                listAdapter.setSelectedPosition(position);
                selectedVideo = listAdapter.getItem(position);
                if (selectedVideo != null) {
                    playStartTime = selectedVideo.getStartTime();
                    pendingSeekTime = DateUtils.toMinutes(DateUtils.format("HH:mm", selectedVideo.getStartTime() * 1000L));
                    playTime = selectedVideo.getStartTime();
                    timeline.setPlayRange(playTime, selectedVideo.getEndTime());
                    timeline.setPlayStartTime(playStartTime);
                    timeOffset = 0;
                    CloudRecordUrlRequest cloudRecordUrlRequest = new CloudRecordUrlRequest(currentStation.getMacAddr(), bpiInfo.getMacAddr(), selectedVideo.getStartTime());
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, cloudRecordUrlRequest).build(), recordUrlTag);
                }
            }
        });

        // The tip is marked seen before it is shown, so it appears once for each stored
        // preference.
        AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
        listMode = prefs.isCloudVideoMode();
        loadVideoTypes();
        if (!prefs.isTimelineColorUpdateNote()) {
            prefs.markTimelineColorUpdateNote();
            showTimelineNote();
        }
        this.iv_double_speed.setImageDrawable(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                ? R.drawable.a_sel_history_speed2_1x_light : R.drawable.a_sel_history_speed2_1x_dark));
    }

    /**
     * Only when the last posted task is a start is the queue replaced by a single stop; otherwise
     * the call just wakes the worker.
     */
    private void stopPlayTask() {
        if (taskThread == null) {
            return;
        }
        synchronized (taskThread) {
            if ((currentTask != null) && (currentTask instanceof StartPlayTask)) {
                taskQueue.clear();
                AppLogger.logDebug(TAG, "StopTask stopPlayMedia--->  ");
                taskQueue.add(new StopPlayTask());
            }
            AppLogger.logDebug(TAG, "thread.isAlive()---------------------------------->>>" + taskThread.isAlive());
            taskThread.interrupt();
        }
    }

    /**
     * Switches the visible area to the list and keeps the adapter's selection in step with
     * selectedVideo, clearing it when that video is not in the current filter.
     */
    private void showCloudVideoList() {
        tv_cloud_video_type_selector.setVisibility(View.VISIBLE);
        fl_timeline.setVisibility(View.GONE);
        lv_cloud_video_list.setVisibility(View.VISIBLE);
        ly_calendar_date.setVisibility(View.VISIBLE);
        if (listAdapter != null && listAdapter.getCount() > 0) {
            int selectedIndex = listAdapter.indexOfVideo(selectedVideo);
            if (selectedIndex != -1) {
                listAdapter.setSelectedPosition(selectedIndex);
            } else {
                listAdapter.clearSelection();
            }
            if (tv_current_time != null) {
                tv_current_time.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs from onResume. When TimeZoneReceiver has flagged a change, the flag is consumed,
     * playback stops, the day is reset to a new CustomDateCalendar and its list is fetched again,
     * either after a sign query or directly.
     */
    private void reloadOnTimeZoneChange() {
        if (TimeZoneReceiver.TIMEZONECHANGE) {
            TimeZoneReceiver.TIMEZONECHANGE = false;
            setPlayIcon();
            this.iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
            if (videoList != null) {
                videoList.clear();
            }
            if (videoMapByTime != null) {
                videoMapByTime.clear();
            }
            if (playerController != null) {
                playerController.stopProgressUpdates();
                if ((videoView != null) && (videoView.isPlaying())) {
                    videoView.stopPlayback();
                }
            }
            currentDate = new CustomDateCalendar();
            selectedDate = currentDate;
            tv_calendar_date_out.setText(CalendarUtils.formatDate(currentDate));
            hideBuffering();
            // The map was just cleared, so the timeline gets an empty map, or null when none was
            // built yet.
            timeline.setCloudVideoMap(videoMapByTime);
            if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                CloudSignQuery signQuery = new CloudSignQuery();
                RequestManager.getInstance().addRequest(RequestManager.create(responseListener, signQuery).build());
            } else if (!TextUtils.isEmpty(deviceId)) {
                showLoading(iv_reload_recodelist, false);
                currentDate = new CustomDateCalendar();
                selectedDate = currentDate;
                tv_calendar_date_out.setText(CalendarUtils.formatDate(currentDate));
                CloudRecordListRequest cloudRecordListRequest = new CloudRecordListRequest(currentStation.getMacAddr(), deviceId, currentDate.year, currentDate.month - 1, currentDate.day);
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, cloudRecordListRequest).build(), recordListTag);
            }
        }
    }

    /**
     * Runs on the UI thread. It groups segments by the "HH:mm" of their start, the key
     * seekToTime looks up, and refills the per-type lists. It also replaces videoMapByTime as a
     * side effect.
     */
    private HashMap<String, List<FosVideo>> buildTimeMap(List<FosVideo> list) {
        this.videoMapByTime = new HashMap<>();
        clearVideoLists();
        for (int i = 0; i < list.size(); i++) {
            FosVideo v = list.get(i);
            String timeString = DateUtils.format("HH:mm", v.getStartTime() * 1000L);
            // A segment whose start formats to an empty string goes into no bucket but still into
            // its type list.
            if (!android.text.TextUtils.isEmpty(timeString)) {
                if (this.videoMapByTime.containsKey(timeString)) {
                    if (this.videoMapByTime.get(timeString) != null) {
                        this.videoMapByTime.get(timeString).add(v);
                    }
                } else {
                    List<FosVideo> lists = new ArrayList<>();
                    lists.add(v);
                    this.videoMapByTime.put(timeString, lists);
                }
            }
            // Types not named here appear only in the whole-day list.
            switch (v.getVideoType()) {
                case HUMAN:
                    humanVideos.add(v);
                    break;

                case MOTION:
                    motionVideos.add(v);
                    break;

                case TEMPERATURE:
                    temperatureVideos.add(v);
                    break;

                case HUMIDITY:
                    humidityVideos.add(v);
                    break;

                case SOUND:
                    soundVideos.add(v);
                    break;
            }
        }
        return this.videoMapByTime;
    }

    /**
     * Detaches the timeline listener while the calendar is open, opens it, primes every page with
     * the date parsed from the date label and the channel's date list, and scrolls to that day.
     */
    private void showCalendarDialog() {
        timeline.setScrollListener(null);
        CalendarUtils.showCalendar(this.ly_calendar_view, this);
        if (calendarViews == null) {
            // The pages are fetched from the adapter on first use and kept.
            calendarViews = (CalendarView[]) calendarAdapter.getPages();
        }
        selectedDate = CalendarUtils.parseDate(this.tv_calendar_date_out);
        CalendarView calendarView = calendarViews[(vp_calendar.getCurrentItem() % calendarViews.length)];
        calendarView.displayDate = selectedDate;
        for (int i = 0; i < 3; i++) {
            if (calendarViews[i] != null) {
                calendarViews[i].setData(selectedDate, bpiInfo.getDateList());
            }
        }
        AppLogger.logDebug(TAG, "被选中的日期------->" + selectedDate.year + "--" + selectedDate.month + "--" + selectedDate.day);
        CalendarUtils.scrollToDay(ly_scrollview, selectedDate.day);
    }

    /**
     * Finds the first segment containing playTime, both bounds included, and checks for an .mp4
     * named after that segment's start; it returns false when no segment contains playTime.
     */
    private boolean hasLocalFile(long playTime) {
        if (videoList != null) {
            for (FosVideo v : videoList) {
                if ((playTime >= v.getStartTime()) && (playTime <= v.getEndTime())) {
                    String fileName = CameraUtils.getRecordPath(bpiInfo)
                            + DateUtils.format("yyyy-MM-dd-HH-mm-ss", v.getStartTime() * 1000L) + ".mp4";
                    File file = new File(fileName);
                    return file.exists();
                }
            }
        }
        return false;
    }

    /**
     * Ignored while the calendar is open. Clearing scrolling first matters, since seekToTime
     * requests a URL only when scrolling is false.
     */
    @Override
    public void onScrollEnd(long position) {
        if (ly_calendar_view.isShown()) { //防止在设置日期的时候滚动时间轴发生的扰乱回调-->调用关闭日历后注册此回调
            return;
        }
        scrolling = false;
        setPlayIcon();
        this.iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
        ly_play_error.setVisibility(View.GONE);
        if ((this.videoList != null) && (this.videoList.size() > 0)) {
            startPlayTask(position);
        } else {
            hideBuffering();
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. It shows the spinner only for a
     * non-empty day and only when it is not already showing, and resets both sound icons to the
     * open state without touching muted.
     */
    public void showBuffering() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if ((BSCloudVideoPlayActivity.this.videoList != null) && (BSCloudVideoPlayActivity.this.videoList.size() > 0)) {
                    BSCloudVideoPlayActivity.this.showLoading(BSCloudVideoPlayActivity.this.iv_loading_video, true);
                    TypedValue typedValue = new TypedValue();
                    getTheme().resolveAttribute(R.attr.a_sel_cloud_video_sound_open, typedValue, true);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), typedValue.resourceId, null);
                    BSCloudVideoPlayActivity.this.iv_sound.setBackground(drawable);
                    BSCloudVideoPlayActivity.this.iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_open));
                }
            }
        });
    }

    /**
     * Also posted to the UI thread; the spinner is hidden only when it is currently shown.
     */
    public void hideBuffering() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if ((iv_loading_video != null) && (iv_loading_video.isShown())) {
                    iv_loading_video.setVisibility(View.GONE);
                    iv_loading_video.clearAnimation();
                }
            }
        });
    }

    /**
     * Called from onPrepared; it moves the timeline to playTime.
     */
    public void syncTimelineProgress() {
        if (timeline != null) {
            timeline.scrollToTime(playTime);
        }
    }

    /**
     * Does nothing until the views are bound. It forces portrait, hides the video and shows the
     * error layout, whose pause button retries with pendingSeekTime.
     */
    public void showPlayError() {
        if ((this.ly_play_error == null) || (this.videoView == null) || (this.iv_pause == null)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                BSCloudVideoPlayActivity.this.ly_play_error.setVisibility(View.VISIBLE);
                BSCloudVideoPlayActivity.this.videoView.setVisibility(View.GONE);
                BSCloudVideoPlayActivity.this.setPauseIcon();
            }
        });
    }

    /**
     * Called on completion and after five overrun ticks in timeline mode. It starts from
     * resumeTime, finds the segment that starts at or contains it and moves to the one after: with
     * starts 100, 300 and 600 and resumeTime 300 the position is 2 and 600 plays. When the match
     * is the last segment or nothing matches, the position is out of range and playback ends with
     * the time label hidden.
     */
    public void playNextSegment() {
        if (iv_reload_recodelist == null) {
            return;
        }
        // While the reload button is showing, playback is stopped and the video hidden first.
        if (this.iv_reload_recodelist.isShown()) {
            this.hideBuffering();
            this.stopPlayTask();
            this.videoView.setVisibility(View.INVISIBLE);
        }
        this.playerController.stopProgressUpdates();
        this.playTime = this.resumeTime;
        if ((this.playTime == 0L) || (videoMapByTime == null) || (videoList == null)) {
            return;
        }
        int position = 0;
        for (int i = 0; i < videoList.size(); i++) {
            if ((videoList.get(i)).getStartTime() == playTime) {
                position = i + 1;
                break;
            }
            if ((playTime >= (videoList.get(i)).getStartTime()) && (playTime <= (videoList.get(i)).getEndTime())) {
                position = i + 1;
                break;
            }
        }
        if ((position <= 0) || (position >= videoList.size())) {
            this.playStartTime = -1;
            this.hideBuffering();
            if (tv_current_time != null) {
                tv_current_time.setVisibility(View.GONE);
            }
            return;
        }
        FosVideo nextVideo = videoList.get(position);
        selectedVideo = nextVideo;
        if (nextVideo == null) {
            return;
        }
        this.playTime = nextVideo.getStartTime();
        if ((this.playTime == 0L) || (TextUtils.isEmpty(this.deviceId)) || (TextUtils.isEmpty(Account.getInstance().getSign()))
                || (TextUtils.isEmpty(Account.getInstance().getExpire()))) {
            return;
        }
        this.showBuffering();
        AppLogger.logDebug(TAG, "播放下一段录像--" + DateUtils.format("HH:mm", this.playTime * 1000L));
        // A StartPlayTask(-1) stops a current start without seeking; the next URL is requested
        // directly below.
        this.startPlayTask(-1);
        this.playStartTime = this.playTime;
        this.timeline.setPlayStartTime(this.playStartTime);
        this.timeline.setPlayRange(nextVideo.getStartTime(), nextVideo.getEndTime());
        this.timeOffset = 0;
        CloudRecordUrlRequest cloudRecordUrlRequest = new CloudRecordUrlRequest(currentStation.getMacAddr(), this.bpiInfo.getMacAddr(), this.playStartTime);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(this.responseListener, cloudRecordUrlRequest).build(), this.recordUrlTag);
    }

    /**
     * Moves to the row after the selected one and stops at the end of the list.
     */
    public void playNextListItem() {
        if ((this.listAdapter == null) || (this.listAdapter.getCount() == 0)) {
            return;
        }
        int curPosition = this.listAdapter.getSelectedPosition();
        int newPosition = curPosition + 1;
        if (newPosition < this.listAdapter.getCount()) {
            this.playListItem(newPosition);
        }
    }

    private Unbinder unbinder;

    /**
     * Binds the views with ButterKnife before initControl, since initControl reads them.
     */
    @Override
    public void create() {
        setContentView(R.layout.cloud_video_play_bpi);
        unbinder = ButterKnife.bind(this);
        DeviceSessionManager.getInstance().register(this);
        this.initControl();
    }

    /**
     * Rearranges the layout for landscape fullscreen or for portrait. Fullscreen forces timeline
     * mode through showTimelineMode with a 50 dp timeline; portrait restores list or timeline by
     * listMode with a 75 dp timeline.
     */
    public void setFullscreen(boolean fullscreen) {
        snap_view_cloud.hideSnapshot();
        Window win = getWindow();
        if (fullscreen) {
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.ly_navigate_bar.setVisibility(View.GONE);
            this.ly_control_button.setVisibility(View.GONE);
            this.ly_out_calendar_date.setVisibility(View.GONE);
            this.ly_calendar_view.setVisibility(View.GONE);
            this.view_calendar_top_line.setVisibility(View.GONE);
            this.tv_current_time.setVisibility(View.GONE);

            this.iv_back_fullscreen.setVisibility(View.VISIBLE);
            this.ly_fullscreen_control.setVisibility(View.VISIBLE);

            this.lv_cloud_video_list.setVisibility(View.GONE);
            tv_cloud_video_type_selector.setVisibility(View.GONE);
            fl_timeline.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            this.ly_videoview.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.fl_func_view.setLayoutParams(layoutParams);
            this.re_func_view.setVisibility(View.GONE);
            layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.ly_calendar_date.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(-1, -1);
            flParams.gravity = Gravity.BOTTOM;
            flParams.height = (int) (50 * scale);
            this.timeline.setLayoutParams(flParams);
            this.timeline.setFullscreenStyle();
            this.timeline.setBackgroundColor(getResources().getColor(R.color.timeline_bg_fullscreen));
            this.timeline.postInvalidate();

            layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.bottomMargin = (int) (45 * scale);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.snap_view_cloud.setLayoutParams(layoutParams);
            this.iv_cloud_video_switch_mode.setVisibility(View.GONE);
            // This also resets the type filter to the whole day.
            this.showTimelineMode();
        } else {
            win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.ly_navigate_bar.setVisibility(View.VISIBLE);
            this.ly_control_button.setVisibility(View.VISIBLE);
            this.ly_out_calendar_date.setVisibility(View.VISIBLE);
            this.view_calendar_top_line.setVisibility(View.VISIBLE);
            this.iv_back_fullscreen.setVisibility(View.GONE);
            this.ly_fullscreen_control.setVisibility(View.GONE);
            rl_fullscreen_play_speed.setVisibility(View.GONE);
            if (listMode) {
                this.ly_calendar_date.setVisibility(View.GONE);
                this.lv_cloud_video_list.setVisibility(View.VISIBLE);
                tv_cloud_video_type_selector.setVisibility(View.VISIBLE);
            } else {
                this.ly_calendar_date.setVisibility(View.VISIBLE);
                this.lv_cloud_video_list.setVisibility(View.GONE);
                tv_cloud_video_type_selector.setVisibility(View.GONE);
            }
            this.iv_cloud_video_switch_mode.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppGlobals.screenWidth, (int) (this.aspectRatio * AppGlobals.screenWidth));
            lp.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
            this.ly_videoview.setLayoutParams(lp);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ly_videoview);
            this.fl_func_view.setLayoutParams(layoutParams);
            this.re_func_view.setVisibility(View.VISIBLE);

            layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ly_control_button);
            this.ly_calendar_date.setLayoutParams(layoutParams);

            if (listMode) {
                layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_cloud_video_type_selector);
                layoutParams.topMargin = (int) (15 * scale);
                this.lv_cloud_video_list.setLayoutParams(layoutParams);
                showCloudVideoList();
            }

            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(-1, -2);
            flParams.height = (int) (75 * scale);
            this.timeline.setLayoutParams(flParams);
            this.timeline.setNormalStyle();
            this.timeline.setBackgroundColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0
                    ? R.color.light_cloud_video_date_line_bg : R.color.dark_cloud_video_date_line_bg));
            this.timeline.postInvalidate();

            layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.snap_view_cloud.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.bottomMargin = (int) (15 * scale);
            params.rightMargin = (int) (15 * scale);
            this.iv_cloud_video_switch_mode.setLayoutParams(params);

        }
        // The notch layout gets the inverse flag, so its portrait-notch branch runs when
        // fullscreen is false.
        adjustFullscreenLayout(!fullscreen);
        // The field is updated last, so showTimelineMode and everything above still see the
        // previous value.
        this.fullscreen = fullscreen;
    }

    /**
     * destroy is set before the interrupt, so the woken worker leaves its loop. Unregistering is
     * wrapped because Context.unregisterReceiver throws IllegalArgumentException for a receiver
     * that was never registered, as when initControl returned early.
     */
    @Override
    public void destroy() {
        this.destroy = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (taskThread.isAlive()) {
            taskThread.interrupt();
        }
        DeviceSessionManager.getInstance().unregister(this);
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.networkReceiver = null;
        this.orientationListener = null;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Downloads the entry to "<record path><yyyy-MM-dd-HH-mm-ss>.ts". On success convertVideo
     * converts it to the matching .mp4 name, the name the download button checks.
     */
    @ApiAlias("download_cloud_video")
    private void downloadRecord(final CloudRecordEntry entry) {
        // The file time comes from the entry's play time, in the "yyyy-MM-dd-HH-mm-ss" pattern
        // that hasLocalFile and the download button use for the .mp4.
        final String filePath = CameraUtils.getRecordPath(bpiInfo);
        final String time = DateUtils.format("yyyy-MM-dd-HH-mm-ss", entry.getPlayTime() * 1000L);
        String fileName = filePath + time + ".ts";
        final String finalPath = fileName;

        DownloadTask downloadTask = new DownloadTask<>(entry.getUrl(), fileName, new DownloadListener() {
            @Override
            public void onStart() {
                AppLogger.logDebug(TAG, "file download start----->>" + time);
            }

            @Override
            public void onProgress(float progress) {
                // progress is a fraction, so 0.42 becomes 42.
                int currentProgress = (int) (progress * 100);
                AppLogger.logDebug(TAG, "file downloading progress----->>" + currentProgress);
                if (mDownloadButton != null) {
                    mDownloadButton.setProgress(currentProgress);
                }
            }

            @Override
            public void onComplete() {
                downloading = false;
                if (popwindow != null) {
                    popwindow.showMessage(ly_navigate_bar, R.string.download_success);
                }
                if (mDownloadButton != null) {
                    mDownloadButton.setProgress(0);
                    mDownloadButton.setSelected(true);
                }
                // The button shows its selected state for 500 ms after a finished download.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDownloadButton != null) {
                            mDownloadButton.setSelected(false);
                        }
                    }
                }, 500);
                AppLogger.logDebug(TAG, "file download complete----->>" + time);
                // After the download the .ts is converted to the .mp4; on success the path
                // returned in data is deleted.
                ELLARAMethodImpl sdkm = new ELLARAMethodImpl();
                sdkm.convertVideo(finalPath, filePath + time + ".mp4", 1, new CameraCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        String name = (String) data;
                        if (!TextUtils.isEmpty(name)) {
                            new File(name).delete();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onError(Object data, int code) {

                    }
                });
            }

            // A cancelled download removes the partial .ts.
            @Override
            public void onCancel() {
                downloading = false;
                boolean delete = new File(finalPath).delete();
                AppLogger.logDebug(TAG, "onCancel delete file----->>" + time + "----->>" + delete);
            }

            @Override
            public void onError(int error) {
                downloading = false;
                // 101: the file already exists
                if (error == 101) {
                    AppLogger.logDebug(TAG, "file had exist---------->>" + time);
                    if (popwindow != null) {
                        popwindow.showMessage(ly_navigate_bar, R.string.file_had_exist);
                    }
                } else {
                    if (popwindow != null) {
                        popwindow.showMessage(ly_navigate_bar, R.string.download_fail);
                    }
                    // Other errors remove the partial .ts, while error 101 leaves the existing
                    // file alone.
                    boolean delete = new File(finalPath).delete();
                    AppLogger.logDebug(TAG, "file download error:" + error + ",,delete file----->>" + time + "----->>" + delete);
                }
                if (mDownloadButton != null) {
                    mDownloadButton.setProgress(0);
                }
            }
        });

        // Queued on the session manager's downloader under the same name as the method's alias.
        DeviceSessionManager.getInstance().getDownloader().addTask(downloadTask, "download_cloud_video");
    }

    /**
     * Copies the type labels without entry 1, so an array of n labels gives n-1; source entries 0,
     * 2, 3 and so on become positions 0, 1, 2 and so on.
     */
    private void loadVideoTypes() {
        String[] srcTypes = getResources().getStringArray(R.array.video_type_list);
        this.videoTypes = new String[srcTypes.length - 1];
        int currentVideoType = 0;
        for (int i = 0; i < srcTypes.length; i++) {
            if (i==1) continue;
            this.videoTypes[currentVideoType++] = srcTypes[i];
        }
    }

    /**
     * Sets the timeline marker to the current second of the day, then starts the chain at the step
     * the account needs: server info when the account's string form is empty, a sign query when
     * sign or expire is missing, otherwise the record list for currentDate.
     */
    private void loadInitialRecords() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        timeline.setCurrentSecond(hour * 3600 + minute * 60);
        if (TextUtils.isEmpty(Account.getInstance().toString())) {
            showLoading(iv_reload_recodelist, false);
            final GetCloudServerInfoRequest cloudServerInfoRequest = new GetCloudServerInfoRequest();
            RequestManager.getInstance().addRequest(RequestManager.create(responseListener, cloudServerInfoRequest).build());
        } else if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
            showLoading(iv_reload_recodelist, false);
            final CloudSignQuery signQuery = new CloudSignQuery();
            RequestManager.getInstance().addRequest(RequestManager.create(responseListener, signQuery).build());
        } else {
            if (!TextUtils.isEmpty(deviceId)) {
                showLoading(iv_reload_recodelist, false);
                CloudRecordListRequest cloudRecordListRequest = new CloudRecordListRequest(currentStation.getMacAddr(), deviceId, currentDate.year, currentDate.month - 1, currentDate.day);
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, cloudRecordListRequest).build(), recordListTag);
            }
        }
    }

    /**
     * The "play" icon is set when video runs or resumes, and setPauseIcon is used when it is
     * paused or fails.
     */
    private void setPlayIcon() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.a_sel_cloud_video_play, typedValue, true);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), typedValue.resourceId, null);
        iv_pause.setBackground(drawable);
    }

    private void setPauseIcon() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.a_sel_cloud_video_pause, typedValue, true);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), typedValue.resourceId, null);
        iv_pause.setBackground(drawable);
    }

    /**
     * Plays adapter row index: sets playTime, playStartTime, the play range, the selection and the
     * offset, then requests the URL directly. An out-of-range index returns at once; a zero start,
     * no device id or a missing sign returns after only playTime has changed.
     */
    private void playListItem(int index) {
        if ((listAdapter == null) || (listAdapter.getCount() == 0) || (listAdapter.getCount() <= index)) {
            return;
        }
        FosVideo video = listAdapter.getItem(index);
        playTime = video.getStartTime();
        if ((playTime == 0)
                || (TextUtils.isEmpty(deviceId))
                || (TextUtils.isEmpty(Account.getInstance().getSign()))
                || (TextUtils.isEmpty(Account.getInstance().getExpire()))) {
            return;
        }
        showBuffering();
        this.playStartTime = this.playTime;
        if (this.timeline != null) {
            this.timeline.setPlayRange(this.playStartTime, this.listAdapter.getItem(index).getEndTime());
            this.timeline.setPlayStartTime(this.playStartTime);
        }
        this.selectedVideo = this.listAdapter.getItem(index);
        timeOffset = 0;
        this.listAdapter.setSelectedPosition(index);
        CloudRecordUrlRequest cloudRecordUrlRequest = new CloudRecordUrlRequest(currentStation.getMacAddr(), bpiInfo.getMacAddr(), this.playStartTime);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(responseListener, cloudRecordUrlRequest).build(), recordUrlTag);
    }

    /**
     * Shows the type label, swaps the adapter's list and clears its selection; the adapter itself
     * is kept.
     */
    private void selectVideoType(int position) {
        this.tv_cloud_video_type_selector.setText(videoTypes[position]);
        this.videoTypeIndex = position;
        ArrayList<FosVideo> videoList = getVideoListByType(position);
        if (listAdapter != null) {
            listAdapter.setSelectedPosition(-1);
            listAdapter.setVideos(videoList);
        }
    }

    /**
     * With checking true, a null or already visible view is left alone so its spin is not
     * restarted; with checking false the spin restarts on every call.
     */
    private void showLoading(View loadingView, boolean checking) {
        if (checking && (loadingView == null || loadingView.isShown())) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            animation.setInterpolator(new LinearInterpolator());
            loadingView.startAnimation(animation);
        }
    }

    /**
     * Queues a start for startTime. With no task yet, or a stop as the last one, the queue becomes
     * [start]; after a start it becomes [stop, start], so the current stream stops before the new
     * seek. Earlier queued tasks are dropped either way, and the interrupt wakes the worker.
     */
    private void startPlayTask(long startTime) {
        synchronized (taskThread) {
            if ((currentTask == null) || ((currentTask instanceof StopPlayTask))) {
                this.taskQueue.clear();
                AppLogger.logDebug(TAG, "Start TaskRunnable--0->  " + startTime);
                this.taskQueue.add(new StartPlayTask(startTime));
            } else if ((currentTask instanceof StartPlayTask)) {
                this.taskQueue.clear();
                this.taskQueue.add(new StopPlayTask());
                AppLogger.logDebug(TAG, "StopTask StartTask--0->  " + startTime);
                AppLogger.logDebug(TAG, "StopTask StartTask--mIsDestory--0->  " + destroy);
                AppLogger.logDebug(TAG, "StopTask StartTask--thread.isAlive()--0->  " + taskThread.isAlive());
                taskQueue.add(new StartPlayTask(startTime));
            }
            taskThread.interrupt();
        }
    }

    /**
     * Does nothing unless CameraUtils reports a notch. The true branch places the control column
     * 20 dp from the right and the 33 dp back button 15 dp from the left and 10 dp from the top;
     * the false branch uses half of AppGlobals.notchHeight and notchTop as margins.
     */
    private void adjustFullscreenLayout(boolean isFullscreen) {
        if ((CameraUtils.isNotchScreen(this))) {
            if (isFullscreen) {
                CameraUtils.applyPortraitNotch(this);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.rightMargin = (int) ConvertUtils.dipToPx(20, this);
                this.ly_fullscreen_control.setLayoutParams(lp);
                lp = new RelativeLayout.LayoutParams((int) ConvertUtils.dipToPx(33, this), (int) ConvertUtils.dipToPx(33, this));
                lp.leftMargin = (int) ConvertUtils.dipToPx(15, this);
                lp.topMargin = (int) ConvertUtils.dipToPx(10, this);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                this.iv_back_fullscreen.setLayoutParams(lp);
            } else {
                CameraUtils.applyLandscapeNotch(this);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.rightMargin = (int) ConvertUtils.dipToPx((AppGlobals.notchHeight / 2), this);
                this.ly_fullscreen_control.setLayoutParams(lp);
                lp = new RelativeLayout.LayoutParams((int) ConvertUtils.dipToPx(33, this), (int) ConvertUtils.dipToPx(33, this));
                lp.leftMargin = (int) ConvertUtils.dipToPx((AppGlobals.notchTop / 2), this);
                lp.topMargin = (int) ConvertUtils.dipToPx(20, this);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                this.iv_back_fullscreen.setLayoutParams(lp);
            }
        }
    }

    /**
     * Shows the timeline, resets the filter to the whole day and primes playStartTime and
     * pendingSeekTime from selectedVideo, so a retry lands on the segment chosen in the list.
     */
    private void showTimelineMode() {
        fl_timeline.setVisibility(View.VISIBLE);
        lv_cloud_video_list.setVisibility(View.GONE);
        tv_cloud_video_type_selector.setVisibility(View.GONE);
        ly_calendar_date.setVisibility(View.VISIBLE);
        selectVideoType(0);
        if (selectedVideo != null) {
            playStartTime = selectedVideo.getStartTime();
            pendingSeekTime = DateUtils.toMinutes(DateUtils.format("HH:mm", selectedVideo.getStartTime() * 1000L));
        }
    }

    /**
     * Acts on CONNECTIVITY_ACTION only; the Wi-Fi actions in the filter also arrive here but are
     * ignored.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo netInfo_3g = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                final NetworkInfo netInfo_wifi = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // getNetworkInfo returns null for a network type the device does not support, so
                // on such a device no change is handled.
                if ((netInfo_wifi == null) || (netInfo_3g == null)) {
                    return;
                }
                AppLogger.logInfo(TAG, "网络状态改变:" + netInfo_wifi.isConnected() + " 3g:" + netInfo_3g.isConnected());
                // With both networks down playback stops, and networkLost blocks download and
                // snapshot.
                if ((!netInfo_wifi.isConnected()) && (!netInfo_3g.isConnected())) {
                    networkLost = true;
                    if (playerController != null) {
                        AppLogger.logInfo(TAG, "没有网络  停止播放了");
                        playerController.stopProgressUpdates();
                        stopPlayTask();
                        hideBuffering();
                    }
                } else {
                    networkLost = false;
                    // On reconnect the last seek is retried when loading was under way or a seek
                    // target is known, unless the error layout is showing.
                    if (iv_loading_video.isShown() || (pendingSeekTime != -1)) {
                        AppLogger.logInfo(TAG, "网络恢复了  开始播放");
                        if (!ly_play_error.isShown()) {
                            stopPlayTask();
                            startPlayTask(pendingSeekTime);
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches between sensor portrait and sensor landscape on its own, but only after userToggled
     * and while system auto-rotate is on.
     */
    private class OrientationListener extends OrientationEventListener {

        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ACCELEROMETER_ROTATION is 1 when auto-rotate is on; 0 is the default used when the
            // setting is absent.
            int autoRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if (userToggled && autoRotation == 1) {
                // Near upright, 0 to 15 or 345 and above, leaves fullscreen unless a lock holds,
                // then clears portraitLock; 70 to 290 enters landscape unless a lock holds, then
                // clears landscapeLock. Angles in between, and -1 for a flat device, change
                // nothing.
                if ((orientation >= 0 && orientation <= 15) || (orientation >= 345)) {
                    if (!portraitLock && fullscreen && !landscapeLock) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                    portraitLock = false;
                } else if (orientation >= 70 && orientation <= 290) {
                    if (!landscapeLock && !fullscreen && !portraitLock) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                    landscapeLock = false;
                }
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                setFullscreen(true);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                setFullscreen(false);
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back in fullscreen returns to portrait and locks it against the sensor; otherwise the day
     * list is cleared and the activity finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullscreen) {
                setFullscreen(false);
                userToggled = true;
                fullscreen = false;
                portraitLock = true;
                landscapeLock = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                if (videoList != null) {
                    videoList.clear();
                }
                this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerController != null) {
            playerController.pause();
        }
    }

    /**
     * stopped is cleared before the interrupt, so the worker can run tasks queued while stopped.
     * The time-zone flag is read before reloadOnTimeZoneChange consumes it, and after such a
     * reload the player is not resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.stopped = false;
        if (taskThread.isAlive()) {
            taskThread.interrupt();
        }
        if (orientationListener != null) {
            orientationListener.enable();
        }
        boolean timeZoneChanged = TimeZoneReceiver.TIMEZONECHANGE;
        reloadOnTimeZoneChange();
        // MoviePlayer.stopped is static; onDateCompared sets it to false when a day is accepted.
        if ((!timeZoneChanged) && (playerController != null)
                && (!MoviePlayer.stopped)) {
            playerController.resume();
            setPlayIcon();
            this.iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (playerController != null) {
            playerController.saveState(outState);
        }
    }

    /**
     * Sets stopped so the worker holds tasks until onResume, and stops progress updates and the
     * orientation listener.
     */
    @Override
    protected void onStop() {
        super.onStop();
        this.stopped = true;
        if (playerController != null) {
            playerController.stopProgressUpdates();
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * A direction of -1 or 1 pages the calendar. A day is accepted only when CalendarUtils allows
     * it and the BpiInfo date list holds its key; acceptance resets both play times, makes it
     * currentDate, writes the label in the order CameraUtils picks, closes the calendar and
     * reloads the list.
     */
    @Override
    public void onDateCompared(CustomDateCalendar selectedDate, int direction) {
        BSCloudVideoPlayActivity.selectedDate = selectedDate;
        String month = CalendarUtils.padTwoDigits(selectedDate.month);
        String day = CalendarUtils.padTwoDigits(selectedDate.day);
        if (direction == -1) {
            slideDirection = CalendarUtils.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem()-1);
            CalendarUtils.scrollToDay(ly_scrollview, selectedDate.day);
        } else if (direction == 1) {
            slideDirection = CalendarUtils.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem()+1);
        }
        if (CalendarUtils.isSelectable(selectedDate)) {
            if ((bpiInfo == null) || (bpiInfo.getDateList() == null)) {
                return;
            }
            if (bpiInfo.getDateList().contains(selectedDate.year + month + day)) {
                MoviePlayer.stopped = false;
                playTime = -1;
                playStartTime = -1;
                currentDate = selectedDate;
                if (CameraUtils.isYearFirstDateFormat()) {
                    tv_calendar_date_out.setText(selectedDate.year + "-" + month + "-" + day);
                } else {
                    tv_calendar_date_out.setText(month + "-" + day + "-" + selectedDate.year);
                }
                slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
                CalendarUtils.hideCalendar(this.ly_calendar_view, this);
                timeline.setScrollListener(null);
                clearVideoLists();
                // Clearing videoList also empties the list the last reply handed over, since
                // showRecordList keeps that list itself.
                videoList.clear();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                this.reloadRecordList();
                if (DateUtilCalendar.isToday(selectedDate)) {
                    iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                            ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
                    ly_date_right_out.setEnabled(false);
                } else {
                    iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                            ? R.drawable.a_sel_cloud_video_date_right_arrow_light : R.drawable.a_sel_cloud_video_date_right_arrow_dark));
                    ly_date_right_out.setEnabled(true);
                }
            }
        }
    }

    /**
     * The header reads year and two-digit month, so month 3 gives "<year>-03".
     */
    @Override
    public void onMonthLoaded(CustomDateCalendar date) {
        String month = CalendarUtils.padTwoDigits(date.month);
        tvCurrentMonth.setText(date.year + "-" + month);
    }

    /**
     * One dispatcher for the ButterKnife-bound views and for the bottom speed dialog's items,
     * which get this listener at run time.
     */
    @Override
    @OnClick({R.id.btn_navigate_left, R.id.iv_NextMonth, R.id.iv_PreMonth, R.id.iv_back_fullscreen, R.id.iv_fullscreen,
            R.id.iv_bpi_double_speed, R.id.iv_capture, R.id.iv_snap_fullscreen, R.id.iv_cloud_video_switch_mode,
            R.id.iv_double_speed_fullscreen, R.id.iv_download, R.id.iv_pause, R.id.iv_pause_fullscreen,
            R.id.iv_reload_recodelist, R.id.iv_sound, R.id.iv_sound_fullscreen, R.id.ly_close_calendar,
            R.id.ly_date_left_out, R.id.ly_date_right_out, R.id.ly_videoview, R.id.tv_calendar_date_out,
            R.id.tv_cloud_video_type_selector, R.id.tv_fullscreen_play_speed_16x, R.id.tv_fullscreen_play_speed_1x,
            R.id.tv_fullscreen_play_speed_2x, R.id.tv_fullscreen_play_speed_32x, R.id.tv_fullscreen_play_speed_4x,
            R.id.tv_fullscreen_play_speed_8x})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fullscreen:
            case R.id.iv_back_fullscreen:
                // The orientation request fixes the screen, and the lock flag keeps the sensor
                // listener from undoing it.
                userToggled = true;
                setFullscreen(!fullscreen);
                if (fullscreen) {
                    landscapeLock = true;
                    portraitLock = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    portraitLock = true;
                    landscapeLock = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            // Needs a URL. 4x and faster are hidden when the URL does not support fast speed, and
            // the current speed is coloured and checked.
            case R.id.iv_bpi_double_speed: {
                if (cloudVideoUrl == null) {
                    return;
                }
                AppCompatDialog dialog = showBottomDialog(R.layout.dialog_from_bottom_view);
                TextView speed32x = (TextView) dialog.findViewById(R.id.tv_play_speed_32x);
                TextView speed16x = (TextView) dialog.findViewById(R.id.tv_play_speed_16x);
                TextView speed8x = (TextView) dialog.findViewById(R.id.tv_play_speed_8x);
                TextView speed4x = (TextView) dialog.findViewById(R.id.tv_play_speed_4x);
                TextView speed2x = (TextView) dialog.findViewById(R.id.tv_play_speed_2x);
                TextView speedNormal = (TextView) dialog.findViewById(R.id.tv_play_normal);
                speed32x.setOnClickListener(this);
                speed16x.setOnClickListener(this);
                speed8x.setOnClickListener(this);
                speed4x.setOnClickListener(this);
                speed2x.setOnClickListener(this);
                speedNormal.setOnClickListener(this);
                if (!cloudVideoUrl.isSupportDoubleSpeed()) {
                    speed32x.setVisibility(View.GONE);
                    speed16x.setVisibility(View.GONE);
                    speed8x.setVisibility(View.GONE);
                    speed4x.setVisibility(View.GONE);
                }
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
                int selectedColor = AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_blue : R.color.light_blue;
                switch (playSpeed) {
                    case 1:
                        speedNormal.setTextColor(getResources().getColor(selectedColor));
                        tv_fullscreen_play_speed_1x.setChecked(true);
                        break;
                    case 2:
                        speed2x.setTextColor(getResources().getColor(selectedColor));
                        tv_fullscreen_play_speed_2x.setChecked(true);
                        break;
                    case 4:
                        speed4x.setTextColor(getResources().getColor(selectedColor));
                        tv_fullscreen_play_speed_4x.setChecked(true);
                        break;
                    case 8:
                        speed8x.setTextColor(getResources().getColor(selectedColor));
                        tv_fullscreen_play_speed_8x.setChecked(true);
                        break;
                    case 16:
                        speed16x.setTextColor(getResources().getColor(selectedColor));
                        tv_fullscreen_play_speed_16x.setChecked(true);
                        break;
                    case 32:
                        speed32x.setTextColor(getResources().getColor(selectedColor));
                        tv_fullscreen_play_speed_32x.setChecked(true);
                        break;
                    default:
                        break;
                }
                break;
            }
            case R.id.iv_download:
                if(!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                    ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
                    return;
                }
                // 250 * 1024 * 1024 is 262144000, compared with DeviceInfo.getAvailableStorage.
                if(DeviceInfo.getAvailableStorage() < 250 * 1024 * 1024) {
                    ToastUtil.showShortToast(R.string.live_video_not_enough_sdsize);
                    return;
                }
                // Download is refused while the stream has failed, the network is down, loading is
                // showing, the timeline is moving or no time is set.
                if (loadFailed) {
                    return;
                }
                if (networkLost) {
                    return;
                }
                if (iv_loading_video.isShown()) {
                    return;
                }
                if (scrolling) {
                    return;
                }
                if (playTime == -1) {
                    return;
                }
                // An existing .mp4 for playTime, or for the segment that contains playTime, means
                // there is nothing to download.
                String path = CameraUtils.getRecordPath(bpiInfo) + DateUtils.format("yyyy-MM-dd-HH-mm-ss", playTime * 1000L) + ".mp4";
                File file = new File(path);
                if (downloading) {
                    popwindow.showMessage(ly_navigate_bar, R.string.downloading);
                    return;
                }
                if (file.exists()) {
                    AppLogger.logDebug(TAG, file.getName() + " had exist!!!");
                    popwindow.showMessage(ly_navigate_bar, R.string.file_had_exist);
                    return;
                }
                if (hasLocalFile(playTime)) {
                    AppLogger.logDebug(TAG, file.getName() + " had exist!!!");
                    popwindow.showMessage(ly_navigate_bar, R.string.file_had_exist);
                    return;
                }
                startDownload();
                break;
            case R.id.iv_capture:
            case R.id.iv_snap_fullscreen:
                if (loadFailed) {
                    return;
                }
                if (networkLost) {
                    return;
                }
                if (iv_loading_video.isShown()) {
                    return;
                }
                takeSnapshot();
                break;
            case R.id.tv_cloud_video_type_selector:
                showVideoTypeSelector();
                break;
            case R.id.iv_reload_recodelist:
                reloadDate();
                break;
            // With the error layout showing the button retries pendingSeekTime; otherwise it
            // pauses or resumes, and it is ignored while loading is showing.
            case R.id.iv_pause:
            case R.id.iv_pause_fullscreen:
                if (ly_play_error.isShown()) {
                    setPlayIcon();
                    this.iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
                    startPlayTask(pendingSeekTime);
                } else if ((videoView != null) && (videoView.isPlaying())) {
                    if (!iv_loading_video.isShown()) {
                        setPauseIcon();
                        this.iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_pause));
                        this.hideBuffering();
                        videoView.pausePlayback();
                        playerController.pauseProgressUpdates();
                    }
                } else if ((videoView != null) && (!videoView.isPlaying())) {
                    if (!iv_loading_video.isShown()) {
                        setPlayIcon();
                        this.iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
                        playerController.startProgressUpdates();
                        videoView.startPlayback();
                        updateTimelineProgress(videoView.getCurrentPosition(), videoView.getDuration());
                    }
                }
                break;
            case R.id.iv_sound:
            case R.id.iv_sound_fullscreen:
                if (!muted) {
                    TypedValue typedValue = new TypedValue();
                    getTheme().resolveAttribute(R.attr.a_sel_cloud_video_sound_close, typedValue, true);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), typedValue.resourceId, null);
                    iv_sound.setBackground(drawable);
                    this.iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_close));
                    this.videoView.setMute(true);
                } else {
                    TypedValue typedValue = new TypedValue();
                    getTheme().resolveAttribute(R.attr.a_sel_cloud_video_sound_open, typedValue, true);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), typedValue.resourceId, null);
                    iv_sound.setBackground(drawable);
                    this.iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_open));
                    this.videoView.setMute(false);
                }
                // muted flips after the icons and videoView have been set to the new state.
                muted = !muted;
                break;
            // The preference is saved as the opposite of the current mode, while the switch itself
            // follows whether the list is visible.
            case R.id.iv_cloud_video_switch_mode:
                AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
                prefs.setCloudVideoMode(!listMode);
                if (lv_cloud_video_list.isShown()) {
                    listMode = false;
                    showTimelineMode();
                } else {
                    showCloudVideoList();
                    listMode = true;
                }
                break;
            // The fullscreen speed panel replaces the controls, and the fast speeds are hidden
            // when the URL does not support them.
            case R.id.iv_double_speed_fullscreen:
                this.ly_fullscreen_control.setVisibility(View.GONE);
                this.iv_back_fullscreen.setVisibility(View.GONE);
                this.fadeIn(rl_fullscreen_play_speed);
                if ((cloudVideoUrl != null) && (!cloudVideoUrl.isSupportDoubleSpeed())) {
                    tv_fullscreen_play_speed_32x.setVisibility(View.GONE);
                    tv_fullscreen_play_speed_16x.setVisibility(View.GONE);
                    tv_fullscreen_play_speed_8x.setVisibility(View.GONE);
                    tv_fullscreen_play_speed_4x.setVisibility(View.GONE);
                }
                break;
            case R.id.ly_close_calendar:
                CalendarUtils.hideCalendar(ly_calendar_view, this);
                timeline.setScrollListener(this);
                break;
            // Ignored while the calendar is open. The previous day is computed in place on
            // currentDate, the right arrow is enabled again, and reloadDate fetches the day.
            case R.id.ly_date_left_out:
                if (this.ly_calendar_view.isShown()) {
                    return;
                }
                CalendarUtils.previousDay(currentDate);
                selectedDate = currentDate;
                tv_calendar_date_out.setText(CalendarUtils.formatDate(currentDate));
                iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                        ? R.drawable.a_sel_cloud_video_date_right_arrow_light : R.drawable.a_sel_cloud_video_date_right_arrow_dark));
                ly_date_right_out.setEnabled(true);
                clearVideoLists();
                videoList.clear();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                reloadDate();
                break;
            // Next day, computed in place; the arrow is disabled once it reaches today, so no
            // later day can be picked with it.
            case R.id.ly_date_right_out:
                if (this.ly_calendar_view.isShown()) {
                    return;
                }
                CalendarUtils.nextDay(currentDate);
                if (DateUtilCalendar.isToday(currentDate)) {
                    iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0
                            ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
                    ly_date_right_out.setEnabled(false);
                }
                selectedDate = currentDate;
                tv_calendar_date_out.setText(CalendarUtils.formatDate(currentDate));
                clearVideoLists();
                videoList.clear();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                reloadDate();
                break;
            case R.id.tv_calendar_date_out:
                if (this.ly_calendar_view.isShown()) {
                    return;
                }
                showCalendarDialog();
                break;
            // In fullscreen a tap on the video closes the speed panel if it is open, otherwise it
            // toggles the back button, the controls and the date bar together.
            case R.id.ly_videoview:
                if (fullscreen) {
                    if (rl_fullscreen_play_speed.getVisibility() == View.VISIBLE) {
                        fadeOut(rl_fullscreen_play_speed);
                    } else {
                        if (iv_back_fullscreen.getVisibility() == View.VISIBLE) {
                            fadeOut(iv_back_fullscreen);
                            fadeOut(ly_fullscreen_control);
                            fadeOut(ly_calendar_date);
                            rl_fullscreen_play_speed.setVisibility(View.GONE);

                        } else {
                            fadeIn(iv_back_fullscreen);
                            fadeIn(ly_fullscreen_control);
                            fadeIn(ly_calendar_date);

                        }
                    }
                }
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            // slideDirection is set before changing page, so the page-change callback reads the
            // new direction.
            case R.id.iv_PreMonth: //往前一个月
                selectedDate = CalendarUtils.parseDate(tv_calendar_date_out);
                slideDirection = CalendarUtils.SlideDirection.LEFT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem()-1);
                break;
            case R.id.iv_NextMonth:
                selectedDate = CalendarUtils.parseDate(tv_calendar_date_out);
                slideDirection = CalendarUtils.SlideDirection.RIGHT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem()+1);
                break;
            // The dialog items and the fullscreen radio buttons map to the same speeds.
            case R.id.tv_play_speed_32x:
            case R.id.tv_fullscreen_play_speed_32x:
                setPlaySpeed(32);
                break;
            case R.id.tv_play_speed_16x:
            case R.id.tv_fullscreen_play_speed_16x:
                setPlaySpeed(16);
                break;
            case R.id.tv_play_speed_8x:
            case R.id.tv_fullscreen_play_speed_8x:
                setPlaySpeed(8);
                break;
            case R.id.tv_play_speed_4x:
            case R.id.tv_fullscreen_play_speed_4x:
                setPlaySpeed(4);
                break;
            case R.id.tv_play_speed_2x:
            case R.id.tv_fullscreen_play_speed_2x:
                setPlaySpeed(2);
                break;
            case R.id.tv_play_normal:
            case R.id.tv_fullscreen_play_speed_1x:
                setPlaySpeed(1);
                break;
            case R.id.tv_cancel:
                dismissBottomDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 时间轴进度
     */
    public void updateTimelineProgress(int currentPosition, int during) {
        // Runs only when not scrolling and a start is set. The shown time is playStartTime plus
        // timeOffset seconds, with the start rounded down to an even second at max scale (1233
        // becomes 1232) or to a multiple of 10 in scale mode 2 (1237 becomes 1230).
        if ((!scrolling) && (this.playStartTime != -1)) {
            float progress = currentPosition / (float) during;
            long currentTime;
            if (timeline.isMaxScale()) {
                currentTime = playStartTime - (playStartTime % 2L) + timeOffset;
            } else if (timeline.getScaleMode() == 2) {
                currentTime = playStartTime - (playStartTime % 10L) + timeOffset;
            } else {
                currentTime = playStartTime + timeOffset;
            }
            String time = DateUtils.format("HH:mm:ss", currentTime * 1000L);
            if ((tv_current_time.getVisibility() == View.GONE) && (!fullscreen) && (!listMode)) {
                tv_current_time.setVisibility(View.VISIBLE);
            }
            if (tv_current_time.getVisibility() == View.VISIBLE) {
                tv_current_time.setText(time);
            }
            AppLogger.logDebug(TAG, "currentPosition----------->>" + currentPosition + ",,,during------------------>>>"
                    + during + ",,prpgress------------->>" + progress);
            // A position past the duration is counted, and five such ticks in a row stop updates
            // and move to the next segment.
            if (currentPosition > during) {
                stallCount++;
                if (stallCount >= 5) {
                    playerController.stopProgressUpdates();
                    playNextSegment();
                }
            } else if (currentPosition != lastProgress) {
                stallCount = 0;
                timeOffset++;
                timeline.setProgress(progress);
            }
            lastProgress = currentPosition;
        }
    }

    /**
     * 列表进度
     */
    public void updateListProgress(int currentPosition, int during) {
        // The selected row shows playStartTime plus timeOffset; overruns and position changes
        // follow the timeline rules, with playNextListItem as the next step.
        if (playStartTime == -1) {
            return;
        }
        float progress = currentPosition / (float) during;
        String time = DateUtils.format("HH:mm:ss", (playStartTime + timeOffset) * 1000L);
        if (listAdapter != null) {
            listAdapter.updateSelectedTime(time);
        }
        AppLogger.logDebug(TAG, "currentPosition----------->>" + currentPosition + ",,during------------------>>>" + during + ",,prpgress------------->>" + progress);
        if (currentPosition > during) {
            stallCount++;
            if (stallCount >= 5) {
                playerController.stopProgressUpdates();
                playNextListItem();
            }
        } else if (currentPosition != lastProgress) {
            stallCount = 0;
            timeOffset++;
            setPlayIcon();
        }
        lastProgress = currentPosition;
    }

    /**
     * A drag clears pendingSeekTime, so a retry cannot jump back to the old seek target.
     */
    @Override
    public void onScrollStart(long value) {
        if (ly_calendar_view.isShown()) {
            return;
        }
        this.scrolling = true;
        this.pendingSeekTime = -1;
    }

    /**
     * Dropping pending list and URL requests during a drag keeps an old reply from starting
     * playback under the user's finger.
     */
    @Override
    public void onScrolling() {
        if (this.ly_calendar_view.isShown()) {
            return;
        }
        RequestManager.getInstance().cancelRequests(this.recordListTag);
        RequestManager.getInstance().cancelRequests(this.recordUrlTag);
    }

    /**
     * Base of the queue entries; execute runs on the main thread through mainHandler.
     */
    private abstract class PlayTask {
        public void execute() {
        }
    }

    private class StopPlayTask extends PlayTask {

        private StopPlayTask() {
        }

        @Override
        public void execute() {
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }

    }

    /**
     * A startTime of -1 makes execute a no-op, which startPlayTask callers use to stop playback
     * without seeking.
     */
    private class StartPlayTask extends PlayTask {
        private long startTime;

        StartPlayTask(long time) {
            startTime = time;
        }

        @Override
        public void execute() {
            if (startTime != -1) {
                seekToTime(startTime);
            }
        }
    }
}
