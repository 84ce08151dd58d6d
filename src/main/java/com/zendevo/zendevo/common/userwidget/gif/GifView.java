/*
 * Decodes a GIF resource into a Movie and redraws it every animation frame, picking the frame from
 * the time elapsed since the first draw. onMeasure sizes the view from the show dimension or from
 * the GIF. onDraw scales the frame to fill the space inside the padding. destroy drops the Movie,
 * which stops drawing.
 */
package com.zendevo.zendevo.common.userwidget.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF from the app's resources in a loop, scaled to the shown size. With
 * GifImageType.COVER the first frame stands still until the picture is on screen; WAIT_FINISH
 * shows nothing before that.
 */
public class GifView extends View {

    public enum GifImageType {
        WAIT_FINISH, COVER
    }

    private Movie movie;
    private GifImageType imageType = GifImageType.WAIT_FINISH;
    private int showWidth = -1;
    private int showHeight = -1;
    private long startTime;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Loads the GIF resource resId and starts it. */
    public void setGifImage(int resId) {
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            // A missing or undecodable resource leaves movie null, so the view draws nothing and
            // measures to 0 unless a show size is set.
            movie = null;
        }
        // Zero marks "not started", so the next draw restarts the animation from its first frame.
        startTime = 0;
        requestLayout();
        invalidate();
    }

    public void setGifImageType(GifImageType type) {
        this.imageType = type;
    }

    /** Draws the GIF at width x height pixels. */
    public void setShowDimension(int width, int height) {
        this.showWidth = width;
        this.showHeight = height;
        requestLayout();
        invalidate();
    }

    /** Stops and forgets the GIF. */
    public void destroy() {
        movie = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A show size above 0 overrides the GIF's own size; padding is added, and resolveSize
        // honours the parent's limits.
        int w = showWidth > 0 ? showWidth : (movie != null ? movie.width() : 0);
        int h = showHeight > 0 ? showHeight : (movie != null ? movie.height() : 0);
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Movie m = movie;
        if (m == null || m.width() <= 0 || m.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
            // WAIT_FINISH skips drawing on this first pass and only schedules the next one.
            if (imageType == GifImageType.WAIT_FINISH) {
                postInvalidateOnAnimation();
                return;
            }
        }
        // A zero duration uses 1000 ms so the modulo stays defined; 2500 ms after the start of a
        // 1000 ms GIF, the shown time is 500.
        int duration = m.duration() > 0 ? m.duration() : 1000;
        m.setTime((int) ((now - startTime) % duration));
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Stretches the frame to the padded area: a 100x50 GIF in a 200x100 area is scaled by 2 on
        // both axes.
        canvas.scale(w / m.width(), h / m.height());
        m.draw(canvas, 0, 0);
        canvas.restore();
        postInvalidateOnAnimation();
    }
}
