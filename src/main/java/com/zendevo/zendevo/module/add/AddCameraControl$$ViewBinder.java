/*
 * Binds the views of the AddCameraControl activity to its annotated fields and routes six buttons
 * to its onClick. Calling bind creates an unbinder, and the unbinder's constructor does every
 * lookup and installs every listener. Calling unbind nulls those same fields and removes those
 * same listeners, so bind must run first and unbind can succeed only once. Every lookup is
 * required and carries a description string that Finder uses to name the field or method when the
 * view is absent.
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

/**
 * The type parameter lets the binder fill fields on AddCameraControl or any subclass of it.
 */
public class AddCameraControl$$ViewBinder<T extends AddCameraControl> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All binding work happens inside the unbinder's constructor, so the returned object is both
    // the result of binding and the handle that undoes it.
    return new AddCameraControlUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the six clickable views so that unbind can detach exactly the listeners
   * the constructor attached, without looking the views up again.
   */
  protected static class AddCameraControlUnbinder<T extends AddCameraControl> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null here to detect a second call.
     */
    protected T target;

    /**
     * These six fields are kept only so unbind can clear their listeners, because the clickable
     * views have no matching field on the target.
     */
    private View navigateLeftView;

    private View tryAgainView;

    private View cancelView;

    private View wiredConnectionView;

    private View unknownCancelView;

    private View nameCommitView;

    /**
     * Fills the target's view fields first, then installs the click listeners. Each lookup throws
     * through Finder if its id is missing from source, so a layout without any of these ids fails
     * at bind time instead of later.
     */
    protected AddCameraControlUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A single local is reused for each clickable view in turn; its value is copied into the
      // matching field before it is overwritten.
      View view;
      // The quoted string names the field that Finder reports when the view cannot be found.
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
      // btn_navigate_right is bound as a plain View with no type check, since the target only
      // changes its visibility.
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      // The field is named ll_add_unknown_fail but is looked up by id ll_add_unknown_faild; the
      // mapping goes by id, so the differing spellings must stay paired.
      target.ll_add_unknown_fail = finder.findRequiredViewAsType(source, R.id.ll_add_unknown_faild, "field 'll_add_unknown_fail'", LinearLayout.class);
      target.fl_camera_name = finder.findRequiredViewAsType(source, R.id.fl_camera_name, "field 'fl_camera_name'", FlowLayout.class);
      target.fl_doorbell_name = finder.findRequiredViewAsType(source, R.id.fl_doorbell_name, "field 'fl_doorbell_name'", FlowLayout.class);
      target.et_camera_name = finder.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
      target.a_vv_add_camera_video = finder.findRequiredViewAsType(source, R.id.a_vv_add_camera_video, "field 'a_vv_add_camera_video'", AddCameraVideo.class);
      target.tv_how_add_a_camera = finder.findRequiredViewAsType(source, R.id.tv_how_add_a_camera, "field 'tv_how_add_a_camera'", TextView.class);
      target.tv_set_device_name_tip = finder.findRequiredViewAsType(source, R.id.tv_set_device_name_tip, "field 'tv_set_device_name_tip'", TextView.class);
      target.add_device_control_describe = finder.findRequiredViewAsType(source, R.id.add_device_control_describe, "field 'add_device_control_describe'", TextView.class);
      // For click targets the description names the method 'onClick', because these views are
      // needed only to attach a listener.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every one of the six buttons forwards to the same target.onClick, which tells them
          // apart by view id.
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_try_again, "method 'onClick'");
      tryAgainView = view;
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
      view = finder.findRequiredView(source, R.id.btn_wired_connection, "method 'onClick'");
      wiredConnectionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_unknown_cancel, "method 'onClick'");
      unknownCancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_camera_name_commit, "method 'onClick'");
      nameCommitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // The field is read into a local once, so the null check and every later line work on the
      // same reference.
      T target = this.target;
      // After the first unbind, this.target is null, so any further call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The field clearing mirrors the lookups in the constructor; a field added there must also
      // be nulled here, or the target keeps its view.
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
      target.add_device_control_describe = null;

      // Each listener is removed before its reference is dropped, because the anonymous listeners
      // hold target, and a view that outlives this binding would otherwise keep the activity
      // reachable.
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
      nameCommitView.setOnClickListener(null);
      nameCommitView = null;

      // Cleared last, so a failure earlier in this method leaves target set.
      this.target = null;
    }
  }
}
