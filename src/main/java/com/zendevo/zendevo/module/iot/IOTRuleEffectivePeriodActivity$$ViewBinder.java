/*
 * Binds the effective-period screen into an IOTRuleEffectivePeriodActivity. The two time labels
 * and the save view become fields on the target. Four views (save, back, start row and end row)
 * get debounced click listeners that all call the same onClick. Each lookup throws if its id is
 * missing from the layout, which stops the binding at that view. unbind is valid only once: it
 * nulls the three fields, detaches all four listeners and releases the target, and a second call
 * throws IllegalStateException.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class IOTRuleEffectivePeriodActivity$$ViewBinder<T extends IOTRuleEffectivePeriodActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends IOTRuleEffectivePeriodActivity> implements Unbinder {
        protected T target;

        /**
         * One field per clickable view lets unbind reach every view it gave a listener, including
         * the three the activity holds no field for.
         */
        private View navigateSaveView;

        private View navigateLeftView;

        private View periodStartView;

        private View periodEndView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.effective_period_start_time = finder.findRequiredViewAsType(source, R.id.effective_period_start_time, "field 'effective_period_start_time'", TextView.class);
            target.effective_period_end_time = finder.findRequiredViewAsType(source, R.id.effective_period_end_time, "field 'effective_period_end_time'", TextView.class);
            // The save view is both stored on the target, which makes it visible in initControl,
            // and given a click listener, so the error text names both roles.
            view = finder.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
            target.ly_navigate_save = view;
            navigateSaveView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            // The start and end rows route to onClick, which opens the time picker for the
            // matching end of the period.
            view = finder.findRequiredView(source, R.id.effective_period_start, "method 'onClick'");
            periodStartView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.effective_period_end, "method 'onClick'");
            periodEndView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.effective_period_start_time = null;
            target.effective_period_end_time = null;
            target.ly_navigate_save = null;

            // Each listener is removed before its reference is nulled, because afterwards the view
            // can no longer be reached.
            navigateSaveView.setOnClickListener(null);
            navigateSaveView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            periodStartView.setOnClickListener(null);
            periodStartView = null;
            periodEndView.setOnClickListener(null);
            periodEndView = null;

            this.target = null;
        }
    }
}
