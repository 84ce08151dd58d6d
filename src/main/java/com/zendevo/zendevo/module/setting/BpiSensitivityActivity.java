/*
 * Lets the user pick one of three motion-detection sensitivity levels (2 high, 1 mid, 0 low) for
 * one BPI channel of the current base station. create binds views and resolves the station and
 * channel. It then takes the channel's motion config from the cached BpiInfo or fetches it
 * asynchronously, and derives sensitivityLevel from it to show one check icon. Tapping a row sends
 * the chosen level with the rest of the config unchanged. On success the screen closes, and on
 * failure a message is shown.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.util.parser.MotionConfigParser;
import com.ellara.sdk.nvr.MotionDetectConfig1;

public class BpiSensitivityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.iv_bpi_sensitivity_high)
    ImageView mIvBpiSensitivityHigh;
    @BindView(R.id.iv_bpi_sensitivity_low)
    ImageView mIvBpiSensitivityLow;
    @BindView(R.id.iv_bpi_sensitivity_mid)
    ImageView mIvBpiSensitivityMid;
    private BaseStation station;
    private BpiInfo bpiInfo;
    private MotionDetectConfig1 motionConfig;
    /**
     * Created only in loadBpiData after station and bpiInfo are found. The bpiInfo guard in
     * setSensitivity therefore keeps it non-null there.
     */
    private NvrMethodImpl motionRequest;
    /**
     * -1 means the intent carried no channel. It blocks both loading and saving.
     */
    private int channelIndex = -1;
    /**
     * -1 means the level is unknown. updateSensitivityIcons then leaves the icons as the layout
     * set them.
     */
    private int sensitivityLevel = -1;

    private void initControl() {
        mNavigateTitle.setText(getResources().getString(R.string.detection_sensitivity));
        // Draws the icons only if a cached config already gave a level. Otherwise this returns
        // early, and the fetch callback redraws later.
        updateSensitivityIcons();
    }

    @ApiMethod("getAnbaMotion")
    private void loadMotionConfig() {
        // The result arrives asynchronously. It is parsed, stored on bpiInfo so later opens skip
        // the fetch, and then turned into a level and icons.
        motionRequest.getMotionDetectConfig(station.getSDKHandler(), channelIndex, new BaseStationCallback() {
            @Override
            public void onSuccess(Object data) {
                // Null data, or no bpiInfo, is dropped without any message.
                if (bpiInfo != null && data != null) {
                    motionConfig = MotionConfigParser.parse(data.toString());
                    bpiInfo.setDetecConfig(motionConfig);
                    applyConfigSensitivity();
                    updateSensitivityIcons();
                }
            }

            @Override
            public void onFailure(Object data, int errCode) {
                // Failure and error give the same message. The icons stay hidden and motionConfig
                // stays null, so a later save shows set_fail.
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.general_getusertag_status_fail);
            }

            @Override
            public void onError(Object data, int errCode) {
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.general_getusertag_status_fail);
            }
        });
    }

    /**
     * Uses the sensitivity of the first entry whose valid flag is 1, or entry 0 if none is. For
     * example, valid {0,1,1} with sensitivity {0,2,2} gives index 1 and level 2, which shows the
     * high icon.
     */
    private void applyConfigSensitivity() {
        int[] sensitivity = motionConfig.sensitivity;
        int[] valid = motionConfig.valid;
        int index = 0;
        for (int i = 0; i < valid.length; i++) {
            if (valid[i] == 1) { //0无效，1有效
                index = i;
                break;
            }
        }
        sensitivityLevel = sensitivity[index];
    }

    private void loadBpiData() {
        // The channel number is used directly as an index into the station's BPI array below.
        channelIndex = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        if (station == null || channelIndex == -1) {
            return;
        }
        this.bpiInfo = station.getBpiInfos()[channelIndex];
        if (bpiInfo == null) {
            return;
        }

        motionRequest = new NvrMethodImpl();
        // A cached config gives the level at once, so no request is made.
        this.motionConfig = bpiInfo.getDetecConfig();
        if (motionConfig != null) {
            applyConfigSensitivity();
        } else {
            loadMotionConfig();
        }
    }

    /**
     * Exactly one icon is visible for levels 0 to 2. Any other value hides all three. The null
     * checks cover calls that run before views are bound.
     */
    private void updateSensitivityIcons() {
        if (sensitivityLevel == -1 || mIvBpiSensitivityHigh == null || mIvBpiSensitivityLow == null || mIvBpiSensitivityMid == null) {
            return;
        }

        mIvBpiSensitivityHigh.setVisibility(sensitivityLevel == 2 ? View.VISIBLE : View.GONE);
        mIvBpiSensitivityMid.setVisibility(sensitivityLevel == 1 ? View.VISIBLE : View.GONE);
        mIvBpiSensitivityLow.setVisibility(sensitivityLevel == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_bpi_sensitivity);
        // Binding must come before loadBpiData and initControl, which both may touch the bound
        // icon views.
        ButterKnife.bind(this);
        // Paired with unregister in destroy.
        EventBusManager.getInstance().register(this);

        loadBpiData();
        initControl();
    }

    @Override
    public void destroy() {
        EventBusManager.getInstance().unregister(this);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes the screen with the same slide-out animation used after a successful
            // save.
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            // Row ids map to the levels that updateSensitivityIcons reads: high 2, mid 1, low 0.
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

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @ApiMethod("setAnbaMotion")
    public void setSensitivity(final int sensitivity) {
        // Without a resolved station, channel or BpiInfo, a tap does nothing and shows no message.
        if (bpiInfo == null
                || station == null
                || -1 == channelIndex) {
            return;
        }

        // A config is missing while the fetch is pending or after it failed. The other fields are
        // needed for the request, so the save is refused.
        if (this.motionConfig == null) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return;
        }

        showProgress();
        // Only the sensitivity changes. Enable flag, schedules and alarm type are resent from the
        // current config.
        this.motionRequest.setMotionDetectConfig(station.getSDKHandler(),
                channelIndex,
                sensitivity,
                motionConfig.isEnable,
                motionConfig.schedules,
                motionConfig.alarmType,
                motionConfig,
                new BaseStationCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        hideProgress("");
                        {
                            // Stores the chosen level in all three slots of the local config, so
                            // applyConfigSensitivity reads that level whichever entry is valid.
                            // The icons are not redrawn because the screen closes.
                            motionConfig.sensitivity = new int[]{sensitivity, sensitivity, sensitivity};
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }
                    }

                    @Override
                    public void onFailure(Object data, int errCode) {
                        hideProgress("");
                        if (popwindow != null)
                            popwindow.showMessage(ly_include, R.string.set_fail);
                    }

                    @Override
                    public void onError(Object data, int errCode) {
                        hideProgress("");
                        if (popwindow != null)
                            popwindow.showMessage(ly_include, R.string.set_fail);
                    }
                });
    }
}
