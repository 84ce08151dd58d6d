/*
 * Passes each touch event to the pinch zoom of ZoomVideoFrame and then to a GestureDetector whose
 * callbacks turn taps, drags and flings into listener calls. Drags pan only while the video is
 * zoomed, and flings become swipes only while it is not, so one gesture never does both. The
 * swiping flag links a fling to the lift or cancel that ends it, which is when onSwipeEnd is sent.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Holds the live video view. A tap is reported as onSingleTap; when PTZ swipe is supported a
 * swipe is reported with its direction and the lifting finger as onSwipeEnd; when scaling is
 * allowed two fingers zoom the video (1x to 4x) and one finger pans it.
 */
public class LiveVideoFrame extends ZoomVideoFrame {

    public enum SwipeDirection {
        UP, DOWN, LEFT, RIGHT
    }

    public interface LiveVideoExtendsListener {
        void onSingleTap();

        void onSwipe(SwipeDirection direction);

        void onSwipeEnd();
    }

    private final GestureDetector gestureDetector;
    private LiveVideoExtendsListener listener;
    private boolean supportPtzSwipe;
    private boolean swiping;

    public LiveVideoFrame(Context context) {
        this(context, null);
    }

    public LiveVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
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
                // onScroll distances are the previous position minus the current one, so negating
                // them moves the video with the finger.
                if (isZoomed()) {
                    pan(-dx, -dy);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // e1 can be null when the detector missed the down event, so that case is skipped.
                if (!supportPtzSwipe || isZoomed() || e1 == null || listener == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                SwipeDirection direction;
                // The larger axis wins and a tie goes vertical: dx -120, dy 40 gives LEFT; dx 30,
                // dy -30 gives UP.
                if (Math.abs(dx) > Math.abs(dy)) {
                    direction = dx > 0 ? SwipeDirection.RIGHT : SwipeDirection.LEFT;
                } else {
                    direction = dy > 0 ? SwipeDirection.DOWN : SwipeDirection.UP;
                }
                swiping = true;
                listener.onSwipe(direction);
                return true;
            }
        });
    }

    public void setLiveVideoExtendsListener(LiveVideoExtendsListener listener) {
        this.listener = listener;
    }

    public void setSupportPtzSwipe(boolean support) {
        this.supportPtzSwipe = support;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The detector reports a fling while handling the ACTION_UP it is given here, so the check
        // below sees swiping in the same call and onSwipeEnd follows onSwipe at once.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && swiping) {
            swiping = false;
            if (listener != null) {
                listener.onSwipeEnd();
            }
        }
        return true;
    }
}
