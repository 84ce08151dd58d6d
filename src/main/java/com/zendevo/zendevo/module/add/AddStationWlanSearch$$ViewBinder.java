/*
 * Binds the WLAN search screen's title, list and navigation views to the activity's fields, and
 * sends clicks on the refresh and back views to its onClick. All lookups happen in the unbinder's
 * constructor, so every listed id must be in the layout. unbind clears the fields and both
 * listeners once and throws if it is called again.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddStationWlanSearch$$ViewBinder<T extends AddStationWlanSearch> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AddStationWlanSearchUnbinder<>(target, finder, source);
    }

    protected static class AddStationWlanSearchUnbinder<T extends AddStationWlanSearch> implements Unbinder {
        protected T target;

        private View view2176;
        private View view2245;

        protected AddStationWlanSearchUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.mTvSearchTitle = finder.findRequiredViewAsType(source, R.id.tv_search_title, "field 'mTvSearchTitle'", TextView.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // Kept as a plain View with no cast, because the activity only changes its visibility.
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            target.lv_camerasearch = finder.findRequiredViewAsType(source, R.id.lv_camerasearch, "field 'lv_camerasearch'", ListView.class);
            // The refresh view is both a field and a click target, so it is stored on target and
            // also in view2245 for unbinding.
            View view = finder.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onClick'");
            target.btn_navigate_refresh = view;
            view2245 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // The back view is only a click target and has no field on the activity.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            view2176 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTvSearchTitle = null;
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.lv_camerasearch = null;
            target.btn_navigate_refresh = null;

            // The listeners are removed before the references are dropped, so neither view can
            // call back into the released activity.
            view2245.setOnClickListener(null);
            view2245 = null;
            view2176.setOnClickListener(null);
            view2176 = null;

            this.target = null;
        }
    }
}
