/*
 * First wizard step, where the user picks one of three recording qualities and moves on. quality
 * starts at QUALITY_MID. Tapping a row sets it, and updateQualityIcons shows the check icon for
 * that row only. Next passes the chosen quality to SettingWizardStep2Activity under
 * KEY_IMAGE_QUALITY, and back finishes with a slide to the right.
 */
package com.zendevo.zendevo.module.live;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.basestation.ImageQuality;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 设置向导界面，用于指定录像质量
 */
public class SettingWizardActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.btn_setting_wizard_next)
    Button mBtnSettingWizardNext;

    @BindView(R.id.iv_best_video)
    ImageView mIvBestVideo;

    @BindView(R.id.iv_optimized)
    ImageView mIvOptimized;

    @BindView(R.id.iv_best_battey_life)
    ImageView mIvBestBatteyLife;


    /**
     * Default choice, shown by initControl before any tap and sent unchanged if next is pressed
     * right away.
     */
    private ImageQuality quality = ImageQuality.QUALITY_MID;

    private void openStep2() {
        HashMap<String, Serializable> extras = new HashMap<>();
        // Step 2 reads this key back with getSerializableExtra and carries it forward.
        extras.put(IntentKeys.KEY_IMAGE_QUALITY, quality);
        UiUtils.startActivityWithExtrasAndTransition(this,
                SettingWizardStep2Activity.class, false, extras, true);
    }

    private void updateQualityIcons(ImageQuality quality) {
        // For each of the three values exactly one icon is VISIBLE; for example, QUALITY_LOW hides
        // the first two icons and shows mIvBestBatteyLife.
        mIvBestVideo.setVisibility(quality == ImageQuality.QUALITY_HIGH ? View.VISIBLE : View.GONE);
        mIvOptimized.setVisibility(quality == ImageQuality.QUALITY_MID ? View.VISIBLE : View.GONE);
        mIvBestBatteyLife.setVisibility(quality == ImageQuality.QUALITY_LOW ? View.VISIBLE : View.GONE);
    }

    private void initControl() {
        mNavigateTitle.setText(getString(R.string.setting_wizard_tittle));
        new NvrMethodImpl();
        // Paints the default selection so the screen matches quality before the first tap.
        updateQualityIcons(quality);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_setting_wizard);
        // Must run before initControl, which uses the bound views.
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
            case R.id.btn_setting_wizard_next:
                openStep2();
                break;
            case R.id.rl_best_video:
                // Each row updates both the stored choice and the icons, which keeps the two in
                // step.
                quality = ImageQuality.QUALITY_HIGH;
                updateQualityIcons(quality);
                break;
            case R.id.rl_optimized:
                quality = ImageQuality.QUALITY_MID;
                updateQualityIcons(quality);
                break;
            case R.id.rl_best_battery_life:
                quality = ImageQuality.QUALITY_LOW;
                updateQualityIcons(quality);
                break;
        }
    }

    @Override
    public void destroy() {

    }
}
