package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zendevo.zendevo.entity.PriacyOcclusionInfo;

import java.util.ArrayList;

/**
 * A picture with at most one privacy mask area, added and deleted by the user. The device keeps
 * the area in units of 1/UNITS of the picture's width and height.
 */
public class PrivacyOcclusionCropImageView extends AreaCropImageView {

    private static final int UNITS = 10000;

    /** The area as last loaded from the device, in view pixels. */
    private RectF tempFrameRect;
    /** A loaded area waiting for the view to get its size. */
    private int[] pendingArea;

    public PrivacyOcclusionCropImageView(Context context) {
        this(context, null);
    }

    public PrivacyOcclusionCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingArea != null && w > 0 && h > 0) {
            int[] a = pendingArea;
            pendingArea = null;
            setCropArea(a[0], a[1], a[2], a[3]);
        }
    }

    public void addCropArea() {
        if (areas.isEmpty()) {
            areas.add(defaultRect());
            invalidate();
        }
    }

    public void deleteCropArea() {
        areas.clear();
        invalidate();
    }

    /** Shows the area loaded from the device (device units) and remembers it as loaded. */
    public void setCropArea(int x1, int x2, int y1, int y2) {
        if (getWidth() == 0 || getHeight() == 0) {
            pendingArea = new int[]{x1, x2, y1, y2};
            return;
        }
        float sx = getWidth() / (float) UNITS;
        float sy = getHeight() / (float) UNITS;
        RectF rect = clamp(new RectF(x1 * sx, y1 * sy, x2 * sx, y2 * sy));
        areas.clear();
        areas.add(rect);
        tempFrameRect = new RectF(rect);
        invalidate();
    }

    /** A copy of the area, or null when there is none. */
    public RectF getFrameRect() {
        return areas.isEmpty() ? null : new RectF(areas.get(0));
    }

    /** The area as loaded from the device, or null when none was loaded. */
    public RectF getTempFrameRect() {
        return tempFrameRect == null ? null : new RectF(tempFrameRect);
    }

    /**
     * Puts the current area into info (a new one when null) in device units, replacing its
     * areas; no area is sent as one area of all zeros.
     */
    public PriacyOcclusionInfo getOcclusionInfo(PriacyOcclusionInfo info) {
        if (info == null) {
            info = new PriacyOcclusionInfo();
        }
        info.setArea(new ArrayList<PriacyOcclusionInfo.AreaBean>());
        if (areas.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            info.area.add(new PriacyOcclusionInfo.AreaBean(0, 0, 0, 0));
        } else {
            RectF r = areas.get(0);
            float sx = UNITS / (float) getWidth();
            float sy = UNITS / (float) getHeight();
            info.area.add(new PriacyOcclusionInfo.AreaBean(Math.round(r.left * sx), Math.round(r.right * sx),
                    Math.round(r.top * sy), Math.round(r.bottom * sy)));
        }
        return info;
    }
}
