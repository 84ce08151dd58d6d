/*
 * Wires the ring-duration screen's views for ButterKnife. bind creates a bindings object that
 * looks up the list and title views and stores them on the activity. It also attaches a debounced
 * click listener on the back button that calls the activity's no-argument onViewClicked. unbind
 * clears both activity fields and the listener, and throws if called twice.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class RingBellDurationActivity$$ViewBinder<T extends RingBellDurationActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T activity, Object source)
  {
    return new RingBellDurationBindings<>(activity, finder, source);
  }

  protected static class RingBellDurationBindings<T extends RingBellDurationActivity>
    implements Unbinder
  {
    protected T target;
    private View viewNavigateLeft;

    /**
     * Both the list and the title must exist in the inflated layout; the back button only gets a
     * listener.
     */
    protected RingBellDurationBindings(final T activity, Finder finder, Object source)
    {
      this.target = activity;
      activity.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
      activity.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      this.viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          // The clicked view is not passed on because the handler takes no argument.
          activity.onViewClicked();
        }
      });
    }

    @Override
    public void unbind()
    {
      // A null target shows the bindings were already cleared.
      T activity = this.target;
      if (activity == null)
        throw new IllegalStateException("Bindings already cleared.");
      activity.listview = null;
      activity.navigateTitle = null;
      this.viewNavigateLeft.setOnClickListener(null);
      this.viewNavigateLeft = null;
      this.target = null;
    }
  }
}
