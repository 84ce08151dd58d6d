/*
 * Binds the gateway detail screen's views to fields of a GatewayDetailActivity2 and sends their
 * clicks to its onClick method. bind creates a Binding, and that constructor does all the work. It
 * looks up each view by id in the source, assigns it to the target's field, and attaches a
 * debouncing click listener to the seven clickable views. The Binding keeps those seven views so
 * unbind can detach their listeners. unbind then clears every field it set and the target
 * reference, so it can succeed only once per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Implements Butter Knife's ViewBinder, with T bounded by GatewayDetailActivity2 so the target's
 * package-level fields and onClick can be reached directly.
 */
public class GatewayDetailActivity2$$ViewBinder<T extends GatewayDetailActivity2> implements
        ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder is fully bound by the time bind returns, because all lookups run
        // inside the Binding constructor.
        return new Binding<T>(target, finder, source);
    }

    /**
     * Holds the target and each view that got a click listener. The listeners capture the target,
     * so unbind must remove them for the views to stop calling into it.
     */
    protected static class Binding<T extends GatewayDetailActivity2> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind can remove this view's click listener; the same holds for the six
         * view fields below.
         */
        private View viewArming;

        private View viewDisarming;

        private View viewHomeDefense;

        private View viewAlarm;

        private View viewNavigateLeft;

        private View viewNavigateRight;

        private View viewAccessoriesManagement;



        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws, naming the field, when the id is missing from the
            // layout or the view has another type. A layout mismatch therefore fails at bind time
            // instead of leaving a null field.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.ivGatewayWifiStatus = finder.findRequiredViewAsType(source, R.id.iv_gateway_wifi_status, "field 'ivGatewayWifiStatus'", ImageView.class);
            target.ivGatewayArmingStatus = finder.findRequiredViewAsType(source, R.id.iv_gateway_arming_status, "field 'ivGatewayArmingStatus'", ImageView.class);
            target.tvGatewayArmingStatus = finder.findRequiredViewAsType(source, R.id.tv_gateway_arming_status, "field 'tvGatewayArmingStatus'", TextView.class);
            target.tvGatewayArmingTip = finder.findRequiredViewAsType(source, R.id.tv_gateway_arming_tip, "field 'tvGatewayArmingTip'", TextView.class);
            target.ivGatewayBaterryStatus = finder.findRequiredViewAsType(source, R.id.iv_gateway_baterry_status, "field 'ivGatewayBaterryStatus'", ImageView.class);
            target.tvGatewayTempreture = finder.findRequiredViewAsType(source, R.id.tv_gateway_tempreture, "field 'tvGatewayTempreture'", TextView.class);
            target.tvGatewayHumidity = finder.findRequiredViewAsType(source, R.id.tv_gateway_humidity, "field 'tvGatewayHumidity'", TextView.class);
            View view;
            // Each of the four control views is both a field and a click target. It is found once,
            // type-checked by castView, cast to TextView, and stored twice: in the target field
            // and in the local field that unbind uses.
            view = finder.findRequiredView(source, R.id.iv_gateway_control_arming, "field 'ivGatewayControlArming' and method 'onClick'");
            finder.castView(view, R.id.iv_gateway_control_arming, "field 'ivGatewayControlArming'");
            target.ivGatewayControlArming = (TextView) view;
            viewArming = view;
            // The DebouncingOnClickListener filters rapid repeat clicks and forwards the rest to
            // the one target.onClick, which tells the views apart by their ids.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_gateway_control_disarming, "field 'ivGatewayControlDisarming' and method 'onClick'");
            finder.castView(view, R.id.iv_gateway_control_disarming, "field 'ivGatewayControlDisarming'");
            target.ivGatewayControlDisarming = (TextView) view;
            viewDisarming = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_gateway_control_home_defense, "field 'ivGatewayControlHome' and method 'onClick'");
            finder.castView(view, R.id.iv_gateway_control_home_defense, "field 'ivGatewayControlHome'");
            target.ivGatewayControlHome = (TextView) view;
            viewHomeDefense = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_gateway_control_alarm, "field 'ivGatewayControlAlarm' and method 'onClick'");
            finder.castView(view, R.id.iv_gateway_control_alarm, "field 'ivGatewayControlAlarm'");
            target.ivGatewayControlAlarm = (TextView) view;
            viewAlarm = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // These views take no clicks, so they are only looked up and typed, with no local copy
            // kept.
            target.btn_navigate_right = finder.findRequiredViewAsType(source, R.id.btn_navigate_right, "field 'btn_navigate_right'", FrameLayout.class);
            target.llGwArmingStatus = finder.findRequiredViewAsType(source, R.id.ll_gw_arming_status, "field 'llGwArmingStatus'", LinearLayout.class);
            // The navigate-left, navigate-right and accessories views are click targets only: no
            // target field receives them, so only the local reference is kept. The right-hand one
            // is looked up by R.id.im_navigate_right, a different id from the btn_navigate_right
            // field bound above.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.im_navigate_right, "method 'onClick'");
            viewNavigateRight = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_accessories_management, "method 'onClick'");
            viewAccessoriesManagement = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds the target already null and throws here, because the last step
            // of a successful unbind clears it.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the target's fields stops the activity from holding views of a layout that
            // is being torn down.
            target.mNavigateTitle = null;
            target.ivGatewayWifiStatus = null;
            target.ivGatewayArmingStatus = null;
            target.tvGatewayArmingStatus = null;
            target.tvGatewayArmingTip = null;
            target.ivGatewayBaterryStatus = null;
            target.tvGatewayTempreture = null;
            target.tvGatewayHumidity = null;
            target.ivGatewayControlArming = null;
            target.ivGatewayControlDisarming = null;
            target.ivGatewayControlHome = null;
            target.ivGatewayControlAlarm = null;
            target.btn_navigate_right = null;
            target.llGwArmingStatus = null;

            // Each listener is removed before its reference is dropped, which breaks the path from
            // the view back to the target captured by the anonymous listener.
            viewArming.setOnClickListener(null);
            viewArming = null;
            viewDisarming.setOnClickListener(null);
            viewDisarming = null;
            viewHomeDefense.setOnClickListener(null);
            viewHomeDefense = null;
            viewAlarm.setOnClickListener(null);
            viewAlarm = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            viewNavigateRight.setOnClickListener(null);
            viewNavigateRight = null;
            viewAccessoriesManagement.setOnClickListener(null);
            viewAccessoriesManagement = null;

            // Cleared last, so any later call hits the guard at the top of this method.
            this.target = null;
        }
    }

}
