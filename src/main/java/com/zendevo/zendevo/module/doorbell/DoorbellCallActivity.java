/*
 * Runs the incoming doorbell call screen: it shows the alarm's picture while a live connection to
 * the camera comes up, lets the user accept, refuse, talk, toggle sound, capture and record, and
 * leaves after a timeout or when the call ends. create binds the views, may fetch the picture
 * through a chain of cloud requests and a BitmapLoadTask, builds the DoorbellPresenter and
 * resolves currentCamera from the intent's MAC address. onResume connects and routes audio to a
 * Bluetooth headset, a wired headset or the speaker, and onPause undoes both. The presenter
 * reports back through the DoorbellCallView callbacks, and while the call is unanswered
 * retryRunnable polls the call state about once a second. callAccepted, callTimer, the handler and
 * several AppGlobals fields carry state between these paths.
 */
package com.zendevo.zendevo.module.doorbell;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.RatioRelativeLayout;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.DoorbellVideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.AlarmMsgSql;
import com.zendevo.zendevo.database.DatabaseHelper;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.doorbell.presenter.DoorbellPresenter;
import com.zendevo.zendevo.module.doorbell.view.DoorbellCallView;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.zendevo.zendevo.request.CloudSignQuery;
import com.zendevo.zendevo.request.RichMediaServerQuery;
import com.zendevo.zendevo.request.SharedDevicePermissionRequest;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.util.WindowUtils;
import com.ivyio.sdk.FrameData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The activity acts as the presenter's view and as the listener of the video surface, so most of
 * its public methods are callbacks rather than entry points.
 */
public class DoorbellCallActivity extends BaseActivity implements DoorbellCallView, DoorbellVideoSurfaceView.VideoSurfaceListener {

    /**
     * Holds the message id from the intent. When it is present, onCallAnswered marks that alarm
     * message as answered in the local database.
     */
    private String extraValue;
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.ib_call_accept)
    TextView ibCallAccept;
    @BindView(R.id.ib_call_refuse)
    TextView ibCallRefuse;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tocuch_call_time)
    TextView tocuch_call_time;
    @BindView(R.id.stat_tv)
    TextView stat_tv;
    @BindView(R.id.richmedia_pic)
    RatioRelativeLayout richmedia_pic;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.ib_audio)
    ImageView ib_audio;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;
    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;
    @BindView(R.id.live_video_snap_view)
    SnapLiveVideoView live_video_snap_view;
    @BindView(R.id.ly_call_doorbell)
    RelativeLayout ly_call_doorbell;
    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;
    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;
    @BindView(R.id.tv_connecting_describe)
    TextView tv_connecting_describe;
    @BindView(R.id.s_drop_out)
    TextView s_drop_out;
    @BindView(R.id.device_share_permission)
    TextView device_share_permission;
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;
    @BindView(R.id.live_surface_view)
    DoorbellVideoSurfaceView live_surface_view;

    private DoorbellPresenter presenter;
    /**
     * Mirrors the last onAudioOpened or onAudioClosed report, so the audio button asks the
     * presenter for the opposite of what was last confirmed.
     */
    private boolean audioEnabled = false;
    private Camera currentCamera;
    /**
     * Non-null only while the unanswered-call timeout is running. cancelCallTimer sets it back to
     * null so a later startCallTimeout can create a new timer.
     */
    private CountDownTimer callTimer;
    /**
     * Set to true by the accept button and never cleared here. Once it is true, onCallStateResult
     * ignores results and startCallTimeout opens audio and talk instead of starting the timer.
     */
    private boolean callAccepted = false;
    private List<String> connectingTips;
    BluetoothReceiver bluetoothReceiver;
    /**
     * 显示推送信息
     */
    BitmapLoadTask richMediaTask;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    public void create() {
        //Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowUtils.setStatusBarColor(this, false, R.color.main_bg);
        // The MAC address is published globally before the layout is inflated. initControl reads
        // the same extra again, and exitCall and onDestroy reset it to an empty string.
        AppGlobals.currentMacAddr = getIntent().getStringExtra(IntentKeys.EXTRA_MAC_ADDR);
        setContentView(R.layout.one_doorbell_call_view);
        ButterKnife.bind(this);
        Object object = ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_ALARM_MESSAGE, false);
        // When an alarm message was stored in the application, its picture is loaded and shown
        // behind the live view until video frames or a bitmap arrive.
        if (Objects.nonNull(object)) {
            MessageAlarm alarm = (MessageAlarm) object;
            // If the account lacks the rich media URL or the subsign, two requests run in
            // sequence: the cloud sign query, then, on its success, the rich media server query
            // for the alarm's MAC. The picture loads only if both values are present afterwards,
            // and a failure in either request leaves it unloaded.
            if (TextUtils.isEmpty(Account.getInstance().getRichMediaUrl()) || TextUtils.isEmpty(Account.getInstance().getSubsign())) {
                CloudSignQuery cloudSignQuery = new CloudSignQuery();
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response2, Object o) {
                        RichMediaServerQuery mdri = new RichMediaServerQuery(alarm.getMac());
                        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                            @Override
                            public void onResponseSucceed(Response2 response2, Object o) {
                                if (!TextUtils.isEmpty(Account.getInstance().getRichMediaUrl()) && !TextUtils.isEmpty(Account.getInstance().getSubsign())) {
                                    richMediaTask = new BitmapLoadTask(alarm);
                                    richMediaTask.execute();
                                }
                            }

                            @Override
                            public void onResponseFailed(Response2 response2, int i, String s) {
                            }
                        }, mdri).build());
                    }

                    @Override
                    public void onResponseFailed(Response2 response2, int i, String s) {
                    }
                }, cloudSignQuery).build());
            } else {
                // Both values are already known, so the download starts immediately.
                richMediaTask = new BitmapLoadTask(alarm);
                richMediaTask.execute();
            }
        }
        presenter = new DoorbellPresenter();
        presenter.setView(this);
        initControl();
        // Request code 3. If the permission still has to be granted, onRequestPermissionsResult
        // enables audio later. initControl has already run, so currentCamera is resolved here, or
        // still null when no camera matched.
        if (PermissionUtils.checkAndRequestPermissions(this, new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS}, 3)) {
            presenter.setAudioEnabled(currentCamera, true);
        }
    }

    /**
     * For shared devices, this hides the answer controls, the permission notice and the drop-out
     * button until the server says whether this user may control the device. Devices with any
     * other share type keep the layout as inflated.
     */
    private void checkSharePermission(Camera currentCamera) {
        if (currentCamera == null)
            return;
        if (currentCamera.getShareType() == ESharedType.SHARED) {
            if (ly_call_doorbell != null) {
                ly_call_doorbell.setVisibility(View.GONE);
                device_share_permission.setVisibility(View.GONE);
                s_drop_out.setVisibility(View.GONE);
            }
            SharedDevicePermissionRequest request = new SharedDevicePermissionRequest(currentCamera.getMacAddr(), "");
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response2, Object o) {
                    // The response can arrive after the views were unbound. The check on
                    // ly_call_doorbell stands in for all three views, since they are bound and
                    // cleared together.
                    if (ly_call_doorbell == null)
                        return;
                    if (null != o) {
                        try {
                            // The body is parsed as a JSON string. A parse error, or a controlDev
                            // value that is not a boolean, is caught, logged, and leaves the
                            // controls hidden.
                            org.json.JSONObject jsonObject = new org.json.JSONObject((String) o);
                            // Visibility changes only when isNull("controlDev") returns false.
                            // Otherwise everything stays hidden.
                            if (!jsonObject.isNull("controlDev")) {
                                // True shows the answer and refuse controls. False shows the
                                // permission notice and the drop-out button, whose click only
                                // exits the call.
                                if (jsonObject.getBoolean("controlDev")) {
                                    ly_call_doorbell.setVisibility(View.VISIBLE);
                                    device_share_permission.setVisibility(View.GONE);
                                    s_drop_out.setVisibility(View.GONE);
                                } else {
                                    ly_call_doorbell.setVisibility(View.GONE);
                                    device_share_permission.setVisibility(View.VISIBLE);
                                    s_drop_out.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onResponseFailed(Response2 response2, int i, String s) {

                }
            }, request).build());
        }
    }

    /**
     * Resolves currentCamera by matching the intent's MAC address against AppGlobals.cameraList,
     * and the first match also sets the displayed name. Every return path still calls
     * checkSharePermission, which does nothing while currentCamera is null.
     */
    private void initControl() {
        live_surface_view.setVideoSurfaceExtendsListener(this);
        connectingTips = new ArrayList<>();
        connectingTips.add(getString(R.string.live_video_connecting_des_1));
        connectingTips.add(getString(R.string.live_video_connecting_des_2));

        Intent intent = getIntent();
        if (intent != null) {
            String macAddr = intent.getStringExtra(IntentKeys.EXTRA_MAC_ADDR);
            AppGlobals.currentMacAddr = macAddr;
            // The message id is read before the early returns, so it is kept even when no camera
            // matches.
            extraValue = intent.getStringExtra(IntentKeys.EXTRA_MESSAGE_ID);
            if (TextUtils.isEmpty(macAddr)) {
                checkSharePermission(currentCamera);
                return;
            }
            ArrayList<Camera> cameraArrayList = AppGlobals.cameraList;
            if (null == cameraArrayList || 0 >= cameraArrayList.size()) {
                checkSharePermission(currentCamera);
                return;
            }
            for (Camera camera : AppGlobals.cameraList) {
                // The match is an exact, case-sensitive string comparison.
                if (camera.getMacAddr().equals(macAddr)) {
                    currentCamera = camera;
                    tv_name.setText(camera.getDeviceName());
                    break;
                }
            }
        }
        checkSharePermission(currentCamera);
    }

    @Override
    public void destroy() {
        // Stops the timeout and drops every pending runnable on handler, including the polling and
        // the delayed exit, before the presenter is detached and released.
        cancelCallTimer();
        handler.removeCallbacksAndMessages(null);
        presenter.detachView();
        presenter.release();
    }

    /**
     * Any click flags the alarm list to refresh on resume. Permission request codes map to
     * onRequestPermissionsResult: 1 is talk (microphone and storage), 2 is storage for capture, 3
     * is audio settings, 4 is storage for recording.
     */
    @OnClick({R.id.ib_call_accept, R.id.ib_call_refuse, R.id.ib_audio, R.id.ib_menu_capture, R.id.cb_menu_record, R.id.image_call_refuse,R.id.s_drop_out})
    public void onClick(View view) {
        AlarmMessageFragment.shouldUpdateOnResume = true;
        switch (view.getId()) {
            case R.id.image_call_refuse:
                exitCall();
                break;
            case R.id.ib_call_accept:
                // Accepting stops polling and the timeout before talk starts, and setting
                // callAccepted makes any call-state result already on its way be ignored.
                handler.removeCallbacks(retryRunnable);
                callAccepted = true;
                cancelCallTimer();
                // Request code 1. If permissions have to be asked for, talk starts from
                // onRequestPermissionsResult instead.
                if (PermissionUtils.checkAndRequestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)) {
                    presenter.toggleTalk(currentCamera, true);
                }
                break;
            case R.id.ib_call_refuse:
                exitCall();
                break;
            case R.id.s_drop_out:
                exitCall();
                break;
            case R.id.ib_audio:
                if (PermissionUtils.checkAndRequestPermissions(this, new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS}, 3)) {
                    // The requested state is the opposite of the last state the presenter
                    // reported, not of the button's appearance.
                    presenter.setAudioEnabled(currentCamera, !audioEnabled);
                }
                break;
            case R.id.ib_menu_capture:
                if (PermissionUtils.checkAndRequestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2)) {
                    // The snapshot is taken from live_surface_view, so it captures what the
                    // decoder last rendered.
                    presenter.takeSnapshot(currentCamera, live_surface_view);
                }
                break;
            case R.id.cb_menu_record:
                if (PermissionUtils.checkAndRequestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4)) {
                    presenter.toggleRecording(currentCamera);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves the call screen by starting MainActivity when the app is not initialized, or by
     * finishing otherwise. It then re-logs in a locally found camera, stops the timer and cancels
     * the picture download. The buttons, the timer's onFinish and onCallEnd all reach this method.
     */
    private void exitCall() {
        AppGlobals.currentMacAddr = "";
        if (!AppGlobals.isAppInitialized) {
            UiUtils.startActivity(this, MainActivity.class, true);
        } else {
            finish();
        }
        if (AppGlobals.isLocalCameraFound) {
            // The flag is reset before the relogin is scheduled, so one exit triggers at most one
            // relogin.
            AppGlobals.isLocalCameraFound = false;
            if (currentCamera != null) {
                reloginCamera(currentCamera);
            }
        }
        cancelCallTimer();
        if (Objects.nonNull(richMediaTask)) {
            richMediaTask.cancel(true);
            richMediaTask = null;
        }
        // The alarm attribute is read again with true, unlike the false used in create.
        ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_ALARM_MESSAGE, true);
    }

    /**
     * Runs on AppGlobals.threadPool so release and login stay off the main thread. release comes
     * first, so login starts after the old session is torn down.
     */
    private void reloginCamera(final Camera camera) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                AppLogger.logDebug("DoorbellCallActivity", "局域网中搜索到Camera mac:" + camera.getMacAddr() + " relogin");
                // 释放后重新登录
                camera.release();
                camera.login();
            }
        });
    }

    /**
     * 注册蓝牙监听
     */
    private void registerBluetoothReceiver() {
        // A new receiver is created on every call, and onPause unregisters the latest one, so each
        // call must stay paired with an onPause.
        bluetoothReceiver = new BluetoothReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(bluetoothReceiver, filter);
    }

    /**
     * Static, so it holds no reference to the activity. It only changes the app-wide AudioManager
     * routing and logs.
     */
    public static class BluetoothReceiver extends BroadcastReceiver {
        private AudioManager audioManager;

        BluetoothReceiver() {
            // Uses the application's AudioManager, the same service that onResume and onPause
            // configure.
            this.audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {//蓝牙连接状态发生变化
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                AppLogger.logDebug("", "ACTION_CONNECTION_STATE_CHANGED------------>>>>>>>>>" + adapter.getProfileConnectionState(BluetoothHeadset.HEADSET));
                // Reads the adapter's current headset profile state rather than the broadcast
                // extras. Disconnected falls back to the speaker, connected moves audio to
                // Bluetooth SCO, and intermediate states such as connecting change nothing.
                if (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                    //蓝牙已断开
                    AppLogger.logDebug("", "关闭蓝牙");
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                    audioManager.setSpeakerphoneOn(true);
                } else if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    //蓝牙以连接
                    AppLogger.logDebug("", "连接蓝牙");
                    audioManager.startBluetoothSco();
                    audioManager.setBluetoothScoOn(true);
                    audioManager.setSpeakerphoneOn(false);
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) { //插拔耳机事件
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A missing extra reads as 0, so it is handled like an unplug.
                int state = intent.getIntExtra("state", 0);
                AppLogger.logDebug("", "ACTION_HEADSET_PLUG------------>>>>>>>>>" + state);
                // On unplug, the speaker is turned on only when no Bluetooth headset is connected,
                // so audio stays on a connected Bluetooth headset.
                if (state == 0 && adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                    //0表示拔出，1表示插入。蓝牙耳机没有链接
                    audioManager.setSpeakerphoneOn(true);
                } else if (state == 1) {
                    //0表示拔出，1表示插入。有线耳机已插入
                    audioManager.setSpeakerphoneOn(false);
                }
            } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {//SCO音频状态变化
                // -1 marks a missing extra. SCO state changes are only logged and never change the
                // routing.
                int SCOHeadsetAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                AppLogger.logDebug("", " mSCOHeadsetAudioState--->onReceive:" + SCOHeadsetAudioState);
                if (SCOHeadsetAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    AppLogger.logDebug("", "SCO_AUDIO_STATE_CONNECTED--->>" + audioManager.isBluetoothScoOn());
                } else if (SCOHeadsetAudioState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    AppLogger.logDebug("  ", "SCO_AUDIO_STATE_DISCONNECTED--->>" + audioManager.isBluetoothScoOn());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // connect runs on every resume and disconnect on every pause, so returning from the
        // background or from a permission dialog starts the connection again.
        presenter.connect(currentCamera);
        registerBluetoothReceiver();
        AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Communication mode is set before the route is chosen, and onPause restores MODE_NORMAL.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // 2 is BluetoothProfile.STATE_CONNECTED. A connected Bluetooth headset therefore wins over
        // a wired one, and the speaker is used only when neither is present.
        if (2 == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET)) {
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

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops on pause and resumes only when onConnected posts retryRunnable again.
        handler.removeCallbacks(retryRunnable);
        presenter.disconnect(currentCamera);
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        AppLogger.logDebug("", "audioManager.isBluetoothScoOn()=" + audioManager.isBluetoothScoOn());
        // SCO is stopped only if it is on, so the routing started in onResume or by the receiver
        // does not outlive the screen.
        if (audioManager.isBluetoothScoOn()) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public void onCallStateResult(int state) {
        // After acceptance, results are ignored. State 0 ends the call, and any other value
        // queries again in 1000 ms, so polling runs until a 0 arrives, the call is accepted or the
        // activity pauses.
        if (!callAccepted) {
            if (state == 0) {
                // Drops a retry that may already be queued, for example one posted by onConnected,
                // so no query follows the end of the call.
                handler.removeCallbacks(retryRunnable);
                onCallEnd();
            } else {
                handler.postDelayed(retryRunnable,1000);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the music stream and show the system volume UI. The method returns
        // true for every key code without calling super, so other keys are consumed here as well.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                break;
            default:
        }
        return true;
    }


    /**
     * Called from onConnected with 30000 ms. Before acceptance it starts a single CountDownTimer
     * that exits the call when the time runs out, and a reconnect while that timer is running
     * keeps the original deadline. After acceptance it turns on audio and talk instead, each
     * behind its own permission request.
     */
    private void startCallTimeout(long callTime) {
        if (callAccepted) {
            if (PermissionUtils.checkAndRequestPermissions(this, new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS}, 3)) {
                presenter.setAudioEnabled(currentCamera, true);
            }
            if (PermissionUtils.checkAndRequestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)) {
                presenter.toggleTalk(currentCamera, true);
            }
            return;
        }
        //仅在未创建时启动定时
        if (callTimer == null) {
            callTimer = new CountDownTimer(callTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated, so 29500 ms gives 29.
                    int remainTime = (int) (millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // With 30000 ms, this exit fires about 30 s after the first connection unless
                    // accepting or answering cancels the timer first.
                    exitCall();
                }
            }.start();
        }
    }

    /**
     * A null timer is skipped, so repeated calls do nothing. Resetting it to null lets
     * startCallTimeout create a fresh timer.
     */
    private void cancelCallTimer() {
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    @Override
    public void onCallAnswered() {
        // Switches from the ringing controls to the live-video controls and menu, then tells the
        // presenter to answer the call.
        cancelCallTimer();
        tocuch_call_time.setVisibility(View.GONE);
        rl_live_video_oper_layout.setVisibility(View.VISIBLE);
        ly_call_doorbell.setVisibility(View.GONE);
        ll_live_video_menu_layout.setVisibility(View.VISIBLE);
        presenter.answerCall();
        if (!TextUtils.isEmpty(extraValue)) {
            // The alarm row for the intent's message id is marked answered, and the outcome is
            // only logged.
            boolean isSucc = DatabaseHelper.getInstance().executeSql(AlarmMsgSql.markAnswered(extraValue));
            AppLogger.logError("isSuccTextUtils", isSucc + "  " + extraValue);
        }
    }

    @Override
    public void onCallEnd() {
        // Shows the status text, then exits 2000 ms later. The delayed exit sits on handler, so
        // destroy cancels it if the activity goes away first.
        stat_tv.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitCall();
            }
        }, 2000);
    }

    @Override
    public void toggleRecordingIndicator() {
        if (iv_recording_status == null) return;
        // isShown is false when the view or any ancestor is not visible. Each call flips the dot,
        // and repeated calls make it blink.
        if (iv_recording_status.isShown()) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecordStarted() {
        if (rl_recording_detail != null)
            rl_recording_detail.setVisibility(View.VISIBLE);
        if (iv_recording_status != null)
            iv_recording_status.setVisibility(View.VISIBLE);
        if (iv_recording_time != null) {
            // The base is reset to now before start, so the elapsed time counts from zero for each
            // recording.
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.start();
        }
        if (cb_menu_record != null)
            cb_menu_record.setChecked(true);
    }

    @Override
    public void onRecordStopped() {
        if (rl_recording_detail != null)
            rl_recording_detail.setVisibility(View.INVISIBLE);
        if (iv_recording_status != null)
            iv_recording_status.setVisibility(View.INVISIBLE);
        if (iv_recording_time != null) {
            // Resetting the base also redraws the display at zero before the chronometer stops.
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }
        if (cb_menu_record != null)
            cb_menu_record.setChecked(false);
    }

    @Override
    public void onRecordFailed() {
        // Only the checkbox is unchecked, undoing the checked state the tap gave it. The indicator
        // and chronometer are left as they were.
        if (cb_menu_record != null)
            cb_menu_record.setChecked(false);
    }

    @Override
    public void onAudioOpened() {
        audioEnabled = true;
        if (ib_audio != null)
            ib_audio.setSelected(true);
    }

    @Override
    public void onAudioClosed() {
        audioEnabled = false;
        if (ib_audio != null)
            ib_audio.setSelected(false);
    }

    @Override
    public void onVideoOpened(Camera camera) {
        // Ignored when there is no camera or the surface has been unbound. Otherwise decoding uses
        // the camera's handler number.
        if (camera == null || live_surface_view == null)
            return;
        live_surface_view.setVisibility(View.VISIBLE);
        live_surface_view.startDecoding(camera.getHandlerNO());
    }

    @Override
    public void onConnectFailed(Camera camera, int resId) {
        // Errors for another camera are ignored, and a null camera counts as the current one.
        // Nothing is shown while currentCamera is null.
        if (currentCamera == null)
            return;
        if (camera != null) {
            if (currentCamera.getMacAddr().equals(camera.getMacAddr())) {
                showConnectError(resId);
            }
        } else {
            showConnectError(resId);
        }
    }

    @Override
    public void onVideoClosed() {

    }

    @Override
    public void onConnected(int handle) {
        // Starts the 30-second timeout, or after acceptance opens audio and talk, then begins
        // call-state polling at once while the call is unanswered.
        startCallTimeout(30000);
        if (tv_connecting_describe != null)
            tv_connecting_describe.setVisibility(View.GONE);
        if (!callAccepted) {
            handler.post(retryRunnable);
        }
    }

    @Override
    public void onConnecting(String errorType) {
        // Shows the spinning loader and connecting text and hides any earlier error, so a retry
        // after a failure looks like a fresh attempt.
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }
        if (tv_connecting_describe != null)
            tv_connecting_describe.setVisibility(View.VISIBLE);
        if (tv_connect_error_describe != null)
            tv_connect_error_describe.setVisibility(View.GONE);
    }

    /**
     * resId must be a string resource, because it is passed to getString. The loader animation is
     * cleared along with hiding it.
     */
    private void showConnectError(int resId) {
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connecting_describe != null)
            tv_connecting_describe.setVisibility(View.GONE);
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            tv_connect_error_describe.setText(getString(resId));
        }

    }

    @Override
    public void getCurrNetFlowSpeed() {
        if (live_surface_view == null) return;
        // The surface's current flow value is formatted by MediaFileUtil.formatSpeed and written
        // into the speed text view.
        String speed = MediaFileUtil.formatSpeed(live_surface_view.getCurrFlowValue());
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setText(speed);
        }
    }

    /**
     * Each run asks the presenter for the call state. The answer arrives in onCallStateResult,
     * which decides whether to post this runnable again.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.queryCallState(currentCamera);
        }
    };

    private void startLoadingAnimation() {
        // The animation is loaded afresh on each call, and the linear interpolator keeps it at a
        // constant speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(DoorbellCallActivity.this, R.anim.dialog_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (imgv_loading != null) {
            imgv_loading.startAnimation(operatingAnim);
        }
    }

    @Override
    public void onFrameData(FrameData frameData) {
        // The first live frame replaces the alarm picture. The picture and all connection status
        // views are hidden, and a download still running is cancelled, so its result never reaches
        // onPostExecute.
        richmedia_pic.setVisibility(View.GONE);
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }
        if (null != richMediaTask) {
            richMediaTask.cancel(true);
            richMediaTask = null;
        }
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // Performs the same cleanup as onFrameData, triggered by a decoded bitmap instead of frame
        // data.
        richmedia_pic.setVisibility(View.GONE);
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
        }
        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (null != richMediaTask) {
            richMediaTask.cancel(true);
            richMediaTask = null;
        }
    }

    @Override
    public void onTalkClosed() {

    }

    /**
     * The display is reset before it starts, so a previous session's state is not reused:
     * decoding stops and the first-frame callback is re-armed. Decoding starts again in
     * onVideoOpened.
     */
    @Override
    public void onCameraReady(Camera camera) {
        if (null == camera)
            return;
        if (tv_connecting_describe != null)
            tv_connecting_describe.setVisibility(View.GONE);
        presenter.openVideo(camera);
        live_surface_view.stopDecoding();
        live_surface_view.clearFrame();
    }

    /**
     * Downloads the alarm's picture off the main thread and sets it as the background of
     * richmedia_pic. As an inner class it reaches the activity's views directly, and exitCall,
     * onFrameData and onBitmap cancel it.
     */
    class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

        private MessageAlarm alarm;
        private Bitmap result = null;

        BitmapLoadTask(MessageAlarm alarm) {
            this.alarm = alarm;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // An isPic value of 0 skips the download. The URL uses the alarm's MAC for CAMERA
            // alarms and the base MAC for BPI alarms, and it stays empty for other device types.
            if (alarm.getIsPic() != 0) {
                String logoUrl = "";
                if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                    logoUrl = ApiUrlBuilder.getRichMediaServerUrl(alarm.getMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre());
                } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                    logoUrl = ApiUrlBuilder.getRichMediaServerUrl(alarm.getBaseMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre());
                }
                // Only an isPic value of 1 downloads. Other nonzero values build the URL but
                // return null.
                if (alarm.getIsPic() == 1) {
                    if (!AppGlobals.isBackground) {
                        result = MediaFileUtil.downloadBitmapHttps(logoUrl, alarm);
                    } else {
                        result = MediaFileUtil.downloadBitmapWithSslFactory(logoUrl, alarm);
                    }
                }
            }

            // If the task is cancelled during the download, it returns null, and AsyncTask then
            // calls onCancelled instead of onPostExecute.
            if (isCancelled()) {
                return null;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result leaves the background as it was.
            if (Objects.nonNull(result)) {
                BitmapDrawable bd = new BitmapDrawable(result);
                richmedia_pic.setBackground(bd);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the global MAC address again, covering exits that do not go through exitCall.
        AppGlobals.currentMacAddr = "";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // recreate rebuilds the activity through its lifecycle instead of updating the open screen
        // in place.
        recreate();
    }

    @Override
    public void onCaptureSucceed(String path) {
        // An empty path means nothing was saved, so no flash is shown.
        if (TextUtils.isEmpty(path))
            return;

        if (live_surface_view == null)
            return;

        // A 100 ms fade of the live view from full to 40% opacity acts as a shutter flash. Without
        // setFillAfter, the view returns to full opacity when the fade ends.
        Animation animation = new AlphaAnimation(1f, 0.4f);

        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator());
        live_surface_view.startAnimation(animation);
    }

    @Override
    public void onRecordSaved(String name) {

    }

    @Override
    public void onCaptureFailed(int errorCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each code repeats the action that waited for permission. An empty grantResults array
        // counts as denial, and only the first result is checked, which for code 1 is
        // RECORD_AUDIO.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.toggleTalk(currentCamera, true);
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.takeSnapshot(currentCamera, live_surface_view);
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        } else if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.setAudioEnabled(currentCamera, true);
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        } else if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.toggleRecording(currentCamera);
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        } else {
            // Codes this screen did not issue are passed to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
