/*
 * Shows and changes the motion detection sensitivity kept in the config of the shared NVR. create
 * marks the stored level. A tap writes the chosen level into that config and sends the whole
 * config through NvrMethodImpl2. Success closes the page, and any failure puts the old level back
 * and shows an error.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.ellara.sdk.nvr.MotionDetectConfig;

/**
 * Picks the motion detection sensitivity (0 low, 1 medium, 2 high) of the NVR channel whose
 * config NVRMotionDetectionSetingActivity loaded into the shared NVR.
 */
public class NVRSesitivityActivity extends BaseActivity implements View.OnClickListener {
    private NVR nvr;
    private View ivHigh;
    private View ivMid;
    private View ivLow;

    @Override
    public void create() {
        setContentView(R.layout.activity_bpi_sensitivity);
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.detection_sensitivity);
        ivHigh = findViewById(R.id.iv_bpi_sensitivity_high);
        ivMid = findViewById(R.id.iv_bpi_sensitivity_mid);
        ivLow = findViewById(R.id.iv_bpi_sensitivity_low);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        findViewById(R.id.rl_bpi_sensitivity_high).setOnClickListener(this);
        findViewById(R.id.rl_bpi_sensitivity_mid).setOnClickListener(this);
        findViewById(R.id.rl_bpi_sensitivity_low).setOnClickListener(this);
        // Without a loaded config no mark is shown, and every tap reports failure.
        if (nvr != null && nvr.getMotionDetectConfig() != null) {
            showSensitivity(nvr.getMotionDetectConfig().sensitivity);
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * One mark is visible for levels 0 to 2; any other value hides all three.
     */
    private void showSensitivity(int level) {
        ivHigh.setVisibility(level == 2 ? View.VISIBLE : View.GONE);
        ivMid.setVisibility(level == 1 ? View.VISIBLE : View.GONE);
        ivLow.setVisibility(level == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_bpi_sensitivity_high:
                setSensitivity(2);
                break;
            case R.id.rl_bpi_sensitivity_mid:
                setSensitivity(1);
                break;
            case R.id.rl_bpi_sensitivity_low:
                setSensitivity(0);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the channel's config with the new level; the screen closes when the NVR accepts it,
     * and the old level comes back when it does not.
     */
    private void setSensitivity(final int sensitivity) {
        if (nvr == null || nvr.getMotionDetectConfig() == null) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return;
        }
        // The call sends the whole config, so the new level must be in it before sending;
        // oldSensitivity keeps the value to restore.
        final MotionDetectConfig config = nvr.getMotionDetectConfig();
        final int oldSensitivity = config.sensitivity;
        config.sensitivity = sensitivity;
        showProgress();
        new NvrMethodImpl2().setChannelMotionDetectConfig(nvr, config.channel, new NvrCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                onSaveFailed(config, oldSensitivity);
            }

            @Override
            public void onError(Object result, int errorCode) {
                onSaveFailed(config, oldSensitivity);
            }
        });
    }

    /**
     * The marks were not changed before sending, so restoring the config field is all that is
     * needed, and the page stays open.
     */
    private void onSaveFailed(MotionDetectConfig config, int oldSensitivity) {
        config.sensitivity = oldSensitivity;
        hideProgress("");
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.set_fail);
        }
    }
}
