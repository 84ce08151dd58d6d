/*
 * Connects CruiseSettingFragment to its inflated layout. bind creates a binding whose constructor
 * looks up each view by id, stores it in the fragment's field, and routes clicks on four controls
 * to the fragment's onClick: the three radio buttons and the toggle. The binding keeps its own
 * references to those four views so unbind can detach their listeners after it clears the
 * fragment's fields. unbind is valid only after the constructor has run, and only once, because a
 * second call finds target null and throws.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * ButterKnife's entry point for this fragment type. It does no lookup itself and leaves all the
 * work to the binding's constructor.
 */
public class CruiseSettingFragment$$ViewBinder<T extends CruiseSettingFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new CruiseSettingBinding<>(target, finder, source);
    }

    protected static class CruiseSettingBinding<T extends CruiseSettingFragment> implements Unbinder {
        /**
         * Set to null by unbind, which is how a repeated unbind is detected.
         */
        protected T target;

        /**
         * Kept only so unbind can remove the click listener, because the fragment's own field is
         * cleared separately.
         */
        private View horizontalView;

        private View verticalView;

        private View presetsView;

        private View switchView;

        protected CruiseSettingBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // Reused for each clickable view: the view is found once as a plain View, then cast to
            // the field's type and given a listener.
            View view;
            // Every lookup is required, so a layout missing one of these ids fails here during
            // binding instead of leaving a null field. The description string names the field in
            // that error.
            target.mLlCruiseHelp = finder.findRequiredViewAsType(source, R.id.ll_cruise_help, "field 'mLlCruiseHelp'", LinearLayout.class);
            target.mRgCruiseSelection = finder.findRequiredViewAsType(source, R.id.rg_cruise_selection, "field 'mRgCruiseSelection'", RadioGroup.class);
            view = finder.findRequiredView(source, R.id.rb_cruise_horizontal, "field 'mRbCruiseHorizontal' and method 'onClick'");
            target.mRbCruiseHorizontal = finder.castView(view, R.id.rb_cruise_horizontal, "field 'mRbCruiseHorizontal'");
            horizontalView = view;
            // The debouncing wrapper drops a click that follows another too closely. All four
            // controls share the fragment's single onClick, which tells them apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_cruise_vertical, "field 'mRbCruiseVertical' and method 'onClick'");
            target.mRbCruiseVertical = finder.castView(view, R.id.rb_cruise_vertical, "field 'mRbCruiseVertical'");
            verticalView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_cruise_presets, "field 'mRbCruisePresets' and method 'onClick'");
            target.mRbCruisePresets = finder.castView(view, R.id.rb_cruise_presets, "field 'mRbCruisePresets'");
            presetsView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_cruise_switch, "field 'mTbCruiseSwitch' and method 'onClick'");
            target.mTbCruiseSwitch = finder.castView(view, R.id.tb_cruise_switch, "field 'mTbCruiseSwitch'");
            switchView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The text views and dividers get no listener and are only restyled later by
            // applyTheme.
            target.tv_cruise = finder.findRequiredViewAsType(source, R.id.tv_cruise, "field 'tv_cruise'", TextView.class);
            target.tv_cruise_mode_tip = finder.findRequiredViewAsType(source, R.id.tv_cruise_mode_tip, "field 'tv_cruise_mode_tip'", TextView.class);
            target.cruise_divide_1 = finder.findRequiredView(source, R.id.cruise_divide_1, "field 'cruise_divide_1'");
            target.cruise_divide_2 = finder.findRequiredView(source, R.id.cruise_divide_2, "field 'cruise_divide_2'");
        }

        @Override public void unbind() {
            T target = this.target;
            // Guards against a second unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mLlCruiseHelp = null;
            target.mRgCruiseSelection = null;
            target.mRbCruiseHorizontal = null;
            target.mRbCruiseVertical = null;
            target.mRbCruisePresets = null;
            target.mTbCruiseSwitch = null;
            target.tv_cruise = null;
            target.tv_cruise_mode_tip = null;
            target.cruise_divide_1 = null;
            target.cruise_divide_2 = null;

            // Listeners are detached through the saved views because the fragment's fields are
            // already null at this point.
            horizontalView.setOnClickListener(null);
            horizontalView = null;
            verticalView.setOnClickListener(null);
            verticalView = null;
            presetsView.setOnClickListener(null);
            presetsView = null;
            switchView.setOnClickListener(null);
            switchView = null;

            // Cleared last, so the check above fires on any later call.
            this.target = null;
        }
    }
}
