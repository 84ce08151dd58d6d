package com.zendevo.zendevo.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager of photos that leaves touches to a zoomed photo and ignores the pointer errors that
 * pinch zooming inside a ViewPager can raise.
 */
public class PhotoBrowserViewPager extends ViewPager {

    public PhotoBrowserViewPager(Context context) {
        super(context);
    }

    public PhotoBrowserViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PhotoImageView && ((PhotoImageView) getChildAt(i)).isZoomed()
                    && getChildAt(i).getLeft() - getScrollX() == 0) {
                return false;
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
