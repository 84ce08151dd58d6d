/*
 * Binds the human detection screen's views into the activity's fields and sends taps on seven
 * views to the activity's single onClick. bind creates a Binding. Its constructor looks up each
 * view by id, type-checks and casts the toggles, assigns them to the target, and keeps its own
 * reference to every view that gets a listener. unbind reverses this: it nulls the target's
 * fields, then detaches and drops each listener. A Binding can be unbound only once.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class HumanDetectionActivity$$ViewBinder<T extends HumanDetectionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call makes a fresh Binding, so the caller must keep the returned Unbinder to
        // release this exact set of views and listeners.
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends HumanDetectionActivity> implements Unbinder {
        /**
         * The activity being bound. It is cleared at the end of unbind, and that null also marks
         * the binding as already released.
         */
        protected T target;

        /**
         * Only views that get a click listener are kept here, so unbind can detach them; plain
         * layout views are stored only on the target.
         */
        private View detectionView;

        private View navigateLeftView;

        private View boundingBoxView;

        private View advancedSettingView;

        private View peopleCountingView;

        private View triggeredIntervalView;

        private View scheduleView;

        /**
         * Views are looked up one at a time. If a required id is missing, the lookup throws with
         * the description string, and fields bound before it stay set on the target.
         */
        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            view = finder.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
            // castView throws, naming the field, if the view is not a ToggleButton; the cast on
            // the next line does the assignment.
            finder.castView(view, R.id.tb_detection, "field 'tb_detection'");
            target.tb_detection = (ToggleButton) view;
            detectionView = view;
            // Every listener forwards to the same target.onClick, which tells the views apart by
            // id. The debouncing base class drops a repeated tap that arrives before the first has
            // been handled.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // These rows have no click handler, so they are assigned straight to the target and
            // not kept in the Binding.
            target.ll_alert_setting = finder.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
            target.ll_daily_people_count = finder.findRequiredView(source, R.id.ll_daily_people_count, "field 'll_daily_people_count'");
            view = finder.findRequiredView(source, R.id.tb_bounding_box, "field 'tb_bounding_box' and method 'onClick'");
            finder.castView(view, R.id.tb_bounding_box, "field 'tb_bounding_box'");
            target.tb_bounding_box = (ToggleButton) view;
            boundingBoxView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_people_counting, "field 'tb_people_counting' and method 'onClick'");
            finder.castView(view, R.id.tb_people_counting, "field 'tb_people_counting'");
            target.tb_people_counting = (ToggleButton) view;
            peopleCountingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // findRequiredViewAsType does the lookup and the TextView type check in one call.
            target.tv_people_count = finder.findRequiredViewAsType(source, R.id.tv_people_count, "field 'tv_people_count'", TextView.class);
            target.tv_triggered_interval = finder.findRequiredViewAsType(source, R.id.tv_triggered_interval, "field 'tv_triggered_interval'", TextView.class);
            target.tv_schedule_time = finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
            // ly_advanced_setting is declared as a plain View, so no cast is needed.
            view = finder.findRequiredView(source, R.id.ly_advanced_setting, "field 'ly_advanced_setting' and method 'onClick'");
            target.ly_advanced_setting = view;
            advancedSettingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Views that are only clickable have no field on the target; the Binding's reference
            // is the only one kept.
            navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            triggeredIntervalView = finder.findRequiredView(source, R.id.item_hm_triggered_interval, "method 'onClick'");
            triggeredIntervalView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            scheduleView = finder.findRequiredView(source, R.id.rl_hm_schedule, "method 'onClick'");
            scheduleView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind a second time throws, because target is nulled at the end of the
            // first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tb_detection = null;
            target.ll_alert_setting = null;
            target.ll_daily_people_count = null;
            target.tb_bounding_box = null;
            target.tb_people_counting = null;
            target.tv_people_count = null;
            target.tv_triggered_interval = null;
            target.tv_schedule_time = null;
            target.ly_advanced_setting = null;

            // Each anonymous listener holds the target, so listeners are removed before the
            // references are dropped; this stops the views from keeping the activity alive.
            detectionView.setOnClickListener(null);
            detectionView = null;
            boundingBoxView.setOnClickListener(null);
            boundingBoxView = null;
            peopleCountingView.setOnClickListener(null);
            peopleCountingView = null;
            advancedSettingView.setOnClickListener(null);
            advancedSettingView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            triggeredIntervalView.setOnClickListener(null);
            triggeredIntervalView = null;
            scheduleView.setOnClickListener(null);
            scheduleView = null;

            // Cleared last, so a failure partway through leaves the binding still marked as bound.
            this.target = null;
        }
    }
}
