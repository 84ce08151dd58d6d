/*
 * Binds SettingWizardActivity's six view fields by id and attaches debounced click listeners to
 * five views, each forwarding to the activity's onClick. The back and next buttons are both fields
 * and click targets. The three rl_ rows are click targets only, and the three iv_ icons are fields
 * only. The ActivityBinding constructor does every lookup at once; its unbind clears the fields,
 * detaches all five listeners and can run only once.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class SettingWizardActivity$$ViewBinder<T extends SettingWizardActivity> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityBinding(target, finder, source);
    }

    protected static class ActivityBinding<T extends SettingWizardActivity> implements Unbinder {
        protected T target;
        /**
         * The five listener views are held here because the three rows have no field on the
         * target, and unbind needs every view to detach its listener.
         */
        private View navigateLeftView;
        private View nextButtonView;
        private View bestVideoView;
        private View optimizedView;
        private View bestBatteryLifeView;

        protected ActivityBinding(final T target, Finder finder, Object source) {

            View view;
            this.target = target;

            // findRequiredView fails with this description if the id is absent; castView then
            // checks the type before the plain cast assigns the field.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            target.mBtnNavigateLeft = (RelativeLayout) view;
            this.navigateLeftView = view;
            // DebouncingOnClickListener drops clicks in quick succession, so a double tap on back
            // or next forwards only one onClick.
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            // The title and icons are looked up and typed in one call because they take no
            // listener.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            view = finder.findRequiredView(source, R.id.btn_setting_wizard_next, "field 'mBtnSettingWizardNext' and method 'onClick'");
            finder.castView(view, R.id.btn_setting_wizard_next, "field 'mBtnSettingWizardNext'");
            target.mBtnSettingWizardNext = (Button) view;
            this.nextButtonView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            target.mIvBestVideo = finder.findRequiredViewAsType(source, R.id.iv_best_video, "field 'mIvBestVideo'", ImageView.class);
            target.mIvOptimized = finder.findRequiredViewAsType(source, R.id.iv_optimized, "field 'mIvOptimized'", ImageView.class);
            target.mIvBestBatteyLife = finder.findRequiredViewAsType(source, R.id.iv_best_battey_life, "field 'mIvBestBatteyLife'", ImageView.class);
            // Looked up with a method-only description because no field receives this row.
            view = finder.findRequiredView(source, R.id.rl_best_video, "method 'onClick'");
            this.bestVideoView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_optimized, "method 'onClick'");
            this.optimizedView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_best_battery_life, "method 'onClick'");
            this.bestBatteryLifeView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

        }

        public void unbind() {
            T target = this.target;
            // target is cleared at the end of unbind, so a second call throws here instead of
            // touching views that are already nulled.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBtnNavigateLeft = null;
            target.mNavigateTitle = null;
            target.mBtnSettingWizardNext = null;
            target.mIvBestVideo = null;
            target.mIvOptimized = null;
            target.mIvBestBatteyLife = null;

            // Each listener is removed before its reference is dropped, so the views stop calling
            // into the activity.
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.nextButtonView.setOnClickListener(null);
            this.nextButtonView = null;
            this.bestVideoView.setOnClickListener(null);
            this.bestVideoView = null;
            this.optimizedView.setOnClickListener(null);
            this.optimizedView = null;
            this.bestBatteryLifeView.setOnClickListener(null);
            this.bestBatteryLifeView = null;
            this.target = null;

        }

    }
}
