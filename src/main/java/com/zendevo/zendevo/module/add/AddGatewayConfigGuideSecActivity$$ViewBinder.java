/*
 * Connects the gateway Wi-Fi guide screen's title, animation image, next button and agreement
 * check box to its layout. The next button, check box and back button are wired to the screen's
 * onViewClicked through debouncing listeners. GuideSecUnbinder does the lookups in its constructor
 * and keeps the three clickable views. unbind uses them to detach the listeners and null the
 * screen's fields; a second call throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddGatewayConfigGuideSecActivity$$ViewBinder<T extends com.zendevo.zendevo.module.add.AddGatewayConfigGuideSecActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new GuideSecUnbinder<>(target, finder, source);
    }

    protected static class GuideSecUnbinder<T extends com.zendevo.zendevo.module.add.AddGatewayConfigGuideSecActivity> implements Unbinder {
        protected T target;

        private View wifiConfigNextView;

        private View agreeCheckView;

        private View navigateLeftView;

        protected GuideSecUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.iv_add_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
            // This view is both a field and a click target, so it is looked up once, then assigned
            // and wired. The description string covers both uses in the missing-view error.
            view = finder.findRequiredView(source, R.id.btn_wifi_config_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
            finder.castView(view, R.id.btn_wifi_config_next, "field 'btnAddCameraGuideNext'");
            // This plain cast throws ClassCastException if the layout puts something other than a
            // Button under this id.
            target.btnAddCameraGuideNext = (Button) view;
            wifiConfigNextView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ctv_wifi_config_next, "field 'chkScannextAgree' and method 'onViewClicked'");
            finder.castView(view, R.id.ctv_wifi_config_next, "field 'chkScannextAgree'");
            // Same pattern for the check box; the screen flips its checked state in onViewClicked.
            target.chkScannextAgree = (CheckedTextView) view;
            agreeCheckView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against unbinding twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.iv_add_guide_anim = null;
            target.btnAddCameraGuideNext = null;
            target.chkScannextAgree = null;

            // Listeners are removed before the references are dropped, so the views no longer
            // point back at target.
            wifiConfigNextView.setOnClickListener(null);
            wifiConfigNextView = null;
            agreeCheckView.setOnClickListener(null);
            agreeCheckView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            this.target = null;
        }
    }
}
