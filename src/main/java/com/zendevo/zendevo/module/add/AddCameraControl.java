/*
 * Runs the add-a-device screen. It reads the device UID, device type and add type from the
 * launching intent, builds the UI, and passes the work to AddCameraPresenter. It then reacts to
 * the presenter's callbacks by switching among the loading, failure, unknown-failure and
 * success/naming panels. The callbacks form a chain: onCameraStatus starts the add,
 * onCameraChecked picks a network setup task from the UID's shape, and onCameraAdded sends the
 * user to edit the account, which comes back through onActivityResult into checkMigration; naming
 * is committed through renameCamera. The static flags isBusy and isResumed gate back presses and
 * delayed navigation, canGoBack makes the back key do nothing, and ControlHandler defers moving to
 * the main or login screen.
 */
package com.zendevo.zendevo.module.add;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.module.add.connect.AddCameraPresenter;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;
import com.zendevo.zendevo.module.add.view.CameraAddCallback;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.pay.FreeCloudServiceDetailActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ivyio.crypto.IvyCryptoJni;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The CameraAddCallback methods below are the presenter's entry points back into this activity,
 * and each one updates the panels or moves to the next step.
 */
public class AddCameraControl extends BaseActivity2 implements CameraAddCallback {
    @BindView(R.id.et_camera_name)
    EditText et_camera_name;
    @BindView(R.id.fl_camera_name)
    FlowLayout fl_camera_name;
    @BindView(R.id.fl_doorbell_name)
    FlowLayout fl_doorbell_name;
    /**
     * 进度条 进度百分比
     */
    @BindView(R.id.tv_add_camera_progress)
    TextView tv_add_camera_progress;
    @BindView(R.id.pb_add_camera)
    ProgressBar pb_add_camera;
    @BindView(R.id.add_progress_describe)
    TextView add_progress_describe;
    @BindView(R.id.ipcamera_add_anim)
    ImageView ipcamera_add_anim;
    /**
     * 添加失败
     */
    @BindView(R.id.ll_add_faild)
    LinearLayout ll_add_faild;
    @BindView(R.id.add_faild_error)
    TextView add_faild_error;
    @BindView(R.id.add_device_control_describe)
    TextView add_device_control_describe;

    /**
     * 添加loading
     */
    @BindView(R.id.ll_add_loading)
    LinearLayout ll_add_loading;
    /**
     * 添加成功
     */
    @BindView(R.id.ll_add_success)
    LinearLayout ll_add_success;
    /**
     * 头部布局
     */
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.ll_add_unknown_faild)
    LinearLayout ll_add_unknown_fail;
    /**
     * Not bound by ButterKnife. It starts as navigate_bar_id in initUi, and onError or onResult
     * repoint it to ly_include. Its visibility is then changed by fullscreen video, orientation
     * changes, rename failures and camera removal.
     */
    View includeView;
    @BindView(R.id.a_vv_add_camera_video)
    AddCameraVideo a_vv_add_camera_video;
    @BindView(R.id.tv_how_add_a_camera)
    TextView tv_how_add_a_camera;
    @BindView(R.id.tv_set_device_name_tip)
    TextView tv_set_device_name_tip;
    @BindView(R.id.tv_add_success)
    TextView tv_add_success;
    /**
     * Static, so the value is shared by every instance of this activity. It is set in
     * onCameraStatus and cleared by checkNetworkAndStart, showNamingPanel, onError and onResult;
     * while it is true, onBackPressed ignores the back key.
     */
    private static boolean isBusy;

    /**
     * 上一个界面传入 - 设备uid
     */
    private String deviceUid = "";

    /**
     * 上一个界面传入 - 设备类型
     */
    private int deviceType;

    /**
     * 标记添加设备的类型
     */
    private int addCameraType;

    /**
     * Static. It is set in onResume and cleared in onStop, in onBackPressed and by the left
     * navigation button; it is checked before AddCameraModifyAccount is launched, so that screen
     * opens only while this activity is in front.
     */
    private static boolean isResumed;

    private AddCameraPresenter presenter;
    private ControlHandler handler;
    private Intent intent;

    private MessagePopup popupWindow;
    private TextView learnMoreView;
    /**
     * Set by onCameraAdded and onCameraRemoved. It stays null before either runs, and it is then
     * used for the retry after the account edit, the name-rule check and the analytics events.
     */
    private Camera camera = null;

    /**
     * While false, onKeyDown consumes the BACK key. It is cleared during network setup and on the
     * naming panel, and set again on errors, on results and when a camera is removed.
     */
    public boolean canGoBack = true;

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Order matters here: the extras are read before initUi, which branches on deviceType and
        // addCameraType. presenter and handler must exist before checkNetworkAndStart, which
        // calls either presenter.begin or onError.
        setContentView(R.layout.add_camera_control);
        //屏幕保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        popupWindow = new MessagePopup(this);
        intent = getIntent();
        deviceUid = intent.getStringExtra("add_device_uid");
        deviceType = intent.getIntExtra("add_device_type", 0);
        // When the extra is missing, the add type falls back to the IPC ordinal, so the
        // non-doorbell UI is shown.
        addCameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        initUi();
        presenter = new AddCameraPresenter(this, getIntent());
        handler = new ControlHandler(this);
        checkNetworkAndStart();
    }

    /**
     * 检查网络并开始添加任务
     */
    private void checkNetworkAndStart() {
        // Reset first, so that back presses still work if the start fails straight away.
        isBusy = false;
        // 检查网络
        if (isNetworkConnected()) {
            // The presenter receives the start time along with the callback, here the activity
            // itself.
            presenter.begin(this, System.currentTimeMillis());
        } else {
            // With no network the add never starts; the failure panel is shown with its retry and
            // cancel buttons.
            onError(R.string.add_camera_no_net_tip);
        }
    }

    /**
     * 初始化UI
     */
    private void initUi() {
        // Must run before any @BindView field below is touched, because those fields are null
        // until the binding fills them.
        ButterKnife.bind(this);
        learnMoreView = (TextView) findViewById(R.id.tv_learn_more);
        learnMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddCameraControl.this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", "https://www.vendor.example/appfaq?hideTit=1");
                startActivity(intent);
            }
        });
        includeView = findViewById(R.id.navigate_bar_id);
        // 顶部添加摄像头
        navigate_title.setText(R.string.add_camera_title);
        btn_navigate_right.setVisibility(View.GONE);

        // 初始化一个动画效果
        ipcamera_add_anim.setImageResource(R.drawable.add_camera_progress);
        // The cast throws ClassCastException unless the resource set just above inflates to an
        // AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) ipcamera_add_anim.getDrawable();
        animationDrawable.start();

        // Type 2 also hides the left navigation button. Both branches hide the how-to link, so it
        // starts hidden for every device type.
        if (2 == deviceType) {
            findViewById(R.id.btn_navigate_left).setVisibility(View.GONE);
            tv_how_add_a_camera.setVisibility(View.GONE);
        } else {
            tv_how_add_a_camera.setVisibility(View.GONE);
        }
        tv_how_add_a_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering fullscreen video shows includeView and leaving fullscreen hides it.
                // This is the reverse of onConfigurationChanged, which hides includeView in
                // landscape.
                a_vv_add_camera_video.setActivity(AddCameraControl.this);
                a_vv_add_camera_video.setOnClickFullScreen(new AddCameraVideo.FullScreenListener() {
                    @Override
                    public void onFullScreenEnter() {
                        if (includeView != null) {
                            includeView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFullScreenExit() {
                        if (includeView != null) {
                            includeView.setVisibility(View.GONE);
                        }
                    }
                });
                a_vv_add_camera_video.showVideo();
            }
        });
        // The doorbell type swaps in the device title, description and hint, and shows the
        // doorbell name chips instead of the camera chips. Tapping a chip copies its label into
        // et_camera_name; for example, tapping a chip labelled Front sets the field text to Front.
        if (addCameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            navigate_title.setText(R.string.add_device);
            add_device_control_describe.setText(R.string.add_device_control_describe);
            tv_set_device_name_tip.setText(getString(R.string.tv_set_device_name_tip));
            et_camera_name.setHint(getString(R.string.my_doorbell));
            fl_camera_name.setVisibility(View.GONE);
            fl_doorbell_name.setVisibility(View.VISIBLE);
            fl_doorbell_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
                @Override
                public void onChecked(View child) {
                    et_camera_name.setText(((CheckBox) child).getText());
                }
            });
        } else {
            fl_doorbell_name.setVisibility(View.GONE);
            fl_camera_name.setVisibility(View.VISIBLE);
            fl_camera_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
                @Override
                public void onChecked(View child) {
                    et_camera_name.setText(((CheckBox) child).getText());
                }
            });
        }
    }

    /**
     * 判断网络是否连接
     *
     * @return true：网络连接
     */
    private boolean isNetworkConnected() {
        // Returns false when the connectivity service is unavailable or there is no active
        // network, and true only for a connected active network.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }


    /**
     * 按需显示添加说明入口，并通知EZLink服务
     */
    private void broadcastDeviceSearch() {

        if (null != tv_how_add_a_camera && TextUtils.isEmpty("6459")) {
            tv_how_add_a_camera.setVisibility(View.VISIBLE);
        }
        // Broadcasts EZLinkService.ACTION_STOP, which tells the EZLink service to stop.
        sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
    }

    // ---------------------------------------------------------
    // Presenter Callback
    @Override
    public void onProgress(final int progress, final int describeResId) {
        // Each view is checked for null, so a progress callback that arrives while the fields are
        // unbound changes nothing. For example, progress 45 sets the bar to 45 and the label to
        // "45%".
        if (null != pb_add_camera) {
            pb_add_camera.setProgress(progress);
        }
        if (null != add_progress_describe) {
            add_progress_describe.setText(describeResId);
        }
        if (null != tv_add_camera_progress) {
            tv_add_camera_progress.setText(progress + "%");
        }
    }

    @Override
    public void showNamingPanel(int progress) {
        // Switches to the success/naming panel. It hides the failure and loading panels and locks
        // the back key until a name is committed. The analytics event carries the current camera
        // field, which may still be null.
        pb_add_camera.setProgress(progress);
        isBusy = false;
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_loading.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.VISIBLE);
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_ok);
        canGoBack = false;
        navigate_title.setText(R.string.add_camera_set_name_title);
        // 添加设备连接页，数据统计
        AnalyticsTracker.getInstance().logEvent("AddDevice_Connection", null, camera);

    }

    /**
     * Stores the found camera as a global attribute, opens IPCWiFiConnectionActivity with the add
     * type, and 500 ms later switches this activity to the naming panel at 100 percent.
     */
    @Override
    public void onCameraFound(Camera camera) {
        // 保存当前在创建的摄像头
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);

        Map<String, Serializable> extras = new HashMap<>();
        extras.put("add_camera_type", addCameraType);
        UiUtils.startActivityWithExtrasAndTransition(this, IPCWiFiConnectionActivity.class, false, extras, true);
        // 延迟进行100%进度更新
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNamingPanel(100);
            }
        }, 500);
    }

    /**
     * The check runs only when the password is non-empty. It then fails if the IPC UID is empty,
     * if the UID does not match the pattern, or if the password differs from the value
     * IvyCryptoJni generates for that UID. An empty password therefore always takes the else
     * branch and opens the account editor right away.
     */
    @Override
    public void onCameraAdded(Camera camera) {
        this.camera = camera;
        if (!camera.getPassword().equals("")
                && (TextUtils.isEmpty(camera.getIpcUid()) || !camera.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBb][0-9A-Za-z]+$")
                || !camera.getPassword().equals(IvyCryptoJni.generatePassword(camera.getIpcUid())))) {
            onError(R.string.s_err_userorpwd);
            // 隐藏重试和取消按钮
            findViewById(R.id.btn_try_again).setVisibility(View.GONE);
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            // 1000ms之后，弹出界面，让用户修改密码
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isResumed) {
                        Intent intent = new Intent(AddCameraControl.this, AddCameraModifyAccount.class);
                        intent.putExtra("add_camera_type", addCameraType);
                        // Request code 1000 is the one onActivityResult checks before it retries
                        // with the new credentials.
                        startActivityForResult(intent, 1000);
                    }
                }
            }, 1000);
        } else {
            if (isResumed) {
                Intent intent = new Intent(this, AddCameraModifyAccount.class);
                intent.putExtra("add_camera_type", addCameraType);
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    public void onTimeout() {
        // 清空Account，触发重新登录
        Account.getInstance().cleanAccountInfo(this);
        // ControlHandler handles message 1623 by opening LoginActivity, which happens 2 s after
        // the account is cleared.
        handler.sendEmptyMessageDelayed(1623, 2000);
    }

    @Override
    public void onCameraUpdated(final Camera camera) {
        // Waits 1 s, then asks the presenter to log in to the updated camera.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loginCamera(camera);
            }
        }, 1000);
    }

    @Override
    public void onCancel() {
        // Doorbell and floodlight types go on to InstallDoorbellVideoActivity with the current
        // camera stored globally; every other type goes to MainActivity. Both branches call
        // finishAddFlow before starting the next screen.
        updateLoadingMessage("");
        if (addCameraType == EAddCameraType.TYPE_DOORBELL.ordinal() || addCameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            // 门铃----》开始门铃配网
            // 保存当前在创建的摄像头
            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
            Map<String, Serializable> extras = new HashMap<>();
            extras.put("add_camera_type", addCameraType);
            CameraUtils.finishAddFlow();
            UiUtils.startActivityWithExtras(this, InstallDoorbellVideoActivity.class, true, extras);
        } else {
            // 跳转到主页
            CameraUtils.finishAddFlow();
            UiUtils.startActivity(this, MainActivity.class, true);
        }


    }

    /**
     * Shows the failure panel with centred text and allows going back. It also repoints
     * includeView to ly_include and makes it visible, so later fullscreen, orientation and
     * rename-failure handling act on that view.
     */
    @Override
    public void onError(int stringResId) {
        isBusy = false;
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_fail);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        add_faild_error.setText(stringResId);
        add_faild_error.setGravity(Gravity.CENTER);
        canGoBack = true;
        includeView = findViewById(R.id.ly_include);
        if (includeView != null) {
            includeView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_navigate_left).setVisibility(View.VISIBLE);
        if (2 == deviceType && TextUtils.isEmpty("6459")) {
            learnMoreView.setVisibility(View.VISIBLE);
        } else {
            learnMoreView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onResult(boolean result) {
        isBusy = false;
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_fail);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        add_faild_error.setGravity(Gravity.LEFT);
        if (result) {
            broadcastDeviceSearch();
            ll_add_unknown_fail.setVisibility(View.GONE);
            // The _5g tip is chosen when the UID has exactly 20 alphanumerics, then one of the
            // listed marker letters, then at least one more alphanumeric. For example, a
            // 22-character UID whose 21st character is H gets the _5g tip, while an H in position
            // 22 does not.
            if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && deviceUid.matches("^[0-9A-Za-z]{20}[HhIiNnkK7OoPp][0-9A-Za-z]+$")) {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip_5g);
            } else {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip);
            }
            learnMoreView.setVisibility(TextUtils.isEmpty("6459") ? View.VISIBLE : View.GONE);
        } else {
            ll_add_unknown_fail.setVisibility(View.GONE);
            ll_add_faild.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && deviceUid.matches("^[0-9A-Za-z]{20}[HhIiNnkK7OoPp][0-9A-Za-z]+$")) {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip_5g);
            } else {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip);
            }

            learnMoreView.setVisibility(View.GONE);
        }
        canGoBack = true;
        includeView = findViewById(R.id.ly_include);
        if (includeView != null) {
            includeView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_navigate_left).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginResult(boolean isVIP, String cameraId) {
        // Stores the VIP flag under the camera id; nothing is saved when the id is null or empty.
        if (!TextUtils.isEmpty(cameraId)) {
            AppPrefs ap = new AppPrefs(this);
            ap.setFlag(cameraId, isVIP);
        }
    }

    // ---------------------------------------------------------
    // Activity Callback
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result for request 1000 retries with the new credentials, reading element 0 as the
        // username and element 1 as the password. Any non-OK result code other than -1001 closes
        // this activity.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1000) {
                // 使用新的用户名和密码重新添加
                String[] newAccount = data.getStringArrayExtra("add_device_new_usrpwd");
                if (camera != null) {
                    camera.setUsername(newAccount[0]);
                    camera.setPassword(newAccount[1]);
                    // The loading panel is restored before checkMigration, so the retry shows
                    // progress instead of the earlier failure panel.
                    showLoadingState();
                    presenter.checkMigration(camera);
                }
            }
        } else if (-1001 != resultCode) {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // While an add is running, the back press is dropped entirely.
        if (!isBusy) {
            isResumed = false;
            super.onBackPressed();
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_try_again, R.id.btn_cancel, R.id.btn_wired_connection,
            R.id.btn_unknown_cancel, R.id.btn_add_camera_name_commit})
    public void onClick(View v) {
        // Dispatches by view id for the buttons bound in the view binder. Try-again and
        // unknown-cancel only finish the activity; cancel finishes and then ends the whole add
        // flow.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                isResumed = false;
                finish();
                break;
            case R.id.btn_cancel:
                finish();
                CameraUtils.finishAddFlow();
                break;
            case R.id.btn_wired_connection:
                // 点击“使用网线连接”，跳转到“选择添加方式”界面
                CameraUtils.finishAddFlow();
                Map<String, Serializable> extras = new HashMap<>();
                extras.put("add_device_uid", deviceUid);
                extras.put("add_device_type", deviceType);
                // The current UID and device type are passed on, so that AddCameraChooseWay can
                // start a wired add for the same device.
                UiUtils.startActivityWithExtras(this, AddCameraChooseWay.class, true, extras);
                break;
            case R.id.btn_try_again:
            case R.id.btn_unknown_cancel:
                //重新设置
                finish();
                break;
            case R.id.btn_add_camera_name_commit:
                // An empty or blank name falls back to the doorbell or camera default string.
                // Unless CameraUtils.skipsNameCheck allows the camera, the name must be 1 to 20
                // characters of letters, digits, spaces, +, _, - or CJK ideographs. For example,
                // "Front Door" passes, while "Cam#1" or a 21-character name shows a toast and
                // stops here.
                String name = et_camera_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    if (addCameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
                        name = getString(R.string.my_doorbell);
                    } else {
                        name = getString(R.string.s_my_camera);
                    }
                }
                // 部分设备不做命名规则校验
                if (!CameraUtils.skipsNameCheck(camera) && !name.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
                    ToastUtil.showLongToast(R.string.alexa_devicename);
                    return;
                }
                // 创建名称，数据统计
                AnalyticsTracker.getInstance().logEvent("AddDevice_CreateName", null, camera);
                // The loading dialog covers the rename request; a failure comes back through
                // onRenameFailed.
                showLoadingDialog();
                presenter.renameCamera(name);
                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //获取屏幕方向
        if (this.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (a_vv_add_camera_video != null) {
                a_vv_add_camera_video.setViewLandscape(this);
            }
            if (includeView != null) {
                includeView.setVisibility(View.GONE);
            }
        } else if (this.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (a_vv_add_camera_video != null) {
                a_vv_add_camera_video.setViewPortrait(this);
            }
            if (includeView != null) {
                includeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BACK first dismisses any open popup. If canGoBack is false the event is consumed
            // here and never reaches onBackPressed.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismissPopup();
            }
            if (!canGoBack) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重置显示loading显示状态
     */
    private void showLoadingState() {
        ll_add_loading.setVisibility(View.VISIBLE);
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.GONE);
        ipcamera_add_anim.setImageResource(R.drawable.add_camera_progress);
        AnimationDrawable animationDrawable = (AnimationDrawable) ipcamera_add_anim.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Leaving the screen stops the presenter's tasks and the video and closes the popup.
        // onResume does not restart the tasks, because the add begins only from initView.
        super.onStop();
        isResumed = false;
        // 暂停工作
        presenter.stopTasks();
        if (null != a_vv_add_camera_video
                && null != a_vv_add_camera_video.getVideoView()) {
            a_vv_add_camera_video.getVideoView().pause();
            a_vv_add_camera_video.getVideoView().stopPlayback();
        }
        if (null != popupWindow) {
            popupWindow.dismissPopup();
        }
    }

    @Override
    public void onCloudServerSelected(CurrentCloudServcer server) {
        // 开始云服务配置流程
        updateLoadingMessage("");
        // The add flow is finished before FreeCloudServiceDetailActivity opens with the selected
        // server.
        CameraUtils.finishAddFlow();
        Map<String, Serializable> extras = new HashMap<>();
        extras.put("current_free_cloud_service", server);
        UiUtils.startActivityWithExtras(this, FreeCloudServiceDetailActivity.class, true, extras);
    }

    @Override
    public void onCameraStatus(Camera camera, int addCameraType) {
        // Marks the add as busy and hides the left navigation button before handing the camera to
        // startAdd; a null camera is not passed on.
        isBusy = true;
        findViewById(R.id.btn_navigate_left).setVisibility(View.GONE);
        if (null != camera) {
            presenter.startAdd(camera);
        }
    }

    @Override
    public void onRenameFailed(int responseCode) {
        updateLoadingMessage("");
        // Response code 20216 picks a different message from all other codes. In both cases the
        // popup is anchored to includeView, which is made visible first, and nothing is shown if
        // includeView or the popup is null.
        if (responseCode == 20216) {
            if (null != popupWindow) {
                if (null != includeView) {
                    includeView.setVisibility(View.VISIBLE);
                    popupWindow.showMessage(includeView, R.string.camera_alexa_modification_failed);
                }

            }
        } else {
            if (null != popupWindow) {
                if (null != includeView) {
                    includeView.setVisibility(View.VISIBLE);
                    popupWindow.showMessage(includeView, R.string.camera_list_update_dev_name_fail);
                }

            }
        }
    }

    @Override
    public void onCameraRemoved(Camera camera) {
        // A null camera is ignored. Otherwise the camera is stored, and the presenter runs unbind,
        // grant query, Wi-Fi config check, region update, push unsubscribe and disconnect in that
        // order; back is then allowed again.
        if (camera == null) {
            return;
        }
        this.camera = camera;
        presenter.unbindCamera(camera);
        presenter.queryGrants(camera);
        presenter.checkWifiConfig(camera);
        presenter.updateRegion(camera);
        presenter.unsubscribePush(camera);
        presenter.disconnectCamera(camera);
        canGoBack = true;
        if (includeView != null) {
            includeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraChecked(Camera camera) {
        String ssid = intent.getStringExtra("add_wifi_ssid");
        String pwd = intent.getStringExtra("add_wifi_pwd");
        // The marker is the fourth character from the end, with at least 20 alphanumerics before
        // it and exactly 3 after it. For example, a 24-character UID ending in B123 starts the AP
        // task, one ending in F123 starts the smart-link task, and one ending in X123 reports a
        // UID error. Each task path also blocks the back key.
        if (deviceUid.matches("[a-zA-Z0-9]{20,}[AaCcEe5][a-zA-Z0-9]{3}")) {
            canGoBack = false;
            // The encryption type extra falls back to -1 when it is missing; the smart-link branch
            // always passes -1.
            byte authType = intent.getByteExtra("add_wifi_encrypt_type", (byte) -1);
            presenter.startEzLinkTask(this, ssid, pwd, deviceUid, authType, camera);

        } else if (deviceUid.matches("[a-zA-Z0-9]{20,}[Bb][a-zA-Z0-9]{3}")) {
            canGoBack = false;
            presenter.startApTask(this, ssid, pwd, deviceUid, camera);

        } else if (deviceUid.matches("[a-zA-Z0-9]{20,}[FfGg][a-zA-Z0-9]{3}")) {
            canGoBack = false;
            presenter.startSmartLinkTask(this, ssid, pwd, deviceUid, (byte) -1, camera);
        } else {
            onError(R.string.s_err_uid_reg_err);
        }
    }

    /**
     * Holds the activity only through a WeakReference, so pending delayed messages do not keep a
     * finished activity reachable.
     */
    private static class ControlHandler extends Handler {
        private WeakReference<AddCameraControl> controlRef;

        ControlHandler(AddCameraControl control) {
            this.controlRef = new WeakReference<>(control);
        }

        @Override
        public void handleMessage(Message msg) {

            AddCameraControl control = controlRef.get();
            // If the activity has already been collected, the message is dropped.
            if (control == null) {
                return;
            }
            try {
                super.handleMessage(msg);
                // 1622 ends the add flow and opens MainActivity; 1623 opens LoginActivity; other
                // codes are ignored.
                switch (msg.what) {

                    case 1622:
                        // 跳转到主页
                        CameraUtils.finishAddFlow();
                        UiUtils.startActivity(control, MainActivity.class, true);
                        break;

                    case 1623:
                        // 跳转到登陆页面
                        UiUtils.startActivity(control, LoginActivity.class, true);
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during handling is logged and shown to the user as the generic
                // add-device error.
                control.onError(R.string.s_err_add_device);
            }
        }
    }
}
