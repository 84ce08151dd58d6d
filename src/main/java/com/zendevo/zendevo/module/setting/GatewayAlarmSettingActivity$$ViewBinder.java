/*
 * Connects the settings screen's views to its fields and click handler, and later disconnects
 * them. bind creates a Binding, whose constructor looks up each view by id in the given source and
 * stores ten of them in the activity's fields. It also attaches a listener to twelve views that
 * forwards every click to the activity's single onClick method, which tells the views apart by id.
 * The Binding keeps its own reference to each clickable view, so unbind can detach those listeners
 * and clear both the activity's fields and its own, after which a second call is refused.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * The type parameter lets the same binder serve the activity or any subclass, since every field
 * and the onClick method it touches are declared on the activity.
 */
public class GatewayAlarmSettingActivity$$ViewBinder<T extends GatewayAlarmSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder is the only handle for undoing the binding, so the caller must
        // keep it and call unbind once when the views go away.
        return new GatewayAlarmSettingActivity$$ViewBinder.Binding<>(target, finder, source);
    }

    /**
     * Holds the bound activity and the twelve clickable views between construction and unbind; a
     * null target marks a Binding that has already been cleared.
     */
    protected static class Binding<T extends GatewayAlarmSettingActivity> implements Unbinder {
        protected T target;
        /**
         * These references exist so unbind can remove the listeners; for four of these views (the
         * back button and the three rows) the activity itself keeps no field.
         */
        private View viewPromptWifiError;
        private View viewPromptPhoneNetworkError;
        private View viewPromptWindowOpenClose;
        private View viewPromptSubdevLowBattery;
        private View viewSettingArming;
        private View viewPromptBatteryLow;
        private View viewPromptPowerFailure;
        private View viewGatewayAlarmCall;
        private View viewNavigateLeft;
        private View viewAlarmPhoneNum;
        private View viewAlarmSmsNum;
        private View viewHostAlarmDuration;

        /**
         * All lookups run eagerly in the constructor, so a layout lacking any of these ids fails
         * here with an exception whose message carries the quoted description, rather than later
         * on a null field. target is final so the anonymous listeners can capture it.
         */
        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType finds and type-checks in one call; it is used for the two
            // text views, which get no click listener.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field \'mNavigateTitle\'", TextView.class);
            target.tv_host_alarm_duration = finder.findRequiredViewAsType(source, R.id.tv_host_alarm_duration, "field \'tv_host_alarm_duration\'", TextView.class);
            // Each toggle follows the same steps: find the required view, check its type, store it
            // on the activity, keep it here for unbind, then attach a forwarding listener.
            View view = finder.findRequiredView(source, R.id.tb_prompt_wifi_error, "field \'tbPromptWifiError\' and method \'onClick\'");
            finder.castView(view, R.id.tb_prompt_wifi_error, "field \'tbPromptWifiError\'");
            target.tbPromptWifiError = (ToggleButton) view;
            this.viewPromptWifiError = view;
            // DebouncingOnClickListener ignores clicks that arrive while its shared enabled flag
            // is off and turns that flag back on after the current click, so a rapid double tap
            // does not reach onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Every listener calls the same onClick, so a clickable view added here also
                    // needs a matching case there, or its clicks fall into the default branch and
                    // do nothing.
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_prompt_phone_network_error, "field \'tbPromptPhoneNetworkError\' and method \'onClick\'");
            finder.castView(view, R.id.tb_prompt_phone_network_error, "field \'tbPromptPhoneNetworkError\'");
            target.tbPromptPhoneNetworkError = (ToggleButton) view;
            this.viewPromptPhoneNetworkError = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_prompt_window_open_close, "field \'tbPromptWindowOpen\' and method \'onClick\'");
            finder.castView(view, R.id.tb_prompt_window_open_close, "field \'tbPromptWindowOpen\'");
            target.tbPromptWindowOpen = (ToggleButton) view;
            this.viewPromptWindowOpenClose = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_prompt_subdev_low_battery, "field \'tbPromptSubdevLowBattery\' and method \'onClick\'");
            finder.castView(view, R.id.tb_prompt_subdev_low_battery, "field \'tbPromptSubdevLowBattery\'");
            target.tbPromptSubdevLowBattery = (ToggleButton) view;
            this.viewPromptSubdevLowBattery = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_setting_arming, "field \'tbSettingArming\' and method \'onClick\'");
            finder.castView(view, R.id.tb_setting_arming, "field \'tbSettingArming\'");
            target.tbSettingArming = (ToggleButton) view;
            this.viewSettingArming = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_prompt_battery_low, "field \'tb_prompt_battery_low\' and method \'onClick\'");
            finder.castView(view, R.id.tb_prompt_battery_low, "field \'tb_prompt_battery_low\'");
            target.tb_prompt_battery_low = (ToggleButton) view;
            this.viewPromptBatteryLow = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_prompt_power_failure, "field \'tb_prompt_power_failure\' and method \'onClick\'");
            finder.castView(view, R.id.tb_prompt_power_failure, "field \'tb_prompt_power_failure\'");
            target.tb_prompt_power_failure = (ToggleButton) view;
            this.viewPromptPowerFailure = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_gateway_alarm_call, "field \'tb_gateway_alarm_call\' and method \'onClick\'");
            finder.castView(view, R.id.tb_gateway_alarm_call, "field \'tb_gateway_alarm_call\'");
            target.tb_gateway_alarm_call = (ToggleButton) view;
            this.viewGatewayAlarmCall = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // From here on only listeners are bound, because these four views are needed only as
            // click sources, which is why the description names just the method.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method \'onClick\'");
            this.viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_alarm_phone_num, "method \'onClick\'");
            this.viewAlarmPhoneNum = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_alarm_sms_num, "method \'onClick\'");
            this.viewAlarmSmsNum = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_host_alarm_duration, "method \'onClick\'");
            this.viewHostAlarmDuration = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind throws instead of returning quietly, because the first call sets
            // target to null at its end.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            T target = this.target;
            // Reverses the ten field assignments made in the constructor, so the activity's view
            // fields read null from here on.
            target.mNavigateTitle = null;
            target.tv_host_alarm_duration = null;
            target.tbPromptWifiError = null;
            target.tbPromptPhoneNetworkError = null;
            target.tbPromptWindowOpen = null;
            target.tbPromptSubdevLowBattery = null;
            target.tbSettingArming = null;
            target.tb_prompt_battery_low = null;
            target.tb_prompt_power_failure = null;
            target.tb_gateway_alarm_call = null;
            // Each listener is removed before its reference is dropped, because the listeners
            // capture the activity and would otherwise stay attached to the views.
            this.viewPromptWifiError.setOnClickListener(null);
            this.viewPromptWifiError = null;
            this.viewPromptPhoneNetworkError.setOnClickListener(null);
            this.viewPromptPhoneNetworkError = null;
            this.viewPromptWindowOpenClose.setOnClickListener(null);
            this.viewPromptWindowOpenClose = null;
            this.viewPromptSubdevLowBattery.setOnClickListener(null);
            this.viewPromptSubdevLowBattery = null;
            this.viewSettingArming.setOnClickListener(null);
            this.viewSettingArming = null;
            this.viewPromptBatteryLow.setOnClickListener(null);
            this.viewPromptBatteryLow = null;
            this.viewPromptPowerFailure.setOnClickListener(null);
            this.viewPromptPowerFailure = null;
            this.viewGatewayAlarmCall.setOnClickListener(null);
            this.viewGatewayAlarmCall = null;
            this.viewNavigateLeft.setOnClickListener(null);
            this.viewNavigateLeft = null;
            this.viewAlarmPhoneNum.setOnClickListener(null);
            this.viewAlarmPhoneNum = null;
            this.viewAlarmSmsNum.setOnClickListener(null);
            this.viewAlarmSmsNum = null;
            this.viewHostAlarmDuration.setOnClickListener(null);
            this.viewHostAlarmDuration = null;
            // Cleared last, so the check at the top detects a repeat call only once this unbind
            // has fully finished.
            this.target = null;
        }
    }
}
