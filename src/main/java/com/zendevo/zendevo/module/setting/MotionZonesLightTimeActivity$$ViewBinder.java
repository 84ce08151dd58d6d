/*
 * Binds the light-time screen's views to its activity. bind creates a LightTimeBinding, which
 * looks up the title TextView and the ListView by id and stores them in the activity's fields. It
 * also gives the back button a debounced click listener that calls onViewClicked. unbind undoes
 * each of these steps and clears the target.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class MotionZonesLightTimeActivity$$ViewBinder<T extends MotionZonesLightTimeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LightTimeBinding<>(target, finder, source);
    }

    /**
     * Holds the target and the back button, so unbind can clear the fields and detach the listener
     * that the constructor attached.
     */
    protected static class LightTimeBinding<T extends MotionZonesLightTimeActivity> implements Unbinder {
        protected T target;
        private View navigateLeftView;

        protected LightTimeBinding(final T target, Finder finder, Object source) {
            this.target = target;
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
            // Kept in navigateLeftView because unbind needs the same view to remove the click
            // listener again.
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target is nulled at the end of unbind, so a second call lands here and throws
            // instead of running on stale views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.navigateTitle = null;
            target.listview = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
        }
    }
}
