/*
 * Binds SyncTimeActivity's layout to the activity for ButterKnife. It looks up six views and
 * stores them in the activity's fields. It also attaches a click listener to seven views, and each
 * listener forwards the click to the activity's single onClick. The tb_auto_sync view fills both
 * roles. ViewBindings keeps its own references to the seven clicked views so that unbind can
 * detach their listeners and clear the activity's fields. The fields can only be read after bind
 * has run, and unbind may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Holds no state of its own: each bind call builds a fresh ViewBindings for the given target and
 * source.
 */
public class SyncTimeActivity$$ViewBinder<T extends SyncTimeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewBindings<>(target, finder, source);
    }

    /**
     * target doubles as the bound flag that unbind checks, and the seven view fields exist only so
     * their listeners can be removed later.
     */
    protected static class ViewBindings<T extends SyncTimeActivity> implements Unbinder {
        protected T target;
        private View viewTbAutoSync;
        private View viewBtSyncTime;
        private View viewLyDstTime;
        private View viewLyNtpTime;
        private View viewBtnNavigateLeft;
        private View viewLlDstTimeFormat;
        private View viewLlDstDateFormat;

        /**
         * Each findRequired lookup fails with a message naming the field or method when its id is
         * missing from source, so the layout must contain all twelve ids.
         */
        protected ViewBindings(final T target, Finder finder, Object source) {
            this.target = target;
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.tv_mobile_time = finder.findRequiredViewAsType(source, R.id.tv_mobile_time, "field 'tv_mobile_time'", TextView.class);
            target.tv_time_zone = finder.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tv_time_zone'", TextView.class);
            // The toggle is both a field and a click source, so the view from this one lookup is
            // cast into mTbAutoSync and also kept for listener removal.
            View view = finder.findRequiredView(source, R.id.tb_auto_sync, "field 'mTbAutoSync' and method 'onClick'");
            finder.castView(view, R.id.tb_auto_sync, "field 'mTbAutoSync'");
            target.mTbAutoSync = (ToggleButton) view;
            this.viewTbAutoSync = view;
            // ButterKnife's DebouncingOnClickListener drops a click that arrives before the
            // previous one has finished posting, so a quick double tap reaches onClick once;
            // onClick then dispatches on the view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.tv_time_format = finder.findRequiredViewAsType(source, R.id.tv_time_format, "field 'tv_time_format'", TextView.class);
            target.tv_date_format = finder.findRequiredViewAsType(source, R.id.tv_date_format, "field 'tv_date_format'", TextView.class);
            // The remaining six views are click sources only, so the shared local is reused and
            // each view is kept just in a ViewBindings field.
            view = finder.findRequiredView(source, R.id.bt_sync_time, "method 'onClick'");
            this.viewBtSyncTime = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_dst_time, "method 'onClick'");
            this.viewLyDstTime = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_ntp_time, "method 'onClick'");
            this.viewLyNtpTime = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.viewBtnNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_dst_time_format, "method 'onClick'");
            this.viewLlDstTimeFormat = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_dst_date_format, "method 'onClick'");
            this.viewLlDstDateFormat = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // target is set to null at the end, so a second unbind throws here instead of calling
            // methods on the already-null view fields.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.navigate_title = null;
            this.target.tv_mobile_time = null;
            this.target.tv_time_zone = null;
            this.target.mTbAutoSync = null;
            this.target.tv_time_format = null;
            this.target.tv_date_format = null;
            // Removing each listener drops an anonymous object that captures target, so the views
            // no longer hold the activity.
            this.viewTbAutoSync.setOnClickListener(null);
            this.viewTbAutoSync = null;
            this.viewBtSyncTime.setOnClickListener(null);
            this.viewBtSyncTime = null;
            this.viewLyDstTime.setOnClickListener(null);
            this.viewLyDstTime = null;
            this.viewLyNtpTime.setOnClickListener(null);
            this.viewLyNtpTime = null;
            this.viewBtnNavigateLeft.setOnClickListener(null);
            this.viewBtnNavigateLeft = null;
            this.viewLlDstTimeFormat.setOnClickListener(null);
            this.viewLlDstTimeFormat = null;
            this.viewLlDstDateFormat.setOnClickListener(null);
            this.viewLlDstDateFormat = null;
            this.target = null;
        }
    }
}
