/*
 * Binds the account-edit screen's views to the fields of an AddCameraModifyAccount and sends
 * clicks on four of its views to the target's onClick. bind does no lookups itself; it builds a
 * ModifyAccountBinding, whose constructor finds every view at once. The description strings passed
 * to each finder call name the field or method that needs the view. The binding keeps its own
 * references to the clickable views so that unbind can detach their listeners. unbind can run only
 * once, because it clears the target last.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class AddCameraModifyAccount$$ViewBinder<T extends AddCameraModifyAccount> implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder viewFinder, T target, Object source) {
        return new ModifyAccountBinding<>(target, viewFinder, source);
    }

    /**
     * Holds the target and the clickable views between bind and unbind, and is the Unbinder that
     * bind returns.
     */
    protected static class ModifyAccountBinding<T extends AddCameraModifyAccount> implements Unbinder {
        protected T target;

        /**
         * These four views are kept only so unbind can remove the listeners set on them; the
         * target holds none of them except forget_psw_username.
         */
        private View forgetPswView;
        private View navigateLeftView;
        private View cancelView;
        private View connView;

        protected ModifyAccountBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.et_add_camera_username = finder.findRequiredViewAsType(source, R.id.et_add_camera_username, "field 'et_add_camera_username'", CommonEditText.class);
            target.et_add_camera_password = finder.findRequiredViewAsType(source, R.id.et_add_camera_password, "field 'et_add_camera_password'",CommonEditText.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            target.mTvAddCameraTip = finder.findRequiredViewAsType(source, R.id.tv_add_camera_tip, "field 'mTvAddCameraTip'", TextView.class);
            View view = finder.findRequiredView(source, R.id.forget_psw_username, "field 'forget_psw_username' and method 'onClick'");
            finder.castView(view, R.id.forget_psw_username, "field 'forget_psw_username'");
            // Sets the target field through a plain cast; the value from castView on the line
            // above is not used.
            target.forget_psw_username = (TextView) view;
            forgetPswView = view;
            // Butter Knife's DebouncingOnClickListener calls doClick for a click and drops further
            // clicks that come too soon after it, so one tap cannot run onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            // The left navigation button gets a click handler only; the target has no field for
            // it, so unbind clears just the listener.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
            cancelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_conn, "method 'onClick'");
            connView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

        }

        @Override
        public void unbind() {
            T t = this.target;
            // target is nulled at the end of unbind, so this check makes a second unbind call
            // throw instead of touching released views.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            t.et_add_camera_username = null;
            t.et_add_camera_password = null;
            t.navigate_title = null;
            t.btn_navigate_right = null;
            t.mTvAddCameraTip = null;
            t.forget_psw_username = null;

            // Each anonymous listener captures the target, so setting it to null means the view no
            // longer keeps the activity reachable.
            forgetPswView.setOnClickListener(null);
            forgetPswView = null;

            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            cancelView.setOnClickListener(null);
            cancelView = null;

            connView.setOnClickListener(null);
            connView = null;

            // Cleared last so that the guard above can tell a finished unbind from one in
            // progress.
            this.target = null;
        }
    }


}
