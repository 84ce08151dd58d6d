/*
 * Binds the device-name screen's views to the activity. The constructor binds the name field and
 * attaches debouncing listeners to the back button and the save layout, and both listeners forward
 * to target.onClick. unbind may run once: it clears the field, detaches both listeners and drops
 * the target, so a second call throws.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class RingBellInfoActivity$$ViewBinder<T extends com.zendevo.zendevo.module.ringbell.RingBellInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InfoActivityUnbinder<>(target, finder, source);
  }

  protected static class InfoActivityUnbinder<T extends com.zendevo.zendevo.module.ringbell.RingBellInfoActivity> implements Unbinder {
    protected T target;

    private View btnNavigateLeftView;

    /**
     * Neither the back view nor the save view is a field on the activity, so these references are
     * kept only to detach their listeners in unbind.
     */
    private View saveLayoutView;

    protected InfoActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Throws at bind time if et_camera_name is missing or is not an EditText.
      target.et_camera_name = finder.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      btnNavigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
      saveLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_camera_name = null;

      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;
      saveLayoutView.setOnClickListener(null);
      saveLayoutView = null;

      this.target = null;
    }
  }
}
