/*
 * Binds the views of ConfirmOrderActivity's layout to its fields and sends clicks on six views to
 * the activity's onClick, then undoes both on unbind. bind creates an unbinder whose constructor
 * looks up each view in source by id through Finder and assigns it to the matching activity field.
 * The unbinder keeps its own references to the clickable views, so their listeners can still be
 * removed after the activity fields are cleared. All lookups are "required", so ButterKnife fails
 * during binding when an id is missing rather than leaving a field null. unbind may run only once:
 * it nulls the fields, detaches the six listeners and drops the target, and a second call throws.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Generic over T so a subclass of ConfirmOrderActivity can reuse the same bindings.
 */
public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The caller must keep the returned Unbinder, because it holds the only references needed
        // to detach the click listeners later.
        return new ConfirmOrderActivityUnbinder<T>(target, finder, source);
    }

    /**
     * Static, so the unbinder reaches the activity only through its target field, and unbind can
     * cut that link by nulling it.
     */
    protected static class ConfirmOrderActivityUnbinder<T extends ConfirmOrderActivity> implements Unbinder {
        protected T target;

        /**
         * Each view* field holds one view that got a click listener, so unbind can remove that
         * listener even after the matching activity field is null.
         */
        private View viewNavigateLeft;

        private View viewConfirmOrder;

        private View viewServiceDetails;

        private View viewServiceHelp;

        private View viewProductService;

        private View viewCrvServiceDetails;

        /**
         * Binding happens entirely in the constructor; target is final so the anonymous listeners
         * below can capture it.
         */
        protected ConfirmOrderActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType finds the view and casts it in one step; the quoted text only
            // names the field in the error raised when the view is missing or of the wrong type.
            target.tv_product_name = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
            target.tv_product_price = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
            target.product_count = finder.findRequiredViewAsType(source, R.id.product_count, "field 'product_count'", TextView.class);
            target.product_valid = finder.findRequiredViewAsType(source, R.id.product_valid, "field 'product_valid'", TextView.class);
            target.product_country = finder.findRequiredViewAsType(source, R.id.product_country, "field 'product_country'", TextView.class);
            target.product_camera = finder.findRequiredViewAsType(source, R.id.product_camera, "field 'product_camera'", TextView.class);
            target.rb_payment_worldpay = finder.findRequiredViewAsType(source, R.id.rb_payment_worldpay, "field 'rb_payment_worldpay'", RadioButton.class);
            target.rb_payment_worldpay_master = finder.findRequiredViewAsType(source, R.id.rb_payment_worldpay_master, "field 'rb_payment_worldpay_master'", RadioButton.class);
            target.rb_payment_worldpay_visa = finder.findRequiredViewAsType(source, R.id.rb_payment_worldpay_visa, "field 'rb_payment_worldpay_visa'", RadioButton.class);
            // Views that are both fields and click sources take three steps: findRequiredView
            // finds the view, castView checks its type against the field, and the plain cast then
            // assigns it.
            view = finder.findRequiredView(source, R.id.btn_confirm_order, "field 'btn_confirm_order' and method 'onClick'");
            finder.castView(view, R.id.btn_confirm_order, "field 'btn_confirm_order'");
            target.btn_confirm_order = (Button) view;
            viewConfirmOrder = view;
            // ButterKnife's debouncing listener drops repeat clicks that arrive in quick
            // succession, then forwards the accepted click to the activity's single onClick, which
            // switches on the view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.rg_payment_method = finder.findRequiredViewAsType(source, R.id.rg_payment_method, "field 'rg_payment_method'", RadioGroup.class);
            view = finder.findRequiredView(source, R.id.cb_product_service, "field 'cb_product_service' and method 'onClick'");
            finder.castView(view, R.id.cb_product_service, "field 'cb_product_service'");
            target.cb_product_service = (CheckedTextView) view;
            viewProductService = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.tv_product_service = finder.findRequiredViewAsType(source, R.id.tv_product_service, "field 'tv_product_service'", TextView.class);
            view = finder.findRequiredView(source, R.id.iv_product_service_help, "field 'iv_product_service_help' and method 'onClick'");
            finder.castView(view, R.id.iv_product_service_help, "field 'iv_product_service_help'");
            target.iv_product_service_help = (ImageButton) view;
            viewServiceHelp = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_product_service_details, "field 'tv_product_service_details' and method 'onClick'");
            finder.castView(view, R.id.tv_product_service_details, "field 'tv_product_service_details'");
            target.tv_product_service_details = (TextView) view;
            viewServiceDetails = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // These containers are bound as plain View, so no cast or type check applies to them.
            target.rl_product_service = finder.findRequiredView(source, R.id.rl_product_service, "field 'rl_product_service'");
            target.ly_coupon_code = finder.findRequiredView(source, R.id.ly_coupon_code, "field 'ly_coupon_code'");
            target.tv_discount_product_price = finder.findRequiredViewAsType(source, R.id.tv_discount_product_price, "field 'tv_discount_product_price'", TextView.class);
            target.tv_original_product_price = finder.findRequiredViewAsType(source, R.id.tv_original_product_price, "field 'tv_original_product_price'", TextView.class);
            target.ll_coupon_currency_about = finder.findRequiredView(source, R.id.ll_coupon_currency_about, "field 'll_coupon_currency_about'");
            target.rg_product_currency = finder.findRequiredViewAsType(source, R.id.rg_product_currency, "field 'rg_product_currency'", RadioGroup.class);
            target.tv_product_coupon_code = finder.findRequiredViewAsType(source, R.id.tv_product_coupon_code, "field 'tv_product_coupon_code'", TextView.class);
            target.ll_crv_product_service = finder.findRequiredViewAsType(source, R.id.ll_crv_product_service, "field 'll_crv_product_service'", LinearLayout.class);
            // No listener is attached here; the activity sets its own click listener on this
            // checkbox in initControl.
            target.cb_crv_product_service = finder.findRequiredViewAsType(source, R.id.cb_crv_product_service, "field 'cb_crv_product_service'", CheckedTextView.class);
            view = finder.findRequiredView(source, R.id.tv_crv_product_service_details, "field 'tv_crv_product_service_details' and method 'onClick'");
            finder.castView(view, R.id.tv_crv_product_service_details, "field 'tv_crv_product_service_details'");
            target.tv_crv_product_service_details = (TextView) view;
            viewCrvServiceDetails = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The left navigation button has no activity field, only a listener, so unbind clears
            // just its listener.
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
            // Because target is nulled at the end, this guard turns a second unbind call into an
            // exception instead of a silent no-op.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_product_name = null;
            target.tv_product_price = null;
            target.product_count = null;
            target.product_valid = null;
            target.product_country = null;
            target.product_camera = null;
            target.rb_payment_worldpay = null;
            target.rb_payment_worldpay_master = null;
            target.rb_payment_worldpay_visa = null;
            target.btn_confirm_order = null;
            target.rg_payment_method = null;
            target.cb_product_service = null;
            target.tv_product_service = null;
            target.iv_product_service_help = null;
            target.tv_product_service_details = null;
            target.rl_product_service = null;
            target.ly_coupon_code = null;
            target.tv_discount_product_price = null;
            target.tv_original_product_price = null;
            target.ll_coupon_currency_about = null;
            target.rg_product_currency = null;
            target.tv_product_coupon_code = null;
            target.ll_crv_product_service = null;
            target.cb_crv_product_service = null;
            target.tv_crv_product_service_details = null;

            // Listeners are removed before the references are dropped, so these views no longer
            // call into the activity once it is torn down.
            viewConfirmOrder.setOnClickListener(null);
            viewConfirmOrder = null;
            viewProductService.setOnClickListener(null);
            viewProductService = null;
            viewServiceHelp.setOnClickListener(null);
            viewServiceHelp = null;
            viewServiceDetails.setOnClickListener(null);
            viewServiceDetails = null;
            viewCrvServiceDetails.setOnClickListener(null);
            viewCrvServiceDetails = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;

            // Clearing target last releases the activity and arms the guard at the start of
            // unbind.
            this.target = null;
        }
    }
}
