/*
 * Generated ButterKnife binder that fills NetworkActivity's view fields and hooks up its two
 * navigation clicks. bind only builds a Binding, whose constructor looks up every required view by
 * id in source through the Finder, stores each one in the activity's package-private fields, and
 * attaches debouncing listeners that forward to the activity's onClick. The Binding keeps the two
 * clickable views so that unbind can detach their listeners after it has nulled the activity
 * fields. unbind clears the activity reference last, so a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.TitleErrorTipText;

public class NetworkActivity$$ViewBinder<T extends NetworkActivity> implements ViewBinder<T> {

    /**
     * Each call builds a new Binding whose constructor does all lookups at once; the returned
     * Unbinder is the only handle for undoing them.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Simple Implementation of {@link Unbinder} that cares for unbinding views
     * for {@link NetworkActivity}.
     *
     * @param <T> The type of the activity being bound.
     */
    protected static class Binding<T extends NetworkActivity> implements Unbinder {
        /**
         * Activity whose views are bound.
         */
        protected T activity;

        /**
         * View bound to R.id.btn_navigate_left
         */
        private View navigateLeftView;
        /**
         * View bound to R.id.ly_navigate_righ_skip
         */
        private View skipView;

        /**
         * Binds the views and click listeners of the activity.
         *
         * @param target The activity whose views are bound.
         */
        protected Binding(final T target, Finder finder, Object source) {
            this.activity = target;
            // A required lookup fails if the id is absent or the view has another type, and the
            // quoted description names the field in that error, so the layout must contain all of
            // these ids.
            target.wifi_ssid = finder.findRequiredViewAsType(source, R.id.wifi_ssid, "field 'wifi_ssid'", TextView.class);
            target.iv_lock = finder.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
            target.iv_curr_strong = finder.findRequiredViewAsType(source, R.id.iv_curr_strong, "field 'iv_curr_strong'", ImageView.class);
            target.lv_wifisetting = finder.findRequiredViewAsType(source, R.id.lv_wifisetting, "field 'lv_wifisetting'", ListView.class);
            target.tv_title_error_tip = finder.findRequiredViewAsType(source, R.id.tv_title_errortip, "field 'tv_title_error_tip'", TitleErrorTipText.class);
            target.tv_camera_setting_network_note = finder.findRequiredViewAsType(source, R.id.tv_camera_setting_network_note, "field 'tv_camera_setting_network_note'", TextView.class);
            target.tv_navigate_righ_skip = finder.findRequiredViewAsType(source, R.id.tv_navigate_righ_skip, "field 'tv_navigate_righ_skip'", TextView.class);

            // The description names both a field and the onClick method because this one view
            // feeds btnNavigateLeft and the click listener below.
            View navigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btnNavigateLeft' and method 'onClick'");
            finder.castView(navigateLeft, R.id.btn_navigate_left, "field 'btnNavigateLeft'");
            target.btnNavigateLeft = (RelativeLayout) navigateLeft;
            navigateLeftView = navigateLeft;
            // The listener passes the clicked view to target.onClick, whose switch on the view id
            // picks the action; DebouncingOnClickListener drops rapid repeat taps.
            navigateLeft.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            View skip = finder.findRequiredView(source, R.id.ly_navigate_righ_skip, "field 'ly_navigate_righ_skip' and method 'onClick'");
            finder.castView(skip, R.id.ly_navigate_righ_skip, "field 'ly_navigate_righ_skip'");
            target.ly_navigate_righ_skip = (RelativeLayout) skip;
            skipView = skip;
            skip.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // activity is nulled at the end of unbind, so a second call lands here and throws
            // instead of touching views that were already cleared.
            if (this.activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.activity.wifi_ssid = null;
            this.activity.iv_lock = null;
            this.activity.iv_curr_strong = null;
            this.activity.lv_wifisetting = null;
            this.activity.tv_title_error_tip = null;
            this.activity.tv_camera_setting_network_note = null;
            this.activity.tv_navigate_righ_skip = null;
            this.activity.btnNavigateLeft = null;
            this.activity.ly_navigate_righ_skip = null;

            // The kept references are needed here because the activity fields were nulled above;
            // without this step the anonymous listeners, which hold target, would stay attached to
            // the views.
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.skipView.setOnClickListener(null);
            this.skipView = null;

            this.activity = null;
        }
    }
}
