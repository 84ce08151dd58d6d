/*
 * Connects AddNVRModifyAccountActivity to its layout. bind returns an unbinder whose constructor
 * looks up each view by id in source and stores the username, both password, title and
 * right-button views into the activity's fields. It also routes clicks on the left navigation
 * button and the save button to the activity's onClick. unbind reverses this by nulling the fields
 * and detaching both listeners, and it may run only once per bind.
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

public class AddNVRModifyAccountActivity$$ViewBinder<T extends AddNVRModifyAccountActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ModifyAccountUnbinder<>(target, finder, source);
  }

  protected static class ModifyAccountUnbinder<T extends AddNVRModifyAccountActivity> implements Unbinder {
    protected T target;

    /**
     * This view and modifySaveView are held here only so unbind can detach their listeners; the
     * activity has no field for either view.
     */
    private View navigateLeftView;

    private View modifySaveView;

    protected ModifyAccountUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.et_username = finder.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", CommonEditText.class);
      target.et_password1 = finder.findRequiredViewAsType(source, R.id.et_password1, "field 'et_password1'", CommonEditText.class);
      target.et_password2 = finder.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", CommonEditText.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // The listener debounces repeated taps and then forwards to the activity's onClick, which
      // tells the two buttons apart by view id.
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
      T target = this.target;
      // target doubles as the bound flag. After the first unbind it is null, so a second call
      // throws, and bind and unbind calls must pair one to one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_username = null;
      target.et_password1 = null;
      target.et_password2 = null;
      target.navigate_title = null;
      target.btn_navigate_right = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      modifySaveView.setOnClickListener(null);
      modifySaveView = null;

      this.target = null;
    }
  }
}
