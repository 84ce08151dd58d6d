/*
 * Connects a CreateTicketChooseCameraActivity to its layout through ButterKnife's ViewBinder
 * interface. bind creates a CameraActivityBinding. Its constructor fills the activity's
 * navigate_title, lv_camera_model and btn_camera_next fields, and routes clicks on the next and
 * back buttons to the activity's onClick. The binding keeps both clicked views so that unbind can
 * detach their listeners, null the fields and drop the target; a second unbind throws.
 */
package com.zendevo.zendevo.module.support;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class CreateTicketChooseCameraActivity$$ViewBinder<T extends CreateTicketChooseCameraActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CameraActivityBinding<>(target, finder, source);
  }

  protected static class CameraActivityBinding<T extends CreateTicketChooseCameraActivity> implements Unbinder {
    protected T target;

    private View cameraNextView;

    private View navigateLeftView;

    /**
     * Every lookup here is a required one, so a layout that lacks any of these ids fails at bind
     * time rather than later when the field is used.
     */
    protected CameraActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.lv_camera_model = finder.findRequiredViewAsType(source, R.id.lv_camera_model, "field 'lv_camera_model'", ListView.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_camera_next, "field 'btn_camera_next' and method 'onClick'");
      // castView is called only for its type check; its result is dropped and the view is cast to
      // Button on the next line.
      finder.castView(view, R.id.btn_camera_next, "field 'btn_camera_next'");
      target.btn_camera_next = (Button)view;
      cameraNextView = view;
      // Both buttons forward to the same target.onClick, which tells them apart by view id. The
      // ids wired here must therefore stay in step with the activity's @OnClick list and its
      // switch.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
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
      // A null target marks a binding that was already unbound, so a repeated unbind fails at once
      // instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.lv_camera_model = null;
      target.btn_camera_next = null;

      cameraNextView.setOnClickListener(null);
      cameraNextView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      // The target is cleared last, which is what makes the check above catch a second call.
      this.target = null;
    }
  }
}
