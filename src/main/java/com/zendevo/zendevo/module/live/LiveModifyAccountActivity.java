/*
 * Lets the user set a new username and password on the current camera, then reports the changed
 * camera to the server. create sets the layout, and initControl binds the views, builds an
 * ELLARAMethodImpl and reads the camera from an application attribute. The save button runs
 * validateInput and then changeUserNameAndPassword. On success, and only while the screen is in
 * the foreground, an UpdateCameraRequest is queued; a successful reply sets
 * IntentKeys.cameraInfoChanged and finishes. Going back cleans up and opens MainActivity.
 */
package com.zendevo.zendevo.module.live;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.request.UpdateCameraRequest;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

/**
 * 修改摄像机账号密码
 **/
public class LiveModifyAccountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_username)
    CommonEditText et_username;
    @BindView(R.id.et_password1)
    CommonEditText et_password1;
    @BindView(R.id.et_password2)
    CommonEditText et_password2;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    /**
     * Created in initControl. It is used for the change call and, when the camera reports status
     * 3, to release the camera.
     */
    private CameraOps accountApi;

    /** 当前页面是否在前台 */
    private boolean isForeground = false;

    /**
     * Static, so one value is shared by every instance and outlives this activity. It is
     * reassigned on each initControl and is what changeUserNameAndPassword receives.
     */
    public static Camera currentCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    /**
     * Runs from create after setContentView, because ButterKnife.bind looks the views up in that
     * layout and the lines below write to them.
     */
    private void initControl() {
        ButterKnife.bind(this);

        accountApi = new ELLARAMethodImpl();
        navigate_title.setText(R.string.live_video_username_password_title);
        et_username.setHint(getString(R.string.live_video_hint_camera_username));
        btn_navigate_right.setVisibility(View.GONE);

        // 从全局变量中获取当前操作摄像机
        currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isForeground stays true from onResume until onStop, so a camera success that arrives
        // while the screen is stopped skips the server upload.
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    public void create() {
        setContentView(R.layout.live_video_modify_account);
        initControl();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify_save:
                submitAccountChange();
                break;

            case R.id.btn_navigate_left:
                returnToMain();
                break;

            default:
                break;
        }
    }

    /**
     * 触发修改用户名密码操作请求
     */
    private void submitAccountChange() {
        // When validation fails nothing is sent and no progress is shown; validateInput has
        // already toasted the reason.
        if (!validateInput()) {
            return;
        }

        // Set again so that the success callback's isForeground check passes, unless onStop runs
        // before the camera replies.
        isForeground = true;
        showProgress();

        final String username = et_username.getText().trim();
        final String password = et_password1.getText().trim();

        CameraCallback changePasswordListener = new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                final Camera camera = (Camera) data;
                if (camera == null) {
                    return;
                }

                // Only in the foreground is the first progress indicator closed and a second one
                // opened for the upload; otherwise the changed camera is not reported.
                if (isForeground) {
                    hideProgress(0);

                    showProgress();
                    // 上传修改后的摄像机信息
                    if (1 == CameraUtils.getSupportRichMedia(camera)) {
                        // Each support flag is written back onto the camera only when CameraUtils
                        // reports 1. For example, a rich-media value of 1 is stored before the
                        // upload, while 0 leaves the field as it was.
                        camera.setSupportRichMedia(CameraUtils.getSupportRichMedia(camera));
                    }
                    if (1 == CameraUtils.getSupportStore(camera)) {
                        camera.setSupportStore(CameraUtils.getSupportStore(camera));
                    }

                    // The request is built from the updated camera and queued through
                    // RequestManager. Its listener either finishes the screen or turns the error
                    // id into a message.
                    UpdateCameraRequest updateCameraRequest = new UpdateCameraRequest(camera);
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseSucceed(Response2 response, Object data) {
                            // 停留一秒
                            SystemClock.sleep(1000);
                            // After closing the indicator, the shared IntentKeys flag records that
                            // camera info changed, and then the screen finishes.
                            hideProgress(0);
                            IntentKeys.cameraInfoChanged = true;
                            finish();
                        }

                        @Override
                        public void onResponseFailed(Response2 response, int errID, String errDesc) {
                            // Error 30041 also clears the saved account and opens LoginActivity.
                            // Errors 1244 and 66 only show their own messages, and any other id
                            // shows the update-failed message.
                            switch (errID) {
                                case 1244:
                                    hideProgress(R.string.camera_list_loadding_err);
                                    break;

                                case 30041:
                                    hideProgress(R.string.s_login_expired);
                                    Account.getInstance().cleanAccountInfo(LiveModifyAccountActivity.this);
                                    UiUtils.startActivity(LiveModifyAccountActivity.this, LoginActivity.class, true);
                                    break;

                                case 66:
                                    hideProgress(R.string.fs_system_upgrade);
                                    break;

                                default:
                                    hideProgress(R.string.camera_list_update_dev_name_fail);
                                    break;
                            }
                        }
                    }, updateCameraRequest).build());
                }
            }

            @Override
            public void onFailure() {
                // onFailure carries no status code, so it always shows the update-failed message.
                hideProgress(R.string.camera_list_update_dev_name_fail);
            }

            @Override
            public void onError(Object data, int statusCode) {
                final Camera camera = (Camera) data;
                if (camera == null) {
                    return;
                }

                // Each status code maps to a login-style message. Status 3 also calls
                // releaseCamera with a null callback, so its result is not handled here.
                switch (statusCode) {
                    case 3:
                        hideProgress(R.string.s_err_userorpwd);
                        accountApi.releaseCamera(camera, null);
                        break;

                    case 6:
                        hideProgress(R.string.s_err_login_refused);
                        break;

                    case 16:
                        hideProgress(R.string.fs_setup_permission_err);
                        break;

                    case 8:
                        hideProgress(R.string.s_exceed_max_user);
                        break;

                    case 14:
                        hideProgress(R.string.s_camera_outline);
                        break;

                    case 11:
                        hideProgress(R.string.s_login_timeout);
                        break;

                    default:
                        hideProgress(R.string.s_login_fail);
                        break;
                }
            }
        };

        // Starts the change on currentCamera with the trimmed values. The result arrives only
        // through changePasswordListener.
        accountApi.changeUserNameAndPassword(currentCamera, username, password, changePasswordListener);
    }

    /**
     * 校验用户输入信息
     */
    private boolean validateInput() {
        // The checks run in order and stop at the first one that fails, which shows a toast. The
        // first four also focus a field. True comes back only when every check passes.
        String username = et_username.getText().trim();
        String password1 = et_password1.getText().trim();
        String password2 = et_password2.getText().trim();

        if (username.equals("")) {
            et_username.requestFocus();
            ToastUtil.showLongToast(R.string.live_video_input_camera_username);
        } else if (!username.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
            // The pattern allows 1 to 20 letters, digits or _ - @ $ *. Its lookahead rejects a
            // name that starts with admin in any case followed by a word boundary: Admin and
            // admin@x fail, while admin1 and admin_x pass.
            et_username.requestFocus();
            ToastUtil.showLongToast(R.string.security_username_tip);
        } else if (password1.equals("")) {
            et_password1.requestFocus();
            ToastUtil.showLongToast(R.string.live_video_input_camera_password);
        } else if (!password1.equals(password2)) {
            et_password1.requestFocus();
            ToastUtil.showLongToast(R.string.register_err_pwd_diffrent);
        } else if (!password1.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            // The password must be 6 to 12 characters, each a letter, a digit or one of the listed
            // symbols. For example, abc12 fails on length, and abc 123 fails because of the space.
            String errorMsg = getResources().getString(R.string.live_video_pwd_format_err);
            ToastUtil.showToastText("" + errorMsg);
        } else if (password1.matches("^[0-9]{1,}$") ||
                password1.matches("^[a-zA-Z]{1,}$") ||
                password1.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            // A password that matches the format but uses only one class of characters is rejected
            // as weak: 123456 and abcdef fail, while abc123 passes.
            ToastUtil.showToastText(getResources().getString(R.string.s_cloud_pw_strength_weak));
        } else {
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        ToastUtil.cancelToast();
        // After dismissing any toast that is showing, back takes the same path as the left
        // navigation button.
        returnToMain();
    }

    /** 返回主页面 */
    private void returnToMain() {
        // Shared by both back paths, so a change here affects the button and the system back key
        // alike.
        CameraUtils.cleanUpOnExit();
        UiUtils.startActivity(this, MainActivity.class, true);
    }
}
