/*
 * Binds the night-vision fragment's radio group and its three radio buttons (auto, on, off) by
 * resource id, and sends clicks on each button to the fragment's onclick handler. bind does no
 * lookups itself; the unbinder it returns finds the views, fills the fragment's fields and
 * attaches the listeners in its constructor. unbind later clears the same fields and detaches the
 * listeners. Because unbind nulls its target, a second call throws instead of failing partway.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class NightVisionSwitchFragment_bpi$$ViewBinder<T extends NightVisionSwitchFragment_bpi> implements ViewBinder<T> {


  @Override
  public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
    return new NightVisionUnbinder<>( target, finder, source);
  }

  protected static class NightVisionUnbinder<T extends NightVisionSwitchFragment_bpi> implements Unbinder {
    protected T target;
    /**
     * Each button view is held here as well as in the fragment field, so unbind can detach its
     * listener after the fragment's fields are nulled.
     */
    private View autoView;
    private View onView;
    private View offView;
    protected NightVisionUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.rg_ir = finder.findRequiredViewAsType(
        source, R.id.rg_ir_bpi, "field 'rg_ir'", RadioGroup.class);
      view = finder.findRequiredView(
        source, R.id.rb_ir_auto_bpi, "field 'rb_ir_auto' and method 'onclick'");
      // The value castView returns is not used; the plain cast on the next line is what assigns
      // the field.
      finder.castView(view, R.id.rb_ir_auto_bpi, "field 'rb_ir_auto'");
      target.rb_ir_auto = (RadioButton) view;
      autoView = view;
      // All three buttons call the same fragment method, which tells them apart by view id; the
      // debouncing listener filters rapid repeated taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onclick(v);
        }
      });
      view = finder.findRequiredView(
        source, R.id.rb_ir_on_bpi, "field 'rb_ir_on' and method 'onclick'");
      finder.castView(view, R.id.rb_ir_on_bpi, "field 'rb_ir_on'");
      target.rb_ir_on = (RadioButton) view;
      onView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onclick(v);
        }
      });
      view = finder.findRequiredView(
        source, R.id.rb_ir_off_bpi, "field 'rb_ir_off' and method 'onclick'");
      finder.castView(view, R.id.rb_ir_off_bpi, "field 'rb_ir_off'");
      target.rb_ir_off = (RadioButton) view;
      offView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onclick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; throwing here keeps the listener views from being
      // dereferenced after they were nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rg_ir = null;
      target.rb_ir_auto = null;
      target.rb_ir_on = null;
      target.rb_ir_off = null;

      // Clearing the listeners drops the anonymous classes, which hold a reference to the
      // fragment.
      autoView.setOnClickListener(null);
      autoView = null;
      onView.setOnClickListener(null);
      onView = null;
      offView.setOnClickListener(null);
      offView = null;

      this.target = null;
    }
  }
}
