/*
 * Binds MyPlanFragment's layout views and click handlers for ButterKnife: bind builds a Bindings
 * object that looks up each required view in the source, stores three of them on the fragment, and
 * routes clicks on three views to the fragment's onClick. The returned Unbinder must be called
 * once to clear those fields and listeners.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class MyPlanFragment$$ViewBinder<T extends MyPlanFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The finder resolves view ids against source, which for a fragment is the inflated root view
    // passed to ButterKnife.bind.
    return new Bindings<>(target, finder, source);
  }

  protected static class Bindings<T extends MyPlanFragment> implements Unbinder {
    protected T target;

    private View requestFailedView;

    private View clickHereView;

    private View learnServiceView;

    /**
     * A missing required view makes the finder throw, with the quoted description naming the field
     * or method in the message.
     */
    protected Bindings(final T target, Finder finder, Object source) {
      this.target = target;

      target.history_order_list = finder.findRequiredViewAsType(source, R.id.history_order_list, "field 'history_order_list'", ListView.class);
      target.ll_my_plan_empty = finder.findRequiredViewAsType(source, R.id.ll_my_plan_empty, "field 'll_my_plan_empty'", LinearLayout.class);
      View view = finder.findRequiredView(source, R.id.rl_requst_faild, "field 'rl_requst_faild' and method 'onClick'");
      target.rl_requst_faild = view;
      // The clicked views are kept in these fields because two of them are never stored on the
      // fragment, and unbind still needs all three to remove their listeners.
      requestFailedView = view;
      // DebouncingOnClickListener drops a second click that arrives before the first has been
      // processed on the main thread.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_plan_click_here, "method 'onClick'");
      clickHereView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_plan_learn_service, "method 'onClick'");
      learnServiceView = view;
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
      // A second unbind finds target already null and throws, so each Bindings must be unbound
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.history_order_list = null;
      target.ll_my_plan_empty = null;
      target.rl_requst_faild = null;

      requestFailedView.setOnClickListener(null);
      requestFailedView = null;
      clickHereView.setOnClickListener(null);
      clickHereView = null;
      learnServiceView.setOnClickListener(null);
      learnServiceView = null;

      // Clearing target last makes the null check above the marker of a finished unbind.
      this.target = null;
    }
  }
}
