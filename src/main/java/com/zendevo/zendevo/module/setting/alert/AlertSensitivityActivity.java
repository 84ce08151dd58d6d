/*
 * Screen where the user picks the motion or sound detection sensitivity of the current camera.
 * create reads the alert type from the intent and the camera from the application's global
 * attributes, then binds the views. initControl hides two rows for some cameras, loads the current
 * level into sensitivity and checks its row. A tap moves the check mark and calls saveSensitivity,
 * which writes the chosen code into the camera's detect config and sends it through
 * ELLARAMethodImpl. On success the screen closes; on failure the old value and check mark come
 * back.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.ellara.sdk.ipc.MotionDetectConfig1;

public class AlertSensitivityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * An AlertType code; it decides which detect config is read and written, and whether rows are
     * hidden.
     */
    private short alertType;

    /**
     * The level read from the camera when the screen opens; it stays 0 when nothing is read. A tap
     * never changes it, so it is the value that failed saves restore and re-check.
     */
    private int sensitivity;

    /**
     * May be null; then loadSensitivity and saveSensitivity return at once and sensitivity stays
     * 0.
     */
    private Camera camera;

    @BindView(R.id.rl_sensitivity_very_low)
    View rl_sensitivity_very_low;

    @BindView(R.id.iv_sensitivity_very_low_check)
    ImageView iv_sensitivity_very_low_check;

    @BindView(R.id.rl_sensitivity_lower)
    View rl_sensitivity_lower;

    @BindView(R.id.iv_sensitivity_lower_check)
    ImageView iv_sensitivity_lower_check;

    @BindView(R.id.rl_sensitivity_low)
    View rl_sensitivity_low;

    @BindView(R.id.iv_sensitivity_low_check)
    ImageView iv_sensitivity_low_check;

    @BindView(R.id.rl_sensitivity_middle)
    View rl_sensitivity_middle;

    @BindView(R.id.iv_sensitivity_middle_check)
    ImageView iv_sensitivity_middle_check;

    @BindView(R.id.rl_sensitivity_high)
    View rl_sensitivity_high;

    @BindView(R.id.iv_sensitivity_high_check)
    ImageView iv_sensitivity_high_check;

    @Override
    public void create() {
        // With no alertType extra the screen works on motion detection.
        alertType = getIntent().getShortExtra("alertType",
                AlertType.ALERT_MOTION);
        camera = (Camera) ZendevoApplication.getInstance()
                .getAttribute("global_current_camera", false);

        // The layout must be set before ButterKnife.bind, which looks its views up, and bind must
        // come before initControl, which uses the bound fields.
        setContentView(R.layout.alert_sensitivity_activity);
        ButterKnife.bind(this);
        initControl();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }



    private void initControl() {
        TextView textTile = (TextView) findViewById(R.id.navigate_title);
        textTile.setText(R.string.detection_sensitivity);
        // For cameras with three sensitivity levels or multi-area motion, and for sound, motion or
        // human alerts, the very low (4) and lower (3) rows are removed, leaving low, middle and
        // high (codes 0, 1, 2).
        if(CameraUtils.hasThreeSensitivityLevels(camera) || CameraUtils.supportsMultiAreaMotion(camera)) {
            if(alertType == AlertType.ALERT_SOUND || alertType == AlertType.ALERT_MOTION || alertType == AlertType.ALERT_HUMAN) {
                rl_sensitivity_very_low.setVisibility(View.GONE);
                rl_sensitivity_lower.setVisibility(View.GONE);
            }
        }

        // loadSensitivity must run first because it fills the field that showSensitivityCheck
        // receives. For any other alert type, or when nothing is read, the value stays 0 and the
        // low row is checked.
        loadSensitivity();
        showSensitivityCheck(sensitivity);
    }



    /**
     * Fills sensitivity from the camera's detect config. The config is chosen by alert type and,
     * for motion, by multi-area support or chip type. A config that is null leaves the field
     * unchanged.
     */
    private void loadSensitivity() {
        if (camera == null) {
            return;
        }
        if (alertType == AlertType.ALERT_MOTION) {
            if (CameraUtils.supportsMultiAreaMotion(camera)) {
                if (camera.getDetectConfig().getMotionDetectConfig1() != null) {
                    // take the sensitivity of the first enabled area, else of the first area
                    MotionDetectConfig1.AreaInfo[] array = camera.getDetectConfig().getMotionDetectConfig1().area;
                    // Worked example: if the area enable flags are 0, 1, 1, the loop stops at
                    // index 1 and that area's sensitivity is used. If no area is enabled, index 0
                    // is used.
                    int sensitivi = 0;
                    for (int q = 0;q<array.length;q++) {
                        if (array[q].enable == 1) {
                            sensitivi = q;
                            break;
                        }
                    }
                    sensitivity = array[sensitivi].sensitivity;
                }
            } else {
                // Amba chips use the per-area config just like multi-area cameras. Hisi chips use
                // one single motion value. Any other chip type leaves sensitivity as it was.
                switch (CameraUtils.getChipType(camera.getProductAllInfo())) {
                    case Amba:
                        if (camera.getDetectConfig().getMotionDetectConfig1() != null) {
                            MotionDetectConfig1.AreaInfo[] array = camera.getDetectConfig().getMotionDetectConfig1().area;
                            int sensitivi = 0;
                            for (int q = 0;q<array.length;q++) {
                                if (array[q].enable == 1) {
                                    sensitivi = q;
                                    break;
                                }
                            }
                            sensitivity = array[sensitivi].sensitivity;
                        }
                        break;
                    case Hisi:
                        if (camera.getDetectConfig().getMotionDetectConfig() != null) {
                            sensitivity = camera.getDetectConfig().getMotionDetectConfig().sensitivity;
                        }
                        break;

                }
            }

        } else if (alertType == AlertType.ALERT_SOUND) {
            // Sound detection has one single value, with no areas.
            if (camera.getDetectConfig().getAudioDetectConfig() != null) {
                sensitivity = camera.getDetectConfig().getAudioDetectConfig().sensitivity;
            }
        }
    }

    /**
     * Saves the tapped code as the new level. When the matching config is null it returns without
     * showing progress or calling back, so the screen stays open with the new check mark. The same
     * applies to alert types other than motion and sound.
     */
    private void saveSensitivity(final int which) {
        if (camera == null) {
            return;
        }
        if (alertType == AlertType.ALERT_MOTION) {
            if (CameraUtils.supportsMultiAreaMotion(camera)) {
                if (camera.getDetectConfig().getMotionDetectConfig1() != null) {
                    // Progress is shown before the request, and each callback path hides it again,
                    // either directly or through onSaveFailed.
                    showProgress();
                    // Each area's old value is kept because the areas may differ. All areas are
                    // then set to the same code. Example: areas 1 and 2 with high (2) tapped
                    // become 2 and 2, and become 1 and 2 again if the save fails.
                    final int[] previous = new int[camera.getDetectConfig().getMotionDetectConfig1().area.length];
                    for (int i=0;i<camera.getDetectConfig().getMotionDetectConfig1().area.length;i++) {
                        previous[i] = camera.getDetectConfig().getMotionDetectConfig1().area[i].sensitivity;
                        camera.getDetectConfig().getMotionDetectConfig1().area[i].sensitivity = which;
                    }
                    ELLARAMethodImpl ellaRa = new ELLARAMethodImpl();
                    ellaRa.setMotionDetectConfig1(camera, new CameraCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            hideProgress("");
                            // On success the screen closes with the same slide animation as the
                            // back button.
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }

                        @Override
                        public void onFailure() {
                            // The per-area values are restored before onSaveFailed re-checks the
                            // loaded level.
                            for (int i=0;i<previous.length;i++) camera.getDetectConfig().getMotionDetectConfig1().area[i].sensitivity = previous[i];
                            onSaveFailed();
                        }

                        @Override
                        public void onError(Object result, int ret) {
                            // An error reply is handled exactly like a failure.
                            onFailure();
                        }
                    });
                }
            } else {
                switch (CameraUtils.getChipType(camera.getProductAllInfo())) {
                    case Amba:
                        if (camera.getDetectConfig().getMotionDetectConfig1() != null) {
                            showProgress();
                            // The Amba path keeps old values and rolls back in the same way as the
                            // multi-area path above.
                            final int[] previous = new int[camera.getDetectConfig().getMotionDetectConfig1().area.length];
                            for (int i=0;i<camera.getDetectConfig().getMotionDetectConfig1().area.length;i++) {
                                previous[i] = camera.getDetectConfig().getMotionDetectConfig1().area[i].sensitivity;
                                camera.getDetectConfig().getMotionDetectConfig1().area[i].sensitivity = which;
                            }
                            ELLARAMethodImpl ellaRa = new ELLARAMethodImpl();
                            ellaRa.setMotionDetectConfig1(camera, new CameraCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    hideProgress("");
                                    finish();
                                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                                }

                                @Override
                                public void onFailure() {
                                    for (int i=0;i<previous.length;i++) camera.getDetectConfig().getMotionDetectConfig1().area[i].sensitivity = previous[i];
                                    onSaveFailed();
                                }

                                @Override
                                public void onError(Object result, int ret) {
                                    onFailure();
                                }
                            });
                        }
                        break;
                    case Hisi:
                        if (camera.getDetectConfig().getMotionDetectConfig() != null) {
                            showProgress();
                            // Only one value is overwritten here, so no copy is kept; a failure
                            // restores it from the sensitivity field, the value loaded when the
                            // screen opened.
                            camera.getDetectConfig().getMotionDetectConfig().sensitivity = which;
                            ELLARAMethodImpl ellaRa = new ELLARAMethodImpl();
                            ellaRa.setMotionDetectConfig(camera, new CameraCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    hideProgress("");
                                    finish();
                                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                                }

                                @Override
                                public void onFailure() {
                                    camera.getDetectConfig().getMotionDetectConfig().sensitivity = sensitivity;
                                    onSaveFailed();
                                }

                                @Override
                                public void onError(Object result, int ret) {
                                    onFailure();
                                }
                            });
                        }
                        break;
                }
            }
        } else if (alertType == AlertType.ALERT_SOUND) {
            if (camera.getDetectConfig().getAudioDetectConfig() != null) {
                showProgress();
                // Like the Hisi path: the value is written in place and restored from sensitivity
                // if the save fails.
                camera.getDetectConfig().getAudioDetectConfig().sensitivity = which;
                ELLARAMethodImpl ellaRa = new ELLARAMethodImpl();
                ellaRa.setAudioDetectConfig(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        hideProgress("");
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure() {
                        camera.getDetectConfig().getAudioDetectConfig().sensitivity = sensitivity;
                        onSaveFailed();
                    }

                    @Override
                    public void onError(Object result, int ret) {
                        onFailure();
                    }
                });
            }
        }
    }

    /** The camera refused the save: the check mark goes back to the loaded value. */
    private void onSaveFailed() {
        hideProgress("");
        showSensitivityCheck(sensitivity);
        if (popwindow != null) {
            // Without popwindow, a failure shows no message; only the progress is hidden and the
            // check mark reset.
            popwindow.showMessage(ly_include, R.string.set_fail);
        }
    }

    // sensitivity codes: 4 very low, 3 lower, 0 low, 1 middle, 2 high
    private void showSensitivityCheck(int which) {
        // Exactly one mark ends up visible for the codes 0 to 4, and INVISIBLE keeps the other
        // rows' layout. Any other code leaves all marks as they were.
        if (which == 4) {
            iv_sensitivity_very_low_check.setVisibility(View.VISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (which == 3) {
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.VISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (which == 0) {
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.VISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (which == 1) {
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (which == 2) {
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.rl_sensitivity_very_low,R.id.rl_sensitivity_lower,R.id.rl_sensitivity_low,R.id.rl_sensitivity_middle
            ,R.id.rl_sensitivity_high,R.id.btn_navigate_left})
    public void onClick(View v) {
        // The check mark moves at once, before the camera answers. If the save then fails it goes
        // back to the loaded value.
        switch (v.getId()) {
            // Each row sets the same marks that showSensitivityCheck would set for the code it
            // then passes to saveSensitivity.
            case R.id.rl_sensitivity_very_low:
                iv_sensitivity_very_low_check.setVisibility(View.VISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);

                saveSensitivity(4);
                break;
            case R.id.rl_sensitivity_lower:
                iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.VISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);

                saveSensitivity(3);
                break;
            case R.id.rl_sensitivity_low:
                iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_low_check.setVisibility(View.VISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);

                saveSensitivity(0);
                break;
            case R.id.rl_sensitivity_middle:
                iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);

                saveSensitivity(1);
                break;
            case R.id.rl_sensitivity_high:
                iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.VISIBLE);

                saveSensitivity(2);
                break;
            // Back closes the screen without saving, using the same animation as a successful
            // save.
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }

    }


}
