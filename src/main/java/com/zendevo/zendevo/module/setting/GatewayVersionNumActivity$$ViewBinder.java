/*
 * Fills the gateway screen's view fields on a GatewayVersionNumActivity and sends clicks on the
 * save layout and the back button to its onClick, then undoes this in unbind. bind only creates a
 * Binding, and its constructor does every lookup, so a missing or wrongly typed view fails at bind
 * time. unbind clears the six view fields, removes both click listeners and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.espsmart2k.espsmart2k.R;

public class GatewayVersionNumActivity$$ViewBinder<T extends GatewayVersionNumActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<T>(target, finder, source);
    }

    /**
     * Keeps the two clickable views because unbind needs them to detach listeners, and the target
     * field doubles as the "still bound" flag.
     */
    protected static class Binding<T extends GatewayVersionNumActivity> implements Unbinder {
        private View viewNavigateLeft;
        private View viewRightSave;
        protected T target;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.tv_gateway_version_num = finder.findRequiredViewAsType(source, R.id.tv_gateway_host_version, "field 'tv_gateway_version_num'", TextView.class);
            target.tv_gateway_ivid = finder.findRequiredViewAsType(source, R.id.tv_gateway_ivid, "field 'tv_gateway_ivid'", TextView.class);
            target.tv_gateway_mac = finder.findRequiredViewAsType(source, R.id.tv_gateway_mac, "field 'tv_gateway_mac'", TextView.class);
            target.et_gateway_name = finder.findRequiredViewAsType(source, R.id.et_gateway_name, "field 'et_gateway_name'", EditText.class);
            View view;
            // The description string names both the field and the method, so a missing view yields
            // an error that says what needed it.
            view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onClick'");
            // castView checks the view's type against RelativeLayout first, so a layout mismatch
            // is reported with the field name instead of a bare ClassCastException.
            finder.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'");
            target.ly_navigate_rightsave = (RelativeLayout) view;
            viewRightSave = view;
            // The Butter Knife debouncing listener lets a rapid double tap reach onClick once,
            // which keeps a save from being sent twice by one gesture.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The back button is bound for its click only, with no field, so the private
            // viewNavigateLeft reference is the only way to reach it again in unbind.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewNavigateLeft = view;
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
            // target is null only after an earlier unbind, so this rejects a repeated unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mNavigateTitle = null;
            target.tv_gateway_version_num = null;
            target.tv_gateway_ivid = null;
            target.tv_gateway_mac = null;
            target.et_gateway_name = null;
            target.ly_navigate_rightsave = null;

            viewRightSave.setOnClickListener(null);
            viewRightSave = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;

            // Cleared last, after the listeners are removed, so a failure earlier in unbind leaves
            // the binding still marked as bound.
            this.target = null;
        }
    }
}
