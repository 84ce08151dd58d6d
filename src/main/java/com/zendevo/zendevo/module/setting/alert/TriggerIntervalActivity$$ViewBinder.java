/*
 * Butter Knife wiring for TriggerIntervalActivity. It looks up five radio buttons and a back
 * button in the source, stores the radios in the activity's fields, and routes clicks on all six
 * views to the activity's onClick. bind returns a Binding that keeps the views, so unbind can
 * later detach the listeners and clear the fields. unbind can succeed only once per binding.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Implements the library's ViewBinder contract; each bind call builds a new Binding, so each
 * returned Unbinder owns one set of views.
 */
public class TriggerIntervalActivity$$ViewBinder<T extends TriggerIntervalActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends TriggerIntervalActivity> implements Unbinder {
        /**
         * Set to null at the end of unbind, where it also serves as the marker that the binding
         * was already cleared.
         */
        protected T target;

        /**
         * These view references exist only so unbind can remove the click listeners; the
         * activity's own fields are cleared separately.
         */
        private View rbSecs5View;
        private View rbSecs10View;
        private View rbSecs15View;
        private View rbSecs30View;
        private View rbSecs60View;
        /**
         * The back button has no field in the activity, so this is the only reference held to it.
         */
        private View navigateLeftView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string names the field and method in the error raised when the id is
            // absent, so a layout missing any of these ids fails here, at bind time.
            view = finder.findRequiredView(source, R.id.rb_secs_5, "field 'rb_secs_5' and method 'onClick'");
            finder.castView(view, R.id.rb_secs_5, "field 'rb_secs_5'");
            target.rb_secs_5 = (RadioButton) view;
            rbSecs5View = view;
            // A debouncing listener drops rapid repeat clicks, so one tap starts one save rather
            // than several.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_secs_10, "field 'rb_secs_10' and method 'onClick'");
            finder.castView(view, R.id.rb_secs_10, "field 'rb_secs_10'");
            target.rb_secs_10 = (RadioButton) view;
            rbSecs10View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_secs_15, "field 'rb_secs_15' and method 'onClick'");
            finder.castView(view, R.id.rb_secs_15, "field 'rb_secs_15'");
            target.rb_secs_15 = (RadioButton) view;
            rbSecs15View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_secs_30, "field 'rb_secs_30' and method 'onClick'");
            finder.castView(view, R.id.rb_secs_30, "field 'rb_secs_30'");
            target.rb_secs_30 = (RadioButton) view;
            rbSecs30View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_secs_60, "field 'rb_secs_60' and method 'onClick'");
            finder.castView(view, R.id.rb_secs_60, "field 'rb_secs_60'");
            target.rb_secs_60 = (RadioButton) view;
            rbSecs60View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // Bound for clicks only, with no field assignment, which is why its description
            // mentions just the method.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind throws, because target was set to null by the first.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            // Clearing the fields first means the activity no longer holds any bound radio after
            // unbind.
            target.rb_secs_5 = null;
            target.rb_secs_10 = null;
            target.rb_secs_15 = null;
            target.rb_secs_30 = null;
            target.rb_secs_60 = null;

            // Each listener captures target, so it is removed before the reference is dropped;
            // otherwise the views would keep the activity reachable.
            rbSecs5View.setOnClickListener(null);
            rbSecs5View = null;
            rbSecs10View.setOnClickListener(null);
            rbSecs10View = null;
            rbSecs15View.setOnClickListener(null);
            rbSecs15View = null;
            rbSecs30View.setOnClickListener(null);
            rbSecs30View = null;
            rbSecs60View.setOnClickListener(null);
            rbSecs60View = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            // Marks this binding as cleared for the check at the top of unbind.
            target = null;
        }
    }
}
