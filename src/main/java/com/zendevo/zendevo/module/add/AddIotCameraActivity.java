/*
 * Runs the screen that adds an IoT camera. It reads the device UID, add method and device type
 * from the launching intent, then hands the add flow to AddIotCameraPresenter, which reports back
 * through the CameraAddCallback methods. Those callbacks switch between loading, failure and
 * naming panels, and open screens for credentials, Wi-Fi, cloud service or login. They also chain
 * the next presenter step, such as status to startAdd, update to loginCamera and checked to a BLE,
 * AP or Wi-Fi setup. Back navigation is gated by isSaving in onBackPressed and by canGoBack in
 * onKeyDown.
 */
package com.zendevo.zendevo.module.add;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.MessagePopup;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EIotDeviceType;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.module.add.connect.AddIotCameraPresenter;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;
import com.zendevo.zendevo.module.add.view.CameraAddCallback;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.pay.FreeCloudServiceDetailActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ivyio.crypto.IvyCryptoJni;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddIotCameraActivity extends BaseActivity2 implements CameraAddCallback {
    /**
     * Static, so every instance of this activity shares the flag. onCameraStatus sets it;
     * startAddProcess, showNamingPanel, onError and onResult clear it.
     */
    private static boolean isSaving = false;
    /**
     * Also static. It is true from onResume until onStop or a back or left-button exit, and is
     * checked before the credentials screen is launched.
     */
    private static boolean isResumed = false;

    @BindView(R.id.ipcamera_add_anim)
    ImageView ipcamera_add_anim;

    @BindView(R.id.add_progress_describe)
    TextView add_progress_describe;

    @BindView(R.id.tv_add_camera_progress)
    TextView tv_add_camera_progress;

    @BindView(R.id.pb_add_camera)
    ProgressBar pb_add_camera;

    @BindView(R.id.ll_add_faild)
    LinearLayout ll_add_faild;

    @BindView(R.id.add_faild_error)
    TextView add_faild_error;

    @BindView(R.id.ll_add_loading)
    LinearLayout ll_add_loading;

    @BindView(R.id.tv_add_success)
    TextView tv_add_success;

    @BindView(R.id.ll_add_success)
    LinearLayout ll_add_success;

    @BindView(R.id.et_camera_name)
    EditText et_camera_name;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.ll_add_unknown_faild)
    LinearLayout ll_add_unknown_fail;

    @BindView(R.id.fl_doorbell_name)
    FlowLayout fl_doorbell_name;

    @BindView(R.id.a_vv_add_camera_video)
    AddCameraVideo a_vv_add_camera_video;

    @BindView(R.id.tv_how_add_a_camera)
    TextView tv_how_add_a_camera;

    @BindView(R.id.tv_set_device_name_tip)
    TextView tv_set_device_name_tip;

    @BindView(R.id.add_device_control_describe)
    TextView add_device_control_describe;

    View includeView;
    private TextView tvLearnMore; // 添加教程相关
    private MessagePopup popupWindow;
    private AddIotCameraPresenter presenter;

    private ActivityHandler handler;

    /**
     * Comes from an intent extra with default 0; value 2 hides the left navigation button at
     * start.
     */
    private int addMethod; // wifi connection or wired connection
    private int deviceType; //设备类型
    /**
     * Replaced from the intent in initView. The character at index 20 picks onResult's message,
     * and the fourth character from the end picks onCameraChecked's setup path.
     */
    private String deviceUid = "";
    private Intent intent;

    /**
     * Set by onCameraAdded or onCameraRemoved and reused by onActivityResult after the user enters
     * new credentials; null until one of them runs.
     */
    private Camera camera = null;

    /**
     * Cleared while the naming panel or a device setup is active, which makes onKeyDown swallow
     * the back key. onError, onResult and onCameraRemoved set it again.
     */
    public boolean canGoBack = true;


    @Override
    public void initView() {
        setContentView(R.layout.activity_add_iot_camera);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        popupWindow = new MessagePopup(this);

        // Extras are read before initViews because initViews checks addMethod.
        this.intent = getIntent();
        this.deviceUid = intent.getStringExtra("iot_device_uid");
        this.addMethod = intent.getIntExtra("iot_device_add_method", 0);
        this.deviceType = intent.getIntExtra("iot_device_type", EIotDeviceType.TYPE_CAMERA.ordinal());
        // Views must be bound before startAddProcess, since a missing network goes straight to
        // onError, which writes to bound views.
        initViews();
        // Presenter and handler must exist before startAddProcess, whose callbacks use both.
        presenter = new AddIotCameraPresenter(this, getIntent());
        handler = new ActivityHandler(this);
        startAddProcess();
    }

    private void startAddProcess() {
        // Resets the shared flag in case an earlier instance left it set.
        isSaving = false;

        // Without an active connection the presenter is never started and the failure panel shows
        // the no-network text.
        if (isNetworkConnected()) {
            presenter.start(this, System.currentTimeMillis());
        } else
            onError(R.string.add_camera_no_net_tip);
    }

    private void initViews() {
        ButterKnife.bind(this);
        tvLearnMore = (TextView) findViewById(R.id.tv_learn_more);
        tvLearnMore.setOnClickListener((v) -> openFaqPage(v));
        includeView = findViewById(R.id.navigate_bar_id);
        btn_navigate_right.setVisibility(View.GONE);
        ipcamera_add_anim.setImageResource(R.drawable.add_camera_progress);
        ((AnimationDrawable) ipcamera_add_anim.getDrawable()).start();
        // With add method 2 the left button stays hidden until onError or onResult shows it.
        if (2 == addMethod) {
            findViewById(R.id.btn_navigate_left).setVisibility(View.GONE);
            tv_how_add_a_camera.setVisibility(View.GONE);
        } else {
            tv_how_add_a_camera.setVisibility(View.GONE);
        }

        tv_how_add_a_camera.setOnClickListener(view -> playGuideVideo(view));

        // Rejects an insertion as a whole. If the typed or pasted text contains any listed ASCII
        // or full-width punctuation mark, returning an empty string drops all of it, while null
        // keeps it. Pasting "cam#1" inserts nothing, and "cam1" passes.
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            Pattern pattern = Pattern
                    .compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，、？]");
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                return "";
            }
            return null;
        };
        et_camera_name.setFilters(new InputFilter[]{emojiFilter});
        navigate_title.setText(R.string.add_device);

        add_device_control_describe.setText(R.string.add_device_control_describe);
        tv_set_device_name_tip.setText(getString(R.string.tv_set_device_name_tip));
        et_camera_name.setHint(getString(R.string.my_doorbell));
        fl_doorbell_name.setVisibility(View.VISIBLE);
        // Tapping a name chip replaces the name field's text with the chip's label.
        fl_doorbell_name.setOnCheckChangeListener(view -> fillNameFromChip(view));
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // A null active network counts as disconnected.
            return ni != null && ni.isConnected();
        }
        return false;
    }

    private void openFaqPage(View v) {
        Intent intent = new Intent();
        intent.setClass(this, ThirdWebActivity.class);
        String url = "http://www.ipcam-vendor.example/appfaq?hideTit=1";
        intent.putExtra("redirectUrl", url);
        startActivity(intent);
    }

    private void playGuideVideo(View view) {
        a_vv_add_camera_video.setActivity(this);
        // Shows the navigation bar when the video enters full screen and hides it on exit.
        // includeView may by then point at the view onError looks up.
        a_vv_add_camera_video.setOnClickFullScreen(new AddCameraVideo.FullScreenListener() {
            @Override
            public void onFullScreenEnter() {
                if (includeView != null)
                    includeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFullScreenExit() {
                if (includeView != null)
                    includeView.setVisibility(View.GONE);
            }
        });
        a_vv_add_camera_video.showVideo();

    }

    private void fillNameFromChip(View view) {
        CheckBox chipView = (CheckBox) view;
        String text = chipView.getText().toString();
        et_camera_name.setText(text);
    }

    /**
     * Holds the activity only weakly so pending delayed messages do not keep it alive; a message
     * arriving after collection is dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<AddIotCameraActivity> activityRef;

        ActivityHandler(AddIotCameraActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddIotCameraActivity activity = activityRef.get();
            if (activity == null) return;
            try {
                super.handleMessage(msg);
                // 1622 closes the add-device screens and returns to MainActivity, and 1623, sent
                // by onTimeout, opens LoginActivity. An exception while navigating shows the
                // generic add-device error instead.
                switch (msg.what) {
                    case 1622:
                        CameraUtils.closeAddDeviceActivities();
                        UiUtils.startActivity(activity, MainActivity.class, true);
                        break;
                    case 1623:
                        UiUtils.startActivity(activity, LoginActivity.class, true);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.onError(R.string.s_err_add_device);
            }
        }
    }

    private void sendEzLinkBroadcast() {
        String mFccid = "6459";
        if (tv_how_add_a_camera != null)
            tv_how_add_a_camera.setVisibility(TextUtils.isEmpty(mFccid) ? View.VISIBLE : View.GONE);
        // Called only from onResult's true branch, after the failure panel is shown.
        Intent intentEz = new Intent(EZLinkService.ACTION_STOP);
        sendBroadcast(intentEz);//结束连接
    }

    /**
     * Returns to the loading panel with the animation restarted; onActivityResult uses it before
     * retrying with new credentials.
     */
    private void showLoadingState() {
        ll_add_loading.setVisibility(View.VISIBLE);
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.GONE);
        ipcamera_add_anim.setImageResource(R.drawable.add_camera_progress);
        ((AnimationDrawable) ipcamera_add_anim.getDrawable()).start();
    }

    @Override
    public void onProgress(int progress, int msgId) {
        // Each view is null-checked before use. Progress 45 sets the bar to 45 and the label to
        // "45%".
        if (pb_add_camera != null)
            pb_add_camera.setProgress(progress);
        if (add_progress_describe != null)
            add_progress_describe.setText(msgId);
        if (tv_add_camera_progress != null)
            tv_add_camera_progress.setText(progress + "%");
    }

    /**
     * The argument goes straight to the progress bar, so onCameraFound passes 100. It then shows
     * the success panel with the naming inputs and blocks the back key through canGoBack.
     */
    @Override
    public void showNamingPanel(int message) {
        pb_add_camera.setProgress(message);
        isSaving = false;
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_loading.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.VISIBLE);
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_ok);
        canGoBack = false;
        navigate_title.setText(R.string.add_camera_set_name_title);
    }

    @Override
    public void onCameraFound(Camera camera) {
        // Stored under global_current_camera before the Wi-Fi connection screen starts; this
        // screen switches to the naming panel 500 ms later.
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        Map<String, Serializable> extras = new HashMap<>();
        extras.put("add_camera_type", deviceType);
        UiUtils.startActivityWithExtrasAndTransition(this, IPCWiFiConnectionActivity.class, false, extras, true);
        final int progress = 100;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNamingPanel(progress);
            }
        }, 500L);
    }

    @Override
    public void onCameraAdded(Camera camera) {
        this.camera = camera;
        final String password = camera.getPassword();
        // A non-empty password fails if the UID is empty or does not match 22 alphanumerics, then
        // one of 8, 9, A, a, B or b, then more alphanumerics. It also fails if it differs from the
        // password generated from the UID. An empty password always takes the else branch. Both
        // branches open the credentials screen with request code 1000, one second late after a
        // failure so the error panel shows first.
        if (!password.equals("") && (TextUtils.isEmpty(camera.getIpcUid()) || !camera.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBb][0-9A-Za-z]+$") || !password.equals(IvyCryptoJni.generatePassword(camera.getIpcUid())))) {
            onError(R.string.s_err_userorpwd);
            findViewById(R.id.btn_try_again).setVisibility(View.GONE);
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            // isResumed is checked again when the runnable runs, so leaving the screen within that
            // second skips the launch.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isResumed) return;
                    Intent intent = new Intent(AddIotCameraActivity.this, AddCameraModifyAccount.class);
                    intent.putExtra("add_camera_type", deviceType);
                    startActivityForResult(intent, 1000);
                }
            }, 1000);
        } else {
            if (isResumed) {
                Intent intent = new Intent(this, AddCameraModifyAccount.class);
                intent.putExtra("add_camera_type", deviceType);
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    public void onTimeout() {
        Account.getInstance().cleanAccountInfo(this);
        // Account data is cleared at once, and the handler opens the login screen 2000 ms later.
        handler.sendEmptyMessageDelayed(1623, 2 * 1000);
    }

    @Override
    public void onCameraUpdated(final Camera camera) {
        // Waits one second before logging in with the updated camera.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loginCamera(camera);
            }
        }, 1000L);
    }

    @Override
    public void onCancel() {
        // Clears the loading message, closes the add-device screens and returns to MainActivity.
        updateLoadingMessage("");
        CameraUtils.closeAddDeviceActivities();
        UiUtils.startActivity(this, MainActivity.class, true);
    }

    /**
     * Shows the failure panel with the given string and allows back again, showing the left
     * button. includeView is looked up again here and from then on points to ly_include, which the
     * rename popup and orientation handling use.
     */
    @Override
    public void onError(int errorMsg) {
        isSaving = false;
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_fail);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        add_faild_error.setText(errorMsg);
        add_faild_error.setGravity(Gravity.CENTER);
        canGoBack = true;
        includeView = findViewById(R.id.ly_include);
        if (includeView != null)
            includeView.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_left).setVisibility(View.VISIBLE);
        if (2 == addMethod && TextUtils.isEmpty("6459"))
            tvLearnMore.setVisibility(View.VISIBLE);
        else
            tvLearnMore.setVisibility(View.GONE);
    }

    /**
     * Both branches end on the failure panel; only a true result also sends the stop broadcast. A
     * UID longer than 20 characters with H or h at index 20 gets the _5g tip, and any other UID
     * gets the general scan-failure tip. A 24-character UID with 'h' at index 20 gets the _5g
     * text.
     */
    @Override
    @SuppressLint("RtlHardcoded")
    public void onResult(boolean result) {
        isSaving = false;
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_fail);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        add_faild_error.setGravity(Gravity.LEFT);
        if (result) {
            sendEzLinkBroadcast();
            ll_add_unknown_fail.setVisibility(View.GONE);
            // The length test runs first so charAt(20) is only reached when index 20 exists.
            if (TextUtils.isEmpty(deviceUid) || deviceUid.length() <= 20) {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip);
            } else if (deviceUid.charAt(20) == 'H' || deviceUid.charAt(20) == 'h') {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip_5g);
            } else {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip);
            }

            tvLearnMore.setVisibility(TextUtils.isEmpty("6459") ? View.VISIBLE : View.GONE);
        } else {
            ll_add_unknown_fail.setVisibility(View.GONE);
            ll_add_faild.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(deviceUid) || deviceUid.length() <= 20) {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip);
            } else if (deviceUid.charAt(20) == 'H' || deviceUid.charAt(20) == 'h') {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip_5g);
            } else {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip);
            }

            tvLearnMore.setVisibility(View.GONE);
        }
        canGoBack = true;
        includeView = findViewById(R.id.ly_include);
        if (includeView != null)
            includeView.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_left).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginResult(boolean isSevenNumber, String sUid) {
        if (!TextUtils.isEmpty(sUid)) {
            // An empty UID stores nothing; otherwise the flag is saved with the UID as key.
            new AppPrefs(this).setFlag(sUid, isSevenNumber);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1000, the credentials screen, is handled. Its result array holds the
        // username at index 0 and the password at index 1, and the add is retried with them. Any
        // other non-OK result finishes this screen unless it is -1001.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1000) {
                String[] result = intent.getStringArrayExtra("add_device_new_usrpwd");
                if (camera != null) {
                    camera.setUsername(result[0]);
                    camera.setPassword(result[1]);
                    showLoadingState();
                    presenter.attemptAdd(camera);
                }
            }
        } else if (-1001 != resultCode) {
            finish();
        }
    }

    /**
     * It will close the activity if the camera is not saving.
     */
    @Override
    public void onBackPressed() {
        // During a save the back press is ignored; otherwise isResumed is cleared before the
        // default handling closes the screen.
        if (!isSaving) {
            isResumed = false;
            super.onBackPressed();
        }
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_try_again, R.id.btn_cancel, R.id.btn_wired_connection,
            R.id.btn_unknown_cancel, R.id.btn_add_camera_name_commit})
    public void onClick(View view) {
        // All six buttons arrive here from the binder and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_unknown_cancel:
                this.finish();
                break;
            case R.id.btn_navigate_left:
                isResumed = false;
                this.finish();
                break;
            case R.id.btn_try_again:
                this.finish();
                break;
            case R.id.btn_cancel:
                this.finish();
                // Closes the other add-device screens as well as this one.
                CameraUtils.closeAddDeviceActivities();
                break;
            case R.id.btn_wired_connection:
                // Closes the add-device screens and opens the choose-way screen with the same UID
                // and add method.
                CameraUtils.closeAddDeviceActivities();
                Map<String, Serializable> extras = new HashMap<>();
                extras.put("add_device_uid", deviceUid);
                extras.put("add_device_type", addMethod);
                UiUtils.startActivityWithExtras(this, AddCameraChooseWay.class, true, extras);
                break;
            case R.id.btn_add_camera_name_commit:
                // Empty input falls back to the default camera name. The name must then be 1 to 20
                // characters of letters, digits, whitespace, +, _, - or CJK ideographs U+4E00 to
                // U+9FA5. "Front Door" passes, and a 21-character name shows a toast and stops.
                String name = et_camera_name.getText().toString().trim();
                if (TextUtils.isEmpty(name))
                    name = getString(R.string.s_my_camera);
                if (!name.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
                    ToastUtil.showLongToast(R.string.alexa_devicename);
                    return;
                }
                // The loading dialog stays up while the presenter applies the name; a failed
                // rename reaches onRenameFailed.
                showLoadingDialog();
                presenter.setCameraName(name);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // Landscape plays the guide video full screen and hides includeView; portrait restores
        // both.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //详情页全屏播放
            if (a_vv_add_camera_video != null) {
                a_vv_add_camera_video.setViewLandscape(this);
            }
            //蒙层不显示
            if (includeView != null)
                includeView.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏蒙层显示
            if (a_vv_add_camera_video != null) {
                a_vv_add_camera_video.setViewPortrait(this);
            }
            if (includeView != null)
                includeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The popup is dismissed whatever canGoBack is. When canGoBack is false, returning true
        // consumes the key so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null)
                if (popupWindow.isShowing()) {
                    popupWindow.dismissPopup();
                }
            if (!canGoBack) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Runs every time the screen goes to the background: releases the presenter, stops the
        // guide video and dismisses the popup.
        super.onStop();
        isResumed = false;
        presenter.release();

        if (a_vv_add_camera_video != null && a_vv_add_camera_video.getVideoView() != null) {
            a_vv_add_camera_video.getVideoView().pause();
            a_vv_add_camera_video.getVideoView().stopPlayback();
        }
        if (popupWindow != null)
            popupWindow.dismissPopup();
    }

    @Override
    public void onCloudServerSelected(CurrentCloudServcer currentCloudServcer) {
        // Closes the add-device screens and opens the free cloud service details for the chosen
        // server.
        updateLoadingMessage("");
        CameraUtils.closeAddDeviceActivities();
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("current_free_cloud_service", currentCloudServcer);
        UiUtils.startActivityWithExtras(this, FreeCloudServiceDetailActivity.class, true, maps);
    }

    @Override
    public void onCameraStatus(Camera camera, int credential_invalid) {
        // From here a save is in progress. Back is ignored until showNamingPanel, onError or
        // onResult clears isSaving, and the back button is hidden.
        isSaving = true;
        findViewById(R.id.btn_navigate_left).setVisibility(View.GONE); // 不能退出了.
        if (camera != null)
            presenter.startAdd(camera);
    }

    @Override
    public void onRenameFailed(int dev_alexa_status) {
        updateLoadingMessage("");
        // Status 0x4EF8 picks the Alexa rename message, and any other status the general rename
        // failure. The popup needs both popupWindow and includeView and is anchored on includeView
        // after making it visible.
        if (dev_alexa_status == 0x4EF8) {
            if (popupWindow != null)
                if (includeView != null) {
                    includeView.setVisibility(View.VISIBLE);
                    popupWindow.showMessage(includeView, R.string.camera_alexa_modification_failed);
                }
        } else {
            if (popupWindow != null)
                if (includeView != null) {
                    includeView.setVisibility(View.VISIBLE);
                    popupWindow.showMessage(includeView, R.string.camera_list_update_dev_name_fail);
                }
        }
    }

    @Override
    public void onCameraRemoved(Camera camera) {
        // A null camera is ignored. Otherwise it is kept for a later credentials retry, added to
        // the camera list, and back is allowed again.
        if (camera == null)
            return;
        this.camera = camera;
        presenter.addToCameraList(camera);
        canGoBack = true;
        if (includeView != null)
            includeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCameraChecked(Camera camera) {
        String ssid = intent.getStringExtra("add_wifi_ssid");
        String pwd = intent.getStringExtra("add_wifi_pwd");
        // The path is picked by the fourth character from the end of a UID of at least 24
        // alphanumerics. A, a, C, c, E, e or 5 selects BLE setup; B or b selects AP setup; F, f, G
        // or g selects Wi-Fi setup; anything else reports a UID error. For example, 20
        // alphanumerics followed by "B123" starts AP setup. The three classes share no character,
        // so the order of the tests does not matter.
        if (deviceUid.matches("[a-zA-Z0-9]{20,}[AaCcEe5][a-zA-Z0-9]{3}")) {
            canGoBack = false;
            // A missing encryption-type extra gives -1, the same value the Wi-Fi path passes.
            byte encryptType = intent.getByteExtra("add_wifi_encrypt_type", (byte) -1);
            presenter.startBleSetup(this, ssid, pwd, deviceUid, encryptType, camera);
        } else if (deviceUid.matches("[a-zA-Z0-9]{20,}[Bb][a-zA-Z0-9]{3}")) {
            canGoBack = false;
            presenter.startApSetup(this, ssid, pwd, deviceUid, camera);
        } else if (deviceUid.matches("[a-zA-Z0-9]{20,}[FfGg][a-zA-Z0-9]{3}")) {
            canGoBack = false;
            presenter.startWifiSetup(this, ssid, pwd, deviceUid, (byte) -1, camera);
        } else {
            onError(R.string.s_err_uid_reg_err);
        }
    }
}
