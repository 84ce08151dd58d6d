/*
 * Connects AlexaNameUpdateActivity's views to its fields and its click handler. bind builds a
 * binding object whose constructor looks up three views into the activity's fields. It also sends
 * clicks on four more views to the activity's single onClick, which tells them apart by view id.
 * The binding keeps those four views so that unbind can detach their listeners. unbind must follow
 * bind and may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

public class AlexaNameUpdateActivity$$ViewBinder<T extends AlexaNameUpdateActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The returned Unbinder is the only handle that can undo this binding.
        return new AlexaNameUpdateBinding<>(target, finder, source);
    }

    protected static class AlexaNameUpdateBinding<T extends AlexaNameUpdateActivity> implements Unbinder {
        protected T target;

        /**
         * Held only so that unbind can remove the click listener; the activity has no field for
         * these four views.
         */
        private View viewRightSave;

        private View viewNavigateLeft;

        private View viewNicknameHelp;

        private View viewRegionHelp;

        protected AlexaNameUpdateBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType throws if the id is not found in the source or the view is
            // not of the given class; the quoted text names the member in that error.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.et_alexa_name = finder.findRequiredViewAsType(source, R.id.et_alexa_name, "field 'et_alexa_name'", CommonEditText.class);
            target.fl_camera_name = finder.findRequiredViewAsType(source, R.id.fl_camera_name, "field 'fl_camera_name'", FlowLayout.class);
            view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
            viewRightSave = view;
            // DebouncingOnClickListener ignores further clicks until the main thread runs its next
            // posted task, which damps rapid double taps on these buttons.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_smart_nickname_help, "method 'onClick'");
            viewNicknameHelp = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_smart_region_help, "method 'onClick'");
            viewRegionHelp = view;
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
            // A second call finds target already null and throws instead of returning quietly.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mNavigateTitle = null;
            target.et_alexa_name = null;
            target.fl_camera_name = null;

            // The anonymous listeners capture target, so removing them stops the views from
            // holding the activity.
            viewRightSave.setOnClickListener(null);
            viewRightSave = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            viewNicknameHelp.setOnClickListener(null);
            viewNicknameHelp = null;
            viewRegionHelp.setOnClickListener(null);
            viewRegionHelp = null;

            this.target = null;
        }
    }
}
