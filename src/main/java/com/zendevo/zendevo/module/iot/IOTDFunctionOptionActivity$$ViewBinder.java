/*
 * Binds the function-option screen's title and function list to the activity and routes the back
 * button to its onClick through a debouncing listener. Lookups run in the ViewBinding constructor
 * and fail immediately when a required id is missing. unbind nulls both fields, removes the back
 * listener and can be called only once.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class IOTDFunctionOptionActivity$$ViewBinder<T extends IOTDFunctionOptionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  /**
   * Only the back button's view is kept, so its listener can be detached in unbind.
   */
  protected static class ViewBinding<T extends IOTDFunctionOptionActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.lv_function_list = finder.findRequiredViewAsType(source, R.id.lv_function_list, "field 'lv_function_list'", ListView.class);
      viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means this binding was already cleared, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.lv_function_list = null;

      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
