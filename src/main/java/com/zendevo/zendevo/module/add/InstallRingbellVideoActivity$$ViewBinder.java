/*
 * Wires InstallRingbellVideoActivity's layout views into its fields and routes four clickable
 * views to its single onClick handler. bind creates a Binding. The Binding constructor looks up
 * each view by id in the source and stores it on the target. For each clickable view it also
 * installs a listener that forwards the click. Binding keeps its own reference to each clickable
 * view so unbind can detach the listeners, null the target's fields and then drop the target. A
 * Binding can be unbound only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class InstallRingbellVideoActivity$$ViewBinder<T extends InstallRingbellVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle for undoing these assignments; the target keeps its
    // view references until unbind is called on it.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends InstallRingbellVideoActivity> implements Unbinder {
    protected T target;

    /**
     * These holders keep the clickable views after the target's fields are cleared, so unbind can
     * still reach them to remove listeners; the back button has no target field, so its holder is
     * its only reference.
     */
    private View videoViewHolder;
    private View agreeViewHolder;
    private View confirmViewHolder;
    private View backViewHolder;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      View view;
      // findRequiredView fails with the given description if the layout has no view with this id,
      // so a layout missing any of these ids fails at bind time instead of leaving a null field.
      view = finder.findRequiredView(source, R.id.vv_add_doorbell, "field 'mVvAddBpi' and method 'onClick'");
      finder.castView(view, R.id.vv_add_doorbell, "field 'mVvAddBpi'");
      target.mVvAddBpi = (VideoView) view;
      videoViewHolder = view;
      // The debouncing listener drops clicks that arrive in rapid succession, then passes the
      // clicked view itself so onClick can switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.chk_scannext_agree, "field 'chkScannextAgree' and method 'onClick'");
      finder.castView(view, R.id.chk_scannext_agree, "field 'chkScannextAgree'");
      target.chkScannextAgree = (CheckedTextView) view;
      agreeViewHolder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
      finder.castView(view, R.id.confirm, "field 'confirm'");
      target.confirm = (Button) view;
      confirmViewHolder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      backViewHolder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than touching views that were
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.mVvAddBpi = null;
      target.chkScannextAgree = null;
      target.confirm = null;
      target.imgv_loading = null;

      videoViewHolder.setOnClickListener(null);
      videoViewHolder = null;
      agreeViewHolder.setOnClickListener(null);
      agreeViewHolder = null;
      confirmViewHolder.setOnClickListener(null);
      confirmViewHolder = null;
      backViewHolder.setOnClickListener(null);
      backViewHolder = null;

      // Cleared last, so the null check at the top of unbind marks this Binding as spent.
      this.target = null;
    }
  }
}
