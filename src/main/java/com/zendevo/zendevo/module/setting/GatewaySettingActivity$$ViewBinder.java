/*
 * Binds GatewaySettingActivity to its layout with Butter Knife. The title text and the right-hand
 * navigation image go into the activity's fields, and nine clickable views each get a listener
 * that forwards to the activity's onClick. The Binding keeps those nine views so unbind() can
 * detach the listeners, drop every reference and mark itself cleared; calling unbind() twice
 * throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class GatewaySettingActivity$$ViewBinder<T extends GatewaySettingActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The Binding does every lookup in its constructor, so a missing required id fails at bind
        // time rather than at the first click.
        return new Binding<>(target, finder, source);
    }

    /**
     * target is non-null from construction until unbind(), and that is the only state unbind()
     * checks.
     */
    protected static class Binding<T extends GatewaySettingActivity> implements Unbinder {
        protected T target;

        /**
         * These nine views are held here rather than in the activity, which binds no field for
         * them.
         */
        private View navigateLeftButton;
        private View languageButton;
        private View accessoriesButton;
        private View deleteButton;
        private View phoneNumButton;
        private View alarmButton;
        private View versionButton;
        private View rebootButton;
        private View armingButton;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            // im_navigate_right is only stored on the activity; it gets no listener here.
            target.im_navigate_right = finder.findRequiredViewAsType(source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);

            navigateLeftButton = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            // Every listener calls the same target.onClick, so which screen or action follows
            // depends entirely on the id switch in the activity.
            navigateLeftButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            languageButton = finder.findRequiredView(source, R.id.ly_gateway_host_language, "method 'onClick'");
            languageButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            accessoriesButton = finder.findRequiredView(source, R.id.ly_gateway_accessories, "method 'onClick'");
            accessoriesButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // In the activity, the delete view opens a confirmation dialog rather than a new
            // screen, but here it is wired just like the rows.
            deleteButton = finder.findRequiredView(source, R.id.tv_gateway_delete, "method 'onClick'");
            deleteButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            phoneNumButton = finder.findRequiredView(source, R.id.ly_alarm_phone_num, "method 'onClick'");
            phoneNumButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            alarmButton = finder.findRequiredView(source, R.id.ly_gateway_alarm_setting, "method 'onClick'");
            alarmButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            versionButton = finder.findRequiredView(source, R.id.ly_gateway_host_version, "method 'onClick'");
            versionButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            rebootButton = finder.findRequiredView(source, R.id.tv_gateway_reboot, "method 'onClick'");
            rebootButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            armingButton = finder.findRequiredView(source, R.id.ly_gateway_arming_setting, "method 'onClick'");
            armingButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind(); this.target is nulled at the end, so the check
            // passes only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling these fields releases the activity's references to the bound views, even if
            // the Binding itself stays reachable.
            target.mNavigateTitle = null;
            target.im_navigate_right = null;

            // Each listener is detached before its reference is dropped; after this, clicks on
            // these views no longer reach the activity.
            navigateLeftButton.setOnClickListener(null);
            navigateLeftButton = null;
            languageButton.setOnClickListener(null);
            languageButton = null;
            accessoriesButton.setOnClickListener(null);
            accessoriesButton = null;
            deleteButton.setOnClickListener(null);
            deleteButton = null;
            phoneNumButton.setOnClickListener(null);
            phoneNumButton = null;
            alarmButton.setOnClickListener(null);
            alarmButton = null;
            versionButton.setOnClickListener(null);
            versionButton = null;
            rebootButton.setOnClickListener(null);
            rebootButton = null;
            armingButton.setOnClickListener(null);
            armingButton = null;

            // Done last, after all fields and listeners are released, so a null target always
            // marks a finished unbind.
            this.target = null;
        }
    }
}
