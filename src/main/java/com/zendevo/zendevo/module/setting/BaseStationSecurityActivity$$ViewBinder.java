/*
 * Binds the views of the base-station security screen to its activity and sends clicks on its two
 * buttons to the activity's onClick. bind returns an ActivityUnbinder whose constructor does every
 * lookup at once. The unbinder keeps the two clickable views so that unbind can later detach their
 * listeners. unbind then clears the activity's fields and its own, so it can succeed only once per
 * bind.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class BaseStationSecurityActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.BaseStationSecurityActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends com.zendevo.zendevo.module.setting.BaseStationSecurityActivity> implements Unbinder {
        protected T target;
        /**
         * The clickable views are kept here because the activity has no fields for them, and
         * unbind needs them to remove their listeners.
         */
        private View viewNavigateLeft;
        private View viewSubmit;

        protected ActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup is required, so a missing id makes the finder fail with the quoted
            // description in its message, and the view is cast to CommonEditText.
            target.et_station_username = finder.findRequiredViewAsType(source, R.id.et_station_username, "field 'et_station_username'", CommonEditText.class);
            target.et_station_password = finder.findRequiredViewAsType(source, R.id.et_station_password, "field 'et_station_password'", CommonEditText.class);
            target.et_station_username_new = finder.findRequiredViewAsType(source, R.id.et_station_username_new, "field 'et_station_username_new'", CommonEditText.class);
            target.et_station_password_new1 = finder.findRequiredViewAsType(source, R.id.et_station_password_new1, "field 'et_station_password_new1'", CommonEditText.class);
            target.et_station_password_new2 = finder.findRequiredViewAsType(source, R.id.et_station_password_new2, "field 'et_station_password_new2'", CommonEditText.class);
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.viewNavigateLeft = view;
            // The debouncing listener drops clicks that come in quick succession, so a double tap
            // on submit reaches onClick once; both buttons call the same target method, which
            // tells them apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
            this.viewSubmit = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target marks the bindings as cleared, so a second unbind throws instead of
            // touching the views again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.et_station_username = null;
                target.et_station_password = null;
                target.et_station_username_new = null;
                target.et_station_password_new1 = null;
                target.et_station_password_new2 = null;
                // Listeners are removed before their references are dropped, so the views stop
                // holding the anonymous classes that capture the activity.
                this.viewNavigateLeft.setOnClickListener(null);
                this.viewNavigateLeft = null;
                this.viewSubmit.setOnClickListener(null);
                this.viewSubmit = null;
                this.target = null;
            }
        }
    }
}
