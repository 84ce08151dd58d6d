/*
 * Binds LivevideoFaqActivity's title TextView and sends clicks on the left navigation button to
 * the activity's onClick through a debouncing listener. unbind clears the title field and detaches
 * that listener.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class LivevideoFaqActivity$$ViewBinder<T extends LivevideoFaqActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBindings<>(target, finder, source);
  }

  protected static class ViewBindings<T extends LivevideoFaqActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    /**
     * Both ids must be present in source, because the required lookups throw otherwise, and the
     * message names the field or method involved.
     */
    protected ViewBindings(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means this binding was already released, so a repeated unbind throws instead
      // of detaching a listener twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
