/*
 * Connects AddNVRWlanSearch to its layout. The unbinder's constructor finds the search title,
 * navigation title, right button, device list and refresh button by id and stores them in the
 * activity's fields. It also forwards clicks on the refresh and left navigation buttons to the
 * activity's onClick. unbind nulls those fields, detaches both listeners and throws if called a
 * second time.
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

public class AddNVRWlanSearch$$ViewBinder<T extends AddNVRWlanSearch> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new WlanSearchUnbinder<>(target, finder, source);
  }

  protected static class WlanSearchUnbinder<T extends AddNVRWlanSearch> implements Unbinder {
    protected T target;

    /**
     * refreshView and navigateLeftView are kept so unbind can detach their listeners. The refresh
     * view is also stored in the activity, while the left navigation button is not.
     */
    private View refreshView;

    private View navigateLeftView;

    protected WlanSearchUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTvSearchTitle = finder.findRequiredViewAsType(source, R.id.tv_search_title, "field 'mTvSearchTitle'", TextView.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.lv_camerasearch = finder.findRequiredViewAsType(source, R.id.lv_camerasearch, "field 'lv_camerasearch'", ListView.class);
      // This view is both a field and a click target, so one lookup serves both assignments. The
      // description string names both uses for the error raised when the id is missing.
      view = finder.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onClick'");
      target.btn_navigate_refresh = view;
      refreshView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so this call fails instead of
      // touching views that have already been nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvSearchTitle = null;
      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.lv_camerasearch = null;
      target.btn_navigate_refresh = null;

      refreshView.setOnClickListener(null);
      refreshView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
