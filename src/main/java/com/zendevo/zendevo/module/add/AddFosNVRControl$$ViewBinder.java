/*
 * Connects the add-NVR screen's fields and buttons to views in its layout, and later disconnects
 * them. bind hands everything to NvrControlUnbinder. Its constructor looks up each required view
 * by id and stores it in the screen's field. For the back, try-again and cancel buttons it
 * attaches a debouncing click listener that forwards to the screen's onClick. The three button
 * views are kept in private fields so unbind can clear their listeners. unbind must come after
 * bind and may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddFosNVRControl$$ViewBinder<T extends com.zendevo.zendevo.module.add.AddFosNVRControl> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All binding happens in the unbinder's constructor, so the returned object both holds the
        // bound views and is the only way to release them.
        return new NvrControlUnbinder<>(target, finder, source);
    }

    protected static class NvrControlUnbinder<T extends com.zendevo.zendevo.module.add.AddFosNVRControl> implements Unbinder {
        /**
         * Non-null from construction until unbind, which uses null here to detect a second call.
         */
        protected T target;

        /**
         * Kept only so unbind can detach the listener; the screen has no field for this button.
         */
        private View navigateLeftView;

        private View tryAgainView;

        private View cancelView;

        protected NvrControlUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType fails when the id is absent from source or the view is not of
            // the given class; the quoted string names the field in that error.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mPbAddNVR = finder.findRequiredViewAsType(source, R.id.pb_add_nvr, "field 'mPbAddNVR'", ProgressBar.class);
            target.mTvLoginTipNVR = finder.findRequiredViewAsType(source, R.id.tv_login_tip_nvr, "field 'mTvLoginTipNVR'", TextView.class);
            target.mTvAddNVRProgress = finder.findRequiredViewAsType(source, R.id.tv_add_nvr_progress, "field 'mTvAddNVRProgress'", TextView.class);
            target.mIvAddNVR = finder.findRequiredViewAsType(source, R.id.iv_add_nvr, "field 'mIvAddNVR'", ImageView.class);
            target.mTvAddNVRSuccess = finder.findRequiredViewAsType(source, R.id.tv_add_nvr_success, "field 'mTvAddNVRSuccess'", TextView.class);
            target.mTvAddNVRTip = finder.findRequiredViewAsType(source, R.id.tv_add_nvr_tip, "field 'mTvAddNVRTip'", TextView.class);
            target.mRlProgress = finder.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", RelativeLayout.class);
            target.mRlAdNVRFirst = finder.findRequiredViewAsType(source, R.id.rl_ad_nvr_first, "field 'mRlAdNVRFirst'", RelativeLayout.class);
            target.mRlAddNVRFail = finder.findRequiredViewAsType(source, R.id.rl_add_nvr_fail, "field 'mRlAddNVRFail'", RelativeLayout.class);
            target.mTvAddNVRFailedDes = finder.findRequiredViewAsType(source, R.id.tv_add_nvr_failed_des, "field 'mTvAddNVRFailedDes'", TextView.class);
            // The button is looked up without a type because only its click is needed, not a field
            // of a specific class.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            // The debouncing listener ignores taps that arrive before the main thread has finished
            // with the previous one, so a rapid double tap yields one onClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_add_nvr_try_again, "method 'onClick'");
            tryAgainView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_add_nvr_cancel, "method 'onClick'");
            cancelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws here before anything is touched.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mNavigateTitle = null;
            target.mPbAddNVR = null;
            target.mTvLoginTipNVR = null;
            target.mTvAddNVRProgress = null;
            target.mIvAddNVR = null;
            target.mTvAddNVRSuccess = null;
            target.mTvAddNVRTip = null;
            target.mRlProgress = null;
            target.mRlAdNVRFirst = null;
            target.mRlAddNVRFail = null;
            target.mTvAddNVRFailedDes = null;

            // Removing the listeners drops the anonymous classes that hold target, so the views no
            // longer reference the screen after unbinding.
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            tryAgainView.setOnClickListener(null);
            tryAgainView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;

            // Clearing target last marks this unbinder as used, which the check at the top of
            // unbind relies on.
            this.target = null;
        }
    }
}
