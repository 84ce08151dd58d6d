/*
 * Binds the activity's views to its fields and sends clicks on seven of them to its single
 * onClick(View) method, then undoes both on unbind. bind() hands all the work to a ViewUnbinder,
 * whose constructor looks up each view by id through the Finder and stores it on the target. For
 * every clickable view it also keeps a private reference, so unbind can detach the listener later.
 * unbind may run only once: it clears the target last, and a second call then throws.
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
import com.zendevo.zendevo.common.userwidget.DoorbellCropImageView;

public class AlarmTwoAreaSettingActivity$$ViewBinder<T extends AlarmTwoAreaSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The returned object holds the bindings and is also what undoes them, so the caller must
        // keep it to call unbind.
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target plus one reference per clickable view. Listener removal therefore does not
     * depend on the target's fields, which unbind nulls first.
     */
    protected static class ViewUnbinder<T extends AlarmTwoAreaSettingActivity> implements Unbinder {
        protected T target;
        /**
         * One field per view that gets a click listener. The last of them, the right save layout,
         * has no field on the target at all and is reachable only here.
         */
        private View viewNavigateLeft;
        private View viewCommentRight;
        private View viewConnFail;
        private View viewAddArea;
        private View viewSaveArea;
        private View viewDeleteArea;
        private View viewNavigateRightSave;

        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // A required lookup fails at once when the layout lacks this id, rather than leaving a
            // null field. The description string names the field and method for that error.
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            // The field description is passed so that a type mismatch is reported against
            // mBtnNavigateLeft. The assignment below then uses a plain cast.
            finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            target.mBtnNavigateLeft = (RelativeLayout) view;
            viewNavigateLeft = view;
            // Every listener forwards to the same target.onClick, which tells the views apart by
            // id. Debouncing means a quick double tap is delivered once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Views without click handlers are looked up and cast in one call, and no private
            // reference is kept for them.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.cropImageView = finder.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", DoorbellCropImageView.class);
            target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);

            view = finder.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
            finder.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'");
            target.imgv_conn_fail = (ImageView) view;
            viewConnFail = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            target.tv_connect_error_describe = finder.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
            target.fl_loading = finder.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);

            view = finder.findRequiredView(source, R.id.add_area, "field 'add_area' and method 'onClick'");
            finder.castView(view, R.id.add_area, "field 'add_area'");
            target.add_area = (ImageView) view;
            viewAddArea = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.delete_area, "field 'delete_area' and method 'onClick'");
            finder.castView(view, R.id.delete_area, "field 'delete_area'");
            target.delete_area = (ImageView) view;
            viewDeleteArea = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.save_area, "field 'save_area' and method 'onClick'");
            finder.castView(view, R.id.save_area, "field 'save_area'");
            target.save_area = (ImageView) view;
            viewSaveArea = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            // The target declares ly_comment_right as a plain View, so no cast check is needed
            // here.
            view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
            target.ly_comment_right = view;
            viewCommentRight = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            target.img_comment_right = finder.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);

            // This view is bound only for its click, so the description names the method alone and
            // nothing is assigned to the target.
            view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
            viewNavigateRightSave = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

        }

        @Override
        public void unbind() {
            // target is set to null at the end of unbind, so this guard makes a repeated unbind
            // fail loudly instead of hitting null views.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Nulling the target's fields drops its references to the view hierarchy. The
            // activity's null checks in its loading methods then skip these views.
            this.target.mBtnNavigateLeft = null;
            this.target.mNavigateTitle = null;
            this.target.cropImageView = null;
            this.target.imgv_loading = null;
            this.target.imgv_conn_fail = null;
            this.target.tv_connect_error_describe = null;
            this.target.fl_loading = null;
            this.target.add_area = null;
            this.target.delete_area = null;
            this.target.save_area = null;
            this.target.ly_comment_right = null;
            this.target.img_comment_right = null;

            // Removing each listener drops the anonymous class that captured target, so a view
            // that outlives the activity no longer reaches it.
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;

            viewConnFail.setOnClickListener(null);
            viewConnFail = null;

            viewAddArea.setOnClickListener(null);
            viewAddArea = null;

            viewDeleteArea.setOnClickListener(null);
            viewDeleteArea = null;

            viewSaveArea.setOnClickListener(null);
            viewSaveArea = null;

            viewCommentRight.setOnClickListener(null);
            viewCommentRight = null;

            viewNavigateRightSave.setOnClickListener(null);
            viewNavigateRightSave = null;

            // Cleared last, because the statements above still read this.target.
            this.target = null;
        }
    }
}
