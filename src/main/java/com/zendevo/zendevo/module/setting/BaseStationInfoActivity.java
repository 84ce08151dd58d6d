/*
 * Shows a base station's name, uid, MAC address, firmware string and model, and lets the user
 * rename the station. Submit checks the typed name with isValidDeviceName and, if it is valid,
 * passes it to updateDeviceName. An unchanged name closes the screen with no request. A changed
 * name is sent through RequestManager; on success the station's local name is updated and the
 * screen closes, and on failure a popup explains why.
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
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.UpdateStationNameRequest;

public class BaseStationInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_station_name)
    EditText mEtStationName;
    @BindView(R.id.tv_station_uid)
    TextView mTvStationUid;
    @BindView(R.id.tv_station_macid)
    TextView mTvStationMacid;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_station_firmware)
    TextView mFirmware;
    @BindView(R.id.tv_station_model_name)
    TextView mModelName;

    private BaseStation station;
    /**
     * Holds the name loaded from the station and is compared with the typed name; it stays empty
     * when there is no station, but submit returns early in that case.
     */
    private String deviceName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_station_info);
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        mNavigateTitle.setText(getResources().getString(R.string.setting_stationInfo));
        // Reads the current station from the application's attribute store; if it is null, every
        // field keeps its layout default.
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        if (station != null) {
            deviceName = station.getDeviceName();
            mEtStationName.setText(station.getDeviceName());
            mTvStationUid.setText(station.getUid());
            mTvStationMacid.setText(station.getMacAddr());

            // Shown as system version and app version joined by an underscore, for example
            // "1.2_3.4".
            mFirmware.setText(station.getSysVersion() + "_" + station.getAppVersion());
            mModelName.setText(station.getProductName());
        }
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_submit:
                // With no station there is nothing to rename, so submit does nothing.
                if (station == null) {
                    return;
                }

                String name=mEtStationName.getText().toString();
                if(isValidDeviceName(name)){
                    updateDeviceName(name);
                }else{
                    // An invalid name only shows a toast; no request is sent and the screen stays
                    // open.
                    ToastUtil.showLongToast(R.string.alexa_devicename);
                }
                break;
        }
    }

    @Override
    public void destroy() {

    }

    private void dismissProgress() {
        hideProgress("");
    }

    private void updateDeviceName(final String name){
        // Uses an exact, case-sensitive comparison, so "Door" typed over "door" still sends a
        // request.
        if (!deviceName.equals(name)) {
            showProgress();
            UpdateStationNameRequest request = new UpdateStationNameRequest(station,name);
            RequestManager.getInstance()
                    .addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseFailed(Response2 response, int errorCode, String msg) {
                            dismissProgress();
                            // Error code 20216 gets its own message; every other code gets the
                            // generic rename-failed message. The popup is used only when it
                            // exists.
                            if(errorCode == 20216) {
                                if(popwindow != null) {
                                    popwindow.showMessage(ly_include, R.string.camera_alexa_modification_failed);
                                }
                            } else {
                                if(popwindow != null) {
                                    popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                                }
                            }
                        }

                        @Override
                        public void onResponseSucceed(Response2 response, Object result) {
                            // The local name changes only after the server accepts it, so a failed
                            // request leaves the station object unchanged.
                            if(station != null) {
                                station.setDeviceName(name);
                            }
                            dismissProgress();
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }
                    }, request).build());
        } else {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    private boolean isValidDeviceName(String devicename){
        // Null, empty or all-whitespace input is rejected before the pattern is tried.
        if (devicename != null && !TextUtils.isEmpty(devicename.trim())) {
            return devicename.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}");
        }
        return false;
    }
}
