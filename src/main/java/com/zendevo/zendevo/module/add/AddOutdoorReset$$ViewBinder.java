/*
 * Binds the AddOutdoorReset screen. The title and animation image are bound by type, the next
 * button as a field with a click listener, and the back view by listener only. This screen has no
 * checkbox, so only two listeners are kept and released. unbind clears the three activity fields
 * and both listeners, and throws if it runs a second time.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

public class AddOutdoorReset$$ViewBinder<T extends com.zendevo.zendevo.module.add.AddOutdoorReset> implements butterknife.internal.ViewBinder<T> {
  @Override
  public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    return new AddOutdoorReset$$ViewBinder.ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends com.zendevo.zendevo.module.add.AddOutdoorReset> implements butterknife.Unbinder {
    /**
     * Cleared by unbind; a null marks a binder that has already been unbound.
     */
    protected T target;

    private View nextButtonView;

    private View navigateLeftView;

    protected ViewBinding(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // Missing or wrongly typed views throw during binding, not later when the activity uses
      // them.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.iv_add_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
      finder.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'");
      target.btnAddCameraGuideNext = (Button) view;
      this.nextButtonView = view;
      // Debounced so a double tap does not run finishAddFlow and start the guide twice.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back view is kept only so unbind can remove its listener.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      this.navigateLeftView = view;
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
      // Guards against a double unbind, which would otherwise hit the nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.iv_add_guide_anim = null;
      target.btnAddCameraGuideNext = null;

      // Removing the listeners releases the references to target held in the anonymous classes.
      nextButtonView.setOnClickListener(null);
      nextButtonView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
