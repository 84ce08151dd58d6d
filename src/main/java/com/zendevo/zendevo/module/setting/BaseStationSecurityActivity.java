/*
 * Lets the user change the login name and password stored on a base station. create inflates the
 * layout, binds the views and loads the current station from the application's attributes. On
 * submit, the form is validated and the new credentials are sent to the station through
 * controller. If the station accepts them, the local station is updated, reconnected with the new
 * values and reported to the server, and only the server's answer can close the screen.
 */
package com.zendevo.zendevo.module.setting;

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
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.request.UpdateStationUserPwdRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.login.LoginActivity;

public class BaseStationSecurityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_station_password_new2)
    CommonEditText et_station_username, et_station_password, et_station_username_new, et_station_password_new1, et_station_password_new2;
    private BaseStation station;
    private NvrMethodImpl controller;
    /**
     * True between onResume and onStop. Callbacks that arrive while the screen is stopped skip all
     * UI work except hiding the progress indicator.
     */
    private boolean resumed = false;

    private void initControl() {

        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting_security_settings));
        controller = new NvrMethodImpl();
        // The submit branch of onClick checks station for null before using it.
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
    }

    /**
     * Checks the rules in order and stops at the first failure, marking the offending field; it
     * returns true only when every rule passes.
     */
    private boolean validateForm() {
        // the current credentials must match the station's before they can be changed
        if (!station.getUser().equals(et_station_username.getText()) || !station.getPwd().equals(et_station_password.getText())) {
            et_station_username.setInputErrorEditStyle(0);
            et_station_password.setInputErrorEditStyle(0);

            if (popwindow != null) {
                ToastUtil.showCustomTipToast(BaseStationSecurityActivity.this, getResources().getString(R.string.security_username_password_not_match));
            }
            return false;
        }

        if (et_station_username_new.getText().equals("")) {
            et_station_username_new.requestFocus();
            et_station_username_new.setInputErrorEditStyle(R.string.station_input_camera_username);
            return false;
        } else if (!et_station_username_new.getText().matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
            et_station_username_new.requestFocus();
            et_station_username_new.setInputErrorEditStyle(R.string.security_username_tip);
            return false;
        }

        if (et_station_password_new1.getText().equals("")) {
            et_station_password_new1.requestFocus();
            et_station_password_new1.setInputErrorEditStyle(R.string.live_video_input_camera_password);
            return false;
        } else if (!et_station_password_new1.getText().matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) { // 密码格式
            et_station_password_new1.requestFocus();
            et_station_password_new1.setInputErrorEditStyle(R.string.live_video_pwd_format_err);
            return false;
        } else if (et_station_password_new1.getText().matches("^[0-9]{1,}$") || et_station_password_new1.getText().matches("^[a-zA-Z]{1,}$") ||
                et_station_password_new1.getText().matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            // Reached when the password uses only one class of characters: 123456 passes the
            // format check but is rejected here as weak, while abc123 passes both checks.
            et_station_password_new1.requestFocus();
            et_station_password_new1.setInputErrorEditStyle(R.string.s_cloud_pw_strength_weak);
            return false;
        } else if (!et_station_password_new1.getText().equals(et_station_password_new2.getText())) {
            ToastUtil.showCustomTipToast(BaseStationSecurityActivity.this, getResources().getString(R.string.security_password_not_match));
            return false;
        }
        return true;
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_security_setting_station);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {

    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // Back closes the screen with a slide-out animation to the right.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_submit:
                if (station == null) {
                    return;
                }
                if (validateForm()) {
                    // The progress indicator stays up until one of the callbacks below hides it.
                    showProgress();
                    // The trimmed values are what the station receives and what is later stored on
                    // the local station object.
                    final String username = et_station_username_new.getText().trim();
                    final String password = et_station_password_new1.getText().trim();
                    controller.setStationCredentials(station, username, password, new BaseStationCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // The local copy is changed only after the station has accepted the
                            // new credentials, and only while station is still set.
                            if (station == null) {
                                return;
                            }
                            station.setUser(username);
                            station.setPwd(password);
                            // The open connection was made with the old credentials, so it is
                            // released and a new one is opened with the updated user and password.
                            station.release();
                            controller.connectStation(station, null);
                            // The request is built from the already updated station, so the server
                            // receives the new credentials.
                            final UpdateStationUserPwdRequest r = new UpdateStationUserPwdRequest(station);
                            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

                                @Override
                                public void onResponseFailed(Response2 arg0, int errNo, String errMsg) {
                                    if (resumed) {
                                        // Each listed error number gets its own message, and any
                                        // other number falls back to the generic update-failure
                                        // message.
                                        switch (errNo) {
                                            case 1244:
                                                hideProgress(R.string.camera_list_loadding_err);
                                                break;
                                            case 30041:
                                                // session expired: clear the account and go back to login
                                                hideProgress(R.string.s_login_expired);
                                                Account.getInstance().cleanAccountInfo(BaseStationSecurityActivity.this);
                                                UiUtils.startActivity(BaseStationSecurityActivity.this, LoginActivity.class, true);
                                                break;
                                            case 66:
                                                hideProgress(R.string.fs_system_upgrade);
                                                break;
                                            default:
                                                hideProgress(R.string.camera_list_update_dev_name_fail);
                                                break;
                                        }
                                    } else {
                                        hideProgress(0);
                                    }
                                }

                                @Override
                                public void onResponseSucceed(Response2 arg0, Object arg1) {
                                    if (resumed) {
                                        // After the server confirms, the screen waits one second,
                                        // hides the progress and closes; when stopped, it only
                                        // hides the progress and stays open.
                                        SystemClock.sleep(1000);
                                        hideProgress(0);
                                        finish();
                                    } else {
                                        hideProgress(0);
                                    }
                                }
                            }, r).build());
                        }

                        @Override
                        public void onFailure(Object o, int i) {
                            // A rejection by the station leaves both the local station and the
                            // server untouched; the indicator is always hidden, but the failure
                            // message appears only while resumed.
                            hideProgress(0);
                            if (resumed) {
                                popwindow.showMessage(ly_include, R.string.set_fail);
                            }
                        }

                        @Override
                        public void onError(Object o, int i) {
                            hideProgress(0);
                            if (resumed) {
                                popwindow.showMessage(ly_include, R.string.set_fail);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }
}
