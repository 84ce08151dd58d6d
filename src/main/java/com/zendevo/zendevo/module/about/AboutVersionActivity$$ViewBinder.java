/*
 * Wires an about-version screen's views and clicks for Butter Knife. bind hands the finder, the
 * target activity and the view source to a binding object. Its constructor looks up each required
 * view, stores it in the activity's fields and routes three clicks into the activity's onClick.
 * The binding keeps its own references to the three clickable views, so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AboutVersionActivity$$ViewBinder<T extends AboutVersionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Each call builds a fresh binding, so every bind needs its own unbind.
        return new AboutVersionBinding<>(target, finder, source);
    }

    /**
     * Holds the target and the clickable views between binding and unbinding; a null target marks
     * the binding as released.
     */
    protected static class AboutVersionBinding<T extends AboutVersionActivity> implements Unbinder {
        protected T target;
        private View checkUpdatesView;
        private View debugView;
        private View backView;

        protected AboutVersionBinding(final T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType fails when the id is absent from the source, so the layout
            // must contain every id bound here; the string names the field in that failure
            // message.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
            // This view is both a field and a click source, hence a description naming both.
            View view = finder.findRequiredView(source, R.id.ly_version_check_updates, "field 'ly_version_check_updates' and method 'onClick'");
            target.ly_version_check_updates = view;
            this.checkUpdatesView = view;
            // Butter Knife's debouncing listener drops a click that arrives while an earlier one
            // is still being delivered, so near-simultaneous taps reach onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.img_updates_reddot = finder.findRequiredViewAsType(source, R.id.img_updates_reddot, "field 'img_updates_reddot'", ImageView.class);
            target.right_arrow = finder.findRequiredViewAsType(source, R.id.right_arrow, "field 'right_arrow'", ImageView.class);
            view = finder.findRequiredView(source, R.id.ll_click_to_debug, "field 'll_click_to_debug' and method 'onClick'");
            target.ll_click_to_debug = view;
            this.debugView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // The back button has no field in the activity, so only this binding holds it.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            // Reading target once lets the null check reject a second unbind with an exception.
            T t = this.target;
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            t.navigate_title = null;
            t.tv_version = null;
            t.ly_version_check_updates = null;
            t.img_updates_reddot = null;
            t.right_arrow = null;
            t.ll_click_to_debug = null;
            // Clearing each listener removes the views' path to the captured target before the
            // references are dropped.
            this.checkUpdatesView.setOnClickListener(null);
            this.checkUpdatesView = null;
            this.debugView.setOnClickListener(null);
            this.debugView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.target = null;
        }
    }
}
