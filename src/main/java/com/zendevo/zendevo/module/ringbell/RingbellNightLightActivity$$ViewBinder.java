/*
 * Binds the night-light screen's radio group and its auto, on and off buttons into the activity,
 * and sends back-button taps to the activity's onClick. bind creates a NightLightBinding that does
 * the lookups in its constructor. unbind nulls those fields, detaches the listener and throws if
 * it is repeated.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class RingbellNightLightActivity$$ViewBinder<T extends RingbellNightLightActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new NightLightBinding<>(target, finder, source);
  }

  protected static class NightLightBinding<T extends RingbellNightLightActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    /**
     * The target is final so the anonymous listener can call its onClick.
     */
    protected NightLightBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.rg_vision_status = finder.findRequiredViewAsType(source, R.id.rg_vision_status, "field 'rg_vision_status'", RadioGroup.class);
      target.rb_vision_auto = finder.findRequiredViewAsType(source, R.id.rb_vision_auto, "field 'rb_vision_auto'", RadioButton.class);
      target.rb_vision_on = finder.findRequiredViewAsType(source, R.id.rb_vision_on, "field 'rb_vision_on'", RadioButton.class);
      target.rb_vision_off = finder.findRequiredViewAsType(source, R.id.rb_vision_off, "field 'rb_vision_off'", RadioButton.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // The debouncing wrapper filters rapid repeat taps on the back button.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means this binding was already unbound, so a second call throws
      // IllegalStateException.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rg_vision_status = null;
      target.rb_vision_auto = null;
      target.rb_vision_on = null;
      target.rb_vision_off = null;

      // The listener is detached and the view reference dropped, so the binding no longer holds
      // the view.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
