/*
 * Shows and edits the scheduled-recording settings of the camera held in the application-wide
 * "global_current_camera" attribute. create binds the views and builds the CameraOps controller,
 * every onResume fetches the config, and onClick routes toggle clicks to setScheduleEnabled,
 * setAudioEnabled and setSpaceFullMode. Those three share one pattern: write the new value into
 * the camera's ScheduleRecordConfig, send the camera through setScheduleRecordConfig, and on
 * failure or error restore the previous value and flip the toggle back. The config object on the
 * camera is both what showConfig renders and what each write sends.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.alert.AlertCycleActivity2;
import com.zendevo.zendevo.module.setting.alert.AlertType;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.ScheduleRecordConfig;

/**
 * 录像计划
 */
public class ScheduleRecordingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tb_record_full_strategy)
    VariableToggleButton tb_record_full_strategy;
    @BindView(R.id.tb_voice_recording)
    VariableToggleButton tb_voice_recording;
    @BindView(R.id.tb_schedule_record_enable)
    ToggleButton tb_schedule_record_enable;
    @BindView(R.id.ll_schedule_record_setting)
    View ll_schedule_record_setting;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.ly_motion_alarm_warning)
    View ly_motion_alarm_warning;

    /**
     * Read once in create() from the application-wide "global_current_camera" attribute.
     * loadRecordConfig, setScheduleEnabled, setAudioEnabled and setSpaceFullMode return early when
     * it is null, but updateMotionWarning dereferences it directly.
     */
    private Camera camera;

    /**
     * Assigned in initControl and used by loadRecordConfig and all three setters, so it must be
     * set before any of them runs.
     */
    CameraOps controller;

    @Override
    public void create() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera",
                false);
        setContentView(R.layout.schedule_recording_view);
        // bind fills the @BindView fields and attaches the click listeners; every method that
        // reads those fields depends on this having run first.
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        controller = new ELLARAMethodImpl();
        TextView tvTitle = findViewById(R.id.navigate_title);
        tvTitle.setText(getResources().getString(R.string.recording_schedule));
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // The toggle cases treat isChecked as the value the user just chose, and the rollback in
        // each setter flips the toggle back from that value.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            case R.id.rl_schedule:
                // Puts this screen's camera back into the shared attribute before
                // AlertCycleActivity2 starts, and passes ALERT_SCHEDULE_RECORD as its alertType
                // extra.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                Intent intent = new Intent(this, AlertCycleActivity2.class);
                intent.putExtra("alertType", AlertType.ALERT_SCHEDULE_RECORD);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            case R.id.tb_voice_recording:
                boolean isChecked = tb_voice_recording.isChecked();
                setAudioEnabled(isChecked);
                break;

            case R.id.tb_record_full_strategy:
                boolean toggleOn = tb_record_full_strategy.isChecked();
                setSpaceFullMode(toggleOn);
                break;

            case R.id.tb_schedule_record_enable:
                setScheduleEnabled(tb_schedule_record_enable.isChecked());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume redraws the toggles, schedule text and warning from a fresh
        // request, including after a return from AlertCycleActivity2.
        loadRecordConfig();
    }

    @Override
    public void destroy() {
    }

    private void loadRecordConfig() {
        if (camera == null) {
            return;
        }
        showProgress();
        controller.getScheduleRecordConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // The callback's result argument is ignored, and the config is read back from the
                // camera object instead; showConfig returns early if it is null.
                ScheduleRecordConfig config = camera.getScheduleRecordConfig();
                showConfig(config);
                updateMotionWarning(config);
                hideProgress("");
            }

            @Override
            public void onFailure() {
                hideProgress("");
                // Both failure paths only hide the progress and show a message, and the toggles
                // keep whatever state they already had.
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onError(Object result, int errno) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }
        });
    }

    private void showConfig(ScheduleRecordConfig config) {
        if (config == null) {
            return;
        }
        // Only isEnable 1 counts as enabled; any other value unchecks the switch and hides the
        // settings row.
        if (config.isEnable == 1) {
            tb_schedule_record_enable.setChecked(true);
            ll_schedule_record_setting.setVisibility(View.VISIBLE);
            // The schedule text is refreshed only while enabled, and when disabled the hidden row
            // keeps its old text.
            tv_schedule_time.setText(CameraUtils.getScheduleDescription(this, config.schedule));
        } else {
            tb_schedule_record_enable.setChecked(false);
            ll_schedule_record_setting.setVisibility(View.GONE);
        }
        tb_voice_recording.setChecked(1 == config.isEnableAudio);

        // The full-strategy toggle is inverted: spaceFullMode 0 shows as checked, and any other
        // value shows as unchecked.
        tb_record_full_strategy.setChecked(config.spaceFullMode == 0);
    }

    private void setScheduleEnabled(final boolean isEnable) {
        // A missing camera or config returns without any message, unlike setAudioEnabled and
        // setSpaceFullMode, and the switch keeps its new state.
        if (camera == null || camera.getScheduleRecordConfig() == null) {
            return;
        }
        showProgress();
        // The new value is written into the camera's config before the request is sent. The
        // callbacks update the UI, and failure restores the previous stored value.
        final int previousEnable = camera.getScheduleRecordConfig().isEnable;
        camera.getScheduleRecordConfig().isEnable = isEnable ? 1 : 0;
        controller.setScheduleRecordConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                showConfig(camera.getScheduleRecordConfig());
                updateMotionWarning(camera.getScheduleRecordConfig());
                hideProgress("");
            }

            @Override
            public void onFailure() {
                // Example: turning the switch on stores isEnable 1, and if the request fails
                // isEnable goes back to its earlier value, say 0, and the switch flips back to
                // off. The settings row is unchanged, because showConfig runs only on success.
                camera.getScheduleRecordConfig().isEnable = previousEnable;
                tb_schedule_record_enable.setChecked(!tb_schedule_record_enable.isChecked());
                hideProgress("");
            }

            @Override
            public void onError(Object result, int errno) {
                camera.getScheduleRecordConfig().isEnable = previousEnable;
                tb_schedule_record_enable.setChecked(!tb_schedule_record_enable.isChecked());
                hideProgress("");
            }
        });
    }

    private void updateMotionWarning(ScheduleRecordConfig config) {
        // The warning compares text: the description CameraUtils builds from the schedule stored
        // on the camera is checked against the schedule_close resource string. For example,
        // isEnable 1 with a matching description shows the warning, while isEnable 0 hides it
        // whatever the schedule.
        String result = CameraUtils.getScheduleDescription(this,
                camera.getScheduleRecordConfig().schedule);
        if (result.equals(getResources().getString(R.string.schedule_close)) && config.isEnable == 1) {
            ly_motion_alarm_warning.setVisibility(View.VISIBLE);
        } else {
            ly_motion_alarm_warning.setVisibility(View.GONE);
        }

    }

    private void setAudioEnabled(final boolean isEnableAudio) {
        if (camera == null || camera.getScheduleRecordConfig() == null) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return;
        }

        showProgress();
        // Only isEnableAudio changes and the rest of the config goes out as loaded. Success needs
        // no redraw because the toggle already shows the new value.
        final int previousAudio = camera.getScheduleRecordConfig().isEnableAudio;
        camera.getScheduleRecordConfig().isEnableAudio = isEnableAudio ? 1 : 0;
        controller.setScheduleRecordConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
            }

            @Override
            public void onFailure() {
                camera.getScheduleRecordConfig().isEnableAudio = previousAudio;
                tb_voice_recording.setChecked(!tb_voice_recording.isChecked());
                hideProgress("");
            }

            @Override
            public void onError(Object result, int errno) {
                camera.getScheduleRecordConfig().isEnableAudio = previousAudio;
                tb_voice_recording.setChecked(!tb_voice_recording.isChecked());
                hideProgress("");
            }
        });
    }

    private void setSpaceFullMode(final boolean checked) {
        if (camera != null && camera.getScheduleRecordConfig() != null) {
            showProgress();
            final int previousSpaceFullMode = camera.getScheduleRecordConfig().spaceFullMode;
            // Writes the inverse that showConfig reads back: checked stores 0 and unchecked stores
            // 1, and a failure restores the stored value and flips the toggle.
            camera.getScheduleRecordConfig().spaceFullMode = !checked ? 1 : 0;
            controller.setScheduleRecordConfig(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object result) {
                    hideProgress("");
                }

                @Override
                public void onFailure() {
                    camera.getScheduleRecordConfig().spaceFullMode = previousSpaceFullMode;
                    tb_record_full_strategy.setChecked(!tb_record_full_strategy.isChecked());
                    hideProgress("");
                }

                @Override
                public void onError(Object result, int errno) {
                    camera.getScheduleRecordConfig().spaceFullMode = previousSpaceFullMode;
                    tb_record_full_strategy.setChecked(!tb_record_full_strategy.isChecked());
                    hideProgress("");
                }
            });
        } else {
            // With no camera or config, nothing is sent and only the set_fail message appears, if
            // the pop window exists.
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
        }
    }
}
