/*
 * Wires the reset screen's views for ButterKnife. bind creates a bindings object that looks up the
 * title text view, stores it on the activity, and attaches debounced click listeners to the back
 * button and the reset row. Both listeners forward the clicked view to onViewClicked. The bindings
 * object keeps the activity and both clicked views so that unbind can detach the listeners and
 * clear every reference. A second unbind throws.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class ResetRingBellActivity$$ViewBinder<T extends ResetRingBellActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T activity, Object source)
  {
    return new ResetRingBellBindings<>(activity, finder, source);
  }

  protected static class ResetRingBellBindings<T extends ResetRingBellActivity>
    implements Unbinder
  {
    protected T target;
    private View viewNavigateLeft;
    private View viewResetNow;

    /**
     * The quoted descriptions name the field or method that a missing required view was meant for.
     */
    protected ResetRingBellBindings(final T activity, Finder finder, Object source)
    {
      this.target = activity;
      activity.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      this.viewNavigateLeft = view;
      // Debouncing keeps a rapid double tap from reaching onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          activity.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_reset_now, "method 'onViewClicked'");
      this.viewResetNow = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          activity.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind()
    {
      T activity = this.target;
      // A null target means unbind already ran, so a repeated call fails with a clear message
      // instead of a null dereference.
      if (activity == null)
        throw new IllegalStateException("Bindings already cleared.");
      activity.navigateTitle = null;
      // Clearing the listener drops the anonymous listener, which captures the activity.
      this.viewNavigateLeft.setOnClickListener(null);
      this.viewNavigateLeft = null;
      this.viewResetNow.setOnClickListener(null);
      this.viewResetNow = null;
      this.target = null;
    }
  }
}
