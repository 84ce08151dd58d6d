/*
 * Shows and edits a camera's IO alarm settings: a detection toggle, an IO output toggle, the
 * trigger interval and the alarm schedule. The camera comes from the application's global
 * attribute in create; initControl paints its cached config, and each onResume asks the device
 * again through fetchAlarmConfig and repaints. Both toggles write the new value into the cached
 * IOAlarmConfig before calling setAlarmIOInfo and restore the saved value if that call fails.
 * applyAlarmConfig maps config fields to views after loads and successful writes, while
 * updateAlarmWarningVisibility shows the warning row when the schedule text reads as closed.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.IOAlarmConfig;

public class IODetectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read in create and put back under the same global key before opening a sub-screen; while it
     * is null, every load and write in this class returns early.
     */
    private Camera camera;

    /**
     * Paints the cached config without contacting the device; each null check lets the screen open
     * with only its title when the camera or its config is missing.
     */
    private void initControl() {

        ((TextView) this.findViewById(R.id.navigate_title)).setText(this.getResources().getString(R.string.enable_io_detection));
        if (this.camera != null && this.camera.getDetectConfig() != null && this.camera.getDetectConfig().getIoAlarmConfig() != null) {
            this.applyAlarmConfig(this.camera.getDetectConfig().getIoAlarmConfig());

            // The schedule is judged by comparing its localized text with the schedule_close
            // string, so a closed schedule both shows the warning row and sends a request to turn
            // detection off.
            String schedule_str = CameraUtils.getScheduleText(this, camera.getDetectConfig().getIoAlarmConfig().schedule);
            this.updateAlarmWarningVisibility(schedule_str);
            // 如果是报警计划是关闭，则关闭报警开关
            if (schedule_str.equals(IODetectionActivity.this.getResources().getString(R.string.schedule_close))) {
                this.setDetectionEnabled(false);
            }
        }
    }

    private void fetchAlarmConfig() {
        // Skips the load when the camera has no product info, leaving whatever initControl
        // painted.
        if (camera != null && camera.getProductAllInfo() != null) {
            this.showProgress();
            (new ELLARAMethodImpl()).getAlarmIOInfo(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object response) {
                    // The callback reads the config back from camera rather than from response.
                    IODetectionActivity.this.applyAlarmConfig(camera.getDetectConfig().getIoAlarmConfig());

                    String schedule_str = CameraUtils.getScheduleText(IODetectionActivity.this, camera.getDetectConfig().getIoAlarmConfig().schedule);
                    IODetectionActivity.this.updateAlarmWarningVisibility(schedule_str);
                    // 如果是报警计划是关闭，则关闭报警开关
                    if (schedule_str.equals(IODetectionActivity.this.getResources().getString(R.string.schedule_close))) {
                        IODetectionActivity.this.setDetectionEnabled(false);
                    }
                    IODetectionActivity.this.dismissProgress();
                }

                @Override
                public void onFailure() {
                    IODetectionActivity.this.dismissProgress();
                    // popwindow and ly_include are inherited; the message is skipped when no popup
                    // exists, but the progress is hidden on every outcome.
                    if (popwindow != null) {
                        popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                    }
                }

                @Override
                public void onError(Object response, int msgId) {
                    IODetectionActivity.this.dismissProgress();
                    if (popwindow != null) {
                        popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                    }
                }
            });
        }
    }

    // 隐藏等待窗口
    private void dismissProgress() {
        this.hideProgress("");
    }

    private void updateAlarmWarningVisibility(String schedule_str) {

        // An exact string match: any other schedule text hides the warning row.
        if (schedule_str.equals(IODetectionActivity.this.getResources().getString(R.string.schedule_close))) {

            ly_motion_alarm_warning_io.setVisibility(View.VISIBLE);
        } else {
            ly_motion_alarm_warning_io.setVisibility(View.GONE);
        }

    }

    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;

    /**
     * Optimistic write: the new enable value, 1 or 0, goes into the cached config before the
     * request, and previousEnable lets the failure paths put both the config and the toggle back.
     * For example, switching off from enable 1 writes 0, and a failed call restores 1 and rechecks
     * the toggle.
     */
    private void setDetectionEnabled(boolean enable) {
        if (this.camera == null || this.camera.getDetectConfig() == null || this.camera.getDetectConfig().getIoAlarmConfig() == null) {
            return;
        }
        this.showProgress();
        final int previousEnable = this.camera.getDetectConfig().getIoAlarmConfig().enable;
        this.camera.getDetectConfig().getIoAlarmConfig().enable = enable ? 1 : 0;
        // Linkage is sent with the same request, so it passes through normalizeLinkage first, as
        // setOutputSwitch also does.
        this.camera.getDetectConfig().getIoAlarmConfig().linkage = CameraUtils.normalizeLinkage(camera.getDetectConfig().getIoAlarmConfig().linkage);

        (new ELLARAMethodImpl()).setAlarmIOInfo(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object response) {
                IODetectionActivity.this.applyAlarmConfig(camera.getDetectConfig().getIoAlarmConfig());
                // Unlike a load, success here only refreshes the warning row and never turns
                // detection off again, so no further request follows.
                IODetectionActivity.this.updateAlarmWarningVisibility(CameraUtils.getScheduleText(IODetectionActivity.this, camera.getDetectConfig().getIoAlarmConfig().schedule));
                IODetectionActivity.this.dismissProgress();
            }

            @Override
            public void onFailure() {
                // Restores the toggle and the cached flag to their state before the request,
                // because the device did not take the change.
                camera.getDetectConfig().getIoAlarmConfig().enable = previousEnable;
                tb_detection.setChecked(previousEnable == 1);
                dismissProgress();
            }

            @Override
            public void onError(Object response, int msgId) {
                // Same rollback as onFailure; response and msgId are not read.
                camera.getDetectConfig().getIoAlarmConfig().enable = previousEnable;
                tb_detection.setChecked(previousEnable == 1);
                dismissProgress();
            }
        });
    }

    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;

    @BindView(R.id.tb_io_output_switch)
    ToggleButton tb_io_output_switch;

    /**
     * Bit 4 of linkage, 0x10 or 16, carries the output flag. Checking ORs it in; unchecking
     * subtracts 16 only when getBit reports that bit as 1, so a clear bit is never subtracted. For
     * example, a normalized linkage of 19 becomes 3 when unchecked, 3 stays 3, and 3 becomes 19
     * when checked.
     */
    private void setOutputSwitch(boolean isChecked) {
        if (this.camera == null || this.camera.getDetectConfig() == null || this.camera.getDetectConfig().getIoAlarmConfig() == null) {
            return;
        }
        this.showProgress();
        // The raw value is saved before normalization so a failure restores exactly what was
        // cached.
        final int previousLinkage = this.camera.getDetectConfig().getIoAlarmConfig().linkage;
        this.camera.getDetectConfig().getIoAlarmConfig().linkage = CameraUtils.normalizeLinkage(camera.getDetectConfig().getIoAlarmConfig().linkage);
        if (isChecked) {
            this.camera.getDetectConfig().getIoAlarmConfig().linkage |= 0x10;
        } else {
            if (CameraUtils.getBit(this.camera.getDetectConfig().getIoAlarmConfig().linkage, 4) == 1) {
                this.camera.getDetectConfig().getIoAlarmConfig().linkage -= 16;
            }
        }

        (new ELLARAMethodImpl()).setAlarmIOInfo(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object response) {
                IODetectionActivity.this.applyAlarmConfig(camera.getDetectConfig().getIoAlarmConfig());
                IODetectionActivity.this.dismissProgress();
            }

            @Override
            public void onFailure() {
                camera.getDetectConfig().getIoAlarmConfig().linkage = previousLinkage;
                // The toggle is flipped back rather than set from previousLinkage; the click
                // already flipped it once, so one more flip returns it to its earlier state.
                tb_io_output_switch.setChecked(!tb_io_output_switch.isChecked());
                dismissProgress();
            }

            @Override
            public void onError(Object response, int msgId) {
                camera.getDetectConfig().getIoAlarmConfig().linkage = previousLinkage;
                tb_io_output_switch.setChecked(!tb_io_output_switch.isChecked());
                dismissProgress();
            }
        });
    }

    @BindView(R.id.tv_triggered_interval)
    TextView tv_triggered_interval;

    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;

    @BindView(R.id.ly_motion_alarm_warning_io)
    View ly_motion_alarm_warning_io;

    /**
     * With enable other than 1 it only unchecks the detection toggle and hides the settings group,
     * leaving the output toggle and both labels as they were. config is the camera's cached object
     * in every call in this class, so rewriting the interval below changes the cache too.
     */
    private void applyAlarmConfig(IOAlarmConfig config) {
        if (config == null) {
            return;
        }

        if (config.enable == 1) {
            this.tb_detection.setChecked(true);
            ll_alert_setting.setVisibility(View.VISIBLE);
            if (1 == CameraUtils.getBit(config.linkage, 4)) {
                tb_io_output_switch.setChecked(true);
            } else {
                tb_io_output_switch.setChecked(false);
            }

            // 不支持的触发间隔值统一改为 10
            if (config.triggerInterval == 0 || config.triggerInterval == 5 || config.triggerInterval == 10 || config.triggerInterval == 25 || config.triggerInterval == 55) {
            } else {
                config.triggerInterval = 10;
            }

            // Integer addition runs before string concatenation, so the label shows the raw value
            // plus 5: raw 10 shows as 15 followed by the second string, and raw 0 as 5.
            tv_triggered_interval.setText(config.triggerInterval + 5 + this.getResources().getString(R.string.second));
            tv_schedule_time.setText(CameraUtils.getScheduleText(this, config.schedule));

        } else {
            this.tb_detection.setChecked(false);
            ll_alert_setting.setVisibility(View.GONE);
        }
    }

    @Override
    public void create() {
        // Read before the layout is set and bound; a missing attribute leaves camera null, so
        // every load and write is skipped.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        this.setContentView(R.layout.activity_io_detection);
        // Binding must come before initControl, which reads and writes the bound views.
        ButterKnife.bind(this);
        this.initControl();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every resume, so returning from the interval or schedule screens reloads the config
     * from the device and repaints.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //获取设备报警参数信息
        fetchAlarmConfig();

    }

    @OnClick({R.id.tb_detection, R.id.tb_io_output_switch, R.id.btn_navigate_left, R.id.item_triggered_interval, R.id.rl_schedule})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_navigate_left: {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            }
            case R.id.tb_detection: {
                // A ToggleButton flips its checked state before its click listener runs, so
                // isChecked already holds the state the user asked for.
                this.setDetectionEnabled(tb_detection.isChecked());
                break;
            }
            case R.id.tb_io_output_switch: {
                this.setOutputSwitch(tb_io_output_switch.isChecked());
                break;
            }
            case R.id.item_triggered_interval: {
                // Stores this camera under the same key create reads, so the opened screen can
                // find it; AlertType.ALERT_IO is passed as alertType.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);

                intent = new Intent(IODetectionActivity.this, TriggerIntervalActivity.class);
                intent.putExtra("alertType", AlertType.ALERT_IO);
                IODetectionActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            }
            case R.id.rl_schedule: {
                ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);

                intent = new Intent(IODetectionActivity.this, AlertCycleActivity2.class);
                intent.putExtra("alertType", AlertType.ALERT_IO);
                IODetectionActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            }
            default:
                break;

        }

    }

    @Override
    public void destroy() {

    }

}
