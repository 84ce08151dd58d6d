/*
 * Binds the views of a DropboxSetting screen through ButterKnife and routes three clicks to its
 * onClick. bind hands the work to SettingUnbinder. Its constructor looks up each required view by
 * id, casts it into the matching target field, and wraps the switch, the configure button and the
 * back button in DebouncingOnClickListener. Those three views are also kept on the unbinder, so
 * unbind can detach their listeners after clearing the target's fields.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class DropboxSetting$$ViewBinder<T extends DropboxSetting> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new SettingUnbinder<>(target, finder, source);
    }

    protected static class SettingUnbinder<T extends DropboxSetting> implements Unbinder {
        protected T target;

        /**
         * Kept only for unbind, which must remove the click listeners even after the target's
         * fields are cleared.
         */
        private View switchView;
        private View configView;
        /**
         * The back button has no field on the target, so this is the only reference the unbinder
         * has to it.
         */
        private View backView;

        protected SettingUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description names both the field and the click method, and findRequiredView
            // reports it when the id is missing from the layout.
            view = finder.findRequiredView(source, R.id.tb_drop_box_switch, "field 'tb_drop_box_switch' and method 'onClick'");
            finder.castView(view, R.id.tb_drop_box_switch, "field 'tb_drop_box_switch'");
            target.tb_drop_box_switch = (ToggleButton) view;
            switchView = view;
            // The debouncing listener drops rapid repeat clicks, so a double tap on the switch
            // reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // Bound as a plain View because the target field is declared as View; it is only shown
            // or hidden.
            target.ll_dropbox_info = finder.findRequiredView(source, R.id.ll_dropbox_info, "field 'll_dropbox_info'");
            target.tv_dropbox_total_capacity = finder.findRequiredViewAsType(source, R.id.tv_dropbox_total_capacity, "field 'tv_dropbox_total_capacity'", TextView.class);
            target.tv_dropbox_remain_capacity = finder.findRequiredViewAsType(source, R.id.tv_dropbox_remain_capacity, "field 'tv_dropbox_remain_capacity'", TextView.class);
            target.tv_dropbox_state_info = finder.findRequiredViewAsType(source, R.id.tv_dropbox_state_info, "field 'tv_dropbox_state_info'", TextView.class);
            view = finder.findRequiredView(source, R.id.btn_dropbox_config, "field 'btn_dropbox_config' and method 'onClick'");
            finder.castView(view, R.id.btn_dropbox_config, "field 'btn_dropbox_config'");
            target.btn_dropbox_config = (Button) view;
            configView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // Bound for its click only; DropboxSetting declares no field for this button.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tb_drop_box_switch = null;
            target.ll_dropbox_info = null;
            target.tv_dropbox_total_capacity = null;
            target.tv_dropbox_remain_capacity = null;
            target.tv_dropbox_state_info = null;
            target.btn_dropbox_config = null;

            // Each listener captures target, so removing them lets the activity be released once
            // it is unbound.
            switchView.setOnClickListener(null);
            switchView = null;
            configView.setOnClickListener(null);
            configView = null;
            backView.setOnClickListener(null);
            backView = null;

            this.target = null;
        }
    }
}
