/*
 * Lets the user enter the login name and password for the device held in an application-wide
 * current-device attribute (camera, base station or NVR), logs in to that device with them and, if
 * that works, sends an update request through RequestManager. create sets the layout, and
 * initControl binds the views, builds the three presenters and loads the device matching the
 * live_device_type extra. The Connect button writes the typed values onto that shared device
 * object and keeps the old ones in originalUsername and originalPassword so each failure path can
 * put them back. A successful login with an empty password opens an account-change screen instead
 * of uploading; otherwise the screen closes when the update request succeeds.
 */
package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.UpdateCameraRequest;
import com.zendevo.zendevo.request.UpdateNvrUserPwdRequest;
import com.zendevo.zendevo.request.UpdateStationUserPwdRequest;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.add.AddCameraReset;
import com.zendevo.zendevo.module.add.AddDeviceReset;
import com.zendevo.zendevo.module.add.AddNVRReset;
import com.zendevo.zendevo.module.add.AddStationReset;
import com.zendevo.zendevo.module.add.ModifyStationAccountActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LiveAccountConfirmActivity extends BaseActivity {

    @BindView(R.id.et_add_camera_username)
    CommonEditText et_add_camera_username;
    @BindView(R.id.et_add_camera_password)
    CommonEditText et_add_camera_password;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.forget_psw_username)
    TextView forget_psw_username;
    @BindView(R.id.tv_add_camera_tip)
    TextView mTvAddCameraTip;
    /**
     * Only the device for the branch taken in initControl is loaded; the other two stay null.
     */
    public Camera camera;
    public BaseStation station;
    private CameraOps cameraPresenter;
    private BaseStationOps stationPresenter;
    private NvrOps nvrPresenter;
    /**
     * Stays -1 until initControl reads the extra, which defaults to the CAMERA value.
     */
    private int deviceType = -1;
    private NVR nvr;
    /**
     * Credentials the device held before the typed ones were written onto it. Each confirm method
     * sets them just before overwriting, and its asynchronous callbacks read them back to restore
     * the device, so all three flows share these two fields.
     */
    private String originalUsername = "";
    private String originalPassword = "";
    /**
     * Ordinal of EAddCameraType; it is used only to choose the reset screen in the camera case of
     * the forgot-password link.
     */
    private int addCameraType;

    @Override
    public void create() {
        Intent intent = getIntent();
        // Without the extra the type is TYPE_IPC, which sends the forgot-password link to
        // AddCameraReset.
        addCameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        // The layout must be set before initControl, because ButterKnife.bind looks up the
        // required views in it and throws if one is missing.
        setContentView(R.layout.add_camera_modifyaccount);
        initControl();
    }

    private void initControl() {
        ButterKnife.bind(this);
        // Each device kind has its own operations object: the camera flow uses cameraPresenter,
        // the station flow stationPresenter, and the NVR flow nvrPresenter.
        cameraPresenter = new ELLARAMethodImpl();
        stationPresenter = new NvrMethodImpl();
        nvrPresenter = new NvrMethodImpl2();

        navigate_title.setText(R.string.setting_security_settings);
        btn_navigate_right.setVisibility(View.GONE);
        // The device type decides the hints, texts and which global attribute supplies the device.
        // For example, without the extra deviceType is the CAMERA value, so the else branch loads
        // global_current_camera.
        deviceType = getIntent().getIntExtra("live_device_type", EDeviceType.CAMERA.getValue());
        if (deviceType == EDeviceType.BASE_STATION.getValue()) {
            // The cast requires the attribute to hold a BaseStation; if it is absent, station
            // stays null and confirmStationAccount only hides the progress.
            station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
            mTvAddCameraTip.setText(getString(R.string.add_station_username_psw_input_note));
            et_add_camera_password.setHint(getString(R.string.basestation_password));
            et_add_camera_username.setHint(getString(R.string.basestation_user_name));
            forget_psw_username.setText(getResources().getString(R.string.add_camera_forget));
        } else if (deviceType == EDeviceType.NVR.getValue() || deviceType == 4) {
            nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
            mTvAddCameraTip.setText(getString(R.string.add_nvr_enter_username_password));
            // The NVR login name is fixed to admin and the field is disabled, so the user types
            // only the password, and checkUsername passes because the text is already set.
            et_add_camera_username.setText("admin");
            et_add_camera_username.setEnabled(false);
            et_add_camera_password.setHint(getResources().getString(R.string.add_nvr_confirm_psw_hint));
            forget_psw_username.setText(getResources().getString(R.string.add_nvr_forget_password));
        } else {
            // The camera branch keeps the layout's own hints and texts.
            camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        }
        // BaseActivity sets ly_include only after create() returns, so the anchor is found here.
        popwindow.showMessage(findViewById(R.id.ly_include), R.string.user_pwd_is_error);
    }

    /**
     * The generated binder delivers clicks on these four ids here after debouncing, so one tap
     * cannot run an action twice in quick succession.
     */
    @OnClick({R.id.btn_navigate_left, R.id.btn_conn, R.id.btn_cancel, R.id.forget_psw_username})
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow and Cancel do the same thing: leave the add flow and start
            // MainActivity with the flag set to true.
            case R.id.btn_navigate_left:
                CameraUtils.exitAddFlow();
                UiUtils.startActivity(this, MainActivity.class, true);
                break;
            case R.id.btn_conn:
                // Only the username is required; an empty password passes this check and the login
                // is still attempted.
                if (!checkUsername()) {
                    return;
                }
                // Progress is shown once here, and each confirm method's callbacks then hide it
                // with the message they choose.
                showProgress();
                if (deviceType == EDeviceType.CAMERA.getValue()) {
                    confirmCameraAccount();
                } else if (deviceType == EDeviceType.BASE_STATION.getValue()) {
                    confirmStationAccount();
                } else if (deviceType == EDeviceType.NVR.getValue() || deviceType == 4) {
                    confirmNvrAccount();
                }
                break;
            case R.id.btn_cancel:
                CameraUtils.exitAddFlow();
                UiUtils.startActivity(this, MainActivity.class, true);
                break;
            case R.id.forget_psw_username:
                // The NVR reset applies only to the NVR value; any other non-station type,
                // including 4, takes the camera branch and is decided by addCameraType.
                if (deviceType == EDeviceType.BASE_STATION.getValue()) {
                    UiUtils.startActivity(this, AddStationReset.class, false);
                } else if (deviceType == EDeviceType.NVR.getValue()) {
                    UiUtils.startActivity(this, AddNVRReset.class, false);
                } else {
                    // Non-IPC camera types pass add_camera_type on to AddDeviceReset, while IPC
                    // opens AddCameraReset with no extras.
                    if (addCameraType != EAddCameraType.TYPE_IPC.ordinal()) {
                        Map<String, Serializable> extras = new HashMap<>();
                        extras.put("add_camera_type", addCameraType);
                        UiUtils.startActivityWithExtras(this, AddDeviceReset.class, false, extras);
                    } else {
                        UiUtils.startActivity(this, AddCameraReset.class, false);
                    }

                }
                break;
        }
    }


    /**
     * Puts the typed credentials on the shared camera and logs in through login. On
     * success the account must have ADMIN permission before it is uploaded. A null camera only
     * clears the progress.
     */
    private void confirmCameraAccount() {
        if (null == camera) {
            hideProgress("");
            return;
        }
        // Both values are trimmed, matching the trim checkUsername used to reject a blank
        // username.
        String username = et_add_camera_username.getText().trim();
        String password = et_add_camera_password.getText().trim();
        // The old values are saved before overwriting so every failure callback can write them
        // back onto the shared camera.
        originalUsername = camera.getUsername();
        originalPassword = camera.getPassword();
        // The typed values go onto the shared camera itself, because login takes that object and
        // the later upload sends it.
        camera.setUsername(username);
        camera.setPassword(password);
        cameraPresenter.login(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                Camera cam = (Camera) data;
                if (null == cam) {
                    return;
                }

                // A successful login is not enough: a non-ADMIN account gets a toast, has its old
                // credentials restored and has progress hidden with 0, with no upload.
                if (cam.getPermission() != ECameraPermission.ADMIN) {
                    ToastUtil.showLongToast(R.string.fs_setup_permission_err);
                    cam.setUsername(originalUsername);
                    cam.setPassword(originalPassword);
                    hideProgress(0);
                    return;
                }
                // An empty password after login opens LiveModifyAccountActivity instead of
                // uploading the account.
                if (cam.getPassword().equals("")) {
                    UiUtils.startActivity(LiveAccountConfirmActivity.this, LiveModifyAccountActivity.class,
                            true);
                } else {
                    showProgress();
                    // Each flag is copied only when the helper returns 1; for example, a
                    // getStoreSupport result of 0 leaves the camera's store flag as it was.
                    if (1 == CameraUtils.getRichMediaSupport(cam)) {
                        cam.setSupportRichMedia(CameraUtils.getRichMediaSupport(cam));
                    }
                    if (1 == CameraUtils.getStoreSupport(cam)) {
                        cam.setSupportStore(CameraUtils.getStoreSupport(cam));
                    }
                    UpdateCameraRequest request = new UpdateCameraRequest(cam);
                    RequestManager.getInstance().addRequest(
                            RequestManager.create(new ResponseListener() {
                                @Override
                                public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                                    // Upload failure restores the old credentials even though the
                                    // new ones logged in, then picks a message by error code, with
                                    // the generic update-failed text for any code other than 66,
                                    // 1244 and 30041.
                                    cam.setUsername(originalUsername);
                                    cam.setPassword(originalPassword);
                                    switch (errorCode) {
                                        case 66:
                                            hideProgress(R.string.fs_system_upgrade);
                                            break;
                                        case 1244:
                                            hideProgress(R.string.camera_list_loadding_err);
                                            break;
                                        case 30041:
                                            hideProgress(R.string.s_login_expired);
                                            break;
                                        default:
                                            hideProgress(R.string.camera_list_update_dev_name_fail);
                                            break;
                                    }
                                }

                                @Override
                                public void onResponseSucceed(Response2 response, Object obj) {
                                    // Only a successful upload closes this screen.
                                    hideProgress(0);
                                    finish();
                                }
                            }, request).build());
                }
            }

            @Override
            public void onError(Object data, int error) {
                Camera camera = (Camera) data;
                if (null == camera) {
                    return;
                }
                // On login failure the credentials are restored on the camera the callback
                // returned, and that camera is released with a null callback before the message is
                // chosen.
                camera.setUsername(originalUsername);
                camera.setPassword(originalPassword);
                cameraPresenter.releaseCamera(camera, null);
                // Map the login error code to a message
                switch (error) {
                    // For example, error 3 shows s_err_userorpwd, while an unlisted code such as 5
                    // falls to the default and shows s_login_fail.
                    case 3:
                        hideProgress(R.string.s_err_userorpwd);
                        break;
                    case 8:
                        hideProgress(R.string.s_exceed_max_user);
                        break;
                    case 11:
                        hideProgress(R.string.s_login_timeout);
                        break;
                    case 14:
                        hideProgress(R.string.s_camera_outline);
                        break;
                    case 6:
                        hideProgress(R.string.s_err_login_refused);
                        break;
                    case 16:
                        hideProgress(R.string.fs_setup_permission_err);
                        break;
                    default:
                        hideProgress(R.string.s_login_fail);
                        break;
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * This follows the same flow as the camera, but logs in through loginDevice and has no
     * permission check. The update request carries the typed username and password separately from
     * the NVR.
     */
    private void confirmNvrAccount() {
        if (nvr == null) {
            hideProgress("");
            return;
        }
        String username = et_add_camera_username.getText().trim();
        String password = et_add_camera_password.getText().trim();
        // Same save-then-overwrite as the camera flow, using the NVR's userName and password.
        originalUsername = nvr.getUserName();
        originalPassword = nvr.getPassword();
        nvr.setUserName(username);
        nvr.setPassword(password);

        nvrPresenter.loginDevice(nvr, new NvrCallback() {
            @Override
            public void onSuccess(Object data) {
                NVR n = (NVR) data;
                if (n == null) {
                    return;
                }
                // Empty password: the login result replaces the global_current_nvr attribute that
                // initControl read, and then ModifyNVRAccountActivity starts.
                if (n.getPassword().equals("")) {
                    ZendevoApplication.getInstance().putAttribute("global_current_nvr", n);
                    UiUtils.startActivity(LiveAccountConfirmActivity.this, ModifyNVRAccountActivity.class,
                            true);
                } else {
                    showProgress();
                    UpdateNvrUserPwdRequest request = new UpdateNvrUserPwdRequest(n, username, password);
                    RequestManager.getInstance().addRequest(
                            RequestManager.create(new ResponseListener() {

                                @Override
                                public void onResponseFailed(Response2 response, int error,
                                                             String errorMsg) {
                                    // The restore targets the activity's nvr field rather than n,
                                    // the object returned by the login callback.
                                    if (nvr != null) {
                                        nvr.setUserName(originalUsername);
                                        nvr.setPassword(originalPassword);
                                    }
                                    switch (error) {
                                        case 66:
                                            hideProgress(R.string.fs_system_upgrade);
                                            break;
                                        case 1244:
                                            hideProgress(R.string.camera_list_loadding_err);
                                            break;
                                        case 30041:
                                            hideProgress(R.string.s_login_expired);
                                            break;
                                        default:
                                            hideProgress(R.string.camera_list_update_dev_name_fail);
                                            break;
                                    }
                                }

                                @Override
                                public void onResponseSucceed(Response2 response, Object obj) {
                                    hideProgress(0);
                                    finish();
                                }
                            }, request).build());
                }
            }

            @Override
            public void onError(Object data, int error) {
                // A login error shows no message: the credentials are restored, the device is
                // disconnected and the screen closes with the slide-out animation, whatever the
                // error code.
                if (nvr != null) {
                    nvr.setUserName(originalUsername);
                    nvr.setPassword(originalPassword);
                    nvrPresenter.disconnectDevice(nvr);
                }
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Object data, int error) {

            }
        });

    }

    /**
     * Station version of the confirm flow. It logs in through connectStation and, like the camera
     * flow, requires ADMIN permission. On an empty password it passes the station to
     * ModifyStationAccountActivity through AppGlobals.currentBaseStation. Otherwise the update
     * request takes the station object carrying the typed credentials. A null station only hides
     * the progress.
     */
    private void confirmStationAccount() {
        if (null == station) {
            hideProgress("");
            return;
        }
        String username = et_add_camera_username.getText().trim();
        String password = et_add_camera_password.getText().trim();
        originalUsername = station.getUser();
        originalPassword = station.getPwd();
        station.setUser(username);
        station.setPwd(password);

        stationPresenter.connectStation(station, new BaseStationCallback() {
            @Override
            public void onSuccess(Object data) {
                // Declared final so the anonymous ResponseListener below can capture it to restore
                // the credentials.
                final BaseStation baseStation = (BaseStation) data;
                if (null == baseStation) {
                    return;
                }
                if (baseStation.getPermission() != ECameraPermission.ADMIN) {
                    ToastUtil.showLongToast(R.string.fs_setup_permission_err);
                    baseStation.setUser(originalUsername);
                    baseStation.setPwd(originalPassword);
                    hideProgress(0);
                    return;
                }
                // Unlike the NVR flow, the empty-password case hands the station over through
                // AppGlobals.currentBaseStation rather than an application attribute.
                if (baseStation.getPwd().equals("")) {
                    AppGlobals.currentBaseStation = baseStation;
                    UiUtils.startActivity(LiveAccountConfirmActivity.this, ModifyStationAccountActivity.class,
                            true);
                } else {
                    showProgress();

                    UpdateStationUserPwdRequest request = new UpdateStationUserPwdRequest(baseStation);
                    RequestManager.getInstance().addRequest(
                            RequestManager.create(new ResponseListener() {

                                @Override
                                public void onResponseFailed(Response2 response, int error,
                                                             String errorMsg) {
                                    // Upload failure puts the old credentials back on the station
                                    // object that logged in, then maps the error code the same way
                                    // as the camera and NVR flows.
                                    if (baseStation != null) {
                                        baseStation.setUser(originalUsername);
                                        baseStation.setPwd(originalPassword);
                                    }
                                    switch (error) {
                                        case 66:
                                            hideProgress(R.string.fs_system_upgrade);
                                            break;
                                        case 1244:
                                            hideProgress(R.string.camera_list_loadding_err);
                                            break;
                                        case 30041:
                                            hideProgress(R.string.s_login_expired);
                                            break;
                                        default:
                                            hideProgress(R.string.camera_list_update_dev_name_fail);
                                            break;
                                    }
                                }

                                @Override
                                public void onResponseSucceed(Response2 response, Object obj) {
                                    hideProgress(0);
                                    finish();
                                }
                            }, request).build());
                }
            }

            @Override
            public void onError(Object data, int error) {
                // As in the NVR flow, a login error closes the screen without a message after
                // restoring and disconnecting the station held in the field.
                if (station != null) {
                    station.setUser(originalUsername);
                    station.setPwd(originalPassword);
                    stationPresenter.disconnectStation(station);
                }
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Object data, int error) {
            }
        });
    }

    /**
     * Returns false after focusing the username field and showing a toast when the trimmed text is
     * empty; for example, three spaces trim to an empty string and are rejected. The password is
     * not checked.
     */
    private boolean checkUsername() {
        if (TextUtils.isEmpty(et_add_camera_username.getText().trim())) {
            et_add_camera_username.requestFocus();
            ToastUtil.showLongToast(R.string.live_video_input_camera_username);
            return false;
        }
        return true;
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Back closes this screen and leaves the add flow with the slide-out animation, but unlike
     * Cancel it does not start MainActivity.
     */
    @Override
    public void onBackPressed() {
        finish();
        CameraUtils.exitAddFlow();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
