/*
 * Lets the user view and change motion detection for one NVR channel: it reads the NVR from the
 * application's shared attributes, loads the channel's motion config and, when detection is on,
 * its pedestrian detection config, and refreshViews then renders both. The toggle and the mode
 * radio buttons write changes back through NvrMethodImpl2, and a failed write shows an error and
 * refetches the config. The sensitivity, schedule and area rows pass the same NVR to other screens
 * through the shared attribute. The channel is 1-based on screen and reduced by one for every SDK
 * call.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ScreenUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.ellara.sdk.nvr.NVRPedestrianDetectConfig;

/**
 * 功能：移动侦测设置界面，设置移动侦测相关参数
 */
public class NVRMotionDetectionSetingActivity extends BaseActivity {

    @BindView(R.id.ly_channel)
    View ly_channel;

    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;

    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;

    @BindView(R.id.tv_sensitivity)
    TextView tv_sensitivity;

    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;

    @BindView(R.id.tv_detect_area)
    TextView tv_detect_area;

    @BindView(R.id.rg_motion_detection)
    RadioGroup rg_motion_detection;

    @BindView(R.id.rb_intelligent_human_detect)
    RadioButton rb_intelligent_human_detect;

    @BindView(R.id.rb_intelligent_motion_detect)
    RadioButton rb_intelligent_motion_detect;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.tv_channel)
    TextView tv_channel;

    /**
     * Loaded in create from the shared attribute; the fetch and save methods return early when it
     * is null.
     */
    private NVR nvr;
    private NvrMethodImpl2 configManager;
    /**
     * Stays null until a pedestrian fetch succeeds with a non-null result; a later failed fetch
     * keeps the previous value.
     */
    private NVRPedestrianDetectConfig pedestrianConfig;

    /**
     * 1-based channel number shown on screen; SDK calls pass channel - 1, so channel 1 is index 0.
     */
    private int channel = 1;
    /**
     * Id of the mode radio button last selected; refreshViews sets it from pedestrianConfig and
     * user taps overwrite it.
     */
    private int checkedModeId = 0;
    public static int channelRequestCode = 1;

    /**
     * Order matters: views must be bound before initControl touches them, and configManager must
     * exist before fetchMotionConfig uses it.
     */
    @Override
    public void create() {
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        setContentView(R.layout.activity_nvrmotion_detection_seting);
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        configManager = new NvrMethodImpl2();
        initControl();
        fetchMotionConfig();
    }

    @Override
    public void destroy() {
        // Undoes the registration made in create.
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked channel arrives with result code channelRequestCode, and a missing extra
        // falls back to 1; the new channel is loaded by the fetch in onResume, which runs after
        // this callback.
        if (resultCode == channelRequestCode) {
            channel = data.getIntExtra("channel", 1);
        }
    }

    @OnClick({
            R.id.btn_navigate_left, R.id.ly_channel,
            R.id.tb_detection, R.id.item_sensitivity, R.id.rl_schedule, R.id.ly_specify_detect_area
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tb_detection:
                // isChecked already holds the toggle's new state when the click is delivered, so
                // this saves what the user just chose.
                saveMotionEnabled(tb_detection.isChecked());
                break;
            case R.id.item_sensitivity:
                // The sub-screens need a loaded motion config, so until a fetch has filled it
                // these taps are ignored.
                if (nvr == null
                        || nvr.getMotionDetectConfig() == null) return;
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                UiUtils.startActivityWithTransition(this, NVRSesitivityActivity.class, false, true);
                break;
            case R.id.rl_schedule:
                if (nvr == null
                        || nvr.getMotionDetectConfig() == null) return;
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                UiUtils.startActivityWithTransition(this, NVRScheduleDetectionActivity.class, false, true);
                break;
            case R.id.ly_specify_detect_area:
                if (nvr == null
                        || nvr.getMotionDetectConfig() == null) return;
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                UiUtils.startActivityWithTransition(this, NVRAlarmAreaSettingActivity.class, false, true);
                break;
            case R.id.ly_channel:
                // Unlike the other rows this one opens even when nvr is null, and it passes the
                // current channel so the picker can show it.
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                Intent intent = new Intent(this, NVRChannelActivity.class);
                intent.putExtra("channel", channel);
                startActivityForResult(intent, channelRequestCode);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here picks up changes made on the sensitivity, schedule, area and channel
        // screens.
        fetchMotionConfig();
    }

    /**
     * Adds the description on a new line under the button's label, drawn in semi-transparent black
     * for themeStyle 0 and semi-transparent white for any other theme, at a fixed 12dp size.
     */
    private void appendColoredDescription(RadioButton button, int stringResId) {
        button.append("\n");
        String text = getString(stringResId);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor(
                        AppGlobals.appSetting.themeStyle == 0
                                ? "#66000000"
                                : "#66FFFFFF"
                )),
                0,
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
                new AbsoluteSizeSpan(ScreenUtils.dp2px(this, 12.0F)),
                0,
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        button.append(spannableString);
    }

    private void fetchMotionConfig() {
        if (nvr == null) {
            return;
        }
        showProgress();
        // The callback result is ignored and success reads the config held by nvr; pedestrian
        // settings are fetched only while detection is enabled, otherwise refreshViews runs
        // directly.
        configManager.getChannelMotionDetectConfig(nvr, channel - 1, new NvrCallback() {
            @Override
            public void onSuccess(Object result) {
                if (nvr != null
                        && nvr.getMotionDetectConfig() != null) {
                    if (nvr.getMotionDetectConfig().enable == 1) {
                        fetchPedestrianConfig();
                    } else {
                        refreshViews();
                    }
                }
            }

            // Failure only hides the progress; the views keep whatever they showed before.
            @Override
            public void onFailure(Object result, int errorCode) {
                hideProgress("");
            }

            @Override
            public void onError(Object result, int errorCode) {
                hideProgress("");
            }
        });
    }

    private void fetchPedestrianConfig() {
        if (nvr == null) {
            return;
        }
        // Every outcome ends in refreshViews, which also hides the progress that fetchMotionConfig
        // opened.
        configManager.getPedestrianDetectConfig(nvr, channel - 1, new NvrCallback() {
            @Override
            public void onSuccess(Object result) {
                NVRPedestrianDetectConfig config = (NVRPedestrianDetectConfig) result;
                if (config != null) {
                    pedestrianConfig = config;
                }
                refreshViews();
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                refreshViews();
            }

            @Override
            public void onError(Object result, int errorCode) {
                refreshViews();
            }
        });
    }

    private void onDetectionModeChecked(RadioGroup group, int checkedId) {
        // An id of 0 is treated as no selection.
        if (checkedId == 0) {
            return;
        }
        RadioButton rb_mode = findViewById(checkedId);
        // rg_motion_detection.check in refreshViews also fires this listener; only a button the
        // user is pressing counts, so redrawing never writes the mode back to the NVR.
        if (rb_mode.isPressed() == false) {
            return;
        }
        switch (checkedId) {
            case R.id.rb_intelligent_human_detect:
                savePedestrianEnabled(true);
                break;
            case R.id.rb_intelligent_motion_detect:
                savePedestrianEnabled(false);
                break;
        }
        // Recorded once the save has started, whether or not it succeeds; a failure refetches and
        // refreshViews resets it.
        checkedModeId = checkedId;
    }

    private void setupRadioGroupListener() {
        rg_motion_detection.setOnCheckedChangeListener(
                (group, checkedId) -> onDetectionModeChecked(group, checkedId)
        );
    }

    // 保存侦测ON/OFF
    private void saveMotionEnabled(Boolean enable) {
        if (nvr != null && nvr.getMotionDetectConfig() != null) {
            showProgress();
            // The cached config is changed before the request, so after a failure the refetch
            // replaces this local value.
            nvr.getMotionDetectConfig().enable = enable ? 1 : 0;
            configManager.setChannelMotionDetectConfig(
                    nvr,
                    channel - 1,
                    new NvrCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // Same branching as fetchMotionConfig: turning detection on loads the
                            // pedestrian config before redrawing.
                            if (nvr != null
                                    && nvr.getMotionDetectConfig() != null) {
                                if (nvr.getMotionDetectConfig().enable == 1) {
                                    fetchPedestrianConfig();
                                } else {
                                    refreshViews();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object result, int errorCode) {
                            hideProgress("");
                            if (popwindow != null) {
                                popwindow.showMessage(ly_include, R.string.set_fail);
                            }
                            // Refetch so the toggle and rows redraw from a fresh read instead of
                            // the value that failed to save.
                            fetchMotionConfig();
                        }

                        @Override
                        public void onError(Object result, int errorCode) {
                            hideProgress("");
                            if (popwindow != null) {
                                popwindow.showMessage(ly_include, R.string.set_fail);
                            }
                            fetchMotionConfig();
                        }
                    }
            );
        }
    }

    // 保存智能侦测模式
    private void savePedestrianEnabled(boolean enable) {
        // pedestrianConfig is only loaded while detection is on, so choosing a mode before it has
        // loaded reports failure without sending a request.
        if (nvr == null || pedestrianConfig == null) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return;
        }
        showProgress();
        pedestrianConfig.isEnable = enable ? 1 : 0;
        configManager.setPedestrianDetectConfig(
                nvr,
                pedestrianConfig,
                channel - 1,
                new NvrCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The radio button already shows the new mode, so success just hides the
                        // progress.
                        hideProgress("");
                    }

                    @Override
                    public void onFailure(Object result, int errorCode) {
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showMessage(ly_include, R.string.set_fail);
                        }
                        fetchMotionConfig();
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showMessage(ly_include, R.string.set_fail);
                        }
                        fetchMotionConfig();
                    }
                }
        );
    }

    /**
     * 刷新界面显示效果
     */
    private void refreshViews() {
        // Hides progress first, so every fetch path ending here clears it, even when the early
        // return below follows.
        hideProgress("");
        if (nvr == null
                || nvr.getMotionDetectConfig() == null
                || ly_channel == null) return;
        // String.format pads to two digits: channel 3 shows the channel label followed by 03.
        tv_channel.setText(getString(R.string.s_channel) + String.format("%02d", channel));
        MotionDetectConfig config = nvr.getMotionDetectConfig();
        tv_schedule_time.setText(CameraUtils.formatSchedule(this, config.schedule));
        showSensitivity(config);
        tb_detection.setChecked(config.enable == 1);
        ll_alert_setting.setVisibility(config.enable == 1 ? View.VISIBLE : View.GONE);
        rg_motion_detection.setVisibility(config.enable == 1 ? View.VISIBLE : View.GONE);
        // No pedestrian config, or one with isEnable other than 1, selects the plain motion mode.
        if (pedestrianConfig != null && pedestrianConfig.isEnable == 1) {
            checkedModeId = R.id.rb_intelligent_human_detect;
        } else {
            checkedModeId = R.id.rb_intelligent_motion_detect;
        }
        // This programmatic check fires the group listener, which onDetectionModeChecked ignores
        // because the button is not pressed.
        rg_motion_detection.check(checkedModeId);
        tv_detect_area.setText(
                CameraUtils.isFullScreenArea(config.area)
                        ? getResources().getString(R.string.detect_area_fullscreen)
                        : getResources().getString(R.string.detect_area_somescreen)
        );
    }

    private void showSensitivity(MotionDetectConfig config) {
        if (tv_sensitivity != null) {
            // -1 is written back into the config held by nvr as 0, so it displays as low and stays
            // 0 afterwards.
            if (config.sensitivity == -1) {
                config.sensitivity = 0;
            }
            // Values outside 0 to 2 leave the previous text unchanged.
            switch (config.sensitivity) {
                case 0:
                    tv_sensitivity.setText(R.string.low);
                    break;
                case 1:
                    tv_sensitivity.setText(R.string.medium);
                    break;
                case 2:
                    tv_sensitivity.setText(R.string.high);
                    break;
            }
        }
    }

    private void initControl() {
        navigateTitle.setText(R.string.enable_motion_detection);
        appendColoredDescription(
                rb_intelligent_human_detect,
                R.string.intelligent_human_detection_desc
        );
        appendColoredDescription(
                rb_intelligent_motion_detect,
                R.string.setting_motion_detection_option_des
        );
        setupRadioGroupListener();
    }
}
