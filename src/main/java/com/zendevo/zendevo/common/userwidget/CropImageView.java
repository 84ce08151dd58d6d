package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/** A picture with one movable, resizable detection area on it (in view pixels); at first the whole picture. */
public class CropImageView extends AreaCropImageView {

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (areas.isEmpty()) {
            areas.add(fullRect());
        }
    }

    /** A copy of the area, or null before the view has a size. */
    public RectF getFrameRect() {
        return areas.isEmpty() ? null : new RectF(areas.get(0));
    }

    public void setFrameRect(RectF rect) {
        areas.clear();
        areas.add(clamp(rect));
        invalidate();
    }

    public void selectFullArea() {
        areas.clear();
        areas.add(fullRect());
        invalidate();
    }
}
