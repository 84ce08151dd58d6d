/*
 * Binds the views of ShareWithFamilyDetailActivity to its fields and sends the clicks of four
 * views to its onViewClicked, using ButterKnife's Finder. bind does all the work by building an
 * ActivityUnbinder, whose constructor looks up each view in the source. It keeps the four
 * clickable views so that unbind can later detach their listeners. unbind clears every field it
 * set, and it can run only once per bind.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

public class ShareWithFamilyDetailActivity$$ViewBinder<T extends ShareWithFamilyDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder is the only handle that can later clear these bindings, so the
        // caller has to keep it.
        return new ActivityUnbinder<>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends ShareWithFamilyDetailActivity> implements Unbinder {
        /**
         * The clickable views are held here so unbind can remove their listeners. The back button
         * (btn_navigate_left) has no field on the activity, so this is its only reference.
         */
        private View navigateLeftView;
        /**
         * Stays non-null from construction until unbind. Null means the bindings were already
         * cleared.
         */
        protected T target;
        private View rightSaveView;
        private View shareButtonView;
        private View stopShareView;

        protected ActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The quoted text names the field in the error that the Finder raises when the view is
            // missing or has the wrong type.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.tv_member_name = finder.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tv_member_name'", TextView.class);
            target.tv_member_email = finder.findRequiredViewAsType(source, R.id.tv_member_email, "field 'tv_member_email'", TextView.class);
            target.rg_share_detail_period = finder.findRequiredViewAsType(source, R.id.rg_share_detail_period, "field 'rg_share_detail_period'", RadioGroup.class);
            // The view both fills a field and gets a listener, so it is found once and then cast,
            // instead of using findRequiredViewAsType.
            View view = finder.findRequiredView(source, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share' and method 'onViewClicked'");
            target.btn_share_family_detail_share = (Button) finder.castView(view, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share'");
            this.shareButtonView = view;
            // The debouncing listener drops further clicks until the current one has been handled,
            // so a quick double tap does not start two requests.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share' and method 'onViewClicked'");
            target.btn_share_family_detail_stop_share = (TextView) finder.castView(view, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share'");
            this.stopShareView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onViewClicked'");
            target.ly_navigate_rightsave = (RelativeLayout) finder.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'");
            this.rightSaveView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.tb_control_device = finder.findRequiredViewAsType(source, R.id.tb_control_device, "field 'tb_control_device'", VariableToggleButton.class);
            target.tb_alarm_messages = finder.findRequiredViewAsType(source, R.id.tb_alarm_messages, "field 'tb_alarm_messages'", VariableToggleButton.class);
            // The back button only needs a click listener, so it is found without a cast and
            // stored only in this unbinder.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind, since every stored view below would already be null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.tv_member_name = null;
            target.tv_member_email = null;
            target.rg_share_detail_period = null;
            target.btn_share_family_detail_share = null;
            target.btn_share_family_detail_stop_share = null;
            target.ly_navigate_rightsave = null;
            target.tb_control_device = null;
            target.tb_alarm_messages = null;
            // Removing the listeners drops the anonymous classes that hold the activity, so the
            // views stop referring to it.
            this.shareButtonView.setOnClickListener(null);
            this.shareButtonView = null;
            this.stopShareView.setOnClickListener(null);
            this.stopShareView = null;
            this.rightSaveView.setOnClickListener(null);
            this.rightSaveView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            // Cleared last, so any later unbind call hits the guard above.
            this.target = null;
        }
    }
}
