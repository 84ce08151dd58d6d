/*
 * Shows the details of either an NVR or a single camera, chosen by the device_type intent extra,
 * and saves a new name for it. initControl fills the shared layout from the NVR or camera held in
 * the application's attribute store, and remembers the starting name. For an NVR,
 * loadNvrDeviceInfo fetches device info when needed, and showFirmwareInfo fills in the firmware
 * rows. The save button calls saveNvrName or saveCameraName. Each one checks the name and sends a
 * server rename request; a camera is also renamed on the device after the server call succeeds.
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
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.request.NvrNameUpdate;
import com.zendevo.zendevo.request.UpdateDeviceNameRequest;
import com.zendevo.zendevo.util.CameraUtils;

/**
 * camera 信息 update nvr name
 */
public class CameraInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the name shown when the screen opened; saving the same trimmed text only finishes the
     * screen. It stays empty if no device was found.
     */
    private String originalName = "";

    @BindView(R.id.et_camera_name)
    EditText et_camera_name;
    @BindView(R.id.tv_name)
    TextView tv_camera_name;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.tv_model_title)
    TextView tv_model_title;
    @BindView(R.id.tv_uid)
    TextView tv_uid;
    @BindView(R.id.tv_macid)
    TextView tv_macid;
    @BindView(R.id.tv_firmware_version)
    TextView tv_firmware_version;
    @BindView(R.id.tv_firmware_version_title)
    TextView tv_firmware_version_title;
    @BindView(R.id.tv_ipc_firmware_version_title)
    TextView tv_ipc_firmware_version_title;
    @BindView(R.id.tv_ipc_firmware_version)
    TextView tv_ipc_firmware_version;
    @BindView(R.id.tv_ipc_setting_name_tip)
    TextView tv_ipc_setting_name_tip;
    private Camera camera;

    /**
     * Compared with EDeviceType.NVR's value to choose between NVR and camera behaviour. A missing
     * extra gives -1, which takes the camera path.
     */
    private int deviceType;
    /**
     * nvr is set only on the NVR path and camera only on the camera path, so each save method
     * reads only its own field.
     */
    private NVR nvr;
    private NvrOps nvrDeviceInfoApi;

    @Override
    public void create() {
        setContentView(R.layout.camera_info);
        // The views are bound before initControl writes to them.
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        // The save area is hidden unless shown here; its clicks go to onClick.
        findViewById(R.id.ly_navigate_rightsave).setVisibility(View.VISIBLE);
        // The device type is read once here, and the same value later picks the save path in
        // onClick.
        deviceType = getIntent().getIntExtra("device_type", -1);
        nvrDeviceInfoApi = new NvrMethodImpl2();

        if (deviceType == EDeviceType.NVR.getValue()) {
            tv_ipc_firmware_version_title.setText(getResources().getString(R.string.ipcinfo_firmware_version));
            tv_firmware_version_title.setText(getResources().getString(R.string.nvrinfo_firmware_version));
            // The title and name caption views are looked up directly. tv_name is the same view
            // that is bound to tv_camera_name.
            final TextView tv_camera_title = (TextView) findViewById(R.id.navigate_title);
            tv_camera_title.setText(getResources().getString(R.string.setting_nvrInfo));
            final TextView tv_camera_name_title = (TextView) findViewById(R.id.tv_name);
            tv_camera_name_title.setText(getResources().getString(R.string.nvr_info_name));

            // If no NVR is found, the fields stay empty and no device info is loaded; saveNvrName
            // then rejects every save.
            nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
            if (nvr != null) {
                originalName = nvr.getDeviceName();
                et_camera_name.setText(nvr.getDeviceName());
                // The firmware rows are filled in by loadNvrDeviceInfo. The model row below uses
                // device info only if it is already present.
                this.loadNvrDeviceInfo(nvr);
                AppLogger.logDebug("CameraInfoActivity", "currNVR.productType---->" + nvr.productType);
                if (nvr.getDevInfo() != null) {
                    tv_model_title.setVisibility(View.VISIBLE);
                    tv_model.setVisibility(View.VISIBLE);
                    tv_model.setText(nvr.getDevInfo().productName);
                }

                tv_uid.setText(nvr.getUid());
                tv_macid.setText(nvr.getMacAddr());
            }
        } else {
            // On the camera path the name tip is shown, and the firmware row uses device info
            // already cached on the camera, with no request.
            tv_ipc_setting_name_tip.setVisibility(View.VISIBLE);
            tv_ipc_firmware_version_title.setText(getResources().getString(R.string.nvr_ipc_firmware_version));
            tv_firmware_version_title.setText(getResources().getString(R.string.camera_info_firmware_version));
            final TextView tv_camera_title = (TextView) findViewById(R.id.navigate_title);
            tv_camera_title.setText(getResources().getString(R.string.setting_cameraInfo));
            final TextView tv_camera_name_title = (TextView) findViewById(R.id.tv_name);
            tv_camera_name_title.setText(getResources().getString(R.string.camera_info_name));
            camera = (Camera) ZendevoApplication.getInstance()
                    .getAttribute("global_current_camera", false);

            if (camera != null) {
                originalName = camera.getDeviceName();
                et_camera_name.setText(camera.getDeviceName());
                if (camera.getDeviceInfo() != null) {
                    tv_firmware_version_title.setVisibility(View.VISIBLE);
                    tv_firmware_version.setVisibility(View.VISIBLE);
                    String hardwareVersion = camera.getDeviceInfo().hardwareVer;
                    // The version is shown as hardware and firmware joined by " _ ": for example
                    // "1.2" and "3.4" give "1.2 _ 3.4". A null, empty or "-1" hardware version
                    // leaves the row visible but does not change its text.
                    if (hardwareVersion != null
                            && !TextUtils.isEmpty(hardwareVersion)
                            && !hardwareVersion.equals("-1")) {

                        tv_firmware_version.setText(camera.getDeviceInfo().hardwareVer + " _ " +
                                camera.getDeviceInfo().firmwareVer);
                    }
                } else {
                    // Without device info the firmware rows are hidden completely.
                    tv_firmware_version_title.setVisibility(View.GONE);
                    tv_firmware_version.setVisibility(View.GONE);
                }

                tv_uid.setText(camera.getIpcUid());
                tv_macid.setText(camera.getMacAddr());
            }

        }
    }

    private void hideLoading() {
        hideProgress("");
    }

    private void showFirmwareInfo(boolean success) {
        // Returns when the views have been unbound, because login and device-info replies can
        // arrive after that.
        if (tv_firmware_version == null) {
            return;
        }
        // success is true when device info was already present, or after getDevInfo succeeded;
        // that is the path that reads nvr.getDevInfo().
        if (success) {
            tv_firmware_version_title.setVisibility(View.VISIBLE);
            tv_firmware_version.setVisibility(View.VISIBLE);
            // Uses the same rule as the camera path: a null, empty or "-1" hardware version leaves
            // the text unchanged.
            String hardwareVersion = nvr.getDevInfo().hardwareVersion;
            if (hardwareVersion != null
                    && !TextUtils.isEmpty(hardwareVersion)
                    && !hardwareVersion.equals("-1")) {

                String firmwareVersion = nvr.getDevInfo().firmwareVersion;
                tv_firmware_version.setText(hardwareVersion + " _ " +
                        firmwareVersion);
            }

            // For an NVR where isFosNVR is true, the IPC rows are hidden. Otherwise they list one
            // line for each attached IPC.
            if (nvr.isFosNVR()) {
                tv_ipc_firmware_version_title.setVisibility(View.GONE);
                tv_ipc_firmware_version.setVisibility(View.GONE);
            } else {
                // With no IPC entries, the IPC rows keep whatever visibility and text they already
                // had.
                if (nvr.getNvripcInfos().size() > 0) {
                    tv_ipc_firmware_version_title.setVisibility(View.VISIBLE);
                    tv_ipc_firmware_version.setVisibility(View.VISIBLE);
                    // The lines are built in the list's own order, and each line ends with a
                    // newline.
                    StringBuffer sbVersion = new StringBuffer();
                    for (NVRIPCInfo temp : nvr.getNvripcInfos()) {
                        String firmwareVersion = temp.sysVer;

                        // Entries whose version is null, empty, "-1" or "unknow" are skipped.
                        // Channels are counted from 1: channel 0 with sysVer "2.1" and appVer
                        // "1.0" gives "channel1: 2.1 _ 1.0".
                        if (firmwareVersion != null && !TextUtils.isEmpty(firmwareVersion)
                                && !firmwareVersion.equals("-1") && !firmwareVersion.equals("unknow"))
                            sbVersion.append("channel" + (temp.channel + 1) + ": " + firmwareVersion + " _ " +
                                    temp.appVer + "\n");
                    }

                    tv_ipc_firmware_version.setText(sbVersion.toString());
                }
            }
        } else {
            // A failed login or info request hides only the device firmware rows; the IPC rows are
            // left untouched.
            tv_firmware_version_title.setVisibility(View.GONE);
            tv_firmware_version.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_rightsave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_navigate_rightsave:
                // The device type read in initControl decides which save method runs.
                if (deviceType == EDeviceType.NVR.getValue()) {
                    this.saveNvrName();
                } else {
                    this.saveCameraName();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /* load firmware version */
    public void loadNvrDeviceInfo(final NVR device) {
        // Device info that is already present is shown straight away. Otherwise loginDevice
        // runs first, and getDevInfo runs only after it succeeds. A failure in either call hides
        // the firmware row.
        if (device.getDevInfo() == null) {
            AppLogger.logDebug("CameraInfoActivity", "loadDeviceInfo loginNVR 1:");
            nvrDeviceInfoApi.loginDevice(device, new NvrCallback() {

                @Override
                public void onSuccess(Object obj) {
                    AppLogger.logDebug("CameraInfoActivity", "loadDeviceInfo loginNVR succ:");

                    nvrDeviceInfoApi.getDevInfo(device, new NvrCallback() {

                        @Override
                        public void onSuccess(Object obj) {
                            AppLogger.logDebug("CameraInfoActivity", "loadDeviceInfo getDevInfo succ:");
                            CameraInfoActivity.this.showFirmwareInfo(true);
                        }

                        @Override
                        public void onFailure(Object obj, int code) {
                            AppLogger.logDebug("CameraInfoActivity", "loadDeviceInfo getDevInfo fail 2:");
                            CameraInfoActivity.this.showFirmwareInfo(false);
                        }

                        @Override
                        public void onError(Object obj, int code) {
                            AppLogger.logDebug("CameraInfoActivity", "loadDeviceInfo getDevInfo fail 1:");
                            CameraInfoActivity.this.showFirmwareInfo(false);
                        }
                    });
                }

                @Override
                public void onFailure(Object obj, int code) {
                    AppLogger.logDebug("CameraInfoActivity", "loadDeviceInfo loginNVR fail 2:");
                    CameraInfoActivity.this.showFirmwareInfo(false);
                }

                @Override
                public void onError(Object obj, int code) {
                    AppLogger.logDebug("CameraInfoActivity", "loadDeviceInfo loginNVR fail 1:" + code);
                    CameraInfoActivity.this.showFirmwareInfo(false);
                }
            });
        } else {
            showFirmwareInfo(true);
        }
    }

    /**
     * Checks run in order: missing text or missing NVR, then the character rule, then the
     * unchanged check. So an invalid name is reported even when it equals the original.
     */
    private void saveNvrName() {

        // The text is trimmed, so " Hall " is checked and saved as "Hall". Empty text and a
        // missing NVR both show the same prompt.
        String newName = et_camera_name.getText().toString().trim();
        if (TextUtils.isEmpty(newName) || nvr == null) {
            ToastUtil.showLongToast(R.string.camera_list_new_device_name);
            return;
        }

        // Allows 1 to 20 characters taken from ASCII letters, digits, space, '+', '_', '-',
        // whitespace and CJK ideographs U+4E00 to U+9FA5. A 21st character, or any other symbol,
        // fails.
        if (!newName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            ToastUtil.showLongToast(R.string.alexa_devicename);
            return;
        }

        // An unchanged name closes the screen with no request and without the slide transition.
        if (originalName.equals(newName)) {
            finish();
            return;
        }
        showProgress();

        //调用修改name的接口
        final NvrNameUpdate request = new NvrNameUpdate(nvr, newName);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String url) {
                CameraInfoActivity.this.hideLoading();
                // Error code 20216 gets its own message, and every other code gets the general
                // rename-failed message. Either way the screen stays open, and a message appears
                // only when popwindow exists.
                if (errorCode == 20216) {
                    if (CameraInfoActivity.this.popwindow != null) {
                        CameraInfoActivity.this.popwindow.showMessage(ly_include, R.string.camera_alexa_modification_failed);
                    }
                } else {
                    if (CameraInfoActivity.this.popwindow != null) {
                        CameraInfoActivity.this.popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                    }
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                CameraInfoActivity.this.hideLoading();
                //保存成功，回到上一页
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        }, request).build());
    }

    /**
     * The checks run in order: camera present, camera online, name non-empty, character rule where
     * it applies, name unchanged. The first check that fails stops the save.
     */
    private void saveCameraName() {
        if (camera == null) {
            return;
        }

        // Any handle state other than 2 counts as offline and stops the save before the name is
        // even read.
        if (2 != camera.getcheckHandle()) {
            if (this.popwindow != null) {
                this.popwindow.showMessage(ly_include, R.string.device_is_offline);
            }
            return;
        }

        String newName = et_camera_name.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.showLongToast(R.string.camera_list_new_device_name);
            return;
        }

        // The character rule applies only when the camera does not support Unicode names. With
        // support, any non-empty name passes this point.
        if (!CameraUtils.isUnicodeNameSupported(camera)) {
            if (!newName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
                ToastUtil.showLongToast(R.string.alexa_devicename);
                return;
            }
        }
        if (originalName.equals(newName)) {
            finish();
            return;
        }
        // The support result is passed on so the success handler can choose which device call to
        // make.
        renameCamera(CameraUtils.isUnicodeNameSupported(camera), newName);

    }

    /**
     * Sends the rename to the server first. The device itself is renamed only from the success
     * handler.
     */
    private void renameCamera(final boolean unicodeNameSupported, final String newName) {
        showProgress();
        final UpdateDeviceNameRequest request = new UpdateDeviceNameRequest(camera.getId(),
                newName, camera.getIvid());

        // Failure handling matches saveNvrName: code 20216 has its own message, other codes share
        // one, and the screen stays open.
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

            public void onResponseFailed(Response2 response, int errorCode,
                                         String url) {
                CameraInfoActivity.this.hideLoading();
                if (errorCode == 20216) {
                    if (CameraInfoActivity.this.popwindow != null) {
                        CameraInfoActivity.this.popwindow.showMessage(ly_include, R.string.camera_alexa_modification_failed);
                    }
                } else {
                    if (CameraInfoActivity.this.popwindow != null) {
                        CameraInfoActivity.this.popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                    }
                }
            }

            public void onResponseSucceed(Response2 response, Object result) {

                // Names of 1 to 20 letters, digits, spaces, '_' and '-' go to the device through
                // setDevName. Other names use setDeviceNameUnicode when supported and otherwise
                // are not sent to the device. For example, "Door+1", which saveCameraName accepts,
                // is then stored only on the server.
                if (unicodeNameSupported) {
                    if (newName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                        new ELLARAMethodImpl().setDevName(camera.getHandlerNO(), newName, null);
                    } else {
                        new ELLARAMethodImpl().setDeviceNameUnicode(camera, newName, null);
                    }
                } else {
                    if (newName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                        new ELLARAMethodImpl().setDevName(camera.getHandlerNO(), newName, null);
                    }
                }
                // The device calls get null callbacks, so the screen closes without waiting for
                // their results or checking them.
                CameraInfoActivity.this.hideLoading();

                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

        }, request).build());
    }

    @Override
    public void destroy() {

    }

}
