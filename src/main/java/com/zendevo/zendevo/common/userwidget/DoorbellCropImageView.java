package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A picture with one or two detection areas (in view pixels): the first always there (at first
 * the whole picture), the second added and deleted by the user.
 */
public class DoorbellCropImageView extends AreaCropImageView {

    public DoorbellCropImageView(Context context) {
        this(context, null);
    }

    public DoorbellCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (areas.isEmpty()) {
            areas.add(fullRect());
        }
    }

    /** Adds the second area in the middle of the picture, if there is none. */
    public void addArea() {
        if (areas.isEmpty()) {
            areas.add(fullRect());
        }
        if (areas.size() < 2) {
            areas.add(defaultRect());
            invalidate();
        }
    }

    /** Removes the second area. */
    public void deleteArea() {
        if (areas.size() > 1) {
            areas.remove(1);
            invalidate();
        }
    }

    public RectF getFrameRect1() {
        return areas.isEmpty() ? null : new RectF(areas.get(0));
    }

    /** A copy of the second area, or null when there is none. */
    public RectF getFrameRect2() {
        return areas.size() < 2 ? null : new RectF(areas.get(1));
    }

    public void setFrameRect1(RectF rect) {
        if (areas.isEmpty()) {
            areas.add(clamp(rect));
        } else {
            areas.set(0, clamp(rect));
        }
        invalidate();
    }

    /** Sets the second area, adding it when there is none. */
    public void setFrameRect2(RectF rect) {
        if (areas.isEmpty()) {
            areas.add(fullRect());
        }
        if (areas.size() < 2) {
            areas.add(clamp(rect));
        } else {
            areas.set(1, clamp(rect));
        }
        invalidate();
    }
}
