/*
 * Wires the device-selection screen's views and back button into an IOTDeviceOptionActivity and
 * undoes that wiring on request. bind creates a Binding, whose constructor looks up four views by
 * id and stores them in the target's fields. It also routes clicks on the back button through a
 * debouncing listener to the target's onClick. unbind must run after that, and only once: it nulls
 * the fields, detaches the click listener and drops the target reference.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class IOTDeviceOptionActivity$$ViewBinder<T extends IOTDeviceOptionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends IOTDeviceOptionActivity> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can detach the listener from the back button, which has no field on the
         * target.
         */
        private View navigateLeftView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType throws an exception naming the quoted field if the id is
            // absent from the layout or the view has another type, so the layout must contain all
            // four ids.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.lv_iot_device_list = finder.findRequiredViewAsType(source, R.id.lv_iot_device_list, "field 'lv_iot_device_list'", ListView.class);
            target.iv_no_device = finder.findRequiredViewAsType(source, R.id.iv_no_device, "field 'iv_no_device'", ImageView.class);
            target.tv_no_device = finder.findRequiredViewAsType(source, R.id.tv_no_device, "field 'tv_no_device'", TextView.class);
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target is nulled at the end of this method, so a second unbind call ends here
            // with an exception.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.navigate_title = null;
            target.lv_iot_device_list = null;
            target.iv_no_device = null;
            target.tv_no_device = null;

            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            this.target = null;
        }
    }
}
