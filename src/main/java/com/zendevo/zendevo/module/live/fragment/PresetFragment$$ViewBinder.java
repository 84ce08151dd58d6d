/*
 * Binds the preset fragment's two required text views by id. unbind nulls them and the target, and
 * a second call throws.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class PresetFragment$$ViewBinder<T extends PresetFragment> implements ViewBinder<T> {


  @Override
  public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
    return new PresetUnbinder<>( target, finder, source);
  }

  protected static class PresetUnbinder<T extends PresetFragment> implements Unbinder {
    protected T target;
    protected PresetUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tv_preset_surveillance_site = finder.findRequiredViewAsType(
        source, R.id.tv_preset_surveillance_site, "field 'tv_preset_surveillance_site'", TextView.class);
      target.tv_add_preset_tip = finder.findRequiredViewAsType(
        source, R.id.tv_add_preset_tip, "field 'tv_add_preset_tip'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_preset_surveillance_site = null;
      target.tv_add_preset_tip = null;

      this.target = null;
    }
  }
}
