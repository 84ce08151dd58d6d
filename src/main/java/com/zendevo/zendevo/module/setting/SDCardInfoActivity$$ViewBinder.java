/*
 * Binds SDCardInfoActivity to its layout. The Bindings constructor looks up the title, the right
 * and refresh buttons, the two SD card panels, the storage bar with its two labels, and the format
 * row. It writes them into the activity's fields and routes clicks on the refresh button, format
 * row and back button to the activity's onClick. The activity reads these fields from initControl
 * onward, so binding must come first. unbind clears the same fields and listeners and may run only
 * once per bind.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class SDCardInfoActivity$$ViewBinder<T extends SDCardInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Bindings<T>(target, finder, source);
  }

  protected static class Bindings<T extends SDCardInfoActivity> implements Unbinder {
    protected T target;

    private View navigateRefreshView;

    private View sdcardFormatView;

    private View navigateLeftView;

    protected Bindings(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      // This view is stored on the activity and also given a listener, so it is kept here too,
      // letting unbind remove the listener.
      navigateRefreshView = finder.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onClick'");
      target.btn_navigate_refresh = navigateRefreshView;
      navigateRefreshView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ll_sdcard_setting = finder.findRequiredView(source, R.id.ll_sdcard_setting, "field 'll_sdcard_setting'");
      target.ll_sdcard_setting_no_sdcard = finder.findRequiredView(source, R.id.ll_sdcard_setting_no_sdcard, "field 'll_sdcard_setting_no_sdcard'");
      target.pb_sdcard_storage = finder.findRequiredViewAsType(source, R.id.pb_sdcard_storage, "field 'pb_sdcard_storage'", ProgressBar.class);
      target.tv_sdcard_storage_total = finder.findRequiredViewAsType(source, R.id.tv_sdcard_storage_total, "field 'tv_sdcard_storage_total'", TextView.class);
      target.tv_sdcard_storage_available = finder.findRequiredViewAsType(source, R.id.tv_sdcard_storage_available, "field 'tv_sdcard_storage_available'", TextView.class);
      sdcardFormatView = finder.findRequiredView(source, R.id.ll_sdcard_format, "field 'll_sdcard_format' and method 'onClick'");
      finder.castView(sdcardFormatView, R.id.ll_sdcard_format, "field 'll_sdcard_format'");
      // The activity's field is a LinearLayout, so the looked-up view is cast to that type. A view
      // of another type under this id would fail here at bind time.
      target.ll_sdcard_format = (LinearLayout) sdcardFormatView;
      sdcardFormatView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back button gets only a listener and has no field on the activity.
      navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Rejects a second call, because the first call ends by setting target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every activity field written in the constructor, so the activity keeps no view
      // references after unbinding.
      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.btn_navigate_refresh = null;
      target.ll_sdcard_setting = null;
      target.ll_sdcard_setting_no_sdcard = null;
      target.pb_sdcard_storage = null;
      target.tv_sdcard_storage_total = null;
      target.tv_sdcard_storage_available = null;
      target.ll_sdcard_format = null;

      // Only the three views that received listeners need them removed.
      navigateRefreshView.setOnClickListener(null);
      navigateRefreshView = null;
      sdcardFormatView.setOnClickListener(null);
      sdcardFormatView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
