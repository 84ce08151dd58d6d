/*
 * Shows and edits a camera's human detection settings through HumanDetectPresenter, which answers
 * through the HumanDetectView callbacks. create inflates the layout, binds views and reads the
 * current camera from an application attribute. Each onResume reloads the config, and
 * showHumanDetectConfig pushes it into the toggles and labels through bindConfig. A tap on one of
 * the three toggles records which one in pendingAction and saves a config built from all three
 * toggle states. On success the cached camera config is updated for that toggle; on failure the
 * toggle is flipped back. Other taps open the schedule, interval and advanced screens, or close
 * this one.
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
import com.zendevo.zendevo.module.setting.presenter.HumanDetectPresenter;
import com.zendevo.zendevo.module.setting.view.HumanDetectView;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.HumanDetectConfig;

public class HumanDetectionActivity extends BaseActivity implements View.OnClickListener, HumanDetectView {
    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;

    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;

    @BindView(R.id.ll_daily_people_count)
    View ll_daily_people_count;

    @BindView(R.id.tb_bounding_box)
    ToggleButton tb_bounding_box;

    @BindView(R.id.tb_people_counting)
    ToggleButton tb_people_counting;

    @BindView(R.id.tv_people_count)
    TextView tv_people_count;

    @BindView(R.id.tv_triggered_interval)
    TextView tv_triggered_interval;

    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;

    @BindView(R.id.ly_advanced_setting)
    View ly_advanced_setting;

    /**
     * Each value is only compared against pendingAction. Zero matches none of them and means no
     * save is in flight.
     */
    private static final int TOGGLE_DETECTION = 1;
    private static final int TOGGLE_PEOPLE_COUNTING = 2;
    private static final int TOGGLE_BOUNDING_BOX = 0XA;

    /**
     * Read once in initControl and may be null; saveConfig returns early in that case.
     */
    private Camera camera;
    private HumanDetectPresenter presenter;

    private int reserved = 0;

    /**
     * Set just before each toggle save and read by showSaveFailed and showSaveSucceed to know which
     * toggle they concern. It is reset to 0 on resume so a later callback cannot act on a toggle
     * from an earlier visit.
     */
    private int pendingAction = 0;

    private void initControl() {
        // The presenter must exist before onResume calls loadHumanDetect, so it is created during
        // create.
        presenter = new HumanDetectPresenter(this);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        TextView tv_title = findViewById(R.id.navigate_title);
        tv_title.setText(getResources().getString(R.string.human_detection));
    }

    private void saveConfig() {
        if (camera == null) {
            return;
        }
        // This progress indicator is hidden by showSaveSucceed or showSaveFailed.
        showProgress();

        HumanDetectConfig config = null;
        // The cached config object is reused, so fields this screen does not touch, such as
        // interval and schedule, are sent unchanged. The fields set below change the cache at
        // once, before the save result is known.
        if (camera.getDetectConfig().getHumanDetectConfig() != null) {
            config = camera.getDetectConfig().getHumanDetectConfig();
        } else {
            config = new HumanDetectConfig();
        }

        // Android has already flipped the ToggleButton by the time its click reaches onClick, so
        // isChecked is the user's new choice.
        config.enable = tb_detection.isChecked() ? 1 : 0;

        // turn on linkage bits 3 and 7 when they are missing
        if (config.linkage < 0x88) {
            if (CameraUtils.getBit(config.linkage, 3) == 0) {
                config.linkage += 0x08;
            }
            if (CameraUtils.getBit(config.linkage, 7) == 0) {
                config.linkage += 0x80;
            }
        }
        config.humanCountEnable = tb_people_counting.isChecked() ? 1 : 0;
        config.isHumanBoxingEnable = tb_bounding_box.isChecked() ? 1 : 0;
        // The result comes back through showSaveSucceed or showSaveFailed, which read
        // pendingAction.
        presenter.saveHumanDetect(camera, config);
    }

    @Override
    public void create() {

        // The layout must be set before ButterKnife.bind and findViewById look up views in it.
        setContentView(R.layout.human_detect_one);

        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onResume() {

        super.onResume();
        // showProgress here is hidden by showHumanDetectConfig or showLoadFailed.
        pendingAction = 0;
        showProgress();
        // The config is reloaded every time the screen returns to the front, including after the
        // schedule or interval screens opened below, so their changes appear.
        presenter.loadHumanDetect(camera);
    }

    @Override
    @OnClick({R.id.tb_detection, R.id.btn_navigate_left, R.id.rl_hm_schedule, R.id.item_hm_triggered_interval, R.id.ly_advanced_setting, R.id.tb_bounding_box, R.id.tb_people_counting})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tb_detection:
                // pendingAction is set before saveConfig. If camera is null, saveConfig returns
                // with no callback, and the value stays until the next resume.
                pendingAction = TOGGLE_DETECTION;
                saveConfig();
                break;
            case R.id.tb_bounding_box:
                pendingAction = TOGGLE_BOUNDING_BOX;
                saveConfig();
                break;
            case R.id.tb_people_counting:
                pendingAction = TOGGLE_PEOPLE_COUNTING;
                saveConfig();
                break;

            case R.id.btn_navigate_left:
                finish();
                // Called after finish so the closing screen slides out to the right.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            case R.id.rl_hm_schedule:
                intent = new Intent(this, AlertCycleActivity2.class);
                // The shared schedule screen reads the alertType extra to know which alert it
                // edits.
                intent.putExtra("alertType", AlertType.ALERT_HUMAN);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;


            case R.id.item_hm_triggered_interval:
                intent = new Intent(this, TriggerIntervalActivity.class);
                intent.putExtra("alertType", AlertType.ALERT_HUMAN);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            case R.id.ly_advanced_setting:
                // Stores this screen's camera under the shared key before the advanced screen
                // starts.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, HumanDetecionAdvanceActivity.class, false, true);
                break;

        }
    }



    @Override
    public void showHumanDetectConfig(HumanDetectConfig config) {
        hideProgress("");
        bindConfig(config);
    }

    @Override
    public void showSaveFailed() {
        hideProgress("");
        // The tap already flipped the toggle, so the failure path reverts it to match the device.
        applyPendingToggle();
    }

    @Override
    public void showSaveSucceed() {
        hideProgress("");
        // A pendingAction of 0 matches no case, so only the progress indicator is hidden.
        switch (pendingAction) {
            case TOGGLE_DETECTION: {
                ll_alert_setting.setVisibility(tb_detection.isChecked() ? View.VISIBLE : View.GONE);
                camera.getDetectConfig().getHumanDetectConfig().enable = tb_detection.isChecked() ? 1 : 0;
                // Re-binding refreshes the people count row, which bindConfig hides whenever
                // detection is off.
                bindConfig(camera.getDetectConfig().getHumanDetectConfig());
                break;
            }
            case TOGGLE_PEOPLE_COUNTING: {
                ll_daily_people_count.setVisibility(tb_people_counting.isChecked() ? View.VISIBLE : View.GONE);
                camera.getDetectConfig().getHumanDetectConfig().humanCountEnable = tb_people_counting.isChecked() ? 1 : 0;
                break;
            }
            case TOGGLE_BOUNDING_BOX:{

                camera.getDetectConfig().getHumanDetectConfig().isHumanBoxingEnable = tb_bounding_box.isChecked() ? 1 : 0;
                break;
            }
        }
    }

    @Override
    public void showLoadFailed() {
        hideProgress("");
        // The message appears only if the popup exists. Either way, detection is shown as off and
        // its settings are hidden; the cached config is not touched.
        if (null != popwindow) {
            popwindow.showMessage(ly_include, R.string.s_dev_info_mac_is_null);
        }
        ll_alert_setting.setVisibility(View.GONE);
        tb_detection.setChecked(false);
    }

    /**
     * Flips back the toggle named by pendingAction. For example, if detection was switched on and
     * the save failed, it becomes unchecked and the alert settings row is hidden. The cached
     * camera config is left as saveConfig set it.
     */
    private void applyPendingToggle() {
        switch (pendingAction) {
            case TOGGLE_DETECTION: {
                tb_detection.setChecked(!tb_detection.isChecked());
                ll_alert_setting.setVisibility(tb_detection.isChecked() ? View.VISIBLE : View.GONE);
                break;
            }
            case TOGGLE_PEOPLE_COUNTING: {
                tb_people_counting.setChecked(!tb_people_counting.isChecked());
                ll_daily_people_count.setVisibility(tb_people_counting.isChecked() ? View.VISIBLE : View.GONE);
                break;
            }
            case TOGGLE_BOUNDING_BOX: {
                tb_bounding_box.setChecked(!tb_bounding_box.isChecked());
                break;
            }
        }
    }

    /**
     * A null config leaves every view as it was.
     */
    private void bindConfig(HumanDetectConfig config) {
        if (config != null) {
            tb_detection.setChecked(config.enable == 1);
            ll_alert_setting.setVisibility(config.enable == 1 ? View.VISIBLE : View.GONE);

            // Any interval other than the five listed values is replaced with 15, for example 20
            // becomes 15. This writes into the config object itself, so a cached config keeps the
            // 15.
            if (!(config.triggerInterval == 5 || config.triggerInterval == 10 || config.triggerInterval == 15 || config.triggerInterval == 30 || config.triggerInterval == 60)) {
                config.triggerInterval = 15;
            }

            // Evaluated left to right, so the int addition runs first: 15 + 0 is 15, which is then
            // joined with the seconds string.
            tv_triggered_interval.setText(config.triggerInterval + 0 + getResources().getString(R.string.second));
            tv_schedule_time.setText(CameraUtils.getScheduleText(this, config.schedule));

            tv_people_count.setText(config.humanNumber + "");
            tb_people_counting.setChecked(config.humanCountEnable == 1);
            // The daily count row is shown only when both detection and counting are 1.
            if (config.enable == 1) {
                ll_daily_people_count.setVisibility(config.humanCountEnable == 1 ? View.VISIBLE : View.GONE);
            } else {
                ll_daily_people_count.setVisibility(View.GONE);
            }
            tb_bounding_box.setChecked(config.isHumanBoxingEnable == 1);
        }
    }

}
