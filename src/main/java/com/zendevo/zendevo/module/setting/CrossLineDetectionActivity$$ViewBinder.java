/*
 * Binds the cross-line screen's views and click handlers to an activity instance, and later
 * releases them. bind returns an unbinder whose constructor does all the work. It looks up each
 * view by id in source, stores it in the activity's package-visible fields, and wires the back and
 * save buttons to the activity's onViewClicked(View). unbind undoes all of this and may run only
 * once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CrossLineDetectionView;

public class CrossLineDetectionActivity$$ViewBinder<T extends CrossLineDetectionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new CrossLineDetectionUnbinder<T>(target, finder, source);
    }

    protected static class CrossLineDetectionUnbinder<T extends CrossLineDetectionActivity>
            implements Unbinder {
        /**
         * Set to null by unbind; a null value marks the bindings as already cleared.
         */
        protected T target;
        /**
         * The two button views are kept here so unbind can detach their listeners.
         */
        private View navigateLeftView;
        private View saveAreaView;

        protected CrossLineDetectionUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // If the layout has no view with the given id, each lookup fails with an error that
            // names the quoted field, so a renamed id breaks binding when the screen opens rather
            // than later.
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.crossLineView = finder.findRequiredViewAsType(source, R.id.crossLine_view, "field 'crossLineView'", CrossLineDetectionView.class);
            target.crossingFromAToB = finder.findRequiredViewAsType(source, R.id.crossing_from_a_to_b, "field 'crossingFromAToB'", RadioButton.class);
            target.crossingFromBToA = finder.findRequiredViewAsType(source, R.id.crossing_from_b_to_a, "field 'crossingFromBToA'", RadioButton.class);
            target.aboveBoth = finder.findRequiredViewAsType(source, R.id.above_both, "field 'aboveBoth'", RadioButton.class);
            target.crossingFrom = finder.findRequiredViewAsType(source, R.id.crossing_from, "field 'crossingFrom'", RadioGroup.class);
            navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            // DebouncingOnClickListener filters out rapid repeat taps. Both buttons share one
            // target method, which tells them apart by view id.
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });

            saveAreaView = finder.findRequiredView(source, R.id.save_area, "method 'onViewClicked'");
            saveAreaView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            // A second call finds target already null and throws instead of touching the cleared
            // fields.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }


            target.navigateTitle = null;
            target.crossLineView = null;
            target.crossingFromAToB = null;
            target.crossingFromBToA = null;
            target.aboveBoth = null;
            target.crossingFrom = null;

            // Detaching the listeners drops the anonymous classes' hold on target, so the views no
            // longer keep the activity alive.
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            saveAreaView.setOnClickListener(null);
            saveAreaView = null;


            this.target = null;
        }
    }
}
