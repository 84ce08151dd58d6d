/*
 * Binds the third add-device screen with ButterKnife. The ViewBinding constructor assigns the
 * required title view to the activity. It then attaches debouncing click listeners to the next and
 * back buttons, and both forward to target.onClick. unbind() clears the field, detaches both
 * listeners and drops the target, and it throws if called a second time.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddBpiStep3Activity$$ViewBinder<T extends AddBpiStep3Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinding<T>(target, finder, source);
  }

  protected static class ViewBinding<T extends AddBpiStep3Activity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind() can remove its listener.
     */
    private View viewTip3Next;

    private View viewNavigateLeft;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // The lookup fails if the layout has no view with this id. The quoted text names the method
      // in that failure.
      view = finder.findRequiredView(source, R.id.btn_add_bpi_tip3_next, "method 'onClick'");
      viewTip3Next = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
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
      // A null target means the bindings were already cleared, so a second unbind() fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;

      viewTip3Next.setOnClickListener(null);
      viewTip3Next = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
