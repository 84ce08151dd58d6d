/*
 * Shows and edits a camera's humidity alarm by calling ELLARAMethodImpl directly and handling its
 * callbacks. Each resume fetches the config, and on success the screen reads the camera's cached
 * humidity config rather than the callback argument. If the schedule text equals the "schedule
 * closed" string, a warning row is shown and detection is switched off on the device. A toggle tap
 * writes the new enable flag into the cache, adds linkage bit 7 when it is missing, sends the
 * config, and restores the previous flag on failure. The activity adds itself to
 * AppGlobals.foregroundActivities in create and removes itself in destroy.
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
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.HumidityAlarmConfig;

public class HumidityDetectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;
    @BindView(R.id.tv_humidity_temperatue)
    TextView tv_humidity_temperatue;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;

    @BindView(R.id.ly_motion_alarm_warning_humility)
    View ly_motion_alarm_warning_humility;

    /**
     * Read from the shared application attribute; when null, both load and save return before any
     * request.
     */
    private Camera camera;

    private void initControl() {

        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        TextView tv_title = findViewById(R.id.navigate_title);
        tv_title.setText(getResources().getString(R.string.live_video_detect_humidity));

    }

    private void loadDetectConfig() {
        if (camera == null) {
            return;
        }
        // Each of the three callbacks hides this indicator through dismissProgress.
        showProgress();
        ELLARAMethodImpl sDKMethodImpl = new ELLARAMethodImpl();
        sDKMethodImpl.getHumidityDetectConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissProgress();

                // Reads the camera's cached config, not the callback's object argument.
                bindHumidityConfig(camera.getDetectConfig().getHumidityDetectConfig());
                String schedule = CameraUtils.getScheduleText(HumidityDetectionActivity.this, camera.getDetectConfig().getHumidityDetectConfig().schedule);
                updateWarningVisibility(schedule);

                // When the schedule is closed, a second request disables detection. It is sent
                // whether or not enable is already 0, and it shows its own progress indicator.
                if (schedule.equals(getResources().getString(R.string.schedule_close))) {
                    setDetectionEnabled(false);
                }

            }

            @Override
            public void onFailure() {
                dismissProgress();
                if (null != popwindow) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onError(Object object, int errorCode) {
                dismissProgress();
                if (null != popwindow) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }
        });
    }

    private void dismissProgress() {
        hideProgress("");
    }

    /**
     * The warning row is visible exactly when the schedule text equals the closed string.
     */
    private void updateWarningVisibility(String scheduleText) {
        if (scheduleText.equals(getResources().getString(R.string.schedule_close))) {
            ly_motion_alarm_warning_humility.setVisibility(View.VISIBLE);
        } else {
            ly_motion_alarm_warning_humility.setVisibility(View.GONE);
        }
    }
    private void bindHumidityConfig(HumidityAlarmConfig config) {
        // When enable is 1, the settings row is shown with schedule and range text; lowerLimit 30
        // and topLimit 70 give "30~70 %". Any other value hides the row and leaves the labels
        // unchanged.
        if (config.enable == 1) {
            tb_detection.setChecked(true);
            ll_alert_setting.setVisibility(View.VISIBLE);
            if (config != null) {
                tv_schedule_time.setText(CameraUtils.getScheduleText(this, config.schedule));
                tv_humidity_temperatue.setText(config.lowerLimit + "~" + config.topLimit + " %");
            }
        } else {
            tb_detection.setChecked(false);
            ll_alert_setting.setVisibility(View.GONE);
        }
    }

    private void setDetectionEnabled(boolean enabled) {
        if (camera == null) {
            return;
        }
        // With no cached humidity config, no request is sent and the toggle stays where the tap
        // left it.
        if (camera.getDetectConfig().getHumidityDetectConfig() != null) {
            showProgress();
            // Captured before the overwrite so both failure callbacks can restore it. It is final
            // so the anonymous callback can read it.
            final int previousEnable = camera.getDetectConfig().getHumidityDetectConfig().enable;
            // The cache is changed before the request, which is why the failure paths must undo
            // it.
            camera.getDetectConfig().getHumidityDetectConfig().enable = enabled ? 1 : 0;

            int SubControl = camera.getDetectConfig().getHumidityDetectConfig().linkage;

            // Only values below 0x80 are checked; if getBit reports bit 7 as clear, 0x80 is added,
            // so 0x10 becomes 0x90. Values of 0x80 and above are left alone.
            if (SubControl < 0x80) {
                if    (CameraUtils.getBit(SubControl, 7)==0)//0x80

                { SubControl = SubControl + 0x80; }

            }

            // SubControl is a copy of the int, so the result must be written back to the cached
            // config.
            camera.getDetectConfig().getHumidityDetectConfig().linkage = SubControl;

            ELLARAMethodImpl sDKMethodImpl = new ELLARAMethodImpl();

            // Only the camera is passed, so the values written into its cached config above are
            // this call's only input.
            sDKMethodImpl.setHumidityDetectConfig(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object object) {
                    dismissProgress();
                    bindHumidityConfig(camera.getDetectConfig().getHumidityDetectConfig());

                    // Re-checks the warning row against the schedule after a successful save.
                    updateWarningVisibility(CameraUtils.getScheduleText(HumidityDetectionActivity.this, camera.getDetectConfig().getHumidityDetectConfig().schedule));
                }

                @Override
                public void onFailure() {
                    dismissProgress();
                    // Restores the toggle and the cached flag to their state before the request.
                    camera.getDetectConfig().getHumidityDetectConfig().enable = previousEnable;
                    tb_detection.setChecked(previousEnable == 1);
                    ll_alert_setting.setVisibility(tb_detection.isChecked() ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onError(Object object, int errorCode) {
                    // Same rollback as onFailure: the cached flag, the toggle and the settings row
                    // all return to their state before the request.
                    dismissProgress();
                    camera.getDetectConfig().getHumidityDetectConfig().enable = previousEnable;
                    tb_detection.setChecked(previousEnable == 1);
                    ll_alert_setting.setVisibility(tb_detection.isChecked() ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void create() {

        // The layout must be set before ButterKnife.bind looks up views in it.
        setContentView(R.layout.humility_detection);

        ButterKnife.bind(this);

        // Paired with the remove call in destroy.
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the schedule or comfort screens opened from
        // here are shown.
        loadDetectConfig();
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.rl_schedule, R.id.tb_detection, R.id.item_sensitivity})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            case R.id.tb_detection:
                // Android has already flipped the ToggleButton before onClick, so this passes the
                // user's new choice.
                setDetectionEnabled(tb_detection.isChecked());
                break;

            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_schedule:
                // Stores this screen's camera under the shared key before the schedule screen
                // starts.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                intent = new Intent(this, AlertCycleActivity2.class);
                intent.putExtra("alertType", AlertType.ALERT_HUMIDITY);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.item_sensitivity:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                // Opens the comfort settings screen with the humidity alertType extra. Unlike the
                // schedule case, no slide transition is set.
                intent = new Intent(this, AlarmComfortSetActivity.class);
                intent.putExtra("alertType", AlertType.ALERT_HUMIDITY);
                startActivity(intent);
                break;


        }
    }

}
