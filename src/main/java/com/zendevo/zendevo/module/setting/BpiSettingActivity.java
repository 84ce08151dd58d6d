/*
 * Shows and changes the settings of one BPI channel on the current base station. These are the LED
 * and prompt-voice toggles, the audio volume, a firmware-update badge and removal, plus links to
 * sub-screens for info, video, power frequency and alarms. Setup reads the channel from the intent
 * and the station from an application attribute, creates a BpiSettingPresenter, registers it on
 * the event bus and asks it to load this channel's values. Values reach the screen through the
 * StateListener methods such as showLedEnableState and showAudioVolume. User changes go the other
 * way: onClick and the seek bar listener call presenter setters with the station's SDK handler and
 * the channel. Most actions require a non-null station and a channel other than -1.
 */
package com.zendevo.zendevo.module.setting;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.module.setting.presenter.BpiSettingPresenter;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;
import com.zendevo.zendevo.module.setting.view.StateListener;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;

public class BpiSettingActivity extends BaseActivity implements OnClickListener, StateListener {

    @BindView(R.id.btn_navigate_left)
    View mBtnNavigateLeft;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.ly_bpiInfo)
    View mLyBpiInfo;

    @BindView(R.id.ly_volume_of_bpi)
    View mLyVolumeOfBpi;

    @BindView(R.id.ly_volume_of_bpi_progress)
    View mLyVolumePregress;

    @BindView(R.id.ly_video_setting_bpi)
    View mLyVideoSettingBpi;

    @BindView(R.id.ly_prompt_setting)
    View mLyPromptSetting;

    @BindView(R.id.imgv_firmware_new_bpi)
    ImageView mImgvFirmwareNew;

    @BindView(R.id.ly_firmwareUpgrade_bpi)
    View mLyFirmwareUpgradeBpi;

    @BindView(R.id.ly_delete_bpi)
    View mLyDeleteBpi;

    @BindView(R.id.rl_prompt_seting_led)
    RelativeLayout mPromptLed;

    @BindView(R.id.rl_prompt_seting_voice)
    RelativeLayout mPromptVoice;

    @BindView(R.id.sb_volume)
    SeekBar mSbVolume;

    @BindView(R.id.tvlayout_seekbar_value)
    SeekbarTextView mSeekbarValue;

    @BindView(R.id.tb_status_led)
    ToggleButton mTbLedStatus;

    @BindView(R.id.tb_prompt_voice)
    ToggleButton mTbPromptVoice;

    private String TAG = "BpiSettingActivity";
    /**
     * -1 means the intent carried no channel, and every device call is skipped while the value
     * stays -1.
     */
    private int channel = -1;
    private BaseStation station;
    /**
     * Screen density, used to convert the delete dialog's width from dp to pixels.
     */
    private float density;
    /**
     * True between onResume and onPause. showDeleteDialog opens nothing while it is false.
     */
    private boolean resumed;
    private BpiSettingPresenter presenter;

    /**
     * Extras passed to several sub-screens. It holds only the channel, under the key
     * setting_bpi_channel.
     */
    private HashMap<String, Serializable> intentExtras;
    /**
     * This channel's entry from the station's BPI array. It stays null when the station or channel
     * is missing, and most onClick branches require it.
     */
    private BpiInfo bpiInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        // The order matters: views must be bound before initControl uses them, and initData must
        // run before initControl because initControl reads station, channel and presenter.
        setContentView(R.layout.activity_bpi_setting);
        ButterKnife.bind(this);
        initData();
        initControl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void destroy() {
        // The null check skips unregistering when initData never created a presenter.
        if (presenter != null) {
            EventBusManager.getInstance().unregister(presenter);
        }
    }

    private void initControl() {
        ButterKnife.bind(this);
        mNavigateTitle.setText(getResources().getString(R.string.setting));
        // Tints the volume track with the colour string from the app settings. Color.parseColor
        // throws IllegalArgumentException if that string is not a valid colour.
        mSbVolume.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AppGlobals.appSetting.variableColorNor)));
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mSeekbarValue != null) {
                    mSeekbarValue.setVisibility(View.VISIBLE);
                    // While dragging, the floating label shows the progress as text: progress 37
                    // gives "37".
                    mSeekbarValue.setProgressText(progress, progress + "");

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mSeekbarValue != null) {
                    mSeekbarValue.setVisibility(View.GONE);
                }
                // The volume is sent once, when the finger lifts, rather than on every change. A
                // drag from 10 to 60 therefore produces a single setAudioVolume call with 60.
                if (station != null && channel != -1) {
                    presenter.setAudioVolume(station.getSDKHandler(), channel, seekBar.getProgress());
                }
            }

        });

        // Without a station and a valid channel none of these six loads start, and the controls
        // keep their layout defaults.
        if (station != null && channel != -1) {
            presenter.getLedEnableState(station.getSDKHandler(), channel);
            presenter.getVoiceEnableState(station.getSDKHandler(), channel);
            presenter.getAudioVolume(station.getSDKHandler(), channel);
            presenter.getMainVideoStreamType(station, channel);
            presenter.checkFirmware(station, channel);
            presenter.getAnbaMotion(station, channel);
        }
    }

    private void showDeleteDialog() {
        // Returns without a dialog while the activity is paused, that is, while resumed is false.
        if (!resumed) {
            return;
        }
        CustomDialog.DialogBuilder dbuilder = new CustomDialog.DialogBuilder(this);
        dbuilder.setLayout(R.layout.delete_camera);
        // 320 dp wide, so a density of 2.0 gives 640 pixels. The height wraps the content.
        dbuilder.setSize((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        dbuilder.setChecked(R.id.checkBox_delete_file, AppGlobals.isDeleteHistoryFiles);
        final CustomDialog dialog = dbuilder.build();
        dialog.setViewClickListener(R.id.checkBox_delete_file, new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView ctv = (CheckedTextView) v;
                // CheckedTextView does not toggle itself on click, so the state is flipped here.
                // It is then saved to prefs and to AppGlobals.isDeleteHistoryFiles, which seeds the box
                // the next time the dialog opens.
                ctv.setChecked(!ctv.isChecked());
                AppPrefs prefs = new AppPrefs(BpiSettingActivity.this);
                prefs.setDelHisFile(ctv.isChecked());
                AppGlobals.isDeleteHistoryFiles = ctv.isChecked();
            }
        });
        dialog.setViewClickListener(R.id.delete_ok, new OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtil.cancelToast();
                dialog.dismiss();
                // With no station, OK only closes the dialog. The dialog itself opens only when
                // station, channel and bpiInfo are all set.
                if (station != null) {
                    // This progress is hidden by onBpiRemoved, which also closes the screen.
                    // onRemoveBpiFailed hides it as well.
                    showProgress();
                    presenter.removeBpi(station, channel);
                }
            }
        });
        dialog.setViewClickListener(R.id.delete_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.cancelToast();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initData() {
        // The same key is used when this screen passes the channel on to its sub-screens.
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        if (station != null && channel != -1) {
            // The station's array is indexed directly by channel, so a channel outside its bounds
            // throws ArrayIndexOutOfBoundsException.
            bpiInfo = station.getBpiInfos()[channel];
        }
        presenter = new BpiSettingPresenter(this);
        // Registered here and unregistered in destroy.
        EventBusManager.getInstance().register(presenter);
        density = getDensity(this); //获得为了dialog的手机密度

        intentExtras = new HashMap<String, Serializable>();
        // The channel is autoboxed to Integer, which is Serializable and so fits the map's value
        // type.
        intentExtras.put("setting_bpi_channel", channel);
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.ly_bpiInfo, R.id.ly_volume_of_bpi, R.id.ly_video_setting_bpi,
            R.id.ly_prompt_setting, R.id.ly_firmwareUpgrade_bpi, R.id.ly_delete_bpi, R.id.tb_status_led,
            R.id.tb_prompt_voice, R.id.ly_power_frequency, R.id.tv_alarm})
    public void onClick(View v) {
        // All eleven bound views route here, and the branch is chosen by view id.
        int id = v.getId();
        switch (id) {
            case R.id.btn_navigate_left:
                finish();
                // Slide out to the right, the same transition onBpiRemoved uses.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            case R.id.ly_bpiInfo:
                if (station != null && channel != -1 && bpiInfo != null) {
                    // The station is stored again under the shared key so the started screen reads
                    // this same station from the attribute.
                    ZendevoApplication.getInstance().putAttribute("global_current_station", station);

                    UiUtils.startActivityWithExtrasAndTransition(this, BpiInfoActivity.class, false,
                            intentExtras, true);
                } else {
                    AppLogger.logDebug(TAG, " station is null");
                }
                break;

            case R.id.ly_volume_of_bpi:
                // Toggles the volume panel between shown and hidden. It also hides the drag label,
                // which onProgressChanged shows again when the progress changes.
                mLyVolumePregress.setVisibility(mLyVolumePregress.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mSeekbarValue.setVisibility(View.INVISIBLE);
                break;

            case R.id.ly_video_setting_bpi:
                if (station != null && channel != -1 && bpiInfo != null) {
                    // If the station's handle is not logged in, checkStationLogin shows a message
                    // and asks for a refresh, and this click does nothing more.
                    if (checkStationLogin()) return;
                    ZendevoApplication.getInstance().putAttribute("global_current_station", station);

                    UiUtils.startActivityWithExtrasAndTransition(this, BpiVideoSettingActivity.class, false,
                            intentExtras, true);
                } else {
                    AppLogger.logDebug(TAG, " station is null");
                }
                break;

            case R.id.rl_alarm_setting_schedule:
                if (station != null && channel != -1 && bpiInfo != null) {
                    if (checkStationLogin()) return;
                    ZendevoApplication.getInstance()
                            .putAttribute("global_current_station", station);
                    UiUtils.startActivityWithExtrasAndTransition(this, BpiScheduleActivity.class, false,
                            intentExtras, true);

                } else {
                    AppLogger.logDebug(TAG, " station is null");
                }
                break;
            case R.id.ly_prompt_setting:
                // Each prompt row flips on its own. If their visibilities ever differed, they
                // would stay opposite.
                mPromptLed.setVisibility(mPromptLed.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mPromptVoice
                        .setVisibility(mPromptVoice.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;

            case R.id.tb_status_led:
                if (station != null && channel != -1 && bpiInfo != null) {
                    // A ToggleButton has already flipped when its click arrives here, so its new
                    // state is sent: checked sends 1 and unchecked sends 0.
                    int status = (mTbLedStatus.isChecked() ? 1 : 0);
                    presenter.setLedEnableState(station.getSDKHandler(), channel, status);
                } else {
                    AppLogger.logDebug(TAG, " station is null");
                }
                break;

            case R.id.tb_prompt_voice:
                if (station != null && channel != -1 && bpiInfo != null) {
                    int value = (mTbPromptVoice.isChecked() ? 1 : 0);
                    presenter.setVoiceEnableState(station.getSDKHandler(), channel, value);
                } else {
                    AppLogger.logDebug(TAG, " station is null");
                }
                break;

            case R.id.ly_firmwareUpgrade_bpi:
                if (station != null && channel != -1 && bpiInfo != null) {
                    if (checkStationLogin()) return;
                    ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                    // Builds a separate map with the same single key and value instead of reusing
                    // intentExtras.
                    HashMap<String, Serializable> extras = new HashMap<String, Serializable>();
                    extras.put("setting_bpi_channel", channel);
                    UiUtils.startActivityWithExtrasAndTransition(this, BpiFirmwareUpgradeActivity.class, false, extras, true);
                } else {
                    AppLogger.logDebug(TAG, " station is null");
                }
                break;

            case R.id.ly_delete_bpi:
                if (station != null && channel != -1 && bpiInfo != null) {
                    showDeleteDialog();
                } else {
                    AppLogger.logDebug(TAG, " station is null");
                }
                break;
            case R.id.ly_power_frequency :
                if (station != null && channel != -1 && bpiInfo != null) {
                    if (checkStationLogin()) return;
                    HashMap<String, Serializable> extras = new HashMap<>();
                    extras.put("setting_bpi_channel",channel);
                    // Unlike the other sub-screens, this one receives the station's SDK handler as
                    // an extra and does not store the station attribute first.
                    extras.put("setting_station_handler",station.getSDKHandler());
                    UiUtils.startActivityWithExtrasAndTransition(this, BpiPowerFrequencyActivity.class, false,extras,true);
                } else {
                    AppLogger.logDebug(TAG, " station is null");
                }
                break;
            case R.id.tv_alarm :
                if (station != null && channel != -1 && bpiInfo != null) {
                    if (checkStationLogin()) return;
                    ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                    UiUtils.startActivityWithExtrasAndTransition(this, BpiAlarmSettingActivity.class, false, intentExtras,true);
                } else {
                    AppLogger.logDebug(TAG, " station is null");
                }
                break;
        }
    }

    /**
     * The caller must ensure station is non-null, and every onClick branch that calls this checks
     * it first. Returns true, after showing a message and asking the presenter to refresh, when
     * station.checkHandle() fails, and true tells the caller to stop.
     */
    private boolean checkStationLogin() {
        if (!station.checkHandle()) {
            popwindow.showMessage(ly_include, R.string.setting_logining_device);
            presenter.refreshBpi(station);
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Runs the four refresh hooks each time the screen comes back to the foreground.
        onStreamTypeLoaded();
        onMotionConfigLoaded();
        refreshPromptState();
        refreshPowerState();

    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onStreamTypeLoaded() {
    }

    public void refreshPromptState() {

    }

    @Override
    public void onFirmwareStateChecked() {
        // The badge shows only when bpiInfo reports HASNEWVERSION, and any other state hides it. A
        // null view or a null bpiInfo leaves the badge as it was.
        if(mImgvFirmwareNew!=null&&bpiInfo!=null) {
            if (bpiInfo.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
                mImgvFirmwareNew.setVisibility(View.VISIBLE);
            } else {
                mImgvFirmwareNew.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLedEnableState(boolean isChecked) {
        // setChecked does not fire the OnClickListener, so showing a loaded value does not send it
        // back to the device.
        mTbLedStatus.setChecked(isChecked);
    }

    public void refreshPowerState() {

    }
    
    @Override
    public void showVoiceEnableState(boolean isChecked) {
        mTbPromptVoice.setChecked(isChecked);
    }

    @Override
    public void showAudioVolume(int value) {
        // If the value changes, setProgress calls onProgressChanged, which makes the drag label
        // visible. Nothing is sent, because the volume goes out only in onStopTrackingTouch.
        mSbVolume.setProgress(value);
    }

    @Override
    public void onMotionConfigLoaded() {

    }

    @Override
    public void onRemoveBpiFailed() {
        // Hides the progress shown when OK was pressed in the delete dialog, then shows the
        // failure toast.
        hideProgress(0);
        ToastUtil.showCustomTipToast(this, getResources().getString(R.string.general_getusertag_status_fail));

    }

    @Override
    public void onSettingFailed() {
        popwindow.showMessage(ly_include, R.string.set_fail);
    }

    @Override
    public void onBpiRemoved() { //delete bpi success
        // Notifies the device list of the change before hiding the progress and closing with the
        // slide-right transition.
        CameraUtils.notifyDeviceListChanged();
        hideProgress(0);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
