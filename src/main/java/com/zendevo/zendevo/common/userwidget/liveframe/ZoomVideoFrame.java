package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The zoom of LiveVideoFrame and LiveVideoFrame_bpi: while scaling is allowed, two fingers zoom
 * the video (the first child, 1x to 4x) and pan moves the zoomed video.
 */
abstract class ZoomVideoFrame extends FrameLayout {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private boolean allowScale;
    private float scale = 1f;

    ZoomVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!allowScale) {
                    return false;
                }
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** Turns pinch zoom on or off; turning it off shows the video unzoomed again. */
    public void setAllowScaleOperate(boolean allow) {
        this.allowScale = allow;
        if (!allow) {
            setScale(1f);
        }
    }

    boolean isZoomed() {
        return scale > 1f;
    }

    private View video() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setScale(float value) {
        scale = Math.max(1f, Math.min(MAX_SCALE, value));
        View v = video();
        if (v != null) {
            v.setScaleX(scale);
            v.setScaleY(scale);
            pan(0, 0);
        }
    }

    /** Moves the zoomed video, keeping it covering the frame. */
    void pan(float dx, float dy) {
        View v = video();
        if (v == null) {
            return;
        }
        float maxX = v.getWidth() * (scale - 1f) / 2f;
        float maxY = v.getHeight() * (scale - 1f) / 2f;
        v.setTranslationX(Math.max(-maxX, Math.min(maxX, v.getTranslationX() + dx)));
        v.setTranslationY(Math.max(-maxY, Math.min(maxY, v.getTranslationY() + dy)));
    }

    /** Feeds the pinch detector; subclasses go on to their own gestures. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
