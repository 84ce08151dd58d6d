/*
 * Looks up the BPI list screen's title and container into the activity's fields and sends
 * back-button clicks, through a debouncing listener, to the activity's onClick. The unbinder keeps
 * the target and the back button so unbind can null both fields and detach that listener. target
 * is cleared at the end of unbind, so calling it twice throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class StationBpiListActivity$$ViewBinder<T extends StationBpiListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new StationBpiViewUnbinder<>(target, finder, source);
  }

  protected static class StationBpiViewUnbinder<T extends StationBpiListActivity> implements Unbinder {
    protected T target;

    private View leftView;

    protected StationBpiViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mLyBpiContainer = finder.findRequiredViewAsType(source, R.id.ly_bpi_container, "field 'mLyBpiContainer'", LinearLayout.class);
      // Looked up only to attach the click handler; no activity field receives this view.
      View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      leftView = view;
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
      // Throws on a second call, since the last step below clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.mLyBpiContainer = null;

      leftView.setOnClickListener(null);
      leftView = null;

      this.target = null;
    }
  }
}
