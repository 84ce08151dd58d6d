package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.DropDownPopup2;
import com.zendevo.zendevo.common.userwidget.MarqueeTextView;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame_bpi;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView_Bpi;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BatteryInfo;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.basestation.EventBpiStatusChg;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;
import com.zendevo.zendevo.event.BaseStationEventManager;
import com.zendevo.zendevo.event.EmptyEventListener;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.live.callback.LiveVideoListener;
import com.zendevo.zendevo.module.live.presenter.BpiLiveVideoPresenter;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.CloudRecordDateRequest;
import com.zendevo.zendevo.request.CloudSignQuery;
import com.zendevo.zendevo.request.CloudStatusQuery;
import com.zendevo.zendevo.request.GetCloudServerInfoRequest;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ConvertUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.add.ModifyStationAccountActivity;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.live.fragment.MoreFuncFragment_bpi;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.module.setting.BpiSettingActivity;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.IvyIoInteger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the presenter's view through LiveVideoListener and as the listener of the calendar
 * pages through CalendarView.OnDateChangeListener, so both feed their results back into this
 * activity's fields and views.
 */
public class BpiLiveVideoActivity extends BaseFragmentActivity implements LiveVideoListener, CalendarView.OnDateChangeListener {

    /**
     * Static, so it is shared by every instance and outlives the activity. Click handlers,
     * openCalendar and onDateCompared write it, and refreshCalendarViews pushes it into the
     * calendar pages. After initViews it is often the same object as selectedCalendar, so moving
     * one day also moves the other.
     */
    public static CustomDateCalendar currentCalendar;
    /**
     * Draws the stream. onStationConnected starts it with the station's SDK handle and the
     * channel, and onLiveStopped and the connect timeout stop and reset it.
     */
    @BindView(R.id.live_surface_view)
    VideoSurfaceView_Bpi live_surface_view;
    /**
     * Shown inside ly_wifi_only when the Wi-Fi-only preference is on and the phone is not on
     * Wi-Fi; tapping it turns that preference off and opens the video.
     */
    @BindView(R.id.btn_play_bpi)
    Button btn_play;
    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;
    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;
    @BindView(R.id.iv_recording_status_bpi)
    ImageView iv_recording_status;
    /**
     * Recording timer; the tick listener set in initViews replaces the default text with an
     * HH:MM:SS string.
     */
    @BindView(R.id.iv_recording_time_bpi)
    Chronometer iv_recording_time;
    @BindView(R.id.iv_net_flow_speed_bpi)
    TextView iv_net_flow_speed;
    @BindView(R.id.mIvWifiStatus_bpi)
    ImageView mIvWifiStatus;
    @BindView(R.id.mIvBatteryStatus_bpi)
    ImageView mIvBatteryStatus;
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;
    @BindView(R.id.live_video_frame_bpi)
    LiveVideoFrame_bpi live_video_frame;
    @BindView(R.id.img_reddot_bpi)
    ImageView img_reddot;
    // The layout of full screen buttons.
    @BindView(R.id.ll_full_screen_func_menu_bpi)
    LinearLayout ll_full_screen_func_menu;
    // The full screen button.
    @BindView(R.id.ib_full_screen_bpi)
    ImageView ib_full_screen;
    // Return to the non-full-screen button.
    @BindView(R.id.ib_full_screen_return_bpi)
    ImageButton ib_full_screen_return;
    // Bottom menu.
    @BindView(R.id.ll_live_video_menu_layout_bpi)
    LinearLayout ll_live_video_menu_layout;
    // Navigation bar title bar.
    @BindView(R.id.ll_navigate_title_bpi)
    View ll_navigate_title;
    /**
     * Opens BpiSettingActivity; initViews makes it visible.
     */
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.im_navigate_right_bpi)
    ImageView im_navigate_right;
    @BindView(R.id.iv_navigate_left_bpi)
    ImageView iv_navigate_left;
    @BindView(R.id.navigate_title_bpi)
    TextView navigate_title;
    // Audio
    @BindView(R.id.ib_audio_bpi)
    ImageView ib_audio;
    // Talk
    @BindView(R.id.ib_menu_talk_bpi)
    ImageView ib_menu_talk;
    @BindView(R.id.ll_talk_indicator_bpi)
    LinearLayout ll_talk_indicator;
    @BindView(R.id.iv_talk_indicator_bpi)
    ImageView iv_talk_indicator;
    // Snapshot
    @BindView(R.id.ib_menu_capture_bpi)
    ImageView ib_menu_capture;
    // Reconnect
    @BindView(R.id.uv_connecting_describe_bpi)
    VerticalMarqueeView uv_connecting_describe;
    /**
     * Connection error text. Tapping it, or imgv_conn_fail, retries the connection or opens the
     * FAQ, depending on connectFailCount.
     */
    @BindView(R.id.tv_connect_error_describe_bpi)
    TextView tv_connect_error_describe;
    @BindView(R.id.imgv_conn_fail_bpi)
    ImageView imgv_conn_fail;
    @BindView(R.id.imgv_loading_bpi)
    ImageView imgv_loading;
    /**
     * Bottom-menu record toggle. It and cb_full_screen_record are checked only by
     * onRecordingStarted and onRecordingStopped, so the two always show the same state.
     */
    @BindView(R.id.cb_menu_record_bpi)
    CheckBox cb_menu_record;
    /**
     * Its checked state decides in updateMoreFuncFragment whether the more-functions fragment or
     * the cloud-video row is shown. It is also read when restoring the close tip.
     */
    @BindView(R.id.cb_menu_more_bpi)
    CheckBox cb_menu_more;
    /**
     * Cloud video row holding the date strip and iv_hasvideo; hidden while the more-functions
     * fragment is shown.
     */
    @BindView(R.id.ly_cloud_video_bpi)
    View ly_cloud_video;
    @BindView(R.id.cb_full_screen_record_bpi)
    CheckBox cb_full_screen_record;
    // The top layer of the live video. Used to display the snapshot.
    @BindView(R.id.live_video_snap_view_bpi)
    SnapLiveVideoView live_video_snap_view;
    @BindView(R.id.live_video_fragment_bpi)
    FrameLayout live_video_fragment;
    /**
     * Its background shows one of the havevideo, novideo or buyvideo drawables for the selected
     * date. Tapping it opens cloud playback or starts a cloud request, depending on bpiInfo's
     * open-cloud value.
     */
    @BindView(R.id.iv_hasvideo_bpi)
    ImageView iv_hasvideo;
    /**
     * The text of the selected date. parseDate and toDigits read it back, so the code treats this
     * text as the selected date and any change to its format affects those lookups.
     */
    @BindView(R.id.tv_calendar_date_out)
    TextView tv_calendar_date_out;
    @BindView(R.id.ly_date_left_out)
    View ly_date_left_out;
    @BindView(R.id.ly_date_right_out)
    View ly_date_right_out;
    @BindView(R.id.iv_date_left_out_bpi)
    ImageView iv_date_left_out;
    @BindView(R.id.iv_date_right_out_bpi)
    ImageView iv_date_right_out;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    // Live video operation layer, shown only when not in full screen.
    @BindView(R.id.rl_live_video_oper_layout_bpi)
    RelativeLayout rl_live_video_oper_layout;
    // BPI current channel number.
    private int channel;
    /**
     * Read from the "global_current_station" application attribute in readIntentStation and read
     * again in each onResume.
     */
    private BaseStation station;
    /**
     * Entry of station.getBpiInfos() at index channel. switchChannel replaces it. It stays null
     * when the station or channel is missing, and several methods dereference it without a check.
     */
    private BpiInfo bpiInfo;
    /**
     * showConnecting sets it to false; onStreamStarted and showConnectError set it to true. The
     * connecting marquee posted by showConnecting only appears if it is still false 3 seconds
     * later.
     */
    private boolean isConnecting = false;
    /**
     * Two connecting hints built in initViews and scrolled by uv_connecting_describe.
     */
    private List<String> connectingDescriptions;
    // Date control
    @BindView(R.id.ly_scrollview_bpi)
    ScrollView ly_scrollview;
    @BindView(R.id.ly_date_seven_bpi)
    LinearLayout ly_date_seven;
    /**
     * Calendar panel. While it is visible, the date-strip arrows do nothing and taps on
     * iv_hasvideo or the date text are ignored.
     */
    @BindView(R.id.ly_calendar_view_live_bpi)
    View ly_calendar_view_live;
    @BindView(R.id.tvCurrentMonth_bpi)
    TextView tvCurrentMonth;
    @BindView(R.id.ly_close_calendar)
    View ly_close_calendar;
    @BindView(R.id.iv_close_calendar)
    ImageView iv_close_calendar;
    /**
     * Pages through three reusable CalendarView pages. initCalendarPager starts it at item 498.
     */
    @BindView(R.id.vp_calendar_bpi)
    ViewPager vp_calendar;
    // Date slide direction
    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
    @BindView(R.id.iv_PreMonth)
    ImageView iv_PreMonth;
    @BindView(R.id.iv_NextMonth)
    ImageView iv_NextMonth;
    // Date Selection Controller Calendar view layout
    private CalendarView[] calendarPageViews;
    /**
     * The adapter's pages, fetched lazily on first use by openCalendar or refreshCalendarViews and
     * passed to updateCalendarPages on each page change.
     */
    private CalendarView[] calendarPageViewsCache;
    /**
     * The date shown in the date strip. previousDay and nextDay change this object in place rather
     * than replacing it.
     */
    private CustomDateCalendar selectedCalendar;

    private CalendarViewAdapter calendarViewAdapter;
    @BindView(R.id.tv_live_close_tip)
    MarqueeTextView mTvLiveCloseTip;
    // Whether full screen mode or not.
    private boolean isFullScreen = false;
    // Whether the orientation sensor may change the orientation.
    public boolean isOrientationLocked = false;
    // Requested to switch to portrait screen
    private boolean isPortraitRequested = false;
    // Requested to switch to landscape screen
    private boolean isLandscapeRequested = false;

    /**
     * Device popup, rebuilt on each showDeviceSwitcher call and dismissed when the screen turns to
     * landscape.
     */
    private DropDownPopup2 deviceSwitcher;
    /**
     * Night-mode bits of the configuration, captured in readIntentStation and refreshed in
     * applyTheme after a theme change; passed to UiUtils.applyThemeIfChanged.
     */
    private int uiMode;

    /**
     * The single station event listener, registered once by registerStationEventListener and
     * removed in destroy.
     */
    private EmptyEventListener stationEventListener;

    /**
     * Main-thread handler, created during construction, that carries the 5 second hide tasks for
     * the operation layer and the full-screen controls.
     */
    private Handler uiHandler = new Handler();
    /**
     * True between onResume and onStop. Callbacks that open activities, start the stream or change
     * controls check it and do nothing while the activity is stopped.
     */
    private boolean isResumed = false;
    /**
     * Carries the 30 second connect timeout and the 100 ms title-bar toggles used when full screen
     * is entered or left.
     */
    private Handler delayHandler = new Handler();

    /**
     * Reset in onResume, onStop and switchChannel, and incremented on each retry tap. At 2 or
     * more, the error shows help text and the next tap opens the FAQ instead of reconnecting.
     */
    private int connectFailCount = 0;
    /**
     * Delay in milliseconds, here 25 seconds, before the close tip appears after the stream starts
     * with battery status 0.
     */
    private long closeTipDelay = 25000L;
    /**
     * Set by the close-tip timer even when the tip could not be shown. Layout changes read it to
     * decide whether to show the tip again, and tapping the tip or onLiveStopped clears it.
     */
    private boolean closeTipShown = false;
    /**
     * Single-thread executor for the close-tip timer, replaced on each scheduleCloseTip and shut
     * down by onLiveStopped and destroy.
     */
    private ScheduledThreadPoolExecutor timerExecutor;

    // Reports a failed connection when the stream did not start in time.
    private Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // onStationConnected arms this for 30 seconds. onStreamStarted, onConnectFailed and
            // onLiveStopped cancel it, so running means no first frame arrived in time.
            // onConnectFailed shows the error only when bpiInfo is set.
            onConnectFailed(R.string.fs_setup_permission_err);

            // The error has already been shown above; the stream is torn down only when a device
            // and the surface exist.
            if(bpiInfo == null) {
                return;
            }

            if(live_surface_view == null) {
                return;
            }

            if(iv_net_flow_speed != null) {
                iv_net_flow_speed.setVisibility(View.GONE);
            }
            // Stops speed polling and the stream and resets the surface, leaving the error
            // visible; unlike onLiveStopped, it does not call closeLiveVideo.
            liveVideoPresenter.stopSpeedPolling();
            live_surface_view.stopStream();
            live_surface_view.resetSurface();
        }
    };
    // Presenter for live video screen;
    private BpiLiveVideoPresenter liveVideoPresenter;
    /**
     * Posted 5 seconds ahead by scheduleHideControls and when the full-screen talk button is
     * released. It is removed when talking starts, when the menu is hidden by tap and when full
     * screen ends.
     */
    Runnable hideFullScreenControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideFullScreenControls();
        }
    };

    /**
     * Posted 5 seconds ahead after onResume, the audio button and a tap that shows the layer, each
     * time after removing any earlier post so that only one is pending.
     */
    Runnable hideOperLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            hideOperLayout();
        }
    };

    /**
     * Responses are dispatched on request.getEntityName(), not on the tag passed to addRequestWithTag or
     * cancelRequests. Names and tags are spelled differently (the name "GetCloudServerOpen"
     * against the tag "getCloudServerOpen"), so each case must match the request class's name.
     */
    ResponseListener cloudRequestCallback = new ResponseListener() {
        @Override
        public void onResponseFailed(Response2 request, int errorCode, String errorMsg) {
            // Only two request names react to failure; the others are ignored.
            String name = request.getEntityName();
            // A failed status query ("GetCloudServerOpen") runs the requestCloudInfo chain with
            // the current state.
            if (!name.equals("GetCloudRecodeDate")) {
                if (name.equals("GetCloudServerOpen")) {
                    requestCloudInfo();
                }
            } else if (bpiInfo != null && bpiInfo.get_open_cloud() == 10101) {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
            }
        }

        @Override
        public void onResponseSucceed(Response2 request, Object result) {
            String name = request.getEntityName();
            switch (name) {
                // Fetches the recorded dates after a token arrives, but only when the date list is
                // empty, so a loaded list is not fetched again.
                case "getCloudServerToken":
                    if (!TextUtils.isEmpty(Account.getInstance().getSign())
                            && !TextUtils.isEmpty(Account.getInstance().getExpire())
                            && bpiInfo != null && bpiInfo.getDateList() != null
                            && bpiInfo.getDateList().size() == 0) {
                        CloudRecordDateRequest dateRequest = new CloudRecordDateRequest(bpiInfo, station.getMacAddr());
                        RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudRequestCallback, dateRequest).build(), "getRecodeDateLiveVideo");
                    }
                    break;
                // Marks the date icon once the recorded dates arrive, comparing the date shown in
                // the strip with the returned list.
                case "GetCloudRecodeDate": {
                    String dateKey;
                    if (tv_calendar_date_out != null) {
                        // Reduces the displayed date text to its digits for the list lookup; an
                        // unbound text view gives an empty key, which never matches.
                        dateKey = CalendarUtils.toDigits(tv_calendar_date_out.getText().toString());
                    } else {
                        dateKey = "";
                    }
                    if (bpiInfo != null && iv_hasvideo != null) {
                        // A value of 1 with an empty list becomes 10101 and shows buyvideo, and
                        // the lookup is skipped. Otherwise the value becomes 0 and the icon shows
                        // whether the date is in the list: for example, value 1 with some dates
                        // listed turns into 0 and then havevideo or novideo.
                        if (bpiInfo.get_open_cloud() == 1
                                && bpiInfo.getDateList() != null
                                && bpiInfo.getDateList().size() == 0) {
                            bpiInfo.set_open_cloud(10101);
                            iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
                            break;
                        }
                        bpiInfo.set_open_cloud(0);
                        if (bpiInfo.getDateList() != null && !TextUtils.isEmpty(dateKey)
                                && bpiInfo.getDateList().contains(dateKey)) {
                            iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                            break;
                        }
                        iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
                    }
                    break;
                }
                // Follows the same order as the last two branches of requestCloudInfo: with sign
                // and expire present it asks for dates when the list is empty; otherwise it asks
                // for a token, whose success arrives in the first case.
                case "getCloudServerInfo": {
                    if (!TextUtils.isEmpty(Account.getInstance().getSign())
                            && !TextUtils.isEmpty(Account.getInstance().getExpire())) {
                        if (bpiInfo != null && bpiInfo.getDateList() != null
                                && bpiInfo.getDateList().size() == 0) {
                            CloudRecordDateRequest dateRequest = new CloudRecordDateRequest(bpiInfo, station.getMacAddr());
                            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudRequestCallback, dateRequest).build(), "getRecodeDateLiveVideo");
                        }
                        break;
                    }
                    CloudSignQuery signQuery = new CloudSignQuery();
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudRequestCallback, signQuery).build(), "getCloudServerToken");
                    break;
                }
                // After a status reply, it clears the date list so that the size() == 0 tests
                // pass, copies the station's open-cloud value into bpiInfo and restarts the chain,
                // which then fetches the dates again.
                case "GetCloudServerOpen":
                    if (bpiInfo != null) {
                        if (bpiInfo.getDateList() != null) {
                            bpiInfo.getDateList().clear();
                        }
                        bpiInfo.set_open_cloud(station.get_open_cloud());
                        requestCloudInfo();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onConnectFailed(int message) {
        // Removing the pending timeout first keeps it from reporting the failure a second time;
        // the timeout itself also comes through here.
        delayHandler.removeCallbacks(connectTimeoutRunnable);
        // Without a device there is nothing to label, so no error is shown.
        if(bpiInfo != null) {
            showConnectError(message);
        }
    }

    @Override
    public void onTalkStarted() {
        // A 200 ms vibration signals that talking has begun.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
        if(ll_talk_indicator != null) {
            ll_talk_indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSnapshot(Bitmap image) {
        onStreamStarted();
        // The frame counts as proof that the stream runs. The file is named from the snapshot
        // directory and CameraUtils.getSnapshotPrefix(bpiInfo) plus ".jpg", so calls with the same
        // prefix write the same path. A null image is not saved.
        String savePath = CameraUtils.getSnapshotDir() + CameraUtils.getSnapshotPrefix(bpiInfo) + ".jpg";
        if(image != null) {
            BitmapUtils.saveBitmapAsJpeg(image, savePath);
        }
    }

    @Override
    public void saveRecording(String path, byte[] frameData, int width, int height) {
        // Converts a raw frame into a 1 MiB buffer with FosNVRJNI.SnapshotRawVideoData for this
        // channel. A result of 0 counts as success, and the whole buffer is decoded, saved to path
        // and shown. Any other result leaves nothing saved.
        byte[] frameBuffer = new byte[1024 * 1024];
        IvyIoInteger pWidth = new IvyIoInteger(-1);
        int result = FosNVRJNI.SnapshotRawVideoData(station.getSDKHandler(), frameData,
                frameBuffer, pWidth, channel);
        if (result == 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(frameBuffer, 0, frameBuffer.length);
            BitmapUtils.saveBitmapAsJpeg(bitmap, path);
            showSnapshot(path);
        }
    }

    @Override
    public void saveSnapshot(String path, Bitmap image) {
        if(image != null) {
            BitmapUtils.saveBitmapAsJpeg(image, path);
            // Show the saved snapshot.
            showSnapshot(path);
        }
    }

    /**
     * Overlays the saved image on the snap view, passing isFullScreen and bpiInfo; an empty path
     * or an unbound view does nothing.
     */
    public void showSnapshot(String imagePath) {
        if(TextUtils.isEmpty(imagePath)){
            return;
        }
        if (live_video_snap_view == null) {
            return;
        }

        live_video_snap_view.showSnapshot(imagePath, isFullScreen, true, bpiInfo);
    }

    @Override
    public void onStreamOpened(int code) {
        hideConnectError();
    }

    private void updateBatteryAndWifi() {
        // Sets the battery and Wi-Fi icons from the current device; with no device, it does
        // nothing.
        if(bpiInfo == null) {
            return;
        }
        // An offline device gets level and status -1, which updateBatteryStatus turns into a
        // hidden battery icon.
        if(bpiInfo.isOnline() == 0) {  // It is not online.
            bpiInfo.getBatteryInfo().setLevel(-1);
            bpiInfo.getBatteryInfo().setStatus(-1);
        }
        updateBatteryStatus(bpiInfo.getBatteryInfo());
        updateWifiStatus(bpiInfo.getWifi_level());
    }

    @Override
    public void openAccountConfirm(String device_id) {
        // Opens the account confirmation only while resumed and only for this station's MAC
        // address, passing the base-station device type.
        if (!isResumed) {
            return;
        }

        if(station != null && station.getMacAddr().equals(device_id)) {
            Map<String, Serializable> extras = new HashMap<>();
            extras.put("live_device_type", EDeviceType.BASE_STATION.getValue());
            UiUtils.startActivityWithExtras(this, LiveAccountConfirmActivity.class, false, extras);
        }
    }

    @Override
    public void showTalkVolume(int volume) {
        if (iv_talk_indicator != null) {
            // Volume is bucketed in steps of 20, for example 35 selects speak_voice_2 and 65
            // selects speak_voice_4; 0, negative values and 80 or more all reach the last branch.
            if (volume > 0 && volume < 20) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_1);
            } else if (20 <= volume && volume < 40) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_2);
            } else if (40 <= volume && volume < 60) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_3);
            } else if (60 <= volume && volume < 80) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_4);
            } else {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_5);
            }
        }
    }

    @Override
    public void showConnecting(String title) {
        if(navigate_title != null) {
            navigate_title.setText(title);
        }

        if(imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }

        if(tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }

        // Resetting to false lets the marquee below appear 3 seconds later unless a frame or an
        // error sets it to true first. The task runs on its own Handler, so nothing in this class
        // removes it, and this flag is the only thing that stops it.
        isConnecting = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isConnecting && uv_connecting_describe != null) {
                    uv_connecting_describe.setVisibility(View.VISIBLE);
                    if(connectingDescriptions != null) {
                        uv_connecting_describe.startMarquee(connectingDescriptions);
                    }
                }
            }
        }, 3000L);
        if(imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        updateControlsEnabled();
    }

    @Override
    public void onTalkStopped() {
        if(ll_talk_indicator != null){
            ll_talk_indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void renderFrame(byte[] frameData, int width) {
        onStreamStarted();
        String path = CameraUtils.getSnapshotDir() + CameraUtils.getSnapshotPrefix(bpiInfo) + ".jpg";
        byte[] frameBuffer = new byte[1024 * 1024];
        IvyIoInteger pWidth = new IvyIoInteger(-1);
        int result = FosNVRJNI.SnapshotRawVideoData(station.getSDKHandler(), frameData,
                frameBuffer, pWidth, channel);
        if (result == 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(frameBuffer, 0, frameBuffer.length);
            BitmapUtils.saveBitmapAsJpeg(bitmap, path);
        }
    }

    @Override
    public void showNetFlowSpeed() {
        if(live_surface_view == null) {
            return;
        }
        String value = MediaFileUtil.formatSpeed(live_surface_view.getCurrFlowValue());
        if(iv_net_flow_speed != null) {
            iv_net_flow_speed.setText(value);
        }
    }

    @Override
    public void onAudioStopped() {
        if(ib_audio != null) {
            ib_audio.setSelected(false);
        }
    }

    @Override
    public void onAudioStarted() {
        if(ib_audio != null) {
            ib_audio.setSelected(true);
        }
    }

    @Override
    public void toggleRecordingIcon() {
        if(iv_recording_status == null) {
            return;
        }
        if(iv_recording_status.isShown()) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecordingStarted() {
        if(rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.VISIBLE);
        }
        if(iv_recording_status != null) {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
        if(iv_recording_time != null) {
            // Resetting the base to now makes the tick handler count from 00:00:00.
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.start();
        }
        if(cb_menu_record != null) {
            cb_menu_record.setChecked(true);
        }
        if(cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(true);
        }
    }

    @Override
    public void onRecordingStopped() {
        if(rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.INVISIBLE);
        }
        if(iv_recording_status != null) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        }
        if(iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }
        if(cb_menu_record != null) {
            cb_menu_record.setChecked(false);
        }
        if(cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(false);
        }
    }

    @Override
    public void openModifyStationAccount(String macAddress) {
        if (!isResumed) {
            return;
        }

        if(station != null && station.getMacAddr().equals(macAddress)) {
            AppGlobals.currentBaseStation = station;
            UiUtils.startActivity(this, ModifyStationAccountActivity.class, false);
        }
    }

    @Override
    public void openSettingWizard() {
        if (!isResumed) {
            return;
        }

        BaseStation base = station;
        if (base != null) {
            AppGlobals.currentBaseStation = base;
            UiUtils.startActivity(this, SettingWizardActivity.class, false);
        }
    }

    @OnClick({
        R.id.btn_navigate_left,
        R.id.btn_navigate_right,
        R.id.btn_play_bpi,
        R.id.cb_full_screen_record_bpi,
        R.id.cb_menu_record_bpi,
        R.id.cb_menu_more_bpi,
        R.id.ib_audio_bpi,
        R.id.ib_full_screen_bpi,
        R.id.ib_full_screen_capture_bpi,
        R.id.ib_menu_capture_bpi,
        R.id.ib_full_screen_return_bpi,
        R.id.imgv_conn_fail_bpi,
        R.id.tv_connect_error_describe_bpi,
        R.id.iv_NextMonth,
        R.id.iv_PreMonth,
        R.id.iv_hasvideo_bpi,
        R.id.ll_titleanddown,
        R.id.ly_close_calendar,
        R.id.ly_date_left_out,
        R.id.ly_date_right_out,
        R.id.tv_calendar_date_out,
        R.id.tv_live_close_tip
    })
    public void onClick(View view) {
        // Most actions need a station and a channel other than -1, the value readIntentStation
        // leaves when the intent has no "curren_channel".
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_navigate_right:
                if(station == null || channel == -1){
                    return;
                }
                // Passes the channel as "setting_bpi_channel" and the station as an application
                // attribute.
                HashMap<String,Serializable> settingExtras = new HashMap<>();
                settingExtras.put("setting_bpi_channel",channel);
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                UiUtils.startActivityWithExtrasAndTransition(BpiLiveVideoActivity.this, BpiSettingActivity.class, false,settingExtras, true);
                break;
            case R.id.btn_play_bpi:
                if(station == null || channel == -1){
                    return;
                }
                // Playing on a non-Wi-Fi network turns the Wi-Fi-only option off in both the
                // stored AppPrefs and AppGlobals, so onResume and switchChannel stop showing this
                // panel.
                ly_wifi_only.setVisibility(View.GONE);
                fl_loading.setVisibility(View.VISIBLE);
                AppPrefs appPrefs = new AppPrefs(this);
                appPrefs.setWifiOnly(false);
                AppGlobals.isWifiOnly = false;
                // Uses the same fixed arguments as every other openVideo call in this class.
                liveVideoPresenter.openVideo(channel, 0, 0, 0,1, station);
                break;
            case R.id.cb_full_screen_record_bpi:
            case R.id.cb_menu_record_bpi:
                if(station == null || channel == -1) {
                    return;
                }
                // The presenter decides between start and stop; the checkboxes are updated by
                // onRecordingStarted and onRecordingStopped.
                liveVideoPresenter.toggleRecording(station, channel);
                break;
            case R.id.cb_menu_more_bpi:
                if(station == null || channel == -1) {
                    return;
                }
                updateMoreFuncFragment();
                break;
            case R.id.ib_audio_bpi:
                // Keeps the operation layer up for another 5 seconds even when the action below is
                // refused.
                uiHandler.removeCallbacks(hideOperLayoutRunnable);
                showOperLayout();
                uiHandler.postDelayed(hideOperLayoutRunnable, 5000L);
                if(station == null || channel == -1) {
                    return;
                }
                // Toggles audio only if permission is already granted; otherwise the request (code
                // 3) is shown and this tap does nothing more.
                if (PermissionUtils.checkAndRequestPermissions(this, new String[] { Manifest.permission.MODIFY_AUDIO_SETTINGS }, 3)) {
                    liveVideoPresenter.toggleAudio(station, channel);
                }
                break;
            case R.id.ib_full_screen_bpi:
                toggleFullScreen();
                break;
            case R.id.ib_full_screen_capture_bpi:
            case R.id.ib_menu_capture_bpi:
                if(station == null || channel == -1) {
                    return;
                }

                // Captures only with storage permission already granted; otherwise the request
                // uses code 2.
                if (PermissionUtils.checkAndRequestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2)) {
                    liveVideoPresenter.showLastSnapshot(station, channel, live_surface_view);
                }

                break;
            case R.id.ib_full_screen_return_bpi:
                toggleFullScreen();
                break;
            // Retry counting: taps with count 0 and 1 reconnect and the third opens the FAQ.
            // Because the count rises before the next failure is reported, after two retries
            // showConnectError already shows the help text and the FAQ image.
            case R.id.imgv_conn_fail_bpi:
            case R.id.tv_connect_error_describe_bpi:
                if(station == null || channel == -1) {
                    return;
                }
                if(tv_connect_error_describe != null) {
                    tv_connect_error_describe.setVisibility(View.GONE);
                }
                AppLogger.logDebug("BpiLiveVideoActivity", "connect_fail_time before="+connectFailCount);

                // After two failures show the FAQ instead of reconnecting.
                if(connectFailCount >= 2){
                    UiUtils.startActivityWithTransition(this, LivevideoFaqActivity.class, false, true);
                } else {
                    liveVideoPresenter.openVideo(channel, 0, 0, 0,1, station);
                }
                connectFailCount++;
                AppLogger.logDebug("BpiLiveVideoActivity", "connect_fail_time after="+connectFailCount);

                break;
            case R.id.iv_NextMonth:
                // The pager moves one page after the direction is recorded, so that onPageSelected
                // rebuilds the right neighbour.
                currentCalendar = CalendarUtils.parseDate(tv_calendar_date_out);
                slideDirection = CalendarUtils.SlideDirection.RIGHT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
                break;
            case R.id.iv_PreMonth:
                currentCalendar = CalendarUtils.parseDate(tv_calendar_date_out);
                slideDirection = CalendarUtils.SlideDirection.LEFT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
                break;
            case R.id.iv_hasvideo_bpi:
                if(station == null || channel == -1) {
                    return;
                }
                // Ignored while the calendar is open.
                if(ly_calendar_view_live.isShown()) {
                    return;
                }
                if(station == null || bpiInfo == null) {
                    return;
                }
                // Published for BSCloudVideoPlayActivity before any branch below starts it.
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                // Open-cloud 10101 opens playback directly. Value 1 opens it when a date list
                // exists and refreshes the cloud data. Value 0 refreshes only if the list is empty
                // and always opens. Value -1 opens it when a list exists and asks for the status
                // again. Any other value does nothing more.
                if(bpiInfo.get_open_cloud() == 10101){
                    HashMap<String,Serializable> extras = new HashMap<>();
                    extras.put("curren_channel", channel);
                    extras.put("current_custom_date",CalendarUtils.parseDate(tv_calendar_date_out));
                    UiUtils.startActivityWithExtras(BpiLiveVideoActivity.this, BSCloudVideoPlayActivity.class, false,extras);
                } else if(bpiInfo.get_open_cloud() == 1) {
                    if (bpiInfo.getDateList() != null) {
                        HashMap<String, Serializable> extras = new HashMap<>();
                        extras.put("curren_channel", channel);
                        extras.put("current_custom_date", CalendarUtils.parseDate(tv_calendar_date_out));
                        UiUtils.startActivityWithExtras(BpiLiveVideoActivity.this, BSCloudVideoPlayActivity.class, false, extras);
                    }
                    requestCloudInfo();
                } else if(bpiInfo.get_open_cloud() == 0) {
                    if (bpiInfo.getDateList() != null && bpiInfo.getDateList().size() == 0) {
                        requestCloudInfo();
                    }
                    HashMap<String, Serializable> extras = new HashMap<>();
                    extras.put("curren_channel", channel);
                    extras.put("current_custom_date", CalendarUtils.parseDate(tv_calendar_date_out));
                    UiUtils.startActivityWithExtras(BpiLiveVideoActivity.this, BSCloudVideoPlayActivity.class, false, extras);
                } else if(bpiInfo.get_open_cloud() == -1 ) {
                    if (bpiInfo.getDateList() != null) {
                        HashMap<String, Serializable> extras = new HashMap<>();
                        extras.put("curren_channel", channel);
                        extras.put("current_custom_date",CalendarUtils.parseDate(tv_calendar_date_out));
                        UiUtils.startActivityWithExtras(BpiLiveVideoActivity.this, BSCloudVideoPlayActivity.class, false,extras);
                    }
                    // Cancelling by tag before adding keeps only one status query pending.
                    RequestManager.getInstance().cancelRequests("getCloudServerOpen");
                    CloudStatusQuery request = new CloudStatusQuery(station);
                    RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudRequestCallback, request).build(), "getCloudServerOpen");
                }
                break;
            case R.id.ll_titleanddown:
                if(station == null || channel == -1) {
                    return;
                }
                showDeviceSwitcher();
                break;
            case R.id.ly_close_calendar:
                CalendarUtils.hideCalendar(ly_calendar_view_live, this);
                break;
            case R.id.ly_date_left_out:
                if(ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                    return;
                }
                // cal is the same object as selectedCalendar, so previousDay moves the selected
                // date in place and currentCalendar then points to it too.
                CustomDateCalendar cal = selectedCalendar;
                CalendarUtils.previousDay(cal);
                currentCalendar = cal;
                if(null != tv_calendar_date_out) {
                    tv_calendar_date_out.setText(CalendarUtils.formatDate(selectedCalendar));
                }

                // Stepping back enables the next-day arrow again, which the right arrow disables
                // once it reaches today.
                iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_cloud_video_date_right_arrow_light : R.drawable.a_sel_cloud_video_date_right_arrow_dark));
                ly_date_right_out.setEnabled(true);
                // The lookup key is the year followed by month and day padded to two digits, for
                // example month 7 and day 4 give "07" and "04".
                String previousMonthStr = CalendarUtils.padTwoDigits(selectedCalendar.month);
                String previousDayStr = CalendarUtils.padTwoDigits(selectedCalendar.day);

                // Values 0 and 1 decide by the date list, 10101 shows buyvideo, and any other
                // value shows novideo.
                if(bpiInfo != null && (bpiInfo.get_open_cloud() == 0 || bpiInfo.get_open_cloud() == 1) ) {
                    if (bpiInfo.getDateList() != null && bpiInfo.getDateList().contains(selectedCalendar.year + previousMonthStr + previousDayStr)) {
                        iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                    } else {
                        iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
                    }
                } else if(bpiInfo != null && bpiInfo.get_open_cloud() == 10101) {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
                } else {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
                }
                break;
            case R.id.ly_date_right_out:
                if(ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Same in-place move as the previous-day case, forward one day.
                CustomDateCalendar cal1 = selectedCalendar;
                CalendarUtils.nextDay(cal1);
                currentCalendar = cal1;
                // Reaching today disables the next-day arrow, so the strip never moves past today.
                if(DateUtilCalendar.isToday(selectedCalendar)) {
                    iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
                    ly_date_right_out.setEnabled(false);
                }
                tv_calendar_date_out.setText(CalendarUtils.formatDate(selectedCalendar));

                String nextMonthStr = CalendarUtils.padTwoDigits(selectedCalendar.month);
                String nextDayStr = CalendarUtils.padTwoDigits(selectedCalendar.day);
                if(bpiInfo != null && (bpiInfo.get_open_cloud() == 0 || bpiInfo.get_open_cloud() == 1)) {
                    if (bpiInfo.getDateList()!=null && bpiInfo.getDateList().contains(selectedCalendar.year + nextMonthStr + nextDayStr) ) {
                        iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                    } else {
                        iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
                    }
                } else if(bpiInfo != null && bpiInfo.get_open_cloud() == 10101) {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
                } else {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
                }
                break;
            case R.id.tv_calendar_date_out:
                if(ly_calendar_view_live.isShown()) {
                    return;
                }
                if(station == null || channel == -1) {
                    return;
                }
                // Opens the calendar. When no dates are loaded and the status is -1, it also
                // starts the cloud request chain so the pages can mark days.
                openCalendar();
                if(bpiInfo != null && bpiInfo.getDateList() != null && bpiInfo.getDateList().size() == 0 && bpiInfo.get_open_cloud() == -1){
                    requestCloudInfo();
                }
                break;
            case R.id.tv_live_close_tip:
                if(station == null || channel == -1){
                    return;
                }
                if(mTvLiveCloseTip != null) {
                    mTvLiveCloseTip.setVisibility(View.GONE);
                    // Clearing the flag keeps later layout changes from showing the tip again.
                    closeTipShown = false;
                }
                break;
            default:
                break;
        }
    }

    private void updateMoreFuncFragment() {

        // Shows the more-functions fragment when the checkbox is checked, otherwise hides it.
        if (cb_menu_more.isChecked() && moreFuncFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            // The fragment is added only once; later shows call its onResume directly instead.
            if (moreFuncFragment.isAdded()) {
                moreFuncFragment.onResume();
            } else {
                ft.add(R.id.live_video_fragment_bpi, moreFuncFragment);
            }

            ft.show(moreFuncFragment);

            // commitAllowingStateLoss lets the transaction go through even after the activity's
            // state has been saved, without throwing.
            ft.commitAllowingStateLoss();
            ly_cloud_video.setVisibility(View.GONE);
            // Hides the close tip while the fragment covers this area; closeTipShown stays set so
            // the other branch can restore it.
            if(closeTipShown && mTvLiveCloseTip.isShown()){
                mTvLiveCloseTip.setVisibility(View.GONE);
            }
        } else {
            if (moreFuncFragment != null && moreFuncFragment.isAdded()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.hide(moreFuncFragment);
                ft.commitAllowingStateLoss();
            }
            if (ly_cloud_video != null) {
                ly_cloud_video.setVisibility(View.VISIBLE);
            }
            // Restores the tip that the fragment had hidden.
            if(closeTipShown && !mTvLiveCloseTip.isShown()){
                mTvLiveCloseTip.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openCalendar() {

        // Needs bpiInfo, because its date list is passed to every page.
        CalendarUtils.showCalendar(ly_calendar_view_live, this);
        if(calendarPageViewsCache == null) {
            calendarPageViewsCache = (CalendarView[]) calendarViewAdapter.getPages();
        }
        // Uses the date text as the source, so the calendar opens on the date shown in the strip.
        CustomDateCalendar dateCalendar = CalendarUtils.parseDate(tv_calendar_date_out);
        currentCalendar = dateCalendar;
        // Also sets the static CalendarView.displayDate that the pages read.
        CalendarView.displayDate = dateCalendar;
        for(int i = 0; i < 3; i ++){
            if(calendarPageViewsCache[i] != null){
                calendarPageViewsCache[i].setData(currentCalendar, bpiInfo.getDateList());
            }
        }
        // Scrolls the day list so that the selected day is in view.
        CalendarUtils.scrollToDay(ly_scrollview, dateCalendar.day);
    }

    /**
     * Requests the cloud server info, the token or the recorded dates, whichever is still missing.
     */
    private void requestCloudInfo() {
        // Cancelling the three tags first leaves at most one request of each kind pending.
        RequestManager.getInstance().cancelRequests("getRecodeDateLiveVideo");
        RequestManager.getInstance().cancelRequests("getCloudServerInfo");
        RequestManager.getInstance().cancelRequests("getCloudServerToken");
        // Picks the first missing piece: no store URL asks for server info, sign and expire
        // present asks for dates (only when the list is empty), otherwise it asks for a token. The
        // info and token replies come back through cloudRequestCallback and move on to the next
        // step, so a fresh account goes info, then token, then dates.
        if (TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
            GetCloudServerInfoRequest request = new GetCloudServerInfoRequest();
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudRequestCallback, request).build(), "getCloudServerInfo");
        } else if (!TextUtils.isEmpty(Account.getInstance().getSign())
                && !TextUtils.isEmpty(Account.getInstance().getExpire())) {
            if (bpiInfo != null && bpiInfo.getDateList() != null && bpiInfo.getDateList().size() == 0) {
                CloudRecordDateRequest request = new CloudRecordDateRequest(bpiInfo, station.getMacAddr());
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudRequestCallback, request).build(), "getRecodeDateLiveVideo");
            }
        } else {
            CloudSignQuery request = new CloudSignQuery();
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudRequestCallback, request).build(), "getCloudServerToken");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup happens in create(), not here.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.logDebug("BpiLiveVideoActivity", "BpiLiveVideo--------------------->>>>>onResume");
        // Each resume starts with no failed retries.
        connectFailCount = 0;
        isResumed = true;
        // Reads the station again, since another screen may have replaced the attribute.
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        if(null == station) {
            return;
        }
        // A running stream is left as it is, and the steps below are skipped.
        if(live_surface_view.isStreaming()) {
            return;
        }

        // With Wi-Fi only on, the video opens only on a connected Wi-Fi network; otherwise the
        // Wi-Fi-only panel with its play button replaces the spinner.
        if(AppGlobals.isWifiOnly) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active_network = cm.getActiveNetworkInfo();

            if(active_network != null && active_network.getType() == ConnectivityManager.TYPE_WIFI && active_network.isConnected()) {
                liveVideoPresenter.openVideo(channel, 0, 0, 0,1, station);
            } else {
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);
                navigate_title.setText(bpiInfo.getDeviceName());
            }
        } else {
            liveVideoPresenter.openVideo(channel, 0, 0, 0,1, station);
        }
        // Shows or hides the fragment again to match the checkbox after returning.
        updateMoreFuncFragment();
        // Sensor orientation lets a physical rotation trigger onConfigurationChanged and with it
        // the switch to full screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // Shows the operation layer at once on each resume.
        showOperLayout();
        // Hide the operation layer again after 5 seconds.
        uiHandler.postDelayed(hideOperLayoutRunnable, 5000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is switched on again only when a stream starts, in onStreamStarted.
        if(orientationListener != null) {
            orientationListener.disable();
        }
        // Drops a pending hide so that it cannot run while paused.
        uiHandler.removeCallbacks(hideOperLayoutRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With isResumed false, onStationConnected, the account dialogs and updateControlsEnabled
        // become no-ops until the next resume.
        isResumed = false;
        connectFailCount = 0;
        // The live stream and any recording end whenever the activity stops; onResume opens the
        // video again.
        liveVideoPresenter.stopLiveAndRecording(station, channel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.logDebug("BpiLiveVideoActivity", "BpiLiveVideo--------------------->>>>>onDestroy");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Removing the support library's fragment key stops the fragment manager from
            // restoring saved fragments on recreation; initViews builds moreFuncFragment afresh.
            outState.remove("android:support:fragments");
        }
    }
    @Override
    public void onBackPressed() {
        // In full screen, back asks for portrait instead of leaving; isFullScreen changes only
        // after the resulting configuration change reaches showNormalViews.
        if (isFullScreen) {
            // Switch back to portrait screen
            isOrientationLocked = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            isPortraitRequested = true;
            isLandscapeRequested = false;
        } else {
            super.onBackPressed();
        }
    }

    @OnTouch(value = {
        R.id.ib_full_screen_talk_bpi,
        R.id.ib_menu_talk_bpi
    })
    public boolean onTouch(View v, MotionEvent event) {
        // Press-to-talk: a press starts talking if permissions are already granted, and a release
        // or cancel always stops it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestAudioPermission();
                // The full-screen talk button keeps the controls visible while held and schedules
                // their hide 5 seconds after release.
                if(R.id.ib_full_screen_talk_bpi == v.getId()){
                    // Cancel the full screen button hide event
                    uiHandler.removeCallbacks(hideFullScreenControlsRunnable);
                    // Keep the full screen buttons shown while talking
                    showFullScreenControls(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                liveVideoPresenter.setTalking(station, channel, false);
                if(R.id.ib_full_screen_talk_bpi == v.getId()) {
                    // Send a delay to hide the event.
                    uiHandler.postDelayed(hideFullScreenControlsRunnable, 5000L);
                }
                break;
        }
        // Returns the activity's own touch handling result for this event.
        return super.onTouchEvent(event);
    }

    @Override
    public void create() {

        // Order matters: views must be bound before readIntentStation and initViews touch them,
        // and readIntentStation must run first because initViews reads station, channel and
        // bpiInfo.
        setContentView(R.layout.live_video_view_bpi);

        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registered here and removed in destroy.
        AppGlobals.foregroundActivities.add(this);
        ButterKnife.bind(this);
        readIntentStation();
        initViews();
    }

    @Override
    public void destroy() {
        // Clears the listener, unregisters from the foreground list and the event manager, and
        // stops the close-tip timer.
        orientationListener = null;
        AppGlobals.foregroundActivities.remove(this);
        releaseStationEventListener();
        if (timerExecutor != null) {
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }
    }

    public void updateBatteryStatus(BatteryInfo batteryInfo) {
        // Status 1, 2 and 3 pick the charging, full and plug icons. Any other status uses the
        // level, where 0 to 4 map to the 10, 20, 50, 80 and 100 icons and -1 hides the icon.
        int status = batteryInfo.getStatus();

        // The icon is made visible only when both status and level are known, for example status 0
        // with level 2 shows home_battery_50. With status -1 and level 3, home_battery_80 is set
        // but visibility is not changed here. Levels outside -1 to 4 leave the previous icon.
        if (status != -1 && batteryInfo.getLevel() != -1) {
            mIvBatteryStatus.setVisibility(View.VISIBLE);
        }
        if (status == 1) {
            mIvBatteryStatus.setBackgroundResource(R.drawable.home_battery_charging);
        } else if (status == 2) {
            mIvBatteryStatus.setBackgroundResource(R.drawable.home_battery_100);
        } else if (status == 3) {
            mIvBatteryStatus.setBackgroundResource(R.drawable.home_plug);
        } else {
            switch (batteryInfo.getLevel()) {
                case -1:
                    mIvBatteryStatus.setVisibility(View.INVISIBLE);
                    break;
                case 0:
                    mIvBatteryStatus.setBackgroundResource(R.drawable.home_battery_10);
                    break;
                case 1:
                    mIvBatteryStatus.setBackgroundResource(R.drawable.home_battery_20);
                    break;
                case 2:
                    mIvBatteryStatus.setBackgroundResource(R.drawable.home_battery_50);
                    break;
                case 3:
                    mIvBatteryStatus.setBackgroundResource(R.drawable.home_battery_80);
                    break;
                case 4:
                    mIvBatteryStatus.setBackgroundResource(R.drawable.home_battery_100);
                    break;
            }
        }
    }

    public void updateWifiStatus(int level) {
        // Levels 1 to 4 pick matching icons; -1, 0 and any other value show home_wifi_0.
        switch (level) {
            case -1:
                mIvWifiStatus.setBackgroundResource(R.drawable.home_wifi_0);
                break;
            case 0:
                mIvWifiStatus.setBackgroundResource(R.drawable.home_wifi_0);
                break;
            case 1:
                mIvWifiStatus.setBackgroundResource(R.drawable.home_wifi_1);
                break;
            case 2:
                mIvWifiStatus.setBackgroundResource(R.drawable.home_wifi_2);
                break;
            case 3:
                mIvWifiStatus.setBackgroundResource(R.drawable.home_wifi_3);
                break;
            case 4:
                mIvWifiStatus.setBackgroundResource(R.drawable.home_wifi_4);
                break;
            default:
                mIvWifiStatus.setBackgroundResource(R.drawable.home_wifi_0);
                break;
        }
    }

    @Override
    public void onStationConnected(BaseStation base) {
        // A connection reported while stopped is ignored.
        if(!isResumed) {
            return;
        }
        if(null != base && live_surface_view != null) {
            // The timeout is posted before startStream, so a first frame reported during
            // startStream can still remove it. If no frame arrives within 30 seconds, the connect
            // timeout shows the error and stops the stream.
            delayHandler.postDelayed(connectTimeoutRunnable, 30000L);
            live_surface_view.startStream(base.getSDKHandler(), channel);
        }
    }

    @Override
    public void onLiveStopped(BaseStation baseStation) {
        // Full teardown for the current channel; without a station or a valid channel, nothing
        // happens.
        if(baseStation != null && channel != -1) {
            if(live_surface_view == null) {
                return;
            }
            if(iv_net_flow_speed != null) {
                iv_net_flow_speed.setVisibility(View.GONE);
            }
            if(uv_connecting_describe != null) {
                uv_connecting_describe.setVisibility(View.GONE);
            }
            // Cancels the connect timeout so that it cannot report an error after a deliberate
            // stop.
            delayHandler.removeCallbacks(connectTimeoutRunnable);
            liveVideoPresenter.stopSpeedPolling();
            live_surface_view.resetSurface();
            live_surface_view.stopStream();
            liveVideoPresenter.closeLiveVideo(station, channel);
            if(closeTipShown){
                if(mTvLiveCloseTip.isShown()){
                    mTvLiveCloseTip.setVisibility(View.GONE);
                }
            }
            // The tip state and its timer are cleared so that the next stream starts its own
            // countdown.
            closeTipShown = false;
            if(timerExecutor != null){
                timerExecutor.shutdownNow();
                timerExecutor = null;
            }

            // Setting the checkbox from code does not fire the click handler, so the fragment's
            // visibility is not changed here.
            cb_menu_more.setChecked(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Switches layouts for the new orientation and applies the theme again if night mode
        // changed, before calling super.
        onOrientationSwitched();
        applyTheme();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMonthLoaded(CustomDateCalendar calendar) {
        // Updates the month label, for example month 3 gives "03" after the year. Then it sets the
        // icon for the given day.
        if(station == null) {
            return;
        }

        if(tvCurrentMonth == null || ly_scrollview == null || iv_hasvideo== null) {
            return;
        }

        String monthString = CalendarUtils.padTwoDigits(calendar.month);
        tvCurrentMonth.setText(calendar.year + "-" + monthString);
        String dayString = CalendarUtils.padTwoDigits(calendar.day);

        // While the day list is visible, the icon is only set to havevideo when the day has a
        // recording and is otherwise left as it was.
        if(ly_scrollview.isShown()){
            if(bpiInfo.getDateList() != null && bpiInfo.getDateList().contains(calendar.year + monthString + dayString)){
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
            }
        } else {
            // Outside the day list, the same open-cloud rules as the date strip apply: 0 and 1 by
            // list lookup, 10101 buyvideo and anything else novideo.
            if(bpiInfo.get_open_cloud() == 0){
                if(bpiInfo.getDateList() != null && bpiInfo.getDateList().contains(calendar.year + monthString + dayString)){
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                } else {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
                }
            } else if(bpiInfo != null && bpiInfo.get_open_cloud() == 10101){
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
            } else if(bpiInfo != null && bpiInfo.get_open_cloud() == 1){
                if(bpiInfo.getDateList() != null && bpiInfo.getDateList().contains(calendar.year + monthString + dayString)){
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                } else {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
                }
            } else {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
            }
        }
    }

    @Override
    public void onDateCompared(CustomDateCalendar cal, int flags) {
        if(station == null) {
            return;
        }

        if (vp_calendar == null || iv_hasvideo == null || iv_date_right_out == null || ly_date_right_out == null) {
            return;
        }

        // A tapped day becomes the current date before any page change, so the rebuilt pages use
        // it.
        currentCalendar = cal;


        String previousMonthStr = CalendarUtils.padTwoDigits(cal.month);
        String previousDayStr = CalendarUtils.padTwoDigits(cal.day);

        // Flags -1 and 1 page the calendar toward the tapped day's month; a tap on the current
        // month does not page.
        if (flags == -1) {
            // Date before
            slideDirection = CalendarUtils.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            CalendarUtils.scrollToDay(ly_scrollview, cal.day);
        } else if (flags == 1) {
            // Date after
            slideDirection = CalendarUtils.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        }

        // Only selectable days are handled, and the icon is set by the open-cloud value.
        if(CalendarUtils.isSelectable(cal)){
            if(bpiInfo.get_open_cloud() == 0 || bpiInfo.get_open_cloud() == 1) {
                if (bpiInfo.getDateList() != null && bpiInfo.getDateList().contains(cal.year + previousMonthStr + previousDayStr)) {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                }
            } else if(bpiInfo.get_open_cloud() == 10101) {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
            } else {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
                if(CameraUtils.isDateFormatYearFirst()) {
                    tv_calendar_date_out.setText(cal.year + "-" + previousMonthStr + "-" + previousDayStr);
                }else {
                    tv_calendar_date_out.setText(previousMonthStr + "-" + previousDayStr + "-" + cal.year);
                }
            }

            // Only a day that has a recording is accepted: it becomes selectedCalendar, the strip
            // text is written in year-first or month-first order (for month 7 and day 4, "…-07-04"
            // or "07-04-…"), and the calendar closes. A day without a recording leaves the
            // calendar open.
            if(bpiInfo != null && bpiInfo.getDateList() != null && bpiInfo.getDateList().contains(cal.year+previousMonthStr+previousDayStr)) {
                selectedCalendar = cal;
                if(CameraUtils.isDateFormatYearFirst()) {
                    tv_calendar_date_out.setText(cal.year + "-" + previousMonthStr + "-" + previousDayStr);
                } else {
                    tv_calendar_date_out.setText(previousMonthStr + "-" + previousDayStr + "-" + cal.year);
                }

                slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
                CalendarUtils.hideCalendar(ly_calendar_view_live, this);
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                // The next-day arrow is enabled only when the chosen day is before today.
                if(DateUtilCalendar.isBeforeToday(cal)) {
                    iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_cloud_video_date_right_arrow_light : R.drawable.a_sel_cloud_video_date_right_arrow_dark));
                    ly_date_right_out.setEnabled(true);
                } else {
                    iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
                    ly_date_right_out.setEnabled(false);
                }
            }
        }
    }

    private void readIntentStation() {
        // Records the night-mode bits for later comparison in applyTheme.
        uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // Get the channel number from the intent.
        Intent intent = getIntent();
        // "curren_channel" is read with -1 as the value for a missing extra.
        channel = intent.getIntExtra("curren_channel", -1);

        // Get the current base station stored in the application.
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        // A missing station or channel leaves bpiInfo null and registers no listener.
        if (null == station || -1 == channel) {
            return;
        }
        // The channel is used directly as the array index.
        bpiInfo = station.getBpiInfos()[channel];
        // Event listener registration happens only when a device was found.
        registerStationEventListener();

    }

    private void initViews() {
        // Created first, because the view callbacks below can reach it.
        liveVideoPresenter = new BpiLiveVideoPresenter(this);

        live_surface_view.setLiveVideoView(this);
        // The down arrow next to the title appears only when the station has more than one device,
        // matching showDeviceSwitcher.
        if (station != null && station.getDeviceCount() > 1) {
            findViewById(R.id.iv_down).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_down).setVisibility(View.GONE);
        }
        iv_recording_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Splits the elapsed time into hours, minutes and seconds and pads each to two
                // digits, for example 3,725,000 ms gives hour 1, minute 2 and second 5, shown as
                // "01:02:05". From 10 hours on, the hour is printed as it is.
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                String h = "0";
                int hour = (int) (time / (1000 * 60 * 60));
                time -= hour * (1000 * 60 * 60);
                String m = "0";
                String de = ":";
                int minute = (int) time / (1000 * 60);
                time -= minute * (1000 * 60);
                String s = "0";
                int second = (int) time / 1000;

                String timetext;
                if (hour < 10) {
                    timetext = h + hour + "";
                } else {
                    timetext = hour + "";
                }

                if (minute < 10) {
                    timetext = timetext + de + (m + minute);
                } else {
                    timetext = timetext + de + minute;
                }
                if (second < 10) {
                    timetext = timetext + de + (s + second);
                } else {
                    timetext = timetext + de + second;
                }
                chronometer.setText(timetext);
            }
        });

        // Built fresh on each creation, since saved fragments are not restored.
        moreFuncFragment = new MoreFuncFragment_bpi();
        moreFuncFragment.setStation(station, channel);

        // A new CustomDateCalendar becomes both the selected and the current date, and the
        // next-day arrow starts disabled.
        selectedCalendar = new CustomDateCalendar();
        ly_calendar_view_live.setVisibility(View.GONE);
        currentCalendar = selectedCalendar;

        tv_calendar_date_out.setText(CalendarUtils.formatDate(currentCalendar));
        ly_date_right_out.setEnabled(false);
        // Three pages, each given the current date and the device's date list, so bpiInfo must be
        // set here.
        calendarPageViews = new CalendarView[3];
        for (int i = 0; i < calendarPageViews.length; i++) {
            calendarPageViews[i] = new CalendarView(this, this);
            calendarPageViews[i].setData(currentCalendar, bpiInfo.getDateList());
        }
        calendarViewAdapter = new CalendarViewAdapter(calendarPageViews);
        initCalendarPager();

        //Cloud status
        refreshCloudStatus();

        // Created here but enabled only when a stream starts.
        orientationListener = new AccelerometerOrientationListener(BpiLiveVideoActivity.this);

        live_video_frame.setLiveVideoExtendsListener(new LiveVideoFrame_bpi.LiveVideoExtendsListener() {
            // Remembers whether the last tap showed the full-screen menu, so that the end of the
            // touch schedules a hide only in that case.
            boolean menuToggled = false;

            @Override
            public void onSingleTap() {
                // In full screen a tap toggles the function menu; otherwise it hides the operation
                // layer, or shows it for 5 seconds.
                if (isFullScreen) {
                    // Manage the full-screen menu
                    menuToggled = toggleFullScreenMenu();
                } else {
                    if (rl_live_video_oper_layout.isShown()) {
                        rl_live_video_oper_layout.setVisibility(View.GONE);
                    } else {
                        uiHandler.removeCallbacks(hideOperLayoutRunnable);
                        showOperLayout();
                        uiHandler.postDelayed(hideOperLayoutRunnable, 5000L);
                    }
                }
            }

            @Override
            public void onTouchEnd() {
                if (isFullScreen && menuToggled) {
                    // Hide the full-screen controls again after a delay.
                    scheduleHideControls();
                }
            }
        });

        connectingDescriptions = new ArrayList<>();
        connectingDescriptions.add(getString(R.string.live_video_connecting_des_1));
        connectingDescriptions.add(getString(R.string.live_video_connecting_des_2));
        // Sets the battery and Wi-Fi icons from the device state read at startup.
        updateBatteryAndWifi();
        btn_navigate_right.setVisibility(View.VISIBLE);
        // The operation layer is drawn partly transparent over the video.
        rl_live_video_oper_layout.setAlpha(0.6F);
    }

    public void switchChannel(BpiInfo babytalkInfo) {
        if(babytalkInfo == null) {
            return;
        }

        // Selecting the device already shown does nothing; devices are compared by MAC address.
        boolean theSame = bpiInfo.getMacAddr().equals(babytalkInfo.getMacAddr());
        if(theSame == true) {
            return;
        }
        // Stop live broadcasting.
        liveVideoPresenter.stopLiveAndRecording(station, channel);

        // Switch the display to the selected device.
        bpiInfo = babytalkInfo;
        updateBatteryAndWifi();
        // The channel changes only after stopLiveAndRecording has used the old one.
        channel = babytalkInfo.getChannel();
        // Updates the date icon and calendar pages for the new device's cloud data.
        refreshCloudStatusForDate();
        // The new device starts with no failed retries.
        connectFailCount = 0;

        // Update the setting module channel.
        if(moreFuncFragment != null) {
            moreFuncFragment.setStation(station, channel);
        }
        // Follows the same Wi-Fi-only rule as onResume.
        if(AppGlobals.isWifiOnly) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active_network = cm.getActiveNetworkInfo();

            if(active_network != null && active_network.getType() == ConnectivityManager.TYPE_WIFI && active_network.isConnected()) {
                liveVideoPresenter.openVideo(channel, 0, 0, 0,1, station);
            } else {
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);
                navigate_title.setText(bpiInfo.getDeviceName());
            }
        } else {
            liveVideoPresenter.openVideo(channel, 0, 0, 0,1, station);
        }
    }

    private void refreshCloudStatus() {
        // Sets the initial cloud icon, or starts the request that will set it.
        if(station == null || channel == -1) {
            return;
        }
        if(ly_cloud_video != null) {
            ly_cloud_video.setVisibility(View.VISIBLE);
            // An unknown status (-1) is queried first; the reply leads through
            // cloudRequestCallback to requestCloudInfo.
            if (bpiInfo.get_open_cloud() == -1) {
                CloudStatusQuery request = new CloudStatusQuery(station);
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudRequestCallback, request).build(), "getCloudServerOpen");
            } else if (bpiInfo.get_open_cloud() == 0 || bpiInfo.get_open_cloud() == 1) {//Compare the date
                // With status 0 or 1, a date found in the list shows havevideo; otherwise novideo
                // is shown and the cloud chain starts, which fetches dates only when the list is
                // empty.
                String timetoString = CalendarUtils.toDigits(tv_calendar_date_out.getText().toString());
                if (bpiInfo.getDateList() != null && !TextUtils.isEmpty(timetoString) && bpiInfo.getDateList().contains(timetoString)) {
                    if(iv_hasvideo != null) {
                        iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                    }
                } else {
                    if(iv_hasvideo != null) {
                        iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
                    }
                    requestCloudInfo();
                }
            } else if (bpiInfo.get_open_cloud() == 10101) {
                // With value 10101, the stored dates are cleared and buyvideo is shown.
                if (bpiInfo.getDateList() != null) {
                    bpiInfo.getDateList().clear();
                }
                if(iv_hasvideo != null) {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
                }

            }
        }
    }

    private void refreshCloudStatusForDate() {
        // Starts from novideo, closes an open calendar and refreshes the pages for the new device
        // before deciding.
        iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
        if(ly_calendar_view_live != null && ly_calendar_view_live.getVisibility() == View.VISIBLE) {
            CalendarUtils.hideCalendar(ly_calendar_view_live, this);
        }
        refreshCalendarViews();
        String timetoString = CalendarUtils.toDigits(tv_calendar_date_out.getText().toString());
        // A device with loaded dates decides by lookup; without dates, 10101 shows buyvideo;
        // otherwise it either copies the station's open-cloud value and runs the chain, or asks
        // for the status again.
        if(bpiInfo.getDateList() != null && bpiInfo.getDateList().size()> 0){
            if (!TextUtils.isEmpty(timetoString) && bpiInfo.getDateList().contains(timetoString)) {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
            } else {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
            }

        } else if(bpiInfo.get_open_cloud() == 10101) {
            iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
        } else {
            // The station's getIsOpenedVideoChannel value decides whether its open-cloud value can
            // be copied or a status query is needed.
            if (station.getIsOpenedVideoChannel() != -1) {
                bpiInfo.set_open_cloud(station.get_open_cloud());
                requestCloudInfo();
            } else {
                RequestManager.getInstance().cancelRequests("getCloudServerOpen");
                CloudStatusQuery request = new CloudStatusQuery(station);
                RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudRequestCallback, request).build(), "getCloudServerOpen");
            }
        }
    }

    private void updateControlsEnabled() {
        // Controls change only while resumed.
        if(!isResumed) {
            return;
        }
        if(ib_audio != null) {
            // The controls are enabled or disabled together, according to
            // CameraUtils.isDeviceEnabled for the current device.
            if(CameraUtils.isDeviceEnabled(bpiInfo)) {
                ib_audio.setEnabled(true);
            } else {
                ib_audio.setEnabled(false);
            }
        }
        if(ib_menu_talk != null) {
            if(CameraUtils.isDeviceEnabled(bpiInfo)) {
                ib_menu_talk.setEnabled(true);
            } else {
                ib_menu_talk.setEnabled(false);
            }
        }
        if(ib_full_screen != null) {
            if(CameraUtils.isDeviceEnabled(bpiInfo)) {
                ib_full_screen.setEnabled(true);
            } else {
                ib_full_screen.setEnabled(false);
            }
        }

        if(ib_menu_capture != null) {
            if(CameraUtils.isDeviceEnabled(bpiInfo)) {
                ib_menu_capture.setEnabled(true);
            } else {
                ib_menu_capture.setEnabled(false);
            }
        }
        if(cb_menu_record != null) {
            if(CameraUtils.isDeviceEnabled(bpiInfo)) {
                cb_menu_record.setEnabled(true);
            } else {
                cb_menu_record.setEnabled(false);
            }
        }
        if(cb_menu_more != null) {
            if(CameraUtils.isDeviceEnabled(bpiInfo)) {
                cb_menu_more.setEnabled(true);
            } else {
                // Disabling also unchecks the more checkbox, hides the fragment and brings back
                // the cloud row.
                cb_menu_more.setChecked(false);
                cb_menu_more.setEnabled(false);
                moreFuncFragment.hideFragment(BpiLiveVideoActivity.this);

                if (ly_cloud_video != null) {
                    ly_cloud_video.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void refreshCalendarViews() {
        // Fetches the adapter's pages on first use, then gives each page the current date and date
        // list.
        if (calendarPageViewsCache == null)
            calendarPageViewsCache = (CalendarView[]) calendarViewAdapter.getPages();
        for (int i = 0; i < 3; i++) {
            if (calendarPageViewsCache[i] != null) {
                calendarPageViewsCache[i].setData(currentCalendar, bpiInfo.getDateList());
            }
        }
    }

    private void initCalendarPager() {
        vp_calendar.setAdapter(calendarViewAdapter);
        // Starting far from index 0 leaves room to page in both directions.
        vp_calendar.setCurrentItem(498);
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change passes the recorded slide direction to
                // CalendarUtils.updateCalendarPages to refill the pages.
                CalendarUtils.updateCalendarPages(position, calendarPageViewsCache, slideDirection, calendarViewAdapter);
            }
        });
    }

    /**
     * Sensor listener; onStreamStarted enables it, onPause disables it and destroy drops it.
     */
    private AccelerometerOrientationListener orientationListener;
    private void requestAudioPermission() {
        // Talking starts only if microphone and storage permissions are both already granted;
        // otherwise the request uses code 1 and this press does not talk.
        if(PermissionUtils.checkAndRequestPermissions(this,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1)) {
            liveVideoPresenter.setTalking(station, channel, true);
        }
    }

    private void toggleFullScreen() {
        // Entering full screen needs a connected device; leaving it does not.
        if(station == null || bpiInfo == null) {
            return;
        }

        if(!isFullScreen && !bpiInfo.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }

        // Locking lets AccelerometerOrientationListener manage rotation. The matching one-shot
        // flag keeps the sensor from undoing the request before the device turns.
        isOrientationLocked = true;
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            isPortraitRequested = true;
            isLandscapeRequested = false;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            isLandscapeRequested = true;
            isPortraitRequested = false;
        }
        // isFullScreen still holds the state before the switch here; it flips only when the
        // configuration change reaches onOrientationSwitched.
        applyFullScreenLayout(isFullScreen);
    }

    private void applyFullScreenLayout(boolean isFullScreen) {
        // Margins change only where CameraUtils.isLandscapeSupported allows it.
        if (CameraUtils.isLandscapeSupported(this)) {
            // True hides the system bars, places the menu 15 dp from the right edge at vertical
            // centre and the return button 10 dp from the right and top.
            if(isFullScreen) {
                CameraUtils.hideSystemBars(this);
                FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ll.rightMargin = (int) ConvertUtils.dipToPx(15, this);
                ll.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                ll_full_screen_func_menu.setLayoutParams(ll);
                FrameLayout.LayoutParams ll2 = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ll2.rightMargin = (int) ConvertUtils.dipToPx(10, this);
                ll2.topMargin = (int) ConvertUtils.dipToPx(10, this);
                ib_full_screen_return.setLayoutParams(ll2);
            } else {
                // False shows the system bars and places the controls using half the notch values.
                CameraUtils.showSystemBars(this);
                AppLogger.logDebug("", "当前的分辨率 Global.norchHeight："+AppGlobals.notchHeight);
                AppLogger.logDebug("", "当前的分辨率 Global.norchTop："+AppGlobals.notchTop);
                FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins use half of AppGlobals.notchHeight and notchTop (the notch sizes), converted as dp.
                ll.rightMargin = (int) ConvertUtils.dipToPx(AppGlobals.notchHeight/2, this);
                ll.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                ll_full_screen_func_menu.setLayoutParams(ll);
                FrameLayout.LayoutParams ll2 = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Integer division halves the value before conversion, for example a notchTop of
                // 81 gives 40 dp.
                ll2.leftMargin = (int) ConvertUtils.dipToPx(AppGlobals.notchTop/2, this);
                ll2.topMargin = (int) ConvertUtils.dipToPx(20, this);
                ib_full_screen_return.setLayoutParams(ll2);
            }
        }
    }

    /**
     * Turns the screen back with the device once a button-requested orientation has been reached.
     */
    private class AccelerometerOrientationListener extends OrientationEventListener {

        AccelerometerOrientationListener(Context context) {

            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Acts only when the system auto-rotate setting is on and a button has locked the
            // orientation.
            int isOrientationRotationOpen = Settings.System
                    .getInt(getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0);// Get the status of "Rotate" sensor in the system settings.
            if (isOrientationLocked && isOrientationRotationOpen == 1) { // Allow responding to the changes of orientation sensor.
                // Portrait band: 0 to 15 and 345 and above. Readings from 16 to 69 and from 291 to
                // 344, and the unknown value -1, match neither band and change nothing.
                if ((orientation >= 0 && orientation <= 15) || orientation >= 345) {// Portrait
                    // While the flag for a requested landscape is still set, holding the phone
                    // upright does not undo the request. The flag clears only when the device
                    // reaches the landscape band, and after that a turn back to portrait in full
                    // screen requests portrait.
                    if (!isPortraitRequested && isFullScreen && !isLandscapeRequested) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                    isPortraitRequested = false;
                } else if (orientation >= 70 && orientation <= 290) {// Landscape
                    // The same rule for landscape: once a requested portrait has been reached,
                    // turning the device sideways outside full screen requests landscape.
                    if (!isLandscapeRequested && !isFullScreen && !isPortraitRequested) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                    isLandscapeRequested = false;
                }
            }
        }
    }

    private void registerStationEventListener() {
        // Creates and registers the listener only once.
        if (stationEventListener == null) {
            stationEventListener = new EmptyEventListener() {
                @Override
                public void onRawEvent(byte[] rawEvent, String deviceId) {
                    ToastUtil.showShortToast(R.string.live_video_not_enough_sdsize);
                    if(station!=null && channel!=-1){
                        liveVideoPresenter.stopRecording(station.getSDKHandler(), channel);
                    }
                }

                @Override
                public void onPowerStatusChanged(EventBpiStatusChg change, String deviceId) {
                    super.onPowerStatusChanged(change, deviceId);
                    updateBatteryAndWifi();
                }

                // Alarm and handle-change events restart recording by stopping and starting it.
                @Override
                public void onAlarmEvent(byte[] rawEvent, String deviceId) {
                    if(station!=null && channel!=-1){
                        liveVideoPresenter.stopRecording(station.getSDKHandler(), channel);
                        liveVideoPresenter.startRecording(station, channel);
                    }
                }

                @Override
                public void onVideoStateChanged(EventVideoStateCHG chg, byte[] rawEvent, String deviceId) {
                    super.onVideoStateChanged(chg, rawEvent, deviceId);
                    updateBatteryAndWifi();
                }

                // Extended and message events only stop recording.
                @Override
                public void onExtendedEvent(byte[] rawEvent, String deviceId) {
                    // Stop recording.
                    if(station!=null && channel!=-1){
                        liveVideoPresenter.stopRecording(station.getSDKHandler(), channel);
                    }
                }

                @Override
                public void onMessageEvent(byte[] rawEvent, String deviceId) {
                    // Stop recording.
                    if(station!=null && channel!=-1){
                        liveVideoPresenter.stopRecording(station.getSDKHandler(), channel);
                    }
                }

                @Override
                public void onHandleChanged(byte[] rawEvent, String deviceId) {
                    if(station!=null && channel!=-1){
                        liveVideoPresenter.stopRecording(station.getSDKHandler(), channel);
                        liveVideoPresenter.startRecording(station, channel);
                    }
                }

                // If this activity's channel changes, recording stops and the screen closes.
                @Override
                public void onChannelChanged(int changedChannel, String deviceId) {
                    super.onChannelChanged(changedChannel, deviceId);
                    if(station!=null && channel!=-1 && channel==changedChannel){
                        liveVideoPresenter.stopRecording(station.getSDKHandler(), channel);
                        finish();
                    }
                }
            };
            BaseStationEventManager.getInstance().addListener(stationEventListener);
        }
    }

    /**
     * Unregisters and forgets the listener, so a later register can add a new one.
     */
    private void releaseStationEventListener() {
        if (stationEventListener != null) {
            BaseStationEventManager.getInstance().removeListener(stationEventListener);
            stationEventListener = null;
        }
    }

    private void startLoadingAnimation() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // A linear interpolator keeps the spinner turning at a steady speed.
        rotateAnimation.setInterpolator(linearInterpolator);
        if(imgv_loading!=null){
            imgv_loading.startAnimation(rotateAnimation);
        }
    }

    private void scheduleHideControls() {
        // Removing before posting keeps one 5 second hide pending.
        uiHandler.removeCallbacks(hideFullScreenControlsRunnable);
        uiHandler.postDelayed(hideFullScreenControlsRunnable, 5000L);
    }

    private void onOrientationSwitched() {
        // Landscape outside full screen dismisses the device popup and enters full screen;
        // portrait in full screen leaves it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isFullScreen) {
                if (deviceSwitcher != null) {
                    deviceSwitcher.dismissPopup();
                }
                showFullScreenViews();
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && isFullScreen) {
            showNormalViews();
        }
        // Called after any flip, so the argument is the inverse of the new state.
        applyFullScreenLayout(!isFullScreen);
    }

    private void showFullScreenViews() {
        AppLogger.logInfo("BpiLiveVideoActivity", "\u89e6\u53d1  showFullScreenViews");
        isFullScreen = true;
        // Swaps the window flags to hide the status bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.GONE);
        }
        if (ll_live_video_menu_layout != null) {
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }
        if (live_video_fragment != null) {
            live_video_fragment.setVisibility(View.GONE);
        }
        // The title bar is hidden 100 ms later through delayHandler.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.i_bar).setVisibility(View.GONE);
            }
        }, 100L);
        // The controls appear animated, and their hide is scheduled 5 seconds later.
        showFullScreenControls(true);
        scheduleHideControls();
        uiHandler.removeCallbacks(hideOperLayoutRunnable);
        // Hides the tip but keeps closeTipShown so that showNormalViews can restore it.
        if (closeTipShown && mTvLiveCloseTip.isShown()) {
            mTvLiveCloseTip.setVisibility(View.GONE);
        }
    }

    private void showNormalViews() {
        AppLogger.logInfo("BpiLiveVideoActivity", "\u89e6\u53d1  showNotFullScreenViews");
        isFullScreen = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
        }
        if (ll_live_video_menu_layout != null) {
            ll_live_video_menu_layout.setVisibility(View.VISIBLE);
        }
        if (live_video_fragment != null) {
            live_video_fragment.setVisibility(View.VISIBLE);
        }
        // The full-screen controls are hidden immediately, with running animations cleared.
        if (ib_full_screen_return != null) {
            ib_full_screen_return.setVisibility(View.GONE);
            ib_full_screen_return.clearAnimation();
        }
        if (ll_full_screen_func_menu != null) {
            ll_full_screen_func_menu.setVisibility(View.GONE);
            ll_full_screen_func_menu.clearAnimation();
        }
        // The title bar returns 100 ms later through delayHandler.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.i_bar).setVisibility(View.VISIBLE);
            }
        }, 100L);
        uiHandler.removeCallbacks(hideFullScreenControlsRunnable);
        // The tip comes back only if it was due and the more-functions fragment is not covering
        // it.
        if (closeTipShown && !mTvLiveCloseTip.isShown() && !cb_menu_more.isChecked()) {
            mTvLiveCloseTip.setVisibility(View.VISIBLE);
            mTvLiveCloseTip.requestFocus();
        }
    }

    /**
     * Maps a position counted only over entries whose isOnline() is not -1 back to the entry; for
     * example, with isOnline values 1, -1 and 0, position 1 returns the third entry. A position
     * beyond the count returns null, which switchChannel ignores.
     */
    private BpiInfo findBpiInfoByIndex(int position) {
        BpiInfo[] bpiInfos = station.getBpiInfos();
        int onlineIndex = 0;
        for (BpiInfo info : bpiInfos) {
            if (info.isOnline() != -1) {
                if (onlineIndex == position) {
                    return info;
                }
                onlineIndex++;
            }
        }
        return null;
    }

    /**
     * Runs for every snapshot and rendered frame, not only the first, so each step here must
     * tolerate repeats.
     */
    private void onStreamStarted() {
        isConnecting = true;   // Connect the video.

        // The spinner and speed text change only while resumed.
        if(isResumed == true) {
            if(imgv_loading!=null){
                imgv_loading.setVisibility(View.GONE);
            }
            if(iv_net_flow_speed!=null) {
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            }
        }

        if(tv_connect_error_describe!=null){
            tv_connect_error_describe.setVisibility(View.GONE);
        }

        if(uv_connecting_describe!=null){
            uv_connecting_describe.setVisibility(View.GONE);
        }
        // Clears the connect timeout, since a frame has arrived.
        delayHandler.removeCallbacks(connectTimeoutRunnable);
        liveVideoPresenter.startSpeedPolling();
        // Hands the device to the presenter's markConnected.
        liveVideoPresenter.markConnected(bpiInfo);
        // Scaling the video is allowed only once frames arrive.
        live_video_frame.setAllowScaleOperate(true);
        updateControlsEnabled();
        // Sensor rotation is enabled only once a stream runs.
        if(orientationListener != null) {
            orientationListener.enable();
        }
        if(moreFuncFragment != null) {
            moreFuncFragment.refreshChildren();
        }
        // Battery status 0 starts the close-tip countdown; each such call restarts it through
        // scheduleCloseTip.
        if(0 == bpiInfo.getBatteryInfo().getStatus()){
            scheduleCloseTip(closeTipDelay);
        }
    }

    private void scheduleCloseTip(long delay) {
        // Each call replaces any previous executor with a new single-thread executor. The task
        // runs on that thread and posts its UI work back to the main thread.
        if (timerExecutor != null) {
            timerExecutor.shutdownNow();
        }
        timerExecutor = new ScheduledThreadPoolExecutor(1);
        // The TimerTask is used only as a Runnable here.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                BpiLiveVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set even when the tip cannot appear now, so that leaving
                        // full screen or closing the fragment shows it later.
                        closeTipShown = true;
                        if (!isFullScreen && !cb_menu_more.isChecked()) {
                            mTvLiveCloseTip.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };

        // Start a timer with the given delay.
        timerExecutor.schedule(timerTask, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns true only when it showed the menu, which onSingleTap stores in menuToggled.
     */
    private boolean toggleFullScreenMenu() {
        if (ll_full_screen_func_menu == null || ib_full_screen_return == null) {
            return false;
        }
        // The menu's current visibility decides the direction.
        if (ll_full_screen_func_menu.isShown()) {
            // Hide the buttons and cancel the pending hide event.
            hideFullScreenControls();
            uiHandler.removeCallbacks(hideFullScreenControlsRunnable);
            return false;
        } else {
            // Display buttons in full screen.
            showFullScreenControls(true);
            return true;
        }
    }

    private void hideOperLayout() {
        if (rl_live_video_oper_layout != null) {

            Animation downAnimation =
                    AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_live_video_oper_layout.startAnimation(downAnimation);
            // The layer becomes GONE when the fade-out ends.
            downAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void showOperLayout() {
        if (rl_live_video_oper_layout != null) {
            // If the layer is already shown, only VISIBLE is set again.
            if (!rl_live_video_oper_layout.isShown()) {
                Animation downAnimation =
                        AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
                rl_live_video_oper_layout.startAnimation(downAnimation);
                downAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Show the full-screen function buttons, animated or at once.
    private void showFullScreenControls(boolean animated) {
        // Animated shows set VISIBLE at the end only if still in full screen, so a quick exit does
        // not leave the controls showing. A non-animated show acts only in full screen.
        if (animated) {
            if (ll_full_screen_func_menu != null) {
                Animation rightAnimation = AnimationUtils.loadAnimation(this, R.anim.right_fade_in);
                ll_full_screen_func_menu.startAnimation(rightAnimation);
                rightAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isFullScreen) {
                            ll_full_screen_func_menu.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            if (ib_full_screen_return != null) {
                Animation topAnimation = AnimationUtils.loadAnimation(this, R.anim.top_fade_in);
                ib_full_screen_return.startAnimation(topAnimation);
                topAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isFullScreen) {
                            ib_full_screen_return.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } else if (isFullScreen) {
            if (ib_full_screen_return != null) {
                ib_full_screen_return.setVisibility(View.VISIBLE);
            }
            if (ll_full_screen_func_menu != null) {
                ll_full_screen_func_menu.setVisibility(View.VISIBLE);
            }
        }
    }

    // Close the full-screen function button layer.
    private void hideFullScreenControls() {
        // Both controls fade out and become GONE when their animations end.
        if (ll_full_screen_func_menu != null) {
            Animation rightAnimation =
                    AnimationUtils.loadAnimation(this, R.anim.right_fade_out);
            ll_full_screen_func_menu.startAnimation(rightAnimation);
            rightAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Cancel the display.
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        //The return button in the top.
        if (ib_full_screen_return != null) {
            Animation topAnimation =
                    AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
            ib_full_screen_return.startAnimation(topAnimation);
            topAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Cancel the display.
                    ib_full_screen_return.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

    }

    private void showConnectError(int messageResId) {
        // Setting the flag keeps the pending connecting marquee from appearing over the error.
        isConnecting = true;

        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            // Below two retries, the message is the given text plus a try-again hint with the
            // retry image; from two on, help text and the FAQ image, matching what a tap will then
            // do.
            if(connectFailCount >= 2){
                tv_connect_error_describe.setText(getString(R.string.live_video_fail_help_bpi));
            } else {
                tv_connect_error_describe.setText(getString(messageResId) + getString(R.string.live_video_connect_try_again));
            }
        }

        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }

        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.VISIBLE);
            if(connectFailCount >= 2){
                imgv_conn_fail.setImageResource(R.drawable.live_faq);
            } else {
                imgv_conn_fail.setImageResource(R.drawable.a_sel_live_video_fail);
            }
        }
    }

    /**
     * Clears both error views once a stream opens.
     */
    private void hideConnectError() {
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
    }

    private void showDeviceSwitcher() {
        // Does nothing for a single device.
        if (station.getDeviceCount() > 1) {
            String[] deviceNames = liveVideoPresenter.getOnlineDeviceNames(station);
            int currentOnlineIndex = liveVideoPresenter.getOnlineIndex(station, bpiInfo);
            // The popup lists online device names with the current device preselected; a pick is
            // mapped back to its entry by findBpiInfoByIndex.
            deviceSwitcher = new DropDownPopup2(this, currentOnlineIndex, deviceNames,
                    new DropDownPopup2.OnDropDownSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            BpiInfo selectedInfo = findBpiInfoByIndex(position);
                            switchChannel(selectedInfo);
                        }
                    });
            if (ll_navigate_title != null) {
                // Fewer than three devices use showDropDown, and more use showDropDownWithHeight,
                // both with the value 185.
                if (station.getDeviceCount() < 3) {
                    deviceSwitcher.showDropDown(ll_navigate_title, 185);
                } else {
                    deviceSwitcher.showDropDownWithHeight(ll_navigate_title, 185);
                }
            }
        }
    }

    private void applyTheme() {
        // Nothing is redrawn unless UiUtils.applyThemeIfChanged reports a change.
        if (!UiUtils.applyThemeIfChanged(this, uiMode, false, false)) {
            return;
        }
        // Set the UI theme.
        CameraUtils.updateStatusBar(this);
        // Stores the new night-mode bits for the next comparison.
        uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The indices used below must match the positions in this attribute array.
        TypedArray ta = obtainStyledAttributes(new int[] {
                R.attr.navigate_bar_bg,  // 0
                R.attr.text_style_1_text_color,  // 1
                R.attr.navigate_bar_down_arrow_bg,  // 2
                R.attr.navigate_bar_left_arrow,  // 3
                R.attr.navigate_bar_setting,  // 4
                android.R.attr.windowBackground, // 5
                R.attr.text_style_4_text_color, // 6
                R.attr.date_leftarrow_bg,   // 7
                R.attr.date_rightarrow_bg,  // 8
                R.attr.text_style_6_text_color, // 9
                R.attr.live_bottom_tip_bg,      // 10
                R.attr.calendar_close_bg,       // 11
                R.attr.app_theme_bg,  // 12
        });

        int navigateBg                    = ta.getColor(0, 0);
        int navigate_title_color          = ta.getColor(1, 0);
        Drawable downArrowDrawable        = ta.getDrawable(2);
        Drawable navigateLeftDrawable     = ta.getDrawable(3);
        Drawable navigateRightDrawable    = ta.getDrawable(4);
        int itemTextColor                 = ta.getColor(6, 0);
        Drawable dateLeftOutDrawable      = ta.getDrawable(7);
        Drawable dateLeftInDrawable       = ta.getDrawable(7);
        Drawable dateRightOutDrawable     = ta.getDrawable(8);
        Drawable dateRightInDrawable      = ta.getDrawable(8);
        int tipTextColor                  = ta.getColor(9, 0);
        int tipBgColor                    = ta.getColor(10, 0);
        Drawable closeCalendarDrawable    = ta.getDrawable(11);
        int appThemeBgColor               = ta.getColor(12, 0);

        // Reset the title bar background
        findViewById(R.id.i_bar).setBackgroundColor(navigateBg);
        navigate_title.setTextColor(navigate_title_color);
        iv_down.setBackground(downArrowDrawable);
        iv_navigate_left.setImageDrawable(navigateLeftDrawable);
        im_navigate_right.setImageDrawable(navigateRightDrawable);
        ll_live_video_menu_layout.setBackgroundColor(navigateBg);
        ly_cloud_video.setBackgroundColor(navigateBg);
        tv_calendar_date_out.setTextColor(itemTextColor);
        iv_date_left_out.setBackground(dateLeftOutDrawable);
        iv_date_right_out.setBackground(dateRightOutDrawable);

        // Cloud video status icon for the selected date.
        String current_month = CalendarUtils.padTwoDigits(selectedCalendar.month);
        // Redraws the date icon with the new theme's drawables, using the same rules as the date
        // strip.
        String current_day = CalendarUtils.padTwoDigits(selectedCalendar.day);

        if(bpiInfo != null && (bpiInfo.get_open_cloud() == 0 || bpiInfo.get_open_cloud() == 1)) {
            if (bpiInfo.getDateList() != null
                    && bpiInfo.getDateList().contains(selectedCalendar.year + current_month + current_day)) {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
            } else {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
            }
        } else if(bpiInfo != null && bpiInfo.get_open_cloud() == 10101) {
            iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
        } else {
            iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
        }

        mTvLiveCloseTip.setBackgroundColor(tipBgColor);
        mTvLiveCloseTip.setTextColor(tipTextColor);

        // Calendar
        ly_calendar_view_live.setBackgroundColor(navigateBg);
        // The open calendar panel takes the new colours as well.
        tvCurrentMonth.setTextColor(itemTextColor);
        iv_PreMonth.setBackground(dateLeftInDrawable);
        iv_NextMonth.setBackground(dateRightInDrawable);
        iv_close_calendar.setBackground(closeCalendarDrawable);

        // S, M, T,...
        for (int i = 0; i < ly_date_seven.getChildCount(); i++) {
            // Recolours only the TextView children of the weekday header.
            if (ly_date_seven.getChildAt(i) instanceof TextView) {
                ((TextView) ly_date_seven.getChildAt(i)).setTextColor(itemTextColor);
            }
        }

        // Date items
        for (int i = 0; i < 3; i++) {
            // Invalidating makes each calendar page redraw with the new theme.
            if (calendarPageViews[i] != null) {
                calendarPageViews[i].invalidate();
            }
        }

        live_video_fragment.setBackgroundColor(appThemeBgColor);
        if (moreFuncFragment != null) {
            moreFuncFragment.applyTheme();
        }

        // Recycled last, since the array cannot be used after recycle.
        ta.recycle();
    }


    /**
     * Created in initViews. updateMoreFuncFragment shows or hides it, updateControlsEnabled hides
     * it, and applyTheme and onStreamStarted forward to it.
     */
    private MoreFuncFragment_bpi moreFuncFragment;
}
