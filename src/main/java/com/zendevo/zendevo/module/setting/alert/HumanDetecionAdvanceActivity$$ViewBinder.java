/*
 * Wires the human-detection advanced settings screen to its layout. bind creates a Binding that
 * looks up each required view by id, stores it in the activity's fields, and attaches debounced
 * click listeners that all forward to the activity's single onClick. Binding keeps its own
 * references to the five clickable views so unbind can detach their listeners later. It clears its
 * target last, so a second unbind throws instead of touching cleared fields.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

public class HumanDetecionAdvanceActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.alert.HumanDetecionAdvanceActivity> implements
        ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call yields a fresh Binding, so every bound activity instance holds its own view
        // references and listeners.
        return new Binding<T>(target, finder, source);
    }

    protected static class Binding<T extends com.zendevo.zendevo.module.setting.alert.HumanDetecionAdvanceActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind, which treats null here as the sign that
         * bindings were already cleared.
         */
        protected T target;
        /**
         * Held only so unbind can remove the click listeners; the seek bar and its value label get
         * no listener and are not kept here.
         */
        private View navigateLeftView, ivPlusView, ivAddView, installTiltView, installHorizontalView;
        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails when the id is missing from the source, and the description
            // string names the field and method in that failure message.
            view = finder.findRequiredView(source, R.id.iv_plus, "field 'iv_plus' and method 'onClick'");
            finder.castView(view, R.id.iv_plus, "field 'iv_plus'");
            target.iv_plus = (ImageView) view;
            ivPlusView = view;
            // Every listener forwards to the same target.onClick, which switches on the view id;
            // the debouncing wrapper drops rapid repeat clicks.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
            finder.castView(view, R.id.iv_add, "field 'iv_add'");
            target.iv_add = (ImageView) view;
            ivAddView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // These two are bound by type only, with no click handler; the activity attaches its
            // own seek-bar listener in initControl.
            target.sb_sensitivity = finder.findRequiredViewAsType(source, R.id.sb_sensitivity, "field 'sb_sensitivity'", SeekBar.class);
            target.tvlayout_seekbar_value = finder.findRequiredViewAsType(source, R.id.tvlayout_seekbar_value, "field 'tvlayout_seekbar_value'", SeekbarTextView.class);
            view = finder.findRequiredView(source, R.id.rb_install_tilt, "field 'rb_install_tilt' and method 'onClick'");
            finder.castView(view, R.id.rb_install_tilt, "field 'rb_install_tilt'");
            target.rb_install_tilt = (RadioButton) view;
            installTiltView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_install_horizontal, "field 'rb_install_horizontal' and method 'onClick'");
            finder.castView(view, R.id.rb_install_horizontal, "field 'rb_install_horizontal'");
            target.rb_install_horizontal = (RadioButton) view;
            installHorizontalView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // The back button gets only a click listener and has no activity field, so it is
            // reachable here solely through navigateLeftView.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T mTarget = target;
            // A second unbind ends up here because the first one nulls target at the end.
            if (mTarget == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                mTarget.iv_plus = null;
                mTarget.iv_add = null;
                mTarget.sb_sensitivity = null;
                mTarget.tvlayout_seekbar_value = null;
                mTarget.rb_install_tilt = null;
                mTarget.rb_install_horizontal = null;
                // Listeners are removed before the references are dropped, so these views stop
                // calling back into the activity after unbinding.
                ivPlusView.setOnClickListener(null);
                ivPlusView = null;
                ivAddView.setOnClickListener(null);
                ivAddView = null;
                installTiltView.setOnClickListener(null);
                installTiltView = null;
                installHorizontalView.setOnClickListener(null);
                installHorizontalView = null;
                navigateLeftView.setOnClickListener(null);
                navigateLeftView = null;

                target = null;
            }
        }
    }
}
