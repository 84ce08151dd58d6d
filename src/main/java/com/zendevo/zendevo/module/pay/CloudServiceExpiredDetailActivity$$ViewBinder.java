/*
 * Binds the expired-service screen's views for ButterKnife. The binding constructor looks up three
 * required views into the activity's fields. It gives the back and subscribe buttons debounced
 * listeners that both call the activity's onClick. unbind clears the fields and then detaches both
 * listeners through references kept in the binding; it can run only once.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class CloudServiceExpiredDetailActivity$$ViewBinder<T extends CloudServiceExpiredDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CloudServiceExpiredDetailBinding<T>(target, finder, source);
  }

  protected static class CloudServiceExpiredDetailBinding<T extends CloudServiceExpiredDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Neither clickable view has a field in the activity, so these are the only references unbind
     * can use to remove their listeners.
     */
    private View confirmSubscribeView;

    private View navigateLeftView;

    protected CloudServiceExpiredDetailBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // Bound only so that the activity can hide it; it gets no click listener here.
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.tv_expired_date = finder.findRequiredViewAsType(source, R.id.tv_expired_date, "field 'tv_expired_date'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_confirm_subscribe, "method 'onClick'");
      confirmSubscribeView = view;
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
      // A second unbind finds target nulled by the first call and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.tv_expired_date = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      confirmSubscribeView.setOnClickListener(null);
      confirmSubscribeView = null;

      // target is nulled last, so the binding counts as cleared only after every field and
      // listener has been released.
      this.target = null;
    }
  }
}
