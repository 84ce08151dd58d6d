package com.zendevo.zendevo.module.live;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnTouch;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.DropDownPopup2;
import com.zendevo.zendevo.common.userwidget.MarqueeTextView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.HelpGuideDialogs;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.request.GetCurrentCloudServerRequest;
import com.zendevo.zendevo.service.EventPollRunnable;
import com.zendevo.zendevo.util.CameraUtils;
import java.util.Date;
import java.util.List;

public class LiveVideoActivity extends BaseFragmentActivity implements LiveCloudListener,
        CalendarView.OnDateChangeListener,
        VideoSurfaceView.VideoSurfaceListener {

    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    @BindView(R.id.img_reddot)
    ImageView img_reddot;

    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk; //two-way audio button

    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk; //two-way audio button in full screen

    @BindView(R.id.uv_connecting_describe)
    VerticalMarqueeView uv_connecting_describe;

    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;

    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;

    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator;

    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;

    @BindView(R.id.iv_hasvideo)
    ImageView iv_hasvideo;

    @BindView(R.id.tv_calendar_date_out)
    TextView tv_calendar_date_out;

    @BindView(R.id.iv_date_right_out)
    ImageView iv_date_right_out;

    @BindView(R.id.vp_calendar)
    ViewPager vp_calendar;

    @BindView(R.id.ly_scrollview)
    ScrollView ly_scrollview;

    @BindView(R.id.ly_date_right_out)
    View ly_date_right_out;

    @BindView(R.id.tv_cloud_service_expired_tip)
    MarqueeTextView tv_cloud_service_expired_tip;

    @BindView(R.id.tv_active_human_detect_tip)
    MarqueeTextView tv_active_human_detect_tip;

    @BindView(R.id.tv_free_cloud_video_tip)
    TextView tv_free_cloud_video_tip;

    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;
    @BindView(R.id.ly_calendar_view_live)
    View ly_calendar_view_live;

    @BindView(R.id.ib_promotion_slide)
    ImageButton mIbPromotionSlide;

    public static CustomDateCalendar currentCalendar;

    private Camera camera;

    private LiveVideoPresenter livePresenter;

    private List<String> connectingTips;

    private boolean isSnapping = false;

    private DropDownPopup2 dropDownPopup;

    private CustomDateCalendar selectedDate;

    private int selectedIndex = 0;

    private String[] dateTitles = null;

    private String recordDateTag = "getRecodeDateLiveVideo";

    private String cloudServerInfoRequest = "getCloudServerInfo";

    private String cloudServerTokenRequest = "getCloudServerToken";

    private HelpGuideDialogs liveMenuWindow;

    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;

    private Handler autoHideHandler = new Handler();

    private Handler handler7 = new Handler();

    private int connectFailCount = 0;

    private CustomDialog calendarSlideOut;

    private CustomDialog calendarSlideIn;

    private CustomDialog calendarSlideAlt;

    private Handler refreshHandler = new Handler();

    private int expiredRule = EExpiredRule.DEFAULT.value();

    private ActivityHandler connectionHandler;
    private EventPollRunnable cameraService;
    private boolean isDelayedReady;
    private boolean hasPendingAction = false;
    private boolean activityResumed = false;
    AudioRouteReceiver audioReceiver;

    // Re-sends the keep-alive every 60 seconds
    Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            livePresenter.sendKeepAlive(camera.getHandlerNO());
            handler7.postDelayed(keepAliveTask, 60000L);
        }
    };

    final Handler delayHandler = new Handler();

    Runnable hideMenuTask = new Runnable() {
        @Override
        public void run() {
            hideMenu();
        }
    };

    Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            runCleanup();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        adjustForOrientation();
        super.onConfigurationChanged(newConfig);
        applyThemeColors();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loadCurrentCamera();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (CameraUtils.isAudioDoorbell(camera)) {
            if (audioReceiver != null) {
                unregisterReceiver(audioReceiver);

                // Every step below undoes the audio setup from onResume. Nulling the receiver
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

        cancelTimeoutTask();
        // keepAliveTask posts itself again on every run, so removing it here is the only thing
        // that ends the 60-second loop.
        handler7.removeCallbacks(keepAliveTask);
        // Stops the poll runnable that onResume hands to a new thread on every resume.
        cameraService.stop();
        livePresenter.disconnect(camera);
        livePresenter.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 only reports a denial. Code 2 retries the snapshot and code 3 starts live video
        // once granted. A cancelled request arrives with empty arrays and counts as a denial.
        if (requestCode == 1) {
            //If request is cancelled, the result arrays are empty.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        }
        else if (requestCode == 2) {
            //If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                livePresenter.captureSnapshot(camera, live_surface_view);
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
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fail counter and the resumed flag are reset on both resume and stop.
        // closeCloudCamera starts video only while activityResumed is true.
        connectFailCount = 0;
        activityResumed = true;
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // Without a current camera nothing below runs: no login, no poll thread and no audio
        // routing.
        if (camera == null) {
            return;
        }

        updateDebugTip();

        // Once AppGlobals.hasCheckedUpdate is set, login happens only on a connected Wi-Fi
        // network. A null NetworkInfo means no active network and shows the Wi-Fi-only banner
        // instead.
        if (AppGlobals.hasCheckedUpdate) {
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

        // The session id and handler must be set before the thread starts, because the runnable
        // reads them while running.
        cameraService.setSessionId(camera.getHandlerNO());
        cameraService.setHandler(connectionHandler);
        new Thread(cameraService).start();


        if (img_reddot != null && camera != null) {
            AppPrefs prefs = new AppPrefs(this);
            // The per-MAC flag picks the firmware check. If it is set,
            // CameraUtils.hasFirmwareUpdate decides. Otherwise the camera's stored firmware state
            // does.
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

        // The zoom guide is created and shown only on the first resume of this activity instance.
        if (null == liveMenuWindow) {
            liveMenuWindow = new HelpGuideDialogs(this);
            liveMenuWindow.showZoomInGuide();
        }

        livePresenter.checkPromotionCache(camera.getMacAddr());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        showControlLayouts();
        // cleanupTask fires 5 seconds after each resume unless onStop removes it first.
        autoHideHandler.postDelayed(cleanupTask, 5000);
        // The audio doorbell needs communication mode for two-way talk. The route is chosen in
        // this order: Bluetooth headset, then wired headset, then speakerphone.
        if (CameraUtils.isAudioDoorbell(this.camera) && (null == audioReceiver)) {
            registerHeadsetReceiver();
            AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A device without a Bluetooth adapter is treated as having no headset connected.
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
        activityResumed = false;
        connectFailCount = 0;
        autoHideHandler.removeCallbacks(cleanupTask);
    }


    @OnTouch({R.id.doorbell_menu_talk, R.id.doorbell_full_screen_talk})
    public boolean onTouch(View v, MotionEvent event) {
        // The talk buttons work by press-and-hold. readyTask is queued 500 ms after the finger
        // goes down. Releasing before then removes it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                delayHandler.postDelayed(readyTask, 500);
                Log.e("dadasd", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                delayHandler.removeCallbacks(readyTask);
                // isDelayedReady is cleared only here, on release or cancel. Playback is told to
                // stop only when the flag was set.
                if (isDelayedReady) {
                    isDelayedReady = false;
                    livePresenter.startPlayback(camera, false);
                    if (R.id.ib_full_screen_talk == v.getId())
                        autoHideHandler.postDelayed(hideMenuTask, 5000);
                }

                Log.e("dadasd", "ACTION_CANCEL");
                break;
            default:
                break;
        }
        // Consuming every event keeps the UP and CANCEL events coming to this listener after DOWN.
        return true;
    }




    @Override
    public void openCloudCamera(Camera camera){
        // Returns quietly when the camera or the surface is absent. The view checks allow for
        // callbacks that arrive before or after the bound views exist.
        if (camera == null)
            return;
        if (live_surface_view == null)
        {
            return;
        }
        if (iv_net_flow_speed != null)
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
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
        // The pending 30-second stopStreamTask is cancelled before the stream is torn down, so it
        // cannot fire against the closed stream.
        handler7.removeCallbacks(stopStreamTask);
        livePresenter.stopFlowMonitor();
        // The video is stopped before the view is reset, and the presenter closes the live stream
        // last.
        live_surface_view.stopVideo();
        live_surface_view.resetView();
        livePresenter.closeLiveVideo(camera);
    }

    @Override
    public void closeCloudCamera(Camera camera)
    {
        // Ignored when not resumed, so video never starts behind a stopped screen. activityResumed
        // is cleared in onStop, not onPause.
        if (!activityResumed) {
            return;
        }
        if (camera != null && live_surface_view != null) {
            live_surface_view.setVisibility(View.VISIBLE);
            live_surface_view.startVideo(camera.getHandlerNO());

            // stopStreamTask is scheduled 30 seconds after the video starts. openCloudCamera
            // cancels it.
            handler7.postDelayed(stopStreamTask, 30000);
        }
        // Wall-clock milliseconds taken when the video was started.
        lastClickTime = new Date().getTime();
    }

    private long lastClickTime = 0;

    public void restartTimeoutTask() {
        // Removing before posting leaves at most one snapshotTask queued on handler7.
        handler7.removeCallbacks(snapshotTask);
        handler7.post(snapshotTask);
    }

    @Override
    public void refreshCloudStatus() {
        isSnapping = true;
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms. The app needs the VIBRATE permission for this.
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
    public void clearCloud() {
        if (camera == null)
            return;
        // Cameras with face AI support skip this whole flow.
        if (camera.getSupportFaceAi() == 1)
            return;
        // The first-click flag is written on the thread pool. The in-memory flag changes
        // asynchronously, so the firstcCick check below can still see 0 in this same call.
        if (camera.getFirstcCick() == 0) {
            AppGlobals.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    DatabaseQueries.markCameraFirstClick(camera);
                    camera.setFirstcCick(1);
                }
            });
        }
        // The product name check below needs device info. If it is missing, the info is loaded and
        // this call ends without a request.
        if (camera.getDeviceInfo() == null) {
            livePresenter.loadDevInfo(camera);
            return;
        }

        if (camera.getFreeCloudSwitch() == 0 && AppGlobals.isDiscoveryRunning && camera.getSupportStore() == 1) {
            // The empty branch means P2, P4 and "P4 V2" products and first-click cameras never
            // request the cloud server status.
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
                        // The response can arrive after the activity has started finishing. A
                        // dialog shown then would have no window to attach to.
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
        handler7.removeCallbacks(snapshotTask);
    }

    @Override
    public void setCloudTab(int index) {
        selectedIndex = index;
        // For cameras with limited stream quality the index is capped at 1, so an index of 2
        // becomes 1. No other bounds check is made against dateTitles.
        if (CameraUtils.limitsStreamQuality(camera)) {
            if (selectedIndex > 1)
                selectedIndex = 1;
        }
        if (dateTitles != null && tv_hdsd != null)
            tv_hdsd.setText(dateTitles[selectedIndex]);
    }

    @Override
    public void onDateCompared(CustomDateCalendar customDateCalendar, int i) {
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
        // The static field is shared by every instance. It is updated on each comparison, even
        // when the date turns out not to be selectable.
        currentCalendar = customDateCalendar;
        String monthStr = CalendarUtils.toTwoDigits(customDateCalendar.month);
        String daystr = CalendarUtils.toTwoDigits(customDateCalendar.day);
        // i of -1 moves the pager back one page and scrolls to the day. i of 1 moves it forward
        // one page. Any other value keeps the page.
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
        if (CalendarUtils.isSelectable(customDateCalendar)) {
            if (camera.get_open_cloud()==0||camera.get_open_cloud()==1) {
                // The lookup key is the year followed directly by monthStr and daystr, with no
                // separator. It must match the strings stored in the camera's date list.
                if (camera.getDateList() != null && camera.getDateList().contains(customDateCalendar.year + monthStr + daystr)) {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appConfig.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                }
            } else {
                // Any open_cloud value other than 0, 1 or 10101 shows the no-video icon and writes
                // the date out.
                if (camera.get_open_cloud()==10101) {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appConfig.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
                } else {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appConfig.themeStyle == 0 ? R.drawable.lm_timeaxis_novideo : R.drawable.dm_timeaxis_novideo));
                    if (CameraUtils.isYearFirstDateFormat()) {
                        tv_calendar_date_out.setText(customDateCalendar.year + "-" + monthStr + "-" + daystr);
                    } else {
                        tv_calendar_date_out.setText(monthStr + "-" + daystr + "-" + customDateCalendar.year);
                    }
                }
            }
            if (camera != null ) {
                if(camera.getDateList() != null) {
                    // Only a date that has recordings becomes selectedDate. Selecting it also
                    // hides the calendar and makes the promotion button clickable again.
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
                        iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appConfig.themeStyle == 0 ? R.drawable.lm_timeaxis_havevideo : R.drawable.dm_timeaxis_havevideo));
                        // The forward arrow is enabled only for dates before today, so the user
                        // cannot step past the current day.
                        if (DateUtilCalendar.isBeforeToday(customDateCalendar)) {
                            iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appConfig.themeStyle == 0 ? R.drawable.a_sel_cloud_video_date_right_arrow_light : R.drawable.a_sel_cloud_video_date_right_arrow_dark));
                            ly_date_right_out.setEnabled(true);
                        } else {
                            iv_date_right_out.setBackground(getResources().getDrawable(AppGlobals.appConfig.themeStyle == 0 ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
                            ly_date_right_out.setEnabled(false);
                        }
                    }
                }
            }
        }
    }

}
