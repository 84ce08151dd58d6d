/*
 * Second wizard step, where the user picks a detection type. That choice and the quality from step
 * 1 then go to SettingWizardStep3Activity. initControl copies the incoming KEY_IMAGE_QUALITY extra
 * into extras and sets the shared current station, and openStep3 adds KEY_DETECT_TYPE to the same
 * map. detectType holds 0 or 5, set by the two rows, and updateDetectIcons shows the matching
 * check icon.
 */
package com.zendevo.zendevo.module.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.basestation.ImageQuality;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 智能检测警报向导，用于指定警报类型
 */
public class SettingWizardStep2Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.iv_human_detect)
    ImageView mIvHumanDetect;

    @BindView(R.id.iv_activity_detect)
    ImageView mIvActivityDetect;

    /**
     * Starts at 0, so the rl_activity_detect icon is shown until the other row is tapped.
     */
    private int detectType = 0;

    /**
     * Built in initControl; openStep3 needs it to exist, so next works only after create has run.
     */
    private HashMap<String, Serializable> extras;

    private void openStep3() {
        extras.put(IntentKeys.KEY_DETECT_TYPE, detectType);
        UiUtils.startActivityWithExtrasAndTransition(this,
                SettingWizardStep3Activity.class, false, extras, true);
    }

    private void updateDetectIcons(int type) {
        // 5 shows only the human icon and 0 shows only the activity icon; any other value would
        // hide both.
        mIvHumanDetect.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
        mIvActivityDetect.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }

    private void initControl() {
        mNavigateTitle.setText(getString(R.string.setting_wizard_tittle));

        // Copies the app's current base station into the play activity's static field before the
        // later steps.
        BSCloudVideoPlayActivity.currentStation = AppGlobals.currentBaseStation;

        // getSerializableExtra returns null when step 1 sent no quality, and that null is then
        // stored in extras.
        ImageQuality quality = (ImageQuality) getIntent().getSerializableExtra(IntentKeys.KEY_IMAGE_QUALITY);

        extras = new HashMap<>();
        extras.put(IntentKeys.KEY_IMAGE_QUALITY, quality);

        updateDetectIcons(detectType);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_setting_wizard2);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_human_detect:
                detectType = 5;
                updateDetectIcons(detectType);
                break;
            case R.id.rl_activity_detect:
                detectType = 0;
                updateDetectIcons(detectType);
                break;
            case R.id.btn_setting_wizard_next:
                openStep3();
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {

    }
}
