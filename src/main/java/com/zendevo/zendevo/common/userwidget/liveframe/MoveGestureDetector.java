/*
 * Turns a touch stream into drag deltas and fling velocities for a MoveListener, and create
 * returns the default implementation with the listener already set. An ACTION_DOWN must come
 * first: it obtains the VelocityTracker, records the start point and clears the drag flag. Moves
 * are reported only once the pointer has travelled touchSlop from that point, and after that each
 * move reports the change since the last report. On ACTION_UP a fling is reported if either
 * velocity reaches the system minimum, and the tracker is recycled on up or cancel.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

abstract class MoveGestureDetector {
    MoveListener listener;

    public abstract boolean onTouchEvent(MotionEvent event);

    public interface MoveListener {
        void onMove(float distanceX, float distanceY);

        void onFling(float startX, float startY, float velocityX, float velocityY);
    }

    public static MoveGestureDetector create(Context context, MoveListener listener) {
        MoveGestureDetector detector = new DefaultGestureDetector(context);
        detector.listener = listener;
        return detector;
    }

    private static class DefaultGestureDetector extends MoveGestureDetector {
        final float minFlingVelocity;
        final float touchSlop;
        float lastX;
        float lastY;
        private VelocityTracker velocityTracker;
        private boolean isDragging;

        public DefaultGestureDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The action is not masked, so down and up events of secondary pointers, which carry a
            // pointer index, match no case.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);

                    lastX = getEventX(event);
                    lastY = getEventY(event);
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    final float x = getEventX(event);
                    final float y = getEventY(event);
                    final float dx = x - lastX;
                    final float dy = y - lastY;

                    if (!isDragging) {
                        // Until dragging starts, lastX and lastY stay at the down point, so the
                        // slop is measured from there. For example, dx 3 and dy 4 give a distance
                        // of 5, which is compared with touchSlop, and the first onMove then
                        // carries that whole distance.
                        isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    if (isDragging) {
                        listener.onMove(dx, dy);
                        lastX = x;
                        lastY = y;

                        if (velocityTracker != null) {
                            velocityTracker.addMovement(event);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    if (isDragging && velocityTracker != null) {
                        lastX = getEventX(event);
                        lastY = getEventY(event);

                        velocityTracker.addMovement(event);
                        // Units of 1000 give pixels per second, the same unit as the scaled
                        // minimum fling velocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        float velocityX = velocityTracker.getXVelocity();
                        float velocityY = velocityTracker.getYVelocity();

                        if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) >= minFlingVelocity) {
                            // The start point is the release position, and both velocities are
                            // negated before they are reported.
                            listener.onFling(lastX, lastY, -velocityX, -velocityY);
                        }
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }
            // Every event is consumed, including actions that no case handles.
            return true;
        }

        float getEventX(MotionEvent event) {
            return event.getX();
        }

        float getEventY(MotionEvent event) {
            return event.getY();
        }
    }
}
