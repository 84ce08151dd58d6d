/*
 * Connects the area-setting screen's layout views to the activity's fields and routes clicks from
 * seven of them to the activity's single onClick handler. bind creates a ViewBinding, whose
 * constructor does every lookup against the given source at once. The returned Unbinder is the
 * only way to undo that work. The binding keeps its own reference to each clickable view, so
 * unbind can detach the listeners after it has nulled the activity's fields. It holds the target
 * until then, so unbind can succeed only once.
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

/**
 * The type bound ties the binder to this activity or a subclass, so the binding can write the
 * activity's package-visible fields directly.
 */
public class DoorbellAlarmAreaSettingActivity$$ViewBinder<T extends DoorbellAlarmAreaSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // source is passed untouched to every lookup the finder makes.
        return new ViewBinding<>(target, finder, source);
    }

    /**
     * Holds the target and the clickable views between binding and unbinding; a null target marks
     * the binding as already cleared.
     */
    protected static class ViewBinding<T extends DoorbellAlarmAreaSettingActivity> implements Unbinder {
        protected T target;

        /**
         * These are kept apart from the target's fields because ly_navigate_rightsave has no
         * target field, and because unbind still needs them after the fields are nulled.
         */
        private View viewNavigateLeft;
        private View viewConnFail;
        private View viewAddArea;
        private View viewDeleteArea;
        private View viewSaveArea;
        private View viewCommentRight;
        private View viewNavigateRightSave;

        protected ViewBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails if the id is absent, and the quoted description names the
            // field and method in that error; castView checks the view's type against the same id
            // before the plain cast below.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            target.mBtnNavigateLeft = (RelativeLayout) view;
            viewNavigateLeft = view;
            // Every listener forwards to the same target.onClick, which switches on the view id;
            // the debouncing base class drops further clicks until the main thread has handled the
            // current one.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // Views the activity only reads use the one-step typed lookup and get no listener.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.cropImageView = finder.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", DoorbellCropImageView.class);
            target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
            view = finder.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
            finder.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'");
            target.imgv_conn_fail = (ImageView) view;
            viewConnFail = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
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
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.delete_area, "field 'delete_area' and method 'onClick'");
            finder.castView(view, R.id.delete_area, "field 'delete_area'");
            target.delete_area = (ImageView) view;
            viewDeleteArea = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.save_area, "field 'save_area' and method 'onClick'");
            finder.castView(view, R.id.save_area, "field 'save_area'");
            target.save_area = (ImageView) view;
            viewSaveArea = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
            // ly_comment_right is kept as a plain View, so no type check is made for it.
            target.ly_comment_right = view;
            viewCommentRight = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.img_comment_right = finder.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
            // This view is only a click source: the description names no field, and nothing on the
            // target receives it.
            view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
            viewNavigateRightSave = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // Copying to a local and checking for null makes a second unbind throw instead of
            // running again on cleared state.
            DoorbellAlarmAreaSettingActivity target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.mBtnNavigateLeft = null;
            target.mNavigateTitle = null;
            target.cropImageView = null;
            target.imgv_loading = null;
            target.imgv_conn_fail = null;
            target.tv_connect_error_describe = null;
            target.fl_loading = null;
            target.add_area = null;
            target.delete_area = null;
            target.save_area = null;
            target.ly_comment_right = null;
            target.img_comment_right = null;

            // Listeners are removed after the fields are cleared, so the views stop holding the
            // anonymous listeners that reference the target.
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

            // Clearing target last arms the null check above for any later call.
            this.target = null;
        }
    }
}
