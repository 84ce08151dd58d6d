/*
 * Binds a CreateTicketChooseProblemActivity's navigate_title and lv_problem fields to their layout
 * views. Clicks on the back button reach the activity's onClick through a debouncing listener. The
 * binding keeps the back button view so unbind can remove its listener; unbind also nulls the
 * fields and the target, and throws if called again.
 */
package com.zendevo.zendevo.module.support;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class CreateTicketChooseProblemActivity$$ViewBinder<T extends CreateTicketChooseProblemActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ProblemActivityBinding<>(target, finder, source);
  }

  protected static class ProblemActivityBinding<T extends CreateTicketChooseProblemActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    protected ProblemActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.lv_problem = finder.findRequiredViewAsType(source, R.id.lv_problem, "field 'lv_problem'", ListView.class);
      View view;
      // The back button is looked up but never stored on the activity; only this binding holds it,
      // so that unbind can reach it.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.lv_problem = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      // Clearing the target last is what makes a repeated unbind throw at the check above.
      this.target = null;
    }
  }
}
