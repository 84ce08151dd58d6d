/*
 * Binds AddRingBellTip1Activity. It binds the title text, the back view as a RelativeLayout field,
 * and the add_now view by listener only, and routes both clickable views to onViewClicked. unbind
 * clears both fields, detaches both listeners and then refuses a second call.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

public  class AddRingBellTip1Activity$$ViewBinder<T extends com.zendevo.zendevo.module.add.AddRingBellTip1Activity> implements butterknife.internal.ViewBinder<T> {
  @Override
  public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    return new AddRingBellTip1Activity$$ViewBinder.ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends com.zendevo.zendevo.module.add.AddRingBellTip1Activity> implements butterknife.Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind.
     */
    protected T target;

    private View navigateLeftView;

    private View addNowView;

    protected ViewBinding(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btnNavigateLeft' and method 'onViewClicked'");
      finder.castView(view, R.id.btn_navigate_left, "field 'btnNavigateLeft'");
      // The activity hides this view with GONE, and its onViewClicked has no case for this id, so
      // a click here would pass through the switch without effect.
      target.btnNavigateLeft = (RelativeLayout) view;
      this.navigateLeftView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // add_now has no field; this reference is kept only so unbind can remove its listener.
      view = finder.findRequiredView(source, R.id.add_now, "method 'onViewClicked'");
      this.addNowView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of dereferencing views that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.btnNavigateLeft = null;

      // Clearing the listeners drops their captured target, so the views no longer reach the
      // activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      addNowView.setOnClickListener(null);
      addNowView = null;

      this.target = null;
    }
  }
}
