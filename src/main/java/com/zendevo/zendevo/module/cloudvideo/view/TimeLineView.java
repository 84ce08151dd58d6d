package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zendevo.zendevo.entity.FosVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The cloud recording timeline of one day: the recordings drawn on the ruler, the playing range
 * highlighted. Dragging reports onScrollStart, onScrolling and, on release, onScrollEnd with the
 * time reached; while not dragged the cursor follows playback.
 */
public class TimeLineView extends BaseTimeLineView {

    public interface TimeLineScrollListener {
        void onScrollStart(long value);

        void onScrolling();

        void onScrollEnd(long value);
    }

    private final List<FosVideo> videos = new ArrayList<>();
    private TimeLineScrollListener scrollListener;
    private final int videoColor = Color.parseColor("#4CAF50");

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(TimeLineScrollListener listener) {
        this.scrollListener = listener;
    }

    /** The recordings of the day keyed by their start minute; null clears them. */
    public void setCloudVideoMap(HashMap<String, List<FosVideo>> map) {
        videos.clear();
        if (map != null) {
            for (List<FosVideo> list : map.values()) {
                if (list != null) {
                    videos.addAll(list);
                }
            }
            Collections.sort(videos, (a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
            if (!videos.isEmpty() && startOfDay(videos.get(0).getStartTime()) != startOfDay(cursor)) {
                cursor = startOfDay(videos.get(0).getStartTime());
            }
        }
        invalidate();
    }

    /** The time under the cursor (epoch seconds), rounded down to the scale's step. */
    public long getValue() {
        return cursor - cursor % STEPS[scaleMode];
    }

    /** Puts the cursor at seconds after midnight of the shown day. */
    public void setCurrentSecond(int seconds) {
        setCursor(startOfDay(cursor) + seconds);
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

    public void setPlayStartTime(long start) {
        playStart = start;
        invalidate();
    }

    /** Moves the cursor to the given fraction (0..1) of the playing range, unless dragged. */
    public void setProgress(float progress) {
        if (!dragging && playEnd > playStart) {
            setCursor(playStart + (long) ((playEnd - playStart) * Math.max(0f, Math.min(1f, progress))));
        }
    }

    /** The cursor cannot be dragged past time, the end of the latest recording. */
    public void setLastestVideoEndTime(long time) {
        maxTime = time;
    }

    public boolean isNoVideoAtCursor() {
        return noSegmentAt(cursor);
    }

    public boolean isDragging() {
        return dragging;
    }

    /** 0 (whole day) to 3 (10 minutes). */
    public int getScaleMode() {
        return scaleMode;
    }

    public boolean isZoomed() {
        return scaleMode > 0;
    }

    public boolean isMaxScale() {
        return scaleMode == MAX_SCALE_MODE;
    }

    public void setFullscreenStyle() {
        applyStyle(true);
    }

    public void setNormalStyle() {
        applyStyle(false);
    }

    @Override
    protected int segmentCount() {
        return videos.size();
    }

    @Override
    protected long segmentStart(int i) {
        return videos.get(i).getStartTime();
    }

    @Override
    protected long segmentEnd(int i) {
        return videos.get(i).getEndTime();
    }

    @Override
    protected int segmentColor(int i) {
        return videoColor;
    }

    @Override
    protected void onDragStart(long value) {
        if (scrollListener != null) {
            scrollListener.onScrollStart(getValue());
        }
    }

    @Override
    protected void onDragging(long value) {
        if (scrollListener != null) {
            scrollListener.onScrolling();
        }
    }

    @Override
    protected void onDragEnd(long value) {
        if (scrollListener != null) {
            scrollListener.onScrollEnd(getValue());
        }
    }
}
