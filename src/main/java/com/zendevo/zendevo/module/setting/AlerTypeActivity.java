/*
 * Lets the user choose which kind of motion alarm a base-station camera channel raises: the
 * activity-detection row selects alarm type 0 and the human-detection row selects alarm type 5.
 * The channel comes from the intent and the station from an application-wide attribute. The
 * channel's motion config is taken from the cached BpiInfo; when it is absent, it is fetched
 * through NvrMethodImpl, parsed and stored back on the BpiInfo. The checkmark icon that is shown
 * follows detectConfig.alarmType. A tap on a row resends the current config with the new type, and
 * the screen closes only after the device accepts it.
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
import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.util.parser.MotionConfigParser;
import com.ellara.sdk.nvr.MotionDetectConfig1;

/**
 * 告警类型详细选择
 */
public class AlerTypeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.iv_human_detection)
    ImageView mIvHumanDetection;

    @BindView(R.id.iv_activity_detection)
    ImageView mIvActivityDetection;

    /**
     * Index into the station's BpiInfo array; -1 when the intent carries no channel, and in that
     * case loading and saving are both skipped.
     */
    private int bpiChannel;
    private BaseStation currentStation;
    private BaseStationOps motionService;
    private BpiInfo bpiInfo;
    /**
     * Null until it is found in the cache or fetched from the device; while it is null the icons
     * are not updated and setAlarmType reports failure.
     */
    private MotionDetectConfig1 detectConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void create() {
        // Views are bound before initBpiInfo because a cached config calls updateIconVisibility at
        // once, and its null checks would skip unbound icons.
        setContentView(R.layout.activity_alert_type);
        ButterKnife.bind(this);

        EventBusManager.getInstance().register(this);
        initBpiInfo();
        // initControl runs after initBpiInfo and refreshes the icons again; when the config still
        // has to be fetched it is null here, and the fetch callback sets the icons later.
        initControl();
    }

    @Override
    public void destroy() {
        EventBusManager.getInstance().unregister(this);
    }

    private void initBpiInfo() {
        motionService = new NvrMethodImpl();
        bpiChannel = this.getIntent().getIntExtra("setting_bpi_channel", -1);
        // If no station is stored, nothing is loaded and both icons stay as the layout defines
        // them.
        currentStation = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        if (currentStation != null) {
            if(bpiChannel  == -1) {
                return;
            }

            // A null entry for this channel leaves bpiInfo null, so later row taps return from
            // setAlarmType without doing anything.
            bpiInfo = currentStation.getBpiInfos()[bpiChannel];
            if (bpiInfo == null) {
                return;
            }

            detectConfig = bpiInfo.getDetecConfig();
            if (detectConfig == null) {
                this.loadMotionConfig();
                return;
            }

            updateIconVisibility();
        }
    }

    private void initControl() {
        mNavigateTitle.setText(getResources().getString(R.string.alarm_setting_alert_type));
        updateIconVisibility();
    }

    private void updateIconVisibility() {
        if (detectConfig == null || mIvActivityDetection == null || mIvHumanDetection == null) {
            return;
        }
        // At most one icon shows: type 0 shows the activity icon and type 5 shows the human icon;
        // any other value, for example 3, hides both.
        mIvActivityDetection.setVisibility(detectConfig.alarmType == 0 ? View.VISIBLE : View.GONE); //移动侦测
        mIvHumanDetection.setVisibility(detectConfig.alarmType == 5 ? View.VISIBLE : View.GONE);  //人体检测
    }


    @ApiMethod("getAnbaMotion")
    private void loadMotionConfig() {
        motionService.getMotionDetectConfig(currentStation.getSDKHandler(), bpiChannel, new BaseStationCallback() {
            @Override
            public void onSuccess(Object output) {
                if (output == null || bpiInfo == null) {
                    return;
                }

                // The SDK output is turned into text and parsed; the result replaces detectConfig
                // and is cached on bpiInfo, so the next visit reads it without a fetch.
                detectConfig = MotionConfigParser.parse(output.toString());
                bpiInfo.setDetecConfig(detectConfig);
                updateIconVisibility();
            }

            @Override
            public void onFailure(Object output, int code) {
                // Failure and error show the same message and leave detectConfig null, so a later
                // save is refused with set_fail.
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_to_obtain_info);
                }
            }

            @Override
            public void onError(Object output, int code) {
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_to_obtain_info);
                }
            }
        });
    }

    @ApiMethod("setAnbaMotion")
    public void setAlarmType(final int alarmType) {
        // All three must be set; otherwise the tap is ignored silently.
        if (bpiInfo == null || currentStation == null || -1 == bpiChannel) {
            return;
        }

        // With no loaded config there is nothing to resend, so the save is reported as failed
        // without a device call.
        if (detectConfig==null) {
            if(popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }

            return;
        }

        showProgress();
        // Only the alarm type changes: sensitivity[0], isEnable, schedules and the config object
        // are passed through as loaded, together with the tapped type.
        motionService.setMotionDetectConfig(currentStation.getSDKHandler(), bpiChannel, detectConfig.sensitivity[0],
                detectConfig.isEnable, detectConfig.schedules, alarmType, detectConfig, new BaseStationCallback() {
                    @Override
                    public void onSuccess(Object output) {
                        hideProgress("");
                        // The local type is changed only after the device confirms it, so a failed
                        // save leaves the selection as it was.
                        detectConfig.alarmType = alarmType;
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure(Object output, int code) {
                        // On failure the screen stays open so that another row can be tapped.
                        hideProgress("");

                        if (popwindow != null) {
                            popwindow.showMessage(ly_include, R.string.set_fail);
                        }

                    }

                    @Override
                    public void onError(Object output, int code) {
                        hideProgress("");

                        if (popwindow != null) {
                            popwindow.showMessage(ly_include, R.string.set_fail);
                        }
                    }
                });
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // The activity row saves type 0 and the human row saves type 5, which matches the values
        // tested in updateIconVisibility.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_activity_detect:
                this.setAlarmType(0);
                break;
            case R.id.rl_human_detect:
                this.setAlarmType(5);
                break;
        }
    }


}
