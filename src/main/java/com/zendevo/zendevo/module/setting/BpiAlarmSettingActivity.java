/*
 * Shows one channel's alarm settings (motion sensitivity, schedule, alarm type, record mode and
 * audio recording) and opens a detail screen for each row. create reads the channel index from the
 * intent and the current station from the application's attribute store. It then issues three
 * asynchronous SDK queries, whose success callbacks write results into that channel's BpiInfo and
 * redraw the matching rows. onResume redraws all rows from the cached state, so they reflect
 * whatever BpiInfo holds when the screen returns to the foreground. A row click re-publishes the
 * station to the attribute store and passes the channel in an extras map.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SettingSelectItem;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.util.parser.MotionConfigParser;
import com.ellara.sdk.nvr.MotionDetectConfig1;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

public class BpiAlarmSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initControl; every SDK query goes through it.
     */
    private BaseStationOps settingsApi;
    /**
     * Taken from the application attribute store. When it is null, nothing is loaded and the
     * detail rows ignore clicks.
     */
    private BaseStation station;
    /**
     * Read from station.getBpiInfos()[channel] once at load. refreshAudioItem and
     * refreshRecordItem read from it, while the callbacks write through
     * station.getBpiInfos()[channel]. It stays null when channel is -1 or no station is set.
     */
    private BpiInfo bpiInfo;

    @BindView(R.id.rl_alarm_setting_sensitivity)
    SettingSelectItem mTvAlarmSensitivity;
    @BindView(R.id.rl_alarm_setting_schedule)
    SettingSelectItem mTvSchedule;
    @BindView(R.id.rl_alarm_setting_type)
    SettingSelectItem mTvAlarmType;
    @BindView(R.id.rl_alarm_setting_record_setting)
    SettingSelectItem mTvRecordSetting;
    @BindView(R.id.rl_alarm_setting_audio)
    SettingSelectItem mTvAlamrmAudio;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    /**
     * -1 means no channel was passed in the intent; load and click paths check for it before
     * indexing getBpiInfos().
     */
    private int channel = -1;
    /**
     * Built once in loadStationState and passed unchanged to each detail screen. It carries only
     * the channel, under the same key the intent used.
     */
    private HashMap<String, Serializable> intentExtras;

    @Override
    public void create() {
        setContentView(R.layout.bpi_alarm_setting_view);
        initControl();
        // Must follow initControl, because the loads use settingsApi, which initControl creates.
        loadStationState();
    }

    private void initControl() {
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.setting_alarm_settings);
        settingsApi = new NvrMethodImpl();
    }

    private void loadStationState() {
        // -1 is both the default for a missing extra and the no-channel sentinel checked below.
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        if (station != null) {
            if (channel != -1) {
                // Precondition: channel must be a valid index into getBpiInfos(); it is not
                // range-checked here.
                bpiInfo = station.getBpiInfos()[channel];
            }
        }
        intentExtras = new HashMap<>();
        intentExtras.put("setting_bpi_channel", channel);
        // Each query's callback updates only its own part of BpiInfo and its own rows, so the
        // three queries do not depend on one another's results.
        if (station != null && channel != -1) {
            loadMotionConfig(station, channel);
            loadAudioState(station, channel);
            loadRecordMode(station, channel);
        }
    }

    @ApiMethod("getAnbaMotion")
    public void loadMotionConfig(final BaseStation station, final int channel) {
        // Only onSuccess acts. Failures and errors leave the previously cached config and row text
        // in place.
        settingsApi.getMotionDetectConfig(station.getSDKHandler(), channel, new BaseStationCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    MotionDetectConfig1 config1 = MotionConfigParser.parse(o.toString());  //single motionConfig
                    station.getBpiInfos()[channel].setDetecConfig(config1);
                    // Sensitivity, schedule and alarm type are redrawn together because all three
                    // come from this one config.
                    refreshAlarmItems();
                }
            }

            @Override
            public void onFailure(Object o, int i) {

            }

            @Override
            public void onError(Object o, int i) {

            }
        });
    }

    @ApiMethod("getAudioEnableState")
    public void loadAudioState(final BaseStation station, final int channel) {
        settingsApi.getAudioEnableState(station.getSDKHandler(), channel, new BaseStationCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    JSONObject jsonObject = (JSONObject) o;
                    // A missing or null isEnable leaves the cached status unchanged, but the row
                    // is still redrawn from it.
                    if (!jsonObject.isNull("isEnable")) {
                        try {
                            int isEnable = jsonObject.getInt("isEnable");
                            station.getBpiInfos()[channel].setRecordAudioStatus(isEnable);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    refreshAudioItem();
                }
            }

            @Override
            public void onFailure(Object o, int i) {

            }

            @Override
            public void onError(Object o, int i) {

            }
        });
    }

    @ApiMethod("getRecordMode")
    public void loadRecordMode(final BaseStation station, final int channel) {
        settingsApi.getRecordMode(station.getSDKHandler(), channel, new BaseStationCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    // A fresh RecordMode replaces the cached one even when a key is absent, so
                    // missing fields take RecordMode's defaults rather than the previous values.
                    RecordMode recordMode = new RecordMode();
                    JSONObject jsonObject = (JSONObject) o;
                    try {
                        if (!jsonObject.isNull("duration")) {
                            recordMode.setDuration(jsonObject.getInt("duration"));
                        }
                        if (!jsonObject.isNull("mode")) {
                            recordMode.setMode(jsonObject.getInt("mode"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    station.getBpiInfos()[channel].setRecordMode(recordMode);
                    refreshRecordItem();
                }
            }

            @Override
            public void onFailure(Object o, int i) {

            }

            @Override
            public void onError(Object o, int i) {

            }
        });
    }

    /**
     * Each row is left unchanged when its source field is null or holds a value outside the
     * handled cases.
     */
    public void refreshAlarmItems() {
        if ( null != station){
            if (channel != -1) {
                if (null != station.getBpiInfos()[channel].getDetecConfig()){
                    MotionDetectConfig1 motionDetectConfig1 = station.getBpiInfos()[channel].getDetecConfig();
                    if (null != motionDetectConfig1.sensitivity){
                        // Only the first sensitivity entry is shown. For example, 1 shows the
                        // medium label, while 3 matches no case and leaves the row unchanged.
                        int sensitivity = motionDetectConfig1.sensitivity[0];
                        switch (sensitivity) {
                            case 2:
                                mTvAlarmSensitivity.setItemValue(getString(R.string.alarm_setting_high));
                                break;
                            case 1:
                                mTvAlarmSensitivity.setItemValue(getString(R.string.alarm_setting_medium));
                                break;
                            case 0:
                                mTvAlarmSensitivity.setItemValue(getString(R.string.alarm_setting_low));
                                break;
                        }
                    }
                    if (null != motionDetectConfig1.schedules){
                        mTvSchedule.setItemValue(scheduleText(motionDetectConfig1.isEnable, motionDetectConfig1.schedules));
                    }
                    // 0 maps to activity detection and 5 to human detection; any other type leaves
                    // the row text as it was.
                    int alarmType = motionDetectConfig1.alarmType ;
                    if (alarmType == 0){
                        mTvAlarmType.setItemValue(getString(R.string.alarm_setting_activity_detection));
                    }else if ( alarmType == 5 ){
                        mTvAlarmType.setItemValue(getString(R.string.alarm_setting_human_detection));
                    }
                }
            }
        }
    }

    /**
     * Reads through the bpiInfo reference captured at load, so it does nothing when no channel was
     * given.
     */
    public void refreshAudioItem() {
        if (null != bpiInfo){
            mTvAlamrmAudio.setItemValue(audioStatusText(bpiInfo.getRecordAudioStatus()));
        }
    }

    public void refreshRecordItem() {
        if (null != bpiInfo){
            if (null != bpiInfo.getRecordMode()){
                mTvRecordSetting.setItemValue(recordModeText(bpiInfo.getRecordMode().getMode()));
            }
        }
    }

    /**
     * 0 maps to disabled and 1 to enabled; any other status blanks the row.
     */
    private String audioStatusText(int status) {
        switch (status) {
            case 0:
                return getString(R.string.alarm_setting_audio_disable);
            case 1:
                return getString(R.string.alarm_setting_audio_enable);
        }
        return "";
    }

    /**
     * A disabled schedule reads as closed regardless of its contents. Otherwise the entries are
     * summed and compared with a fixed constant. An equal sum gives the full-time label, and a
     * positive sum below it gives the custom-schedule label. A zero, negative or larger sum gives
     * closed, so an enabled schedule of all zeros still shows closed. The sum is plain long
     * addition and wraps silently on overflow.
     */
    private String scheduleText(int isEnable, long[] schedules) {
        if (isEnable == 0) {
            return getString(R.string.schedule_close);
        } else {
            long value = 0;
            for (long l : schedules) {
                value = value + l;
            }
            if (value == 1970324836974585L) {
                //全天
                return getString(R.string.full_time_mode);
            } else if (value < 1970324836974585L && value > 0) {
                // 自定义计划
                return getString(R.string.schedule_mode);
            } else {
                return getString(R.string.schedule_close);
            }
        }
    }

    private String recordModeText(int mode) {
        // Mode 0 selects the first duration label; any other mode, including unknown ones, selects
        // the second.
        return getString(mode == 0 ? R.string.record_duration_mode_1 : R.string.record_duration_mode_2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAlarmItems();
        refreshAudioItem();
        refreshRecordItem();
    }


    /**
     * Negates station.checkHandle(). Callers invoke it only after confirming station is non-null.
     */
    private boolean isHandleInvalid() {
        boolean valid = station.checkHandle();
        return !valid;
    }

    @Override
    public void destroy() {

    }

    @Override
    @OnClick({R.id.rl_alarm_setting_sensitivity, R.id.rl_alarm_setting_schedule, R.id.rl_alarm_setting_type, R.id.btn_navigate_left, R.id.rl_alarm_setting_record_setting,
            R.id.rl_alarm_setting_audio})
    public void onClick(View v) {
        // Each detail row runs the same guard. Without a station, a channel or a BpiInfo it logs
        // and returns. With an invalid handle it returns silently. Only then is the station
        // re-published under the shared key for the next screen, with the channel sent in
        // intentExtras.
        switch (v.getId()) {
            case R.id.rl_alarm_setting_audio:
                if (null == station || channel == -1 || bpiInfo == null) {
                    AppLogger.logDebug("", " station is null");
                    return;
                }
                if (isHandleInvalid()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                UiUtils.startActivityWithExtrasAndTransition(this, BpiRecordAudioSwitchActivity.class, false, intentExtras, true);
                break;
            case R.id.rl_alarm_setting_record_setting:
                if (null == station || channel == -1 || bpiInfo == null) {
                    AppLogger.logDebug("", " station is null");
                    return;
                }
                if (isHandleInvalid()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                UiUtils.startActivityWithExtrasAndTransition(this, RecordModeSettingActivity.class, false, intentExtras, true);
                break;
            case R.id.rl_alarm_setting_sensitivity:
                if (null == station || channel == -1 || bpiInfo == null) {
                    AppLogger.logDebug("", " station is null");
                    return;
                }
                if (isHandleInvalid()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                UiUtils.startActivityWithExtrasAndTransition(this, BpiSensitivityActivity.class, false, intentExtras, true);
                break;
            case R.id.rl_alarm_setting_schedule:
                if (null == station || channel == -1 || bpiInfo == null) {
                    AppLogger.logDebug("", " station is null");
                    return;
                }
                if (isHandleInvalid()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                UiUtils.startActivityWithExtrasAndTransition(this, BpiScheduleActivity.class, false, intentExtras, true);
                break;
            case R.id.rl_alarm_setting_type:
                if (null == station || channel == -1 || bpiInfo == null) {
                    AppLogger.logDebug("", " station is null");
                    return;
                }
                if (isHandleInvalid()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                UiUtils.startActivityWithExtrasAndTransition(this, AlerTypeActivity.class, false, intentExtras, true);
                break;
            case R.id.btn_navigate_left:
                // The back button skips all guards and plays a left-to-right exit animation.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_video_setting_bpi_detail:
                if (null == station || channel == -1 || bpiInfo == null) {
                    AppLogger.logDebug("", " station is null");
                    return;
                }
                if (isHandleInvalid()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                UiUtils.startActivityWithExtrasAndTransition(this, ImageQualityActivity.class, false, intentExtras, true);
                break;
        }
    }

}
