/*
 * Edits a week of motion detection times for one NVR channel and sends them to the NVR. The config
 * comes from the NVR in the shared "global_current_nvr" attribute. create copies its seven day
 * words into a saved pair (schedules, savedTimeSlots) and a pending pair. Table clicks open the
 * editor panel, and the editor callbacks onTimeChanged and showRepeatDialog change only the
 * pending pair. saveSchedule writes the pending words into the config and sends it. A successful
 * send copies pending into saved, while a failed send or cancelEdit copies saved back into
 * pending, so the two pairs differ only while edits are unsaved.
 */
package com.zendevo.zendevo.module.setting;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ScheduleTable;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.adapter.ScheduleEditor;
import com.zendevo.zendevo.module.setting.model.TimeSlotSchedule;
import com.zendevo.zendevo.module.setting.view.SettingLoadView;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.util.ConvertUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.ellara.sdk.nvr.MotionDetectConfig;

import java.util.ArrayList;

/**
 * Edits the weekly motion detection schedule of the NVR channel whose config
 * NVRMotionDetectionSetingActivity loaded into the shared NVR (the NVR counterpart of
 * BpiScheduleActivity). Days run 0 Sunday to 6 Saturday; each day is 48 half-hour bits.
 */
public class NVRScheduleDetectionActivity extends BaseActivity implements View.OnClickListener,
        ScheduleTable.OnTableClickListener, SettingLoadView {
    /**
     * Indexed by day number (0 Sunday to 6 Saturday). It maps radio buttons to days in the check
     * listener and days to buttons in onTableClick, so its order must match the day order of
     * config.schedule.
     */
    private static final int[] DAY_IDS = {R.id.cb_sun, R.id.cb_mon, R.id.cb_tue, R.id.cb_wed, R.id.cb_thu, R.id.cb_fri, R.id.cb_sat};

    private NVR nvr;
    /**
     * The NVR's motion detection config. saveSchedule writes its schedule and enable fields before
     * sending, and onSaveFailed puts the old values back. It stays null when loading failed, which
     * makes every save report failure.
     */
    private MotionDetectConfig config;
    private ScheduleTable scheduleTable;
    private View scheduleSelect;
    private TextView addButton;
    private ToggleButton enableToggle;
    private RadioGroup dayGroup;
    private ScheduleEditor scheduleEditor;
    // The saved schedule and its table slots; edits go to the pending pair until saved.
    private long[] schedules = new long[7];
    private SparseArray<int[]> savedTimeSlots = new SparseArray<>();
    private long[] pendingSchedules = new long[7];
    /**
     * Slots per day as hour, minute, hour, minute groups for ScheduleTable; a missing or null
     * entry means the day has no range.
     */
    private SparseArray<int[]> timeSlots = new SparseArray<>();

    @Override
    public void create() {
        setContentView(R.layout.activity_bpi_schedule);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.alarm_setting_schedule);
        scheduleTable = findViewById(R.id.sche_tab);
        scheduleSelect = findViewById(R.id.rl_schedule_select);
        addButton = findViewById(R.id.tv_schedule_add);
        enableToggle = findViewById(R.id.tb_schedule_enable);
        dayGroup = findViewById(R.id.ll_schedule_date);
        for (int id : new int[]{R.id.btn_navigate_left, R.id.tb_schedule_enable, R.id.tv_confirm, R.id.tv_cancel,
                R.id.tv_schedule_default, R.id.tv_schedule_clean, R.id.tv_schedule_add}) {
            findViewById(id).setOnClickListener(this);
        }
        scheduleEditor = new ScheduleEditor(this, (LinearLayout) findViewById(R.id.schedule_time_container));
        scheduleTable.setOnTableClickListener(this);
        // Picking a day in the radio group tells the editor which day it edits; an id not in
        // DAY_IDS selects nothing.
        dayGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int day = 0; day < DAY_IDS.length; day++) {
                if (checkedId == DAY_IDS[day]) {
                    scheduleEditor.selectDay(day);
                }
            }
        });

        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        config = nvr == null ? null : nvr.getMotionDetectConfig();
        // Without a config the views stay empty: refreshView is not called, and saveSchedule fails
        // at once because config is null.
        if (config == null || config.schedule == null) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.failed_to_obtain_info);
            }
            return;
        }
        // Copies at most seven days; if the NVR sends fewer, the missing days keep 0 and get no
        // slot entry.
        for (int day = 0; day < 7 && day < config.schedule.length; day++) {
            schedules[day] = config.schedule[day];
            savedTimeSlots.put(day, decodeTimeSlots(schedules[day]));
        }
        // SparseArray.clone copies only the map, so both maps share the int arrays. This works
        // because this activity replaces entries with put and never writes into an array.
        pendingSchedules = schedules.clone();
        timeSlots = savedTimeSlots.clone();
        refreshView(schedules);
    }

    @Override
    public void destroy() {
    }

    /**
     * The table shows timeSlots, while the editor loads the given day words; callers here pass the
     * saved schedules.
     */
    private void refreshView(long[] shown) {
        scheduleTable.setSlots(timeSlots);
        enableToggle.setChecked(config.enable == 1);
        scheduleTable.setDectedEnable(config.enable == 1);
        scheduleEditor.loadStates(shown);
    }

    private void saveSchedule() {
        if (config == null || config.schedule == null) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return;
        }
        // Every callback hides the progress. The panel closes before sending, and what is sent is
        // the pending state as last validated by onTimeChanged.
        showProgress();
        closeEditor();
        final long[] oldSchedule = config.schedule;
        final int oldEnable = config.enable;
        // The whole config is sent, so the schedule and the toggle state are saved together even
        // when only one changed. The clone keeps later edits to pendingSchedules out of the
        // config.
        config.schedule = pendingSchedules.clone();
        config.enable = enableToggle.isChecked() ? 1 : 0;
        new NvrMethodImpl2().setChannelMotionDetectConfig(nvr, config.channel, new NvrCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                // Only now do the pending edits become the saved state that cancel and later
                // failures fall back to.
                savedTimeSlots = timeSlots.clone();
                schedules = pendingSchedules.clone();
                refreshView(schedules);
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                onSaveFailed(oldSchedule, oldEnable);
            }

            @Override
            public void onError(Object result, int errorCode) {
                onSaveFailed(oldSchedule, oldEnable);
            }
        });
    }

    /**
     * Undoes both the config change and all pending edits, not just the last one, so the screen
     * matches what the NVR still holds.
     */
    private void onSaveFailed(long[] oldSchedule, int oldEnable) {
        hideProgress("");
        // The NVR keeps the old schedule, so the screen shows it again.
        config.schedule = oldSchedule;
        config.enable = oldEnable;
        pendingSchedules = schedules.clone();
        timeSlots = savedTimeSlots.clone();
        refreshView(schedules);
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.set_fail);
        }
    }

    private void closeEditor() {
        scheduleSelect.setVisibility(View.GONE);
        // Restores the table background that onTableClick greyed: light when themeStyle is 0, dark
        // for any other value.
        scheduleTable.setBackgroundColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0
                ? R.color.light_navigate_bar_bg : R.color.dark_navigate_bar_bg));
        enableAddButton();
    }

    /**
     * Drops unsaved edits without sending anything; the config is untouched because only
     * saveSchedule writes it.
     */
    private void cancelEdit() {
        closeEditor();
        timeSlots = savedTimeSlots.clone();
        pendingSchedules = schedules.clone();
        scheduleTable.setSlots(timeSlots);
        scheduleEditor.loadStates(schedules);
    }

    /** Every day 00:00-24:00, saved at once. */
    private void setDefaultSchedule() {
        for (int day = 0; day < 7; day++) {
            // One range from 0:00 to 24:00 in the table's hour, minute, hour, minute form,
            // matching a day word with every half hour set.
            timeSlots.put(day, new int[]{0, 0, 24, 0});
            pendingSchedules[day] = 281474976710655L; // all 48 half hours
        }
        saveSchedule();
    }

    /** No day has a range any more, saved at once. */
    private void clearSchedule() {
        for (int day = 0; day < 7; day++) {
            // Null marks the day as having no range, the same as a null from decodeTimeSlots.
            timeSlots.put(day, null);
            pendingSchedules[day] = 0;
        }
        saveSchedule();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            // Confirm and the enable toggle both send the pending schedule with the toggle's
            // state, so flipping the toggle also saves any unsaved times.
            case R.id.tv_confirm:
            case R.id.tb_schedule_enable:
                scheduleTable.setDectedEnable(enableToggle.isChecked());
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
                scheduleEditor.addSlot();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the editor only when it is closed, so table taps made while editing change nothing.
     * itemIndex is used as the day number and must be 0 to 6 for DAY_IDS.
     */
    @Override
    public void onTableClick(ScheduleTable table, int itemIndex) {
        if (scheduleSelect.getVisibility() == View.GONE) {
            scheduleSelect.setVisibility(View.VISIBLE);
            scheduleTable.setBackgroundColor(getResources().getColor(R.color.schedule_tab_disable));
            // Checking the day's radio button fires the listener set in create, which moves the
            // editor to that day.
            dayGroup.check(DAY_IDS[itemIndex]);
        }
    }

    @Override
    public void showRepeatDialog() {
        // The editor state's channel field holds the day being edited; it indexes both the
        // dialog's boxes and the pending arrays.
        final int currentDay = scheduleEditor.getCurrentState().channel;
        final int[] dialogDays = {R.id.schedule_repeat_cb_sun, R.id.schedule_repeat_cb_mon, R.id.schedule_repeat_cb_tue,
                R.id.schedule_repeat_cb_wed, R.id.schedule_repeat_cb_thu, R.id.schedule_repeat_cb_fri, R.id.schedule_repeat_cb_sat};
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_schedule_repeat);
        builder.setSize((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();
        dialog.setChecked(dialogDays[currentDay], true);
        dialog.setViewClickListener(R.id.tv_schedule_repeat_confirm, v -> {
            boolean[] check = new boolean[7];
            for (int day = 0; day < 7; day++) {
                check[day] = dialog.isChecked(dialogDays[day]);
            }
            // The day being edited is copied to every other checked day.
            int[] slots = timeSlots.get(currentDay) == null ? null : timeSlots.get(currentDay).clone();
            // One clone serves all target days, so they share one array separate from the source
            // day's, and the source day itself is skipped. The copy stays pending until the next
            // save.
            for (int day = 0; day < 7; day++) {
                if (day != currentDay && check[day]) {
                    pendingSchedules[day] = pendingSchedules[currentDay];
                    timeSlots.put(day, slots);
                }
            }
            scheduleTable.setSlots(timeSlots);
            scheduleEditor.copyToDays(check);
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onTimeChanged() {
        TimeSlotSchedule state = scheduleEditor.getCurrentState();
        // Editor times come as start and end strings in turn. An empty one stays 0, which
        // isTimeRangeValid skips and encodeSchedule reads as 00:00 for a start or as no range for
        // an end.
        int[] minutes = new int[state.timeSlots.size()];
        for (int i = 0; i < state.timeSlots.size(); i++) {
            if (!TextUtils.isEmpty(state.timeSlots.get(i))) {
                minutes[i] = parseTimeToMinutes(state.timeSlots.get(i));
            }
        }
        // An invalid pair leaves the day's pending word and slots as they were.
        if (!isTimeRangeValid(minutes)) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.time_is_illegal);
            }
            return;
        }
        long schedule = encodeSchedule(minutes);
        pendingSchedules[state.channel] = schedule;
        // Shown as it will be sent: snapped to half hours.
        timeSlots.put(state.channel, decodeTimeSlots(schedule));
        scheduleTable.setSlots(timeSlots);
    }

    @Override
    public void enableAddButton() {
        addButton.setClickable(true);
        addButton.setBackgroundResource(R.drawable.schedule_add_nor);
    }

    @Override
    public void disableAddButton() {
        addButton.setClickable(false);
        addButton.setBackgroundResource(R.drawable.schedule_add_disable);
    }

    /** Start/end minute pairs; a pair with both ends set must start before it ends. */
    private static boolean isTimeRangeValid(int[] minutes) {
        // Example: 10:00-09:00 gives 600 and 540, so the result is false. 00:00-01:00 passes
        // because a start of 0 is not checked.
        for (int i = 0; i + 1 < minutes.length; i += 2) {
            if (minutes[i] > 0 && minutes[i + 1] > 0 && minutes[i] >= minutes[i + 1]) {
                return false;
            }
        }
        return true;
    }

    /** "HH:mm" as minutes since midnight; "24:00" is 1440. */
    private static int parseTimeToMinutes(String time) {
        String[] parts = time.split(":");
        // The string must hold ':' with numbers on both sides; otherwise the index or parseInt
        // throws.
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /**
     * Minute pairs to the day's 48 half-hour bits, written as in BpiScheduleActivity: the first
     * character is 23:30-24:00, the last 00:00-00:30.
     */
    private static long encodeSchedule(int[] minutes) {
        StringBuilder bits = new StringBuilder();
        for (int slot = 0; slot < 48; slot++) {
            boolean set = false;
            for (int i = 0; i + 1 < minutes.length; i += 2) {
                // Character c stands for half hour 47 - c, so a pair covers characters 47 - (end /
                // 30 - 1) through 47 - start / 30. Example: 01:00-02:00 is 60 and 120, giving from
                // 44 and to 45. Division rounds down, so 01:15-01:40 covers only character 45
                // (01:00-01:30). An end of 0 gives from 48, which no character reaches.
                int from = 47 - (minutes[i + 1] / 30 - 1);
                int to = 47 - (minutes[i] / 30);
                if (slot >= from && slot <= to) {
                    set = true;
                    break;
                }
            }
            bits.append(set ? '1' : '0');
        }
        return ConvertUtils.binaryToLong(bits.toString());
    }

    /** The day's ranges as hour, minute, hour, minute groups for the table. */
    private static int[] decodeTimeSlots(long schedule) {
        ArrayList<String> times = DateUtils.parseScheduleTimes(schedule);
        if (times == null) {
            return null;
        }
        int[] slots = new int[times.size() * 2];
        // Each pair of strings fills four ints; for example "01:00" and "02:00" give 1, 0, 2, 0. A
        // last string without a partner is skipped and its two ints stay 0.
        for (int range = 0; range * 2 + 1 < times.size(); range++) {
            String[] start = times.get(range * 2).split(":");
            String[] end = times.get(range * 2 + 1).split(":");
            slots[range * 4] = Integer.parseInt(start[0]);
            slots[range * 4 + 1] = Integer.parseInt(start[1]);
            slots[range * 4 + 2] = Integer.parseInt(end[0]);
            slots[range * 4 + 3] = Integer.parseInt(end[1]);
        }
        return slots;
    }
}
