/*
 * Edits a weekly schedule of time slots held in seven TimeSlotSchedule objects, one per day index
 * 0–6; one day at a time is drawn into the given container. Each slot takes two neighbouring
 * entries of the day's timeSlots list, the start at 2*i and the end at 2*i+1, and is drawn as one
 * row, with a footer row after all of them. Tapping a slot's time opens a dialog whose
 * RangeChooseView picks a range in half-hour steps, and confirming writes the range back into both
 * the list and the row. Changes are reported through the SettingLoadView callback, which must also
 * be a Context, because it is cast to one for inflating views and building the dialog.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.common.userwidget.RangeChooseView;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.module.setting.model.TimeSlotSchedule;
import com.zendevo.zendevo.module.setting.view.SettingLoadView;
import com.zendevo.zendevo.ui.util.ViewFinder;
import com.zendevo.zendevo.util.ScreenUtils;

import java.util.ArrayList;

public class ScheduleEditor implements View.OnClickListener {

    private TextView rangeText;
    private CustomDialog timeDialog;
    private RangeChooseView rangeChooser;
    private SettingLoadView callback;
    private View footerView;
    private ViewGroup container;
    private TextView repeatText;
    /**
     * The timeSlots index of the start entry of the slot whose dialog is open; its end entry is at
     * pendingIndex + 1. It is set when a time is tapped and read when the dialog is confirmed.
     */
    private int pendingIndex = -1;
    private TimeSlotSchedule dayState0 = new TimeSlotSchedule(0);
    private TimeSlotSchedule dayState1 = new TimeSlotSchedule(1);
    private TimeSlotSchedule dayState2 = new TimeSlotSchedule(2);
    private TimeSlotSchedule dayState3 = new TimeSlotSchedule(3);
    private TimeSlotSchedule dayState4 = new TimeSlotSchedule(4);
    private TimeSlotSchedule dayState5 = new TimeSlotSchedule(5);
    private TimeSlotSchedule dayState6 = new TimeSlotSchedule(6);
    /**
     * Indexed by day 0–6; selectDay, copyToDays and loadStates reach the days through this array.
     */
    TimeSlotSchedule[] dayStates = new TimeSlotSchedule[]{
            dayState0, dayState1, dayState2,
            dayState3, dayState4, dayState5, dayState6
    };
    /**
     * One icon per slot row, 24 entries indexed by slot number; the limit of 24 in addSlot keeps
     * that index in range.
     */
    private int[] lightClockIcons = new int[]{
            R.drawable.lm_schdule_clock1, R.drawable.lm_schdule_clock2,
            R.drawable.lm_schdule_clock3, R.drawable.lm_schdule_clock4,
            R.drawable.lm_schdule_clock5, R.drawable.lm_schdule_clock6,
            R.drawable.lm_schdule_clock7, R.drawable.lm_schdule_clock8,
            R.drawable.lm_schdule_clock9, R.drawable.lm_schdule_clock10,
            R.drawable.lm_schdule_clock11, R.drawable.lm_schdule_clock12,
            R.drawable.lm_schdule_clock13, R.drawable.lm_schdule_clock14,
            R.drawable.lm_schdule_clock15, R.drawable.lm_schdule_clock16,
            R.drawable.lm_schdule_clock17, R.drawable.lm_schdule_clock18,
            R.drawable.lm_schdule_clock19, R.drawable.lm_schdule_clock20,
            R.drawable.lm_schdule_clock21, R.drawable.lm_schdule_clock22,
            R.drawable.lm_schdule_clock23, R.drawable.lm_schdule_clock24
    };
    private int[] darkClockIcons = new int[]{
            R.drawable.dm_schdule_clock1, R.drawable.dm_schdule_clock2,
            R.drawable.dm_schdule_clock3, R.drawable.dm_schdule_clock4,
            R.drawable.dm_schdule_clock5, R.drawable.dm_schdule_clock6,
            R.drawable.dm_schdule_clock7, R.drawable.dm_schdule_clock8,
            R.drawable.dm_schdule_clock9, R.drawable.dm_schdule_clock10,
            R.drawable.dm_schdule_clock11, R.drawable.dm_schdule_clock12,
            R.drawable.dm_schdule_clock13, R.drawable.dm_schdule_clock14,
            R.drawable.dm_schdule_clock15, R.drawable.dm_schdule_clock16,
            R.drawable.dm_schdule_clock17, R.drawable.dm_schdule_clock18,
            R.drawable.dm_schdule_clock19, R.drawable.dm_schdule_clock20,
            R.drawable.dm_schdule_clock21, R.drawable.dm_schdule_clock22,
            R.drawable.dm_schdule_clock23, R.drawable.dm_schdule_clock24};
    /**
     * The day being shown and edited, which starts as dayStates[1].
     */
    private TimeSlotSchedule currentState;

    public ScheduleEditor(SettingLoadView callback, ViewGroup container) {
        currentState = dayState1;

        this.callback = callback;
        this.container = container;

        // setupDialog needs callback and container to be set already: it casts callback to Context
        // and ends by drawing the slots into container.
        setupDialog();
    }

    /**
     * Pads 0–9 to two digits, e.g. 5 gives "05"; any other value, such as 24 or a negative number,
     * is printed as it is.
     */
    private String padTwoDigits(int hour) {
        String timeText;
        if (hour >= 0 && hour < 10) {
            timeText = "0" + hour;
        } else {
            timeText = hour + "";
        }
        return timeText;
    }

    private void setupDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder((Context) callback);
        builder.setLayout(R.layout.dialog_schedule_time);
        builder.setCancelable(true);

        DisplayMetrics displayMetrics = ((Context) callback).getResources().getDisplayMetrics();
        // 弹窗的宽度
        int minWidth = (int) (320 * displayMetrics.density);
        builder.setSize(minWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 构建对象
        timeDialog = builder.build();
        // Confirm is handled by this class's onClick, which writes the chosen range back.
        timeDialog.findViewById(R.id.tv_schedule_time_confirm).setOnClickListener(this);

        rangeChooser = (RangeChooseView) timeDialog.findViewById(R.id.rc_schdule_time);
        rangeText = (TextView) timeDialog.findViewById(R.id.tv_schedule_range);

        // 时间范围选择
        rangeChooser.setOnRangeChooselistener(new RangeChooseView.OnRangeChooseListener() {
            @Override
            public void onRangeChoose(float f, float t) {
                // 每格为半小时
                int fs = (int) f * 30;
                // fm is the hour and fh the minute, so 90 minutes gives 1 and 30, shown as
                // "01:30"; t = 48 gives 1440 minutes, shown as "24:00".
                int fm = fs / 60;
                int fh = fs % 60;

                int ts = (int) t * 30;
                int tm = ts / 60;
                int th = ts % 60;

                String fromTime = padTwoDigits(fm);
                String fromHour = padTwoDigits(fh);
                String toTime = padTwoDigits(tm);
                String toHour = padTwoDigits(th);

                // The shown text "HH:MM-HH:MM" is what onClick later splits on "-", so this format
                // and that split must agree.
                rangeText.setText(String.format("%s:%s-%s:%s", fromTime, fromHour, toTime, toHour));
            }
        });

        // Inflated before refreshSlots runs below, so the footer is appended after the slot rows;
        // clicks on it go to onClick.
        footerView = LayoutInflater.from((Context) callback)
                .inflate(R.layout.item_schedule_date_foot_view, null);
        repeatText = (TextView) footerView.findViewById(R.id.tv_repeat);
        footerView.setOnClickListener(this);

        refreshSlots();
    }

    private void bindSlotListeners(final int index, View view) {
        // 获得开始时间
        TextView startTextView = (TextView) ViewFinder.findCachedView(view, R.id.tv_start_time);
        // The start entry index is 2 * index, so slot 3, for example, uses entries 6 and 7.
        final int startIndex = index << 1;
        // These tags let onClick find this row's text views in the container by pendingIndex once
        // the dialog is confirmed.
        startTextView.setTag("tv_time_" + startIndex);

        // 获得结束时间
        TextView endTextView = (TextView) ViewFinder.findCachedView(view, R.id.tv_end_time);
        endTextView.setTag("tv_time_" + (startIndex + 1));

        startTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.show();
                pendingIndex = (index << 1);
                // Fills the dialog with the slot's stored start and end in the "start-end" form
                // that onClick splits.
                rangeText.setText(String.format("%s-%s",
                        currentState.timeSlots.get(pendingIndex),
                        currentState.timeSlots.get(pendingIndex + 1))
                );

                // Stored times become half-hour steps by integer division, e.g. "01:45" is 105
                // minutes, giving step 3, which stands for 01:30.
                rangeChooser.setRange(parseMinutes(currentState.timeSlots.get(pendingIndex)) / 30,
                        parseMinutes(currentState.timeSlots.get(pendingIndex + 1)) / 30
                );
            }
        });

        // Acts the same as a tap on the start time: either one opens the dialog for the whole
        // slot.
        endTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.show();
                pendingIndex = (index << 1);
                rangeText.setText(String.format("%s-%s",
                        currentState.timeSlots.get(pendingIndex),
                        currentState.timeSlots.get(pendingIndex + 1))
                );

                rangeChooser.setRange(parseMinutes(currentState.timeSlots.get(pendingIndex)) / 30,
                        parseMinutes(currentState.timeSlots.get(pendingIndex + 1)) / 30
                );
            }
        });

        View deleteImage = ViewFinder.findCachedView(view, R.id.iv_schecule_time_delete);
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later slots are first shifted down in the list; removeLastSlot then lowers the
                // count and redraws, so the last row goes and the remaining rows show the shifted
                // times.
                deleteSlot(currentState.timeSlots, index);

                removeLastSlot();
                callback.onTimeChanged();
            }
        });
    }

    /**
     * Rebuilds every row from scratch out of currentState, with no rows reused; a null container
     * leaves nothing drawn.
     */
    private void refreshSlots() {
        if (container != null) {
            container.removeAllViews();

            for (int i = 0; i < currentState.slotCount; i++) {
                View slotItem = createSlotView(i, null, container);
                container.addView(slotItem);
            }

            if (footerView != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px((Context) callback, 44));
                container.addView(footerView, params);
            }
        }
    }

    private void removeLastSlot() {
        // Decrements first, and a count that would fall below zero is put back, so slotCount never
        // goes negative. After a removal there is room for another slot, so the add button is
        // enabled again.
        if (--currentState.slotCount >= 0) {
            refreshSlots();
            callback.enableAddButton();
        } else {
            currentState.slotCount++;
        }
    }

    private void bindSlotContent(final int index, View convertView) {
        // 重新绑定数据
        TextView endTextView = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_end_time);
        // The end entry is at 2 * index + 1, so slot 2, for example, reads entries 4 and 5.
        int endTimeIndex = (index << 1) + 1;
        endTextView.setText(currentState.timeSlots.get(endTimeIndex));

        TextView startTextView = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_start_time);
        int startTimeIndex = (index << 1);
        startTextView.setText(currentState.timeSlots.get(startTimeIndex));

        View iconPic = ViewFinder.findCachedView(convertView, R.id.iv_schedule_item);
        // Theme style 0 picks the light icons; any other value picks the dark ones.
        int iconId = AppGlobals.appSetting.themeStyle == 0
                ? lightClockIcons[index] : darkClockIcons[index];

        iconPic.setBackgroundResource(iconId);
    }

    private int parseMinutes(String minuteStr) {
        // 将字符串格式转换
        int minutes = 0;
        // Expects "HH:MM", e.g. "07:30" gives 450. A string with no colon gives 0, and a part that
        // is not a number makes parseInt throw.
        if (minuteStr.contains(":")) {
            String[] times = minuteStr.split(":");
            minutes = Integer.parseInt(times[0]) * 60;
            minutes += Integer.parseInt(times[1]);
        }
        return minutes;
    }

    /**
     * 向当前星期添加
     */
    public void addSlot() {
        // Increments, then checks: reaching exactly 24 disables the add button, and a 25th slot is
        // undone without a redraw.
        currentState.slotCount++;

        if (currentState.slotCount <= 24) {
            if (currentState.slotCount == 24) {
                callback.disableAddButton();
            }
            refreshSlots();
        } else {
            currentState.slotCount--;
        }
    }

    public void copyToDays(boolean[] states) {
        // states is indexed by day and must have at most seven entries to match dayStates.
        for (int i = 0; i < states.length; i++) {
            // The entry at currentState.channel is skipped, so the current day is never copied
            // onto itself.
            if (i == currentState.channel) {
                continue;
            }

            if (states[i]) {
                // Each chosen day gets its own list, so later edits to the current day leave it
                // unchanged; the entries are shared strings, which cannot change.
                dayStates[i].timeSlots = (ArrayList<String>) currentState.timeSlots.clone();
                dayStates[i].slotCount = currentState.slotCount;
            }
        }
    }

    public TimeSlotSchedule getCurrentState() {
        return currentState;
    }

    /**
     * convertView is ignored: a new row is always inflated and then given its listeners, texts and
     * icon.
     */
    public View createSlotView(final int index, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from((Context) callback)
                .inflate(R.layout.item_schedule_delete, parent, false);

        bindSlotListeners(index, convertView);
        bindSlotContent(index, convertView);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_schedule_repeat:
                callback.showRepeatDialog();
                break;

            case R.id.tv_schedule_time_confirm:
                // 将时间格式化并刷新
                final TextView startTextView = (TextView) container.findViewWithTag(
                        "tv_time_" + pendingIndex);
                final TextView endTextView = (TextView) container.findViewWithTag(
                        "tv_time_" + (pendingIndex + 1));
                String time = rangeText.getText().toString();

                // Splits the "HH:MM-HH:MM" text into its start and end.
                String[] timeSlots = time.split("-");
                // 设置显示的文字
                if (startTextView != null) {
                    startTextView.setText(timeSlots[0]);
                }

                if (endTextView != null) {
                    endTextView.setText(timeSlots[1]);

                }
                // 更新选择
                currentState.timeSlots.set(pendingIndex, timeSlots[0]);
                currentState.timeSlots.set(pendingIndex + 1, timeSlots[1]);

                callback.onTimeChanged();
                timeDialog.dismiss();
                break;
        }
    }

    /**
     * Removes slot index by moving each later pair one place down and filling the freed pair with
     * "00:00", so the list keeps its length. With pairs A, B, C and index 0, the result is B, C,
     * then 00:00-00:00.
     */
    public void deleteSlot(ArrayList<String> timeSlots, int index) {
        for (int i = index + 1; i < timeSlots.size() / 2; i++) {
            timeSlots.set((i - 1) * 2, timeSlots.get(i * 2));
            timeSlots.set((i - 1) * 2 + 1, timeSlots.get(i * 2 + 1));

            timeSlots.set(i * 2, "00:00");
            timeSlots.set(i * 2 + 1, "00:00");
        }
        // The loop does not run when index is the last pair, so that pair is cleared here instead.
        if (index == (timeSlots.size() / 2 - 1)) {
            timeSlots.set(index * 2, "00:00");
            timeSlots.set(index * 2 + 1, "00:00");
        }

    }

    public void selectDay(int which) {
        // which must be 0–6; the container is then redrawn for the chosen day.
        currentState = dayStates[which];
        refreshSlots();
    }

    /**
     * Each value goes to the loadSlots of the day at the same index, so at most seven values are
     * allowed. Only the current day is redrawn afterwards.
     */
    public void loadStates(long[] states) {
        for (int i = 0; i < states.length; i++) {
            dayStates[i].loadSlots(states[i]);
        }
        refreshSlots();
    }

    public void setRepeatText(String date) {
        // null or empty input gives blank text.
        if (TextUtils.isEmpty(date)) {
            date = "";
        }
        repeatText.setText(date);
    }
}
