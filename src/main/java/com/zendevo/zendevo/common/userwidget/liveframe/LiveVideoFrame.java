package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the live video view. A tap is reported as onSingleTap; when PTZ swipe is supported a
 * swipe is reported with its direction and the lifting finger as onSwipeEnd; when scaling is
 * allowed two fingers zoom the video (1x to 4x) and one finger pans it.
 */
public class LiveVideoFrame extends FrameLayout {

    public enum SwipeDirection {
        UP, DOWN, LEFT, RIGHT
    }

    public interface LiveVideoExtendsListener {
        void onSingleTap();

        void onSwipe(SwipeDirection direction);

        void onSwipeEnd();
    }

    private static final float MAX_SCALE = 4f;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private LiveVideoExtendsListener listener;
    private boolean allowScale;
    private boolean supportPtzSwipe;
    private boolean swiping;
    private float scale = 1f;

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
                if (scale > 1f) {
                    pan(-dx, -dy);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (!supportPtzSwipe || scale > 1f || e1 == null || listener == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                SwipeDirection direction;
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

    public void setLiveVideoExtendsListener(LiveVideoExtendsListener listener) {
        this.listener = listener;
    }

    /** Turns pinch zoom on or off; turning it off shows the video unzoomed again. */
    public void setAllowScaleOperate(boolean allow) {
        this.allowScale = allow;
        if (!allow) {
            setScale(1f);
        }
    }

    public void setSupportPtzSwipe(boolean support) {
        this.supportPtzSwipe = support;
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
    private void pan(float dx, float dy) {
        View v = video();
        if (v == null) {
            return;
        }
        float maxX = v.getWidth() * (scale - 1f) / 2f;
        float maxY = v.getHeight() * (scale - 1f) / 2f;
        v.setTranslationX(Math.max(-maxX, Math.min(maxX, v.getTranslationX() + dx)));
        v.setTranslationY(Math.max(-maxY, Math.min(maxY, v.getTranslationY() + dy)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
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
