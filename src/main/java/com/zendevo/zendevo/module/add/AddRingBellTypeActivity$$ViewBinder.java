/*
 * Binds the activity's title text and list view from the given source and routes clicks on two
 * views into onViewClicked through debouncing listeners. unbind undoes all of it.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddRingBellTypeActivity$$ViewBinder<T extends AddRingBellTypeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BindingUnbinder<>(target, finder, source);
  }

  protected static class BindingUnbinder<T extends AddRingBellTypeActivity> implements Unbinder {
    protected T target;

    /**
     * The click views are kept so that unbind can detach their listeners. This field holds the
     * back button and the next one holds the add-now button.
     */
    private View view2131296300;

    private View view2131296304;

    protected BindingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
      // findRequiredView fails when the id is missing, so the layout must contain both button ids.
      // The description string names the method in that failure.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      view2131296300 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.add_now, "method 'onViewClicked'");
      view2131296304 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so each binder can be unbound only once. A second
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.listview = null;

      view2131296300.setOnClickListener(null);
      view2131296300 = null;
      view2131296304.setOnClickListener(null);
      view2131296304 = null;
      this.target = null;
    }
  }
}
