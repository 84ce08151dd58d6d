/*
 * Binds the humidity detection screen's views into the activity's fields and sends taps on four
 * views to the activity's onClick. bind creates a Binding. Its constructor looks up each required
 * view, casts the detection toggle, and keeps its own reference to each view given a listener.
 * unbind nulls the target's fields, detaches those four listeners and can run only once.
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

public class HumidityDetectionActivity$$ViewBinder<T extends HumidityDetectionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends HumidityDetectionActivity> implements Unbinder {
        protected T target;

        /**
         * Only views with a listener are kept here, so unbind can detach them.
         */
        private View detectionView;

        private View navigateLeftView;

        private View sensitivityView;

        private View scheduleView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // A missing id or wrong view type throws with the description string, and fields bound
            // earlier remain on the target.
            view = finder.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
            finder.castView(view, R.id.tb_detection, "field 'tb_detection'");
            target.tb_detection = (ToggleButton) view;
            detectionView = view;
            // The debouncing listener drops a repeated tap that arrives before the first is
            // handled, then forwards to target.onClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.tv_humidity_temperatue = finder.findRequiredViewAsType(source, R.id.tv_humidity_temperatue, "field 'tv_humidity_temperatue'", TextView.class);
            target.tv_schedule_time = finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
            // Rows without a click handler go straight onto the target and are not kept in the
            // Binding.
            target.ll_alert_setting = finder.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
            target.ly_motion_alarm_warning_humility = finder.findRequiredView(source, R.id.ly_motion_alarm_warning_humility, "field 'ly_motion_alarm_warning_humility'");
            // Click-only views have no field on the target; this reference is used only by unbind.
            navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            sensitivityView = finder.findRequiredView(source, R.id.item_sensitivity, "method 'onClick'");
            sensitivityView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            scheduleView = finder.findRequiredView(source, R.id.rl_schedule, "method 'onClick'");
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
            // A second unbind throws, because target is cleared at the end of the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tb_detection = null;
            target.tv_humidity_temperatue = null;
            target.tv_schedule_time = null;
            target.ll_alert_setting = null;
            target.ly_motion_alarm_warning_humility = null;

            // Listeners hold the target, so they are detached before the references are dropped.
            detectionView.setOnClickListener(null);
            detectionView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            sensitivityView.setOnClickListener(null);
            sensitivityView = null;
            scheduleView.setOnClickListener(null);
            scheduleView = null;

            this.target = null;
        }
    }
}
