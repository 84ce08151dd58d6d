/*
 * Binds the five credential fields of the security setting screen into the activity, and sends
 * taps on the back and submit buttons to the activity's onClick. bind creates a
 * SecuritySettingBinding that does the lookups in its constructor. Its unbind nulls the fields,
 * detaches both listeners and throws if it is called a second time.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class RingBellSecuritySettingActivity$$ViewBinder<T extends RingBellSecuritySettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new SecuritySettingBinding<>(target, finder, source);
  }

  protected static class SecuritySettingBinding<T extends RingBellSecuritySettingActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View submitView;

    /**
     * The target is final so the listeners can call its onClick. Each lookup string names the
     * field or method that needs that view.
     */
    protected SecuritySettingBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.et_camera_username = finder.findRequiredViewAsType(source, R.id.et_camera_username, "field 'et_camera_username'", CommonEditText.class);
      target.et_camera_password = finder.findRequiredViewAsType(source, R.id.et_camera_password, "field 'et_camera_password'", CommonEditText.class);
      target.et_camera_username_new = finder.findRequiredViewAsType(source, R.id.et_camera_username_new, "field 'et_camera_username_new'", CommonEditText.class);
      target.et_camera_password_new1 = finder.findRequiredViewAsType(source, R.id.et_camera_password_new1, "field 'et_camera_password_new1'", CommonEditText.class);
      target.et_camera_password_new2 = finder.findRequiredViewAsType(source, R.id.et_camera_password_new2, "field 'et_camera_password_new2'", CommonEditText.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // The debouncing wrapper filters rapid repeat taps, and the submit button below uses the
      // same wrapper.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means the bindings were already cleared, so calling unbind twice raises
      // IllegalStateException.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.et_camera_username = null;
      target.et_camera_password = null;
      target.et_camera_username_new = null;
      target.et_camera_password_new1 = null;
      target.et_camera_password_new2 = null;

      // The listeners are removed before the references are dropped, so the views no longer point
      // back at the activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      submitView.setOnClickListener(null);
      submitView = null;

      this.target = null;
    }
  }
}
