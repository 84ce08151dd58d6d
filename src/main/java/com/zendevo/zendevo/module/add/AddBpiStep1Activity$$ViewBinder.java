/*
 * Connects AddBpiStep1Activity to its layout. The title text view goes into the activity's field,
 * while the next and back buttons are only looked up to receive debounced taps that call the
 * activity's onClick. unbind can run once: it nulls the title field and detaches both listeners
 * through references the binding kept.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddBpiStep1Activity$$ViewBinder<T extends AddBpiStep1Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends AddBpiStep1Activity> implements Unbinder {
    protected T target;

    /**
     * The buttons have no field on the activity, so these references are the only way unbind can
     * reach them.
     */
    private View viewAddBpiTipNext;

    private View viewNavigateLeft;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // The lookup fails if the id is missing, and the description names the onClick method in
      // that error.
      view = finder.findRequiredView(source, R.id.btn_add_bpi_tip_next, "method 'onClick'");
      viewAddBpiTipNext = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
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
      // Throws on a second call, and target is nulled last to mark the binding as spent.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;

      viewAddBpiTipNext.setOnClickListener(null);
      viewAddBpiTipNext = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
