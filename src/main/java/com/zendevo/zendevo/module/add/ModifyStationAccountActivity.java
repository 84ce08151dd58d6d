/*
 * Lets the user set a new username and password for the current base station. Save runs
 * validateInput, then asks NvrMethodImpl to change the credentials on the station. On success the
 * local BaseStation is updated and reconnected, and an UpdateStationUserPwdRequest is queued to
 * store the change on the server. The server response hides the progress and either finishes the
 * screen or shows a message for its error code, with an expired session leading to LoginActivity.
 * isActive keeps those response handlers from touching the UI after the screen has stopped.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.request.UpdateStationUserPwdRequest;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.login.LoginActivity;

public class ModifyStationAccountActivity extends BaseActivity implements View.OnClickListener {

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
     * Taken from AppGlobals.currentBaseStation in initControl; while it is null, save does
     * nothing.
     */
    private BaseStation station;
    private BaseStationOps accountManager;
    /**
     * True from onResume until onStop; the server response handlers return early while it is
     * false.
     */
    private boolean isActive = false;

    @Override
    public void create() {
        setContentView(R.layout.live_video_modify_account);
        // initControl runs ButterKnife.bind, which must come before any bound field is used.
        initControl();
    }

    /**
     * Does not call super; leaves the same way as the left navigation button.
     */
    @Override
    public void onBackPressed() {
        ToastUtil.cancelToast();
        CameraUtils.onPageExit();
        finish();
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_modify_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left: // 返回
                ToastUtil.cancelToast();
                CameraUtils.onPageExit();
                finish();
                break;
            case R.id.btn_modify_save: // 保存
                if (station == null) {
                    return;
                }
                saveAccount();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    private void initControl() {
        ButterKnife.bind(this);
        accountManager = new NvrMethodImpl();
        navigate_title.setText(R.string.live_video_username_password_title);
        et_username.setHint(getString(R.string.new_basestation_username));
        btn_navigate_right.setVisibility(View.GONE);
        station = AppGlobals.currentBaseStation;
    }

    private void saveAccount() {
        if (validateInput()) {
            isActive = true;
            showProgress();
            // Trimmed the same way validateInput trims them, so the values that were checked are
            // the values that are sent.
            final String username = et_username.getText().trim();
            final String password = et_password1.getText().trim();
            // Only onFailure and onSuccess act; onError does nothing.
            accountManager.setStationCredentials(station, username, password, new BaseStationCallback() {
                @Override
                public void onError(Object obj, int errorCode) {

                }

                @Override
                public void onFailure(Object obj, int errorCode) {
                    hideProgress(R.string.camera_list_update_dev_name_fail);
                    ToastUtil.showShortText("change fali errorCode=" + errorCode);
                }

                @Override
                public void onSuccess(Object obj) {
                    if (station == null) {
                        return;
                    }
                    // The station is released before its stored credentials change, then
                    // reconnected with the new ones and no callback.
                    station.release();
                    station.setUser(username);
                    station.setPwd(password);
                    accountManager.connectStation(station, null);
                    UpdateStationUserPwdRequest request;
                    request = new UpdateStationUserPwdRequest(station);
                    // The server record is updated only after the station itself accepted the
                    // change.
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseFailed(Response2 response2, int errorCode, String errorMsg) {
                            if (!isActive) {
                                return;
                            }
                            // Code 1244 shows the loading error, and any code not listed shows the
                            // update failure message.
                            switch (errorCode) {
                                case 66: { // 系统升级中，建议稍后再试
                                    hideProgress(R.string.fs_system_upgrade);
                                }
                                break;
                                case 1244: {
                                    hideProgress(R.string.camera_list_loadding_err);
                                }
                                break;
                                case 30041: { // 会话失效
                                    hideProgress(R.string.s_login_expired);
                                    Account.getInstance().cleanAccountInfo(ModifyStationAccountActivity.this);
                                    UiUtils.startActivity(ModifyStationAccountActivity.this,
                                            LoginActivity.class, true);
                                }
                                break;
                                default: {
                                    hideProgress(R.string.camera_list_update_dev_name_fail);
                                }
                            }
                        }

                        @Override
                        public void onResponseSucceed(Response2 response2, Object obj) {
                            if (!isActive) {
                                return;
                            }
                            // Blocks the calling thread for one second before hiding the progress
                            // and closing the screen.
                            SystemClock.sleep(1000L);
                            hideProgress(0);
                            ModifyStationAccountActivity.this.finish();
                        }
                    }, request).build());
                }
            });
        }
    }

    private boolean validateInput() {
        final String username = et_username.getText().trim();
        final String password1 = et_password1.getText().trim();
        final String password2 = et_password2.getText().trim();

        // Checks run in order, and the first failure shows a toast and returns false; only the two
        // password format checks leave focus where it is.
        if (username.equals("")) {
            et_username.requestFocus();
            ToastUtil.showLongToast(R.string.live_video_input_camera_username);
        } else if (!username.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) { // 不能输admin
            et_username.requestFocus();
            ToastUtil.showLongToast(R.string.security_username_tip);
        } else if (password1.equals("")) {
            et_password1.requestFocus();
            ToastUtil.showLongToast(R.string.live_video_input_camera_password);
        } else if (!password1.equals(password2)) {
            et_password1.requestFocus();
            ToastUtil.showLongToast(R.string.register_err_pwd_diffrent);
        } else if (!password1.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            ToastUtil.showToastText(getResources().getString(R.string.live_video_pwd_format_err) + "\"");
        } else if (password1.matches("^[0-9]{1,}$") || password1.matches("^[a-zA-Z]{1,}$") || password1.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            ToastUtil.showToastText(getResources().getString(R.string.s_cloud_pw_strength_weak));
        } else {
            return true;
        }
        return false;
    }
}
