/*
 * Connects LiveModifyAccountActivity's fields and click handling to its layout. bind looks up the
 * three CommonEditText inputs, the title TextView and the right navigation button, and stores them
 * on the activity. It then routes clicks on the left navigation button and the save button to the
 * activity's onClick through debouncing listeners. unbind reverses this by nulling the fields and
 * removing both listeners, and it works only once for each binding.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class LiveModifyAccountActivity$$ViewBinder<T extends LiveModifyAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call creates a new ViewBindings with its own view references, so each binding is
    // released through the Unbinder returned here.
    return new ViewBindings<>(target, finder, source);
  }

  protected static class ViewBindings<T extends LiveModifyAccountActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View modifySaveView;

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is missing from source, so the
     * layout must hold all seven ids. The string argument names the field or method that the
     * failure message reports.
     */
    protected ViewBindings(final T target, Finder finder, Object source) {
      this.target = target;

      target.et_username = finder.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", CommonEditText.class);
      target.et_password1 = finder.findRequiredViewAsType(source, R.id.et_password1, "field 'et_password1'", CommonEditText.class);
      target.et_password2 = finder.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", CommonEditText.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View view) {
          target.onClick(view);
        }
      });
      modifySaveView = finder.findRequiredView(source, R.id.btn_modify_save, "method 'onClick'");
      modifySaveView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks a binding that was already released, so a second unbind throws instead
      // of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_username = null;
      target.et_password1 = null;
      target.et_password2 = null;
      target.navigate_title = null;
      target.btn_navigate_right = null;

      // Each listener is detached before its view reference is dropped, so the view can no longer
      // call back into the activity after unbind.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      modifySaveView.setOnClickListener(null);
      modifySaveView = null;

      this.target = null;
    }
  }
}
