/*
 * Main settings page of one NVR, with its data supplied by NVRSettingPresenter2. create attaches
 * the presenter and asks for the device info, which leads on to firmware checks. onResume asks
 * again for the push and motion detection states each time the page comes back to the front.
 * Results return through the FirmwareView callbacks, and the ones reloaded in onResume are applied
 * only while the page is resumed. Taps put the NVR back into the shared attribute and then open
 * the matching screen, or toggle detection or reboot through the presenter.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.live.LiveAccountConfirmActivity;
import com.zendevo.zendevo.module.setting.presenter.NVRSettingPresenter2;
import com.zendevo.zendevo.module.setting.view.FirmwareView;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the NVR stored under "global_current_nvr": its info, motion detection (switch for
 * all channels, details per channel), SD playback, Wi-Fi (FN3104W only), firmware of the NVR and
 * of its cameras, and reboot. NVRSettingPresenter2 reports to it through FirmwareView.
 */
public class NVRSettingActivity extends BaseActivity implements View.OnClickListener, FirmwareView {
    private NVR nvr;
    private NVRSettingPresenter2 presenter;
    private ToggleButton tbMotionDetect;
    private View lyWireless;
    private View imgvFirmwareNew;
    private View imgvIpcFirmwareNew;
    private TextView tvCloudPush;
    // true between onResume and onPause; the results reloaded in onResume are shown only then
    private boolean resumed;

    @Override
    public void create() {
        setContentView(R.layout.activity_nvr_setting);
        // Added here and removed in destroy, so the activity stays in foregroundActivities for its
        // whole life, not only while in front.
        AppGlobals.foregroundActivities.add(this);
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.setting);
        ((TextView) findViewById(R.id.tv_nvr_info)).setText(R.string.setting_nvrInfo);
        ((TextView) findViewById(R.id.tv_nvr_motion_detect)).setText(R.string.enable_motion_detection);
        ((TextView) findViewById(R.id.tv_nvr_sd_playback)).setText(R.string.nvr_setting_sd_playback);
        ((TextView) findViewById(R.id.tv_nvr_wireless)).setText(R.string.nvr_setting_wireless);
        ((TextView) findViewById(R.id.tv_nvr_cloud_push_title)).setText(R.string.general_push_message);
        ((TextView) findViewById(R.id.tv_nvr_firmware)).setText(R.string.nvr_firmware);
        ((TextView) findViewById(R.id.tv_nvr_ipc_firmware)).setText(R.string.nvr_ipc_firmware);
        ((TextView) findViewById(R.id.tv_nvr_restart)).setText(R.string.camera_advanced_setting_view_reboot_device);
        tbMotionDetect = findViewById(R.id.tb_nvr_motion_detect);
        lyWireless = findViewById(R.id.ly_nvr_wireless);
        imgvFirmwareNew = findViewById(R.id.imgv_nvr_firmware_new);
        imgvIpcFirmwareNew = findViewById(R.id.imgv_nvr_ipc_firmware_new);
        tvCloudPush = findViewById(R.id.tv_nvr_cloud_push);
        // The Wi-Fi item is shown once the presenter reports an FN3104W.
        lyWireless.setVisibility(View.GONE);
        for (int id : new int[]{R.id.btn_navigate_left, R.id.ly_nvr_info, R.id.ly_nvr_motion_detect,
                R.id.tb_nvr_motion_detect, R.id.ly_nvr_sd_playback, R.id.ly_nvr_wireless,
                R.id.ly_nvr_firmware, R.id.ly_nvr_ipc_firmware, R.id.ly_nvr_restart}) {
            findViewById(id).setOnClickListener(this);
        }
        presenter = new NVRSettingPresenter2();
        // Attached before the first request so results can reach this view; destroy detaches it.
        presenter.attachView(this);
        // Logs in, reads the device info, then checks the NVR's and its cameras' firmware.
        presenter.getDevInfo(nvr);
    }

    @Override
    public void destroy() {
        presenter.detachView();
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Reloaded on each resume so changes made on screens opened from here show up on return.
        presenter.loadCloudPushState(nvr);
        presenter.loadMotionDetectConfig(nvr);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the null check, so the page can still be left when no NVR was
        // found.
        if (v.getId() == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return;
        }
        if (nvr == null) {
            return;
        }
        // Every screen opened here reads the NVR from the shared attribute.
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        switch (v.getId()) {
            case R.id.ly_nvr_info: {
                Map<String, Serializable> extras = new HashMap<>();
                extras.put("device_type", EDeviceType.NVR.getValue());
                UiUtils.startActivityWithExtras(this, CameraInfoActivity.class, false, extras);
                break;
            }
            case R.id.tb_nvr_motion_detect:
                // The toggle has already flipped when the click arrives, so its new state is what
                // is sent.
                presenter.setMotionDetectEnable(nvr, tbMotionDetect.isChecked());
                break;
            case R.id.ly_nvr_motion_detect:
                UiUtils.startActivityWithTransition(this, NVRMotionDetectionSetingActivity.class, false, true);
                break;
            case R.id.ly_nvr_sd_playback:
                // FosNVRs play back from a record list, the others on a timeline.
                UiUtils.startActivityWithTransition(this, nvr.isFosNVR() ? NVRPlayBackActivity.class
                        : NVRSDPlayBackTimeLineActivity.class, false, true);
                break;
            case R.id.ly_nvr_wireless:
                UiUtils.startActivityWithTransition(this, NVRWirelessActivity.class, false, true);
                break;
            case R.id.ly_nvr_firmware:
                UiUtils.startActivityWithTransition(this, NVRFirmwareUpgradeActivity.class, false, true);
                break;
            case R.id.ly_nvr_ipc_firmware:
                UiUtils.startActivityWithTransition(this, NVRIPCFirmwareUpgradeActivity.class, false, true);
                break;
            case R.id.ly_nvr_restart:
                showRebootConfirm();
                break;
            default:
                break;
        }
    }

    private void showRebootConfirm() {
        final Dialog confirmDialog = new Dialog(this, R.style.myDialog);
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();
        TextView cancel = confirmDialog.findViewById(R.id.delete_cancel);
        TextView ok = confirmDialog.findViewById(R.id.delete_ok);
        ((TextView) confirmDialog.findViewById(R.id.tv_delete_title)).setText(R.string.setting_restart_camera_confirm_tip);
        ok.setText(R.string.s_ok);
        cancel.setText(R.string.s_cancel);
        // Progress stays up until onRebootSuccess or onRebootFailed hides it.
        ok.setOnClickListener(view -> {
            confirmDialog.dismiss();
            showProgress();
            presenter.rebootSystem(nvr);
        });
        cancel.setOnClickListener(view -> confirmDialog.dismiss());
    }

    @Override
    public void onIpcFirmwareVersionResult(EFirmwareVersion version) {
        // Only HASNEWVERSION shows the dot; any other result hides it.
        imgvIpcFirmwareNew.setVisibility(version == EFirmwareVersion.HASNEWVERSION ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFirmwareVersionResult(EFirmwareVersion version) {
        imgvFirmwareNew.setVisibility(version == EFirmwareVersion.HASNEWVERSION ? View.VISIBLE : View.GONE);
    }

    /**
     * The mac check means a report about another device, or one arriving while the page is paused,
     * opens nothing.
     */
    @Override
    public void onLoginPasswordError(String mac) {
        // The stored password is wrong: the user confirms the NVR's account.
        if (resumed && nvr != null && nvr.getMacAddr().equals(mac)) {
            Map<String, Serializable> extras = new HashMap<>();
            extras.put("live_device_type", EDeviceType.NVR.getValue());
            UiUtils.startActivityWithExtras(this, LiveAccountConfirmActivity.class, false, extras);
        }
    }

    @Override
    public void onRebootSuccess() {
        hideProgress("");
        ToastUtil.showCustomTipToast(this, getResources().getString(R.string.setting_restart_camera_success));
    }

    @Override
    public void onRebootFailed() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.restart_fail);
        }
    }

    /**
     * Shown as On or Off text, and ignored while paused like the other reloaded results.
     */
    @Override
    public void onCloudPushEnable(boolean enable) {
        if (resumed) {
            tvCloudPush.setText(enable ? R.string.s_on : R.string.s_off);
        }
    }

    @Override
    public void setIsFN3104W(boolean isFN3104W) {
        // Unlike the reloaded results, this is applied even while the page is paused.
        lyWireless.setVisibility(isFN3104W ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMotionDetectEnable(boolean enable) {
        if (resumed) {
            // setChecked fires no click, so showing the loaded state does not send it back through
            // setMotionDetectEnable.
            tbMotionDetect.setChecked(enable);
        }
    }
}
