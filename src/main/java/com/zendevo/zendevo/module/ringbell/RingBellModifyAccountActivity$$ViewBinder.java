/*
 * Binds the modify-account screen's input fields, title and right-hand navigation button into the
 * activity's fields, and sends taps on the back and save buttons to the activity's onClick. bind
 * builds a ModifyAccountBinding, whose constructor looks up the views and attaches the listeners.
 * Its unbind reverses all of that, and a second call throws.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class RingBellModifyAccountActivity$$ViewBinder<T extends RingBellModifyAccountActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ModifyAccountBinding<>(target, finder, source);
  }

  protected static class ModifyAccountBinding<T extends RingBellModifyAccountActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View modifySaveView;

    /**
     * The target is final so that the anonymous click listeners below can call its onClick. The
     * lookup strings passed with each id name the field or method that needs that view.
     */
    protected ModifyAccountBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.et_username = finder.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", CommonEditText.class);
      target.et_password1 = finder.findRequiredViewAsType(source, R.id.et_password1, "field 'et_password1'", CommonEditText.class);
      target.et_password2 = finder.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", CommonEditText.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // The debouncing wrapper filters rapid repeat taps before the activity's onClick sees them.
      // The same pattern is used for the save button below.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_modify_save, "method 'onClick'");
      modifySaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so a second call fails with IllegalStateException
      // instead of silently doing nothing.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.et_username = null;
      target.et_password1 = null;
      target.et_password2 = null;
      target.navigate_title = null;
      target.btn_navigate_right = null;

      // The listeners are detached and the view references dropped, so the binding no longer holds
      // on to the views or the activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      modifySaveView.setOnClickListener(null);
      modifySaveView = null;

      // Clearing target is what marks this binding as spent for the check above.
      this.target = null;
    }
  }
}
