/*
 * Binds the alternative-add-method screen's views to the fields of an AddCameraOtherWay and sends
 * clicks on its three clickable views to the target's onClick. bind returns an OtherWayBinding
 * whose constructor does all the lookups and sets the listeners. The binding keeps the clickable
 * views itself so unbind can detach them. After the target is cleared, a second unbind throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddCameraOtherWay$$ViewBinder<T extends AddCameraOtherWay> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder viewFinder, T target, Object source) {
        return new OtherWayBinding<>(target, viewFinder, source);
    }

    /**
     * Lives from bind to unbind; it owns the listener references and the target pointer that
     * unbind clears.
     */
    protected static class OtherWayBinding<T extends AddCameraOtherWay> implements Unbinder {
        protected T target;

        /**
         * Kept only for unbind: of these three views the target holds just the manual-entry row,
         * as mLlAddCameraManul.
         */
        private View manualView;
        private View wlanView;
        private View navigateLeftView;

        protected OtherWayBinding(final T target, Finder finder, Object source) {
            this.target = target;
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            View view = finder.findRequiredView(source, R.id.ll_add_camera_manul, "field 'mLlAddCameraManul' and method 'onClick'");
            finder.castView(view, R.id.ll_add_camera_manul, "field 'mLlAddCameraManul'");
            target.mLlAddCameraManul = (LinearLayout) view;
            manualView = view;
            // Butter Knife's debouncing listener drops a click that follows another too closely,
            // so a double tap does not start two screens.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.tv_lan_title = finder.findRequiredViewAsType(source, R.id.tv_lan_title, "field 'tv_lan_title'", TextView.class);
            target.tv_lan_detail = finder.findRequiredViewAsType(source, R.id.tv_lan_detail, "field 'tv_lan_detail'", TextView.class);
            target.tv_udi_detail = finder.findRequiredViewAsType(source, R.id.tv_udi_detail, "field 'tv_udi_detail'", TextView.class);
            target.tv_udi_tittle = finder.findRequiredViewAsType(source, R.id.tv_udi_tittle, "field 'tv_udi_tittle'", TextView.class);

            // The WLAN row and the left arrow have no field on the target; only their click
            // listeners are set, and unbind removes them.
            view = finder.findRequiredView(source, R.id.ll_add_camera_wlan, "method 'onClick'");
            wlanView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T t = this.target;
            // target is nulled at the end, so a repeat call throws here instead of writing to a
            // released activity.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            t.navigate_title = null;
            t.btn_navigate_right = null;
            t.mLlAddCameraManul = null;
            t.tv_lan_title = null;
            t.tv_lan_detail = null;
            t.tv_udi_detail = null;
            t.tv_udi_tittle = null;

            // The anonymous listeners capture the target, so clearing them stops the views from
            // keeping the activity reachable after unbind.
            manualView.setOnClickListener(null);
            manualView = null;

            wlanView.setOnClickListener(null);
            wlanView = null;

            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;


            this.target = null;
        }
    }


}
