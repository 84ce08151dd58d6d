/*
 * Binds the add-device screen's view fields and click handlers to a given activity, and clears
 * them again. The constructor does all the binding. It finds each view by id and stores it in the
 * matching target field. It then gives six buttons a debounced listener that sends the click to
 * the target's onClick. It keeps those six buttons in private fields so that unbind can detach
 * their listeners. unbind works only once, because it drops the target reference at the end.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;

public class AddIOTDeviceActivity2$$ViewBinder<T extends AddIOTDeviceActivity2> implements ViewBinder<T> {
    /**
     * Returns the unbinder that the constructor has already filled in. The caller must keep it and
     * call unbind when the views are torn down.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewBindingUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound target and the six listener-bearing buttons from construction until unbind.
     * A non-null target means the bindings are still live.
     */
    protected static class ViewBindingUnbinder<T extends AddIOTDeviceActivity2> implements Unbinder {
        protected T target;

        /**
         * Each required lookup fails at once if the id is missing from the source or the view has
         * the wrong class. A layout without one of these views therefore fails here, not on first
         * use. The quoted description only names the field in that error message.
         */
        protected ViewBindingUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.add_progress_describe = finder.findRequiredViewAsType(source, R.id.add_progress_describe, "field 'add_progress_describe'", TextView.class);
            target.tv_add_camera_progress = finder.findRequiredViewAsType(source, R.id.tv_add_camera_progress, "field 'tv_add_camera_progress'", TextView.class);
            target.pb_add_camera = finder.findRequiredViewAsType(source, R.id.pb_add_camera, "field 'pb_add_camera'", ProgressBar.class);
            target.ll_add_faild = finder.findRequiredViewAsType(source, R.id.ll_add_faild, "field 'll_add_faild'", LinearLayout.class);
            target.add_faild_error = finder.findRequiredViewAsType(source, R.id.add_faild_error, "field 'add_faild_error'", TextView.class);
            target.ll_add_loading = finder.findRequiredViewAsType(source, R.id.ll_add_loading, "field 'll_add_loading'", LinearLayout.class);
            target.tv_add_success = finder.findRequiredViewAsType(source, R.id.tv_add_success, "field 'tv_add_success'", TextView.class);
            target.ll_add_success = finder.findRequiredViewAsType(source, R.id.ll_add_success, "field 'll_add_success'", LinearLayout.class);
            target.ipcamera_add_anim = finder.findRequiredViewAsType(source, R.id.ipcamera_add_anim, "field 'ipcamera_add_anim'", ImageView.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // The target field is a plain View, so the untyped lookup is enough and no class check
            // is made.
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            target.ll_add_unknown_fail = finder.findRequiredViewAsType(source, R.id.ll_add_unknown_faild, "field 'll_add_unknown_fail'", LinearLayout.class);
            target.fl_camera_name = finder.findRequiredViewAsType(source, R.id.fl_camera_name, "field 'fl_camera_name'", FlowLayout.class);
            target.fl_doorbell_name = finder.findRequiredViewAsType(source, R.id.fl_doorbell_name, "field 'fl_doorbell_name'", FlowLayout.class);
            target.et_camera_name = finder.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
            target.a_vv_add_camera_video = finder.findRequiredViewAsType(source, R.id.a_vv_add_camera_video, "field 'a_vv_add_camera_video'", AddCameraVideo.class);
            target.tv_how_add_a_camera = finder.findRequiredViewAsType(source, R.id.tv_how_add_a_camera, "field 'tv_how_add_a_camera'", TextView.class);
            target.tv_set_device_name_tip = finder.findRequiredViewAsType(source, R.id.tv_set_device_name_tip, "field 'tv_set_device_name_tip'", TextView.class);
            // One local is reused for each button. Each button is also copied into its own field,
            // because unbind needs the exact instance to remove its listener.
            View view;
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            // The debouncing listener drops a repeat tap that arrives before it resets, so a
            // double tap starts one action rather than two. All six buttons use the same target
            // method, which tells them apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_try_again, "method 'onClick'");
            tryAgainView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
            cancelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_wired_connection, "method 'onClick'");
            wiredConnectionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_unknown_cancel, "method 'onClick'");
            unknownCancelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_add_camera_name_commit, "method 'onClick'");
            commitNameView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        /**
         * Reverses the constructor. It nulls every bound field, detaches each click listener and
         * finally releases the target.
         */
        @Override public void unbind() {
            T target = this.target;
            // The target is nulled at the end of a successful unbind, so a second call always
            // lands here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.add_progress_describe = null;
            target.tv_add_camera_progress = null;
            target.pb_add_camera = null;
            target.ll_add_faild = null;
            target.add_faild_error = null;
            target.ll_add_loading = null;
            target.tv_add_success = null;
            target.ll_add_success = null;
            target.ipcamera_add_anim = null;
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.ll_add_unknown_fail = null;
            target.fl_camera_name = null;
            target.fl_doorbell_name = null;
            target.et_camera_name = null;
            target.a_vv_add_camera_video = null;
            target.tv_how_add_a_camera = null;
            target.tv_set_device_name_tip = null;

            // The listener is removed before the button reference is dropped. Otherwise the
            // button's listener would keep pointing at the target.
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            tryAgainView.setOnClickListener(null);
            tryAgainView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            wiredConnectionView.setOnClickListener(null);
            wiredConnectionView = null;
            unknownCancelView.setOnClickListener(null);
            unknownCancelView = null;
            commitNameView.setOnClickListener(null);
            commitNameView = null;

            // Cleared last so the null check above marks this unbinder as spent.
            this.target = null;
        }

        private View navigateLeftView;
        private View tryAgainView;
        private View cancelView;
        private View wiredConnectionView;
        private View unknownCancelView;
        private View commitNameView;
    }
}
