/*
 * Lets the user set a new password on the current NVR, then sends the new credentials to the
 * server. The username field is fixed to admin and disabled. initControl binds the views, creates
 * an NvrMethodImpl2 and reads the NVR from an application attribute. Save runs only when an NVR is
 * present: it validates the input and calls setNvrCredentials. On success the NVR is released,
 * given the new credentials, logged in again and reported with UpdateNvrUserPwdRequest.
 * isForeground decides whether server replies close the screen or show errors.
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
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.request.UpdateNvrUserPwdRequest;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

public class ModifyNVRAccountActivity extends BaseActivity implements View.OnClickListener {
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
     * Read once in initControl. While it is null, the save button does nothing.
     */
    private NVR nvr;

    private NvrOps accountApi;

    /** 当前页面是否在前台 */
    private boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    /**
     * Called from create after setContentView, because binding needs the views of that layout.
     */
    private void initControl() {
        ButterKnife.bind(this);

        accountApi = new NvrMethodImpl2();
        navigate_title.setText(R.string.nvr_setting_cameraInfo);
        et_username.setHint(getString(R.string.new_basestation_username));

        // The username is set to admin and the field is disabled, so the name that validateInput
        // checks and that gets sent is admin unless this line changes.
        et_username.setText("admin");
        et_username.setEnabled(false);
        btn_navigate_right.setVisibility(View.GONE);

        // 从全局变量中获取当前操作的NVR
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isForeground is true between onResume and onStop. Server replies that arrive outside
        // that window are ignored.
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
                // Without an NVR, the click returns before validation, so no message is shown.
                if (nvr == null) {
                    return;
                }
                submitAccountChange();
                break;

            case R.id.btn_navigate_left:
                // Going back finishes this screen after dismissing the toast and cleaning up;
                // onBackPressed follows the same steps.
                ToastUtil.cancelToast();
                CameraUtils.cleanUpOnExit();
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 触发修改用户名密码操作请求
     */
    private void submitAccountChange() {
        if (!validateInput()) {
            return;
        }

        // Set so that the server listener below handles its reply, unless onStop runs first.
        isForeground = true;
        showProgress();

        final String username = et_username.getText().trim();
        final String password = et_password1.getText().trim();
        // The result comes through NvrCallback: onSuccess goes on to the server upload, onFailure
        // shows a message with the status code, and onError does nothing.
        accountApi.setNvrCredentials(nvr, username, password, new NvrCallback() {

            @Override
            public void onError(Object data, int statusCode) {
            }

            @Override
            public void onSuccess(Object data) {
                if (nvr == null) {
                    return;
                }
                // The old session is released before the new credentials are set. loginDevice then
                // runs with a null callback, so its result is not handled here.
                nvr.release();
                //发送修改后的密码到服务器
                nvr.setUserName(username);
                nvr.setPassword(password);
                accountApi.loginDevice(nvr, null);
                // The server request carries the same trimmed username and password that were just
                // set on the NVR.
                UpdateNvrUserPwdRequest request = new UpdateNvrUserPwdRequest(nvr, username, password);
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response, Object data) {
                        // If the screen has stopped, a successful reply neither hides the progress
                        // nor finishes.
                        if (isForeground) {
                            SystemClock.sleep(1000);
                            hideProgress(0);
                            finish();
                        }
                    }

                    @Override
                    public void onResponseFailed(Response2 response, int errID, String errDesc) {
                        if (isForeground) {
                            // Error 30041 clears the saved account and opens LoginActivity. Errors
                            // 1244 and 66 show their own messages, and any other id shows the
                            // update-failed message.
                            switch (errID) {
                                case 1244:
                                    hideProgress(R.string.camera_list_loadding_err);
                                    break;

                                case 30041:
                                    hideProgress(R.string.s_login_expired);
                                    Account.getInstance().cleanAccountInfo(ModifyNVRAccountActivity.this);
                                    UiUtils.startActivity(ModifyNVRAccountActivity.this, LoginActivity.class, true);
                                    break;

                                case 66:
                                    hideProgress(R.string.fs_system_upgrade);
                                    break;

                                default:
                                    hideProgress(R.string.camera_list_update_dev_name_fail);
                                    break;
                            }
                        }
                    }
                }, request).build());
            }

            @Override
            public void onFailure(Object data, int statusCode) {
                // Shows the update-failed message, then a short toast that includes the raw status
                // code.
                hideProgress(R.string.camera_list_update_dev_name_fail);
                ToastUtil.showShortText("change fali errorCode=" + statusCode);
            }
        });
    }

    /**
     * 校验用户输入信息
     */
    private boolean validateInput() {
        // The same ordered checks as the camera screen but with no username pattern, so any
        // non-empty name passes.
        String username = et_username.getText().trim();
        String password1 = et_password1.getText().trim();
        String password2 = et_password2.getText().trim();

        if (username.equals("")) {
            et_username.requestFocus();
            ToastUtil.showLongToast(R.string.live_video_input_camera_username);
        } else if (password1.equals("")) {
            et_password1.requestFocus();
            ToastUtil.showLongToast(R.string.live_video_input_camera_password);
        } else if (!password1.equals(password2)) {
            et_password1.requestFocus();
            ToastUtil.showLongToast(R.string.register_err_pwd_diffrent);
        } else if (!password1.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            // The password must be 6 to 12 allowed characters. The toast text gets a double quote
            // appended.
            String errorMsg = getResources().getString(R.string.live_video_pwd_format_err);
            ToastUtil.showToastText(errorMsg + '\"');
        } else if (password1.matches("^[0-9]{1,}$") ||
                password1.matches("^[a-zA-Z]{1,}$") ||
                password1.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            // A password made only of digits, only of letters or only of symbols is weak. For
            // example, 123456 is rejected and abc123 passes.
            ToastUtil.showToastText(getResources().getString(R.string.s_cloud_pw_strength_weak));
        } else {
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit steps as the left navigation button: dismiss the toast, clean up,
        // then finish.
        ToastUtil.cancelToast();
        CameraUtils.cleanUpOnExit();
        finish();
    }


}
