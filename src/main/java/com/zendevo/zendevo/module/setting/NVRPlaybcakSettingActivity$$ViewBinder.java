/*
 * Connects the views of NVRPlaybcakSettingActivity's layout to its fields and routes their clicks
 * to its onClick. bind creates a ViewUnbinder, whose constructor looks up each view by id inside
 * source. It stores the two toggles, the progress bar and four text views on the target, and
 * attaches debouncing click listeners to both toggles and both buttons. unbind later undoes all of
 * this and may run only once per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * The returned Unbinder is what the caller keeps to release these bindings later; all the work
 * happens inside it.
 */
public class NVRPlaybcakSettingActivity$$ViewBinder<T extends NVRPlaybcakSettingActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target and the four views that got click listeners, so unbind can detach those
     * listeners; views that only fill fields are cleared through the target instead.
     */
    protected static class ViewUnbinder<T extends NVRPlaybcakSettingActivity> implements Unbinder {
        protected T target;
        private View overwriteSwitchView;
        private View recordSwitchView;
        private View navigateLeftView;
        private View formatView;

        /**
         * Every lookup is a required one, so a layout missing any of these ids fails here during
         * binding rather than later with a null field.
         */
        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View overwriteSwitchView = finder.findRequiredView(source, R.id.tb_overwrite_switch, "field 'tb_overwrite_switch' and method 'onClick'");
            finder.castView(overwriteSwitchView, R.id.tb_overwrite_switch, "field 'tb_overwrite_switch'");
            target.tb_overwrite_switch = (ToggleButton) overwriteSwitchView;
            this.overwriteSwitchView = overwriteSwitchView;
            // Each listener reaches the activity through the captured target, so the two toggles
            // and both buttons all end up in the same onClick, which tells them apart by view id.
            this.overwriteSwitchView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p1) {
                    target.onClick(p1);
                }
            });

            View recordSwitchView = finder.findRequiredView(source, R.id.tb_record_switch, "field 'tb_record_switch' and method 'onClick'");
            finder.castView(recordSwitchView, R.id.tb_record_switch, "field 'tb_record_switch'");
            target.tb_record_switch = (ToggleButton) recordSwitchView;
            this.recordSwitchView = recordSwitchView;
            this.recordSwitchView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p1) {
                    target.onClick(p1);
                }
            });

            target.pb_nvr_firmware_sapce = finder.findRequiredViewAsType(source, R.id.pb_nvr_firmware_sapce, "field 'pb_nvr_firmware_sapce'", ProgressBar.class);
            target.tv_nvr_total = finder.findRequiredViewAsType(source, R.id.tv_nvr_total, "field 'tv_nvr_total'", TextView.class);
            target.tv_nvr_available = finder.findRequiredViewAsType(source, R.id.tv_nvr_available, "field 'tv_nvr_available'", TextView.class);
            target.nvr_hardware_number = finder.findRequiredViewAsType(source, R.id.nvr_hardware_number, "field 'nvr_hardware_number'", TextView.class);
            target.tv_nvr_hardware_state = finder.findRequiredViewAsType(source, R.id.tv_nvr_hardware_state, "field 'tv_nvr_hardware_state'", TextView.class);
            target.tv_nvr_hardware_type = finder.findRequiredViewAsType(source, R.id.tv_nvr_hardware_type, "field 'tv_nvr_hardware_type'", TextView.class);

            // The back and format buttons are looked up only for their click handling and are not
            // stored on the target.
            View navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = navigateLeftView;
            this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p1) {
                    target.onClick(p1);
                }
            });

            View formatView = finder.findRequiredView(source, R.id.btn_nvr_format, "method 'onClick'");
            this.formatView = formatView;
            this.formatView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p1) {
                    target.onClick(p1);
                }
            });

        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, since its last step clears it; a second call
            // fails here instead of touching views already set to null.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");

            }
            target.tb_overwrite_switch = null;
            target.tb_record_switch = null;
            target.pb_nvr_firmware_sapce = null;
            target.tv_nvr_total = null;
            target.tv_nvr_available = null;
            target.nvr_hardware_number = null;
            target.tv_nvr_hardware_state = null;
            target.tv_nvr_hardware_type = null;

            // Listeners are removed before the references are dropped, so the views no longer hold
            // listeners that reach the target activity.
            this.overwriteSwitchView.setOnClickListener(null);
            this.overwriteSwitchView = null;
            this.recordSwitchView.setOnClickListener(null);
            this.recordSwitchView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.formatView.setOnClickListener(null);
            this.formatView = null;
            this.target = null;
        }
    }
}
