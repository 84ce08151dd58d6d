/*
 * Binds LocalStorageActivity's navigation button, title, three storage labels, overwrite toggle
 * and format button, and routes navigation-button clicks to the activity's onClick. The unbinder
 * fills the target's fields in its constructor and sets them back to null in unbind. It keeps only
 * the navigation view, whose listener unbind has to remove. Every lookup is required, so the
 * layout must contain all seven ids.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class LocalStorageActivity$$ViewBinder<T extends LocalStorageActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LocalStorageUnbinder<>(target, finder, source);
    }

    protected static class LocalStorageUnbinder<T extends LocalStorageActivity> implements Unbinder {
        protected T target;
        private View navigateLeftView;

        protected LocalStorageUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // The navigation view is looked up once and used twice: it is cast into
            // mBtnNavigateLeft and given the click listener. The description names both uses for
            // ButterKnife's error message.
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            // castView fails with an error naming the field if the view is not a RelativeLayout.
            target.mBtnNavigateLeft = (RelativeLayout) finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mTvStorageTotal = finder.findRequiredViewAsType(source, R.id.tv_storage_total, "field 'mTvStorageTotal'", TextView.class);
            target.mTvStorageUsed = finder.findRequiredViewAsType(source, R.id.tv_storage_used, "field 'mTvStorageUsed'", TextView.class);
            target.mTvStorageAvaiable = finder.findRequiredViewAsType(source, R.id.tv_storage_avaiable, "field 'mTvStorageAvaiable'", TextView.class);
            // Only the navigation view gets a listener here; the toggle and the format button are
            // bound as fields only.
            target.mTbEnableOverwrite = finder.findRequiredViewAsType(source, R.id.tb_enable_overwrite, "field 'mTbEnableOverwrite'", ToggleButton.class);
            target.mBtnFormat = finder.findRequiredViewAsType(source, R.id.btn_format, "field 'mBtnFormat'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because target is set to null at the end of the first.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mBtnNavigateLeft = null;
                target.mNavigateTitle = null;
                target.mTvStorageTotal = null;
                target.mTvStorageUsed = null;
                target.mTvStorageAvaiable = null;
                target.mTbEnableOverwrite = null;
                target.mBtnFormat = null;

                // The listener is removed so the view no longer holds the activity through the
                // anonymous listener.
                this.navigateLeftView.setOnClickListener(null);
                this.navigateLeftView = null;

                this.target = null;
            }
        }
    }
}
