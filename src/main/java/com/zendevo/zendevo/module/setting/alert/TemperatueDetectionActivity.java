/*
 * Shows and edits the temperature alarm of the camera held in the application's
 * "global_current_camera" attribute. onResume fetches the camera's TempAlarmConfig, and
 * applyTempConfig renders the toggle, settings panel, schedule and comfort range, with a warning
 * when the schedule is closed. Toggling calls setDetectionEnabled, which edits the cached config,
 * sends it, and on error puts back the saved enable and linkage. The activity adds itself to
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
import com.ellara.sdk.ipc.TempAlarmConfig;

public class TemperatueDetectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;
    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.tv_comfortable_temperatue)
    TextView tv_comfortable_temperatue;
    @BindView(R.id.ly_motion_alarm_warning_temper)
    View ly_motion_alarm_warning_temper;

    private Camera camera;

    private void initControl() {
        // Here the camera is read after the layout has been bound, inside initControl.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.live_video_detect_Temperature));
    }

    /**
     * 获取侦测设置信息
     */
    private void fetchDetectConfig() {
        showProgress();
        // Runs on every resume. On success the progress is hidden before rendering, and a missing
        // temperature config stops right after applyTempConfig has unchecked the toggle.
        new ELLARAMethodImpl().getTempDetectConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                applyTempConfig(camera.getDetectConfig().getTempDetectConfig());
                if (camera.getDetectConfig().getTempDetectConfig() == null) return;
                String str_schedule = CameraUtils.getScheduleText(TemperatueDetectionActivity.this, camera.getDetectConfig().getTempDetectConfig().schedule);
                updateAlarmWarning(str_schedule);
                // A closed schedule, meaning its text equals schedule_close, turns detection off
                // through a set request.
                if(str_schedule.equals(getResources().getString(R.string.schedule_close))){
                    setDetectionEnabled(false);
                }
            }

            @Override
            public void onError(Object result, int errorCode) {
                dismissProgress();
                if(popwindow != null){
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onFailure() {
                dismissProgress();
                if(popwindow != null){
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }
        });
    }

    private void dismissProgress(){
        hideProgress("");
    }

    @Override
    public void create() {
        setContentView(R.layout.temperature_detection);
        ButterKnife.bind(this);
        // Paired with the removal in destroy, so the collection holds this activity from create to
        // destroy.
        AppGlobals.foregroundActivities.add(this);
        initControl();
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
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:

                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            case R.id.item_sensitivity:

                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                // Unlike the schedule row, this row opens its screen with the default transition
                // animation.
                Intent intent = new Intent(this, AlarmComfortSetActivity.class);
                intent.putExtra("alertType", AlertType.ALERT_TYPE_TEMPERATURE);
                startActivity(intent);

                break;

            case R.id.rl_schedule:

                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                intent = new Intent(this, AlertCycleActivity2.class);
                intent.putExtra("alertType", AlertType.ALERT_TYPE_TEMPERATURE);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                break;

            case R.id.tb_detection:

                // The toggle has already changed state when the click arrives, so isChecked is the
                // state being requested.
                setDetectionEnabled(tb_detection.isChecked());
                break;
        }
    }

    /**
     *  打开/关闭 温度侦测
     * @param b 是否开启
     */
    private void setDetectionEnabled(final boolean b) {

        if(camera==null){
            return;
        }

        showProgress();

        // previous is the cached config object itself, so the values saved next are what the error
        // paths write back after the edits below.
        final TempAlarmConfig previous = camera.getDetectConfig().getTempDetectConfig();
        // With no cached config both saved values are 0, but the error paths restore nothing in
        // that case.
        final int previousEnable = previous != null ? previous.enable : 0;
        final int previousLinkage = previous != null ? previous.linkage : 0;
        if (camera.getDetectConfig().getTempDetectConfig() != null) {

            camera.getDetectConfig().getTempDetectConfig().enable = b ? 1 : 0;

            int linkage = camera.getDetectConfig().getTempDetectConfig().linkage;
            // Below 128, linkage gets 128 added when CameraUtils.getBit(linkage, 7) returns 0,
            // e.g. 5 becomes 133; otherwise, and for any value of 128 or more, it is written back
            // unchanged.
            if(linkage < 128){
                int i_high_temperature = CameraUtils.getBit(linkage, 7);
                if(i_high_temperature == 0){
                    camera.getDetectConfig().getTempDetectConfig().linkage = (128 + linkage);
                }else {
                    camera.getDetectConfig().getTempDetectConfig().linkage = linkage;
                }
            }else {
                camera.getDetectConfig().getTempDetectConfig().linkage = linkage;
            }

        }

        // The request is sent even when no temperature config is cached, in which case nothing was
        // edited beforehand.
        new ELLARAMethodImpl().setTempDetectConfig(camera, new CameraCallback() {

            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // On success the view is redrawn from the cached config and the closed-schedule
                // warning is refreshed, unless the config is missing.
                applyTempConfig(camera.getDetectConfig().getTempDetectConfig());
                if (camera.getDetectConfig().getTempDetectConfig() == null) return;
                String str_schedule = CameraUtils.getScheduleText(TemperatueDetectionActivity.this, camera.getDetectConfig().getTempDetectConfig().schedule);
                updateAlarmWarning(str_schedule);
            }

            @Override
            public void onError(Object result, int errorCode) {
                dismissProgress();
                // The toggle and the cached enable and linkage are restored, and the settings
                // panel follows the restored toggle state.
                if (previous != null) { previous.enable = previousEnable; previous.linkage = previousLinkage; }
                tb_detection.setChecked(!tb_detection.isChecked());
                ll_alert_setting.setVisibility(tb_detection.isChecked()?View.VISIBLE:View.GONE);
            }

            @Override
            public void onFailure() {
                dismissProgress();
                if (previous != null) { previous.enable = previousEnable; previous.linkage = previousLinkage; }
                tb_detection.setChecked(!tb_detection.isChecked());
                ll_alert_setting.setVisibility(tb_detection.isChecked()?View.VISIBLE:View.GONE);
            }
        });
    }

    /**
     * On a non-null config with enable 1, checks the toggle, shows the panel and fills the
     * schedule and comfort texts. A null config or any other enable value unchecks the toggle,
     * hides the panel and leaves the texts as they were.
     */
    private void applyTempConfig(TempAlarmConfig config){
        if (config != null && config.enable == 1) {
            tb_detection.setChecked(true);
            ll_alert_setting.setVisibility(View.VISIBLE);

            if(config != null){
                tv_schedule_time.setText(CameraUtils.getScheduleText(TemperatueDetectionActivity.this,config.schedule));
                // CameraUtils.getBit(linkage, 10) picks the unit: 0 gives °C and anything else °F,
                // so lowerLimit 18 and topLimit 26 with a 0 bit show "18~26 °C".
                int i_unit = CameraUtils.getBit(config.linkage, 10);
                String str_unit = i_unit == 0 ? "\u00B0C" : "\u00B0F";
                tv_comfortable_temperatue.setText(config.lowerLimit + "~" + config.topLimit + " " + str_unit);
            }
        } else {
            tb_detection.setChecked(false);
            ll_alert_setting.setVisibility(View.GONE);
        }
    }

    private void updateAlarmWarning(String str){
        // The warning shows exactly when the schedule text equals the schedule_close string.
        if (str.equals(getResources().getString(R.string.schedule_close))) {
            ly_motion_alarm_warning_temper.setVisibility(View.VISIBLE);
        } else {
            ly_motion_alarm_warning_temper.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume also refreshes the view after returning from the screens opened
        // in onClick.
        fetchDetectConfig();
    }
}
