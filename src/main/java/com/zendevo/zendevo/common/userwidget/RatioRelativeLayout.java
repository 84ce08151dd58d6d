/*
 * Sets its height to its width times 9/16, whatever height the parent offers, and then lets
 * RelativeLayout lay out its children inside that size.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout whose height follows its width at 16:9, the shape of a video picture. */
public class RatioRelativeLayout extends RelativeLayout {

    private static final float RATIO = 9f / 16f;

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode; width 1080 gives 607.5, truncated to
        // 607.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * RATIO);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
