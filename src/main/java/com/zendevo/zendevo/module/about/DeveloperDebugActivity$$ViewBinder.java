/*
 * Binds the debug screen's title, version and info text views to DeveloperDebugActivity and sends
 * debounced back-button clicks to its onClick. unbind clears those fields, detaches the listener
 * and throws if it is called twice.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class DeveloperDebugActivity$$ViewBinder<T extends DeveloperDebugActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends DeveloperDebugActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup fails if the id is missing from the layout or the view is not a TextView.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
      target.tv_debug_info = finder.findRequiredViewAsType(source, R.id.tv_debug_info, "field 'tv_debug_info'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      // Only the back button is stored here, because it is the one view whose listener unbind must
      // remove.
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.tv_version = null;
      target.tv_debug_info = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
