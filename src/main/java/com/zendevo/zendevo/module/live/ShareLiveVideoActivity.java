/*
 * Runs the live-video screen for one camera, kept in the application's global_current_camera
 * attribute, whose control rights come from a shared-device permission request. The stream is
 * opened through LiveVideoPresenter, and the presenter reports back through the LiveCloudListener
 * callbacks (frames, failures, sleep state, talk, recording), which switch the loading, error and
 * control views. Portrait and full-screen landscape are changed by requesting an orientation:
 * onConfigurationChanged calls onOrientationSwitch, and an OrientationEventListener follows the
 * device once a rotation has been requested. Every menu and swipe control is gated by
 * controlEnabled, which loadControlPermission fills in on each resume. onResume sets visible,
 * reconnects, registers the headset receiver for duplex-talk devices and starts the event-poll
 * thread; onPause undoes each of these and disconnects, and onStop clears visible.
 */
package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.PtzOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.tabs.ShareTabSwitcher;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.request.SharedDevicePermissionRequest;
import com.zendevo.zendevo.service.EventPollRunnable;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ConvertUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view through LiveCloudListener and takes surface events through
 * VideoSurfaceView.VideoSurfaceListener. Many LiveCloudListener callbacks have empty bodies here,
 * so those presenter events change nothing on this screen.
 */
public class ShareLiveVideoActivity extends BaseFragmentActivity implements LiveCloudListener, VideoSurfaceView.VideoSurfaceListener {

    @BindView(R.id.ll_navigate_title)
    View ll_navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_play)
    Button btn_play;

    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;

    @BindView(R.id.ib_full_screen_ptz)
    ImageButton ib_full_screen_ptz;

    @BindView(R.id.ib_full_screen_talk)
    ImageButton ib_full_screen_talk;

    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;

    @BindView(R.id.ib_audio)
    ImageView ib_audio;

    @BindView(R.id.ib_full_screen)
    ImageView ib_full_screen;

    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;

    @BindView(R.id.ib_menu_talk)
    ImageView ib_menu_talk;

    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;

    @BindView(R.id.cb_menu_ptz)
    CheckBox cb_menu_ptz;

    @BindView(R.id.cb_menu_lightning)
    CheckBox cb_menu_lightning;

    @BindView(R.id.ly_menu_ptz)
    LinearLayout ly_menu_ptz;

    @BindView(R.id.ly_menu_talk)
    View ly_menu_talk;

    @BindView(R.id.ly_doorbell_menu_talk)
    View ly_doorbell_menu_talk;

    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;

    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;

    @BindView(R.id.ly_menu_lightning)
    View ly_menu_lightning;

    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;

    /**
     * Gesture layer over the video. Its listener in initViews turns taps into menu toggles and
     * swipes into setEptState calls. Zooming is allowed by the frame callbacks and turned off
     * again in onCameraDisconnected.
     */
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;

    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;

    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;

    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;

    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;

    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;

    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;

    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;

    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;

    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator;

    @BindView(R.id.iv_talk_indicator)
    ImageView iv_talk_indicator;

    /**
     * Renders the session for camera.getHandlerNO() between startDisplay and stopDisplay. It also
     * supplies the flow value that showNetFlowSpeed formats and the raw frames that snapshotTask
     * converts.
     */
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;

    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;

    @BindView(R.id.ll_alexa_wake_up)
    View ll_alexa_wake_up;

    /**
     * Shown only when 3 s pass after showConnecting without a frame, an error or a sleep state. It
     * cycles through connectingDescribes.
     */
    @BindView(R.id.uv_connecting_describe)
    VerticalMarqueeView uv_connecting_describe;

    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;

    @BindView(R.id.iv_swipe_up)
    ImageView iv_swipe_up;

    @BindView(R.id.iv_swipe_down)
    ImageView iv_swipe_down;

    @BindView(R.id.iv_swipe_left)
    ImageView iv_swipe_left;

    @BindView(R.id.iv_swipe_right)
    ImageView iv_swipe_right;

    /**
     * Panel holding btn_play. startConnecting shows it in place of the loading view when the
     * Wi-Fi-only setting is on and no Wi-Fi link is active.
     */
    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;

    @BindView(R.id.live_video_snap_view)
    SnapLiveVideoView live_video_snap_view;

    /**
     * Sets fullScreen before anything else, because the animation-end listeners in
     * showFullScreenControls only show the controls while that flag is true. The window flags swap
     * FORCE_NOT_FULLSCREEN for FULLSCREEN, and the title bar i_bar is hidden 100 ms later on
     * timeoutHandler instead of at once.
     */
    private void showFullScreenViews() {
        AppLogger.logInfo("LiveVideoActivity", "触发  showFullScreenViews");
        fullScreen = true;

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.i_bar).setVisibility(View.GONE);
            }
        }, 100);
        if (null != live_video_fragment) {
            live_video_fragment.setVisibility(View.GONE);
        }
        setLiveMenuVisibility(View.GONE);
        showFullScreenControls(true);

        // Cancels the portrait operation-bar timer, since that bar is hidden on the next line
        // anyway. The full-screen menu's 5 s auto-hide is armed in its place.
        uiHandler.removeCallbacks(hideOperTask);
        scheduleHideMenu();
        rl_live_video_oper_layout.setVisibility(View.GONE);
    }

    /**
     * Reverses showFullScreenViews for portrait. fullScreen is cleared first so that fade-in
     * animations still running do not show the full-screen menu or return button again when they
     * end. The PTZ overlay is also closed.
     */
    private void showNotFullScreenViews() {
        AppLogger.logInfo("LiveVideoActivity", "触发  showNotFullScreenViews");
        fullScreen = false;

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setLiveMenuVisibility(View.VISIBLE);

        if (null != live_video_fragment) {
            live_video_fragment.setVisibility(View.VISIBLE);
        }

        if (ib_full_screen_return != null) {
            ib_full_screen_return.setVisibility(View.GONE);
            ib_full_screen_return.clearAnimation();
        }

        if (ll_full_screen_func_menu != null) {
            // Both branches of setFullScreenMenuVisibility give GONE here, so the menu is hidden
            // whatever controlEnabled holds.
            setFullScreenMenuVisibility(View.GONE);
            ll_full_screen_func_menu.clearAnimation();
        }

        if (live_full_screen_ptz_view != null) {
            live_full_screen_ptz_view.setVisibility(View.GONE);
        }

        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.i_bar).setVisibility(View.VISIBLE);
            }
        }, 100);

        // Drops a pending full-screen auto-hide so hideFullScreenControls does not run after the
        // screen is back in portrait.
        uiHandler.removeCallbacks(hideMenuTask);
    }

    /**
     * Spins imgv_loading with the dialog_rotate animation. The linear interpolator keeps the speed
     * constant instead of easing in each cycle. showAlexaSleep and showConnectError stop it with
     * clearAnimation.
     */
    private void startLoadingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, com.espsmart2k.espsmart2k.R.anim.dialog_rotate);
        animation.setInterpolator(new LinearInterpolator());
        if (null != imgv_loading) {
            imgv_loading.startAnimation(animation);
        }
    }

    /**
     * Receives the messages that eventPollTask posts, after onResume hands it this handler.
     * Because create builds it on the main thread, it handles them there. It holds the activity
     * only through a WeakReference so queued messages do not keep a finished activity alive, and
     * each case checks get() before use.
     */
    private static class ActivityHandler extends Handler {
        //WeakReference to the Activity
        WeakReference<ShareLiveVideoActivity> mActivity;

        ActivityHandler(ShareLiveVideoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes handled: 88 reports a disconnect to the presenter, 90 shows the
            // not-enough-SD-space toast and stops recording, 91 and 95 stop and then restart
            // recording, 92, 93 and 2056 only stop it, and 42027 shows the PTZ-edge toast. Any
            // other code is ignored.
            switch (msg.what) {
                case 88:
                    if (null != mActivity.get()) {
                        mActivity.get().presenter.onDisconnected(mActivity.get().camera);
                    }
                    break;
                case 90:
                    //存储空间存储已满
                    ToastUtil.showShortToast(R.string.live_video_not_enough_sdsize);
                    if (null != mActivity.get() && null != mActivity.get().camera) {
                        mActivity.get().presenter.stopRecording(mActivity.get().camera.getHandlerNO());
                    }
                    break;
                case 91:
                    //停止录像，重新开始录像
                    if (null != mActivity.get() && null != mActivity.get().camera) {
                        mActivity.get().presenter.stopRecording(mActivity.get().camera.getHandlerNO());
                        // Stopping before starting means a new recording begins right after the
                        // current one ends. Stop takes only the handle number, while start takes
                        // the whole camera.
                        mActivity.get().presenter.startRecording(mActivity.get().camera);
                    }
                    break;
                case 95:
                    //停止录像，重新开始录像
                    if (null != mActivity.get() && null != mActivity.get().camera) {
                        mActivity.get().presenter.stopRecording(mActivity.get().camera.getHandlerNO());
                        mActivity.get().presenter.startRecording(mActivity.get().camera);
                    }
                    break;
                case 93:
                    if (null != mActivity.get() && null != mActivity.get().camera) {
                        mActivity.get().presenter.stopRecording(mActivity.get().camera.getHandlerNO());
                    }
                    break;
                case 92:
                    //停止录像
                    if (null != mActivity.get() && null != mActivity.get().camera) {
                        mActivity.get().presenter.stopRecording(mActivity.get().camera.getHandlerNO());
                    }
                    break;
                case 2056:

                    if (null != mActivity.get() && null != mActivity.get().camera) {
                        mActivity.get().presenter.stopRecording(mActivity.get().camera.getHandlerNO());
                    }
                    break;
                //ptz到达边界
                case 42027:
                    ToastUtil.showCustomViewToast(R.layout.toast_ptz_to_edge);
                    break;
            }
        }

    }

    /**
     * Requests the opposite orientation. The views themselves switch later, in
     * onOrientationSwitch, once onConfigurationChanged reports the new orientation. Entering full
     * screen needs a connected camera that is not in the sleep state, and each refusal shows a
     * toast. Leaving is allowed whenever camera is set. rotationRequested is set so
     * OrientationListener starts following the device. updateFullScreenLayout gets the state
     * before the switch, so leaving passes true and restores the normal system UI.
     */
    private void toggleFullScreen() {
        if (null == camera) {
            return;
        }
        if (!fullScreen) {
            if (!camera.getIsConnected()) {
                ToastUtil.showShortToast(R.string.live_video_conn_device);
                return;
            }
            if (EAlexaState.SLEEP == camera.getAlexaState()) {
                ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
                return;
            }
        }
        rotationRequested = true;
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        updateFullScreenLayout(fullScreen);
    }

    /**
     * Created in initViews and given this activity through setView. It carries out every camera
     * operation and calls back through the LiveCloudListener methods. onPause calls release and
     * destroy calls detachView.
     */
    private LiveVideoPresenter presenter;
    /**
     * Switches the bottom panel between the PTZ fragment at index 0 and the lightning fragment at
     * index 1, driven by cb_menu_ptz and cb_menu_lightning.
     */
    ShareTabSwitcher fragmentController;
    private PtzOperFragment ptzFragment;
    private LightningOperFragment lightningFragment;
    /**
     * Read from the global_current_camera attribute in onCreate, initViews and each onResume.
     * onResume dereferences it at once, so that attribute must hold a camera whenever the screen
     * resumes.
     */
    private Camera camera;
    private ActivityHandler messageHandler;
    /**
     * One Runnable reused across resumes. onResume gives it the camera handle and messageHandler
     * and starts a new thread on it, and onPause calls stop.
     */
    private EventPollRunnable eventPollTask;
    /**
     * Dismissed at the start of startConnecting when set.
     */
    private Dialog dialog;
    /**
     * False while a connection attempt is pending. The first frame or bitmap, a sleep state or a
     * connect error sets it true. Only the 3 s marquee check in showConnecting reads it.
     */
    private boolean connected = false;
    /**
     * True between showFullScreenViews and showNotFullScreenViews. It decides which menu, timers
     * and tap handling apply.
     */
    private boolean fullScreen = false;
    private OrientationListener orientationListener;
    /**
     * OrientationListener ignores the sensor until this is true. toggleFullScreen and
     * onBackPressed set it, and nothing in this class sets it back to false.
     */
    public boolean rotationRequested = false;
    /**
     * One-shot flags for OrientationListener. ignoreNextLandscape is cleared once the rotation
     * reaches the portrait band, and ignoreNextPortrait once it reaches the landscape band.
     */
    private boolean ignoreNextLandscape = false;
    private boolean ignoreNextPortrait = false;
    /**
     * Holds the two marquee lines built in startConnecting. It stays null until then, which the
     * marquee runnable checks.
     */
    private List<String> connectingDescribes;
    /**
     * Main-thread handler for the 5 s hideMenuTask and hideOperTask timers. Keeping them apart
     * from timeoutHandler lets each group be removed on its own.
     */
    private Handler uiHandler = new Handler();
    private boolean visible = false;
    /**
     * Carries the 30 s connectTimeoutTask, snapshotTask with its 100 ms retries, and the delayed
     * i_bar visibility changes.
     */
    private Handler timeoutHandler = new Handler();
    /**
     * Set by onTalkStarted and cleared by onTalkStopped. The doorbell talk buttons read it to
     * choose between starting and stopping talk.
     */
    private boolean talking = false;
    /**
     * Defaults to false, so the live and full-screen menus, swipe PTZ and the swipe arrows stay
     * off until loadControlPermission reports controlDev as true.
     */
    private boolean controlEnabled;

    /**
     * Grabs the current raw frame from the surface and converts it with
     * EllaRaJNI.SnapshotRawVideoData into a buffer of 1024 * 1024 * 10 = 10,485,760 bytes. On
     * result 0 it decodes the buffer and saves it as a JPEG at the camera's snapshot path, the
     * same path onBitmapReceived writes. Any other result posts the task again after 100 ms, so it
     * retries until a call returns 0 or captureFrame yields no frame.
     */
    private Runnable snapshotTask = new Runnable() {
        @Override
        public void run() {
            FrameData snapFrameData = live_surface_view.captureFrame(false);
            if (snapFrameData != null) {
                String path = CameraUtils.getSnapshotDirectory() + CameraUtils.getSnapshotPrefix(camera) + ".jpg";
                byte[] pImage = new byte[1024 * 1024 * 10];
                IvyIoInteger pImageSize = new IvyIoInteger(-1);
                int result = EllaRaJNI.SnapshotRawVideoData(camera.getHandlerNO(), snapFrameData.data, pImage, pImageSize, 0);
                AppLogger.logError("", "SnapshotRawVideoData: " + result + " snapFrameData.data" + snapFrameData.data.length);
                if (result == 0) {
                    Bitmap bm = BitmapFactory.decodeByteArray(pImage, 0, pImage.length);
                    BitmapUtils.saveBitmapAsJpeg(bm, path);
                } else {
                    timeoutHandler.postDelayed(snapshotTask, 100);
                }
            }
        }
    };

    /**
     * Runs when no frame arrives within 30 s of startLiveDisplay. It first shows the permission
     * error through updateCloudCamera, which also marks the camera offline and removes this task.
     * It then stops the flow monitor and stops and clears the surface. The null checks come after
     * that call, so only the cleanup depends on camera and the surface being present.
     */
    Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            updateCloudCamera(camera, R.string.fs_setup_permission_err);
            if (null == camera) {
                return;
            }
            if (null == live_surface_view) {
                return;
            }
            if (null != iv_net_flow_speed) {
                iv_net_flow_speed.setVisibility(View.INVISIBLE);
            }
            presenter.stopFlowMonitor();
            live_surface_view.stopDisplay();
            live_surface_view.clearDisplay();
        }
    };

    /**
     * Posted 5 s ahead by scheduleHideMenu, on release of a long-press talk and by the doorbell
     * talk button, to fade out the full-screen controls.
     */
    Runnable hideMenuTask = new Runnable() {
        @Override
        public void run() {
            hideFullScreenControls();
        }
    };

    /**
     * Posted 5 s after showOperLayout to fade out the portrait operation bar.
     */
    Runnable hideOperTask = new Runnable() {
        @Override
        public void run() {
            hideOperLayout();
        }
    };

    /**
     * Used only for the long-press timer, so removing callbacks on release cannot cancel the menu
     * timers.
     */
    final Handler touchHandler = new Handler();
    /**
     * True from the moment a long press fires until its release, so ACTION_UP stops talk only when
     * this gesture started it.
     */
    private boolean talkStarted;
    // 定义长按的Runnable对象
    final Runnable longPressTask = new Runnable() {
        // Runs 500 ms after ACTION_DOWN unless the finger lifts first. It asks for microphone and
        // storage permission and starts talk if both are already granted. In full screen it
        // cancels the auto-hide and shows the controls without animation for as long as the talk
        // lasts.
        @Override
        public void run() {
            // 触发长按事件的逻辑
            talkStarted = true;
            requestAudioPermissions();
            if (fullScreen) {
                uiHandler.removeCallbacks(hideMenuTask);
                showFullScreenControls(false);
            }
        }
    };

    /**
     * Vibrates for 200 ms and shows the level indicator that showTalkVolume updates. For doorbell
     * and duplex-talk devices it also marks both doorbell talk buttons as selected, but only when
     * ll_talk_indicator is bound.
     */
    @Override
    public void onTalkStarted() {
        talking = true;
        Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vib.vibrate(200);
        if (null != ll_talk_indicator) {
            ll_talk_indicator.setVisibility(View.VISIBLE);
            if (CameraUtils.isDoorbell(camera) || CameraUtils.isDuplexTalkDevice(camera)) {
                doorbell_menu_talk.setSelected(true);
                doorbell_full_screen_talk.setSelected(true);
            }
        }
    }

    /**
     * Puts the screen in a disconnected state: zoom is turned off, the speed is hidden, rendering
     * stops and refreshControlStates disables the connection-dependent buttons. Orientation
     * tracking also stops, so turning the device no longer switches to full screen. The frame
     * callbacks turn these back on.
     */
    @Override
    public void onCameraDisconnected() {
        if (null != live_video_frame) {
            live_video_frame.setAllowScaleOperate(false);
        }

        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        if (null != live_surface_view) {
            live_surface_view.stopDisplay();
        }
        refreshControlStates();

        if (null != orientationListener) {
            orientationListener.disable();
        }
    }

    /**
     * Clears the selected state that onAudioStarted set on ib_audio.
     */
    @Override
    public void onAudioStopped() {
        if (null != ib_audio) {
            ib_audio.setSelected(false);
        }
    }

    /**
     * Each call flips the recording status icon between visible and invisible, so repeated calls
     * make it blink.
     */
    @Override
    public void toggleRecordingIcon() {
        if (null == iv_recording_status) {
            return;
        }
        if (iv_recording_status.isShown()) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the recording bar and restarts the chronometer at 00:00 by setting its base to the
     * current elapsed time. Both record boxes are checked so the portrait and full-screen controls
     * agree.
     */
    @Override
    public void onRecordingStarted() {
        if (null != rl_recording_detail) {
            rl_recording_detail.setVisibility(View.VISIBLE);
        }
        if (null != iv_recording_status) {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
        if (null != iv_recording_time) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());//设置计时器从0开始，SystemClock.elapsedRealtime()获取手机自开机到现在经历的时间
            iv_recording_time.start();//启动计时器
        }
        if (null != cb_menu_record) {
            cb_menu_record.setChecked(true);
        }
        if (null != cb_full_screen_record) {
            cb_full_screen_record.setChecked(true);
        }
    }

    /**
     * Mirrors onRecordingStarted. Setting the base before stop leaves the chronometer showing
     * 00:00 until the next start.
     */
    @Override
    public void onRecordingStopped() {
        if (null != rl_recording_detail) {
            rl_recording_detail.setVisibility(View.INVISIBLE);
        }
        if (null != iv_recording_status) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        }
        if (null != iv_recording_time) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());//设置计时器从0开始，SystemClock.elapsedRealtime()获取手机自开机到现在经历的时间
            iv_recording_time.stop();//停止计时器
        }
        if (null != cb_menu_record) {
            cb_menu_record.setChecked(false);
        }
        if (null != cb_full_screen_record) {
            cb_full_screen_record.setChecked(false);
        }
    }

    /**
     * Formats the surface's current flow value with MediaFileUtil.formatSpeed into
     * iv_net_flow_speed. The frame callbacks make that view visible, and the stop and error paths
     * hide it.
     */
    @Override
    public void showNetFlowSpeed() {
        if (null == live_surface_view) {
            return;
        }
        String currFlowValue = MediaFileUtil.formatSpeed(live_surface_view.getCurrFlowValue());
        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setText(currFlowValue);
        }
    }

    /**
     * Request codes: 1 is talk (audio and storage), 2 is storage for capture, 3 is audio settings
     * for live sound and 4 is storage for record. Codes 2, 3 and 4 carry out their action on grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        } else if (requestCode == 2) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShortText("Permissions were not granted.");
            } else {
                presenter.takeSnapshot(camera, live_surface_view);
            }
        } else if (requestCode == 3) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShortText("Permissions were not granted.");
            } else {
                presenter.startLive(camera);
            }
        } else if (requestCode == 4) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShortText("Permissions were not granted.");
            } else {
                presenter.toggleRecording(camera);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void revertFlip(int flip) {

    }

    @Override
    public void showWifiSignal(int signal) {

    }

    @Override
    public void onFreeCloudActivated(boolean enabled) {

    }

    @Override
    public void showFlip(int flip) {

    }

    @Override
    public void showConnectMode(int status) {

    }

    /**
     * Opens the account confirmation screen only while this screen is visible and only when uid
     * equals the current camera's MAC address, so callbacks for another device are dropped.
     */
    @Override
    public void openAccountConfirm(String uid) {
        if (visible) {
            if (null != camera && camera.getMacAddr().equals(uid)) {
                UiUtils.startActivity(this, LiveAccountConfirmActivity.class, false);
            }
        }
    }

    /**
     * Uses the same visibility and MAC-address match as openAccountConfirm before opening the
     * modify-account screen.
     */
    @Override
    public void openModifyAccount(String uid) {
        if (visible) {
            if (null != camera && camera.getMacAddr().equals(uid)) {
                UiUtils.startActivity(this, LiveModifyAccountActivity.class, false);
            }
        }
    }

    /**
     * For duplex-talk devices it registers the headset receiver once, since the null check blocks
     * a second registration, and routes call audio in communication mode. A connected Bluetooth
     * headset gets SCO with the speaker off, a wired headset gets the speaker off, and with
     * neither the speaker is on. onResume repeats this routing and onPause undoes it.
     * refreshControlStates then applies the new product info to the buttons.
     */
    @Override
    public void showProductInfo(ProductAllInfo info) {
        if (CameraUtils.isDuplexTalkDevice(camera) && null == bluetoothReceiver) {
            registerBluetoothReceiver();
            AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            //获取蓝牙的配置文件，蓝牙耳机的配置是 HEADSET, 然后返回一个int类型的 状态code
            int a2dp = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
            if (BluetoothAdapter.STATE_CONNECTED == a2dp) {//已连接蓝牙
                AppLogger.logDebug("", "蓝牙已连接");
                audioManager.startBluetoothSco();//启用蓝牙SCO连接
                audioManager.setBluetoothScoOn(true);//将蓝牙SCO设置为音频通话的当前设置
                audioManager.setSpeakerphoneOn(false);//扬声器状态
            } else if (audioManager.isWiredHeadsetOn()) {//是否已连接有线耳机设备
                AppLogger.logDebug("", "耳机已连接");
                audioManager.setSpeakerphoneOn(false);
            } else {
                AppLogger.logDebug("", "耳机和蓝牙都未连接");
                audioManager.setSpeakerphoneOn(true);
            }
        }
        refreshControlStates();
    }

    /**
     * Set when the receiver is registered and cleared in onPause after unregistering. The null
     * checks before each registration depend on this.
     */
    BluetoothHeadsetReceiver bluetoothReceiver;

    /**
     * Reroutes audio while registered. When the headset profile drops to 0, meaning disconnected,
     * SCO stops and the speaker comes on; when it reaches connected, SCO starts with the speaker
     * off. A wired plug event with state 1 turns the speaker off, and state 0 turns it on only if
     * no Bluetooth headset is connected. SCO audio state updates are only logged. Being static,
     * the receiver holds no reference to the activity.
     */
    public static class BluetoothHeadsetReceiver extends BroadcastReceiver {
        private AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //检测蓝牙耳机的连接状态
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                AppLogger.logDebug("", "ACTION_CONNECTION_STATE_CHANGED------------>>>>>>>>>" + blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET));
                if (blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET) == 0) {
                    AppLogger.logDebug("", "关闭蓝牙");
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                    audioManager.setSpeakerphoneOn(true);
                } else if (BluetoothAdapter.STATE_CONNECTED == blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    AppLogger.logDebug("", "连接蓝牙");
                    audioManager.startBluetoothSco();
                    audioManager.setBluetoothScoOn(true);
                    audioManager.setSpeakerphoneOn(false);
                }
            }
            if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
                BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                int state = intent.getIntExtra("state", 0);
                AppLogger.logDebug("", "ACTION_HEADSET_PLUG------------>>>>>>>>>" + state);
                if (state == 0 && blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET) == 0) {
                    audioManager.setSpeakerphoneOn(true);
                } else if (state == 1) {
                    audioManager.setSpeakerphoneOn(false);
                }
            }
            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                AppLogger.logDebug("", " mSCOHeadsetAudioState--->onReceive:" + state);
                switch (state) {
                    case AudioManager.SCO_AUDIO_STATE_CONNECTED:

                        AppLogger.logDebug("", "SCO_AUDIO_STATE_CONNECTED--->>" + audioManager.isBluetoothScoOn());

                        break;
                    case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:

                        AppLogger.logDebug("  ", "SCO_AUDIO_STATE_DISCONNECTED--->>" + audioManager.isBluetoothScoOn());

                        break;
                }
            }
        }
    }

    /**
     * Listens for wired plug, Bluetooth headset connection and SCO audio state broadcasts. Callers
     * check bluetoothReceiver for null first, so only one instance is registered at a time.
     */
    private void registerBluetoothReceiver() {
        bluetoothReceiver = new BluetoothHeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(bluetoothReceiver, filter);
    }

    /**
     * Cancels the 30 s connect timeout, hides the marquee and the speed, stops the flow monitor,
     * clears and stops the surface, and closes live audio. It does nothing when camera or the
     * surface is null.
     */
    @Override
    public void stopLiveDisplay(Camera camera) {
        if (null == camera) {
            return;
        }
        if (null == live_surface_view) {
            return;
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        timeoutHandler.removeCallbacks(connectTimeoutTask);
        presenter.stopFlowMonitor();
        live_surface_view.clearDisplay();
        live_surface_view.stopDisplay();
        presenter.closeAudio(camera);
    }

    @Override
    public void startLiveDisplay(Camera camera) {
        // While the screen is not visible it returns with no timeout and no rendering, so a late
        // callback after onStop does not start the display.
        if (!visible) {
            return;
        }
        if (null != camera && null != live_surface_view) {
            // Allows 30 * 1000 = 30,000 ms for the first frame. The timer is cancelled by
            // onFrameData, onBitmapReceived, stopLiveDisplay, showAlexaSleep, onStreamOpened and
            // updateCloudCamera.
            timeoutHandler.postDelayed(connectTimeoutTask, 30 * 1000);
            live_surface_view.setVisibility(View.VISIBLE);
            live_surface_view.startDisplay(camera.getHandlerNO());
        }
    }

    /**
     * Handles a camera in the sleep state. The connect timeout is removed before any null check so
     * it cannot report an error later. Rendering stops, and the wake-up panel replaces the
     * loading, error and marquee views. connected is set to true so the 3 s marquee check in
     * showConnecting stays quiet.
     */
    @Override
    public void showAlexaSleep(Camera current) {
        timeoutHandler.removeCallbacks(connectTimeoutTask);
        if (null == camera) {
            return;
        }
        if (null == live_surface_view) {
            return;
        }
        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        presenter.stopFlowMonitor();
        live_surface_view.stopDisplay();
        live_surface_view.clearDisplay();
        // 设备处于休眠状态，显示唤醒入口
        ll_alexa_wake_up.setVisibility(View.VISIBLE);
        connected = true;
        if (null != imgv_loading) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.GONE);
            uv_connecting_describe.stopMarquee();
        }
        if (null != imgv_conn_fail) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false for no camera, a disconnected camera or the sleep state. Only the sleep case
     * shows a toast.
     */
    public boolean isCameraReady() {
        if (null == camera) {
            return false;
        }
        if (!camera.getIsConnected()) {
            return false;
        }
        if (EAlexaState.SLEEP == camera.getAlexaState()) {
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            return false;
        }
        return true;
    }

    /**
     * Sets the layout before initViews, because ButterKnife.bind there needs the content view. The
     * keep-screen-on flag stops the display from sleeping while video plays. messageHandler is
     * built here, before onResume hands it to eventPollTask.
     */
    @Override
    public void create() {
        setContentView(R.layout.share_live_video_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();
        messageHandler = new ActivityHandler(this);
        eventPollTask = new EventPollRunnable();
    }

    /**
     * Clears the orientation listener so the later null checks skip it, and detaches the presenter
     * from this view.
     */
    @Override
    public void destroy() {
        orientationListener = null;
        presenter.detachView();
    }

    /**
     * Removing before posting leaves at most one snapshotTask queued, even when frames arrive
     * faster than snapshots finish.
     */
    public void scheduleSnapshot() {
        timeoutHandler.removeCallbacks(snapshotTask);
        timeoutHandler.post(snapshotTask);
    }

    /**
     * Does nothing without a camera or with an empty MAC address. Otherwise it fills the marquee
     * lines, shows the connecting state with the device name as the title, and then logs in
     * through the presenter unless the Wi-Fi-only check below stops it.
     */
    public void startConnecting(String cloudName) {
        if (null != dialog) {
            dialog.dismiss();
        }
        if (null == camera) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }
        connectingDescribes = new ArrayList<>();
        connectingDescribes.add(getString(R.string.live_video_connecting_des_1));
        connectingDescribes.add(getString(R.string.live_video_connecting_des_2));
        showConnecting(camera.getDeviceName());

        // With isWifiOnly set, the live stream only starts on a connected Wi-Fi network.
        // Otherwise the Wi-Fi-only panel with the play button is shown.
        if (AppGlobals.isWifiOnly) {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager or no active network counts as not being on Wi-Fi.
            NetworkInfo activeNetInfo = null == connectivityManager ? null : connectivityManager.getActiveNetworkInfo();

            if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetInfo.isConnected()) {
                presenter.loginAndStart(camera);
            } else {
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);

                navigate_title.setText(camera.getDeviceName());
            }
        } else {
            presenter.loginAndStart(camera);
        }
    }

    @Override
    public void showCloudPurchase(CloudProductInfo info) {

    }

    @Override
    public void showFreeCloudTip() {

    }

    @Override
    public void showHumanDetectTip() {

    }

    @Override
    public void checkFreeCloudService() {

    }

    @Override
    public void revertMirror(int mirror) {

    }

    @Override
    public void showMirror(int mirror) {

    }

    @Override
    public void showCloudExpired(CloudServiceExpiredInfo info) {

    }

    @Override
    public void showCurrentCloud(CurrentCloudServcer info) {

    }

    @Override
    public void showDefinition(int tabIndex) {

    }

    /**
     * Maps the talk level to one of five images in steps of 20. For example, 5 gives
     * speak_voice_1, 45 gives speak_voice_3 and 79 gives speak_voice_4. Anything outside 1 to 79,
     * including 0, falls through to speak_voice_5.
     */
    @Override
    public void showTalkVolume(int target) {
        if (null != iv_talk_indicator) {
            if (target > 0 && target < 20) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_1);
            } else if (20 <= target && target < 40) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_2);
            } else if (40 <= target && target < 60) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_3);
            } else if (60 <= target && target < 80) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_4);
            } else {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_5);
            }
        }
    }

    /**
     * Handles a decoded picture from the stream. It marks the connection as made, hides the
     * loading and error views, removes the 30 s timeout, starts the flow monitor, tells the
     * presenter and allows zoom. It saves this bitmap as the camera's snapshot, or asks the
     * presenter to save one when bitmap is null. It then refreshes the buttons.
     */
    @Override
    public void onBitmapReceived(Bitmap bitmap) {
        connected = true;
        if (visible) {
            if (null != imgv_loading) {
                imgv_loading.setVisibility(View.GONE);
            }
            if (null != iv_net_flow_speed) {
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            }
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        timeoutHandler.removeCallbacks(connectTimeoutTask);

        presenter.startFlowMonitor();
        presenter.onConnected(camera);
        live_video_frame.setAllowScaleOperate(true);
        String path = CameraUtils.getSnapshotDirectory() + CameraUtils.getSnapshotPrefix(camera) + ".jpg";
        if (null != bitmap) {
            AppLogger.logInfo("LiveVideoActivity", "saveBmp2file ");
            BitmapUtils.saveBitmapAsJpeg(bitmap, path);
        } else {
            presenter.saveSnapshot(camera.getHandlerNO(), path, false);
        }
        refreshControlStates();
        if (null != orientationListener) {
            // Rotation is only tracked once video is playing. onCameraDisconnected and onPause turn
            // it off again.
            orientationListener.enable();
        }
    }

    /**
     * Follows the same steps as onBitmapReceived for a raw frame. The snapshot goes through
     * scheduleSnapshot, which captures a fresh frame from the surface rather than this one. A null
     * frame asks the presenter to save one instead.
     */
    @Override
    public void onFrameData(FrameData frame) {
        connected = true;
        if (visible) {
            if (null != imgv_loading) {
                imgv_loading.setVisibility(View.GONE);
            }
            if (null != iv_net_flow_speed) {
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            }
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        timeoutHandler.removeCallbacks(connectTimeoutTask);

        presenter.startFlowMonitor();
        presenter.onConnected(camera);
        live_video_frame.setAllowScaleOperate(true);
        String path = CameraUtils.getSnapshotDirectory() + CameraUtils.getSnapshotPrefix(camera) + ".jpg";
        if (null != frame) {
            scheduleSnapshot();
        } else {
            presenter.saveSnapshot(camera.getHandlerNO(), path, false);
        }
        refreshControlStates();
        if (null != orientationListener) {
            orientationListener.enable();
        }
    }

    /**
     * Puts the screen in its connecting state and resets connected to false. A one-off runnable
     * 3000 ms later shows the marquee only if connected is still false. For example, a frame at
     * 1.2 s sets connected and the marquee never appears, while a frame at 4 s arrives after the
     * marquee has started and onFrameData hides it.
     */
    @Override
    public void showConnecting(String cloudName) {
        if (navigate_title != null) {
            navigate_title.setText(cloudName);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        connected = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    if (uv_connecting_describe != null) {
                        uv_connecting_describe.setVisibility(View.VISIBLE);
                        if (null != connectingDescribes) {
                            uv_connecting_describe.startMarquee(connectingDescribes);
                        }
                    }
                }
            }
        }, 3000);
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        refreshControlStates();
    }

    /**
     * Marks the shown camera offline. The error appears only when the failing camera has the same
     * MAC address, or when no camera is given. Unlike updateCloudCamera, this leaves the connect
     * timeout running.
     */
    @Override
    public void onConnectFailed(Camera current, int message) {
        //获取当前的消息是否是最后一次连接的设备的消息
        if (null != camera) {
            camera.setOnline(false);
            if (null != current) {
                if (camera.getMacAddr().equals(current.getMacAddr())) {
                    showConnectError(message);
                }
            } else {
                showConnectError(message);
            }
        }
    }

    /**
     * The stream is open: leftover failure views are cleared and the 30 s timeout is removed.
     */
    @Override
    public void onStreamOpened(int index) {
        resetConnectionViews();
        timeoutHandler.removeCallbacks(connectTimeoutTask);
    }

    /**
     * Matches cameras the same way as onConnectFailed, but removes the 30 s timeout first.
     * connectTimeoutTask also reports through here.
     */
    @Override
    public void updateCloudCamera(Camera current, int message) {
        timeoutHandler.removeCallbacks(connectTimeoutTask);
        if (null != camera) {
            camera.setOnline(false);
            if (null != current) {
                if (camera.getMacAddr().equals(current.getMacAddr())) {
                    showConnectError(message);
                }
            } else {
                showConnectError(message);
            }
        }
    }

    /**
     * A tap has already toggled the record box by the time the presenter refuses, so both boxes
     * are unchecked again.
     */
    @Override
    public void onRecordingRefused() {
        if (null != cb_menu_record) {
            cb_menu_record.setChecked(false);
        }
        if (null != cb_full_screen_record) {
            cb_full_screen_record.setChecked(false);
        }
    }

    @Override
    public void showMigrateDialog() {

    }

    @Override
    public void hideWifiSignal() {

    }

    @Override
    public void onTalkStopped() {
        // Clears the talk state that onTalkStarted set, so the next doorbell tap starts
        // talking again.
        talking = false;
        if (null != ll_talk_indicator) {
            ll_talk_indicator.setVisibility(View.GONE);
            if (CameraUtils.isDoorbell(camera) || CameraUtils.isDuplexTalkDevice(camera)) {
                doorbell_menu_talk.setSelected(false);
                doorbell_full_screen_talk.setSelected(false);
            }
        }
    }

    /**
     * Marks ib_audio as selected, which onAudioStopped clears.
     */
    @Override
    public void onAudioStarted() {
        if (null != ib_audio) {
            ib_audio.setSelected(true);
        }
    }

    @Override
    public void showFirmwareVersion(EFirmwareVersion currentFirmwareVersion) {

    }

    @Override
    public void promptIotFirmwareUpgrade(IOTFirmwareUpgradeLink link, Camera camera) {

    }

    @Override
    public void promptFirmwareUpgrade(FirmwareUpgradeInfo info, Camera camera) {

    }

    @Override
    public void showCloudProduct(CloudProductInfo info, boolean isCamera) {

    }

    /**
     * Ignores empty paths. Otherwise it hands the saved image to the snapshot view with the
     * current fullScreen flag and camera.
     */
    @Override
    public void showSnapshot(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (null == live_video_snap_view) {
            return;
        }
        live_video_snap_view.showSnapshot(path, fullScreen, false, camera);
    }

    @Override
    public void onPresetAdded(String presetName) {

    }

    /**
     * Long-press talk. ACTION_DOWN starts the 500 ms timer, and lifting or cancelling removes it
     * and stops talk if longPressTask had fired. For example, holding for 300 ms does nothing,
     * while holding for 2 s talks for about 1.5 s. Releasing the full-screen talk button also
     * restarts the 5 s menu hide. Returning true consumes every event, so the touched view gets no
     * click from this gesture.
     */
    @OnTouch
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时开始计时
                touchHandler.postDelayed(longPressTask, 500);
                Log.e("dadasd", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchHandler.removeCallbacks(longPressTask);
                if (talkStarted) {
                    talkStarted = false;
                    presenter.setTalking(camera, false);
                    if (R.id.ib_full_screen_talk == view.getId()) {
                        uiHandler.postDelayed(hideMenuTask, 5000);
                    }
                }
                Log.e("dadasd", "ACTION_CANCEL");
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Asks for microphone and storage under request code 1. Talk starts at once only when both are
     * already granted. A grant that arrives later through onRequestPermissionsResult does not
     * start talk, so the gesture has to be repeated.
     */
    private void requestAudioPermissions() {
        //check permission
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        boolean granted = PermissionUtils.checkAndRequestPermissions(this, permissions, 1);
        if (granted) {
            // The app has permissions to record audio
            presenter.setTalking(camera, true);
        }
    }

    /**
     * Dispatches every bound click by view id. Portrait capture and record ask for storage
     * permission first, under codes 2 and 4, while the full-screen capture and record buttons call
     * the presenter directly.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            // 点击右侧设置按钮进入设置界面
            case R.id.btn_navigate_right:
                // Stores the camera under global_current_camera, the same key this screen reads on
                // resume, before the settings screen starts.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, CameraSettingActivity.class, false, true);
                // Sets the global playback source to 3 before settings opens.
                AppGlobals.playbackSource = 3;
                AnalyticsTracker.getInstance().logEvent("Home_Live_Setup", null, camera);
                break;
            case R.id.btn_play:
                // Swaps the Wi-Fi-only panel for the loading view before logging in.
                ly_wifi_only.setVisibility(View.GONE);
                fl_loading.setVisibility(View.VISIBLE);

                AppPrefs appPrefs = new AppPrefs(this);
                // The play button turns off the Wi-Fi-only preference and clears isWifiOnly,
                // so later startConnecting calls skip the network check.
                appPrefs.setWifiOnly(false);
                AppGlobals.isWifiOnly = false;
                presenter.loginAndStart(camera);
                break;
            case R.id.ib_audio:
                // Tapping audio keeps the operation bar up for another 5 s. It starts live sound,
                // first asking for MODIFY_AUDIO_SETTINGS under code 3 when that is not yet
                // granted.
                uiHandler.removeCallbacks(hideOperTask);
                showOperLayout();
                uiHandler.postDelayed(hideOperTask, 5000);
                String[] permissions = new String[]{
                        Manifest.permission.MODIFY_AUDIO_SETTINGS
                };

                boolean granted = PermissionUtils.checkAndRequestPermissions(this, permissions, 3);
                if (granted) {
                    presenter.startLive(camera);
                }
                break;
            case R.id.doorbell_menu_talk:
            case R.id.doorbell_full_screen_talk:
                // The doorbell buttons toggle talk with a tap instead of a long press. In full
                // screen the menu stays shown while talking, and its 5 s hide is restarted when
                // talk is stopped.
                if (!talking) {
                    requestAudioPermissions();
                    if (R.id.doorbell_full_screen_talk == view.getId()) {
                        uiHandler.removeCallbacks(hideMenuTask);
                        showFullScreenControls(false);
                    }
                } else {
                    presenter.setTalking(camera, false);
                    if (R.id.doorbell_full_screen_talk == view.getId()) {
                        uiHandler.postDelayed(hideMenuTask, 5000);
                    }
                }
                break;
            case R.id.ib_menu_capture:
                String[] captureNeedPermissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                boolean captureGranted = PermissionUtils.checkAndRequestPermissions(this, captureNeedPermissions, 2);
                if (captureGranted) {
                    presenter.takeSnapshot(camera, live_surface_view);
                }
                break;
            case R.id.ib_full_screen_capture:
                presenter.takeSnapshot(camera, live_surface_view);
                break;
            case R.id.ib_full_screen:
                toggleFullScreen();
                break;
            case R.id.btn_alexa_wake_up:
                presenter.wakeAlexa(camera);
                break;
            case R.id.cb_menu_record:
                //是否有存储卡权限
                String[] recordPermissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                boolean recordGranted = PermissionUtils.checkAndRequestPermissions(this, recordPermissions, 4);
                if (recordGranted) {
                    presenter.toggleRecording(camera);
                }
                break;
            case R.id.cb_full_screen_record:
                presenter.toggleRecording(camera);
                break;
            case R.id.ib_full_screen_ptz:
                // Opens the PTZ overlay for the camera and hides the full-screen menu. A single
                // tap on the video closes the overlay again.
                if (null != live_full_screen_ptz_view) {
                    live_full_screen_ptz_view.setCamera(this, camera);
                    live_full_screen_ptz_view.setVisibility(View.VISIBLE);
                }
                setFullScreenMenuVisibility(View.GONE);
                break;
            case R.id.ib_full_screen_return:
                toggleFullScreen();
                break;
            default:
                break;
        }
    }

    /**
     * Fades the operation bar in when it is not on screen and makes it VISIBLE when the animation
     * ends. If it is already shown, it is simply set VISIBLE.
     */
    private void showOperLayout() {
        if (null == rl_live_video_oper_layout) {
            return;
        }
        if (!rl_live_video_oper_layout.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
            rl_live_video_oper_layout.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * Plays the fade-out even if the bar is already hidden, and sets it GONE when the animation
     * ends.
     */
    private void hideOperLayout() {
        if (null == rl_live_video_oper_layout) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
        rl_live_video_oper_layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * With true, fades the side menu and return button in and makes each visible at the end of its
     * animation, but only if fullScreen still holds then, so a switch back to portrait
     * mid-animation leaves them hidden. With false, it shows both at once without animation, and
     * only in full screen. The menu goes through setFullScreenMenuVisibility, so it stays hidden
     * without control permission.
     */
    private void showFullScreenControls(boolean autoHide) {
        if (autoHide) {
            if (ll_full_screen_func_menu != null) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_fade_in);
                ll_full_screen_func_menu.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (fullScreen) {
                            setFullScreenMenuVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            if (ib_full_screen_return != null) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_fade_in);
                ib_full_screen_return.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (fullScreen) {
                            ib_full_screen_return.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } else if (fullScreen) {
            if (ib_full_screen_return != null) {
                ib_full_screen_return.setVisibility(View.VISIBLE);
            }
            setFullScreenMenuVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades both full-screen controls out and hides each when its animation ends. The menu's GONE
     * goes through setFullScreenMenuVisibility, which gives GONE in either branch.
     */
    private void hideFullScreenControls() {
        if (ll_full_screen_func_menu != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_fade_out);
            ll_full_screen_func_menu.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setFullScreenMenuVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (ib_full_screen_return != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
            ib_full_screen_return.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ib_full_screen_return.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Restarts the 5 s timer rather than adding another one. Removing first means repeated calls
     * leave one pending hide, due 5 s after the last call.
     */
    private void scheduleHideMenu() {
        uiHandler.removeCallbacks(hideMenuTask);
        uiHandler.postDelayed(hideMenuTask, 5000);
    }

    /**
     * Binds the views, creates the presenter and registers this activity as its view and as the
     * surface listener, then reads the current camera. The settings button is hidden on this
     * screen. The gesture listener, the loading and error views, the operation bar's 0.6 alpha,
     * and the PTZ and lightning fragments with their tab switcher are also set up here, and both
     * fragments get the same camera.
     */
    private void initViews() {
        ButterKnife.bind(this);
        presenter = new LiveVideoPresenter();
        presenter.setView(this);
        btn_navigate_right.setVisibility(View.GONE);
        live_surface_view.setVideoSurfaceExtendsListener(this);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        orientationListener = new OrientationListener(this);
        live_video_frame.setLiveVideoExtendsListener(new LiveVideoFrame.LiveVideoExtendsListener() {
            // Records whether the last tap showed the full-screen menu, so onSwipeEnd restarts
            // its 5 s hide timer only in that case.
            boolean toggledMenu = false;

            // In full screen a tap closes an open PTZ overlay, or else toggles the side menu. In
            // portrait it hides the operation bar, or shows it for 5 s.
            @Override
            public void onSingleTap() {
                if (fullScreen) {
                    if (null != live_full_screen_ptz_view && live_full_screen_ptz_view.isShown()) {
                        live_full_screen_ptz_view.setVisibility(View.GONE);
                    } else {
                        toggledMenu = toggleFullScreenMenu();
                    }
                } else {
                    if (rl_live_video_oper_layout.isShown()) {
                        rl_live_video_oper_layout.setVisibility(View.GONE);
                        uiHandler.removeCallbacks(hideOperTask);
                    } else {
                        uiHandler.removeCallbacks(hideOperTask);
                        showOperLayout();
                        uiHandler.postDelayed(hideOperTask, 5000);
                    }
                }
            }

            @Override
            public void onSwipe(LiveVideoFrame.SwipeDirection direction) {
                // Without control permission swipes do nothing. Each direction shows its arrow
                // animation and sends its code to the presenter, and the arrows stay up until
                // onSwipeEnd.
                if (!controlEnabled) {
                    return;
                }
                switch (direction) {
                    case UP:
                        iv_swipe_up.setVisibility(View.VISIBLE);
                        iv_swipe_up.setImageResource(R.drawable.live_ptz_up_anim);
                        ((AnimationDrawable) iv_swipe_up.getDrawable()).start();
                        // Swipe direction codes passed to setEptState: up 3, down 2, left 5, right
                        // 4. onSwipeEnd sends 0.
                        presenter.setEptState(camera, 3);
                        break;
                    case DOWN:
                        iv_swipe_down.setVisibility(View.VISIBLE);
                        iv_swipe_down.setImageResource(R.drawable.live_ptz_down_anim);
                        ((AnimationDrawable) iv_swipe_down.getDrawable()).start();
                        presenter.setEptState(camera, 2);
                        break;
                    case LEFT:
                        iv_swipe_left.setVisibility(View.VISIBLE);
                        iv_swipe_left.setImageResource(R.drawable.live_ptz_left_anim);
                        ((AnimationDrawable) iv_swipe_left.getDrawable()).start();
                        presenter.setEptState(camera, 5);
                        break;
                    case RIGHT:
                        iv_swipe_right.setVisibility(View.VISIBLE);
                        iv_swipe_right.setImageResource(R.drawable.live_ptz_right_anim);
                        ((AnimationDrawable) iv_swipe_right.getDrawable()).start();
                        presenter.setEptState(camera, 4);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSwipeEnd() {
                // After a swipe in full screen, the menu hide is restarted only when the last tap
                // showed the menu. The arrows are cleared and stop code 0 is sent only for cameras
                // that support swipe PTZ or report getIsSupportEpt as 1, and only with control
                // permission.
                if (fullScreen && toggledMenu) {
                    scheduleHideMenu();
                }
                if (CameraUtils.supportsSwipePtz(camera.getProductAllInfo()) || (1 == camera.getIsSupportEpt() ? true : false)) {
                    if (controlEnabled) {
                        iv_swipe_up.clearAnimation();
                        iv_swipe_up.setVisibility(View.GONE);

                        iv_swipe_down.clearAnimation();
                        iv_swipe_down.setVisibility(View.GONE);

                        iv_swipe_left.clearAnimation();
                        iv_swipe_left.setVisibility(View.GONE);

                        iv_swipe_right.clearAnimation();
                        iv_swipe_right.setVisibility(View.GONE);

                        presenter.setEptState(camera, 0);
                    }
                }
            }
        });

        if (null != imgv_loading) {
            imgv_loading.setVisibility(View.GONE);
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        rl_live_video_oper_layout.setAlpha(0.6f);

        // The box and fragment lists are paired by position: cb_menu_ptz with ptzFragment at 0,
        // and cb_menu_lightning with lightningFragment at 1.
        List<CheckBox> btnList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();

        btnList.add(cb_menu_ptz);
        btnList.add(cb_menu_lightning);

        ptzFragment = new PtzOperFragment();
        ptzFragment.setCamera(this, camera);
        lightningFragment = new LightningOperFragment();
        lightningFragment.setCamera(this, camera);

        fragmentList.add(ptzFragment);
        fragmentList.add(lightningFragment);

        fragmentController = new ShareTabSwitcher(this, fragmentList, R.id.live_video_fragment, btnList);
        // The switcher reports the selected index and whether its panel is hidden. Only the hidden
        // flag decides whether live_video_fragment is shown.
        fragmentController.setListener((index, isHidden) -> setPreviewVisibility(index, isHidden));
    }

    private void setPreviewVisibility(int index, boolean isHidden) {
        if (isHidden) {
            live_video_fragment.setVisibility(View.GONE);
        } else {
            live_video_fragment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when this call shows the menu. Hiding also removes the pending 5 s hide,
     * and missing views return false with nothing changed.
     */
    private boolean toggleFullScreenMenu() {
        if (null == ll_full_screen_func_menu || null == ib_full_screen_return) {
            return false;
        } else {
            if (ll_full_screen_func_menu.isShown()) {
                hideFullScreenControls();
                uiHandler.removeCallbacks(hideMenuTask);
                return false;
            } else {
                showFullScreenControls(true);
                return true;
            }
        }
    }

    /**
     * Without control permission any requested visibility becomes GONE. For example, VISIBLE with
     * controlEnabled false still hides the menu.
     */
    private void setFullScreenMenuVisibility(int visible) {
        if (null == ll_full_screen_func_menu) {
            return;
        }
        if (controlEnabled) {
            ll_full_screen_func_menu.setVisibility(visible);
        } else {
            ll_full_screen_func_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same control-permission rule to the portrait menu bar.
     */
    private void setLiveMenuVisibility(int visible) {
        if (null == ll_live_video_menu_layout) {
            return;
        }
        if (controlEnabled) {
            ll_live_video_menu_layout.setVisibility(visible);
        } else {
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Switches the views before passing the change on to the base class.
        onOrientationSwitch();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reads the new orientation from the resources and switches views only on a real change.
     * Landscape while not fullScreen enters full screen, adding full-screen system UI when
     * CameraUtils allows it, and portrait while fullScreen leaves it. updateFullScreenLayout then
     * gets the inverse of the new state. For example, turning to landscape sets fullScreen true
     * and passes false, which applies the full-screen system UI and the notch margins.
     */
    private void onOrientationSwitch() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            if (!fullScreen) {
                showFullScreenViews();
                if (CameraUtils.shouldUseFullScreenLayout(this)) {
                    CameraUtils.applyFullScreenSystemUi(this);
                }
            }
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            AppLogger.logInfo("LiveVideoActivity", "触发竖屏");
            if (fullScreen) {
                showNotFullScreenViews();
            }
            showFreeCloudTip();
        }
        updateFullScreenLayout(!fullScreen);
    }

    /**
     * In full screen, back returns to portrait instead of leaving the screen. ignoreNextLandscape
     * stops OrientationListener from turning back while the device is still held sideways. With
     * rotation 90 and fullScreen now false, the landscape branch skips its request because the
     * flag is true, and the flag clears only once the rotation enters 0 to 15 or 345 to 359.
     */
    @Override
    public void onBackPressed() {
        if (fullScreen) {
            rotationRequested = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            ignoreNextLandscape = true;
            ignoreNextPortrait = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the camera and starts its login and video open before the base onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loadCurrentCamera();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Undoes onResume. For duplex-talk devices it unregisters the receiver, stops SCO if it is on
     * and restores normal audio mode. It then disconnects the camera, stops event polling and
     * orientation tracking, and releases the presenter. Clearing bluetoothReceiver lets the next
     * onResume register again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (CameraUtils.isDuplexTalkDevice(camera)) {
            if (bluetoothReceiver != null) {
                unregisterReceiver(bluetoothReceiver);
                AudioManager audioManager = ((AudioManager) ZendevoApplication.getInstance().getSystemService(AUDIO_SERVICE));
                AppLogger.logDebug("", "audioManager.isBluetoothScoOn()=" + audioManager.isBluetoothScoOn());

                if (audioManager.isBluetoothScoOn()) {
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                }
                audioManager.setMode(AudioManager.MODE_NORMAL);
                bluetoothReceiver = null;
            }
        }

        presenter.disconnect(camera);
        eventPollTask.stop();
        if (null != orientationListener) {
            orientationListener.disable();
        }
        presenter.release();
    }

    /**
     * Each resume reloads the camera from global_current_camera, so the attribute must hold one.
     * It then requests control permission, reconnects, shows the operation bar for 5 s, routes
     * duplex-talk audio the same way showProductInfo does, and starts event polling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        camera = ((Camera) (ZendevoApplication.getInstance().getAttribute("global_current_camera", false)));
        this.loadControlPermission(camera.getMacAddr());
        this.startConnecting("");
        showOperLayout();
        uiHandler.postDelayed(hideOperTask, 5000);

        if (CameraUtils.isDuplexTalkDevice(camera) && null == bluetoothReceiver) {
            registerBluetoothReceiver();
            AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            int a2dp = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
            if (BluetoothAdapter.STATE_CONNECTED == a2dp) {
                AppLogger.logDebug("", "蓝牙已连接");
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                audioManager.setSpeakerphoneOn(false);
            } else if (audioManager.isWiredHeadsetOn()) {
                AppLogger.logDebug("", "耳机已连接");
                audioManager.setSpeakerphoneOn(false);
            } else {
                AppLogger.logDebug("", "耳机和蓝牙都未连接");
                audioManager.setSpeakerphoneOn(true);
            }
        }

        //轮询事件获取
        eventPollTask.setSessionId(camera.getHandlerNO());
        eventPollTask.setHandler(messageHandler);
        // Each resume starts a new thread on the same task object, and onPause's stop call ends
        // it.
        Thread eventPollThread = new Thread(eventPollTask);
        eventPollThread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // visible gates several callbacks: the loading views, refreshControlStates,
        // startLiveDisplay and the account screens started from openAccountConfirm and
        // openModifyAccount.
        visible = false;
        // Removes the operation-bar fade so it does not run while the screen is stopped.
        uiHandler.removeCallbacks(hideOperTask);
    }

    /**
     * 横竖屏
     */
    private void updateFullScreenLayout(boolean isFull) {
        // Applies only where CameraUtils.shouldUseFullScreenLayout holds. true restores the normal
        // system UI with fixed margins: the menu 15 dp from the right, and the return button 10 dp
        // from the top and right. false applies the full-screen system UI and spaces the controls
        // by half the notch values. For example, a notchHeight of 60 gives the menu a 30 dp right
        // margin, and the return button gets a 20 dp top margin.
        if (CameraUtils.shouldUseFullScreenLayout(this)) {
            if (isFull) {
                CameraUtils.applyNormalSystemUi(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = (int) ConvertUtils.dipToPx(15, this);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                ll_full_screen_func_menu.setLayoutParams(layoutParams);

                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.rightMargin = (int) ConvertUtils.dipToPx(10, this);
                layoutParams1.topMargin = (int) ConvertUtils.dipToPx(10, this);
                ib_full_screen_return.setLayoutParams(layoutParams1);
            } else {
                CameraUtils.applyFullScreenSystemUi(this);

                AppLogger.logDebug("", "当前的分辨率 Global.norchHeight：" + AppGlobals.notchHeight);
                AppLogger.logDebug("", "当前的分辨率 Global.norchTop：" + AppGlobals.notchTop);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = (int) ConvertUtils.dipToPx(AppGlobals.notchHeight / 2, this);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                ll_full_screen_func_menu.setLayoutParams(layoutParams);

                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.leftMargin = (int) ConvertUtils.dipToPx(AppGlobals.notchTop / 2, this);
                layoutParams1.topMargin = (int) ConvertUtils.dipToPx(20, this);
                ib_full_screen_return.setLayoutParams(layoutParams1);
            }
        }
    }

    /**
     * Follows the physical rotation once rotationRequested is set and the system auto-rotate
     * setting is 1. A rotation of 0 to 15 or from 345 up counts as portrait and requests portrait
     * while in full screen. 70 to 290 counts as landscape and requests landscape while not in full
     * screen. Angles between these bands, and the unknown value -1, change nothing, so a device
     * tilted around 45 degrees does not flip the layout.
     */
    private class OrientationListener extends OrientationEventListener {

        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            // Read on every callback, so turning auto-rotate off in system settings stops the
            // switching at once. The default of 0 applies when the setting is missing.
            int setting = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if (rotationRequested && setting == 1) {
                if ((rotation >= 0 && rotation <= 15) || rotation >= 345) {
                    if (!ignoreNextLandscape) {
                        if (fullScreen && !ignoreNextPortrait) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        }
                    }
                    ignoreNextLandscape = false;
                } else if ((rotation >= 70 && rotation <= 290)) {
                    if (!ignoreNextPortrait) {
                        if (!fullScreen && !ignoreNextLandscape) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                    }
                    ignoreNextPortrait = false;
                }
            }
        }
    }

    /**
     * Replaces the loading state with the failure text, built from the given string resource
     * followed by the try-again string, and shows the failure image.
     */
    private void showConnectError(int message) {
        // Set for the same reason as in showAlexaSleep: the 3 s marquee check in showConnecting
        // must see the attempt as finished.
        connected = true;
        if (null != imgv_loading) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            tv_connect_error_describe.setText(getString(message) + getString(R.string.live_video_connect_try_again));
        }
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (null != imgv_conn_fail) {
            imgv_conn_fail.setVisibility(View.VISIBLE);
            imgv_conn_fail.setImageResource(R.drawable.a_sel_live_video_fail);
        }
    }

    /**
     * Called when the stream opens. It clears the failure views and, if the camera is still marked
     * as upgrading firmware, sets its firmware state back to UNKNOW.
     */
    private void resetConnectionViews() {
        if (null != imgv_conn_fail) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (camera.getIsFirmwareUpgrading()) {
            camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    /**
     * Reads the camera and, when checkHandle passes, starts login and video open through a new
     * ELLARAMethodImpl. A NotInUiException is caught and printed, so the screen still opens.
     */
    private void loadCurrentCamera() {
        this.camera = ((Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false));

        if (null != this.camera && camera.checkHandle()) {
            try {
                ELLARAMethodImpl mSDKMethodImpl = new ELLARAMethodImpl();
                mSDKMethodImpl.loginAndOpenVideo(camera, null);
            } catch (NotInUiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * While the screen is visible, enables each control from the connection state and the camera's
     * capabilities. Audio and talk need a connection plus support, while full screen, capture and
     * record need only a connection. When disconnected, the PTZ and lightning boxes are unchecked,
     * disabled and passed to fragmentController.onClick as if tapped. Swipe PTZ is allowed for
     * swipe-capable cameras or those reporting getIsSupportEpt as 1. The visibility update at the
     * end runs even when the screen is not visible.
     */
    private void refreshControlStates() {
        if (visible) {
            if (null != ib_audio) {
                if (CameraUtils.isConnected(camera)) {
                    ib_audio.setEnabled(CameraUtils.isAudioSupported(camera.getProductAllInfo()));
                } else {
                    ib_audio.setEnabled(false);
                }
            }
            if (null != ib_menu_talk) {
                if (CameraUtils.isConnected(camera)) {
                    ib_menu_talk.setEnabled(CameraUtils.isTalkSupported(camera.getProductAllInfo()));
                } else {
                    ib_menu_talk.setEnabled(false);
                }
            }
            if (null != ib_full_screen) {
                if (CameraUtils.isConnected(camera)) {
                    ib_full_screen.setEnabled(true);
                } else {
                    ib_full_screen.setEnabled(false);
                }
            }

            if (null != ib_menu_capture) {
                if (CameraUtils.isConnected(camera)) {
                    ib_menu_capture.setEnabled(true);
                } else {
                    ib_menu_capture.setEnabled(false);
                }
            }
            if (null != cb_menu_record) {
                if (CameraUtils.isConnected(camera)) {
                    cb_menu_record.setEnabled(true);
                } else {
                    cb_menu_record.setEnabled(false);
                }
            }
            if (null != cb_menu_ptz && CameraUtils.supportsPtz(camera.getProductAllInfo()) || CameraUtils.supportsPtzPan(camera.getProductAllInfo()) || CameraUtils.supportsPtzTilt(camera.getProductAllInfo()) || CameraUtils.supportsSwipePtz(camera.getProductAllInfo())) {
                if (CameraUtils.isConnected(camera)) {
                    cb_menu_ptz.setEnabled(true);
                } else {
                    cb_menu_ptz.setChecked(false);
                    cb_menu_ptz.setEnabled(false);
                    if (null != fragmentController) {
                        fragmentController.onClick(cb_menu_ptz);
                    }
                }
            }
            if (null != cb_menu_lightning) {
                if (CameraUtils.supportsLightningDevice(camera) || CameraUtils.supportsSirenDevice(camera) || CameraUtils.supportsLightningUid(camera.getIpcUid()) || CameraUtils.supportsSirenUid(camera.getIpcUid())) {
                    if (CameraUtils.isConnected(camera)) {
                        cb_menu_lightning.setEnabled(true);
                    } else {
                        cb_menu_lightning.setChecked(false);
                        cb_menu_lightning.setEnabled(false);
                        if (null != fragmentController) {
                            fragmentController.onClick(cb_menu_lightning);
                        }
                    }
                }
            }
            if (null != live_video_frame) {
                live_video_frame.setSupportPtzSwipe(CameraUtils.supportsSwipePtz(camera.getProductAllInfo()) || (1 == camera.getIsSupportEpt() ? true : false));
            }
        }
        updatePtzAndTalkButtons();
    }

    /**
     * Shows the PTZ and lightning rows when the camera supports them, and never hides them here.
     * The talk buttons switch to the tap style for doorbell or duplex-talk devices and to the
     * long-press style otherwise. A null camera returns at once.
     */
    private void updatePtzAndTalkButtons() {
        if (camera == null) return;
        if (CameraUtils.supportsPtz(camera.getProductAllInfo()) || CameraUtils.supportsPtzPan(camera.getProductAllInfo()) || CameraUtils.supportsPtzTilt(camera.getProductAllInfo()) || CameraUtils.supportsSwipePtz(camera.getProductAllInfo())) {
            if (null != ly_menu_ptz) {
                ly_menu_ptz.setVisibility(View.VISIBLE);
                ib_full_screen_ptz.setVisibility(View.VISIBLE);
            }
        }
        if (CameraUtils.isDoorbell(camera) || CameraUtils.isDuplexTalkDevice(camera)) {
            if (null != ly_menu_talk) {
                ly_menu_talk.setVisibility(View.GONE);
                ly_doorbell_menu_talk.setVisibility(View.VISIBLE);
                doorbell_full_screen_talk.setVisibility(View.VISIBLE);
                ib_full_screen_talk.setVisibility(View.GONE);
            }
        } else {
            if (null != ly_menu_talk) {
                ly_menu_talk.setVisibility(View.VISIBLE);
                ly_doorbell_menu_talk.setVisibility(View.GONE);
                doorbell_full_screen_talk.setVisibility(View.GONE);
                ib_full_screen_talk.setVisibility(View.VISIBLE);
            }
        }
        if (CameraUtils.supportsLightningDevice(camera) || CameraUtils.supportsSirenDevice(camera) || CameraUtils.supportsLightningUid(camera.getIpcUid()) || CameraUtils.supportsSirenUid(camera.getIpcUid())) {
            if (null != ly_menu_lightning) {
                ly_menu_lightning.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Queries the shared-device permission for the given uid. The success result is parsed as a
     * JSON string, and when controlDev is present it sets controlEnabled and reapplies both menus
     * for the current mode. For example, {"controlDev":true} in portrait shows the live menu and
     * keeps the full-screen menu hidden. A missing key, a parse error or a failed request leaves
     * controlEnabled as it was, which is false when the activity starts.
     */
    private void loadControlPermission(String device_uid) {
        //查询权限
        SharedDevicePermissionRequest request = new SharedDevicePermissionRequest(device_uid, "");
        RequestManager.getInstance().addRequest(
                RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response, Object result) {
                        if (null != result) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) result);
                                if (!jsonObject.isNull("controlDev")) {
                                    controlEnabled = jsonObject.getBoolean("controlDev");
                                    setLiveMenuVisibility(controlEnabled && !fullScreen ? View.VISIBLE : View.GONE);
                                    setFullScreenMenuVisibility(controlEnabled && fullScreen ? View.VISIBLE : View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {

                    }
                }, request).build());
    }
}
