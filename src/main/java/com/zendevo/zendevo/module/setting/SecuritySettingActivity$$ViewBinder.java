/*
 * Connects the five CommonEditText fields and the click handler of SecuritySettingActivity to
 * views from a layout source. The SecuritySettingUnbinder constructor looks up each field's view
 * as a CommonEditText and attaches debouncing listeners to the back and submit buttons, both of
 * which forward to target.onClick. unbind clears the fields, detaches both listeners and refuses a
 * second call.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class SecuritySettingActivity$$ViewBinder<T extends SecuritySettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new SecuritySettingUnbinder<>(target, finder, source);
  }

  protected static class SecuritySettingUnbinder<T extends SecuritySettingActivity> implements Unbinder {
    protected T target;

    /**
     * Only the two buttons are kept, because unbind needs them to remove their listeners, and the
     * edit fields carry no listener.
     */
    private View navigateLeftView;

    private View submitView;

    protected SecuritySettingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
      // is not a CommonEditText.
      target.et_camera_username = finder.findRequiredViewAsType(source, R.id.et_camera_username, "field 'et_camera_username'", CommonEditText.class);
      target.et_camera_password = finder.findRequiredViewAsType(source, R.id.et_camera_password, "field 'et_camera_password'", CommonEditText.class);
      target.et_camera_username_new = finder.findRequiredViewAsType(source, R.id.et_camera_username_new, "field 'et_camera_username_new'", CommonEditText.class);
      target.et_camera_password_new1 = finder.findRequiredViewAsType(source, R.id.et_camera_password_new1, "field 'et_camera_password_new1'", CommonEditText.class);
      target.et_camera_password_new2 = finder.findRequiredViewAsType(source, R.id.et_camera_password_new2, "field 'et_camera_password_new2'", CommonEditText.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
      submitView = view;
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
      // The target field is cleared last, so a repeated unbind throws here instead of touching
      // nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_camera_username = null;
      target.et_camera_password = null;
      target.et_camera_username_new = null;
      target.et_camera_password_new1 = null;
      target.et_camera_password_new2 = null;

      // Removing the listeners drops the handlers that capture target.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      submitView.setOnClickListener(null);
      submitView = null;

      this.target = null;
    }
  }
}
