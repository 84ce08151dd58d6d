/*
 * Shows the model, MAC address, name and firmware version of one BPI channel of the current base
 * station and lets the user rename it. create runs loadBpiInfo before initControl, so the views
 * are filled from a BpiInfo that has already been chosen. The submit button checks the new name
 * against a pattern and sends it through BaseStationOps.setBpiName. On success it updates the
 * in-memory BpiInfo, stores it in the database on a background pool, notifies the device list and
 * closes the screen.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;

public class BpiInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.et_bpi_name)
    EditText mEtCameraName;
    @BindView(R.id.tv_macid)
    TextView mTvMacid;
    @BindView(R.id.tv_firmware_version)
    TextView mTvFirmwareVersion;
    @BindView(R.id.tv_model_title)
    TextView mTvModelTitle;
    @BindView(R.id.tv_model)
    TextView mTvModel;

    private BaseStation       station;
    private int               channel;
    private BpiInfo           bpiInfo;
    /**
     * An NvrMethodImpl created in loadBpiInfo and used only for the rename request.
     */
    private BaseStationOps settingsService;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_bpi_info);
        loadBpiInfo();
        initControl();
    }

    private void initControl() {
        ButterKnife.bind(this);

        mNavigateTitle.setText(R.string.setting_cameraInfo);
        if (bpiInfo != null) {
            mTvModel.setText(bpiInfo.getModelName());
            mTvMacid.setText(bpiInfo.getMacAddr());
            mEtCameraName.setText(bpiInfo.getDeviceName());
            // For sysVer 1.0 and appver 7 the label reads 1.0_7; empty parts are not filtered
            // here.
            mTvFirmwareVersion.setText(bpiInfo.getSysVer() + "_" + bpiInfo.getAppver());
        }
    }

    private void loadBpiInfo() {
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        // A missing channel extra leaves the default -1, which is never used as an index; bpiInfo
        // then stays null, and both the labels and submit are skipped.
        if (station != null && channel != -1) {
            bpiInfo = station.getBpiInfos()[channel];
        }
        settingsService = new NvrMethodImpl();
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
                // Any missing precondition or an empty name makes submit do nothing, with no
                // message.
                if (station != null && channel != -1 && bpiInfo != null) {
                    final String name = mEtCameraName.getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        // Accepts 1 to 20 characters from letters, digits and _ - @ $ *. The
                        // case-insensitive lookahead also rejects a name that starts with admin
                        // followed by a word boundary: ADMIN and admin-2 fail, while admin2 and
                        // admin_x pass because the next character is a word character.
                        if (!name.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
                            ToastUtil.showLongToast(R.string.security_username_tip);
                            return;
                        }
                        settingsService.setBpiName(station.getSDKHandler(), channel, name, new BaseStationCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                if (bpiInfo != null) {
                                    // The null check repeats the one made before the request, so
                                    // the callback does not rely on bpiInfo staying set.
                                    bpiInfo.setDeviceName(name);
                                }
                                // The database write runs on the shared pool instead of the
                                // callback's thread, and the screen closes without waiting for it.
                                AppGlobals.threadPool.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        DatabaseQueries.updateBpi(bpiInfo, Account.getInstance().getUserName());
                                    }
                                });
                                CameraUtils.notifyDeviceListChanged();
                                finish();
                                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                            }

                            @Override
                            public void onFailure(Object data, int errorCode) {
                                // Failure and error both show the same set_fail message, and only
                                // when BaseActivity's popwindow exists.
                                if (popwindow != null) {
                                    popwindow.showMessage(ly_include, R.string.set_fail);
                                }
                            }

                            @Override
                            public void onError(Object data, int errorCode) {
                                if (popwindow != null) {
                                    popwindow.showMessage(ly_include, R.string.set_fail);
                                }
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }
}
