/*
 * Connects LocationActivity's views and clicks. bind() creates an ActivityBinding. Its constructor
 * finds each view by id in source, stores it in the matching target field, and sends clicks on the
 * Next and back views to target.onViewClicked(). A required view that is missing or has the wrong
 * type fails during binding. unbind() reverses this: it nulls the target's view fields, detaches
 * both click listeners, and may be called only once.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class LocationActivity$$ViewBinder<T extends LocationActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new LocationActivity$$ViewBinder.ActivityBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the two clickable views, so that unbind() can clear exactly what the
   * constructor set.
   */
  protected static class ActivityBinding<T extends LocationActivity> implements Unbinder {
    protected T target;

    private View viewNavigateRightNext;

    private View viewNavigateLeft;

    protected ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each description string names the field or method, and it is used in the error message
      // when the view is missing.
      target.locating = finder.findRequiredViewAsType(source, R.id.locating, "field 'locating'", TextView.class);
      target.country = finder.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
      target.countryList = finder.findRequiredViewAsType(source, R.id.country_list, "field 'countryList'", ListView.class);
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.ly_navigate_righ_next = finder.findRequiredView(source, R.id.ly_navigate_righ_next, "field 'ly_navigate_righ_next'");
      // tv_navigate_righ_next is both a field and a click target. It is found once, type-checked,
      // and the same view is kept in viewNavigateRightNext for unbind().
      view = finder.findRequiredView(source, R.id.tv_navigate_righ_next, "field 'tv_navigate_righ' and method 'onViewClicked'");
      finder.castView(view, R.id.tv_navigate_righ_next, "field 'tv_navigate_righ'");
      target.tv_navigate_righ = (TextView) view;
      viewNavigateRightNext = view;
      // The debouncing listener drops a click that arrives right after another, so a double tap
      // cannot start the next screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
      target.drop_down_checked_image = finder.findRequiredViewAsType(source, R.id.drop_down_checked_image, "field 'drop_down_checked_image'", ImageView.class);
      // btn_navigate_left has no field on the target; only its click listener is bound.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks the bindings as cleared, so a second unbind() throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.locating = null;
      target.country = null;
      target.countryList = null;
      target.navigateTitle = null;
      target.ly_navigate_righ_next = null;
      target.tv_navigate_righ = null;
      target.drop_down_checked_image = null;

      // The listeners reference target, so they are detached to keep the views from holding on to
      // it.
      viewNavigateRightNext.setOnClickListener(null);
      viewNavigateRightNext = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
