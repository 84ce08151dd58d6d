/*
 * Runs the on-screen part of adding a device to the account. The screen shows loading, failure,
 * unknown-failure and naming panels, and switches between them as an AddCameraPresenter reports
 * progress through the CameraAddCallback methods. initView creates the message handler and then
 * starts the presenter, so delayed work posted from callbacks always has a handler. The camera
 * stored by onCameraAdded or onCameraRemoved is reused later by onActivityResult and by the name
 * commit. Three flags gate the back action: isBusy and backEnabled on this instance, and
 * isVisible, which is static and so shared by every instance. isVisible also stops delayed screen
 * launches once the activity is no longer in front.
 */
package com.zendevo.zendevo.module.add;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.add.connect.AddCameraPresenter;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;
import com.zendevo.zendevo.module.add.view.CameraAddCallback;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.pay.FreeCloudServiceDetailActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.ivyio.crypto.IvyCryptoJni;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddIOTDeviceActivity2 extends BaseActivity2 implements CameraAddCallback {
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
    @BindView(R.id.ipcamera_add_anim)
    ImageView ipcamera_add_anim;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.ll_add_unknown_faild)
    LinearLayout ll_add_unknown_fail;
    @BindView(R.id.fl_camera_name)
    FlowLayout fl_camera_name;
    @BindView(R.id.fl_doorbell_name)
    FlowLayout fl_doorbell_name;
    @BindView(R.id.et_camera_name)
    EditText et_camera_name;
    @BindView(R.id.a_vv_add_camera_video)
    AddCameraVideo a_vv_add_camera_video;
    @BindView(R.id.tv_how_add_a_camera)
    TextView tv_how_add_a_camera;

    @BindView(R.id.tv_set_device_name_tip)
    TextView tv_set_device_name_tip;

    /**
     * Single handler for every bound button, told apart by view id. Going back from the top bar
     * also clears isVisible, so a delayed credentials screen will not open. The cancel button,
     * unlike try-again, also ends the whole add-device flow.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                isVisible = false;
                finish();
                break;
            case R.id.btn_try_again:
                finish();
                break;
            case R.id.btn_cancel:
                finish();
                CameraUtils.finishAddDeviceFlow();
                break;
            case R.id.btn_wired_connection:
                CameraUtils.finishAddDeviceFlow();

                // The wired-connection path ends the flow and then starts the choose-way screen.
                // It passes the uid and type it was launched with.
                Map<String, Serializable> extras = new HashMap<>();
                extras.put("add_device_uid", deviceUid);
                extras.put("add_device_type", addDeviceType);
                UiUtils.startActivityWithExtras(AddIOTDeviceActivity2.this, AddCameraChooseWay.class, true, extras);

                break;
            case R.id.btn_unknown_cancel:
                finish();
                break;

            case R.id.btn_add_camera_name_commit:
                // An empty entry falls back to the default doorbell or camera name from resources.
                String cameraName = et_camera_name.getText().toString().trim();
                if (TextUtils.isEmpty(cameraName)) {
                    if (isDoorbell) {
                        cameraName = getString(R.string.my_doorbell);
                    } else {
                        cameraName = getString(R.string.s_my_camera);
                    }
                }

                // Accepts 1 to 20 characters: space, whitespace, digits, ASCII letters, '+', '_',
                // '-', or characters in the CJK ideograph range. For example, a 21-character name
                // or "a!b" gets the toast and nothing is sent.
                if (!cameraName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
                    ToastUtil.showLongToast(R.string.alexa_devicename);
                    return;
                }

                // Set by calling the sdk interface
                if (cameraName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                    // Reached only for names made of ASCII letters, digits, '_', '-' and
                    // whitespace. "Front Door" is sent here and then renamed below, while "A+B" or
                    // a CJK name skips this call and is only renamed through the presenter.
                    new ELLARAMethodImpl().setDevName(camera.getHandlerNO(), cameraName, null);
                }

                showLoadingDialog();
                presenter.renameCamera(cameraName);
                break;
        }
    }

    /**
     * Runs delayed messages for the activity without keeping it alive. Once the activity has been
     * collected, messages are dropped silently.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<AddIOTDeviceActivity2> activityRef;

        ActivityHandler(AddIOTDeviceActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AddIOTDeviceActivity2 activity = activityRef.get();
            if (null == activity) {
                return;
            }

            try {
                super.handleMessage(msg);

                // Message 1622 ends the add flow and opens the main screen. Message 1623 opens the
                // login screen.
                switch (msg.what) {
                    case 1622:
                        CameraUtils.finishAddDeviceFlow();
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

    private ActivityHandler handler;

    /**
     * Cleared once the naming panel is shown. While false, onKeyDown consumes the back key.
     */
    public boolean backEnabled = true;

    private Intent launchIntent;

    private String deviceUid = "";

    private int addDeviceType;

    private TextView learnMoreView;
    View navigateBar;

    private MessagePopup tipPopup;

    /**
     * Static, so this is shared by every instance of the activity. It is true only between
     * onResume and onStop, or until a back action clears it earlier.
     */
    private static boolean isVisible = false;
    /**
     * Set while the presenter is adding a device. While true, onBackPressed ignores the back
     * action. It is cleared by the naming, result and error panels.
     */
    private static boolean isBusy = false;

    /**
     * The last camera received from onCameraAdded or onCameraRemoved. The credentials result and
     * the name commit both act on it.
     */
    private Camera camera = null;

    // Whether the current device is a Doorbell
    private boolean isDoorbell = false;
    private AddCameraPresenter presenter = null;

    @Override
    public void initView() {
        // Keeping the screen on stops the display from sleeping during a long pairing run.
        setContentView(R.layout.add_iot_device_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tipPopup = new MessagePopup(this);
        launchIntent = this.getIntent();
        // A missing type extra defaults to 0. Only type 2 changes behaviour below.
        deviceUid = launchIntent.getStringExtra("add_device_uid");
        addDeviceType = launchIntent.getIntExtra("add_device_type", 0);
        initViews();
        // The handler must exist before begin runs, because presenter callbacks such as
        // onCameraFound post to it.
        handler = new ActivityHandler(AddIOTDeviceActivity2.this);

        // No AddCameraControl here: the presenter guards its control screen against null.
        presenter = new AddCameraPresenter(this, launchIntent);
        presenter.begin(null, System.currentTimeMillis());
    }

    @Override
    protected void releaseResources() {

    }

    private void initViews() {
        // Binding must happen before any of the annotated fields below are used.
        ButterKnife.bind(AddIOTDeviceActivity2.this);
        learnMoreView = findViewById(R.id.tv_learn_more);
        learnMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddIOTDeviceActivity2.this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", "https://www.vendor.example/appfaq?hideTit=1");
                startActivity(intent);
            }
        });

        navigateBar = findViewById(R.id.navigate_bar_id);
        navigate_title.setText(R.string.add_camera_title);
        btn_navigate_right.setVisibility(View.GONE);
        ipcamera_add_anim.setImageResource(R.drawable.add_camera_progress);
        // The drawable set just above is cast to an AnimationDrawable and started, so the
        // add_camera_progress resource must be an animation list.
        final AnimationDrawable clip = (AnimationDrawable) ipcamera_add_anim.getDrawable();
        clip.start();

        // Type 2 also hides the back button, so the user cannot leave from the top bar. Both types
        // hide the how-to link until showHowToAddTip reveals it.
        if (2 == addDeviceType) {
            findViewById(R.id.btn_navigate_left).setVisibility(View.GONE);
            tv_how_add_a_camera.setVisibility(View.GONE);
        } else {
            tv_how_add_a_camera.setVisibility(View.GONE);
        }


        // Wires the video player to this activity only when the link is tapped, and keeps the top
        // bar in step with full-screen mode.
        tv_how_add_a_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_vv_add_camera_video.setActivity(AddIOTDeviceActivity2.this);
                a_vv_add_camera_video.setOnClickFullScreen(new AddCameraVideo.FullScreenListener() {
                    @Override
                    public void onFullScreenEnter() {
                        if (null != navigateBar) {
                            navigateBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFullScreenExit() {
                        if (null != navigateBar) {
                            navigateBar.setVisibility(View.GONE);
                        }
                    }
                });
                a_vv_add_camera_video.showVideo();
            }
        });


        // Rejects the whole inserted chunk if it contains any listed ASCII or full-width
        // punctuation. Returning "" discards the input, and returning null keeps it. For example,
        // pasting "cam#1" inserts nothing, while "cam 1" is accepted as typed.
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“\u2019。，、？]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        et_camera_name.setFilters(new InputFilter[]{emojiFilter});

        // Show different pages according to different device types If it is a DB
        if (isDoorbell) {
            navigate_title.setText(R.string.add_device);
            tv_set_device_name_tip.setText(getString(R.string.tv_set_device_name_tip));
            et_camera_name.setHint(getString(R.string.my_doorbell));
            fl_camera_name.setVisibility(View.GONE);
            fl_doorbell_name.setVisibility(View.VISIBLE);
            fl_doorbell_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
                @Override
                public void onChecked(View childView) {
                    CheckBox children = (CheckBox) childView;
                    et_camera_name.setText(children.getText());
                }
            });
        } else {
            fl_doorbell_name.setVisibility(View.GONE);
            fl_camera_name.setVisibility(View.VISIBLE);
            fl_camera_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
                @Override
                public void onChecked(View childView) {
                    CheckBox children = (CheckBox) childView;
                    et_camera_name.setText(children.getText());
                }
            });
        }
    }

    private void showHowToAddTip() {
        if (null != tv_how_add_a_camera) {
            tv_how_add_a_camera.setVisibility(View.VISIBLE);
        }

        // Besides revealing the help link, this broadcasts a stop request for the link service.
        final Intent intent = new Intent(EZLinkService.ACTION_STOP);
        sendBroadcast(intent);
    }

    /**
     * Returns to the progress view and restarts its animation. It is used while the presenter
     * checks newly entered credentials.
     */
    private void showLoadingState() {
        ll_add_loading.setVisibility(View.VISIBLE);
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.GONE);
        ipcamera_add_anim.setImageResource(R.drawable.add_camera_progress);
        ((AnimationDrawable) ipcamera_add_anim.getDrawable()).start();
    }

    /**
     * Views may be null here, so each one is checked. For a value of 45, the bar is set to 45 and
     * the label reads "45%". The message is a string resource id.
     */
    @Override
    public void onProgress(int value, int message) {
        if (null != pb_add_camera) {
            pb_add_camera.setProgress(value);
        }

        if (null != add_progress_describe) {
            add_progress_describe.setText(message);
        }

        if (null != tv_add_camera_progress) {
            tv_add_camera_progress.setText(value + "%");
        }
    }

    /**
     * Switches to the success and naming panel and ends the busy state. The back key is blocked
     * from here on, so the user must name the device or use the buttons.
     */
    @Override
    public void showNamingPanel(int progress) {
        pb_add_camera.setProgress(progress);
        isBusy = false;
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_loading.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.VISIBLE);
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_ok);
        backEnabled = false;
        navigate_title.setText(R.string.add_camera_set_name_title);
    }

    @Override
    public void onCameraFound(final Camera foundCamera) {
        // Publishes the found camera under an application-wide attribute key, then opens the Wi-Fi
        // connection screen without finishing this one.
        ZendevoApplication.getInstance().putAttribute("global_current_camera", foundCamera);
        Map<String, Serializable> extras = new HashMap<>();
        extras.put("add_device_type", addDeviceType);
        UiUtils.startActivityWithExtrasAndTransition(AddIOTDeviceActivity2.this, IPCWiFiConnectionActivity.class, false, extras, true);
        // Half a second later the naming panel is shown here underneath, at 100 percent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNamingPanel(100);
            }
        }, 500);
    }

    @Override
    public void onCameraAdded(Camera newCamera) {
        // Kept so the credentials result in onActivityResult can update this camera.
        camera = newCamera;

        // A set password that is not the one generated from the device uid is reported as wrong credentials
        if (!newCamera.getPassword().equals("") &&
                (TextUtils.isEmpty(newCamera.getIpcUid()) || !newCamera.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBb][0-9A-Za-z]+$") || !newCamera
                        .getPassword().equals(IvyCryptoJni.generatePassword(newCamera.getIpcUid())))) {
            // On a mismatch, try-again and cancel are hidden and an error is shown. One second
            // later the credentials screen opens, unless the activity is no longer visible. An
            // empty password skips the error and opens that screen at once.
            onError(R.string.s_err_userorpwd);
            findViewById(R.id.btn_try_again).setVisibility(View.GONE);
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVisible) {
                        startActivityForResult(new Intent(AddIOTDeviceActivity2.this, AddCameraModifyAccount.class), 1000);
                    }
                }
            }, 1000);
        } else if (isVisible) {
            startActivityForResult(new Intent(AddIOTDeviceActivity2.this, AddCameraModifyAccount.class), 1000);
        }
    }


    @Override
    public void onCameraUpdated(Camera newCamera) {
        // A final copy is needed because the runnable captures it. loginCamera runs 1000 ms
        // later on the handler.
        final Camera camera = newCamera;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loginCamera(camera);
            }
        }, 1000);
    }

    /**
     * Clears the loading text, ends the flow and returns to the main screen.
     */
    @Override
    public void onCancel() {
        updateLoadingMessage("");
        CameraUtils.finishAddDeviceFlow();
        UiUtils.startActivity(AddIOTDeviceActivity2.this, MainActivity.class, true);
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onResult(boolean needHelp) {
        isBusy = false;
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_fail);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        add_faild_error.setGravity(Gravity.LEFT);
        // Both branches pick the same message. A uid longer than 20 characters with 'H' or 'h' at
        // index 20 gets the 5G tip. The length check ensures charAt(20) is in range, so a
        // 20-character uid always gets the plain tip. The needHelp branch also shows the how-to
        // link, stops the link service and shows the learn-more link.
        if (needHelp) {
            showHowToAddTip();
            ll_add_unknown_fail.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 &&
                    (deviceUid.charAt(20) == 'H' || deviceUid.charAt(20) == 'h')) {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip_5g);
            } else {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip);
            }
            learnMoreView.setVisibility(View.VISIBLE);
        } else {
            ll_add_unknown_fail.setVisibility(View.GONE);
            ll_add_faild.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 &&
                    (deviceUid.charAt(20) == 'H' || deviceUid.charAt(20) == 'h')) {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip_5g);
            } else {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip);
            }
            learnMoreView.setVisibility(View.GONE);
        }

        backEnabled = true;
        // Replaces navigateBar with the included bar. From now on, rotation and rename-failure
        // popups use this view.
        navigateBar = findViewById(R.id.ly_include);
        if (null != navigateBar) {
            navigateBar.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_navigate_left).setVisibility(View.VISIBLE);
    }

    /**
     * Shows a failure panel with a centred message, re-enables back and the top bar, and offers
     * the learn-more link only for device type 2.
     */
    @Override
    public void onError(int stringResources) {
        isBusy = false;
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_fail);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        add_faild_error.setText(stringResources);
        add_faild_error.setGravity(Gravity.CENTER);
        backEnabled = true;
        navigateBar = findViewById(R.id.ly_include);
        if (null != navigateBar) {
            navigateBar.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_navigate_left).setVisibility(View.VISIBLE);
        if (2 == addDeviceType) {
            learnMoreView.setVisibility(View.VISIBLE);
        } else {
            learnMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginResult(boolean loginSuccess, String userId) {
        // Stores the login outcome as a flag keyed by user id. An empty id stores nothing.
        if (!TextUtils.isEmpty(userId)) {
            final AppPrefs appPrefs = new AppPrefs(AddIOTDeviceActivity2.this);
            appPrefs.setFlag(userId, loginSuccess);
        }
    }

    @Override
    public void onTimeout() {
        // Clears the saved account, then after two seconds sends message 1623 to open the login
        // screen.
        Account.getInstance().cleanAccountInfo(this);
        handler.sendEmptyMessageDelayed(1623, 2000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request 1000 is the credentials screen. Its result array holds the username at index 0
        // and the password at index 1. The new credentials are applied to the stored camera, and
        // then migration is checked.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1000:
                    String[] usrpwd = data.getStringArrayExtra("add_device_new_usrpwd");
                    if (camera != null) {
                        camera.setUsername(usrpwd[0]);
                        camera.setPassword(usrpwd[1]);

                        showLoadingState();
                        presenter.checkMigration(camera);
                    }
                    break;
            }
        } else if (-1001 != resultCode) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While an add is in progress, back is ignored entirely.
        if (!isBusy) {
            isVisible = false;
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the top bar is hidden for the video, and in portrait it is shown again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (null != a_vv_add_camera_video) {
                a_vv_add_camera_video.setViewLandscape(AddIOTDeviceActivity2.this);
            }

            if (null != navigateBar) {
                navigateBar.setVisibility(View.GONE);
            }

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (null != a_vv_add_camera_video) {
                a_vv_add_camera_video.setViewPortrait(AddIOTDeviceActivity2.this);
            }

            if (null != navigateBar) {
                navigateBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first dismisses an open tip popup. When backEnabled is false the key is
        // consumed, so onBackPressed never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != tipPopup && tipPopup.isShowing()) {
                tipPopup.dismissPopup();
            }
            if (!backEnabled) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Set before super so that callbacks during resume already see the activity as visible.
        isVisible = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
        // Stops video playback and closes any popup when the screen leaves view.
        if (null != a_vv_add_camera_video && null != a_vv_add_camera_video.getVideoView()) {
            a_vv_add_camera_video.getVideoView().pause();
            a_vv_add_camera_video.getVideoView().stopPlayback();
        }

        if (null != tipPopup) {
            tipPopup.dismissPopup();
        }
    }

    /**
     * Leaves the add flow and opens the free cloud-service detail screen for the selected service.
     */
    @Override
    public void onCloudServerSelected(CurrentCloudServcer current) {
        updateLoadingMessage("");

        CameraUtils.finishAddDeviceFlow();

        Map<String, Serializable> extras = new HashMap<>();
        extras.put("current_free_cloud_service", current);
        UiUtils.startActivityWithExtras(AddIOTDeviceActivity2.this, FreeCloudServiceDetailActivity.class, true, extras);
    }

    @Override
    public void onCameraStatus(Camera localCamera, int state) {
        // Marks the add as in progress and hides the back button. The presenter add starts only
        // when a local camera is given.
        isBusy = true;
        findViewById(R.id.btn_navigate_left).setVisibility(View.GONE);
        if (localCamera != null) {
            presenter.startAdd(localCamera);
        }
    }

    @Override
    public void onCameraChecked(Camera remoteCamera) {

    }

    @Override
    public void onRenameFailed(int stringId) {
        // Clears the loading text and shows a popup anchored to the top bar. Code 20216 gets its
        // own message. Nothing is shown if the popup or the bar is missing.
        updateLoadingMessage("");
        if (stringId == 20216) { // ALEXA camera name 20216
            if (tipPopup != null && navigateBar != null) {
                navigateBar.setVisibility(View.VISIBLE);
                tipPopup.showMessage(navigateBar, R.string.camera_alexa_modification_failed);
            }
        } else {
            if (tipPopup != null && navigateBar != null) {
                navigateBar.setVisibility(View.VISIBLE);
                tipPopup.showMessage(navigateBar, R.string.camera_list_update_dev_name_fail);
            }
        }
    }

    @Override
    public void onCameraRemoved(Camera localCamera) {
        // A null camera leaves everything unchanged.
        if (localCamera == null) return;

        // Stores the camera, runs the presenter's follow-up steps on it in this order, and then
        // re-enables back and the top bar.
        camera = localCamera;
        presenter.unbindCamera(localCamera);
        presenter.queryGrants(localCamera);
        presenter.checkWifiConfig(localCamera);
        presenter.updateRegion(localCamera);
        presenter.unsubscribePush(localCamera);
        presenter.disconnectCamera(localCamera);
        backEnabled = true;

        if (null != navigateBar) {
            navigateBar.setVisibility(View.VISIBLE);
        }
    }
}
