/*
 * Binds HomePopupActivity's popup image field and routes the close and konw_more buttons to
 * onViewClicked. The constructor stores popImage in the activity and keeps the two clickable
 * views. unbind nulls popImage, detaches both listeners and then clears the target, so a second
 * unbind throws IllegalStateException.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class HomePopupActivity$$ViewBinder<T extends HomePopupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new HomePopupActivity$$ViewBinder.HomePopupUnbinder<>(target, finder, source);
  }

  protected static class HomePopupUnbinder<T extends HomePopupActivity> implements Unbinder {
    protected T target;

    private View viewFullScreenAdClose;

    private View viewKnowMore;

    protected HomePopupUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails at bind time if pop_image is missing or is not an ImageView.
      target.popImage = finder.findRequiredViewAsType(source, R.id.pop_image, "field 'popImage'", ImageView.class);
      view = finder.findRequiredView(source, R.id.full_screen_ad_close, "method 'onViewClicked'");
      viewFullScreenAdClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The id konw_more is used exactly as the layout names it.
      view = finder.findRequiredView(source, R.id.konw_more, "method 'onViewClicked'");
      viewKnowMore = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this, popImage is null, which the activity's background loader checks before
      // posting.
      target.popImage = null;

      viewFullScreenAdClose.setOnClickListener(null);
      viewFullScreenAdClose = null;
      viewKnowMore.setOnClickListener(null);
      viewKnowMore = null;

      this.target = null;
    }
  }
}
