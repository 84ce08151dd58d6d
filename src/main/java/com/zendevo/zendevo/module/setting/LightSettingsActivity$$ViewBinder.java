/*
 * Binds LightSettingsActivity's white-light label and sends clicks on three views to its
 * onViewClicked, in the ButterKnife view-binder form. bind creates an unbinder that looks up every
 * view during construction and keeps a reference to each clickable view, so unbind can detach the
 * listeners later. findRequiredView and findRequiredViewAsType fail when an id is absent from the
 * layout, so the layout must hold all four ids.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class LightSettingsActivity$$ViewBinder<T extends LightSettingsActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LightSettingsUnbinder<>(target, finder, source);
    }

    protected static class LightSettingsUnbinder<T extends LightSettingsActivity> implements Unbinder {
        protected T target;
        private View navigateLeftView;
        private View irLedScheduleView;
        private View whiteLightSettingsView;

        protected LightSettingsUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.tvWhiteLightSettings = finder.findRequiredViewAsType(source, R.id.tv_white_light_settings, "field 'tvWhiteLightSettings'", TextView.class);
            
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView = view;
            // DebouncingOnClickListener ignores repeated clicks arriving in quick succession, so a
            // double tap does not open a schedule screen twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

            view = finder.findRequiredView(source, R.id.ly_ir_led_schedule, "method 'onViewClicked'");
            this.irLedScheduleView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

            view = finder.findRequiredView(source, R.id.ly_white_wight_settings, "method 'onViewClicked'");
            this.whiteLightSettingsView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one sets target to null at its end.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.tvWhiteLightSettings = null;

                // Each listener is removed before the view reference is dropped, so the views stop
                // holding the activity through the anonymous listeners.
                this.navigateLeftView.setOnClickListener(null);
                this.navigateLeftView = null;

                this.irLedScheduleView.setOnClickListener(null);
                this.irLedScheduleView = null;

                this.whiteLightSettingsView.setOnClickListener(null);
                this.whiteLightSettingsView = null;

                this.target = null;
            }
        }
    }
}
