/*
 * Shows and edits the sound alarm of the camera held in the application's "global_current_camera"
 * attribute. The camera's cached AudioDetectConfig drives the toggle, the settings panel, the
 * sensitivity and schedule texts, and a warning shown when the schedule is closed. initControl
 * renders the config once from cache, and onResume fetches it again. Toggling calls
 * setDetectionEnabled, which edits the cached config, sends it, and then either re-renders on
 * success or rolls enable back on error. The sensitivity and schedule rows store the same camera
 * back into the attribute before opening their screens.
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
import com.ellara.sdk.ipc.AudioDetectConfig;

public class SoundDetectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;
    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;
    @BindView(R.id.tv_sensitivity)
    TextView tv_sensitivity;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.ly_motion_alarm_warning)
    View ly_motion_alarm_warning;

    /**
     * May be null; initControl skips rendering and setDetectionEnabled and fetchDetectConfig
     * return early when it is.
     */
    private Camera camera;

    @Override
    public void create() {
        // The camera is read before the layout is bound, but it is only rendered after
        // ButterKnife.bind has filled the view fields that applyAudioConfig writes.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.activity_sound_detection);
        ButterKnife.bind(this);

        initControl();
    }

    private void initControl() {

        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.enable_sound_detection));

        // Rendering is skipped unless the camera, its detect config and its audio config all
        // exist, so a missing config leaves the layout in its default state.
        if(camera!=null&&camera.getDetectConfig()!=null&&camera.getDetectConfig().getAudioDetectConfig()!=null){
            applyAudioConfig(camera.getDetectConfig().getAudioDetectConfig());
            String str_schedule = CameraUtils.getScheduleText(SoundDetectionActivity.this, camera.getDetectConfig().getAudioDetectConfig().schedule);
            updateAlarmWarning(str_schedule);
            // A closed schedule, meaning its text equals the schedule_close string, makes this
            // screen send a request that turns detection off.
            if(str_schedule.equals(getResources().getString(R.string.schedule_close))){
                setDetectionEnabled(false);
            }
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
    @OnClick
    public void onClick(View v) {
        Intent intent;
        // Each case is one of the four views the view binder gave a click listener.
        switch (v.getId()) {
            case R.id.btn_navigate_left:

                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.item_sensitivity:

                // The camera is put back under the shared key before the next screen starts, and
                // the alertType extra marks the request as the sound alarm.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                intent = new Intent(this, AlertSensitivityActivity.class);
                intent.putExtra("alertType", AlertType.ALERT_SOUND);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                break;
            case R.id.rl_schedule:

                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                intent = new Intent(this, AlertCycleActivity2.class);
                intent.putExtra("alertType", AlertType.ALERT_SOUND);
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
     * 打开/关闭 声音侦测
     *
     * @param b 是否开启
     */
    private void setDetectionEnabled(final boolean b) {

        // Without a cached audio config there is nothing to send, so the toggle is left as the
        // user set it.
        if(camera==null||camera.getDetectConfig()==null||camera.getDetectConfig().getAudioDetectConfig()==null){
            return;
        }

        showProgress();

        final AudioDetectConfig audioDetectConfig = camera.getDetectConfig().getAudioDetectConfig();
        // The old value is kept so the error paths can undo the in-place edit made just below.
        final int oldEnable = audioDetectConfig.enable;
        // The request is built from the camera, whose cached config now holds the new enable
        // value, e.g. true gives 1.
        audioDetectConfig.enable = b ? 1 : 0;

        audioDetectConfig.linkage = CameraUtils.adjustLinkage(audioDetectConfig.linkage);
        new ELLARAMethodImpl().setAudioDetectConfig(camera, new CameraCallback() {

            @Override
            public void onSuccess(Object result) {
                // On success the view is redrawn from the camera's config, where enable 0 hides
                // the settings panel, and the closed-schedule warning is refreshed.
                applyAudioConfig(camera.getDetectConfig().getAudioDetectConfig());
                String str_schedule = CameraUtils.getScheduleText(SoundDetectionActivity.this, camera.getDetectConfig().getAudioDetectConfig().schedule);
                updateAlarmWarning(str_schedule);
                dismissProgress();

            }

            @Override
            public void onError(Object result, int errorCode) {
                // On error or failure the config and toggle go back to their state before the request.
                audioDetectConfig.enable = oldEnable;
                tb_detection.setChecked(oldEnable == 1);
                dismissProgress();
            }

            @Override
            public void onFailure() {
                audioDetectConfig.enable = oldEnable;
                tb_detection.setChecked(oldEnable == 1);
                dismissProgress();
            }
        });
    }

    /**
     * Maps one config onto the view. enable 1 checks the toggle, shows the settings panel and
     * fills the sensitivity and schedule texts. Any other value unchecks the toggle and hides the
     * panel, leaving those texts unchanged, and a null config changes nothing.
     */
    private void applyAudioConfig(AudioDetectConfig config){
        if(config==null){
            return;
        }

        if (config.enable == 1) {
            tb_detection.setChecked(true);
            ll_alert_setting.setVisibility(View.VISIBLE);

            updateSensitivityText(config);

            tv_schedule_time.setText(CameraUtils.getScheduleText(SoundDetectionActivity.this, config.schedule));
        } else {
            tb_detection.setChecked(false);
            ll_alert_setting.setVisibility(View.GONE);
        }
    }

    private void updateSensitivityText(AudioDetectConfig config){

        if(tv_sensitivity != null){
            // -1 is written back into the config as 0, so it is shown as the low level and stays 0
            // in the cached config.
            if(config.sensitivity==-1){
                config.sensitivity=0;
            }
            // Values outside 0 to 4 leave the text as it was.
            switch (config.sensitivity) {
                case 0:// 低
                    tv_sensitivity.setText(R.string.low);
                    break;
                case 1:// 中
                    tv_sensitivity.setText(R.string.medium);
                    break;
                case 2:// 高
                    tv_sensitivity.setText(R.string.high);
                    break;
                case 3:// 更低
                    tv_sensitivity.setText(R.string.lower);
                    break;
                case 4:// 最低
                    tv_sensitivity.setText(R.string.lowest);
                    break;
            }
        }

    }

    /**
     * Asks the camera for its audio config. On success it runs the same rendering as initControl
     * on the camera's cached config, including turning detection off when the schedule is closed.
     */
    private void fetchDetectConfig(){
        if(camera==null){
            return;
        }
        showProgress();
        new ELLARAMethodImpl().getAudioDetectConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                applyAudioConfig(camera.getDetectConfig().getAudioDetectConfig());
                String str_schedule = CameraUtils.getScheduleText(SoundDetectionActivity.this, camera.getDetectConfig().getAudioDetectConfig().schedule);
                updateAlarmWarning(str_schedule);
                if(str_schedule.equals(getResources().getString(R.string.schedule_close))){
                    setDetectionEnabled(false);
                }
                dismissProgress();
            }

            @Override
            public void onError(Object result, int errorCode) {
                dismissProgress();
                // popwindow and ly_include are inherited from BaseActivity, and the failure
                // message is shown only when popwindow exists.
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
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the view after returning from the sensitivity or
        // schedule screens opened in onClick.
        fetchDetectConfig();
    }

    private void updateAlarmWarning(String str){
        // The comparison is made on localized text, so the warning shows exactly when the schedule
        // text matches the schedule_close string.
        if (str.equals(getResources().getString(R.string.schedule_close))) {
            ly_motion_alarm_warning.setVisibility(View.VISIBLE);
        } else {
            ly_motion_alarm_warning.setVisibility(View.GONE);
        }

    }

}
