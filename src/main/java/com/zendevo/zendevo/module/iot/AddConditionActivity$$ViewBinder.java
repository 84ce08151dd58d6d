/*
 * Binds the condition screen's title and hooks the tap-to-run row, the devices row and the back
 * button to the activity's onClick, each through a debouncing listener. All lookups happen in the
 * ViewBinding constructor, so the layout must be in place first. unbind nulls the title field,
 * detaches the three listeners and marks the binding as cleared.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddConditionActivity$$ViewBinder<T extends AddConditionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  /**
   * Keeps the three clickable views so their listeners can be removed in unbind; a null target
   * means unbind has already run.
   */
  protected static class ViewBinding<T extends AddConditionActivity> implements Unbinder {
    protected T target;

    private View viewTapToRun;

    private View viewDevices;

    private View viewNavigateLeft;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // The quoted text names the bound method in the error thrown if the id is absent from the
      // layout.
      viewTapToRun = finder.findRequiredView(source, R.id.ll_add_condition_tap_to_run, "method 'onClick'");
      viewTapToRun.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewDevices = finder.findRequiredView(source, R.id.ll_add_condition_devices, "method 'onClick'");
      viewDevices.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;

      viewTapToRun.setOnClickListener(null);
      viewTapToRun = null;
      viewDevices.setOnClickListener(null);
      viewDevices = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
