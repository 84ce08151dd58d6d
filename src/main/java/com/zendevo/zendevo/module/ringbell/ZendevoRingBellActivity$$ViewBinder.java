/*
 * Binds ZendevoRingBellActivity's widgets for ButterKnife. bind builds a ViewHolder whose
 * constructor looks up each view in source through the Finder and assigns it to the activity's
 * package-visible fields. On eleven views it also attaches a DebouncingOnClickListener that
 * forwards to onViewClicked. The holder keeps its own references to those eleven views, so unbind
 * can detach their listeners, then null both the activity fields and its own references. unbind is
 * meant to run once after bind; a second call throws because activity has already been cleared.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

/**
 * Connects the views in activity_zendevo_ring_bell to ZendevoRingBellActivity's fields and sends
 * every registered click to onViewClicked.
 */
public class ZendevoRingBellActivity$$ViewBinder<T extends ZendevoRingBellActivity> implements ViewBinder<T> {
    /**
     * Returns a new ViewHolder. All lookups and listener wiring happen in its constructor, and the
     * returned Unbinder is the only handle that can release them later.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewHolder<>(target, finder, source);
    }

    /**
     * Holds the target only until unbind runs. A null activity is the marker that the bindings are
     * already cleared.
     */
    protected static class ViewHolder<T extends ZendevoRingBellActivity> implements Unbinder {
        /**
         * Set from the constructor's target and nulled as the last step of unbind, so its value
         * tells unbind whether it has run before.
         */
        protected T activity;

        /**
         * One reference per view that got a click listener, kept so unbind can remove each
         * listener. The two toggle views are also stored on the activity, but the row layouts are
         * held only here.
         */
        private View viewPromptLightToggle;
        private View viewNightLightToggle;
        private View viewRingInfo;
        private View viewRingSecuritySettings;
        private View viewFirmwareUpgrade;
        private View viewResetDevice;
        private View viewNavigateLeft;
        private View viewRebootCamera;
        private View viewDeleteCamera;
        private View viewRingtoneDuration;
        private View viewNightLightRow;

        /**
         * Each findRequired* call fails with a message built from its description string when the
         * id is absent or has the wrong type. A missing view in activity_zendevo_ring_bell
         * therefore stops binding here rather than leaving a null field behind.
         */
        protected ViewHolder(final T target, Finder finder, Object source) {
            activity = target;
            View view;

            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.tvRingtoneDuration = finder.findRequiredViewAsType(source, R.id.tv_ringtone_duration, "field 'tvRingtoneDuration'", TextView.class);
            target.tvNightLight = finder.findRequiredViewAsType(source, R.id.tv_night_light, "field 'tvNightLight'", TextView.class);
            // For the toggles the view is fetched once, checked with castView, then cast and
            // stored both on the activity and in the holder. This way the same instance that fills
            // the field also receives the click listener.
            view = finder.findRequiredView(source, R.id.tb_prompt_light, "field 'tb_prompt_light' and method 'onViewClicked'");
            finder.castView(view, R.id.tb_prompt_light, "field 'tb_prompt_light'");
            target.tb_prompt_light = (ToggleButton) view;
            viewPromptLightToggle = view;
            // ButterKnife's debouncing listener drops a click that arrives before the previous
            // debounced click has been re-enabled on the main thread. A rapid double tap therefore
            // reaches onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // All eleven listeners call the same method, which tells the views apart only
                    // by v.getId(). A new clickable id needs a matching case there as well as a
                    // listener here.
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_night_light, "field 'tb_night_light' and method 'onViewClicked'");
            finder.castView(view, R.id.tb_night_light, "field 'tb_night_light'");
            target.tb_night_light = (ToggleButton) view;
            viewNightLightToggle = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // These views are display-only, so they are assigned to the activity without any
            // listener or holder reference.
            target.lyPromptLight = finder.findRequiredViewAsType(source, R.id.ly_prompt_light, "field 'lyPromptLight'", LinearLayout.class);
            target.sb_volume = finder.findRequiredViewAsType(source, R.id.sb_volume, "field 'sb_volume'", SeekBar.class);
            target.tvlayout_seekbar_value = finder.findRequiredViewAsType(source, R.id.tvlayout_seekbar_value, "field 'tvlayout_seekbar_value'", SeekbarTextView.class);
            target.img_wifi_state = finder.findRequiredViewAsType(source, R.id.img_wifi_state, "field 'img_wifi_state'", ImageView.class);
            target.img_firmware_upgrade = finder.findRequiredViewAsType(source, R.id.img_firmware_upgrade, "field 'img_firmware_upgrade'", ImageView.class);
            // Row layouts have no activity field; the description only names the click method, and
            // the view is kept solely so unbind can detach its listener.
            view = finder.findRequiredView(source, R.id.ly_ring_info, "method 'onViewClicked'");
            viewRingInfo = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_ring_security_settings, "method 'onViewClicked'");
            viewRingSecuritySettings = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_firmware_upgrade, "method 'onViewClicked'");
            viewFirmwareUpgrade = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_reset_device, "method 'onViewClicked'");
            viewResetDevice = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_reboot_camera, "method 'onViewClicked'");
            viewRebootCamera = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_delete_camera, "method 'onViewClicked'");
            viewDeleteCamera = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_ringtone_duration, "method 'onViewClicked'");
            viewRingtoneDuration = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_night_light, "method 'onViewClicked'");
            viewNightLightRow = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            // Guards against a second unbind, since every view reference below would already be
            // null.
            if (activity == null) throw new IllegalStateException("Bindings already cleared.");
            // Clearing the activity fields first means the activity holds no views once unbinding
            // finishes, even though the holder still does for a few more lines.
            activity.navigateTitle = null;
            activity.tvRingtoneDuration = null;
            activity.tvNightLight = null;
            activity.tb_prompt_light = null;
            activity.tb_night_light = null;
            activity.lyPromptLight = null;
            activity.sb_volume = null;
            activity.tvlayout_seekbar_value = null;
            activity.img_wifi_state = null;
            activity.img_firmware_upgrade = null;

            // Each listener is removed before its reference is dropped. Otherwise the view would
            // keep a listener that captures target.
            viewPromptLightToggle.setOnClickListener(null);
            viewPromptLightToggle = null;
            viewNightLightToggle.setOnClickListener(null);
            viewNightLightToggle = null;
            viewRingInfo.setOnClickListener(null);
            viewRingInfo = null;
            viewRingSecuritySettings.setOnClickListener(null);
            viewRingSecuritySettings = null;
            viewFirmwareUpgrade.setOnClickListener(null);
            viewFirmwareUpgrade = null;
            viewResetDevice.setOnClickListener(null);
            viewResetDevice = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            viewRebootCamera.setOnClickListener(null);
            viewRebootCamera = null;
            viewDeleteCamera.setOnClickListener(null);
            viewDeleteCamera = null;
            viewRingtoneDuration.setOnClickListener(null);
            viewRingtoneDuration = null;
            viewNightLightRow.setOnClickListener(null);
            viewNightLightRow = null;
            // Cleared last, and this is what makes any later unbind hit the guard at the top.
            activity = null;
        }
    }
}
