/*
 * Binds RingtonesActivity to its layout. bind builds a Bindings object that looks up the title
 * text view and three clickable views by id, stores the title on the activity, and routes every
 * click to the activity's single onViewClicked handler, which tells the views apart by id. unbind
 * reverses this and may run only once per bind.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class RingtonesActivity$$ViewBinder<T extends RingtonesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Bindings<T>(target, finder, source);
  }

  protected static class Bindings<T extends RingtonesActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View callReminderView;

    private View pushReminderView;

    /**
     * Every lookup is a required one, so a layout that lacks any of these ids makes binding fail,
     * with the quoted field or method description in the error.
     */
    protected Bindings(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      // ButterKnife's debouncing listener is used so that rapid repeated taps do not each reach
      // onViewClicked.
      navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      callReminderView = finder.findRequiredView(source, R.id.ly_call_reminder, "method 'onViewClicked'");
      callReminderView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      pushReminderView = finder.findRequiredView(source, R.id.ly_push_reminder, "method 'onViewClicked'");
      pushReminderView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null, because the first call clears it as its last
      // step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;

      // The listeners are removed as well as the references dropped, so the views keep no
      // callbacks into the activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      callReminderView.setOnClickListener(null);
      callReminderView = null;
      pushReminderView.setOnClickListener(null);
      pushReminderView = null;

      this.target = null;
    }
  }
}
