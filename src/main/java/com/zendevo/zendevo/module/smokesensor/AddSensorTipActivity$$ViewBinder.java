/*
 * Binds AddSensorTipActivity's title, device and no-device layouts, camera list and refresh
 * button, and routes clicks on the refresh, left navigation and add-camera views to the activity's
 * onViewClicked. The ViewBinderUnbinder constructor does all lookups and keeps each clickable view
 * so unbind can detach its listener. unbind then clears the activity's fields, removes the three
 * listeners and finally drops target, after which a further unbind throws.
 */
package com.zendevo.zendevo.module.smokesensor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * {@link AddSensorTipActivity} view binder
 */
public class AddSensorTipActivity$$ViewBinder<T extends AddSensorTipActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewBinderUnbinder<>(target, finder, source);
    }

    /**
     * Simple unbinder.
     */
    protected static class ViewBinderUnbinder<T extends AddSensorTipActivity> implements Unbinder {
        protected T target;

      /**
       * These hold the clickable views rather than listeners; unbind needs them to call
       * setOnClickListener(null) on each.
       */
      private View refreshClickListener;
      private View leftClickListener;
      private View addCameraClickListener;

        /**
         * target is final because the anonymous click handlers below capture it.
         */
        protected ViewBinderUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);

            target.ly_no_devices = finder.findRequiredViewAsType(source, R.id.ly_no_devices, "field 'ly_no_devices'", LinearLayout.class);

            target.ly_devices = finder.findRequiredViewAsType(source, R.id.ly_devices, "field 'ly_devices'", LinearLayout.class);

            target.lv_cameras_list = finder.findRequiredViewAsType(source, R.id.lv_cameras_list, "field 'lv_cameras_list'", ListView.class);

            // The refresh view is both stored on the activity and given a click handler, so its
            // lookup message names the field and the method.
            view = finder.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onViewClicked'");
            target.btn_navigate_refresh = view;
            refreshClickListener = view;
            // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a
            // rapid double tap reaches onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            // The left button and add_camera have no field on the activity; only their click route
            // is set up.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            leftClickListener = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.add_camera, "method 'onViewClicked'");
            addCameraClickListener = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigateTitle = null;
            target.ly_no_devices = null;
            target.ly_devices = null;
            target.lv_cameras_list = null;
            target.btn_navigate_refresh = null;

        // Listeners are removed from the stored views, since the activity's own refresh field was
        // nulled just above.
        refreshClickListener.setOnClickListener(null);
        refreshClickListener = null;
      leftClickListener.setOnClickListener(null);
      leftClickListener = null;
      addCameraClickListener.setOnClickListener(null);
      addCameraClickListener = null;

            this.target = null;
        }
    }
}
