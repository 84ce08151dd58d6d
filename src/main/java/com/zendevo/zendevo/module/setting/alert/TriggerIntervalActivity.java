/*
 * A settings screen for choosing one of five trigger intervals for a camera's motion, IO or human
 * alert. create reads the alert kind from the intent and the current camera from an
 * application-wide attribute, then binds the views. loadTriggerInterval reads the stored value
 * from the camera's cached detection config, and selectRadioForInterval checks the matching radio.
 * Each radio click maps to a stored value of 0, 5, 10, 25 or 55 and goes to saveTriggerInterval.
 * That method edits the shared cached config in place and sends it to the camera. The config
 * object and send call it uses depend on alertType and, for motion, on the config variant or chip
 * type.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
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

/**
 * Trigger interval
 *
 */
public class TriggerIntervalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by the binder, which also routes their clicks to onClick.
     */
    @BindView(R.id.rb_secs_5)
    RadioButton rb_secs_5;
    @BindView(R.id.rb_secs_10)
    RadioButton rb_secs_10;
    @BindView(R.id.rb_secs_15)
    RadioButton rb_secs_15;
    @BindView(R.id.rb_secs_30)
    RadioButton rb_secs_30;
    @BindView(R.id.rb_secs_60)
    RadioButton rb_secs_60;

    /**
     * The value on the stored scale read by selectRadioForInterval, not the radio's label. It
     * stays 0 when no config is found, which checks rb_secs_5.
     */
    private int triggerInterval; // Trigger interval
    /**
     * Only the motion, IO and human kinds are handled; any other value leaves the default radio
     * checked, and clicks then save nothing.
     */
    private short alertType;
    /**
     * The same camera object the application holds, so config edits in this screen change its
     * cached state directly; it may be null.
     */
    private Camera camera;

    private void initControl() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.s_triggered_interval);
        // The load must run before the selection, because selectRadioForInterval reads the field
        // this sets.
        loadTriggerInterval();
        selectRadioForInterval(triggerInterval);
    }

    private void loadTriggerInterval() {
        if (camera == null) {
            return;
        }
        if (alertType == AlertType.ALERT_MOTION) {
            // Motion has three sources: the variant-1 config when the camera uses it; otherwise
            // variant 1 for Amba and the plain config for Hisi. Other chip types leave the value
            // unchanged.
            if (CameraUtils.usesMotionDetectConfig1(camera)) {
                if (camera.getDetectConfig().getMotionDetectConfig1() != null) {
                    triggerInterval = camera.getDetectConfig().getMotionDetectConfig1().triggerInterval;
                }
            } else {
                switch (CameraUtils.getChipType(camera.getProductAllInfo())) {
                    case Amba:
                        if (camera.getDetectConfig().getMotionDetectConfig1() != null) {
                            triggerInterval = camera.getDetectConfig().getMotionDetectConfig1().triggerInterval;
                        }
                        break;
                    case Hisi:
                        if (camera.getDetectConfig().getMotionDetectConfig() != null) {
                            triggerInterval = camera.getDetectConfig().getMotionDetectConfig().triggerInterval;
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (alertType == AlertType.ALERT_IO) {
            // Each branch checks for a null config, so a missing config leaves triggerInterval at
            // its previous value rather than failing.
            if (camera.getDetectConfig().getIoAlarmConfig() != null) {
                triggerInterval = camera.getDetectConfig().getIoAlarmConfig().triggerInterval;
            }
        } else if (alertType == AlertType.ALERT_HUMAN) {
            if (camera.getDetectConfig().getHumanDetectConfig() != null) {
                // The human config stores 5 more than the scale used here, so 5 is subtracted: a
                // stored 15 becomes 10 and checks rb_secs_15. The save adds the 5 back.
                triggerInterval = camera.getDetectConfig().getHumanDetectConfig().triggerInterval - 5;
            }
        }
    }

    /**
     * Writes the chosen value into the cached config for alertType, then sends a camera request
     * while progress is shown. Only success closes the screen. Failure and error restore the
     * cached value, hide the progress and show a message, so another option can be picked.
     * Nothing happens if the matching config is null.
     */
    private void saveTriggerInterval(int triggerInterval) {
        if (alertType == AlertType.ALERT_MOTION) {
            if (CameraUtils.usesMotionDetectConfig1(camera)) {
                if (camera.getDetectConfig().getMotionDetectConfig1() != null) {
                    showProgress();
                    // The old value is captured before the change so the failure and error
                    // callbacks can restore the cache if the camera rejects the new one.
                    final int previousInterval = camera.getDetectConfig().getMotionDetectConfig1().triggerInterval;
                    // The value is changed in place before the call, because the call receives
                    // only the camera object and not the new value.
                    camera.getDetectConfig().getMotionDetectConfig1().triggerInterval = triggerInterval;
                    new ELLARAMethodImpl().setMotionDetectConfig1(camera, new CameraCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            hideProgress("");
                            // Success closes the screen with the same slide-back animation as the
                            // back button.
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }

                        @Override
                        public void onFailure() {
                            // Restoring the value keeps the cached config in line with the camera
                            // after a rejected save.
                            camera.getDetectConfig().getMotionDetectConfig1().triggerInterval = previousInterval;
                            onSaveFailed();
                        }

                        @Override
                        public void onError(Object obj, int err) {
                            camera.getDetectConfig().getMotionDetectConfig1().triggerInterval = previousInterval;
                            onSaveFailed();
                        }
                    });
                }
            } else {
                // The chip-type split mirrors loadTriggerInterval, so each value is written to the
                // same config it was read from.
                switch (CameraUtils.getChipType(camera.getProductAllInfo())) {
                    case Amba:
                        if (camera.getDetectConfig().getMotionDetectConfig1() != null) {
                            showProgress();
                            final int previousInterval = camera.getDetectConfig().getMotionDetectConfig1().triggerInterval;
                            camera.getDetectConfig().getMotionDetectConfig1().triggerInterval = triggerInterval;
                            new ELLARAMethodImpl().setMotionDetectConfig1(camera, new CameraCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    hideProgress("");
                                    finish();
                                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                                }

                                @Override
                                public void onFailure() {
                                    camera.getDetectConfig().getMotionDetectConfig1().triggerInterval = previousInterval;
                                    onSaveFailed();
                                }

                                @Override
                                public void onError(Object obj, int err) {
                                    camera.getDetectConfig().getMotionDetectConfig1().triggerInterval = previousInterval;
                                    onSaveFailed();
                                }
                            });
                        }
                        break;
                    case Hisi:
                        if (camera.getDetectConfig().getMotionDetectConfig() != null) {
                            showProgress();
                            final int previousInterval = camera.getDetectConfig().getMotionDetectConfig().triggerInterval;
                            camera.getDetectConfig().getMotionDetectConfig().triggerInterval = triggerInterval;
                            // The Hisi path uses the plain motion config and its own send call,
                            // unlike the Amba and variant-1 paths.
                            new ELLARAMethodImpl().setMotionDetectConfig(camera, new CameraCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    hideProgress("");
                                    finish();
                                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                                }

                                @Override
                                public void onFailure() {
                                    camera.getDetectConfig().getMotionDetectConfig().triggerInterval = previousInterval;
                                    onSaveFailed();
                                }

                                @Override
                                public void onError(Object obj, int err) {
                                    camera.getDetectConfig().getMotionDetectConfig().triggerInterval = previousInterval;
                                    onSaveFailed();
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (alertType == AlertType.ALERT_IO) {
            if (camera.getDetectConfig().getIoAlarmConfig() != null) {
                showProgress();
                final int previousInterval = camera.getDetectConfig().getIoAlarmConfig().triggerInterval;
                camera.getDetectConfig().getIoAlarmConfig().triggerInterval = triggerInterval;
                // For IO the flow is the same: save the old value, write the new one, send, and
                // restore it on failure.
                new ELLARAMethodImpl().setIoAlarmConfig(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        hideProgress("");
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure() {
                        camera.getDetectConfig().getIoAlarmConfig().triggerInterval = previousInterval;
                        onSaveFailed();
                    }

                    @Override
                    public void onError(Object obj, int err) {
                        camera.getDetectConfig().getIoAlarmConfig().triggerInterval = previousInterval;
                        onSaveFailed();
                    }
                });
            }
        } else if (alertType == AlertType.ALERT_HUMAN) {
            if (camera.getDetectConfig().getHumanDetectConfig() != null) {
                showProgress();
                final int previousInterval = camera.getDetectConfig().getHumanDetectConfig().triggerInterval;
                // This reverses the -5 in loadTriggerInterval: picking the value 10 stores 15 in
                // the human config.
                camera.getDetectConfig().getHumanDetectConfig().triggerInterval = triggerInterval + 5;
                // Unlike the other send calls, the human config object is also passed explicitly
                // along with the camera.
                new ELLARAMethodImpl().setHumanDetectConfig(camera, camera.getDetectConfig().getHumanDetectConfig(), new CameraCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        hideProgress("");
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure() {
                        camera.getDetectConfig().getHumanDetectConfig().triggerInterval = previousInterval;
                        onSaveFailed();
                    }

                    @Override
                    public void onError(Object obj, int err) {
                        camera.getDetectConfig().getHumanDetectConfig().triggerInterval = previousInterval;
                        onSaveFailed();
                    }
                });
            }
        }
    }

    /** The camera refused the save: a message says so. */
    private void onSaveFailed() {
        // The progress is hidden even when no popup exists; only the message is skipped in that
        // case.
        hideProgress("");
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.set_fail);
        }
    }

    private void selectRadioForInterval(int interval) {
        // Uses the same table as onClick. Any other value falls to rb_secs_15, so a human config
        // storing 20 (loaded as 15) shows rb_secs_15.
        switch (interval) {
            case 0:
                rb_secs_5.setChecked(true);
                break;
            case 5:
                rb_secs_10.setChecked(true);
                break;
            case 10:
                rb_secs_15.setChecked(true);
                break;
            case 25:
                rb_secs_30.setChecked(true);
                break;
            case 55:
                rb_secs_60.setChecked(true);
                break;
            default:
                rb_secs_15.setChecked(true);
                break;
        }
    }

    @Override
    public void create() {
        // When the intent carries no alertType extra, the screen edits the motion alert.
        alertType = getIntent().getShortExtra("alertType", AlertType.ALERT_MOTION);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.trigger_interval_activity);
        // Binding must come before initControl, because initControl checks one of the bound
        // radios.
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {

    }

    /**
     * Called through the binder for all six bound views; the view id picks either back navigation
     * or one stored value.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rb_secs_5:
                // Each radio's stored value is the number in its id minus 5, e.g. rb_secs_30 saves
                // 25.
                saveTriggerInterval(0);
                break;
            case R.id.rb_secs_10:
                saveTriggerInterval(5);
                break;
            case R.id.rb_secs_15:
                saveTriggerInterval(10);
                break;
            case R.id.rb_secs_30:
                saveTriggerInterval(25);
                break;
            case R.id.rb_secs_60:
                saveTriggerInterval(55);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base class's onCreate; view setup lives in create.
        super.onCreate(savedInstanceState);
    }
}
