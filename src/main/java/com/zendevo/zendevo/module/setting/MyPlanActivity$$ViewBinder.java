package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.espsmart2k.espsmart2k.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Assigns the four view fields of MyPlanActivity. Only btn_navigate_left is wired to onClick here.
 */
public class MyPlanActivity$$ViewBinder<T extends MyPlanActivity> implements c_2<T> {
    @Override
    public Unbinder bind(b_2 finder, T target, Object source) {
        return new MyPlanBinding<>(target, finder, source);
    }

    protected static class MyPlanBinding<T extends MyPlanActivity> implements Unbinder {
        protected T target;
        private View navigateLeftView;

        protected MyPlanBinding(final T target, b_2 finder, Object source) {
            this.target = target;
            target.viewpager_my_plan = finder.d(source, R.id.viewpager_my_plan, "field 'viewpager_my_plan'", ViewPager.class);
            target.navigate_title = finder.d(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.btn_navigate_right = finder.c(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            target.tl_order_status_option = finder.d(source, R.id.tl_order_status_option, "field 'tl_order_status_option'", TabLayout.class);
            View view = finder.c(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = view;
            view.setOnClickListener(new a_2() {
                @Override
                public void doClick(View clicked) {
                    // Passes the clicked view, so the switch on its id in onClick takes the back
                    // branch.
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // unbind may run only once. A second call throws because target is already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.viewpager_my_plan = null;
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.tl_order_status_option = null;
            // Removing the listener releases the anonymous listener, which holds target.
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
        }
    }
}
