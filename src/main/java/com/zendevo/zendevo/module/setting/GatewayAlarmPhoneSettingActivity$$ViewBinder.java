/*
 * Binds the setting activity's annotated fields and two click handlers to views found through a
 * Finder, and undoes that wiring on unbind. bind only creates a binding object, whose constructor
 * looks up each required view by resource id, stores it on the target, and attaches debouncing
 * listeners that forward to target.onClick. The binding keeps its own references to the two
 * clickable views so unbind can detach their listeners later. unbind may run once: a second call
 * finds target null and throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class GatewayAlarmPhoneSettingActivity$$ViewBinder<T extends GatewayAlarmPhoneSettingActivity> implements ViewBinder<T> {
    
    /**
     * Lives from bind to unbind; a null target marks the bindings as already cleared.
     */
    protected static class GatewayAlarmPhoneSettingActivityBinding<T extends GatewayAlarmPhoneSettingActivity> implements Unbinder {
        protected T target;

        @Override
        public void unbind() {
            T t = this.target;
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                t.mNavigateTitle = null;
                t.lyNavigateRightsave = null;
                t.etPhoneNumber1 = null;
                t.etPhoneNumber2 = null;
                t.etPhoneNumber3 = null;
                t.etAreaCode1 = null;
                t.etAreaCode2 = null;
                t.etAreaCode3 = null;
                // Listeners are detached before the references are dropped, so these views stop
                // calling into the activity after unbind.
                this.rightSaveView.setOnClickListener(null);
                this.rightSaveView = null;
                this.leftView.setOnClickListener(null);
                this.leftView = null;
                this.target = null;
            }
        }

        /**
         * Kept only so unbind can remove the listeners; the activity has no field for the back
         * button.
         */
        private View leftView;
        private View rightSaveView;

        protected GatewayAlarmPhoneSettingActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            // The description names both the field and the method, so the Finder's error for a
            // missing view says which binding needed it.
            View view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'lyNavigateRightsave' and method 'onClick'");
            finder.castView(view, R.id.ly_navigate_rightsave, "field 'lyNavigateRightsave'");
            target.lyNavigateRightsave = (RelativeLayout) view;
            this.rightSaveView = view;
            // The debouncing listener ignores repeat clicks that arrive before the previous one is
            // handled, so a quick double tap on save triggers onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.etPhoneNumber1 = finder.findRequiredViewAsType(source, R.id.et_phone_number_1, "field 'etPhoneNumber1'", EditText.class);
            target.etPhoneNumber2 = finder.findRequiredViewAsType(source, R.id.et_phone_number_2, "field 'etPhoneNumber2'", EditText.class);
            target.etPhoneNumber3 = finder.findRequiredViewAsType(source, R.id.et_phone_number_3, "field 'etPhoneNumber3'", EditText.class);
            target.etAreaCode1 = finder.findRequiredViewAsType(source, R.id.et_area_code_1, "field 'etAreaCode1'", EditText.class);
            target.etAreaCode2 = finder.findRequiredViewAsType(source, R.id.et_area_code_2, "field 'etAreaCode2'", EditText.class);
            target.etAreaCode3 = finder.findRequiredViewAsType(source, R.id.et_area_code_3, "field 'etAreaCode3'", EditText.class);
            // Looked up only to attach the click handler, since no field is bound to this view.
            View view2 = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.leftView = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Unbinder bind(Finder finder, T target, Object source) {
        // A new binding is made per call, and it takes hold of the target's fields at once.
        return new GatewayAlarmPhoneSettingActivityBinding(target, finder, source);
    }
}
