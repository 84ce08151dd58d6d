/*
 * Connects the views of an AddRingbellActivity layout to that activity's fields, routes six
 * clickable views to its onClick method, and undoes all of it on request. bind creates a
 * BindingHolder. Its constructor looks up each required view in source by resource id through the
 * Finder, stores it in the target, and installs a debouncing click listener. The holder keeps its
 * own reference to every clickable view so that unbind can detach the listeners later. unbind
 * nulls the target's fields, clears each listener and then drops the target, so a second call
 * throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

/**
 * The type parameter is bounded by AddRingbellActivity, so this binder also fits subclasses of
 * that activity.
 */
public class AddRingbellActivity$$ViewBinder<T extends AddRingbellActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call returns a new holder. All lookups and listener wiring happen in its
        // constructor, so a missing or mistyped required view fails at bind time rather than at
        // first use.
        return new BindingHolder<>(target, finder, source);
    }

    /**
     * Holds the target and the clickable views between bind and unbind. A null target marks the
     * bindings as already cleared.
     */
    protected static class BindingHolder<T extends AddRingbellActivity> implements Unbinder {
        /**
         * These are kept only so unbind can remove the click listeners. Except for
         * btn_navigate_left, the clickable views have no field on the target, so these are their
         * only references here.
         */
        private View btn_add_gateway_name_commitView;
        private View btn_cancelView;
        private View btn_navigate_leftView;
        private View btn_reset_confirmView;
        private View btn_try_againView;
        protected T target;
        private View tv_ringbell_how_resetView;

        protected BindingHolder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup both finds and casts the view. The description string names the field in
            // the error raised when the id is missing or the view has another type.
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.tv_add_fail_detail = finder.findRequiredViewAsType(source, R.id.tv_add_fail_detail, "field 'tv_add_fail_detail'", TextView.class);
            target.iv_add_gateway_anim = finder.findRequiredViewAsType(source, R.id.iv_add_gateway_anim, "field 'iv_add_gateway_anim'", ImageView.class);
            target.tv_add_gateway_tip = finder.findRequiredViewAsType(source, R.id.tv_add_gateway_tip, "field 'tv_add_gateway_tip'", TextView.class);
            target.tv_registe_server_tip = finder.findRequiredViewAsType(source, R.id.tv_registe_server_tip, "field 'tv_registe_server_tip'", TextView.class);
            target.llAddGatewaySuccess = finder.findRequiredViewAsType(source, R.id.ll_add_gateway_success, "field 'llAddGatewaySuccess'", LinearLayout.class);
            target.llAddGatewayFaild = finder.findRequiredViewAsType(source, R.id.ll_add_gateway_faild, "field 'llAddGatewayFaild'", LinearLayout.class);
            target.ll_add_gateway_reset = finder.findRequiredViewAsType(source, R.id.ll_add_gateway_reset, "field 'll_add_gateway_reset'", LinearLayout.class);
            // The layout id and the field name differ here and on the next line. The binding goes
            // by id, so renaming the field alone does not change which view is found.
            target.et_gateway_name = finder.findRequiredViewAsType(source, R.id.et_gateway_device_name, "field 'et_gateway_name'", CommonEditText.class);
            target.fl_ringbell_name = finder.findRequiredViewAsType(source, R.id.fl_gateway_name, "field 'fl_ringbell_name'", FlowLayout.class);
            // This view is both a field and a click target, so it is found once and then stored in
            // both the target and the holder.
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onClick'");
            // The result of castView is discarded. The call acts as a type check with a
            // descriptive message, and the plain cast below does the assignment.
            finder.castView(view, R.id.btn_navigate_left, "field 'btn_navigate_left'");
            target.btn_navigate_left = (RelativeLayout) view;
            this.btn_navigate_leftView = view;
            // The debouncing listener drops a click that follows another too closely, so a double
            // tap does not run onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    // All six listeners forward to the same onClick, which dispatches on the
                    // clicked view's id.
                    target.onClick(clicked);
                }
            });
            // From here on, views are bound for clicks only, and the target gets no field for
            // them.
            View view2 = finder.findRequiredView(source, R.id.btn_add_gateway_name_commit, "method 'onClick'");
            this.btn_add_gateway_name_commitView = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            View view3 = finder.findRequiredView(source, R.id.tv_ringbell_how_reset, "method 'onClick'");
            this.tv_ringbell_how_resetView = view3;
            view3.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            View view4 = finder.findRequiredView(source, R.id.btn_try_again, "method 'onClick'");
            this.btn_try_againView = view4;
            view4.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            View view5 = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
            this.btn_cancelView = view5;
            view5.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            View view6 = finder.findRequiredView(source, R.id.btn_reset_confirm, "method 'onClick'");
            this.btn_reset_confirmView = view6;
            view6.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            T t = this.target;
            // target is nulled at the end of unbind, so a second call reaches this throw.
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Nulling the target's fields lets the activity drop its view references once unbound.
            t.navigateTitle = null;
            t.tv_add_fail_detail = null;
            t.iv_add_gateway_anim = null;
            t.tv_add_gateway_tip = null;
            t.tv_registe_server_tip = null;
            t.llAddGatewaySuccess = null;
            t.llAddGatewayFaild = null;
            t.ll_add_gateway_reset = null;
            t.et_gateway_name = null;
            t.fl_ringbell_name = null;
            t.btn_navigate_left = null;
            // Each listener is removed before the holder forgets its view; otherwise the view
            // would keep a listener that still reaches the target.
            this.btn_navigate_leftView.setOnClickListener(null);
            this.btn_navigate_leftView = null;
            this.btn_add_gateway_name_commitView.setOnClickListener(null);
            this.btn_add_gateway_name_commitView = null;
            this.tv_ringbell_how_resetView.setOnClickListener(null);
            this.tv_ringbell_how_resetView = null;
            this.btn_try_againView.setOnClickListener(null);
            this.btn_try_againView = null;
            this.btn_cancelView.setOnClickListener(null);
            this.btn_cancelView = null;
            this.btn_reset_confirmView.setOnClickListener(null);
            this.btn_reset_confirmView = null;
            // Cleared last, so the check above treats the whole unbind as done.
            this.target = null;
        }
    }
}
