/*
 * Pages a fixed array of views through a ViewPager that behaves as endless, by reporting
 * Integer.MAX_VALUE items and mapping each position onto the array with a modulo.
 */
package com.zendevo.zendevo.module.cloudvideo.adaper;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CalendarViewAdapter extends PagerAdapter {
    private View[] pages;

    public CalendarViewAdapter(View[] pages) {
        this.pages = pages;
    }

    public View[] getPages() {
        return pages;
    }

    @Override
    public int getCount() {
        // The count is effectively unbounded because positions wrap: with 3 pages, position 7
        // shows pages[1]. pages must be non-empty, or the modulo throws ArithmeticException.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View page = null;

        // 如果子组件已经存在于parent里面，则删除它
        if (container.getChildCount() == pages.length) {
            // Once every page is attached, the view for this position is detached first, because
            // addView throws IllegalStateException for a view that still has a parent.
            container.removeView(pages[position % pages.length]);
        }
        // 重新添加，每次都放到第一个位置（即为最新的）
        container.addView(pages[position % pages.length], 0);

        page = pages[position % pages.length];
        return page;
    }

}
