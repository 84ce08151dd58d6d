/*
 * Connects the scan-tip screen's views to its fields through ButterKnife's Finder, and sends
 * clicks on two views to the same onViewClicked handler. bind creates a Binding, whose constructor
 * fills the target's fields and attaches the listeners. unbind later reverses each of those steps,
 * so the two calls must come in that order and unbind may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.gif.GifView;

public class IPCScanCodeTipActivity$$ViewBinder<T extends IPCScanCodeTipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends IPCScanCodeTipActivity> implements Unbinder {
    protected T target;

    private View startScanningView;

    private View navigateLeftView;

    /**
     * Each lookup fails with the quoted description if the view is absent from source, so the
     * layout must contain all six ids. got_it_start_scanning is both stored on the target and
     * given a listener, which is why one lookup serves both.
     */
    protected Binding(final T target, Finder finder, Object source) {
      super();

      this.target = target;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      View view = finder.findRequiredView(source, R.id.got_it_start_scanning, "field 'got_it_start_scanning' and method 'onViewClicked'");
      target.got_it_start_scanning = finder.castView(view, R.id.got_it_start_scanning, "field 'got_it_start_scanning'");
      startScanningView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.scan_code = finder.findRequiredViewAsType(source, R.id.scan_code, "field 'scan_code'", ImageView.class);
      target.tv_sound_wave_note = finder.findRequiredViewAsType(source, R.id.tv_sound_wave_note, "field 'tv_sound_wave_note'", TextView.class);
      target.gif = finder.findRequiredViewAsType(source, R.id.gif, "field 'gif'", GifView.class);
      target.ipcscan_code_tip = finder.findRequiredViewAsType(source, R.id.ipcscan_code_tip, "field 'ipcscan_code_tip'", TextView.class);
      // The back button is only wired to the click handler and kept here, not on the target, so
      // unbind can detach its listener.
      navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.navigateTitle = null;
      target.got_it_start_scanning = null;
      target.scan_code = null;
      target.tv_sound_wave_note = null;
      target.gif = null;
      target.ipcscan_code_tip = null;

      startScanningView.setOnClickListener(null);
      startScanningView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
