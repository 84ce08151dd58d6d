/*
 * Binds the sensitivity screen's views and click handlers for BpiSensitivityActivity through
 * ButterKnife's ViewBinder contract. bind builds an ActivityUnbinder. Its constructor looks up
 * each view in source, stores it in the activity's fields, and gives the back button and the three
 * level rows debouncing listeners that all forward to the activity's onClick. unbind undoes this
 * by clearing those fields and detaching every listener. It may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class BpiSensitivityActivity$$ViewBinder<T extends BpiSensitivityActivity>
        implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target activity and the four clickable views until unbind. This lets their
     * listeners be removed even though the rows have no field on the activity.
     */
    protected static class ActivityUnbinder<T extends BpiSensitivityActivity> implements Unbinder {
        protected T target;

        /**
         * The activity keeps no field for the three rows, so these references are the only way
         * unbind can reach them.
         */
        private View leftNavView;
        private View highRowView;
        private View midRowView;
        private View lowRowView;

        protected ActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // ButterKnife fails here if the layout lacks this id. The description string names the
            // field and method in that error.
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            target.mBtnNavigateLeft = (RelativeLayout) view;

            // Kept separately so unbind can still detach the listener after the activity field has
            // been nulled.
            leftNavView = view;

            // ButterKnife's debouncing listener ignores further clicks until it is re-enabled on
            // the main thread, so a quick double tap normally reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            // Typed lookups also check the view's class, so a layout with the wrong widget type
            // fails at bind time.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mIvBpiSensitivityHigh = finder.findRequiredViewAsType(source, R.id.iv_bpi_sensitivity_high, "field 'mIvBpiSensitivityHigh'", ImageView.class);
            target.mIvBpiSensitivityMid = finder.findRequiredViewAsType(source, R.id.iv_bpi_sensitivity_mid, "field 'mIvBpiSensitivityMid'", ImageView.class);
            target.mIvBpiSensitivityLow = finder.findRequiredViewAsType(source, R.id.iv_bpi_sensitivity_low, "field 'mIvBpiSensitivityLow'", ImageView.class);

            // The rows are bound for clicks only. onClick turns their ids into levels 2, 1 and 0.
            view = finder.findRequiredView(source, R.id.rl_bpi_sensitivity_high, "method 'onClick'");
            highRowView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.rl_bpi_sensitivity_mid, "method 'onClick'");
            midRowView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.rl_bpi_sensitivity_low, "method 'onClick'");
            lowRowView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran, so a second call throws instead of touching
            // cleared views.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBtnNavigateLeft = null;
            target.mNavigateTitle = null;
            target.mIvBpiSensitivityHigh = null;
            target.mIvBpiSensitivityMid = null;
            target.mIvBpiSensitivityLow = null;


            // Detaching listeners stops the views from calling into the activity through the
            // captured target after unbinding.
            leftNavView.setOnClickListener(null);
            leftNavView = null;

            highRowView.setOnClickListener(null);
            highRowView = null;

            midRowView.setOnClickListener(null);
            midRowView = null;

            lowRowView.setOnClickListener(null);
            lowRowView = null;

            // Clearing the target marks this unbinder as spent for the check above.
            this.target = null;
        }
    }
}
