/*
 * Lets the user set a new password for the NVR chosen earlier in the add flow and sends it to the
 * device. The NVR comes from the application attribute store under "add_nvr_type_method_info",
 * read once in initControl, and the username is fixed to "admin". Pressing save runs isInputValid,
 * then submitAccountChange passes the credentials to an NvrMethodImpl2 through setNvrCredentials.
 * Its callback either updates the NVR object and finishes with RESULT_OK, or shows the failure
 * error code.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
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
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.util.CameraUtils;

/**
 * 修改NVR绑定的用户名密码
 */
public class AddNVRModifyAccountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.et_username)
    CommonEditText et_username;
    @BindView(R.id.et_password1)
    CommonEditText et_password1;
    @BindView(R.id.et_password2)
    CommonEditText et_password2;

    private NvrOps accountService;
    /**
     * Stays null when the attribute store yields nothing under the key, and in that case the save
     * button does nothing.
     */
    private NVR nvr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_nvr_modify_account);
        initControl();
    }

    @Override
    public void onBackPressed() {
        // Takes the same exit path as the left navigation button in onClick: it clears any toast
        // and calls CameraUtils.onLeavePage before finishing.
        ToastUtil.cancelToast();
        CameraUtils.onLeavePage();
        finish();
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                ToastUtil.cancelToast();
                CameraUtils.onLeavePage();
                finish();
                break;
            case R.id.btn_modify_save:
                if (nvr == null) {
                    return;
                }
                submitAccountChange();
                break;
        }
    }

    private void initControl() {
        ButterKnife.bind(this);
        accountService = new NvrMethodImpl2();
        navigate_title.setText(R.string.nvr_setting_cameraInfo);
        // The username is fixed and its field disabled, so only the two password fields come from
        // the user.
        et_username.setText("admin");
        et_username.setEnabled(false);
        btn_navigate_right.setVisibility(View.GONE);
        nvr = NVR.class.cast(ZendevoApplication.getInstance().getAttribute("add_nvr_type_method_info", true));
    }


    /**
     * Runs the checks in order and stops at the first failure, showing its toast: empty username,
     * empty password, the two passwords differing, then format, then strength. Only the first
     * three checks move focus. All strings are trimmed first, so leading or trailing spaces never
     * count toward the length.
     */
    private boolean isInputValid() {
        String username = et_username.getText()
                .trim();
        String password1 = et_password1.getText()
                .trim();
        String password2 = et_password2.getText()
                .trim();
        if (username.equals("")) {
            et_username.requestFocus();
            ToastUtil.showLongToast(R.string.live_video_input_camera_username);
            return false;
        }
        if (password1.equals("")) {
            et_password1.requestFocus();
            ToastUtil.showLongToast(R.string.live_video_input_camera_password);
            return false;
        }
        if (!password1.equals(password2)) {
            et_password1.requestFocus();
            ToastUtil.showLongToast(R.string.register_err_pwd_diffrent);
            return false;
        }
        // The password must be 6 to 12 characters, each a digit, a letter or one of the listed
        // symbols. For example, a space, a dollar sign or a 13th character makes it fail.
        if (!password1.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            ToastUtil.showToastText(this.getResources()
                    .getString(R.string.live_video_pwd_format_err) + "\"");
            return false;
        }

        // Rejects a password built from one character class only. For example, "123456", "abcdef"
        // and "!@#%^*" fail here, while "abc123" passes both this check and the format check.
        if (password1.matches("^[0-9]{1,}$") || password1.matches("^[a-zA-Z]{1,}$")
                || password1.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            ToastUtil.showToastText(this.getResources()
                    .getString(R.string.s_cloud_pw_strength_weak));
            return false;
        }

        return true;
    }


    /**
     * 提交修改的信息
     */
    private void submitAccountChange() {
        if (isInputValid()) {
            showProgress();
            final String accountName = et_username.getText()
                    .trim();
            final String accountPwd = et_password1.getText()
                    .trim();
            accountService.setNvrCredentials(nvr, accountName, accountPwd, new NvrCallback() {
                @Override
                public void onSuccess(Object obj) {
                    if (nvr == null) {
                        return;
                    }
                    hideProgress("");
                    // The NVR object is released before its stored username and password are
                    // replaced with the values just sent. RESULT_OK then tells the calling screen
                    // that the change succeeded.
                    nvr.release();
                    nvr.setUserName(accountName);
                    nvr.setPassword(accountPwd);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(Object obj, int errCode) {
                    hideProgress(R.string.camera_list_update_dev_name_fail);
                    ToastUtil.showShortText("change fali errorCode=" + errCode);
                }

                @Override
                public void onError(Object obj, int errCode) {

                }
            });
        }
    }

}
