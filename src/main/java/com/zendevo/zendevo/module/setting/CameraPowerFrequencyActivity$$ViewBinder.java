/*
 * Connects a CameraPowerFrequencyActivity to its inflated layout. bind creates a Binding, whose
 * constructor looks up eight views by resource id, stores them in the target's fields, and routes
 * clicks on four of them to the target's onClick. Binding also keeps its own references to those
 * four clickable views, so unbind can detach their listeners after it nulls the target's fields.
 * unbind may run at most once, after bind.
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

public class CameraPowerFrequencyActivity$$ViewBinder<T extends CameraPowerFrequencyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The Finder searches source, which is passed through unchanged. The returned Binding is
        // the only handle for undoing the binding later.
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends CameraPowerFrequencyActivity> implements Unbinder {
        /**
         * Stays non-null from construction until unbind, which treats null here as the sign that
         * the bindings are already cleared.
         */
        protected T target;

        /**
         * Kept apart from the target's field so unbind can still clear the listener after
         * mBtnNavigateLeft on the target has been set to null.
         */
        private View viewBtnNavigateLeft;

        private View viewRlOutdoor;

        private View viewRlPfLow;

        private View viewRlPfHigh;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView throws an exception quoting this description if the layout lacks
            // the id, so a layout that drops this view fails at bind time.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            target.mBtnNavigateLeft = (RelativeLayout) view;
            viewBtnNavigateLeft = view;
            // The debouncing listener drops repeated clicks that arrive before the previous one is
            // handled, so a quick double tap does not call onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // findRequiredViewAsType finds and casts in one step, so views without a click handler
            // need no separate castView call.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mIvPfOutdoor = finder.findRequiredViewAsType(source, R.id.iv_pf_outdoor, "field 'mIvPfOutdoor'", ImageView.class);
            view = finder.findRequiredView(source, R.id.rl_pf_outdoor, "field 'mRlOutdoor' and method 'onClick'");
            finder.castView(view, R.id.rl_pf_outdoor, "field 'mRlOutdoor'");
            target.mRlOutdoor = (RelativeLayout) view;
            viewRlOutdoor = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.mIvPfLow = finder.findRequiredViewAsType(source, R.id.iv_pf_low, "field 'mIvPfLow'", ImageView.class);
            view = finder.findRequiredView(source, R.id.rl_pf_low, "field 'mRlPfLow' and method 'onClick'");
            finder.castView(view, R.id.rl_pf_low, "field 'mRlPfLow'");
            target.mRlPfLow = (RelativeLayout) view;
            viewRlPfLow = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.mIvPfHigh = finder.findRequiredViewAsType(source, R.id.iv_pf_high, "field 'mIvPfHigh'", ImageView.class);
            view = finder.findRequiredView(source, R.id.rl_pf_high, "field 'mRlPfHigh' and method 'onClick'");
            finder.castView(view, R.id.rl_pf_high, "field 'mRlPfHigh'");
            target.mRlPfHigh = (RelativeLayout) view;
            viewRlPfHigh = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws here rather than calling setOnClickListener on the view
            // fields already set to null below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mBtnNavigateLeft = null;
            target.mNavigateTitle = null;
            target.mIvPfOutdoor = null;
            target.mRlOutdoor = null;
            target.mIvPfLow = null;
            target.mRlPfLow = null;
            target.mIvPfHigh = null;
            target.mRlPfHigh = null;

            // Removing the listeners stops the views from holding the anonymous listeners, each of
            // which captures the target.
            viewBtnNavigateLeft.setOnClickListener(null);
            viewBtnNavigateLeft = null;
            viewRlOutdoor.setOnClickListener(null);
            viewRlOutdoor = null;
            viewRlPfLow.setOnClickListener(null);
            viewRlPfLow = null;
            viewRlPfHigh.setOnClickListener(null);
            viewRlPfHigh = null;

            // Cleared last so that the null check above catches any later unbind call.
            this.target = null;
        }
    }
}
