/*
 * Binds the order-list screen's views to its activity. bind creates a MyPlanBinding, which stores
 * the ViewPager, the title TextView, the right navigation button and the TabLayout in the
 * activity's fields. It gives the back button a debounced listener that forwards the clicked view
 * to the activity's onClick. unbind clears those fields, detaches the listener and drops the
 * target.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.google.android.material.tabs.TabLayout;

public class MyPlanActivity$$ViewBinder<T extends MyPlanActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MyPlanBinding<>(target, finder, source);
    }

    protected static class MyPlanBinding<T extends MyPlanActivity> implements Unbinder {
        protected T target;
        private View navigateLeftView;

        protected MyPlanBinding(final T target, Finder finder, Object source) {
            this.target = target;
            target.viewpager_my_plan = finder.findRequiredViewAsType(source, R.id.viewpager_my_plan, "field 'viewpager_my_plan'", ViewPager.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // Stored as a plain View with no type check, because the activity only changes its
            // visibility.
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            target.tl_order_status_option = finder.findRequiredViewAsType(source, R.id.tl_order_status_option, "field 'tl_order_status_option'", TabLayout.class);
            // The clicked view is passed on so onClick can switch on its id; the same method also
            // serves clicks that come from the fragments.
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws here, because the target was nulled at the end of the first
            // one.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.viewpager_my_plan = null;
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.tl_order_status_option = null;
            // Removes the listener the constructor set, so the detached view no longer calls into
            // the activity.
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
        }
    }
}
