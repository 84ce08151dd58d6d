/*
 * Edits the comfort range of the current camera's temperature or humidity detection, with the mode
 * chosen by the alertType extra. create binds the views, and initControl reads the camera's
 * current config into the two limit fields and, for temperature, into the unit buttons,
 * remembering those values. Tapping save validates the fields for the active mode; if they pass,
 * saveLimits writes them into the camera's config object and sends it through ELLARAMethodImpl.
 * Success closes the screen, while failure or error hides the progress and writes the remembered
 * values back into the config.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.ellara.sdk.ipc.HumidityAlarmConfig;
import com.ellara.sdk.ipc.TempAlarmConfig;

/**
 * 舒适度设置
 */
public class AlarmComfortSetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rg_alarm_comfort_temp_unit)
    RadioGroup rg_alarm_comfort_temp_unit;//温度单位
    @BindView(R.id.alarm_comfort_lower_limit)
    EditText alarm_comfort_lower_limit;//下限
    @BindView(R.id.alarm_comfort_top_limit)
    EditText alarm_comfort_top_limit;//上限

    private short alertType;
    private Camera camera;
    /**
     * Unit picked in the radio group, 0 for centigrade and 1 for fahrenheit; the checked-change
     * listener updates it and validation reads it.
     */
    private int tempUnit = 0;

    //保存原值，保存失败时用于恢复
    private int savedTopLimit = 0;
    private int savedLowerLimit = 0;
    private int savedTempUnit = 0;
    /**
     * Full temperature linkage word, kept so that revertLimits can undo the unit bit change made
     * in saveLimits; it is set only in temperature mode.
     */
    private int savedLinkage;

    /**
     * 初始化界面
     */
    private void initControl() {
        // The camera comes from the application-wide attribute store, and initControl, saveLimits
        // and revertLimits all read its detect config.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        //actionbar
        findViewById(R.id.ly_navigate_rightsave).setVisibility(View.VISIBLE);
        // Registered before setLimits checks a button, so the initial check already sets tempUnit
        // from the stored config.
        rg_alarm_comfort_temp_unit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.temp_unit_centigrade:
                        tempUnit = 0;
                        break;
                    case R.id.temp_unit_fahrenheit:
                        tempUnit = 1;
                        break;
                    default:
                        break;
                }
            }
        });
        if (alertType == AlertType.ALERT_TYPE_TEMPERATURE) //来自温度设置
        {
            ((TextView) findViewById(R.id.navigate_title)).setText(R.string.temperature_detection_comfortable);
            TempAlarmConfig config = camera.getDetectConfig().getTempDetectConfig();
            if (config != null) {
                // Bit 10 of linkage holds the temperature unit; setLimits treats 0 as centigrade
                // and any other value as fahrenheit.
                int temp_type = CameraUtils.getBit(config.linkage, 10);
                savedLinkage = config.linkage;
                setLimits(config.lowerLimit, config.topLimit, temp_type);
            }
        } else if (alertType == AlertType.ALERT_HUMIDITY) //来自湿度设置
        {
            ((TextView) findViewById(R.id.navigate_title)).setText(R.string.humidity_detection_comfortable);
            // Humidity has no unit choice, so the radio group is hidden and the from/to unit views
            // are shown instead.
            rg_alarm_comfort_temp_unit.setVisibility(View.GONE);
            findViewById(R.id.alarm_humidity_unit_from).setVisibility(View.VISIBLE);
            findViewById(R.id.alarm_humidity_unit_to).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.alarm_comfort_set_notice)).setText(R.string.humidity_detection_comfortable_notice);
            HumidityAlarmConfig config = camera.getDetectConfig().getHumidityDetectConfig();
            // The linkage value is passed as the unit argument: 0 checks centigrade, any other
            // value checks fahrenheit, and savedTempUnit stores the linkage itself.
            if (config != null) setLimits(config.lowerLimit, config.topLimit, config.linkage);
        }
    }

    /**
     * 设置上下限
     *
     * @param lowerLimit
     * @param topLimit
     * @param tempUnit
     */
    private void setLimits(int lowerLimit, int topLimit, int tempUnit) {
        alarm_comfort_lower_limit.setText("" + lowerLimit);
        alarm_comfort_top_limit.setText("" + topLimit);
        if (tempUnit == 0) {
            rg_alarm_comfort_temp_unit.check(R.id.temp_unit_centigrade);
        } else {
            rg_alarm_comfort_temp_unit.check(R.id.temp_unit_fahrenheit);
        }
        // These snapshots are what revertLimits writes back after a failed save.
        savedTopLimit = topLimit;
        savedLowerLimit = lowerLimit;
        savedTempUnit = tempUnit;
    }

    /**
     * Writes the snapshot from setLimits back into the camera's config object, undoing the
     * in-place edits saveLimits made before sending; the on-screen fields keep what the user
     * typed.
     */
    private void revertLimits() {
        if (alertType == AlertType.ALERT_TYPE_TEMPERATURE) {
            camera.getDetectConfig().getTempDetectConfig().topLimit = savedTopLimit;
            camera.getDetectConfig().getTempDetectConfig().lowerLimit = savedLowerLimit;
            camera.getDetectConfig().getTempDetectConfig().linkage = savedLinkage;
        } else if (alertType == AlertType.ALERT_HUMIDITY) {
            camera.getDetectConfig().getHumidityDetectConfig().topLimit = savedTopLimit;
            camera.getDetectConfig().getHumidityDetectConfig().lowerLimit = savedLowerLimit;
        }
    }

    /**
     * 保存上下限
     *
     * @param lowerLimit
     * @param topLimit
     * @param tempUnit
     */
    private void saveLimits(int lowerLimit, int topLimit, int tempUnit) {

        // Shown before sending; the failure and error paths hide it again.
        showProgress();

        if (alertType == AlertType.ALERT_TYPE_TEMPERATURE) {
            if (camera.getDetectConfig().getTempDetectConfig() != null) {
                // The unit bit is changed only when the chosen unit differs from the loaded one,
                // and 1024 equals 1 << 10, the bit index initControl reads. For example, if
                // linkage 3 loads as centigrade and fahrenheit is chosen, 3 + 1024 = 1027; the
                // reverse change subtracts 1024 again.
                if (savedTempUnit != tempUnit) {

                    //如果点了摄氏
                    if (tempUnit == 0) {
                        camera.getDetectConfig().getTempDetectConfig().linkage -= 1024;
                    } else {
                        camera.getDetectConfig().getTempDetectConfig().linkage += 1024;
                    }
                }

                // The config is edited in place before the request, so the shared camera object
                // already holds the new values while the request is in flight.
                camera.getDetectConfig().getTempDetectConfig().lowerLimit = lowerLimit;
                camera.getDetectConfig().getTempDetectConfig().topLimit = topLimit;

                new ELLARAMethodImpl().setTempDetectConfig(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Recording the sent unit keeps savedTempUnit in step with the linkage bit
                        // just written.
                        savedTempUnit = AlarmComfortSetActivity.this.tempUnit;
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress(0);
                        // Only the config object is restored; the screen stays open, so save can
                        // be tapped again.
                        revertLimits();
                    }

                    @Override
                    public void onError(Object msg, int errorType) {
                        hideProgress(0);
                        revertLimits();
                    }
                });
            }
        } else if (alertType == AlertType.ALERT_HUMIDITY) {
            if (camera.getDetectConfig().getHumidityDetectConfig() != null) {
                camera.getDetectConfig().getHumidityDetectConfig().lowerLimit = lowerLimit;
                camera.getDetectConfig().getHumidityDetectConfig().topLimit = topLimit;

                new ELLARAMethodImpl().setHumidityDetectConfig(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        hideProgress(0);
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress(0);
                        revertLimits();
                    }

                    @Override
                    public void onError(Object msg, int errorType) {
                        hideProgress(0);
                        revertLimits();
                    }
                });
            }
        }
    }

    /**
     * 校验上下限(湿度)
     */
    private void validateAndSaveHumidity() {
        // Humidity rule: both values must be integers, the range must lie within 0 to 100, and the
        // upper limit must exceed the lower by at least 5. For example, 40 and 43 fails, while 40
        // and 45 saves.
        int topLimit, lowerLimit;
        String max = this.alarm_comfort_top_limit.getText().toString().trim();
        String min = this.alarm_comfort_lower_limit.getText().toString().trim();
        try {
            topLimit = Integer.parseInt(max);
            lowerLimit = Integer.parseInt(min);
            // The rules are checked in order, so the first failing one shows the message and the
            // later ones are skipped; all three share one message string.
            if ((topLimit - lowerLimit) < 5) {
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.humidity_detection_comfortable_verify);
                }
            } else if (lowerLimit < 0) {
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.humidity_detection_comfortable_verify);
                }
            } else if (topLimit > 100) {
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.humidity_detection_comfortable_verify);
                }
            } else {
                // tempUnit only fills the signature here; the humidity branch of saveLimits does
                // not read it.
                saveLimits(lowerLimit, topLimit, tempUnit);
            }
        } catch (NumberFormatException e) {
            // Text that is empty or not an integer ends here silently, with no message and no
            // save.
            return;
        }
    }

    /**
     * 校验上下限(温度)
     */
    private void validateAndSaveTemperature() {
        int topLimit, lowerLimit;
        String max = this.alarm_comfort_top_limit.getText().toString().trim();
        String min = this.alarm_comfort_lower_limit.getText().toString().trim();
        try {
            topLimit = Integer.parseInt(max);
            lowerLimit = Integer.parseInt(min);
            // Centigrade allows 0 to 40 with a gap of at least 5, and fahrenheit allows 32 to 104
            // with a gap of at least 9. These are the same bounds, since 0 °C is 32 °F, 40 °C is
            // 104 °F and a 5-degree Celsius span is 9 Fahrenheit degrees. For example, fahrenheit
            // 60 to 66 fails the gap check, while 60 to 70 saves.
            if (tempUnit == 0)  //摄氏度
            {
                if ((topLimit - lowerLimit) < 5) {
                    if (popwindow != null) {
                        popwindow.showMessage(ly_include, R.string.temperature_detection_centigrade_verify);
                    }
                } else if (lowerLimit < 0) {
                    if (popwindow != null) {
                        popwindow.showMessage(ly_include, R.string.temperature_detection_centigrade_verify);
                    }
                } else if (topLimit > 40) {
                    if (popwindow != null) {
                        popwindow.showMessage(ly_include, R.string.temperature_detection_centigrade_verify);
                    }
                } else {
                    saveLimits(lowerLimit, topLimit, tempUnit);
                }
            } else {
                if ((topLimit - lowerLimit) < 9) {
                    if (popwindow != null) {
                        popwindow.showMessage(ly_include, R.string.temperature_detection_fahrenheit_verify);
                    }
                } else if (lowerLimit < 32) {
                    if (popwindow != null) {
                        popwindow.showMessage(ly_include, R.string.temperature_detection_fahrenheit_verify);
                    }
                } else if (topLimit > 104) {
                    if (popwindow != null) {
                        popwindow.showMessage(ly_include, R.string.temperature_detection_fahrenheit_verify);
                    }
                } else {
                    saveLimits(lowerLimit, topLimit, tempUnit);
                }
            }
        } catch (NumberFormatException e) {
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.alarm_comfort_set);
        ButterKnife.bind(this);
        // A missing extra falls back to temperature mode.
        alertType = getIntent().getShortExtra("alertType", AlertType.ALERT_TYPE_TEMPERATURE);
        // Runs after bind because initControl and setLimits use the bound fields.
        initControl();
    }

    @Override
    public void destroy() {

    }

    @OnClick ()
    @Override
    public void onClick(View v) {
        // Both ids arrive here through the click listeners that the view binder attaches.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_navigate_rightsave:
                // Any alertType other than the two handled here makes save do nothing.
                if (alertType == AlertType.ALERT_TYPE_TEMPERATURE) {
                    validateAndSaveTemperature();
                } else if (alertType == AlertType.ALERT_HUMIDITY) {
                    validateAndSaveHumidity();
                }
                break;
            default:
                break;
        }
    }
}
