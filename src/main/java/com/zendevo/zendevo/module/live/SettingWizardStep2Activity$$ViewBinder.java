/*
 * Binds SettingWizardStep2Activity's title and two detection icons by id, and attaches debounced
 * listeners to four views that each forward to the activity's onClick. Unlike the first step's
 * binder, back and next are click targets only here and have no field on the target. unbind clears
 * the three fields, detaches all four listeners and can run only once.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class SettingWizardStep2Activity$$ViewBinder<T extends SettingWizardStep2Activity> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityBinding(target, finder, source);
    }

    protected static class ActivityBinding<T extends SettingWizardStep2Activity> implements Unbinder {
        protected T target;
        /**
         * All four listener views are kept only so unbind can remove their listeners.
         */
        private View humanDetectView;
        private View activityDetectView;
        private View navigateLeftView;
        private View nextButtonView;

        protected ActivityBinding(final T target, Finder finder, Object source) {

            this.target = target;

            // findRequiredViewAsType fails with this description if the id is absent or the view
            // has a different type.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mIvHumanDetect = finder.findRequiredViewAsType(source, R.id.iv_human_detect, "field 'mIvHumanDetect'", ImageView.class);
            target.mIvActivityDetect = finder.findRequiredViewAsType(source, R.id.iv_activity_detect, "field 'mIvActivityDetect'", ImageView.class);
            // The debouncing listener drops clicks that arrive in quick succession, so rapid taps
            // give one onClick.
            View view = finder.findRequiredView(source, R.id.rl_human_detect, "method 'onClick'");
            this.humanDetectView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_activity_detect, "method 'onClick'");
            this.activityDetectView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            // Next is bound by method only, so the activity reaches it solely through the id
            // switch in onClick.
            view = finder.findRequiredView(source, R.id.btn_setting_wizard_next, "method 'onClick'");
            this.nextButtonView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

        }

        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a repeated call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mNavigateTitle = null;
            target.mIvHumanDetect = null;
            target.mIvActivityDetect = null;

            // Detaching each listener before dropping its reference stops the views from calling
            // into the activity after unbind.
            this.humanDetectView.setOnClickListener(null);
            this.humanDetectView = null;
            this.activityDetectView.setOnClickListener(null);
            this.activityDetectView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.nextButtonView.setOnClickListener(null);
            this.nextButtonView = null;
            this.target = null;

        }

    }
}
