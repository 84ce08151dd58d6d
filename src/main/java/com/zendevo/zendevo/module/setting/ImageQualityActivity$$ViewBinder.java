/*
 * Fills the image quality screen's view fields on an ImageQualityActivity: the back button, the
 * title and three check icons. It also sends clicks on the back button and on three option rows to
 * the activity's onClick. unbind clears the five fields, removes the four click listeners and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.espsmart2k.espsmart2k.R;

public class ImageQualityActivity$$ViewBinder<T extends ImageQualityActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<T>(target, finder, source);
    }

    /**
     * Stores the four views that carry click listeners, because unbind must reach each of them
     * again to detach it.
     */
    protected static class Binding<T extends ImageQualityActivity> implements Unbinder {
        private View viewNavigateLeft;
        private View viewBestBatteryLife;
        private View viewBestVideo;
        private View viewOptimized;
        protected T target;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The back button is bound both as a field and as a click source, so an error names
            // both uses.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            // Checks that the view is a RelativeLayout before the cast, so a layout mismatch is
            // reported with the field's name.
            finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            target.mBtnNavigateLeft = (RelativeLayout) view;
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The title and the three icons are bound as fields only and take no clicks.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mIvBestVideo = finder.findRequiredViewAsType(source, R.id.iv_best_video, "field 'mIvBestVideo'", ImageView.class);
            target.mIvOptimized = finder.findRequiredViewAsType(source, R.id.iv_optimized, "field 'mIvOptimized'", ImageView.class);
            target.mIvBestBatteyLife = finder.findRequiredViewAsType(source, R.id.iv_best_battey_life, "field 'mIvBestBatteyLife'", ImageView.class);
            // The three option rows are bound for clicks only and get no field in the activity.
            view = finder.findRequiredView(source, R.id.rl_best_battery_life, "method 'onClick'");
            viewBestBatteryLife = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_best_video, "method 'onClick'");
            viewBestVideo = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_optimized, "method 'onClick'");
            viewOptimized = view;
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
            // target is null only after unbind has already run once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBtnNavigateLeft = null;
            target.mNavigateTitle = null;
            target.mIvBestVideo = null;
            target.mIvOptimized = null;
            target.mIvBestBatteyLife = null;

            // Listeners are removed while the references still exist, since afterwards nothing
            // points at these views.
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            viewBestBatteryLife.setOnClickListener(null);
            viewBestBatteryLife = null;
            viewBestVideo.setOnClickListener(null);
            viewBestVideo = null;
            viewOptimized.setOnClickListener(null);
            viewOptimized = null;

            // Set last, so the guard above only passes once the rest of unbind has finished.
            this.target = null;
        }
    }
}
