/*
 * Holds one channel's schedule as 48 time strings, read as start/end pairs, with slotCount giving
 * how many pairs are in use.
 */
package com.zendevo.zendevo.module.setting.model;

import com.zendevo.zendevo.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 时间段计划
 */
public class TimeSlotSchedule {
    public ArrayList<String> timeSlots = new ArrayList<>(Collections.nCopies(48, "00:00")); // 保存时间点数据
    public int slotCount = 1; // 时间段的个数，默认就是一个
    public int channel;


    public TimeSlotSchedule(int channel) {
        this.channel = channel;
    }

    public void reset() {
        slotCount = 1;
        Collections.fill(timeSlots, "00:00");
    }

    public void loadSlots(long value) {
        // Resetting first means a value of 0 or less leaves one slot with every point at "00:00",
        // and points from an earlier load are cleared.
        reset();
        if (value > 0) {
            ArrayList<String> tempSlots = DateUtils.parseTimeSlots(value);
            // Points come in start/end pairs, so 6 parsed points give slotCount 3;
            // Collections.copy throws IndexOutOfBoundsException if more than 48 points come back.
            slotCount = tempSlots.size() >> 1;
            Collections.copy(timeSlots, tempSlots);
        }
    }
}
