/*
 * Binds GatewayDefenseModeActivity to its layout. It fills the title and the mode list into the
 * activity's fields and routes debounced back-button taps to its onClick. unbind removes that
 * listener and nulls the fields and the target, so a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Butter Knife view binding
 */

public class GatewayDefenseModeActivity$$ViewBinder<T extends GatewayDefenseModeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new DefenseModeBinding<>(target, finder, source);
  }

  protected static class DefenseModeBinding<T extends GatewayDefenseModeActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    protected DefenseModeBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // The list must be a ListView in the layout; the activity sets its adapter and item listener
      // itself in initControl.
      target.lv_armimg_mode = finder.findRequiredViewAsType(source, R.id.lv_armimg_mode, "field 'lv_armimg_mode'", ListView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.lv_armimg_mode = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
