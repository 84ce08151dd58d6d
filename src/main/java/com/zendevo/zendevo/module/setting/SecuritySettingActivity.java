/*
 * Lets the user change the login name and password of the camera held in the application-wide
 * "global_current_camera" attribute. create binds the five input fields and reads the camera in
 * initControl. A submit click runs validateInput, then asks ELLARAMethodImpl to change the
 * credentials and, on success, queues an UpdateCameraRequest for the camera. The resumed flag, set
 * in onResume and cleared in onStop, gates all UI work in the callbacks. The texts of the five
 * fields are saved and restored under fixed keys when the activity is recreated.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.request.UpdateCameraRequest;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;

/**
 * 安全设置
 */
public class SecuritySettingActivity extends BaseActivity implements View.OnClickListener {
    // 摄像机用户名
    @BindView(R.id.et_camera_username)
    CommonEditText et_camera_username;
    // 摄像机密码
    @BindView(R.id.et_camera_password)
    CommonEditText et_camera_password;
    // 新用户名
    @BindView(R.id.et_camera_username_new)
    CommonEditText et_camera_username_new;
    // 新密码
    @BindView(R.id.et_camera_password_new1)
    CommonEditText et_camera_password_new1;
    // 重复新密码
    @BindView(R.id.et_camera_password_new2)
    CommonEditText et_camera_password_new2;

    // 当前摄像机
    private Camera camera;

    // 界面是否处于可见状态
    private boolean resumed = false;

    private void initControl() {
        TextView tvTitle = findViewById(R.id.navigate_title);
        tvTitle.setText(getResources().getString(R.string.setting_security_settings));

        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera",
                false);
    }

    /**
     * The checks run in a fixed order and stop at the first failure. Field checks focus the field
     * and mark it with a message, while the credential mismatch and the repeat-password check use
     * a toast instead.
     */
    private boolean validateInput() {
        // The typed current name and password must equal those stored on the camera exactly, case
        // included, and the mismatch toast appears only when popwindow is set.
        if (!camera.getUsername().equals(et_camera_username.getText())
                || !camera.getPassword().equals(et_camera_password.getText())) {
            et_camera_username.setInputErrorEditStyle(0);
            et_camera_password.setInputErrorEditStyle(0);
            if (popwindow != null) {
                ToastUtil.showCustomTipToast(this, getResources().getString(R.string.security_username_password_not_match));
            }
            return false;
        }

        if (et_camera_username_new.getText().equals("")) {
            et_camera_username_new.requestFocus();
            et_camera_username_new.setInputErrorEditStyle(R.string.live_video_input_camera_username);
            return false;
        }
        String username = et_camera_username_new.getText();
        // 用户名不能为admin
        if (!username.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
            et_camera_username_new.requestFocus();
            et_camera_username_new.setInputErrorEditStyle(R.string.security_username_tip);
            return false;
		}
        // 新密码
		if (et_camera_password_new1.getText().equals("")) {
			et_camera_password_new1.requestFocus();
			et_camera_password_new1.setInputErrorEditStyle(R.string.live_video_input_camera_password);
			return false;
		}
        // 密码的长度是6-12位
		String password1 = et_camera_password_new1.getText();
		// Allows 6 to 12 characters from letters, digits and the listed symbols, so "abc12" is too
		// short and a space anywhere fails.
		if (!password1.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
			et_camera_password_new1.requestFocus();
			et_camera_password_new1.setInputErrorEditStyle(R.string.live_video_pwd_format_err);
			return false;
		}

        // 密码强度不为 弱
        if (password1.matches("^[0-9]{1,}$") || password1.matches("^[a-zA-Z]{1,}$")
                || password1.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.s_cloud_pw_strength_weak);
            return false;
        }

        String password2 = et_camera_password_new2.getText();
        // The repeat field is checked only after password1 passed every rule, and any difference,
        // case included, fails.
        if (!password1.equals(password2)) {
			ToastUtil.showCustomTipToast(this, getResources().getString(R.string.security_password_not_match));
			return false;
		}
        return true;
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_security_setting);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_submit:
                if (!validateInput()) {
                    return;
                }

                showProgress();
                // The new name and the first password field go to the camera while progress is
                // shown, and the callbacks below may arrive after the screen has stopped.
                new ELLARAMethodImpl().changeUserNameAndPassword(camera, et_camera_username_new.getText(), et_camera_password_new1.getText(), new CameraCallback() {
                    @Override
                    public void onSuccess(Object msg) {
                        // 更新服务器摄像机数据
                        // The server gets the new account even when the screen was left
                        // mid-request, as the camera already has it.
                        UpdateCameraRequest request = new UpdateCameraRequest(camera);
                        // The server update is queued and not awaited, so finish() can follow at
                        // once.
                        RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());
                        // Callbacks arriving after onStop skip hiding the progress and finish().
                        if (resumed) {
                            hideProgress(0);
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (resumed) {
                            hideProgress(0);
                            ToastUtil.showCustomTipToast(SecuritySettingActivity.this, getResources().getString(R.string.set_fail));
                        }
                    }

                    @Override
                    public void onError(Object result, int errno) {
                        if (resumed) {
                            hideProgress(0);
                            ToastUtil.showCustomTipToast(SecuritySettingActivity.this, getResources().getString(R.string.set_fail));
                        }
                    }
                });

                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed stays true between onPause and onStop, so callbacks arriving in that window
        // still touch the UI.
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only defers to BaseActivity, and this class does its own setup in create().
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Each inner editText gets back the text stored under the matching key by
        // onSaveInstanceState, so the two key sets must stay identical.
        super.onRestoreInstanceState(savedInstanceState);
        // 恢复当前用户名输入框的值
        et_camera_username.editText.setText(savedInstanceState.getString("et_camera_username_text"));
        // 恢复当前密码输入框的值
        et_camera_password.editText.setText(savedInstanceState.getString("et_camera_password_text"));
        // 恢复新用户名输入框的值
        et_camera_username_new.editText.setText(savedInstanceState.getString("et_camera_username_new_text"));
        // 恢复新密码输入框的值
        et_camera_password_new1.editText.setText(savedInstanceState.getString("et_camera_password_new1_text"));
        // 恢复重复新密码输入框的值
        et_camera_password_new2.editText.setText(savedInstanceState.getString("et_camera_password_new2_text"));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The texts are copied out as Strings under fixed keys, so the bundle holds no view
        // objects, and the entered credentials are included as typed.
        super.onSaveInstanceState(outState);
        // 保存当前用户名输入框的值
        outState.putString("et_camera_username_text", et_camera_username.editText.getText().toString());
        // 保存当前密码输入框的值
        outState.putString("et_camera_password_text", et_camera_password.editText.getText().toString());
        // 保存新用户名输入框的值
        outState.putString("et_camera_username_new_text", et_camera_username_new.editText.getText().toString());
        // 保存新密码输入框的值
        outState.putString("et_camera_password_new1_text", et_camera_password_new1.editText.getText().toString());
        // 保存重复新密码输入框的值
        outState.putString("et_camera_password_new2_text", et_camera_password_new2.editText.getText().toString());
    }
}
