/*
 * Passes each touch event to the pinch zoom of ZoomVideoFrame and then to a GestureDetector that
 * reports confirmed taps and pans the video on drags. It has no swipe handling, and onTouchEnd is
 * sent on every lift or cancel, whatever the gesture was.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Holds a battery camera's live video view. A tap is reported as onSingleTap and every lifted
 * finger as onTouchEnd; when scaling is allowed two fingers zoom the video (1x to 4x) and one
 * finger pans it.
 */
public class LiveVideoFrame_bpi extends ZoomVideoFrame {

    public interface LiveVideoExtendsListener {
        void onSingleTap();

        void onTouchEnd();
    }

    private final GestureDetector gestureDetector;
    private LiveVideoExtendsListener listener;

    public LiveVideoFrame_bpi(Context context) {
        this(context, null);
    }

    public LiveVideoFrame_bpi(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the detector tracking, so taps and drags are
                // reported.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning at 1x leaves the video in place, because pan clamps to a range of width
                // * (1 - 1) / 2 = 0; the return value says whether the drag was used.
                pan(-dx, -dy);
                return isZoomed();
            }
        });
    }

    public void setLiveVideoExtendsListener(LiveVideoExtendsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onTouchEnd();
        }
        return true;
    }
}
