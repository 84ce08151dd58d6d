/*
 * Binds AddIotDeviceGuide3Activity. bind builds an AddIotDeviceGuide3Bindings, and its constructor
 * assigns the title and animation image fields. It binds the next button and the agree check as
 * both fields and click sources, and it attaches a listener to the back button. All three
 * listeners call the activity's onViewClicked. The clickable views are kept so that unbind can
 * remove the listeners; unbind then nulls the four activity fields and throws on a second call.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddIotDeviceGuide3Activity$$ViewBinder<T extends AddIotDeviceGuide3Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder is the only way to undo these bindings, so the caller keeps it until
    // teardown.
    return new AddIotDeviceGuide3Bindings<T>(target, finder, source);
  }

  protected static class AddIotDeviceGuide3Bindings<T extends AddIotDeviceGuide3Activity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the listener that was added here.
     */
    private View viewGuideNext;

    private View viewAgree;

    private View viewNavigateLeft;

    protected AddIotDeviceGuide3Bindings(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.iv_add_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
      // The description names the field and the method, so a missing id reports which binding
      // failed.
      view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
      // castView throws when the type does not match; the cast below does the actual assignment.
      finder.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'");
      target.btnAddCameraGuideNext = (Button) view;
      viewGuideNext = view;
      // The debouncing listener ignores clicks that arrive too fast, so Next starts the camera
      // screen once per tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
      finder.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'");
      target.chk_scannext_agree = (CheckedTextView) view;
      viewAgree = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });

      // The back button is bound only for its click and has no activity field.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind sets the target to null at its end, so any later call stops here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.iv_add_guide_anim = null;
      target.btnAddCameraGuideNext = null;
      target.chk_scannext_agree = null;

      viewGuideNext.setOnClickListener(null);
      viewGuideNext = null;
      viewAgree.setOnClickListener(null);
      viewAgree = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      // The target is cleared after every field and listener, which makes a repeat unbind fail the
      // guard.
      this.target = null;
    }
  }
}
