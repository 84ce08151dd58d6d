/*
 * Binds the device-type screen's title text view and makes three views call its onViewClicked
 * through debounced listeners: the back button, the add-camera row and the add-NVR row.
 * SelectDeviceTypeUnbinder keeps the target and those three views. unbind uses them to null the
 * title field, detach each listener and then drop the target. A second call to unbind throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddSelectDeviceTypeActivity$$ViewBinder<T extends AddSelectDeviceTypeActivity>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder viewFinder, T t, Object source) {
        return new SelectDeviceTypeUnbinder<T>(t, viewFinder, source);
    }

    protected static class SelectDeviceTypeUnbinder<T extends AddSelectDeviceTypeActivity>
            implements Unbinder {

        protected T target;

        private View navigateLeftView;

        private View addCameraView;

        private View addNvrView;

        /**
         * Only the title is stored on the activity. These three references are the only way to
         * detach the click listeners later.
         */
        protected SelectDeviceTypeUnbinder(final T target, final Finder finder, Object source) {
            this.target = target;

            View view;
            target.mNavigateTitle =
                    finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);

            // The description names only a method because no activity field receives this view;
            // ButterKnife shows this text if the id is missing.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView = view;
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.ly_add_camera, "method 'onViewClicked'");
            addCameraView = view;
            addCameraView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.ly_add_nvr, "method 'onViewClicked'");
            addNvrView = view;
            addNvrView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });


        }

        @Override
        public void unbind() {
            T t = this.target;
            // target is set to null as the last step of unbind, so null here means the bindings
            // were already cleared.
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            t.mNavigateTitle = null;

            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            addCameraView.setOnClickListener(null);
            addCameraView = null;
            addNvrView.setOnClickListener(null);
            addNvrView = null;

            // Cleared last so the guard above stops a repeated unbind.
            this.target = null;
        }
    }
}
