/*
 * Generated ButterKnife binder for SensorsActivity that connects the sensor list and the two
 * navigation views from the inflated layout to the activity. bind() hands back a
 * SensorsActivityBinding, which does all lookups and listener setup in its constructor and undoes
 * them in unbind().
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class SensorsActivity$$ViewBinder<T extends SensorsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new SensorsActivityBinding<>(target, finder, source);
    }

    /**
     * Owns the target reference and the two clickable views so that unbind() can detach their
     * listeners; a null target marks the binding as released.
     */
    protected static class SensorsActivityBinding<T extends SensorsActivity> implements Unbinder {
        protected T target;
        private View view;
        private View view1;

        protected SensorsActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // The required lookups throw if the id is missing from the layout, so a layout without
            // these views fails at bind time rather than later.
            target.mListView = finder.findRequiredViewAsType(source, R.id.sensor_list, "field 'mListView'", ListView.class);
            View view = finder.findRequiredView(source, R.id.ly_navigate_rightshare, "field 'ly_navigate_rightshare' and method 'onClick'");
            finder.castView(view, R.id.ly_navigate_rightshare, "field 'ly_navigate_rightshare'");
            target.ly_navigate_rightshare = (RelativeLayout) view;
            this.view = view;
            // DebouncingOnClickListener collapses rapid repeated clicks, then forwards the click
            // to the activity's single onClick(View) handler.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // The left button is bound only for its click, so no field on the activity holds it.
            this.view1 = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.view1.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind() call throws, because target is set to null at the end of the first
            // call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mListView = null;
            target.ly_navigate_rightshare = null;

            this.view.setOnClickListener(null);
            this.view = null;
            this.view1.setOnClickListener(null);
            this.view1 = null;

            this.target = null;
        }
    }
}
