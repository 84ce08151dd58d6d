/*
 * Edits the weekly motion-detection schedule for one channel of the current base station and
 * writes it back to the device. The screen loads the config through the device API and shows each
 * day's time slots in a table. One day at a time can be edited in a side panel. Two sets of state
 * run side by side. schedules and savedTimeSlots hold what the device last accepted, while
 * pendingSchedules and timeSlots hold unsaved edits. A successful save copies the pending state
 * into the accepted state, and a failed save or a cancel copies the accepted state back over it.
 * Each day's schedule is a long packed from 48 half-hour flags.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ScheduleTable;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.setting.adapter.ScheduleEditor;
import com.zendevo.zendevo.module.setting.model.TimeSlotSchedule;
import com.zendevo.zendevo.module.setting.view.SettingLoadView;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.ConvertUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.parser.MotionConfigParser;
import com.ellara.sdk.nvr.MotionDetectConfig1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BpiScheduleActivity extends BaseActivity implements View.OnClickListener, ScheduleTable.OnTableClickListener, SettingLoadView {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.sche_tab)
    ScheduleTable mScheTab;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.schedule_time_container)
    LinearLayout mLlScheduleTime;
    @BindView(R.id.rl_schedule_select)
    RelativeLayout mScheduleSelect;
    @BindView(R.id.cb_sun)
    RadioButton mCbSun;
    @BindView(R.id.cb_mon)
    RadioButton mCbMon;
    @BindView(R.id.cb_tue)
    RadioButton mCbTue;
    @BindView(R.id.cb_wed)
    RadioButton mCbWed;
    @BindView(R.id.cb_thu)
    RadioButton mCbThu;
    @BindView(R.id.cb_fri)
    RadioButton mCbFri;
    @BindView(R.id.cb_sat)
    RadioButton mCbSat;
    @BindView(R.id.tv_schedule_add)
    TextView mAdd;
    @BindView(R.id.tb_schedule_enable)
    ToggleButton mTbDetectEnable;
    @BindView(R.id.sv_schedule_time)
    ScrollView mSvScheduleTime;
    @BindView(R.id.ll_schedule_date)
    RadioGroup mScheduleDateGroup;


    /**
     * Accepted per-day schedule words, indexed 0 to 6 in the same Sunday-to-Saturday order as
     * dayCheckboxIds.
     */
    private long[] schedules;
    private int[] dayCheckboxIds;
    /**
     * Stays -1 until initView reads the intent; initView and destroy treat a negative value as no
     * channel.
     */
    private int channel = -1;
    private BaseStationOps configService;
    /**
     * Maps a day index to its decoded slots {startH, startM, endH, endM, ...} as last accepted;
     * timeSlots is the editable copy the table draws.
     */
    private SparseArray<int[]> savedTimeSlots;
    private SparseArray<int[]> timeSlots;
    private BaseStation station;
    private MotionDetectConfig1 motionConfig;
    /**
     * Null until loadConfig succeeds, so every editing and saving path depends on a successful
     * load.
     */
    private long[] pendingSchedules;
    private ScheduleEditor scheduleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_bpi_schedule);
        // Views must be bound before initView runs, because initView reads them.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    public void destroy() {
        // If the user leaves with detection switched on but every day empty, the config is resent
        // with enable 0 and no callback, reusing the loaded sensitivity and alarm type.
        if (station != null && channel >= 0) {
            MotionDetectConfig1 config = motionConfig;
            if (config != null) {
                if ((sumSchedules(config.schedules) == 0) && mTbDetectEnable.isChecked()) {
                    configService.setMotionDetectConfig(station.getSDKHandler(), channel,config.sensitivity[0], 0, config.schedules,config.alarmType,config,null);
                }
            }
        }
    }

    private void initView() {

        // 初始化数据
        schedules = new long[7];
        savedTimeSlots = new SparseArray<>();
        timeSlots = new SparseArray<>();
        dayCheckboxIds = new int[]{R.id.cb_sun, R.id.cb_mon, R.id.cb_tue, R.id.cb_wed, R.id.cb_thu, R.id.cb_fri, R.id.cb_sat};
        configService = new NvrMethodImpl();
        // A missing extra gives -1, which shows the error message below instead of loading.
        channel = this.getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);

        if (channel < 0 || station == null) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.failed_to_obtain_info);
            }
        } else {
            loadConfig();
        }

        mNavigateTitle.setText(getResources().getString(R.string.alarm_setting_schedule));
        scheduleAdapter = new ScheduleEditor(this, mLlScheduleTime);
        mScheTab.setOnTableClickListener(this);

        // Checking a day's radio button, whether by the user or from onTableClick, loads that day
        // into the editor; the id is mapped to its 0-6 index through dayCheckboxIds.
        mScheduleDateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup parent, int id) {
                for (int index = 0; index < dayCheckboxIds.length; index++) {
                    if (id == dayCheckboxIds[index]) {
                        scheduleAdapter.selectDay(index);
                    }
                }
            }
        });
    }

    /**
     * Checks minute pairs in order, e.g. {60, 30} fails because the start is not before the end. A
     * pair is checked only when both values are above zero, so a pair starting at 00:00 (0) or a
     * blank pair always passes.
     */
    private boolean isTimeRangeValid(int[] ints) {
        boolean isValid = true;
        for (int i = 0; i < (ints.length / 2); i++) {
            int index = i * 2;
            if (ints[index] > 0 && ints[index + 1] > 0) {
                if (ints[index] >= ints[index + 1]) {
                    isValid = false;
                    break;
                }
            }
        }
        return isValid;
    }

    @Override
    public void showRepeatDialog() {
        // The editor state's channel field serves as the 0-6 day index, both here and in
        // applyTimeInput.
        final int currentDay = scheduleAdapter.getCurrentState().channel;
        final int[] dialogDays = new int[]{R.id.schedule_repeat_cb_sun, R.id.schedule_repeat_cb_mon, R.id.schedule_repeat_cb_tue, R.id.schedule_repeat_cb_wed, R.id.schedule_repeat_cb_thu, R.id.schedule_repeat_cb_fri, R.id.schedule_repeat_cb_sat};
        final CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_schedule_repeat);
        // Sets the dialog width to 320 dp converted to pixels, e.g. 640 px at density 2.0.
        int density = (int) (320 * getResources().getDisplayMetrics().density);
        builder.setSize(density, ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();
        // The day being edited starts checked.
        dialog.setChecked(dialogDays[currentDay], true);
        dialog.setViewClickListener(R.id.tv_schedule_repeat_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean[] check = new boolean[7];
                for (int index = 0; index < 7; index++) {
                    check[index] = dialog.isChecked(dialogDays[index]);
                    applyRepeat(check, currentDay);
                }
                // The editor also receives the checked days, so its own state matches timeSlots.
                scheduleAdapter.copyToDays(check);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void applyRepeat(boolean[] days, int currentDay) {
        // Copies the edited day's pending word and a clone of its slot array to every other
        // checked day; the source day is skipped. If the source day has no slots, the target days
        // get null, which clears them.
        long schedule = pendingSchedules[currentDay];
        int[] ints = timeSlots.get(currentDay) == null ? null : timeSlots.get(currentDay).clone();
        for (int i = 0; i < days.length; i++) {
            if (i != currentDay) {
                if (days[i]) {
                    pendingSchedules[i] = schedule;
                    timeSlots.put(i, ints);
                }
            }
        }
        mScheTab.setSlots(timeSlots);
    }

    /**
     * Leaves edit mode without saving: hides the panel, restores the theme colour and rebuilds the
     * pending state from the accepted copies.
     */
    private void cancelEdit() {
        mScheduleSelect.setVisibility(View.GONE);
        mScheTab.setBackgroundColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_navigate_bar_bg : R.color.dark_navigate_bar_bg));
        timeSlots = savedTimeSlots.clone();
        pendingSchedules = schedules.clone();
        mScheTab.setSlots(timeSlots);
        enableAddButton();
        scheduleAdapter.loadStates(schedules);
    }


    /**
     * The panel closes and the add button is re-enabled before the device answers; the enable flag
     * is read from the toggle when save is called.
     */
    private void saveSchedule() {
        if (motionConfig != null) {
            showProgress();
            mScheduleSelect.setVisibility(View.GONE);
            mScheTab.setBackgroundColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_navigate_bar_bg : R.color.dark_navigate_bar_bg));
            enableAddButton();
            final int enabled = mTbDetectEnable.isChecked() ? 1 : 0;
            configService.setMotionDetectConfig(station.getSDKHandler(), channel, motionConfig.sensitivity[0], enabled, pendingSchedules, motionConfig.alarmType, motionConfig, new BaseStationCallback() {
                @Override
                public void onSuccess(Object data) {
                    hideProgress("");
                    // The saved state is committed only after the device accepts. The config
                    // and schedules each take their own copy.
                    motionConfig.schedules = pendingSchedules.clone();
                    motionConfig.isEnable = enabled;
                    savedTimeSlots = timeSlots.clone();
                    schedules = pendingSchedules.clone();
                    refreshView(motionConfig.schedules);
                }

                @Override
                public void onFailure(Object data, int errNo) {
                    // Failure throws away all pending edits by restoring the accepted copies, then
                    // redraws from them.
                    hideProgress(0);
                    pendingSchedules = schedules.clone();
                    timeSlots = savedTimeSlots.clone();
                    refreshView(schedules);
                    if (popwindow != null) {
                        popwindow.showMessage(ly_include, R.string.set_fail);
                    }
                }

                @Override
                public void onError(Object data, int errNo) {
                    // Errors are handled the same way as failures.
                    onFailure(data, errNo);
                }
            });


        } else {
            // With no loaded config, nothing is sent.
            popwindow.showMessage(ly_include, R.string.set_fail);
        }
    }

    private void loadConfig() {
        // Loads only once; if a config is already held, no request is made.
        if (motionConfig != null) {
            return;
        }
        configService.getMotionDetectConfig(station.getSDKHandler(), channel, new BaseStationCallback() {
            @Override
            public void onSuccess(Object data) {
                MotionDetectConfig1 config;
                if (data != null) {
                    // The raw response is parsed from its string form; a null response or a null
                    // parse result leaves all state unchanged.
                    config = MotionConfigParser.parse(data.toString());
                } else {
                    return;
                }
                if (config != null) {
                    // The parsed config is also stored on the station's entry for this channel.
                    station.getBpiInfos()[channel].setDetecConfig(config);
                    motionConfig = config;
                    for (int index = 0; index < 7; index++) {
                        // Each of the seven days is decoded into slots and its raw word is copied
                        // into the accepted state.
                        int[] daySlots = decodeTimeSlots(motionConfig.schedules[index]);
                        savedTimeSlots.put(index, daySlots);
                        schedules[index] = motionConfig.schedules[index];
                    }
                    // The pending and editable copies start out equal to the loaded values.
                    pendingSchedules = schedules.clone();
                    timeSlots = savedTimeSlots.clone();
                    refreshView(schedules);
                }
            }

            @Override
            public void onFailure(Object data, int errNo) {
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_to_obtain_info);
                }
            }

            @Override
            public void onError(Object data, int errNo) {
                onFailure(data, errNo);
            }
        });
    }

    /**
     * Builds {startH, startM, endH, endM, ...} from the "HH:mm" strings that
     * DateUtils.parseScheduleTimes returns in start/end pairs. Each pair fills four ints, so the
     * two strings "08:00" and "09:30" give {8, 0, 9, 30}. Returns null when the parser returns
     * null.
     */
    private int[] decodeTimeSlots(long schedule) {
        ArrayList<String> dateList = DateUtils.parseScheduleTimes(schedule);
        int[] ints = null;
        if (dateList != null) {
            ints = new int[(dateList.size() << 1)];
            // Here hour counts string pairs, not hours: at most 24 pairs are read, and the size
            // check skips every pair past the end of the list.
            for (int hour = 0; hour < 24; hour++) {
                if (dateList.size() > (hour << 1)) {
                    String[] start = dateList.get(hour << 1).split(":");
                    String[] end = dateList.get((hour << 1) + 1).split(":");
                    ints[(hour << 2)] = Integer.parseInt(start[0] );
                    ints[(hour << 2) + 1] = Integer.parseInt(start[1]);
                    ints[(hour << 2) + 2] = Integer.parseInt(end[0]);
                    ints[(hour << 2) + 3] = Integer.parseInt(end[1]);
                }
            }
        }
        return ints;
    }

    /**
     * The schedules argument only feeds the editor; the table draws timeSlots, and the toggle
     * follows the config's isEnable.
     */
    private void refreshView(long[] schedules) {
        MotionDetectConfig1 config = motionConfig;
        if (config == null || config.schedules == null) {
            return;
        }
        mScheTab.setSlots(timeSlots);
        mTbDetectEnable.setChecked(motionConfig.isEnable == 1);
        mScheTab.setDectedEnable(motionConfig.isEnable == 1);
        // The table is hidden only when detection is off and every day is empty.
        if ((motionConfig.isEnable == 0) && (sumSchedules(motionConfig.schedules) == 0)) {
            mScheTab.setVisibility(View.GONE);
        } else {
            mScheTab.setVisibility(View.VISIBLE);
        }
        scheduleAdapter.loadStates(schedules);
    }

    /**
     * Gives each day in timeSlots (seven after a load) a single 00:00-24:00 slot and saves at
     * once.
     */
    private void setDefaultSchedule() {
        int[] ints = new int[]{0, 0, 24, 0};
        for (int index = 0; index < timeSlots.size(); index++) {
            timeSlots.put(index, ints);
            pendingSchedules[index] = 281474976710655L;
        }
        saveSchedule();
    }

    /**
     * Converts "HH:mm" to minutes since midnight, e.g. "09:30" gives 570; an empty or null string
     * gives 0.
     */
    private int parseTimeToMinutes(String timeStr) {
        if (!TextUtils.isEmpty(timeStr)) {
            // "24:00" is handled first because a lenient HH:mm parse rolls it over to 00:00, which
            // would give 0 instead of 1440.
            if (timeStr.equals("24:00")) {
                return 24 * 60;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
            Date date = null;
            try {
                date = simpleDateFormat.parse(timeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return (date.getHours() * 60) + date.getMinutes();
        }
        return 0;
    }


    /**
     * Packs minute pairs into a 48-character string of half-hour flags, then into a long. Flag
     * positions count backwards from the end of the day: for 0 to 60 minutes, the end gives
     * 47-(2-1)=46 and the start gives 47-0=47, so flags 46 and 47 are set. An empty pair {0, 0}
     * gives 48 and 47, a range with no flags. Returns 0 for null or empty input.
     */
    private long encodeSchedule(int[] time) {
        if (time == null || time.length == 0) {
            return 0;
        }
        int[] daySchedule = new int[time.length];
        for (int index = 0; index < (time.length / 2); index++) {
            int start = index * 2;
            // Integer division rounds both ends down to a half-hour, so an end of 70 minutes sets
            // the same flags as 60.
            daySchedule[start] = 47 - (((time[start + 1]) / 30) - 1);
            daySchedule[start + 1] = 47 - (time[start] / 30);
        }
        StringBuilder schedule = new StringBuilder();
        // This counter is a flag position from 0 to 47, not a minute; its flag is set when it
        // falls inside any pair's range.
        for (int minute = 0; minute < 48; minute++) {
            boolean set = false;
            for (int index = 0; index < (daySchedule.length / 2); index++) {
                if (minute >= daySchedule[index * 2] && minute <= daySchedule[index * 2 + 1]) {
                    schedule.append("1");
                    set = true;
                    break;
                }
            }
            if (!set) {
                schedule.append("0");
            }
        }
        return ConvertUtils.binaryToLong(schedule.toString());
    }

    /**
     * Works as an emptiness test: a week with every day at zero sums to 0, and null also counts as
     * empty.
     */
    public long sumSchedules(long[] schedules) {
        if (schedules == null) {
            return 0;
        }
        long sum = 0;
        for (long schedule : schedules) {
            sum += schedule;
        }
        return sum;
    }

    /**
     * Empties every day in timeSlots and saves immediately, so a clear cannot be cancelled.
     */
    public void clearSchedule() {
        for (int index = 0; index < timeSlots.size(); index++) {
            timeSlots.put(index, null);
            pendingSchedules[index] = 0;
        }
        saveSchedule();
    }

    /**
     * Applies the editor's current day. Time strings become minutes, with blank entries left at 0.
     * The pairs are validated, then encoded and decoded again, so the table shows the slots
     * snapped to the half-hour grid that will be sent. Only the pending state changes; nothing
     * reaches the device until a save.
     */
    public void applyTimeInput() {
        TimeSlotSchedule state = scheduleAdapter.getCurrentState();
        int[] time = new int[state.timeSlots.size()];
        for (int i = 0; i < state.timeSlots.size(); i++) {
            if (state.timeSlots.get(i) != null && !TextUtils.isEmpty(state.timeSlots.get(i))) {
                time[i] = parseTimeToMinutes(state.timeSlots.get(i));
            }
        }
        if (!isTimeRangeValid(time)) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.time_is_illegal);
            }
            return;
        }
        long schedule = encodeSchedule(time);
        int[] result = decodeTimeSlots(schedule);
        for (int index = 0; index < result.length; index++) {
            AppLogger.logDebug("", "ints1[" + index + "]=" + result[index]);
        }
        // The day's pending word and its redrawn slots are updated together, so cancel and save
        // always see them in step.
        pendingSchedules[state.channel] = schedule;
        timeSlots.put(state.channel, result);
        mScheTab.setSlots(timeSlots);
    }

    @Override
    @OnClick({R.id.tb_schedule_enable, R.id.btn_navigate_left, R.id.tv_confirm, R.id.tv_cancel, R.id.tv_schedule_default, R.id.tv_schedule_clean, R.id.tv_schedule_add})
    public void onClick(View v) {
        // A single handler serves every bound click; the cases below are told apart by view id.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tv_confirm:
                saveSchedule();
                break;
            case R.id.tv_cancel:
                cancelEdit();
                break;
            case R.id.tv_schedule_default:
                setDefaultSchedule();
                break;
            case R.id.tv_schedule_clean:
                clearSchedule();
                break;
            case R.id.tv_schedule_add:
                scheduleAdapter.addSlot();
                break;
            case R.id.tb_schedule_enable:
                // Toggling enable saves straight away, sending the pending schedules, including
                // any unsaved edits.
                mScheTab.setDectedEnable(mTbDetectEnable.isChecked());
                saveSchedule();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTableClick(ScheduleTable table, int itemIndex) {
        // Opens the panel only when it is closed. Checking the radio button fires the group
        // listener, which selects that day in the editor, and itemIndex is used as the 0-6 day
        // index.
        if (mScheduleSelect.getVisibility() == View.GONE) {
            mScheduleSelect.setVisibility(View.VISIBLE);
            mScheTab.setBackgroundColor(getResources().getColor(R.color.schedule_tab_disable));
            mScheduleDateGroup.check(dayCheckboxIds[itemIndex]);
        }
    }

    @Override
    public void onTimeChanged() {
        applyTimeInput();
    }

    @Override
    public void enableAddButton() {
        // mAdd is null once the bindings are cleared, so the call is skipped then.
        if (mAdd != null) {
            mAdd.setClickable(true);
            mAdd.setBackgroundResource(R.drawable.schedule_add_nor);
        }

    }

    @Override
    public void disableAddButton() {
        // Same null guard as enableAddButton; the button stops taking clicks and shows its
        // disabled background.
        if (mAdd != null) {
            mAdd.setClickable(false);
            mAdd.setBackgroundResource(R.drawable.schedule_add_disable);
        }
    }
}
