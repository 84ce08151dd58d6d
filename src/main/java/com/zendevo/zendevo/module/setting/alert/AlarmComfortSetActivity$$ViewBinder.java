/*
 * Connects AlarmComfortSetActivity to its layout. bind builds an unbinder whose constructor looks
 * up the three input views into the activity's fields and attaches debounced click listeners to
 * the back and save views, both of which forward to the activity's onClick. unbind reverses this
 * by nulling the fields and listeners, and it may be called only once.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AlarmComfortSetActivity$$ViewBinder<T extends AlarmComfortSetActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AlarmComfortSetUnbinder<T>(target, finder, source);
    }

    protected static class AlarmComfortSetUnbinder<T extends AlarmComfortSetActivity> implements Unbinder {
        protected T target;

        private View backView;
        private View saveView;

        protected AlarmComfortSetUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails if the view is missing or has another type; the quoted
            // text names the field in that error.
            target.rg_alarm_comfort_temp_unit = finder.findRequiredViewAsType(source, R.id.rg_alarm_comfort_temp_unit, "field 'rg_alarm_comfort_temp_unit'", RadioGroup.class);
            target.alarm_comfort_lower_limit = finder.findRequiredViewAsType(source, R.id.alarm_comfort_lower_limit, "field 'alarm_comfort_lower_limit'", EditText.class);
            target.alarm_comfort_top_limit = finder.findRequiredViewAsType(source, R.id.alarm_comfort_top_limit, "field 'alarm_comfort_top_limit'", EditText.class);

            backView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            // DebouncingOnClickListener drops clicks that arrive while an earlier one is still
            // being handled, so a rapid double tap runs target.onClick once.
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            saveView = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
            saveView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind fails fast because the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rg_alarm_comfort_temp_unit = null;
            target.alarm_comfort_lower_limit = null;
            target.alarm_comfort_top_limit = null;

            // Removing the listeners stops the views from holding a reference back to the activity
            // through the anonymous classes.
            backView.setOnClickListener(null);
            backView = null;
            saveView.setOnClickListener(null);
            saveView = null;

            target = null;
        }
    }
}
