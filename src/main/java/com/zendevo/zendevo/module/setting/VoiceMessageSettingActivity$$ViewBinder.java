/*
 * Connects a VoiceMessageSettingActivity to its layout. bind returns an ActivityBinding, whose
 * constructor looks up four views into the activity's fields and attaches debounced click
 * listeners to five other views, each forwarding to the activity's single onClick. unbind reverses
 * this: it clears the fields, detaches the listeners and drops the target, so it can succeed only
 * once per binding.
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
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;

/**
 * Holds no state. Each bind call creates a fresh ActivityBinding, so every binding keeps its own
 * references and must be unbound on its own.
 */
public class VoiceMessageSettingActivity$$ViewBinder<T extends VoiceMessageSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityBinding<>(target, finder, source);
    }

    /**
     * Keeps the five click-source views only so that unbind can remove their listeners; the four
     * field views are stored on the target instead.
     */
    protected static class ActivityBinding<T extends VoiceMessageSettingActivity> implements Unbinder {
        protected T target;

        private View defaultSettingView;

        private View customSettingView;

        private View navigateLeftView;

        private View recordVoiceView;

        private View customDeleteView;

        /**
         * Lookups run in the written order. Each description string names the field or method that
         * a missing view id would leave unbound, so a single absent id stops binding before any
         * later listener is attached.
         */
        protected ActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.iv_message_setting_default_check = finder.findRequiredViewAsType(source, R.id.iv_message_setting_default_check, "field 'iv_message_setting_default_check'", ImageView.class);
            target.iv_message_setting_custom_check = finder.findRequiredViewAsType(source, R.id.iv_message_setting_custom_check, "field 'iv_message_setting_custom_check'", ImageView.class);
            target.sl_message_setting_custom = finder.findRequiredViewAsType(source, R.id.sl_message_setting_custom, "field 'sl_message_setting_custom'", SwipeListLayout.class);
            defaultSettingView = finder.findRequiredView(source, R.id.rl_message_setting_default, "method 'onClick'");
            // The debouncing listener ignores a click that arrives before the previous one has
            // been handled, so a quick double tap reaches onClick once.
            defaultSettingView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            customSettingView = finder.findRequiredView(source, R.id.rl_message_setting_custom, "method 'onClick'");
            customSettingView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            recordVoiceView = finder.findRequiredView(source, R.id.btn_record_voice, "method 'onClick'");
            recordVoiceView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            customDeleteView = finder.findRequiredView(source, R.id.tv_message_setting_custom_delete, "method 'onClick'");
            customDeleteView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // Copying target to a local and checking it for null makes a second unbind throw
            // instead of running against cleared references; target itself is nulled only after
            // every view is released.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.navigate_title = null;
            target.iv_message_setting_default_check = null;
            target.iv_message_setting_custom_check = null;
            target.sl_message_setting_custom = null;

            // Each anonymous listener captures target, so detaching it before dropping the view
            // reference leaves no view still pointing at the activity.
            defaultSettingView.setOnClickListener(null);
            defaultSettingView = null;
            customSettingView.setOnClickListener(null);
            customSettingView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            recordVoiceView.setOnClickListener(null);
            recordVoiceView = null;
            customDeleteView.setOnClickListener(null);
            customDeleteView = null;

            this.target = null;
        }
    }
}
