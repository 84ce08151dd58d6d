/*
 * The photo is drawn through a matrix built from two parts. baseMatrix fits the drawable,
 * centered, into the view, and zoomMatrix collects pinch, double-tap and drag changes on top of
 * it. Gestures call zoomBy or translate zoomMatrix; apply then recombines both into drawMatrix and
 * clamps the pan. resetZoom rebuilds the fit and clears the zoom whenever the drawable or the view
 * size changes. The field scale records zoom relative to the fit and decides whether the parent
 * may intercept touches.
 */
package com.zendevo.zendevo.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A photo fitted to the view that can be zoomed by pinching (1x to 4x) or double tapping and
 * panned while zoomed. At 1x it leaves horizontal swipes to its pager.
 */
public class PhotoImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    /**
     * This fit stays identity until both the drawable size and the view size are known.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Holds the user's zoom and pan in view coordinates, applied after baseMatrix, and is identity
     * at 1x.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Zoom relative to the fitted size, kept between 1 and MAX_SCALE by zoomBy.
     */
    private float scale = 1f;

    public PhotoImageView(Context context) {
        this(context, null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles the zoom. At scale 2.5 the factor 1/2.5 returns exactly to
                // 1x, and at 1x the factor 2 zooms to 2x about the tap point.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Dragging pans only while zoomed; at 1x the scroll is left unconsumed.
                if (scale > 1f) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return scale > 1f;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size invalidates the fit, so the zoom is dropped and the base is rebuilt. The
        // first layout is where a fit first becomes possible.
        resetZoom();
    }

    private void resetZoom() {
        scale = 1f;
        zoomMatrix.reset();
        Drawable d = getDrawable();
        baseMatrix.reset();
        // Without a drawable, a laid-out view or a positive intrinsic width, the base stays
        // identity, and the drawable is drawn at its own size from the top-left.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void zoomBy(float factor, float fx, float fy) {
        // The resulting scale is clamped, and the factor actually applied is derived from it. At
        // scale 3, a pinch factor of 2 targets 6, which clamps to 4, so the applied factor is 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        zoomMatrix.postScale(factor, factor, fx, fy);
        // Returning to 1x clears any leftover pan, so the photo lands exactly on its fitted
        // position.
        if (scale == 1f) {
            zoomMatrix.reset();
        }
        apply();
    }

    /** Applies the zoom, keeping the photo over the view where it is larger than the view. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(r);
            float dx = 0;
            float dy = 0;
            // Only an axis on which the photo is larger than the view is clamped, so no gap shows
            // at either edge. With view width 100 and the photo mapped to 20..220, dx is -20.
            if (r.width() > getWidth()) {
                dx = r.left > 0 ? -r.left : (r.right < getWidth() ? getWidth() - r.right : 0);
            }
            if (r.height() > getHeight()) {
                dy = r.top > 0 ? -r.top : (r.bottom < getHeight() ? getHeight() - r.bottom : 0);
            }
            // The correction also goes into zoomMatrix so it carries into the next gesture.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed, or while more than one finger is down, the pager may not steal the
            // touch. At 1x with one finger it may take horizontal swipes.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // Always consuming the event keeps the rest of the gesture coming to the detectors.
        return true;
    }

    /** Whether the photo is zoomed in, so its pager must not take swipes. */
    boolean isZoomed() {
        return scale > 1f;
    }

    /** Frees the photo's bitmap; the view shows nothing afterwards. */
    public void recycle() {
        Drawable d = getDrawable();
        // The view drops the drawable before the bitmap is recycled, so it never draws a recycled
        // bitmap. Calling super skips this class's resetZoom.
        super.setImageDrawable(null);
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }
}
