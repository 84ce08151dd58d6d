/*
 * Connects a GatewayDetailActivity to its inflated layout. The nested binder looks up each
 * required view by id, casts it and writes it into the activity's package-visible fields. It then
 * attaches debouncing click listeners that all forward to the activity's single onClick. The
 * binder keeps the target and every view it gave a listener, so that unbind can null the
 * activity's fields, detach those listeners and drop the target. Binding happens once in the
 * constructor; unbind may run only once after that, and a second call throws.
 */
package com.zendevo.zendevo.module.setting;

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

/**
 * Entry point ButterKnife uses for this activity type; the generic bound lets it serve subclasses
 * of the activity as well.
 */
public class GatewayDetailActivity$$ViewBinder<T extends GatewayDetailActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Every lookup runs eagerly inside the binder's constructor, so a missing or mistyped view
        // fails here, at bind time, rather than on first use.
        return new GatewayDetailBinder<>(target, finder, source);
    }

    protected static class GatewayDetailBinder<T extends GatewayDetailActivity>
            implements Unbinder {
        /**
         * Non-null from construction until unbind; unbind treats null here as a sign that it
         * already ran.
         */
        protected T target;

        /**
         * Views that get a click listener are kept in these fields, apart from the activity's own
         * fields, because three of them (left navigate, right navigate image, add sub device) have
         * no activity field and unbind still has to detach their listeners.
         */
        private View viewControlArming;

        private View viewControlDisarming;

        private View viewControlHome;

        private View viewControlAlarm;

        private View viewNavigateLeft;

        private View viewNavigateRight;

        private View viewAddSubDevice;

        protected GatewayDetailBinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The quoted description strings are used only in the exception message when a
            // required view is missing or of the wrong type.
            target.mNavigateTitle = finder.findRequiredViewAsType(source,
                    R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.ivGatewayWifiStatus = finder.findRequiredViewAsType(source,
                    R.id.iv_gateway_wifi_status, "field 'ivGatewayWifiStatus'", ImageView.class);
            target.ivGatewayArmingStatus = finder.findRequiredViewAsType(source,
                    R.id.iv_gateway_arming_status, "field 'ivGatewayArmingStatus'", ImageView.class);
            target.ivGatewayBaterryStatus = finder.findRequiredViewAsType(source,
                    R.id.iv_gateway_baterry_status, "field 'ivGatewayBaterryStatus'",
                    ImageView.class);
            target.tvGatewayTempreture = finder.findRequiredViewAsType(source,
                    R.id.tv_gateway_tempreture, "field 'tvGatewayTempreture'", TextView.class);
            target.tvGatewayHumidity = finder.findRequiredViewAsType(source,
                    R.id.tv_gateway_humidity, "field 'tvGatewayHumidity'", TextView.class);
            target.tvSubDeviceNum = finder.findRequiredViewAsType(source,
                    R.id.tv_sub_device_num, "field 'tvSubDeviceNum'", TextView.class);
            target.tvSubDeviceOnlineNum = finder.findRequiredViewAsType(source,
                    R.id.tv_sub_device_online_num, "field 'tvSubDeviceOnlineNum'",
                    TextView.class);
            // One local is reused for each view that gets a listener; it is copied into its binder
            // field right away, before the next lookup overwrites it.
            View view;
            view = finder.findRequiredView(source, R.id.iv_gateway_control_arming,
                    "field 'ivGatewayControlArming' and method 'onClick'");
            target.ivGatewayControlArming = finder.castView(view, R.id.iv_gateway_control_arming,
                    "field 'ivGatewayControlArming'");
            viewControlArming = view;
            // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a
            // double tap on a control icon reaches onClick once; every listener here forwards to
            // the same method, which tells views apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_gateway_control_disarming,
                    "field 'ivGatewayControlDisarming' and method 'onClick'");
            target.ivGatewayControlDisarming = finder.castView(view, R.id.iv_gateway_control_disarming,
                    "field 'ivGatewayControlDisarming'");
            viewControlDisarming = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_gateway_control_home_defense,
                    "field 'ivGatewayControlHome' and method 'onClick'");
            target.ivGatewayControlHome = finder.castView(view, R.id.iv_gateway_control_home_defense,
                    "field 'ivGatewayControlHome'");
            viewControlHome = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_gateway_control_alarm,
                    "field 'iv_gateway_control_alarm' and method 'onClick'");
            target.iv_gateway_control_alarm = finder.castView(view, R.id.iv_gateway_control_alarm,
                    "field 'iv_gateway_control_alarm'");
            viewControlAlarm = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // These two are bound only as fields; btn_navigate_right gets no listener, and clicks
            // on the right side come from im_navigate_right below.
            target.btn_navigate_right = finder.findRequiredViewAsType(source,
                    R.id.btn_navigate_right, "field 'btn_navigate_right'", RelativeLayout.class);
            target.ll_gateway_sub_devices = finder.findRequiredViewAsType(source,
                    R.id.ll_gateway_sub_devices, "field 'll_gateway_sub_devices'", LinearLayout.class);
            // From here on, views are looked up only to wire clicks; the activity holds no field
            // for them.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.im_navigate_right, "method 'onClick'");
            viewNavigateRight = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_gateway_add_sub_device, "method 'onClick'");
            viewAddSubDevice = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        /**
         * Undoes the constructor: nulls every activity view field so the activity no longer
         * references the views, then clears and forgets each listener the binder set.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of the first unbind, so any later call lands here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mNavigateTitle = null;
            target.ivGatewayWifiStatus = null;
            target.ivGatewayArmingStatus = null;
            target.ivGatewayBaterryStatus = null;
            target.tvGatewayTempreture = null;
            target.tvGatewayHumidity = null;
            target.tvSubDeviceNum = null;
            target.tvSubDeviceOnlineNum = null;
            target.ivGatewayControlArming = null;
            target.ivGatewayControlDisarming = null;
            target.ivGatewayControlHome = null;
            target.iv_gateway_control_alarm = null;
            target.btn_navigate_right = null;
            target.ll_gateway_sub_devices = null;

            // Setting the listener to null removes the anonymous listener, which holds a reference
            // to the target activity.
            viewControlArming.setOnClickListener(null);
            viewControlArming = null;
            viewControlDisarming.setOnClickListener(null);
            viewControlDisarming = null;
            viewControlHome.setOnClickListener(null);
            viewControlHome = null;
            viewControlAlarm.setOnClickListener(null);
            viewControlAlarm = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            viewNavigateRight.setOnClickListener(null);
            viewNavigateRight = null;
            viewAddSubDevice.setOnClickListener(null);
            viewAddSubDevice = null;

            // Cleared last; a later unbind call then throws at the check above.
            this.target = null;
        }
    }
}
