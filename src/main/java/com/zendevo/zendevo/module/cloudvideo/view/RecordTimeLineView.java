package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import com.zendevo.zendevo.entity.CustomDateCalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * A timeline of a day's recordings on a device, each coloured by its recording type: for each
 * new type the listener is asked (onTypeColorRequested) and answers with setCloudVideoColor.
 * Dragging reports onTimeScrollStart, onTimeScrollMove while moving and onTimeScrollEnd with the
 * time reached.
 *
 * @param <T> the device's record type
 */
public abstract class RecordTimeLineView<T> extends BaseTimeLineView {

    private final List<T> records = new ArrayList<>();
    private final SparseIntArray typeColors = new SparseIntArray();
    private HashMap<String, List<T>> recordsByDate = new HashMap<>();
    private CloudVideoListener listener;
    private int pendingColor = Color.GRAY;

    public RecordTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract long recordStart(T record);

    protected abstract long recordEnd(T record);

    protected abstract int recordType(T record);

    public void setTimeLineListener(CloudVideoListener listener) {
        this.listener = listener;
        typeColors.clear();
    }

    /** Starts afresh: no records, whole day, cursor at today's midnight. */
    public void initTimeLine() {
        records.clear();
        recordsByDate = new HashMap<>();
        scaleMode = 0;
        playStart = playEnd = 0;
        cursor = startOfDay(System.currentTimeMillis() / 1000L);
        invalidate();
    }

    /** The colour (a colour resource) for the type just asked about in onTypeColorRequested. */
    public void setCloudVideoColor(int colorRes) {
        pendingColor = getResources().getColor(colorRes);
    }

    /** The "yyyyMMdd" day of time (epoch seconds). */
    static String dayKey(long time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(time * 1000L);
        return String.format(Locale.US, "%04d%02d%02d", c.get(java.util.Calendar.YEAR),
                c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** records grouped by the day ("yyyyMMdd") they start on. */
    public HashMap<String, List<T>> groupRecords(ArrayList<T> list) {
        HashMap<String, List<T>> map = new HashMap<>();
        if (list != null) {
            for (T record : list) {
                String key = dayKey(recordStart(record));
                List<T> day = map.get(key);
                if (day == null) {
                    day = new ArrayList<>();
                    map.put(key, day);
                }
                day.add(record);
            }
        }
        return map;
    }

    /** Shows list, grouped by day as in map; the cursor moves to the first record's day. */
    public void setRecordData(HashMap<String, List<T>> map, ArrayList<T> list) {
        records.clear();
        if (list != null) {
            records.addAll(list);
        }
        recordsByDate = map != null ? map : groupRecords(list);
        if (!records.isEmpty() && startOfDay(recordStart(records.get(0))) != startOfDay(cursor)) {
            cursor = startOfDay(recordStart(records.get(0)));
        }
        invalidate();
    }

    /** Shows the records of map (by day); null clears them. */
    public void setCloudVideoMap(HashMap<String, List<T>> map) {
        ArrayList<T> list = new ArrayList<>();
        if (map != null) {
            for (List<T> day : new TreeMap<>(map).values()) {
                list.addAll(day);
            }
        }
        setRecordData(map, list);
    }

    /** The record of date that holds time (epoch seconds), or null. */
    public T findRecordAt(long time, CustomDateCalendar date) {
        String key = date == null ? dayKey(time)
                : String.format(Locale.US, "%04d%02d%02d", date.year, date.month, date.day);
        List<T> day = recordsByDate.get(key);
        if (day == null) {
            return null;
        }
        for (T record : day) {
            if (recordStart(record) <= time && time < recordEnd(record)) {
                return record;
            }
        }
        return null;
    }

    /** The time under the cursor, epoch seconds. */
    public long getValue() {
        return cursor;
    }

    /** Puts the cursor at time (epoch seconds), also changing the shown day; ignored while dragged. */
    public void scrollToTime(long time) {
        if (dragging) {
            return;
        }
        cursor = time;
        setCursor(time);
    }

    public void setPlayRange(long start, long end) {
        playStart = start;
        playEnd = end;
        invalidate();
    }

    /** Moves the cursor to progress of total along the playing range, unless dragged. */
    public void updatePlayProgress(int progress, int total) {
        if (!dragging && total > 0 && playEnd > playStart) {
            float fraction = Math.max(0f, Math.min(1f, progress / (float) total));
            setCursor(playStart + (long) ((playEnd - playStart) * fraction));
        }
    }

    @Override
    protected int segmentCount() {
        return records.size();
    }

    @Override
    protected long segmentStart(int i) {
        return recordStart(records.get(i));
    }

    @Override
    protected long segmentEnd(int i) {
        return recordEnd(records.get(i));
    }

    @Override
    protected int segmentColor(int i) {
        int type = recordType(records.get(i));
        int index = typeColors.indexOfKey(type);
        if (index >= 0) {
            return typeColors.valueAt(index);
        }
        pendingColor = Color.GRAY;
        if (listener != null) {
            listener.onTypeColorRequested(type);
        }
        typeColors.put(type, pendingColor);
        return pendingColor;
    }

    @Override
    protected void onDragStart(long value) {
        if (listener != null) {
            listener.onTimeScrollStart();
        }
    }

    @Override
    protected void onDragging(long value) {
        if (listener != null) {
            listener.onTimeScrollMove(value);
        }
    }

    @Override
    protected void onDragEnd(long value) {
        if (listener != null) {
            listener.onTimeScrollEnd(value);
        }
    }
}
